/*
 * Keeps two static registries for CMS-built views: one maps a string id to a generated numeric
 * view id, the other maps a string key to the View itself. Ids and views are registered as they
 * are created, and callers such as ClickRouter and findAncestorWithId look them up later. Lookups
 * return -1 or null when nothing is registered. Suffix-to-type mapping and view id generation are
 * also provided here.
 */
package main.opalyer.cmscontrol.layout;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Random;

/***
 * 假定所有的View都被正常构造，并且id被正确添加到viewCach中
 */
public class CmsRefreshTracker {
    /**
     * typeFromSuffix returns an index into this array, but its suffixes reach only indexes 0 to 6.
     */
    public static final String[] widgetTypeNames = {
            "LinearLayout",
            "RelativeLayout",
            "ImageView",
            "TextView",
            "ListView",
            "RadioButtonGroup",
            "RadioButton",
            "Button",
            "ImageViewButton",
            "ListViewChangeGroup",
            "CustRadioButton",
            "CarouselIndicator"
    };
    /**
     * Created on the first registerId call; nothing here removes entries.
     */
    private static HashMap<String,Integer> idCache ;

    private static HashMap<String,View> viewCache ;

    /***
     * 注册一个视图引用，以便可以构建树，并找到
     * @param id 视图id，自定义，如：collection_ll
     * @param viewId 视图id 自动生成
     * @return false 已经存在该资源id
     */
    public static boolean registerId(String id, int viewId){
        boolean success = false;
        if(idCache == null ){
            idCache = new HashMap<>();
        }
        // The first registration wins: a duplicate id keeps its old number and the call returns
        // false.
        if(!idCache.containsKey(id)){
            idCache.put(id,viewId);
            success = true;
        }
        return success;
    }

    public static int lookupId(String id){
        int result = -1;
        if(idCache != null && idCache.get(id) != null){
            result = idCache.get(id);
        }
        return result;
    }

    public static void putView(String id,View view){
        if(viewCache == null){
            viewCache = new HashMap<>();
        }
        // Unlike ids, a later view replaces the earlier one under the same key.
        if(viewCache.containsKey(id)){
            viewCache.remove(id);
        }
        viewCache.put(id,view);
    }

    /**
     * Only views are cleared; registered ids stay.
     */
    public static void clearViews(){
        if(viewCache != null){
            viewCache.clear();
        }
    }

    public static View getView(String id){
        View result = null;
        if(viewCache != null && viewCache.get(id) != null){
            result = viewCache.get(id);
        }
        return result;
    }

    /***
     * 返回值对应widgetTypeNames的下标
     */
    public static int typeFromSuffix(String viewId) {
        //容错判断
        int result = -1;
        if (!TextUtils.isEmpty(viewId)) {
            // For example, "collection_ll" ends with "_ll" and gives 0 (LinearLayout), while an
            // unknown suffix gives -1.
            if (viewId.endsWith("_ll")) {
                result = 0;
            } else if (viewId.endsWith("_rl")) {
                result = 1;
            } else if (viewId.endsWith("_iv")) {
                result = 2;
            } else if (viewId.endsWith("_tv")) {
                result = 3;
            }
                else if (viewId.endsWith("_lv")) {//列表属性ListView
                result = 4;
            } else if (viewId.endsWith("_rbg")) {
                result = 5;
            } else if (viewId.endsWith("_rb")) {
                result = 6;
            }
        }
        return result;
    }


    /***
     * 替代实现
     * @return
     */
    public static int generateViewId() {
        int result;
        // View.generateViewId exists from API 17; older devices use a random int from 0 up to
        // Integer.MAX_VALUE - 1 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result =  View.generateViewId();
        } else {
            Random rand = new Random();
            result =  rand.nextInt(Integer.MAX_VALUE);
        }
        return result;
    }

    public static View findAncestorWithId(View child,String parentId){
        View parent = null;
        if(child != null){
            int id = lookupId(parentId);
            // Moves up one parent per call until a view's id equals the registered number, and the
            // child itself counts if it matches. Returns null once the top of the tree is reached
            // without a match.
            if(child.getId() != id){
                //根节点的父节点不是View
                parent = child.getParent() instanceof View ? findAncestorWithId((View)child.getParent(),parentId) : null;
            }else{
                parent = child;
            }
        }
        return parent;
    }
}
