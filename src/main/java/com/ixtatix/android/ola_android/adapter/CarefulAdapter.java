/*
 * Fills a list with one row per CorePeopleModel, showing an avatar, a name line, a fixed age text
 * and a check toggle that swaps a hint strip for a full panel of actions. getView builds each row
 * from item_careful and binds it through a ViewHolder. It gives every action view its own
 * OnClickListener carrying that row's relation id. That listener maps the clicked view's resource
 * id to one CarefulListener callback, or to a toast for the cloud disk views. The hosting Context
 * must implement CarefulListener, because the constructor casts it.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CorePeopleModel;
import com.ixtatix.android.ola_android.ui.views.CircleImageView;

import java.util.ArrayList;

public class CarefulAdapter extends BaseAdapter {
    private Context mContext;
    private CarefulListener mListener;
    /**
     * Backing list, held by reference and not copied; getCount, getItem and getView all read it
     * directly, so changes the caller makes show on the next redraw.
     */
    private ArrayList<CorePeopleModel> arrayList;


    public CarefulAdapter(Context context, ArrayList<CorePeopleModel> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        // Throws ClassCastException at construction if the Context does not implement
        // CarefulListener; every callback goes to that same object.
        mListener = (CarefulListener) this.mContext;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids follow list positions, not the people themselves.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The row is inflated fresh on each call, and the parent is used only for layout params
        // because attach is false; the view argument passed in is not read.
        LinearLayout v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_careful, viewGroup, false);
        ViewHolder holder = (ViewHolder) v.getTag();
        // A freshly inflated row carries no tag, so this branch builds the holder and stores it on
        // the row.
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        // A null or empty header image URL falls back to the bundled default avatar; otherwise the
        // shared ImageLoader loads the URL into the avatar view.
        if (!TextUtils.isEmpty(arrayList.get(position).getHeader_img())) {
            ImageLoader.getInstance().displayImage(arrayList.get(position).getHeader_img(),holder.avatarView);
        } else {
            holder.avatarView.setImageResource(R.drawable.ic_avatar);
        }

        // The display name prefers the remark; with a null or empty remark the phone number is
        // shown instead.
        if (!TextUtils.isEmpty(arrayList.get(position).getRemark())) {
            holder.nameView.setText(arrayList.get(position).getRemark());
        } else {
            holder.nameView.setText(arrayList.get(position).getPhone());
        }
        // Final so that every action listener built below sends this row's relation id, whichever
        // row is drawn later.
        final String userId = arrayList.get(position).getUser_relation_id();
        // The age line is filled with the literal "0" in every row, formatted through the
        // item_careful_age string.
        holder.ageView.setText(mContext.getString(R.string.item_careful_age, "0"));
        final ViewHolder finalHolder = holder;
        // The check view's selected state records which panel is showing: selected means the full
        // action panel is visible and the hint strip is GONE, unselected is the reverse.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.checkView.isSelected()) {
                    finalHolder.checkView.setSelected(false);
                    finalHolder.hintLayout.setVisibility(View.VISIBLE);
                    finalHolder.allLayout.setVisibility(View.GONE);
                } else {
                    finalHolder.checkView.setSelected(true);
                    finalHolder.hintLayout.setVisibility(View.GONE);
                    finalHolder.allLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each view gets its own listener instance, all carrying the same id; which callback fires
        // is decided at click time from the clicked view's resource id.
        holder.bloodPressureAllView.setOnClickListener(new OnClickListener(userId));
        holder.bloodSugarAllView.setOnClickListener(new OnClickListener(userId));
        holder.cloudDiskALLView.setOnClickListener(new OnClickListener(userId));
        holder.cloudDiskHintView.setOnClickListener(new OnClickListener(userId));
        holder.medicationRemindersAllView.setOnClickListener(new OnClickListener(userId));
        holder.medicationRemindersHintView.setOnClickListener(new OnClickListener(userId));
        holder.movementRemindALLView.setOnClickListener(new OnClickListener(userId));
        holder.movementRemindHintView.setOnClickListener(new OnClickListener(userId));
        holder.exerciseAllView.setOnClickListener(new OnClickListener(userId));
        holder.editNoteALLView.setOnClickListener(new OnClickListener(userId));
        holder.disassociatedAllView.setOnClickListener(new OnClickListener(userId));
        return v;
    }

    /**
     * Holds one row's relation id and routes a click to the host by view id. The hint and full
     * versions of medication, movement and cloud disk share a case, and a view with no matching
     * case does nothing.
     */
    public class OnClickListener implements View.OnClickListener {
        private String userId;

        public OnClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_medication_reminders_hint_view:
                case R.id.item_medication_reminders_all_view:
                    mListener.onClickMedication(userId);
                    break;
                case R.id.item_movement_remind_hint_view:
                case R.id.item_movement_remind_all_view:
                    mListener.onClickMovement(userId);
                    break;
                case R.id.item_cloud_disk_hint_view:
                case R.id.item_cloud_disk_all_view:
                    // The cloud disk views only show a short toast and never call the listener.
                    Toast.makeText(mContext, "暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.item_exercise_all_view:
                    mListener.onClickExercise(userId);
                    break;
                case R.id.item_blood_pressure_all_view:
                    mListener.onClickBloodPress(userId);
                    break;
                case R.id.item_blood_sugar_all_view:
                    mListener.onClickBloodSugar(userId);
                    break;
                case R.id.item_edit_note_all_view:
                    mListener.onClickEditNote(userId);
                    break;
                case R.id.item_disassociated_all_view:
                    mListener.onClickDisassociate(userId);
                    break;
            }
        }
    }

    /**
     * Callback listener of Careful, include click Cloud or others.
     */
    public interface CarefulListener {
        void onClickExercise(String userId);

        void onClickCloud(String userId);

        void onClickBloodPress(String userId);

        void onClickBloodSugar(String userId);

        void onClickEditNote(String userId);

        void onClickDisassociate(String userId);

        void onClickMedication(String userId);

        void onClickMovement(String userId);
    }

    /**
     * Caches the row's child views, looked up once in the constructor. The hint-strip and
     * full-panel versions of an action are separate widgets, so each one is wired to a listener on
     * its own.
     */
    class ViewHolder {
        CircleImageView avatarView;//头像
        TextView nameView;//关系 姓名
        TextView nickNameView;//姓名
        TextView ageView;//年龄
        TextView checkView;//查看
        LinearLayout hintLayout;
        LinearLayout allLayout;
        //提示点
        TextView medicationRemindersHintView;//用药提醒
        TextView movementRemindHintView;//运动提醒
        TextView cloudDiskHintView;//云盘
        //全部view
        TextView medicationRemindersAllView;//用药提醒
        TextView movementRemindALLView;//运动提醒
        TextView cloudDiskALLView;//云盘
        TextView exerciseAllView;//运动详情
        TextView bloodPressureAllView;//血压详情
        TextView bloodSugarAllView;//血糖详情
        TextView editNoteALLView;//编辑备注
        TextView disassociatedAllView;//解除关联

        public ViewHolder(View view) {
            // Each lookup expects item_careful to contain the id; a missing id leaves the field
            // null, and the matching call in getView would then throw a NullPointerException.
            avatarView = (CircleImageView) view.findViewById(R.id.item_careful_avatar_view);
            nameView = (TextView) view.findViewById(R.id.item_careful_name_view);
            nickNameView = (TextView) view.findViewById(R.id.item_careful_nick_name_view);
            ageView = (TextView) view.findViewById(R.id.item_careful_age_view);
            hintLayout = (LinearLayout) view.findViewById(R.id.item_linear_layout_hint);
            allLayout = (LinearLayout) view.findViewById(R.id.item_linear_layout_all);
            checkView = (TextView) view.findViewById(R.id.item_careful_check_view);
            medicationRemindersHintView = (TextView) view.findViewById(R.id.item_medication_reminders_hint_view);
            medicationRemindersAllView = (TextView) view.findViewById(R.id.item_medication_reminders_all_view);
            movementRemindHintView = (TextView) view.findViewById(R.id.item_movement_remind_hint_view);
            movementRemindALLView = (TextView) view.findViewById(R.id.item_movement_remind_all_view);
            cloudDiskHintView = (TextView) view.findViewById(R.id.item_cloud_disk_hint_view);
            cloudDiskALLView = (TextView) view.findViewById(R.id.item_cloud_disk_all_view);
            exerciseAllView = (TextView) view.findViewById(R.id.item_exercise_all_view);
            bloodPressureAllView = (TextView) view.findViewById(R.id.item_blood_pressure_all_view);
            bloodSugarAllView = (TextView) view.findViewById(R.id.item_blood_sugar_all_view);
            editNoteALLView = (TextView) view.findViewById(R.id.item_edit_note_all_view);
            disassociatedAllView = (TextView) view.findViewById(R.id.item_disassociated_all_view);
        }
    }
}
