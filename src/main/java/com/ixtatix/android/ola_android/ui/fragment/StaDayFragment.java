package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatix.android.ola_android.R;

/**
 * The day tab of the sports statistics; there are no sports data to show yet.
 */
public class StaDayFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sta_day, container, false);
    }
}
