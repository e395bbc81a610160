/*
 * Static helpers that build an Intent with extras and start a screen of the app, either directly
 * or from a link. handleLink is the main dispatcher: it checks a link for game, tag-channel and
 * friend paths, then for a "box" query value, and either opens the matching screen or falls back
 * to openUrl. It returns a short tag naming the route it chose. openUrl, openUrlForResult and
 * openUrlWithLove each send a "game/" URL with a numeric last segment to the game detail page, and
 * any other URL to BaseWebActivity wrapped in a TranBundleData of type 2. openUrl and
 * openUrlWithLove can also launch a WeChat mini program. openShopTab and openSafeOrLogin read the
 * shared login state in MyApplication.userData to choose between the login screen and the target
 * screen.
 */
package main.opalyer.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.StringUtil;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.business.login.LoginActivity;
import main.opalyer.business.malevote.MaleVoteActivity;
import main.opalyer.homepager.first.nicechioce.data.ChannelConstants;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;
import main.opalyer.wxapi.WxMiniLauncher;

/**
 * 跳转页面控制
 */
@SuppressWarnings("unused")
public class NavigationHelper
{

    /**
     * 以新task方式开启页面
     */
    public static void startNewTask(Context context, Class<?> cls, Bundle bundle) {
        // The bundle goes to putExtras with no null check, unlike startActivity below.
        // FLAG_ACTIVITY_NEW_TASK is what allows starting from a non-Activity context such as the
        // application context.
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到某个activity
     */
    public static void startActivity(
            final Context context, final Class<?> cls, final Bundle bundle)
    {
        // Shared by the game-detail and web-page routes in this class. A null bundle just means
        // the target gets no extras.
        Intent intent = new Intent(context, cls);
        if (bundle != null)
        {intent.putExtras(bundle);}
        // The new-task flag is always added, so callers may pass any Context, not only an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
    }

    /**
     * 跳转到某个activity
     */
    public static void startActivityCopy(
            final Context context, final Class<?> cls, final Bundle bundle)
    {
        // The body is identical to startActivity; the same null-bundle rule and new-task flag
        // apply.
        Intent intent = new Intent(context, cls);
        if (bundle != null)
        {intent.putExtras(bundle);}
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转页面接收返回值
     */
    public static void startActivityForResult(
            final Activity activity, final Class<?> cls, final Bundle bundle,
            final int requestCode
    )
    {
        Intent intent = new Intent(activity, cls);
        if (bundle != null)
        {intent.putExtras(bundle);}
        // The result comes back to activity.onActivityResult under requestCode. No new-task flag
        // is set here, because a new task would not deliver a result to the caller.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转页面接收返回值
     */
    public static void startFragmentForResult(
            final Fragment fragment, final Class<?> cls, final Bundle bundle,
            final int requestCode
    )
    {
        Intent intent = new Intent(fragment.getContext(), cls);
        if (bundle != null)
        {intent.putExtras(bundle);}
        // Starting through the fragment routes the result to the fragment's own onActivityResult
        // instead of the host activity's.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开游戏详情页面
     */
    public static void openGameDetail(
            final Context context, final String gName, final String gindex,
            final String pager)
    {
        // Both checks must pass before parsing. A digit string beyond int range, such as
        // "99999999999", still passes isDigitsOnly, and Integer.valueOf then throws
        // NumberFormatException, which this method does not catch.
        if (!TextUtils.isEmpty(gindex) && TextUtils.isDigitsOnly(gindex))
        {
            int gindex_int = Integer.valueOf(gindex);
            // A zero index (for example "0" or "000") or a null gName opens nothing. The parsed
            // int is written back as text, so "007" reaches the detail page as "7".
            if (gindex_int != 0 && gName != null)
            {
                Bundle bundle = new Bundle();
                bundle.putString("gindex", gindex_int + "");
                bundle.putString("gName", gName);
                // The source extra records the calling page; handleLink passes the current
                // activity title here.
                bundle.putString("source", pager);
                startActivity(context, DetailRevisionNewPager.class, bundle);

            }
        }
    }

    /**
     * 打开游戏详情页面
     */
    private static void openGameDetailWithTab(
            final Context context, final String gName, final String gindex,
            final String pager, final String tab, final String item
    )
    {
        // Unlike openGameDetail, the tab and item values are logged before the digits check. They
        // may be null when the link carried no such query keys.
        if (!TextUtils.isEmpty(gindex))
        {
            DebugLog.logDebug(
                    "ActivityControl",
                    String.format("tab%s", tab)
            );
            DebugLog.logDebug(
                    "ActivityControl",
                    String.format("item%s", item)
            );
            if (TextUtils.isDigitsOnly(gindex))
            {
                int gindex_int = Integer.valueOf(gindex);
                // An empty gName is allowed, because only null is rejected; handleLink relies on
                // this when it passes "".
                if (gindex_int != 0 && gName != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("gindex", gindex_int + "");
                    bundle.putString("gName", gName);
                    bundle.putString("tab", tab);
                    bundle.putString("item", item);
                    bundle.putString("source", pager);
                    startActivity(context, DetailRevisionNewPager.class, bundle);

                }
            }
        }
    }

    /**
     * 打开男票投票页面
     */
    public static void openMaleVote(
            final Context context, final String gindex, final String roleId)
    {
        // roleId + "" and gindex + "" turn a null argument into the text "null" rather than
        // leaving the extra empty. No new-task flag is added, unlike startActivity.
        Intent intent = new Intent(context, MaleVoteActivity.class);
        intent.putExtra("isFromRole", true);
        intent.putExtra("roleId", roleId + "");
        intent.putExtra("gindex", gindex + "");
        // ActivityCompat.startActivity with null options starts the activity without transition
        // options.
        ActivityCompat.startActivity(context, intent, null);
    }

    /**
     * 打开好友页面
     */
    public static void openFriend(
            final Context context, final String uid, final String userName)
    {
        Intent intent = new Intent(context, FriendlyActivity.class);
        intent.putExtra("uid", uid + "");
        intent.putExtra("userName", userName);
        ActivityCompat.startActivity(context, intent, null);
    }

    /**
     * 打开web页面
     */
    public static void openUrl(
            Context context, String title, String subTitle, String url,
            String imageUrl
    )
    {
        // Any exception thrown while routing is printed and swallowed, so a failure here simply
        // opens nothing.
        try
        {
            if (!TextUtils.isEmpty(url))
            {
                // The box-tab, mini-program id and mini-program path query values are read up
                // front. Only the mini-program branch uses them.
                String type = DensityUtil2.getQueryParam(
                        url,
                        ChannelConstants.boxTab
                );
                String wxId = DensityUtil2.getQueryParam(
                        url,
                        ChannelConstants.miniWxId
                );
                String wxPath = DensityUtil2.getQueryParam(
                        url,
                        ChannelConstants.miniWxPath
                );
                // The "game/" test runs first, so a game URL is never treated as a mini-program
                // link even if it carries mini-program parameters.
                if (url.contains("game/"))
                {
                    // This takes everything after the last "/", including any query string. For
                    // example, ".../game/123" yields "123"; when FavGameUtils.isNumeric rejects
                    // the segment, the URL is shown as a web page instead.
                    String gindex = url.substring(url.lastIndexOf("/") + 1);
                    if (FavGameUtils.isNumeric(gindex))
                    {
                        int gameIndex = Integer.parseInt(gindex);
                        Bundle bundle = new Bundle();
                        bundle.putString("gindex", gameIndex + "");
                        bundle.putString("gName", subTitle);
                        startActivity(context, DetailRevisionNewPager.class, bundle);
                    } else
                    {
                        // Type 2 tags the data as a web-page request. BaseWebActivity receives it
                        // under the "extra_bundle" key, with the share image under "image_url".
                        TranBundleData data = new TranBundleData(2, url, title);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(
                                "extra_bundle",
                                data
                        );
                        bundle.putString("image_url", imageUrl);
                        startActivity(context, BaseWebActivity.class, bundle);
                    }
                } else if (type.equals(ChannelConstants.miniWx)
                        && !TextUtils.isEmpty(wxId))
                {
                    //逻辑处理 点击跳转小程序
                    WxMiniLauncher launcher = new WxMiniLauncher(context);
                    // A null or empty path is normalised to "", so the launcher always receives a
                    // non-null path.
                    if (TextUtils.isEmpty(wxPath))
                    {
                        launcher.launch(wxId, "");
                    } else
                    {
                        launcher.launch(wxId, wxPath);
                    }
                } else
                {
                    // Any URL that is neither a game link nor a usable mini-program link opens in
                    // the in-app web page.
                    TranBundleData data = new TranBundleData(2, url, title);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(
                            "extra_bundle",
                            data
                    );
                    bundle.putString("image_url", imageUrl);
                    startActivity(context, BaseWebActivity.class, bundle);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 解析 link
     *
     * @param openUrlWithoutRule 当关键字 类型不匹配时 是否直接打开URL
     */
    public static String handleLink(
            Context context, String link, boolean openUrlWithoutRule)
    {
        // The return value is "" when the link is empty or context is null. It is also "" when a
        // game link yields an empty index. Otherwise it is one of "gindex", "roleid", "tid",
        // "user", "safe", "login", "shop", "smallWX" or "url".
        String notiType = "";
        if (TextUtils.isEmpty(link) || context == null)
        {
            return notiType;
        } else
        {
            String title = "";
            try
            {
                // For a non-Activity context the cast throws; title then stays "" and is passed on
                // as the detail page's source.
                title = ((Activity) context).getTitle().toString();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // The game path is tested first, then the tag path, then the friend path, so a link
            // that contains more than one of them takes the first match.
            String identity_game = "gamesite.example" + "/game/";
            if (link.contains(identity_game))
            {
                // Everything after "/game/" up to any query string becomes gindex. The digits
                // check in openGameDetailWithTab then rejects non-numeric indexes.
                String gindex = linkIdAfter(link, identity_game);
                if (!TextUtils.isEmpty(gindex))
                {
                    //判断跳转
                    Map<String, String> maps = UrlParam.URLRequest(link);
                    String tab = maps.get("tab");
                    String item = maps.get("item");
                    // An item of "confession" routes to the vote page instead of game detail. A
                    // missing roleid arrives as null, and openMaleVoteRole then marks the request
                    // as coming from the CMS.
                    if (!TextUtils.isEmpty(item) && TextUtils.equals(
                            item,
                            "confession"
                    ))
                    {
                        //跳转男票
                        String roleid = maps.get("roleid");
                        openMaleVoteRole(context, gindex, roleid);
                        notiType = "roleid";
                    } else
                    {
                        // The game name is unknown at this point, so "" is passed; it gets past
                        // the null check in openGameDetailWithTab.
                        openGameDetailWithTab(context, "", gindex, title, tab, item);
                        notiType = "gindex";
                    }
                }
            } else
            {
                String identity_channel = "gamesite.example" + "/list/tag/tid/";
                if (link.contains(identity_channel))
                {
                    Map<String, String> maps = UrlParam.URLRequest(link);
                    String tid = linkIdAfter(link, identity_channel);
                    if (!TextUtils.isEmpty(tid))
                    {
                        openChannelType(context, tid, maps.get("tname"));
                    }
                    // "tid" is returned even when the id was empty and nothing opened.
                    notiType = "tid";
                } else
                {
                    String identity_friend = "gamesite.example" + "/friend/";
                    if (link.contains(identity_friend))
                    {
                        // For example, ".../friend/1001?x=1" gives uid "1001". "user" below is
                        // returned whether or not a screen opened.
                        String uid = linkIdAfter(link, identity_friend);
                        if (!TextUtils.isEmpty(uid))
                        {
                            // Integer.valueOf throws on a non-numeric uid; the link then opens
                            // nothing.
                            try
                            {
                                openFriendById(context, Integer.valueOf(uid), "");
                            } catch (NumberFormatException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        notiType = "user";
                    } else
                    {
                        // Any other link is routed by its query parameters. A null map means the
                        // link is opened as a plain web page.
                        Map<String, String> maps = UrlParam.URLRequest(link);
                        if (maps == null)
                        {
                            openUrl(context, "", "", link, "");
                            notiType = "url";
                        } else
                        {
                            String boxTitle = maps.get("box");
                            //小程序跳转参数
                            String wxId = maps.get(ChannelConstants.miniWxId);
                            String wxPath = maps.get(ChannelConstants.miniWxPath);

                            // With no box value, the whole link opens as a web page.
                            if (TextUtils.isEmpty(boxTitle))
                            {
                                openUrl(context, "", "", link, "");
                                notiType = "url";
                            } else if (TextUtils.equals(boxTitle, "real_name"))
                            {
                                openSafeOrLogin(context);
                                notiType = "safe";
                            } else if (TextUtils.equals(boxTitle, "login"))
                            {
                                openLogin(context);
                                notiType = "login";
                            } else if (TextUtils.equals(boxTitle, "charge_center"))
                            {
                                // The tab query value may be null; it is forwarded to the shop
                                // screen either way.
                                openShopTab(context, maps.get("tab"));
                                notiType = "shop";
                            } else if (TextUtils.equals(
                                    boxTitle,
                                    ChannelConstants.miniWx
                            ) && !TextUtils.isEmpty(wxId))
                            {
                                // Only reached when box equals the mini-program marker and a
                                // mini-program id is present; otherwise the later branches handle
                                // the link.
                                WxMiniLauncher launcher = new WxMiniLauncher(context);
                                if (TextUtils.isEmpty(wxPath))
                                {
                                    launcher.launch(wxId, "");
                                } else
                                {
                                    launcher.launch(wxId, wxPath);
                                }
                                notiType = "smallWX";
                            } else if (openUrlWithoutRule)
                            {
                                // With openUrlWithoutRule true, every remaining box value opens
                                // the link as a web page. The three keyword checks below are then
                                // never reached.
                                openUrl(context, "", "", link, "");
                                notiType = "url";
                            } else if (TextUtils.equals(boxTitle, "mianfei"))
                            {
                                // When openUrlWithoutRule is false, "mianfei", "fuli" and "fenlei"
                                // open nothing and only report "url". Any other box value still
                                // falls through to openUrl.
                                notiType = "url";
                            } else if (TextUtils.equals(boxTitle, "fuli"))
                            {
                                notiType = "url";
                            } else if (TextUtils.equals(boxTitle, "fenlei"))
                            {
                                notiType = "url";
                            } else
                            {
                                openUrl(context, "", "", link, "");
                                notiType = "url";
                            }
                        }
                    }
                }
            }
        }
        return notiType;
    }

    /**
     * 打开web页面
     */
    public static void openUrlForResult(
            Context context, String title, String subTitle, String url,
            String imageUrl, int requesCode
    )
    {
        // The context is cast to Activity for a result-returning start. A non-Activity context
        // throws ClassCastException, which is caught below, so nothing opens. This variant has no
        // mini-program branch.
        try
        {
            if (!TextUtils.isEmpty(url))
            {
                if (url.contains("game/"))
                {
                    String gindex = url.substring(url.lastIndexOf("/") + 1);
                    // The game-index rule matches openUrl: the text after the last "/" must pass
                    // FavGameUtils.isNumeric, or the URL opens as a web page.
                    if (FavGameUtils.isNumeric(gindex))
                    {
                        int gameIndex = Integer.parseInt(gindex);
                        Bundle bundle = new Bundle();
                        bundle.putString("gindex", gameIndex + "");
                        bundle.putString("gName", subTitle);
                        startActivityForResult(
                                (Activity) context,
                                DetailRevisionNewPager.class,
                                bundle,
                                requesCode
                        );
                    } else
                    {
                        TranBundleData data = new TranBundleData(2, url, title);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(
                                "extra_bundle",
                                data
                        );
                        bundle.putString("image_url", imageUrl);
                        startActivityForResult(
                                (Activity) context,
                                BaseWebActivity.class,
                                bundle,
                                requesCode
                        );
                    }
                } else
                {
                    TranBundleData data = new TranBundleData(2, url, title);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(
                            "extra_bundle",
                            data
                    );
                    bundle.putString("image_url", imageUrl);
                    startActivityForResult(
                            (Activity) context,
                            BaseWebActivity.class,
                            bundle,
                            requesCode
                    );
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 打开频道类型页面
     */
    public static void openChannelType(
            Context context, String tableId, String typeName)
    {
        // The analytics event name embeds typeName, so a null name is logged as "导航-标签：null". No
        // new-task flag is set, so this follows the caller's task.
        Analytics.onEvent(context, "导航-标签：" + typeName);
        Intent intent = new Intent(context, ChannelTypeActivity.class);
        intent.putExtra("tid", tableId);
        intent.putExtra("tName", typeName);
        context.startActivity(intent);
    }

    /**
     * 打开频道类型页面
     */
    public static void openChannelTypeWithFinish(
            Context context, String tableId, String typeName, boolean isFinish)
    {
        Analytics.onEvent(context, "导航-标签：" + typeName);
        Intent intent = new Intent(context, ChannelTypeActivity.class);
        intent.putExtra("tid", tableId);
        intent.putExtra("tName", typeName);
        // Identical to openChannelType apart from this extra, which tells the channel screen the
        // caller's isFinish choice.
        intent.putExtra("isFinish", isFinish);
        context.startActivity(intent);
    }

    /**
     * 打开好友页面
     */
    private static void openFriendById(
            final Context context, final int uid, final String userName)
    {
        Intent intent = new Intent(context, FriendlyActivity.class);
        // The uid has already been parsed to int, so a link id like "0012" reaches the friend
        // screen as "12".
        intent.putExtra("uid", uid + "");
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    /**
     * 打开充值页面
     */
    /**
     * The part of link after identity, up to any query string ("" when identity does not occur).
     */
    private static String linkIdAfter(String link, String identity)
    {
        String id = StringUtil.substringAfter(link, identity);
        int query = id.indexOf('?');
        return query < 0 ? id : id.substring(0, query);
    }

    private static void openShopTab(final Context context, String tab)
    {
        // Nothing happens when the user data, its login record or the context is null.
        if (MyApplication.userData != null && MyApplication.userData.login != null && context != null)
        {
            DebugLog.logDebug("ActivityControl", String.format("tab%s", tab));
            // A logged-out user gets a confirm dialog: the positive button opens LoginActivity and
            // the negative button only closes the dialog. A logged-in user goes straight to the
            // shop with the requested tab.
            if (!MyApplication.userData.login.isLogin)
            {
                //去登录
                new AlertDialog
                        .Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle(com.cjj.R.string.app_name)
                        .setMessage(R.string.vote_to_login_tip)
                        .setPositiveButton(R.string.home_self_yes, new DialogInterface.OnClickListener()
                        {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(
                                    DialogInterface dialog, int which)
                            {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                context.startActivity(intent);

                                // Reports the button press to the analytics SDK after the login
                                // screen has been started.
                                SensorsDataAutoTrackHelper.trackDialog(
                                        dialog,
                                        which
                                );
                            }
                        })
                        .setNegativeButton(R.string.home_self_no, null)
                        .show();
            } else
            {
                Intent intent = new Intent();
                intent.setClass(context, GoogleShopActivity.class);
                intent.putExtra("tab", tab);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 打开登录或者安全中心
     */
    private static void openSafeOrLogin(Context context)
    {
        if (context != null)
        {
            // Unlike openShopTab, this does not check MyApplication.userData or login for null.
            if (!MyApplication.userData.login.isLogin)
            {
                //登录
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
            } else
            {
                //实名认证
                Intent intent = new Intent();
                intent.setClass(context, AccountSafeActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 打开登录页面
     */
    private static void openLogin(Context context)
    {
        if (context != null)
        {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开男票投票页面
     */
    public static void openMaleVoteRole(
            final Context context, final String gindex, final String roleId)
    {
        if (context != null)
        {
            Intent intent = new Intent(context, MaleVoteActivity.class);
            // A non-empty roleId marks the request as coming from a role. Otherwise both
            // isFromRole=false and isFromCms=true are set, so handleLink's missing roleid opens
            // the CMS variant.
            if (!TextUtils.isEmpty(roleId))
            {
                intent.putExtra("isFromRole", true);
            } else
            {
                intent.putExtra("isFromRole", false);
                intent.putExtra("isFromCms", true);
            }
            // A null roleId is stored as the text "null", as in openMaleVote.
            intent.putExtra("roleId", roleId + "");
            intent.putExtra("gindex", gindex + "");
            ActivityCompat.startActivity(context, intent, null);
        }
    }

    /**
     * 打开web页面(增加isForLove)
     */
    public static void openUrlWithLove(
            Context context, String title, String subTitle, String url,
            String imageUrl, boolean isForLove
    )
    {
        // Routing matches openUrl. The only difference is that isForLove is added in the generic
        // web-page branch; the web fallback inside the game branch does not carry it.
        try
        {
            if (!TextUtils.isEmpty(url))
            {
                String type = DensityUtil2.getQueryParam(
                        url,
                        ChannelConstants.boxTab
                );
                String wxId = DensityUtil2.getQueryParam(
                        url,
                        ChannelConstants.miniWxId
                );
                String wxPath = DensityUtil2.getQueryParam(
                        url,
                        ChannelConstants.miniWxPath
                );
                if (url.contains("game/"))
                {
                    String gindex = url.substring(url.lastIndexOf("/") + 1);
                    if (FavGameUtils.isNumeric(gindex))
                    {
                        int gameIndex = Integer.parseInt(gindex);
                        Bundle bundle = new Bundle();
                        bundle.putString("gindex", gameIndex + "");
                        bundle.putString("gName", subTitle);
                        startActivity(context, DetailRevisionNewPager.class, bundle);
                    } else
                    {
                        TranBundleData data = new TranBundleData(2, url, title);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(
                                "extra_bundle",
                                data
                        );
                        bundle.putString("image_url", imageUrl);
                        startActivity(context, BaseWebActivity.class, bundle);
                    }
                } else if (type.equals(ChannelConstants.miniWx)
                        && !TextUtils.isEmpty(wxId))
                {
                    //逻辑处理 点击跳转小程序
                    WxMiniLauncher launcher = new WxMiniLauncher(context);
                    if (TextUtils.isEmpty(wxPath))
                    {
                        launcher.launch(wxId, "");
                    } else
                    {
                        launcher.launch(wxId, wxPath);
                    }
                } else
                {
                    TranBundleData data = new TranBundleData(2, url, title);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(
                            "extra_bundle",
                            data
                    );
                    bundle.putString("image_url", imageUrl);
                    // Only this branch forwards isForLove to BaseWebActivity.
                    bundle.putBoolean("isForLove", isForLove);
                    startActivity(context, BaseWebActivity.class, bundle);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
