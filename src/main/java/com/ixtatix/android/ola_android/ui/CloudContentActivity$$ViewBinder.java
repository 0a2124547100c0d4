/*
 * Binds the activity's view fields to the views found by id in the source and wires three click
 * handlers: the left action-bar layout calls back, the upload view calls upload, and the search
 * view calls search. bind must run before the activity reads any bound field. unbind sets the
 * eight fields back to null so the target stops holding views.
 */
package com.ixtatix.android.ola_android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtatix.android.ola_android.R;

public class CloudContentActivity$$ViewBinder<T extends CloudContentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is absent from the source. The quoted description names
     * the field or method, so the error points at the member that needed the view.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cloud_content_list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.cloud_content_list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.cloud_search_list_view, "field 'searchListView'");
        target.searchListView = finder.castView(view, R.id.cloud_search_list_view, "field 'searchListView'");
        view = finder.findRequiredView(source, R.id.action_bar_left_iv_lin, "field 'leftLayout' and method 'back'");
        target.leftLayout = finder.castView(view, R.id.action_bar_left_iv_lin, "field 'leftLayout'");
        // A debouncing listener folds rapid repeat taps into one call, so back runs once per tap
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.cloud_image_search_edit_view, "field 'editText'");
        target.editText = finder.castView(view, R.id.cloud_image_search_edit_view, "field 'editText'");
        view = finder.findRequiredView(source, R.id.cloud_img_upload_view, "field 'uploadView' and method 'upload'");
        target.uploadView = finder.castView(view, R.id.cloud_img_upload_view, "field 'uploadView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.upload();
            }
        });
        view = finder.findRequiredView(source, R.id.action_bar_title_tv, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.action_bar_title_tv, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.action_bar_left_iv_text, "field 'leftView'");
        target.leftView = finder.castView(view, R.id.action_bar_left_iv_text, "field 'leftView'");
        view = finder.findRequiredView(source, R.id.action_bar_left_iv, "field 'leftImageView'");
        target.leftImageView = finder.castView(view, R.id.action_bar_left_iv, "field 'leftImageView'");
        // The search view gets a click handler only and is not stored in any field, which is why
        // unbind does not clear it.
        view = finder.findRequiredView(source, R.id.cloud_image_search_view, "method 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.search();
            }
        });
    }

    /**
     * Only fields are cleared here; click listeners stay on their views.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.searchListView = null;
        target.leftLayout = null;
        target.editText = null;
        target.uploadView = null;
        target.titleView = null;
        target.leftView = null;
        target.leftImageView = null;
    }
}
