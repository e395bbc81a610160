// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (Mob ShareSDK), which no registry serves:
// hands out the platform of a given name (the platforms' NAME constants).
package cn.sharesdk.framework;

import cn.sharesdk.line.Line;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /** A new platform object of that name, or null for a name the SDK does not know. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (Twitter.NAME.equals(name)) {
            return new Twitter();
        } else if (Line.NAME.equals(name)) {
            return new Line();
        }
        return null;
    }
}
