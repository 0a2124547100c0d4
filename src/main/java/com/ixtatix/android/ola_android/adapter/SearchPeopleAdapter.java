/*
 * Rows are inflated only when the list offers no view to reuse. No holder is kept, so the three
 * child views are looked up with findViewById on every bind. Avatars come from the shared
 * ImageLoader with its default options.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CorePeopleModel;
import com.ixtatix.android.ola_android.ui.views.CircleImageView;

import java.util.ArrayList;

/**
 * The users found by a search: avatar, nickname and phone. getItem answers the CorePeopleModel.
 */
public class SearchPeopleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so the caller's changes show after notifyDataSetChanged.
     */
    private ArrayList<CorePeopleModel> arrayList;

    public SearchPeopleAdapter(Context context, ArrayList<CorePeopleModel> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_people, viewGroup, false);
        }
        CorePeopleModel people = arrayList.get(position);
        CircleImageView avatarView = (CircleImageView) view.findViewById(R.id.item_search_people_avatar_view);
        // A null or empty header URL sets the bundled avatar explicitly, so a reused row never
        // keeps the previous person's picture.
        if (!TextUtils.isEmpty(people.getHeader_img())) {
            ImageLoader.getInstance().displayImage(people.getHeader_img(), avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_avatar);
        }
        ((TextView) view.findViewById(R.id.item_search_people_name_view)).setText(people.getUser_nick_name());
        ((TextView) view.findViewById(R.id.item_search_people_phone_view)).setText(people.getPhone());
        return view;
    }
}
