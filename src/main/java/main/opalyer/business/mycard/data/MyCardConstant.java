/*
 * Shared constants for the card screens: type codes, request action paths and parameter keys, a
 * request code, load-state codes paired with string resources, and item position codes.
 */
package main.opalyer.business.mycard.data;

import com.dalveto.R;

public class MyCardConstant
{
	public static final int TYPEONE = 0X001;
	public static final int TYPETWO = 0X002;
	public static final int TYPETHREE = 0X003;
	public static final int TYPEFOUR = 0X004;
	public static final int TYPEFIVE = 0X005;

	public static final String ACTIONMYCARD  = "bestman/bestman/v1/role/bestman_my_card";

	public static final String ACTIONGETALLCARD  = "bestman/bestman/v1/role/get_all_user_by_card";

	public final static String KEY_PAGE = "page";
	public final static String KEY_ROLEID = "role_id";
	public final static String KEY_WEAR = "wear";
	public final static String KEY_CARD_LEVEL = "card_level";

	public static final  String ACTIONPERATION = "bestman/bestman/v1/role/operation_user_card";

	public static final int CODE_POP_INTENT = 4641;

	/**
	 * Each load-state code pairs by name with an S_ string id below; LOAD_ONE_PAGE has no matching
	 * string here.
	 */
	public final static int LOAD_BUTTOM = 2;
	public final static int LOAD_ING = 1;
	public final static int LOAD_MORE = 0;
	public final static int LOAD_ONE_PAGE = 3;
	public final static int LOAD_NET_FAILE = 4;

	public final static int S_LOAD_BUTTOM = R.string.no_more_load;
	public final static int S_LOAD_ING = com.chad.library.R.string.loading;
	public final static int S_LOAD_MORE = R.string.record_detail_load_more;
	public final static int S_LOAD_NET_FAILE = R.string.net_not_good;

	/**
	 * Position codes for an item within a list: ordinary, last or first.
	 */
	public static final int NOMARL_ITEM = 0;
	public static final int LAST_ITEM = 1;
	public static final int FIRST_ITEM = 2;
}
