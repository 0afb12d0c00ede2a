// Stand-in for Umeng share (com.umeng.umsdk:share-core, not served): the share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, SMS, EMAIL, MORE
}
