package com.ixtatix.android.ola_android.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog with a spinner, shown while a picture is being uploaded.
 */
public class ImageLoadingDialog extends Dialog {

    public ImageLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
