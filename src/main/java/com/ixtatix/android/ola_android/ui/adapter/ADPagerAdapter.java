/*
 * Feeds a pager of advert images from a CoreAdvListModel. The pager asks getCount and getItem,
 * newView inflates one page layout, and bindView loads the advert's src image with Picasso and
 * makes a tap on it open PayWebActivity with the advert's link. replace swaps in a new model and
 * calls notifyDataSetChanged, which records the new count before passing the change on.
 * getItemPosition then answers POSITION_NONE for every page, so each page is built again from the
 * new model.
 */
package com.ixtatix.android.ola_android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.BindableRecyclingPagerAdapter;
import com.ixtatix.android.ola_android.model.CoreAdvListModel;
import com.ixtatix.android.ola_android.model.CoreAdvModel;
import com.ixtatix.android.ola_android.ui.PayWebActivity;
import com.squareup.picasso.Picasso;

public class ADPagerAdapter extends BindableRecyclingPagerAdapter<CoreAdvModel> {

    private static final String TAG = "ADPagerAdapter";

    /**
     * Used both to load images with Picasso and to start PayWebActivity from a tap.
     */
    private Context mContext;

    private int mChildCount = 0;

    private CoreAdvListModel coreAdvListModel;

    public ADPagerAdapter(Context context, CoreAdvListModel list) {
        super(context);
        mContext = context;
        coreAdvListModel = list;
    }

    public void replace(CoreAdvListModel list) {
        coreAdvListModel = null;
        coreAdvListModel = list;
        notifyDataSetChanged();
    }

    @Override
    public CoreAdvModel getItem(int position) {
        // Reads straight from the model's obj list, so the model and its list must be non-null and
        // position must lie in 0..getCount()-1.
        return coreAdvListModel.getObj().get(position);
    }

    @Override
    public View newView(LayoutInflater layoutInflater, int position, ViewGroup container) {
        return layoutInflater.inflate(R.layout.load_image_view, container, false);
    }

    @Override
    public void bindView(CoreAdvModel object, final int position, final View view) {
        // The holder is kept in the view's tag so that a recycled page finds its image view and
        // progress bar without searching the layout again.
        ViewHolder holder = (ViewHolder)view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        String imgUrl = coreAdvListModel.getObj().get(position).getSrc();

        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(mContext).load(imgUrl).into(holder.imageView);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read at tap time from whichever model is current, by the page's
                // position, rather than from the bound object. An empty or null link opens
                // nothing.
                if (!TextUtils.isEmpty(coreAdvListModel.getObj().get(position).getLink())) {
                    Intent intent = new Intent(mContext, PayWebActivity.class);
                    // NEW_TASK lets startActivity work when mContext is not an Activity, and
                    // EXCLUDE_FROM_RECENTS keeps the web page out of the recent-tasks list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("urls", coreAdvListModel.getObj().get(position).getLink());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return coreAdvListModel.getObj().size();
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        Log.d(TAG, "mChildCount = " + getCount());
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all pages when
        // notifyDataSetChanged is called
        if (mChildCount > 0) {
            mChildCount --;
        }
        return POSITION_NONE;
    }

    class ViewHolder {

        ImageView imageView;

        ProgressBar progressBar;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.load_image_view);
            progressBar = (ProgressBar) view.findViewById(R.id.load_image_progress_bar_view);
        }

    }

}
