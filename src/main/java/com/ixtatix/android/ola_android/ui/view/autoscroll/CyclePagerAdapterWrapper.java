package com.ixtatix.android.ola_android.ui.view.autoscroll;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a pager endless: with more than one page it answers a count of Integer.MAX_VALUE and maps
 * each position onto the wrapped adapter's pages (position modulo getCycleCount). A change of the
 * wrapped adapter's data is passed on to the pager.
 */
public class CyclePagerAdapterWrapper extends PagerAdapter implements CyclePagerAdapter {

    private final PagerAdapter mAdapter;

    public CyclePagerAdapterWrapper(PagerAdapter adapter) {
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCycleCount() {
        return mAdapter.getCount();
    }

    @Override
    public int getCount() {
        return getCycleCount() > 1 ? Integer.MAX_VALUE : getCycleCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return mAdapter.instantiateItem(container, position % getCycleCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mAdapter.destroyItem(container, position % Math.max(1, getCycleCount()), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return mAdapter.getItemPosition(object);
    }
}
