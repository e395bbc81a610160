// Stand-in for ShareSDK's cn.sharesdk.line.Line (the LINE platform of Mob ShareSDK), which no registry serves.
// See cn.sharesdk.framework.Platform: it reports errors, never a third party's yes.
package cn.sharesdk.line;

import cn.sharesdk.framework.Platform;

public class Line extends Platform {

    public static final String NAME = "Line";

    public Line() {
        super(NAME, "jp.naver.line.android");
    }
}
