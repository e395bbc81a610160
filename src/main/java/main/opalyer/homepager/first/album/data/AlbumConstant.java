/*
 * String keys for the album feature: two request action names, a text for network failures, and
 * the parameter names for game id and page.
 */
package main.opalyer.homepager.first.album.data;

public class AlbumConstant {

    /** 发现-> 游戏相册 , 根据游戏id获取游戏相册 **/
    public static final String  ACTION_GET_ALBUM_INFO_BY_PID = "get_album_info_by_pid";


    /** 发现-> 游戏相册 , 游戏相册标签  **/
    public static final String  ACTION_GET_ALBUM_TAGS        = "get_album_tags";


    public static final String NET_ERROR               = "网络异常";

    public static final String KEY_PID  = "pid" ;
    public static final String KEY_PAGE = "page";

}
