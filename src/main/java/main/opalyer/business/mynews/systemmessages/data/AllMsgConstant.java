/*
 * Holds shared constants for the system-message feature: action and parameter names for message
 * requests, link-category codes, and notice-type codes. The four TYPE_HTEFMAP values are the link
 * categories that NoticesBean.getShowS compares against.
 */
package main.opalyer.business.mynews.systemmessages.data;

public class AllMsgConstant {

    //    阅读消息
    public static final String ACTION_SET_MESSAGE_READ = "set_message_read";
    public static final String KEY_NOTICEID = "noticeId";
    //全部阅读
    public static final String ACTION_MARK_ALL_READ = "multi_read_notice";
    public static final String ACTION_GET_LIST_NOTICE = "get_list_notice";
    public static final String KEY_PAGE = "page";
    /**
     * NoticesBean.getShowS compares HrefMapBean.hrefCate with these four values. An entry whose
     * category matches none of them still adds an empty string to newTypeShow.
     */
    public static final int TYPE_HTEFMAP_GAME = 1;
    public static final int TYPE_HTEFMAP_FRIENDLY = 2;
    public static final int TYPE_HTEFMAP_HOME = 3;
    public static final int TYPE_HTEFMAP_WEB = 0;

    public static final int TYPE_NOTICE_C = 48;
    public static final int TYPE_NOTICE_B = 49;
    public static final int TYPE_NOTICE_A = 50;
    public static final int TYPE_NOTICE_S = 100;
}
