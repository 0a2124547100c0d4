package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A ViewPager that previews local pictures full size, one MatrixImageView per page. Callers set
 * a new LocalViewPagerAdapter over their picture list ({@code pager.new LocalViewPagerAdapter(list)})
 * and call notifyDataSetChanged on it after removing a picture.
 */
public class AlbumViewPager extends ViewPager {

    private MatrixImageView.OnSingleTapListener mSingleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A single tap on any page's picture calls listener; pages made before this call keep the old
     * one.
     */
    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    /**
     * Pages over the caller's list, held by reference.
     */
    public class LocalViewPagerAdapter extends PagerAdapter {

        private final List<LocalImageHelper.LocalFile> mFiles;
        private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        public LocalViewPagerAdapter(List<LocalImageHelper.LocalFile> files) {
            mFiles = files;
        }

        @Override
        public int getCount() {
            return mFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView imageView = new MatrixImageView(container.getContext());
            imageView.setOnSingleTapListener(mSingleTapListener);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(mFiles.get(position).getOriginalUri(), imageView, mOptions);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuilds every page on notifyDataSetChanged, so a removed picture disappears.
            return POSITION_NONE;
        }
    }
}
