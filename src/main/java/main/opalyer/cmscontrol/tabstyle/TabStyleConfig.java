/*
 * Holds named tab styles and turns each into Android state lists for checked and unchecked tabs.
 * loadStyle hands the styles map to LayoutParser.readChildStyles, and getStyle looks entries up by
 * name. Each TabStyle has two TabStyleItem entries: the first is used for the unchecked state and
 * the second for the checked state. The string init marks a value as unset. A value names a
 * drawable resource when ControlUtils.findResourceId finds one; otherwise it is read as a color.
 */
package main.opalyer.cmscontrol.tabstyle;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.util.HashMap;

import main.opalyer.MyApplication;
import com.dalveto.R;
import main.opalyer.cmscontrol.ControlUtils;
import main.opalyer.cmscontrol.layout.LayoutParser;

/**
 * tabstyle配置
 *
 */
public class TabStyleConfig {
    /**
     * Keyed by style name; getStyle returns null for a name that is not present.
     */
    public HashMap<String, TabStyle> styles = new HashMap<>();

    /**
     * 获取style
     */
    public TabStyle getStyle(String name) {
        return styles == null ? null : styles.get(name);
    }

    /**
     * 加载style到styles中
     */
    public void loadStyle(String prifix, String name) {
        // A new parser is made on each call and is given the prefix, the name and this object's
        // styles map.
        LayoutParser parser = new LayoutParser();
        parser.readChildStyles(prifix, name, styles);
    }

    public static class TabStyle {
        /**
         * stlye的名称
         */
        public String name;
        /**
         * Index 0 holds the unchecked values and index 1 the checked values. The methods below use
         * them only when the array has exactly two entries.
         */
        public TabStyleItem[] items;

        public TabStyle() {
            name = "";
            // Both slots start null, so both items have to be set before getStateDrawables runs.
            items = new TabStyleItem[2];
        }

        /**
         * 获取stateListDrawable
         *
         * @return 每个位置对应的StateListDrawable, 未设置的位置为null
         */
        public StateListDrawable[] getStateDrawables() {
            // Returns four separate drawables, one per stateValues slot, each combining the
            // unchecked value from items[0] with the checked value from items[1].
            StateListDrawable[] array = new StateListDrawable[4];
            array[0] = null;
            array[1] = null;
            array[2] = null;
            array[3] = null;
            if (items == null || items.length != 2) {
                return array;
            }
            for (int i = 0; i < array.length; ++i) {
                // Only items[0] decides whether a slot is skipped; if items[1] still holds "init"
                // for that slot, no checked state is added.
                if (TextUtils.equals("init", items[0].stateValues[i])) {
                    continue;
                }
                StateListDrawable stateListDrawable = new StateListDrawable();
                array[i] = stateListDrawable;
                // The value is first tried as a drawable resource name. -1 means none was found,
                // and the value is then parsed as a decimal integer color; for example, -16777216
                // gives opaque black. A string that is neither throws NumberFormatException out of
                // this method.
                int drawableId = ControlUtils.findResourceId(items[0].stateValues[i], R.drawable.class);
                if (drawableId == -1) {
                    int color = Integer.valueOf(items[0].stateValues[i]);
                    // The minus sign before state_checked makes this entry match only when the
                    // view is not checked.
                    stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, new ColorDrawable(color));
                } else {
                    stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, MyApplication.appContext.getResources().getDrawable(drawableId));
                }
                if (TextUtils.equals("init", items[1].stateValues[i])) {
                    continue;
                }
                drawableId = ControlUtils.findResourceId(items[1].stateValues[i], R.drawable.class);
                if (drawableId == -1) {
                    int color = Integer.valueOf(items[1].stateValues[i]);
                    stateListDrawable.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(color));
                } else {
                    stateListDrawable.addState(new int[]{android.R.attr.state_checked}, MyApplication.appContext.getResources().getDrawable(drawableId));
                }
            }
            return array;
        }

        /**
         * 获取stateListDrawable
         */
        public StateListDrawable getStateListDrawable() {
            // Uses colorPair: slot 1 as the drawable name and slot 0 as a Color.parseColor string
            // such as #FF0000. Each state sits in its own try, so a bad value drops only that
            // state and the drawable is still returned.
            StateListDrawable stateListDrawable = null;
            try {
                stateListDrawable = new StateListDrawable();
                if (items != null && items.length == 2) {
                    try {
                        int drawableId = ControlUtils.findResourceId(items[0].colorPair[1], R.drawable.class);
                        if (drawableId == -1) {
                            int color = Color.parseColor(items[0].colorPair[0]);
                            stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, new ColorDrawable(color));
                        } else {
                            stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, MyApplication.appContext.getResources().getDrawable(drawableId));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        int drawableId = ControlUtils.findResourceId(items[1].colorPair[1], R.drawable.class);
                        if (drawableId == -1) {
                            int color = Color.parseColor(items[1].colorPair[0]);
                            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(color));
                        } else {
                            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, MyApplication.appContext.getResources().getDrawable(drawableId));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure outside the inner tries yields null instead of a partial drawable.
                stateListDrawable = null;
            }
            return stateListDrawable;
        }
        /**
         * The unchecked spec comes first, and ColorStateList returns the color of the first spec
         * that matches the view's state.
         */
        public ColorStateList getColorStateList(){
            ColorStateList colorStateList = null;
            try {
                // Entries left at init, or that fail to parse, stay 0, which is fully transparent.
                int[] colors = new int[2];
                int states[][] = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
                if (items != null) {

                    if (items.length == 2) {
                        try {
                            if (!TextUtils.equals(items[0].textColor, "init")) {
                                colors[0] = Color.parseColor(items[0].textColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!TextUtils.equals(items[1].textColor, "init")) {
                                colors[1] = Color.parseColor(items[1].textColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Built only for exactly two items; otherwise the method returns null.
                        colorStateList = new ColorStateList(states, colors);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return colorStateList;
        }
    }

    public static class TabStyleItem {
        /**
         * set backgroud stle
         */
        public String[] colorPair;
        public String enabledFlag;
        public String textColor;
        public String textColorHint;
        public String[] stateValues;

        /**
         * Every string starts as init, the marker the TabStyle methods treat as unset.
         */
        public TabStyleItem() {
            colorPair = new String[2];
            colorPair[0] = "init";
            colorPair[1] = "init";
            stateValues = new String[4];
            stateValues[0] = "init";
            stateValues[1] = "init";
            stateValues[2] = "init";
            stateValues[3] = "init";
            enabledFlag = "false";
            textColor = "init";
            textColorHint = "init";
        }
    }
}
