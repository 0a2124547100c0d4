package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * STAND-IN for the Umeng share SDK's WeChat callback activity (no package registry serves the SDK):
 * a plain Activity, since the stand-in opens no platform that could call back.
 */
public class WXCallbackActivity extends Activity {
}
