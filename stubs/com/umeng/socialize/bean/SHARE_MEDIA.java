package com.umeng.socialize.bean;

/**
 * Part of the Umeng Share stand-in (see UMShareAPI): the platforms the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
