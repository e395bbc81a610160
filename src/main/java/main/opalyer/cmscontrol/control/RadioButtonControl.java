/*
 * Builds a styled RadioButton that, when checked, fills a RecyclerView elsewhere in the layout.
 * Parsing reads text, color, size, check state, drawable and data-source attributes, then loads
 * the style and derives state colors and drawables from it. layoutView applies them, creates a
 * CmsPresenter when dataUrl is set, and calls onViewReady, which installs a check listener for
 * three-part "change" click actions. On each check, loadItems fetches remote data through the
 * presenter or reads local elements, and updateAdapter pushes the list into the target
 * RecyclerView's LoopRecyclerAdapter.
 */
package main.opalyer.cmscontrol.control;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.cmscontrol.ControlUtils;
import main.opalyer.cmscontrol.layout.CmsRefreshTracker;
import main.opalyer.cmscontrol.layout.LayoutParser;
import main.opalyer.cmscontrol.layout.PageInfo;
import main.opalyer.cmscontrol.contract.CmsPresenter;
import main.opalyer.cmscontrol.contract.CmsView;
import main.opalyer.util.NumberParser;

/**
 * RadioButton Control
 */
public class RadioButtonControl extends BaseControl implements CmsView {

    /**
     * The created button, kept so updateAdapter can search its ancestors for the target list.
     */
    private View buttonView;

    public String text;

    public String textColor;

    /**
     * text colors per state, taken from the style config
     */
    public ColorStateList textColorStates;

    /**
     * Text size in dip; a style item's textColorHint replaces it unless that hint is "init".
     */
    public int textSize;

    public String checked;

    public String drawableLeft;

    public String drawableTop;

    public String drawableRight;

    public String drawableBottom;

    /**
     * Ordered left, top, right, bottom, matching the argument order of setCompoundDrawables.
     */
    public Drawable[] compoundDrawables = new Drawable[4];

    /**
     * here is a states drawable wrapper
     */
    public StateListDrawable backgroundStates;

    public String maxItems;

    public String itemDataFileName;

    public String dataSource;

    public String dataUrl;

    /**
     * Created only when dataUrl is set; loadItems reads local data while it is null.
     */
    private CmsPresenter itemAdapter;

    /**
     * clickAction split on commas; used only with exactly three parts and "change" first. Example:
     * "change,a,b" makes a the id passed to findAncestorWithId and b the key for
     * CmsRefreshTracker.lookupId and parseCounts.
     */
    public String[] checkParts;

    @Override
    public BaseControl parseAttributes(HashMap<String, String> properties, String layoutType) {
        return this.parseRadioButtonAttributes(properties, layoutType);
    }

