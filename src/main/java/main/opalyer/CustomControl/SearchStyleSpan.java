/*
 * Always turns on fake bold on top of the given style, both when measuring and when drawing, so
 * the measured width matches the rendered text.
 */
package main.opalyer.CustomControl;

import android.text.TextPaint;
import android.text.style.StyleSpan;

public class SearchStyleSpan extends StyleSpan {

    public SearchStyleSpan(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(true);
        super.updateDrawState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
            ds.setFakeBoldText(true);
        super.updateMeasureState(ds);
    }
}
