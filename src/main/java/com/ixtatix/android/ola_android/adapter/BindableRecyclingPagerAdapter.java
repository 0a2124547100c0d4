package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A PagerAdapter whose pages are plain views: a page that leaves the pager is kept and handed to
 * the next page that comes in, so newView runs only while no such view is free; bindView fills the
 * view with getItem(position) each time.
 */
public abstract class BindableRecyclingPagerAdapter<T> extends PagerAdapter {

    private final LayoutInflater mInflater;
    private final Deque<View> mRecycled = new ArrayDeque<>();

    public BindableRecyclingPagerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public abstract T getItem(int position);

    public abstract View newView(LayoutInflater layoutInflater, int position, ViewGroup container);

    public abstract void bindView(T object, int position, View view);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mRecycled.poll();
        if (view == null) {
            view = newView(mInflater, position, container);
        }
        bindView(getItem(position), position, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mRecycled.push((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
