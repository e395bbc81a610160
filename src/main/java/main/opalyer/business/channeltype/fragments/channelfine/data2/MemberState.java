/*
 * Process-wide membership status, expiry date and days-left strings, read by the membership
 * dialogs.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data2;

public class MemberState {
    public static String memberStatus = "";//会员状态，NOTMEMBER=非会员，GREATERTHANSEVEN=已开通会员路离过期>7天，LESSTHANSEVE=路离过期<=7天，OUTOFDATE=已过期
    public static String expireDate = "";
    public static String daysLeft = "";
}
