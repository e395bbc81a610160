/*
 * Holds one year's label and its selectable options, built as weeks or as quarters depending on
 * the constructor; each option pairs a display label with its number.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;

/**
 * 年度实体
 */

public class TimeSelectorGroup {
    public String label;
    public int year;
    public int minWeek;
    public int maxWeek;
    /**
     * Set only by the quarter constructor; null for week groups, whose minWeek and maxWeek stay
     * unused by quarter groups.
     */
    private List<Integer> quarters;
    public List<TimeSelectorOption> items;

    public TimeSelectorGroup(int year, int minWeek, int maxWeek) {
        this.label = year + ResourceHelper.getString2(R.string.year);
        this.year = year;
        this.minWeek = minWeek;
        this.maxWeek = maxWeek;
        this.items = new ArrayList<>();

        // 初始化周数据
        populateWeeks();
    }

    public TimeSelectorGroup(int year, List<Integer> quarters) {
        this.label = year + ResourceHelper.getString2(R.string.year);
        this.year = year;
        this.quarters = quarters;
        // 初始化季度数据
        this.items = new ArrayList<>();
        populateQuarters();
    }

    /**
     * Adds one option per week from maxWeek down to minWeek: minWeek 3 and maxWeek 5 give options
     * 5, 4, 3, each valued by its week number. If minWeek is above maxWeek, nothing is added.
     */
    private TimeSelectorGroup populateWeeks() {
        for (int i = maxWeek; i >= minWeek; i--) {
            // 按照最大值到最小值依次添加，意味着最新的周数显示在最前面
            items.add(new TimeSelectorOption(i + ResourceHelper.getString2(R.string.week), i));
        }
        return this;
    }

    /**
     * Adds one option per quarter in list order, labelled as the No_ string, the number and the
     * quarter string joined by spaces, and valued by that number.
     */
    private TimeSelectorGroup populateQuarters() {
        for (int i = 0; i < quarters.size(); i++) {
            items.add(new TimeSelectorOption(ResourceHelper.getString2(R.string.No_) + " " + String.valueOf(quarters.get(i)) + " " + ResourceHelper.getString2(R.string.quarter), quarters.get(i)));
        }
        return this;
    }

    public static class TimeSelectorOption {
        public String label;
        public int value;

        public TimeSelectorOption(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }
}
