/*
 * Empty subclass; all Weibo share callback handling comes from Umeng's WBShareCallBackActivity.
 */
package com.ixtatix.android.ola_android.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
