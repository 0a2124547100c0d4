/*
 * Lists people from CorePeopleModel rows much as CarefulAdapter does, but each row offers only
 * edit-note and disassociate actions, with a check toggle that shows or hides a hint layout. The
 * adapter itself is the click listener for both action views. getView stores the row's relation id
 * as each view's tag, and onClick reads the tag back and picks the callback from the view id. The
 * host Context must implement this class's own CarefulListener, since the constructor casts it.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CorePeopleModel;
import com.ixtatix.android.ola_android.ui.views.CircleImageView;

import java.util.ArrayList;

public class CarefulMeAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private ArrayList<CorePeopleModel> arrayList;
    private CarefulListener mListener;
    /**
     * Overwritten on every getView call, so after a layout pass it holds the id of whichever row
     * was bound last; clicks take their id from the view tag instead.
     */
    private String userId;

    public CarefulMeAdapter(Context context, ArrayList<CorePeopleModel> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The row is inflated fresh on each call, so the tag check below always finds no holder
        // and creates one.
        LinearLayout v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_careful_me, viewGroup, false);
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        if (!TextUtils.isEmpty(arrayList.get(position).getHeader_img())) {
            ImageLoader.getInstance().displayImage(arrayList.get(position).getHeader_img(),holder.avatarView);
        } else {
            holder.avatarView.setImageResource(R.drawable.ic_avatar);
        }

        // A null or empty remark falls back to the phone number.
        if (!TextUtils.isEmpty(arrayList.get(position).getRemark())) {
            holder.nameView.setText(arrayList.get(position).getRemark());
        } else {
            holder.nameView.setText(arrayList.get(position).getPhone());
        }
        userId = arrayList.get(position).getUser_relation_id();
        // The age line is filled with the literal "0" in every row.
        holder.ageView.setText(mContext.getString(R.string.item_careful_age, "0"));
        // each row's buttons carry the user id of their own row
        holder.editNoteALLView.setTag(userId);
        holder.disassociatedAllView.setTag(userId);
        // Both views share this adapter as listener; onClick tells them apart by resource id.
        holder.editNoteALLView.setOnClickListener(this);
        holder.disassociatedAllView.setOnClickListener(this);
        final ViewHolder finalHolder = holder;
        // Selected shows the hint layout; unselected hides it with GONE, so it takes no space in
        // the row.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.checkView.isSelected()) {
                    finalHolder.checkView.setSelected(false);
                    finalHolder.hintLayout.setVisibility(View.GONE);
                } else {
                    finalHolder.checkView.setSelected(true);
                    finalHolder.hintLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        // The tag set in getView is the relation id of the row the view belongs to; a view with no
        // tag yields null.
        String clickedUserId = (String) v.getTag();
        // Only the two action ids are handled; any other view given this listener does nothing.
        switch (v.getId()) {
            case R.id.item_edit_note_all_view:
                mListener.onClickEditNote(clickedUserId);
                break;
            case R.id.item_disassociated_all_view:
                mListener.onClickDisassociate(clickedUserId);
                break;
        }
    }

    /**
     * Callback listener of Careful, include click edit note or remove.
     */
    public interface CarefulListener {
        void onClickEditNote(String userId);

        void onClickDisassociate(String userId);
    }

    class ViewHolder {
        CircleImageView avatarView;//头像
        TextView nameView;//关系 姓名
        TextView nickNameView;//姓名
        TextView ageView;//年龄
        TextView editNoteALLView;//编辑备注
        TextView disassociatedAllView;//解除关联
        TextView checkView;//查看
        LinearLayout hintLayout;

        public ViewHolder(View view) {
            avatarView = (CircleImageView) view.findViewById(R.id.item_careful_avatar_view);
            nameView = (TextView) view.findViewById(R.id.item_careful_name_view);
            nickNameView = (TextView) view.findViewById(R.id.item_careful_nick_name_view);
            ageView = (TextView) view.findViewById(R.id.item_careful_age_view);
            editNoteALLView = (TextView) view.findViewById(R.id.item_edit_note_all_view);
            disassociatedAllView = (TextView) view.findViewById(R.id.item_disassociated_all_view);
            checkView = (TextView) view.findViewById(R.id.item_careful_check_view);
            hintLayout = (LinearLayout) view.findViewById(R.id.item_careful_me_hint);
        }
    }
}
