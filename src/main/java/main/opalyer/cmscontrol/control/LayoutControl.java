/*
 * Steps of one layout element: set channel, parse attributes, lay out a view, then bind and
 * release.
 */
package main.opalyer.cmscontrol.control;

import android.view.View;

import java.util.HashMap;

public interface LayoutControl {

    BaseControl setChannel(String value);

    BaseControl parseAttributes(HashMap<String, String> attributes, String layoutType);

    View layoutView(View v, View container);

    void bindTo(View v);

    void release();
}
