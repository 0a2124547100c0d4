package com.ixtatix.android.ola_android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Helpers for the blood pressure meter screens.
 */
public class ByteUtil {
    private static final String TAG = "ByteUtil";

    /**
     * Shows the message in a plain dialog with an OK button. A context without a window (such as
     * the application context on a device) cannot show a dialog; the message is then toasted.
     */
    public static void showAlertDialog(Context context, String message) {
        try {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } catch (WindowManager.BadTokenException e) {
            Log.w(TAG, "no window for the dialog", e);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
