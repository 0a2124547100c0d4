package com.umeng.socialize.media;

import android.app.Activity;

/**
 * STAND-IN for the Umeng share SDK's Weibo callback activity (no package registry serves the SDK):
 * a plain Activity, since the stand-in opens no platform that could call back.
 */
public class WBShareCallBackActivity extends Activity {
}
