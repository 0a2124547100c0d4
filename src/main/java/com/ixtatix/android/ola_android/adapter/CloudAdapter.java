/*
 * Lists CoreCloudModel folders. Each row shows the folder name and a check toggle that reveals a
 * hint layout and divider holding modify and delete actions. Rows whose folder type equals
 * TYPE_SYSTEM have the toggle hidden. Modify and delete clicks look up the row's model by the
 * captured position and report to the host Context, which must implement CloudFileListener because
 * the constructor casts it.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreCloudModel;

import java.util.ArrayList;

public class CloudAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CoreCloudModel> arrayList;
    /**
     * Folder type value that marks system folders. It sits on the left of equals, so a null folder
     * type simply fails the test instead of throwing.
     */
    private final String TYPE_SYSTEM = "0";
    private CloudFileListener mListener;

    public CloudAdapter(Context context, ArrayList<CoreCloudModel> arrayList) {
        mContext = context;
        this.arrayList = arrayList;
        // Throws ClassCastException if the Context does not implement CloudFileListener.
        mListener = (CloudFileListener) mContext;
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
        // Inflated fresh on each call, so every row starts from the layout's default visibilities
        // and unselected toggle.
        LinearLayout v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_cloud, viewGroup, false);
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        final ViewHolder finalHolder = holder;
        // Selected shows both the hint layout and the divider line; unselected hides both with
        // GONE.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.checkView.isSelected()) {
                    finalHolder.checkView.setSelected(false);
                    finalHolder.hintLayout.setVisibility(View.GONE);
                    finalHolder.lineView.setVisibility(View.GONE);
                } else {
                    finalHolder.lineView.setVisibility(View.VISIBLE);
                    finalHolder.checkView.setSelected(true);
                    finalHolder.hintLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only system folders change the toggle; other rows keep the layout's visibility for it,
        // which holds because each row is newly inflated.
        if (TYPE_SYSTEM.equals(arrayList.get(position).getFloder_type())) {
            holder.checkView.setVisibility(View.GONE);
        }
        holder.fileName.setText(arrayList.get(position).getPhone_floder());
        holder.modifyDirView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time through the captured position, so the name and id
                // sent are whatever the list holds at that index when tapped.
                mListener.onClickModify(arrayList.get(position).getPhone_floder(), arrayList.get(position).getId());
            }
        });
        holder.deleteDirView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickDelete(arrayList.get(position).getId());
            }
        });
        return v;
    }

    public interface CloudFileListener {
        void onClickModify(String floder, String id);

        void onClickDelete(String id);
    }

    class ViewHolder {
        TextView fileName, checkView;
        LinearLayout hintLayout;
        RelativeLayout modifyDirView, deleteDirView;
        View lineView;

        public ViewHolder(View view) {
            fileName = (TextView) view.findViewById(R.id.cloud_name_view);
            checkView = (TextView) view.findViewById(R.id.cloud_check_view);
            hintLayout = (LinearLayout) view.findViewById(R.id.cloud_hint_layout);
            modifyDirView = (RelativeLayout) view.findViewById(R.id.item_cloud_modify_dir_view);
            deleteDirView = (RelativeLayout) view.findViewById(R.id.item_cloud_delete_dir_view);
            lineView = view.findViewById(R.id.item_cloud_line_view);
        }
    }
}
