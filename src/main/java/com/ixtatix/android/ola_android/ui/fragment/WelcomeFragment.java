/*
 * One page of a welcome pager: each instance shows the background image picked by its position
 * argument. The third page adds a transparent tap target sized from the screen dimensions and
 * placed at the bottom. Tapping it records that the welcome screens were seen, opens HomeActivity
 * and finishes the host activity.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.HomeActivity;
import com.ixtatix.android.ola_android.util.DensityUtils;
import com.ixtatix.android.ola_android.util.SecurePreferences;

public class WelcomeFragment extends BaseFragment {

    /**
     * Backgrounds indexed by position. A position outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException in onCreateView.
     */
    public static final int[] IDS = {
            R.drawable.welcome_pager_1, R.drawable.welcome_pager_2, R.drawable.welcome_pager_3
    };

    private SecurePreferences mSecurePreferences;

    public static WelcomeFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WelcomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSecurePreferences = getSecurePreferences();
        // Needs the arguments set by newInstance, since a fragment made with the bare constructor
        // has none.
        int position = getArguments().getInt("position");
        LinearLayout containerBg = new LinearLayout(getActivity());
        containerBg.setBackgroundResource(IDS[position]);
        // Only the last of the three pages gets the tap target. The check is the literal 2, so it
        // does not follow the length of IDS.
        if (position == 2) {
            RelativeLayout btn = new RelativeLayout(getActivity());
            // The sizes come from DensityUtils.dip2px applied to getScreenHeight and
            // getScreenWidth.
            int h = DensityUtils.dip2px(getActivity(), getScreenHeight());
            int w = DensityUtils.dip2px(getActivity(), getScreenWidth());
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(w, h);
            btn.setLayoutParams(ll);
            btn.setBackgroundResource(R.color.transparent);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first_launcher flag is saved before HomeActivity starts. Finishing the
                    // host activity means Back does not return to the welcome pages.
                    mSecurePreferences.edit().putBoolean("first_launcher", true).apply();
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
            containerBg.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            containerBg.addView(btn);
        }
        return containerBg;
    }

}
