/*
 * Shared constants for the dubbing record screens: key strings, server action names, row view
 * types, and load-more states with their matching string resources.
 */
package main.opalyer.business.gamedetail.record.data;

import com.dalveto.R;

public class RecordConstant {

    public static final int RecordChoose_CODE=51;

    public static final String KEY_TYPE="type";
    public static final String KEY_WID="wid";
    public static final String KEY_GUID="guid";
    public static final String KEY_ROLEID="roleid";//角色ID
    /**
     * KEY_GROUP_ID and KEY_GROUPID below both hold "group_id", so either one reads the same entry.
     */
    public static final String KEY_GROUP_ID="group_id";//选择组Id
    public static final String KEY_GROUPNAME="group_name";//组名称


    public static final String KEY_DATA="data";

    public static final String KEY_GROUPID="group_id";

    public static final String KEY_GAME_VER="game_ver";

    public static final String GINDEXVER="gindex_ver";

    /**
     * PAGE and LIMIT are only key names; no page size is set here.
     */
    public static final String PAGE="page";

    public static final String LIMIT="limit";


    /**
     * 查询游戏的配音角色列表
     */
    public static final String ACTION_GET_GAME_ROLE_LIST = "get_game_role_list";
    /**
     * 查询某个配音角色的配音模块列表
     */
    public static final String ACTION_GET_MOD_ROLE_LIST = "get_mod_role_list";
    /**
     * 角色随机配音
     */
    public static final String ACTION_GET_WMOD_ROLE_RAND_AUDIO = "get_wmod_role_rand_audio";
    /**
     * 查询游戏的配音组列表
     */
    public static final String ACTION_GET_RECORD_GROUP_ACTION = "get_game_group_list";
    //创建组配置
    public static final String ACTION_CREAT_GROUP_CONFIG = "create_group_config";
    //创建组
    public static final String ACTION_CREAT_GROUP = "create_group";
    //配置角色配音
    public static final String ACTION_SET_USER_PLAY_GROUP="set_user_play_group";
    //获取用户配音组
    public static final String ACTION_GET_USER_GROUP_LIST="get_user_group_list";





    /**
     * DubbingChooseGroupAdapter returns FIRST_ITEM for its two header positions and NOMARL_ITEM
     * for all others. All three values must stay distinct so that view types can be told apart.
     */
    public static final int FIRST_ITEM =-1; /**特殊类型Item*/
    public static final int NOMARL_ITEM =0; /**普通Item*/
    public static final int LAST_ITEM =1; /**最后一个item*/

    /**加载更多*/
    public static final int S_LOAD_MORE = R.string.record_detail_load_more;
    /**正在加载*/
    public static final int S_LOAD_ING = R.string.loading_text;
    /**底部*/
    public static final int S_LOAD_BUTTOM = R.string.no_more_load;
    /**网络异常*/
    public static final int S_LOAD_NET_FAILE = R.string.network_abnormal;
    /**加载更多*/
    public static final int LOAD_MORE = 0;
    /**正在加载*/
    public static final int LOAD_ING = 1;
    /**加载完Bottom*/
    public static final int LOAD_BUTTOM=2;
    /**加载一页*/
    public static final int LOAD_ONE_PAGE=3;
    /**无网络*/
    public static final int LOAD_NET_FAILE=4;


}
