/*
 * Dispatches a CMS click action written as "type" or "type,argument". Depending on the type, it
 * finishes the activity, opens the matching screen through NavigationHelper, or scrolls a cached
 * list back to its top. Navigating types also fill in a tracking key and value. When a key is set,
 * the last screen's tracking properties are copied, the element content, profile name, key and
 * value are added, and the result is attached to the clicked view through SensorsTracker. Null or
 * empty input does nothing.
 */
package main.opalyer.cmscontrol;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.cmscontrol.layout.CmsRefreshTracker;

public class ClickRouter {
    public static void handleClick(String click, Context context, String data, View view, String elementContent){
        if(!TextUtils.isEmpty(click)){
            String[] clicks = click.split(",",2);
            // The default tracking value is the raw argument; the branches below may replace it.
            String value = clicks.length > 1 ? clicks[1] : "";
            String key = "";
            switch (clicks.length){
                case 1:
                    // Finishing needs the context to be an Activity; any other context throws
                    // ClassCastException here.
                    if(TextUtils.equals(clicks[0],"close")){//关闭
                        ((Activity)context).finish();
                    }
                    break;
                case 2:
                    if(TextUtils.equals(clicks[0],"game")){//游戏
                        key = "gindex";
                        value = clicks[1];
                        NavigationHelper.openGameDetail(context,"",clicks[1],"频道");
                    }else if(TextUtils.equals(clicks[0],"url")){//网页
                        Map<String, String> argsMap = null;
                        // handleLink both navigates and returns the tracking key the link maps to,
                        // and that key decides how value is pulled out below.
                        key = NavigationHelper.handleLink(context, clicks[1], true);
                        try {
                            argsMap = UrlParam.URLRequest(clicks[1]);
                            if(key.equals("gindex")){
                                // For a game link the game index is the last path segment, so
                                // ".../game/123" gives "123".
                                value = clicks[1].substring(clicks[1].lastIndexOf("/")+1);
                            }else if(key.equals("roleid")){
                                value = argsMap.get("roleid");
                            }
                        } catch (Exception e) {
                            // A parse failure keeps the key from handleLink and the raw link as
                            // value, so tracking still runs.
                            e.printStackTrace();
                            
                        }
                    }else if(TextUtils.equals(clicks[0],"friendly")){//用户
                        key = "user";
                        value = clicks[1];
                        NavigationHelper.openFriend(context, clicks[1],"");
                    }else if(TextUtils.equals(clicks[0],"channel")){//频道
                        key = "tid";
                        value = clicks[1];
                        NavigationHelper.openChannelType(context,clicks[1],"");
                    }else if(TextUtils.equals(clicks[0],"popdialog")){//弹框,暂时没有应用场合
                    }else if(TextUtils.equals(clicks[0],"scroll")){//滚屏
                        // The registered string id is converted to its generated numeric view id,
                        // and that number, as text, is used to find the cached view. An unknown id
                        // gives "-1" and no view.
                        View scrollTo = CmsRefreshTracker.getView(CmsRefreshTracker.lookupId(clicks[1])+"");
                        if(scrollTo != null && scrollTo instanceof RecyclerView){
                            ((RecyclerView)scrollTo).smoothScrollToPosition(0);
                        }
                    }
                    break;
                case 3:
                    if(TextUtils.equals(clicks[0],"change")){//换页
                    }else if(TextUtils.equals(clicks[0],"control_rb")){//切换选项卡

                    }
                    break;
            }
            try {
                // Only branches that set key are tracked; close, scroll and unknown types skip
                // tracking.
                if(!TextUtils.isEmpty(key)){
                    HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                    properties.put("$element_content",elementContent);
                    properties.put("profile_name", data);
                    properties.put("click_key", key);
                    properties.put("click_value", value);
                    SensorsTracker.setViewPropsFromMap(view, properties);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
