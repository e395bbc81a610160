/*
 * Holds the state of a multi-group filter: for each group of options a row of booleans records
 * which options are chosen, and buildParams turns that state into request parameters keyed by each
 * group's name. A group's key is taken from its first option's group field. The works_pub_quarter
 * group starts with nothing chosen, and its picks are appended to the works_pub_time value instead
 * of getting their own key. restoreSelection copies a saved state back in when the shapes match.
 */
package main.opalyer.business.channeltype.fragments.channelall207.screen.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.channeltype.fragments.channelall207.data.FilterItem;

public class ScreenSelection extends DataBase {
    /**
     * groups and selected share indices: selected[i][j] is option j of group i.
     */
    public List<List<FilterItem>> groups;
    public boolean[][] selected; // 选中了哪些
    /**
     * Four flags that are reset with the selection and restored with it.
     */
    public boolean[] flags;

    public ScreenSelection(List<List<FilterItem>> groups) {
        this.groups = groups;
        selected = new boolean[groups.size()][];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = new boolean[groups.get(i).size()];
            // Option 0 starts chosen in every group except works_pub_quarter; an empty group gets
            // an empty row and no default.
            if (selected[i].length >= 1) {
                if (!groups.get(i).get(0).group.equals("works_pub_quarter")) {
                    selected[i][0] = true;
                }
            }

        }
        flags = new boolean[4];
    }

    /**
     * Unlike the constructor, also sets the works_status and works_level defaults. It reads the
     * first option of every group, so each group needs at least one option, works_status at least
     * four and works_level at least two.
     */
    public void initSelection() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = new boolean[groups.get(i).size()];
            if (selected[i].length >= 1) {
                if (!groups.get(i).get(0).group.equals("works_pub_quarter")) {
                    selected[i][0] = true;
                }
            }
            //筛选完结默认选择完结状态
            if (groups.get(i).get(0).group.equals("works_status")) {
                selected[i][0] = false;
                selected[i][3] = true;
            }

            //筛选口味默认选择第二项
            if (groups.get(i).get(0).group.equals("works_level")) {
                selected[i][0] = false;
                selected[i][1] = true;
            }
        }
        flags = new boolean[4];
    }

    /**
     * Counts chosen options other than the first in every group except the last one. With rows
     * [T,F,T] and [F,T] followed by a last group, the result is 2; any exception makes it 0.
     */
    public int countSelected() {
        int result = 0;
        try {
            int groupCount = selected.length;
            for (int i = 0; i < groupCount - 1; i++) {
                int itemCount = selected[i].length;
                for (int j = 0; j < itemCount; j++) {
                    if (j != 0) {
                        if (selected[i][j]) {
                            result++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();

        int groupCount = selected.length;
        for (int i = 0; i < groupCount; i++) {
            if (groups.get(i).size() > 0) {
                String value = "";
                // Builds a comma-joined list of chosen names: with options a, b, c and a, c chosen
                // the value is "a,c", and a group with nothing chosen maps to an empty string.
                if (!TextUtils.equals(groups.get(i).get(0).group, "works_pub_quarter")) {
                    int itemCount = selected[i].length;
                    for (int j = 0; j < itemCount; j++) {
                        if (!TextUtils.isEmpty(value)) {
                            if (selected[i][j]) {
                                value += "," + groups.get(i).get(j).name;
                            }
                        } else {
                            if (selected[i][j]) {
                                value += groups.get(i).get(j).name;
                            }
                        }
                    }
                    params.put(groups.get(i).get(0).group, value);
                }
            }
        }

        // 将选中的季度拼接到发布时间参数上
        int quarterIndex = indexOfGroup("works_pub_quarter");
        if (quarterIndex < 0) {
            return params;
        }
        // pubTime is the works_pub_time value built in the loop above, so a works_pub_time group
        // must exist whenever a works_pub_quarter group does.
        String pubTime = params.get("works_pub_time");
        String pubTimeWithQuarters = pubTime;
        for (int i = 0; i < selected[quarterIndex].length; i++) {
            if (selected[quarterIndex][i]) {
                // With pubTime "2020" and quarters named Q1 and Q2 chosen, the value becomes
                // "2020Q1Q2" because no comma appears; once the value holds a comma, each quarter
                // adds a comma, pubTime and its name.
                if (pubTimeWithQuarters.contains(",")) {
                    pubTimeWithQuarters += "," + pubTime + groups.get(quarterIndex).get(i).name;
                } else {
                    pubTimeWithQuarters += groups.get(quarterIndex).get(i).name;
                }
            }
        }
        params.put("works_pub_time", pubTimeWithQuarters);
        return params;
    }

    /**
     * Matches on each group's first option, skips empty groups and returns -1 when no group
     * matches or groups is null.
     */
    public int indexOfGroup(String group) {
        int index = -1;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).size() >= 1) {
                    if (groups.get(i).get(0).group.equals(group)) {
                        return i;
                    }
                }
            }
        }
        return index;
    }


    /**
     * Copies only rows whose length matches, so a saved state from a different filter layout is
     * partly or wholly ignored; flags are copied only when both arrays have the same length.
     */
    public void restoreSelection(boolean[][] backSelected, boolean[] backFlags) {
        if (backSelected != null && backFlags != null) {
            if (selected != null && flags != null) {
                if (backSelected.length == selected.length) {
                    for (int i = 0; i < backSelected.length; i++) {
                        if (backSelected[i] != null && backSelected[i].length == selected[i].length) {
                            for (int j = 0; j < selected[i].length; j++) {
                                selected[i][j] = backSelected[i][j];
                            }
                        }
                    }
                }
                if (backFlags.length == flags.length) {
                    for (int i = 0; i < backFlags.length; i++) {
                        flags[i] = backFlags[i];
                    }
                }
            }
        }
    }
}
