/*
 * Holds shared constants for the dub role mod list: footer load-state codes with their text
 * resources, request keys and action name, a request code, and item-position markers.
 */
package main.opalyer.business.dubmodlist.data;

import com.dalveto.R;

public class DubRoleModConstant {
    public static final int LOAD_MORE = 0;    //加载更多
    public static final int LOAD_ING = 1;     //加载ing
    public static final int LOAD_BUTTOM = 2;  //底部提示View
    public static final int LOAD_ONE_PAGE = 3;//就一页
    public static final int LOAD_NET_FAILE = 4;//网络异常
    /**
     * Each S_ resource is the footer text for the state code of the same name. LOAD_ONE_PAGE has
     * no matching text.
     */
    public static final int S_LOAD_MORE = R.string.record_detail_load_more;
    public static final int S_LOAD_ING = R.string.loading_text;
    public static final int S_LOAD_BUTTOM = R.string.no_more_load;
    public static final int S_LOAD_NET_FAILE = R.string.network_abnormal;

    public static final int DUBROLEMOD_CODE = 54;
    public static final String GINDEXVER = "gindex_ver";



    public static final String KEY_RID = "rid";
    public static final String LIMIT = "limit";
    public static final String PAGE = "page";

    public static final String ACTION_GET_ROLE_MOD_LIST = "get_role_mod_list";

    public static final int FIRST_ITEM = -1;
    public static final int NOMARL_ITEM = 0;
    public static final int LAST_ITEM = 1;

}
