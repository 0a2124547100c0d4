/*
 * The hidden EditText holds the only copy of the code. Every change to it, whether typing,
 * setPassword or clearPassword, passes through its TextWatcher. The watcher refreshes the boxes
 * from getPassWord and then tells the listener. Visibility changes only what refreshBoxes writes
 * into the boxes. mLength sets the box count, the input's length cap and the finish check.
 */
package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of boxes for a short code (4 by default), one character per box. The input goes into a
 * hidden EditText (its last child, 0 x 0); the boxes (children 0..n-1) show each character, or a
 * dot while the password is hidden, which it is at first. A tap on the row opens the keyboard.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    private static final int DEFAULT_LENGTH = 4;
    private static final String DOT = "\u25CF";

    private final int mLength = DEFAULT_LENGTH;
    private TextView[] mBoxes;
    private EditText mInput;
    private boolean mVisible = false;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // The 6dp gap goes on the left of every box but the first.
        int gap = (int) (6 * density);
        mBoxes = new TextView[mLength];
        for (int i = 0; i < mLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFF333333);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setMinHeight((int) (44 * density));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // Math.max keeps the border visible where density is under 1: 0.75 casts to 0, which
            // becomes 1.
            border.setStroke(Math.max(1, (int) density), Color.LTGRAY);
            border.setCornerRadius(4 * density);
            box.setBackgroundDrawable(border);
            // Width 0 with weight 1 makes the boxes share the row's width equally.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = i == 0 ? 0 : gap;
            addView(box, lp);
            mBoxes[i] = box;
        }
        mInput = new EditText(context);
        mInput.setBackgroundDrawable(null);
        mInput.setCursorVisible(false);
        // The length cap keeps the text within the box array; longer input, including text from
        // setPassword, is cut to mLength.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        // The 0 x 0 size hides the field while it can still take focus and keyboard input.
        addView(mInput, new LayoutParams(0, 0));
        // The input starts as a numeric password.
        setPasswordType(PasswordType.NUMBER);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                // The boxes refresh even with no listener set.
                refreshBoxes();
                if (mListener != null) {
                    mListener.onTextChanged(psw);
                    // onInputFinish fires on every change that leaves the text at full length, so
                    // deleting a character and typing it again fires it again.
                    if (psw.length() == mLength) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus comes first because the keyboard is shown for the focused field.
                mInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private void refreshBoxes() {
        String psw = getPassWord();
        for (int i = 0; i < mLength; i++) {
            // Boxes past the text's end are blanked: "12" while hidden shows ●, ●, empty, empty.
            if (i < psw.length()) {
                mBoxes[i].setText(mVisible ? String.valueOf(psw.charAt(i)) : DOT);
            } else {
                mBoxes[i].setText("");
            }
        }
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        int type;
        switch (passwordType) {
            case TEXT:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            // NUMBER and any other type fall through to the numeric password type.
            default:
                type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        mInput.setInputType(type);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        // Only the display changes; the input type stays as set.
        mVisible = visible;
        refreshBoxes();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mVisible);
    }

    /**
     * Replaces the input (cut to the box count); the listener is called as for typing.
     */
    @Override
    public void setPassword(String password) {
        mInput.setText(password == null ? "" : password);
        // The caret moves to the end so further typing appends.
        mInput.setSelection(mInput.length());
    }

    @Override
    public void clearPassword() {
        // The watcher reports the empty text to the listener.
        mInput.setText("");
    }

    @Override
    public String getPassWord() {
        return mInput.getText().toString();
    }

    public interface OnPasswordChangedListener {
        /**
         * After every change, with the whole input.
         */
        void onTextChanged(String psw);

        /**
         * After onTextChanged, once every box is filled.
         */
        void onInputFinish(String psw);
    }
}
