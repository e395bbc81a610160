// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (the Sina Weibo platform of Mob ShareSDK), which no registry serves.
// See cn.sharesdk.framework.Platform: it reports errors, never a third party's yes.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, "com.sina.weibo");
    }
}
