// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (the QZone platform of Mob ShareSDK), which no registry serves.
// See cn.sharesdk.framework.Platform: it reports errors, never a third party's yes.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, "com.tencent.mobileqq");
    }
}
