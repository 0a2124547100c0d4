/*
 * Lists four password input kinds as constants without fields.
 */
package com.ixtatix.android.ola_android.ui.views;

public enum  PasswordType{

    NUMBER,

    TEXT,
    /**
     * 明文
     */
    TEXTVISIBLE,
    /**
     * 网络密码
     */
    TEXTWEB
}
