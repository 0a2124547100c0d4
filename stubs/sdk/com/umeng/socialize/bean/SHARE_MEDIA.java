package com.umeng.socialize.bean;

/**
 * STAND-IN for the Umeng share SDK, which no package registry serves: the platforms the app
 * names.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
