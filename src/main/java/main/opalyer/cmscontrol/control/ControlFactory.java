/*
 * Chooses the LayoutControl subclass for a layout element and returns a new instance that has not
 * been parsed yet. The caller then configures it with setChannel and parseAttributes and builds
 * the view with layoutView.
 */
package main.opalyer.cmscontrol.control;

import android.text.TextUtils;

import main.opalyer.cmscontrol.layout.CmsRefreshTracker;

/**
 * Maps a layout tag name to its control, comparing case-insensitively against
 * CmsRefreshTracker.widgetTypeNames.
 */
public class ControlFactory {

    /**
     * name must not be null. Indexes 2 and 8 both give CornerImageControl, and indexes 3 and 7
     * both give TextControl, so widgetTypeNames needs at least 12 entries.
     */
    public static LayoutControl createControl(String name) {
        name = name.toLowerCase();
        LayoutControl control = null;
        if (TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[0].toLowerCase())) {
            control = new LinearControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[1].toLowerCase())) {
            control = new RelativeLayoutControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[2].toLowerCase()) || TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[8].toLowerCase())) {
            control = new CornerImageControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[3].toLowerCase()) || TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[7].toLowerCase())) {
            control = new TextControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[4].toLowerCase())) {
            control = new CarouselControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[5].toLowerCase())) {
            control = new RadioGroupControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[6].toLowerCase())) {
            control = new RadioButtonControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[9].toLowerCase())) {
            control = new HorizontalScrollControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[10].toLowerCase())) {
            control = new ChannelTagControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.widgetTypeNames[11].toLowerCase())) {
            control = new IndicatorControl();
        } else {
            // Unknown names fall back to LinearControl, so the result is never null.
            control = new LinearControl();
        }
        return control;
    }

}
