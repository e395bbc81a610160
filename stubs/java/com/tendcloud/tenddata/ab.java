// Stand-in for TalkingData's internal class com.tendcloud.tenddata.ab (its obfuscated name, as the
// code imports it), which no registry serves: it holds the application context that TCAgent.init
// was given.
package com.tendcloud.tenddata;

import android.content.Context;

public class ab {

    public static Context mContext;
}
