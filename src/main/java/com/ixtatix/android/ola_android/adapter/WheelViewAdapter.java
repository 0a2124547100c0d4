package com.ixtatix.android.ola_android.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter.
 * 滚轮适配器
 */
public interface WheelViewAdapter {
	/**
	 * Gets items count
	 *
	 * @return the count of wheel items
	 * 该适配器的条数
	 */
	int getItemsCount();

	/**
	 * Gets a view for item by its index
	 *
	 * @param index       the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item view
	 * 根据index返回item 中的view
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Gets a view for an item to display when WheelView is cyclic and items are over
	 *
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item view
	 * 取一个空的item 的view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 *
	 * @param observer the object that gets notified when the data set changes.
	 *                 注册观察者
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered
	 *
	 * @param observer the object to unregister.
	 *                 取消注册观察者
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
