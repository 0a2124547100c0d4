/*
 * Hosts two child pages in the frame_community container and switches between them with radio
 * buttons. Each page is created and added only once, under a tag, and after that is only hidden or
 * shown, so it keeps its state across switches. For these two choices goFragment hides both pages
 * before it adds or shows the chosen one. mCurrentFragment remembers the last choice, and
 * onCreateView opens it again when the view is rebuilt on the same instance.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

/**
 * 社区第一界面
 * RadioButton 切换 我的 和 推荐
 */

public class CommunityManagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled in by the ViewBinder during bind and set back to null in onDestroyView.
     */
    @Bind(R.id.community_manager_rb_my)
    RadioButton mCommunityManagerRbMy;
    @Bind(R.id.community_manager_rb_commend)
    RadioButton mCommunityManagerRbCommend;
    @Bind(R.id.community_manager_rb_own)
    RadioButton mCommunityManagerRbOwn;

    /**
     * Starts at 0, so a new instance opens the "my" page first.
     */
    private int mCurrentFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private FamilyGroupChooseFragment mGroupChooseFragment = null;
    private CommunityRecommendFragment mRecommendFragment = null;


    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;
    private final int THIRD_FRAGMENT = 2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_community_manager, container, false);
        // Binding has to come before the listeners are set below, because it is what assigns the
        // radio-button fields.
        ButterKnife.bind(this, view);
        mFragmentManager = getChildFragmentManager();
        // After a recreation the child manager has restored the pages: they are found by their tags.
        mGroupChooseFragment = (FamilyGroupChooseFragment) mFragmentManager.findFragmentByTag("my");
        mRecommendFragment = (CommunityRecommendFragment) mFragmentManager.findFragmentByTag("recommend");
        mCommunityManagerRbMy.setOnClickListener(this);
        mCommunityManagerRbCommend.setOnClickListener(this);
        mCommunityManagerRbOwn.setOnClickListener(this);


        goFragment(mCurrentFragment);
        return view;
    }

    public static CommunityManagerFragment newInstance(int index) {
        return new CommunityManagerFragment();
    }


    private void goFragment(int type) {
        mCurrentFragment = type;
        // A new transaction for each switch; only the branches that change pages commit it.
        mTransaction = mFragmentManager.beginTransaction();
        switch (type) {
            case FIRST_FRAGMENT://我的

                hideFragments(mTransaction);
                // On first use the page is created under the tag "my", which onCreateView uses
                // later to find it again; after that it is only shown.
                if (mGroupChooseFragment == null) {
                    mGroupChooseFragment = FamilyGroupChooseFragment.newInstance(0);
                    mTransaction.add(R.id.frame_community, mGroupChooseFragment, "my");
                } else {
                    mTransaction.show(mGroupChooseFragment);
                }

                // commitAllowingStateLoss does not throw if the host state was already saved, but
                // such a change can be lost when that state is restored.
                mTransaction.commitAllowingStateLoss();

                break;

            case SECOND_FRAGMENT://推荐

                hideFragments(mTransaction);
                if (mRecommendFragment == null) {
                    mRecommendFragment = CommunityRecommendFragment.newInstance();
                    mTransaction.add(R.id.frame_community, mRecommendFragment, "recommend");
                } else {
                    mTransaction.show(mRecommendFragment);
                }

                mTransaction.commitAllowingStateLoss();

                break;

            case THIRD_FRAGMENT:

                break;
        }
    }

    /**
     * The null checks let this run before either page exists.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mGroupChooseFragment != null) {
            transaction.hide(mGroupChooseFragment);
        }

        if (mRecommendFragment != null) {
            transaction.hide(mRecommendFragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.community_manager_rb_my:
                goFragment(FIRST_FRAGMENT);
                break;

            case R.id.community_manager_rb_commend:
                goFragment(SECOND_FRAGMENT);
                break;
            case R.id.community_manager_rb_own:
                goFragment(THIRD_FRAGMENT);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
