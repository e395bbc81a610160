// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (the WeChat Moments platform of Mob ShareSDK), which no registry serves.
// See cn.sharesdk.framework.Platform: it reports errors, never a third party's yes.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, "com.tencent.mm");
    }
}
