/*
 * Shows cloud-stored images as list rows with the image, phone name and creation time, and passes
 * rename, share, download and delete taps to a callback. The callback is the Context itself, cast
 * to ImageContentListener in the constructor, so the adapter works only with a context that
 * implements it. Each callback receives the id of the CoreImageModel at the row's position, plus
 * its path and name where needed. A check toggle on each row shows or hides a hint area without
 * telling the callback.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreImageModel;

import java.util.ArrayList;

public class CoreCloudContentAdapter extends BaseAdapter {
    private static final String TAG = "CoreCloudContentAdapter";
    private Context mContext;
    private ArrayList<CoreImageModel> arrayList;
    private ImageContentListener listener;

    public CoreCloudContentAdapter(Context context, ArrayList<CoreImageModel> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        // This throws ClassCastException if the context does not implement ImageContentListener.
        listener = (ImageContentListener) mContext;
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
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so its tag starts out null and a fresh holder is
        // built below each time.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_cloud_image_layout, parent, false);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        final ViewHolder finalViewHolder = viewHolder;
        // Selection lives only in checkView's selected state and the hint's visibility, so a newly
        // inflated row starts from the layout's defaults.
        viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalViewHolder.checkView.isSelected()) {
                    finalViewHolder.checkView.setSelected(false);
                    finalViewHolder.hintLayout.setVisibility(View.GONE);
                } else {
                    finalViewHolder.checkView.setSelected(true);
                    finalViewHolder.hintLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The image is loaded from the item's path with ImageLoader's default display options.
        ImageLoader.getInstance().displayImage(arrayList.get(position).getPath(), viewHolder.imageView);
        viewHolder.nameView.setText(arrayList.get(position).getPhone_name());
        viewHolder.timeView.setText(arrayList.get(position).getCreate_time());
        viewHolder.modifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners read arrayList at tap time using the position captured at bind, so
                // they act on whatever item is at that index at that moment.
                listener.modifyName(arrayList.get(position).getId(), arrayList.get(position).getPhone_name());
            }
        });
        viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share(arrayList.get(position).getId());
            }
        });
        viewHolder.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download receives the path as the URL, along with the phone name, which are the
                // same values shown in the row.
                listener.download(arrayList.get(position).getId(), arrayList.get(position).getPath(), arrayList.get(position).getPhone_name());
            }
        });
        viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "id = " + arrayList.get(position).getId());
                listener.delete(arrayList.get(position).getId());
            }
        });
        return view;
    }

    /**
     * Holds the row's child views, looked up once for each inflated row.
     */
    class ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView timeView;
        TextView sizeView;
        TextView checkView;
        LinearLayout hintLayout;
        RelativeLayout modifyLayout;
        RelativeLayout shareLayout;
        RelativeLayout downloadLayout;
        RelativeLayout deleteLayout;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.item_cloud_image_view);
            nameView = (TextView) view.findViewById(R.id.item_cloud_image_name_view);
            timeView = (TextView) view.findViewById(R.id.item_cloud_image_time_view);
            sizeView = (TextView) view.findViewById(R.id.item_cloud_image_size_view);
            checkView = (TextView) view.findViewById(R.id.item_cloud_image_check_view);
            hintLayout = (LinearLayout) view.findViewById(R.id.item_cloud_image_hint_layout);
            modifyLayout = (RelativeLayout) view.findViewById(R.id.item_cloud_image_modify_view);
            shareLayout = (RelativeLayout) view.findViewById(R.id.item_cloud_image_share_view);
            downloadLayout = (RelativeLayout) view.findViewById(R.id.item_cloud_image_download_view);
            deleteLayout = (RelativeLayout) view.findViewById(R.id.item_cloud_image_delete_view);
        }
    }

    /**
     * 影像界面回调接口
     */
    public interface ImageContentListener {
        /**
         * Receives the item id and its current phone name.
         */
        void modifyName(String id, String name);

        void share(String id);

        void download(String id, String url, String name);

        void delete(String id);
    }
}
