package com.ixtatix.android.ola_android.ui.fragment;

/**
 * A page that loads lazily: lazyLoad runs each time the page is shown, whether it becomes the
 * visible page of a ViewPager or is shown again by a fragment transaction.
 */
public abstract class ChooseBaseFragment extends BaseFragment {

    /**
     * Loads the page's data when it is shown; called again on every showing.
     */
    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }
}
