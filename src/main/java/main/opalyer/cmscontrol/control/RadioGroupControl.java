/*
 * Creates a RadioGroup from parsed attributes: parseRadioGroupAttributes stores layoutType, runs
 * the base parse and reads orientation, and layoutView applies the base layout and then that
 * orientation.
 */
package main.opalyer.cmscontrol.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.HashMap;

public class RadioGroupControl extends BaseControl {

    public String orientation;

    @Override
    public BaseControl parseAttributes(HashMap<String, String> properties, String layoutType) {
        return this.parseRadioGroupAttributes(properties, layoutType);
    }

    public RadioGroupControl parseRadioGroupAttributes(HashMap<String, String> properties, String layoutType) {
        // layoutType is set before the base parse, as in the other controls.
        this.layoutType = layoutType;
        super.parseAttributes(properties, layoutType);
        orientation = getAttribute(properties, "orientation");
        return this;
    }

    @Override
    public View layoutView(View layout, View view) {
        RadioGroup radioGroup = new RadioGroup(layout.getContext());

        super.layoutView(layout, radioGroup);

        // Only the exact value "vertical" stacks the buttons vertically; null, empty or any other
        // value gives a horizontal group.
        if (TextUtils.equals(orientation, "vertical")) {
            radioGroup.setOrientation(LinearLayout.VERTICAL);
        } else {
            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        }
        return radioGroup;
    }

    @Override
    public void onViewReady(View view) {

    }
}
