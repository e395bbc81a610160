// Stand-in for the app maker's own progress bar a66rpg.materialprogressbar.Material1ProgressBar
// (from its in-house library, which no registry serves): an indeterminate circular progress view,
// as the list footers and loading screens use it.
package a66rpg.materialprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class Material1ProgressBar extends ProgressBar {

    public Material1ProgressBar(Context context) {
        this(context, null);
    }

    public Material1ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public Material1ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
