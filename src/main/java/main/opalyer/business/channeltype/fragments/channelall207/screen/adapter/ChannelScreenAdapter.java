/*
 * Renders one row per filter group and records picks in two arrays that the panel view reads and
 * fills directly: selected holds one flag per option, and groupSelected holds four flags saying
 * which quarter options are offered. Ordinary groups become checkboxes whose first option excludes
 * the rest; the year and quarter groups become radio groups. Choosing a year clears the quarter
 * row, recomputes groupSelected from the current date and rebinds that row, which collapses when
 * no quarter is offered. Each tap edits the arrays and rebinds a row, and binding rebuilds the
 * row's buttons from the arrays.
 */
package main.opalyer.business.channeltype.fragments.channelall207.screen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.channeltype.fragments.channelall207.data.FilterItem;
import main.opalyer.util.DateUtils;

public class ChannelScreenAdapter extends RecyclerView.Adapter {

    private String tag = "ChannelScreenAdapter";
    private List<List<FilterItem>> data;
    private String titles[];
    /**
     * Rows run parallel to data, one flag per option; public because the view copies them when
     * saving.
     */
    public boolean selected[][];
    /**
     * Indexed by option position in the quarter row: a false entry keeps that quarter button out
     * of the row. Fixed at four entries, so quarter options past index 3 are never shown.
     */
    public boolean groupSelected[];
    private Context context;
    /**
     * When true, bind scrolls each row back to its start. Every tap listener clears it so that the
     * rebind it triggers keeps the user's scroll position.
     */
    private boolean scrollOnBind;