    @Override
    public void onViewReady(View view) {
        // The listener is attached only when clickAction matches; otherwise checking triggers no
        // loading here.
        if (view instanceof RadioButton) {

            if (!TextUtils.isEmpty(clickAction)) {
                checkParts = clickAction.split(",");
                if (checkParts.length == 3) {
                    if (TextUtils.equals("change", checkParts[0])) {
                        ((RadioButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Data loads only on becoming checked, while the click tracking
                                // below runs on both check and uncheck. The screen properties plus
                                // profile_name go onto the view first; a failure there is printed
                                // and loading still goes ahead.
                                if (isChecked) {
                                    DebugLog.logDebug("OgRadioButton", "选中一个" + buttonView.getId());
                                    try {
                                        HashMap<String, String> hashMap = SensorsTracker.getLastScreenProperties();
                                        hashMap.put("profile_name", profileName);
                                        SensorsTracker.setViewPropsFromMap(view, hashMap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    loadItems();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Attributes are read before loadStyle and applyStateDrawables, because those check textColor,
     * background and the drawable fields to decide what the style may supply.
     */
    public RadioButtonControl parseRadioButtonAttributes(HashMap<String, String> properties, String layoutType) {
        this.layoutType = layoutType;
        super.parseAttributes(properties, layoutType);
        text = getAttribute(properties, "text");
        textColor = getAttribute(properties, "textColor");
        textSize = NumberParser.parseInt(getAttribute(properties, "textSize"));
        checked = getAttribute(properties, "check");
        drawableLeft = getAttribute(properties, "drawable_left");
        drawableTop = getAttribute(properties, "drawable_top");
        drawableRight = getAttribute(properties, "drawable_right");
        drawableBottom = getAttribute(properties, "drawable_bottom");
        itemDataFileName = getAttribute(properties, "item_data_file_name");
        dataSource = getAttribute(properties, "data_source");
        maxItems = getAttribute(properties, "max_items");
        dataUrl = getAttribute(properties, "data_url");
        loadStyle(this.layoutType);
        applyStateDrawables();
        return this;

    }

    public void applyStateDrawables() {
        // Style values apply only when the loaded style has exactly two items; otherwise the
        // attributes stand and compoundDrawables stays an array of four nulls.
        if (styleConfig != null && styleConfig.items != null && styleConfig.items.length == 2) {
            if (!TextUtils.equals("init", styleConfig.items[0].textColorHint)) {
                textSize = NumberParser.parseInt(styleConfig.items[0].textColorHint);
            }
            if (TextUtils.isEmpty(textColor)) {
                if (!TextUtils.equals("init", styleConfig.items[0].textColor)) {
                    textColor = styleConfig.items[0].textColor;
                }
                // textColorStates is filled only when no textColor attribute was given, and
                // layoutView prefers it over textColor.
                textColorStates = styleConfig.getColorStateList();
            }
            if (TextUtils.isEmpty(background)) {
                backgroundStates = styleConfig.getStateListDrawable();
            }
            if (TextUtils.isEmpty(drawableLeft) && TextUtils.isEmpty(drawableRight) && TextUtils.isEmpty(drawableTop) && TextUtils.isEmpty(drawableBottom)) {
                // With no drawable attribute at all, the style supplies every compound drawable;
                // if any one is set, all four come from the attributes instead.
                compoundDrawables = styleConfig.getStateDrawables();
            } else {

                compoundDrawables[0] = MyApplication.appContext.getResources().getDrawable(ControlUtils.parseImageResource(drawableLeft));
                compoundDrawables[1] = MyApplication.appContext.getResources().getDrawable(ControlUtils.parseImageResource(drawableTop));
                compoundDrawables[2] = MyApplication.appContext.getResources().getDrawable(ControlUtils.parseImageResource(drawableRight));
                compoundDrawables[3] = MyApplication.appContext.getResources().getDrawable(ControlUtils.parseImageResource(drawableBottom));
                // Bounds are set from the intrinsic size because setCompoundDrawables draws with
                // each drawable's own bounds.
                for (Drawable drawable : compoundDrawables) {
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                }


            }
        }

    }

    @Override
    public View layoutView(View layout, View view) {
        RadioButton radioButton = new RadioButton(layout.getContext());
        super.layoutView(layout, radioButton);
        // A transparent button drawable hides the radio circle so only text, background and
        // compound drawables show.
        radioButton.setButtonDrawable(new ColorDrawable(ResourceHelper.getColor2(R.color.transparent)));

        if (!TextUtils.isEmpty(text)) {
            radioButton.setText(text);
        }

        if (textColorStates != null) {
            radioButton.setTextColor(textColorStates);
        } else {
            radioButton.setTextColor(ControlUtils.parseColor(textColor));
        }
        if (backgroundStates != null) {
            radioButton.setBackgroundDrawable(backgroundStates);
        }
        if (compoundDrawables != null) {
            radioButton.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }

        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Only the exact string "true" checks the button.
        if (TextUtils.equals(checked, "true")) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }

        // Remote loading needs a presenter with this control attached as its view; a button that
        // starts checked loads at once instead of waiting for a check change.
        if (!TextUtils.isEmpty(dataUrl)) {
            itemAdapter = new CmsPresenter();
            itemAdapter.attachCmsView(this);
            if (radioButton.isChecked()) {
                loadItems();
            }
        }
        // Stored before onViewReady so later loads can find the RecyclerView from this button.
        buttonView = radioButton;
        onViewReady(radioButton);
        return radioButton;
    }

    /**
     * With no dataUrl or presenter, elements come from LayoutParser using layoutType, dataSource
     * and maxItems.
     */
    private void loadItems() {
        if (!TextUtils.isEmpty(dataUrl) && itemAdapter != null) {
            itemAdapter.loadCmsData(dataUrl, channelId);
        } else {
            List<HashMap<String, String>> elements = new LayoutParser().readElements(layoutType, dataSource, maxItems);
            updateAdapter(elements);
        }
    }


    /**
     * Fills the list from the loaded CMS json, falling back to the local data.
     */
    public void reloadItems(String json) {
        // Needs checkParts from a matching clickAction, since checkParts[2] selects the records in
        // the json; an empty json or an empty record list both lead to the local elements.
        if (!TextUtils.isEmpty(json)) {
            PageInfo pageInfo = ChannelTagControl.parseCounts(checkParts[2], json, "6");
            if (pageInfo.getRecords().isEmpty()) {
                List<HashMap<String, String>> elements = new LayoutParser().readElements(layoutType, dataSource, maxItems);
                updateAdapter(elements);
            } else {
                updateAdapter(pageInfo.getRecords());
            }
        } else {
            List<HashMap<String, String>> elements = new LayoutParser().readElements(layoutType, dataSource, maxItems);
            updateAdapter(elements);
        }
    }

    /**
     * Does nothing when no RecyclerView is found; when one is found, the cast requires its adapter
     * to be a CarouselControl.LoopRecyclerAdapter.
     */
    private void updateAdapter(List<HashMap<String, String>> data) {
        View recycleView = findRecyclerView(buttonView);
        if (recycleView != null && recycleView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) recycleView;
            CarouselControl.LoopRecyclerAdapter adapter = (CarouselControl.LoopRecyclerAdapter) recyclerView.getAdapter();
            adapter.setData(data);
            // scrollToPosition(0) is called only for adapters whose loop flag is false.
            if (!adapter.loop) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Returns null unless clickAction had three parts; any exception on the way, a null parent
     * included, is printed and also yields null.
     */
    private View findRecyclerView(View buttonView) {
        View recyclerView = null;
        try {
            if (checkParts != null && checkParts.length == 3) {
                View parent = findParentView(buttonView);
                //获取recycler ID
                int recyclerId = CmsRefreshTracker.lookupId(checkParts[2]);
                recyclerView = parent.findViewById(recyclerId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recyclerView;
    }

    /**
     * Walks up from the view to the ancestor matched by checkParts[1].
     */
    private View findParentView(View view) {
        return CmsRefreshTracker.findAncestorWithId(view, checkParts[1]);
    }

    /**
     * The CmsView callbacks for messages and loading dialogs are empty, so errors and progress
     * show nothing for this control.
     */
    @Override
    public void showMsg(String err) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }


}
