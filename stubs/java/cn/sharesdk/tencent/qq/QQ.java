// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (the QQ platform of Mob ShareSDK), which no registry serves.
// See cn.sharesdk.framework.Platform: it reports errors, never a third party's yes.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, "com.tencent.mobileqq");
    }
}