    public ChannelScreenAdapter(Context context, List<List<FilterItem>> data) {
        this.context = context;
        this.data = data;
        // Row titles are looked up by row position, so this array needs at least as many entries
        // as data has groups.
        titles = context.getResources().getStringArray(R.array.screen_con_text);

        this.data = data;
        selected = new boolean[data.size()][];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = new boolean[data.get(i).size()];
            // Default picks: the first option of each row, except the quarter row, which starts
            // with nothing chosen. An empty row gets an empty array and no default.
            if (selected[i].length >= 1 && !data.get(i).get(0).group.equals("works_pub_quarter")) {
                selected[i][0] = true;
            }
        }
        // All false, so no quarter is offered until a year is chosen.
        groupSelected = new boolean[4];
        scrollOnBind = true;
    }

    public void setScrollOnBind(boolean scrollOnBind) {
        this.scrollOnBind = scrollOnBind;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_all_head_new_item, parent, false);
        return new ScreenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;

        ((ScreenViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Called after a radio option is checked. For any row except the year row it just rebinds that
     * row; for the year row it resets the quarter row and rebinds that row instead.
     */
    private void refreshItem(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= data.size() || data.get(groupPosition).size() < 1)
            return;
        //年份联动季度

        if (TextUtils.equals(data.get(groupPosition).get(0).group, "works_pub_time")) {
            // Without a quarter group there is nothing to link, so only the year row is refreshed.
            int quarterIndex = findGroupIndex("works_pub_quarter");
            if (quarterIndex < 0) {
                notifyItemChanged(groupPosition);
                return;
            }
            for (int i = 0; i < selected[quarterIndex].length; i++) {
                selected[quarterIndex][i] = false;
            }
            // The year option's name must be a whole number, or Integer.valueOf throws
            // NumberFormatException.
            int year = Integer.valueOf(data.get(groupPosition).get(childPosition).name);
            int currentYear = DateUtils.getYear();

            // Offers quarter options up to the current quarter: if DateUtils.getQuarter returns 1,
            // indices 0 and 1 become true and 2 and 3 false. A year name of 1 offers none, which
            // collapses the quarter row; any other year offers all four.
            if (currentYear == year) {
                int quarter = DateUtils.getQuarter();
                for (int i = 0; i < groupSelected.length; i++) {
                    groupSelected[i] = i > quarter ? false : true;
                }
            } else if (year == 1) {
                for (int i = 0; i < groupSelected.length; i++) {
                    groupSelected[i] = false;
                }
            } else {
                for (int i = 0; i < groupSelected.length; i++) {
                    groupSelected[i] = true;
                }
            }
            notifyItemChanged(quarterIndex);
        } else
            notifyItemChanged(groupPosition);
    }

    /**
     * Matches on the group of each row's first option and returns the first hit, or -1 when data
     * is null or no row matches. Empty rows are skipped.
     */
    public int findGroupIndex(String group) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).size() >= 1 && data.get(i).get(0).group.equals(group))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Copies values element by element into the existing arrays, so later edits here do not write
     * into the arrays passed in. Nothing is copied if any array is null, and a mismatched row
     * count skips all of selected.
     */
    public void restoreSelection(boolean[][] selected, boolean[] groupSelected) {
        if (selected != null && groupSelected != null && this.selected != null && this.groupSelected != null) {
            if (selected.length == this.selected.length) {
                for (int i = 0, length = selected.length; i < length; i++) {
                    int rowLength = selected[i].length;
                    // A saved row whose length differs from this row's length is skipped.
                    if (rowLength == this.selected[i].length) {
                        for (int j = 0; j < rowLength; j++) {
                            this.selected[i][j] = selected[i][j];
                        }
                    }
                }
            }
            if (groupSelected.length == this.groupSelected.length) {
                for (int i = 0; i < groupSelected.length; i++) {
                    this.groupSelected[i] = groupSelected[i];
                }
            }
        }
    }

    /**
     * Unlike restoreSelection, this allocates new arrays, so references to the old ones held
     * elsewhere keep the old values. The defaults match the constructor's, and callers must rebind
     * afterwards.
     */
    public void resetSelection() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = new boolean[data.get(i).size()];
            if (selected[i].length >= 1 && !data.get(i).get(0).group.equals("works_pub_quarter")) {
                selected[i][0] = true;
            }
        }
        groupSelected = new boolean[4];
    }

    public class ScreenViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private HorizontalScrollView scrollView;
        private LinearLayout optionContainer;
        private LinearLayout sortLayout;

        public ScreenViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.screen_tv);
            scrollView = (HorizontalScrollView) itemView.findViewById(R.id.scroll_view);
            optionContainer = (LinearLayout) itemView.findViewById(R.id.secelt_screen_ll);
            sortLayout = (LinearLayout) itemView.findViewById(R.id.chanel_all_head_sort_lv);
        }

        /**
         * Rebuilds the row's buttons from scratch on every bind, taking their checked state from
         * the arrays, which is why each listener only edits the arrays and requests a rebind.
         */
        public void bind(int position) {
            if (position < 0 || position >= data.size())
                return;

            // Titles may carry | characters, which are removed for display.
            title.setText(titles[position].replaceAll("\\|", ""));
            List<FilterItem> options = data.get(position);
            optionContainer.removeAllViews();
            if (scrollOnBind)
                scrollView.scrollTo(0, 0);
            if (position >= 0 && position < data.size()) {
                // Reads the first option, so a row must not be empty here.
                if (!data.get(position).get(0).group.equals("works_pub_time") && !data.get(position).get(0).group.equals("works_pub_quarter")) {
                    setExpanded(sortLayout, true);
                    for (int i = 0; i < options.size(); i++) {
                        CheckBox checkBox;
                        LinearLayout.LayoutParams params;
                        checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.screen_cb, null);
                        params = new LinearLayout.LayoutParams(-2, -2);
                        params.setMargins(0, 0, ResourceHelper.dpToPx(10f, context), 0);
                        checkBox.setLayoutParams(params);
                        // Ids combine row and option, e.g. row 2 option 5 gets 205; they stay
                        // distinct while a row has fewer than 100 options.
                        checkBox.setId((position) * 100 + i);
                        checkBox.setText(options.get(i).value);
                        // The checked state is set before the listener is attached, so binding
                        // does not count as a tap.
                        checkBox.setChecked(selected[position][i]);
                        checkBox.setOnCheckedChangeListener(new GroupCheckListener(position, i));
                        optionContainer.addView(checkBox);
                    }
                } else {
                    if (TextUtils.equals(options.get(0).group, "works_pub_quarter")) {
                        // The quarter row collapses to zero height when groupSelected offers no
                        // quarter, e.g. before any year is chosen.
                        if (!hasAnySelected())
                            setExpanded(sortLayout, false);
                        else
                            setExpanded(sortLayout, true);
                    } else
                        setExpanded(sortLayout, true);

                    RadioGroup radioGroup = new RadioGroup(context);
                    radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                    for (int i = 0; i < options.size(); i++) {

                        RadioButton radioButton;
                        RadioGroup.LayoutParams params;

                        radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.screen_rb, null);
                        params = new RadioGroup.LayoutParams(-2, -2);
                        params.setMargins(0, 0, ResourceHelper.dpToPx(10f, context), 0);
                        radioButton.setLayoutParams(params);
                        radioButton.setId((position) * 100 + i);
                        radioButton.setText(options.get(i).value);
                        radioButton.setChecked(selected[position][i]);

                        if (TextUtils.equals(options.get(i).group, "works_pub_quarter")) {
                            // Quarter options not offered are skipped entirely, so they are never
                            // added to the group.
                            if (i < 0 || i >= groupSelected.length || !groupSelected[i])
                                continue;
                            // Only the quarter button that is already chosen gets a click
                            // listener, which lets a second tap on it clear the choice. A radio
                            // button cannot be unchecked by tapping it.
                            if (selected[position][i]) {
                                DebugLog.logDebug(tag, "selects:" + position + "__pos:" + i);
                                radioButton.setOnClickListener(new ButtonClickListener(position, i));
                            }
                            radioButton.setOnCheckedChangeListener(new ButtonCheckListener(position, i));
                            radioGroup.addView(radioButton);
                        } else {
                            radioButton.setOnCheckedChangeListener(new ButtonCheckListener(position, i));
                            radioGroup.addView(radioButton);
                        }

                    }
                    optionContainer.addView(radioGroup);
                }
            }
        }

        /**
         * Expands or collapses by swapping in new layout params: wrap content both ways, or zero
         * height.
         */
        private void setExpanded(LinearLayout l, boolean value) {
            if (value) {
                l.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            } else {
                l.setLayoutParams(new LinearLayout.LayoutParams(-2, 0));
            }
        }

        private boolean hasAnySelected() {
            boolean result = false;
            if (groupSelected.length < 1)
                return false;
            for (int i = 0; i < groupSelected.length; i++) {
                if (groupSelected[i]) {
                    result = true;
                    break;
                }
            }
            return result;
        }

        public boolean hasSelectedInGroup(int position, int radioIndex) {
            boolean result = false;
            for (int i = 0; i < selected[position].length; i++) {
                if (selected[position][i]) {
                    result = true;
                    break;
                }
            }
            return result;
        }

        /**
         * Checkbox rule for ordinary rows, where option 0 excludes the others. The constructor
         * takes the row first and the option second.
         */
        public class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {

            int position;
            int group;

            public GroupCheckListener(int group, int position) {
                this.position = position;
                this.group = group;
            }

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                scrollOnBind = false;

                // Example with options 0, 1 and 2 starting at [true,false,false]: checking 2 gives
                // [false,false,true]; unchecking 2 then leaves nothing set, so option 0 comes
                // back, giving [true,false,false].
                if (isChecked) {
                    if (position == 0) {
                        for (int i = 0; i < selected[group].length; i++) {
                            selected[group][i] = i == 0;
                        }
                    } else {
                        if (group >= 0 && group < selected.length && position >= 0 && position < selected[group].length)
                            selected[group][position] = true;
                        selected[group][0] = false;
                    }
                } else {
                    if (group >= 0 && group < selected.length && position >= 0 && position < selected[group].length)
                        selected[group][position] = false;

                    if (!hasSelectedInGroup(group, position)) {
                        selected[group][0] = true;
                    }
                }
                try {
                    // Rebinds the row so the checkboxes show the corrected flags.
                    notifyItemChanged(group);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        }

        /**
         * Radio rule for the year and quarter rows: the group keeps one button checked, and the
         * button it unchecks fires false here, clearing its flag.
         */
        public class ButtonCheckListener implements RadioButton.OnCheckedChangeListener {

            int position;
            int group;

            public ButtonCheckListener(int group, int position) {
                this.position = position;
                this.group = group;
            }

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                DebugLog.logDebug(tag, "onCheckedChanged:" + group + "__pos:" + position);
                scrollOnBind = false;
                if (isChecked) {
                    //年份季度联动
                    if (group >= 0 && group < selected.length && position >= 0 && position < selected[group].length)
                        selected[group][position] = true;
                    refreshItem(group, position);
                } else {
                    if (group >= 0 && group < selected.length && position >= 0 && position < selected[group].length)
                        selected[group][position] = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        }

        /**
         * Attached only to the chosen quarter button; a repeat tap clears the whole quarter row.
         */
        public class ButtonClickListener implements View.OnClickListener {

            int position;
            int group;

            public ButtonClickListener(int group, int position) {
                this.position = position;
                this.group = group;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                DebugLog.logDebug(tag, "ClickEvent:" + group + "__pos:" + position);

                if (view instanceof CompoundButton) {
                    scrollOnBind = false;
                    if (hasSelectedInGroup(group, position)) {
                        for (int i = 0; i < selected[group].length; i++) {
                            selected[group][i] = false;
                        }
                        // yearIndex holds the index of the quarter row, which is rebound to show
                        // no quarter chosen.
                        int yearIndex = findGroupIndex("works_pub_quarter");
                        notifyItemChanged(yearIndex);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}
