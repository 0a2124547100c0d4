/*
 * Inherits all behaviour from WXCallbackActivity and adds no members of its own.
 */
package com.ixtatix.android.ola_android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{ }
