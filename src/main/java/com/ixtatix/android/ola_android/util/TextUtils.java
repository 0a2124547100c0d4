/*
 * Helpers that apply styling spans to a SpannableStringBuilder over a start-inclusive,
 * end-exclusive character range.
 */
package com.ixtatix.android.ola_android.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.ixtatix.android.ola_android.R;

public class TextUtils {
    private static final String TAG = TextUtils.class.getSimpleName();
    //设置字体颜色
    public static void formatStringColor(SpannableStringBuilder builder , int start , int end) {
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end boundary turn red as well, but
        // not text inserted at the start.
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   //设置字体颜色
    }
    /**
     * The size comes from R.dimen.text_font_size_big in pixels, and the span does not extend over
     * text inserted at either boundary.
     */
    private void formatStringColor(Context context,SpannableStringBuilder builder ,int spSize , int start , int end) {
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_font_size_big)),
                start , end
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字体大小 单位是px
    }
}
