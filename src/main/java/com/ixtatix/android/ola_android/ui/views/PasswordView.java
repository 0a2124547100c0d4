/*
 * Declares a package-private contract for a password entry view: listener, input type, visibility
 * and reading or replacing its text.
 */
package com.ixtatix.android.ola_android.ui.views;

interface PasswordView {

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    void setPasswordType(PasswordType passwordType);

    void setPasswordVisibility(boolean visible);

    /**
     * 切换可见性
     */
    void togglePasswordVisibility();

    void setPassword(String password);

    void clearPassword();

    String getPassWord();
}
