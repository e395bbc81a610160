/*
 * Holds only constants and no logic: five int type codes, plus string request keys and action
 * names grouped under section headers for diligent updates, screen orientation and level.
 */
package main.opalyer.business.channeltype.data;

public class ChannelTypeConstant {
	/**
	 * The five TYPE_ codes are distinct, consecutive ints running from 0 to 4.
	 */
	public static final int TYPE_FLOWER = 0;
	public static final int TYPE_RECENT_WORKS = 1;
	public static final int TYPE_LEVEL = 2;
	public static final int TYPE_UPDATE = 3;
	public static final int TYPE_OVER = 4;

	public static final String RANK_CHANNEL_TYPE = "type";

	/**************************** 勤劳更新 ***********************************/
	public static final String KEY_PAGE = "page";
	public static final String KEY_TPL_ID = "tpl_id";
	public static final String ACTION_TAG_HARD_WORD_GAME = "tag_hard_word_game";

	/**************************** 横竖屏 *************************************/
	public static final String KEY_SCREEN = "screen";

	public static final String KEY_TID = "tid";
	public static final String ACTION_GET_AUTO_MONTHLY_INDEX = "get_auto_monthly_index";

	/**************************** 等级 *************************************/
	public static final String OLD_TYPE = "1";
	public static final String NEW_TYPE = "2";
	public static final String NEW_TYPE_B = "b";
	public static final String ACTION_GET_LEVEL_TPL_TAG_GAME = "get_level_tpl_tag_game";

	public static final String ACTION_GET_SECOND_TPL_TAG_GAME = "get_second_tpl_tag_game";

	public static final String ACTION_GET_SORT_ALL = "get_sort_all";

	public static final String ACTION_GET_TAG_TPL_TYPE = "get_tag_tpl_type";
}
