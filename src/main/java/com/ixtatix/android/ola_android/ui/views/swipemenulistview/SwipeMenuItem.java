/*
 * Holds the look of one menu button; MenuRow copies these values into a TextView when the row is
 * built, so changing them afterwards does not alter buttons already made.
 */
package com.ixtatix.android.ola_android.ui.views.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its width in px, background, and title text, colour and size (sp).
 */
public class SwipeMenuItem {
    private Context mContext;
    /**
     * Null leaves the button's TextView with no background.
     */
    private Drawable background;
    /**
     * Zero, the default, or a negative value makes MenuRow size the button to its title; a
     * positive value is used as a fixed pixel width.
     */
    private int width;
    private String title;
    private int titleColor = Color.WHITE;
    private int titleSize = 16;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
