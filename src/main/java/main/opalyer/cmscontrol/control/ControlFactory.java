package main.opalyer.cmscontrol.control;

import android.text.TextUtils;

import main.opalyer.cmscontrol.layout.CmsRefreshTracker;

/**
 * Maps a layout tag name to its control, comparing case-insensitively against
 * CmsRefreshTracker.controlTags.
 */
public class ControlFactory {

    public static LayoutControl createControl(String name) {
        name = name.toLowerCase();
        LayoutControl control = null;
        // Indexes into controlTags fix the mapping; reordering that array changes which control
        // each tag builds.
        if (TextUtils.equals(name, CmsRefreshTracker.controlTags[0].toLowerCase())) {
            control = new DefaultControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.controlTags[1].toLowerCase())) {
            control = new RelativeLayoutControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.controlTags[2].toLowerCase()) || TextUtils.equals(name, CmsRefreshTracker.controlTags[8].toLowerCase())) {
            control = new ViewPagerControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.controlTags[3].toLowerCase()) || TextUtils.equals(name, CmsRefreshTracker.controlTags[7].toLowerCase())) {
            control = new RecyclerListControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.controlTags[4].toLowerCase())) {
            control = new CarouselControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.controlTags[5].toLowerCase())) {
            control = new TagControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.controlTags[6].toLowerCase())) {
            control = new TextControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.controlTags[9].toLowerCase())) {
            control = new ImageControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.controlTags[10].toLowerCase())) {
            control = new ChannelTagControl();
        } else if (TextUtils.equals(name, CmsRefreshTracker.controlTags[11].toLowerCase())) {
            control = new RecyclerSubscriptControl();
        } else {
            control = new DefaultControl();
        }
        return control;
    }

}
