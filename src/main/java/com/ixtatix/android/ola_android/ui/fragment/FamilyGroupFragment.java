/*
 * Shows one of two child fragments in a container under a pair of radio buttons, swapping them
 * through the child fragment manager. Both buttons share one click listener, which builds a fresh
 * child fragment on every accepted click and replaces whatever the container holds. The second tab
 * opens only for users whose level is set and not "ORDINARY"; anyone else is sent to the payment
 * screen and the first button stays checked. onCreateView must get the manager before it fires the
 * first click by hand.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.PaymentActivity;
import com.ixtatix.android.ola_android.util.LogUtils;

/**
 * 家庭相关的两个Tab
 */

public class FamilyGroupFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = LogUtils.makeLogTag("FamilyGroupFragment");
    private RadioButton mFstBtn, mSndBtn;
    private FragmentManager fragmentManager;
    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;
    private Fragment contentFragment;
    /**
     * Set true in onCreateView when the user's level is non-null and not "ORDINARY"; the click
     * listener reads the level again on each click instead of using this flag.
     */
    private boolean isvip = false;
    public static FamilyGroupFragment newInstance() {
        return new FamilyGroupFragment();
    }

    private void initButton(View view) {
        mFstBtn = (RadioButton) view.findViewById(R.id.family_radio_hot);
        mFstBtn.setOnClickListener(itemClick);
        mSndBtn = (RadioButton) view.findViewById(R.id.family_radio_studio);
        mSndBtn.setOnClickListener(itemClick);
    }

    /**
     * Built when the fragment is constructed, so it exists before onCreateView calls it directly
     * with the first button.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Each click opens a new transaction, and it is committed at the end even when nothing
            // was added to it, as in the non-member branch.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            switch (view.getId()) {
                case R.id.family_radio_hot:
                    // A new instance on every click, so reselecting the first tab rebuilds its
                    // content rather than reusing the old fragment.
                    contentFragment = new PeopleMyCarefulFragment();
                    fragmentTransaction.replace(R.id.family_fragment_lay, contentFragment);
                    // Both buttons are set by hand on each path, which keeps exactly one checked,
                    // including on the direct call from onCreateView.
                    mFstBtn.setChecked(true);
                    mSndBtn.setChecked(false);
                    break;
                case R.id.family_radio_studio:
                    // 非会员跳转到购买会员页面
                    if (getCoreUser().user.getUser_level() == null || "ORDINARY".equals(getCoreUser().user.getUser_level())) {
                        startActivity(new Intent(getActivity(), PaymentActivity.class));
                        // The container is left as it was, so the first button is checked again to
                        // match what stays on screen.
                        mFstBtn.setChecked(true);
                        mSndBtn.setChecked(false);
                    } else {
                        contentFragment = new PeopleCarefulMeFragment();
                        fragmentTransaction.replace(R.id.family_fragment_lay, contentFragment);
                        mFstBtn.setChecked(false);
                        mSndBtn.setChecked(true);
                    }
                    break;
                default:
                    break;
            }
            fragmentTransaction.commit();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_group, container, false);
        if (getCoreUser().user.getUser_level() != null &&!"ORDINARY".equals(getCoreUser().user.getUser_level())){
            isvip=true;
        }
        // Must be assigned before the direct click call below, because itemClick begins its
        // transaction on this manager.
        fragmentManager = getChildFragmentManager();
        initButton(view);
        // The first tab shows from the start.
        itemClick.onClick(mFstBtn);

        return view;
    }

    @Override
    public void onClick(View view) {
    }

}
