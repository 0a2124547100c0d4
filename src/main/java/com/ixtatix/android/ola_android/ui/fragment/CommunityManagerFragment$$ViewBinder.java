/*
 * Binds the three radio buttons of CommunityManagerFragment from the inflated tree into its fields
 * when ButterKnife.bind runs, and clears those fields when ButterKnife.unbind runs.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

public class CommunityManagerFragment$$ViewBinder<T extends CommunityManagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the tree; the description string names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.community_manager_rb_my, "field \'mCommunityManagerRbMy\'");
        target.mCommunityManagerRbMy = finder.castView(view, R.id.community_manager_rb_my, "field \'mCommunityManagerRbMy\'");
        view = finder.findRequiredView(source, R.id.community_manager_rb_commend, "field \'mCommunityManagerRbCommend\'");
        target.mCommunityManagerRbCommend = finder.castView(view, R.id.community_manager_rb_commend, "field \'mCommunityManagerRbCommend\'");
        view = finder.findRequiredView(source, R.id.community_manager_rb_own, "field \'mCommunityManagerRbOwn\'");
        target.mCommunityManagerRbOwn = finder.castView(view, R.id.community_manager_rb_own, "field \'mCommunityManagerRbOwn\'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the old views once the fragment's view is
        // gone.
        target.mCommunityManagerRbMy = null;
        target.mCommunityManagerRbCommend = null;
        target.mCommunityManagerRbOwn = null;
    }
}
