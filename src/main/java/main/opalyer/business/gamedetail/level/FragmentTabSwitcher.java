/*
 * Switches fragments inside one container from a RadioGroup. Child i of the group maps to
 * fragments.get(i), so the list must have at least as many entries as the group has children. On
 * each check change, the chosen fragment is added if needed and shown, and every other fragment is
 * hidden. The constructor registers itself as the listener before selecting tab 1, so that first
 * selection already runs onCheckedChanged.
 */
package main.opalyer.business.gamedetail.level;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.analytics.Analytics;

/**
 * Fragment 容器
 */
public class FragmentTabSwitcher implements RadioGroup.OnCheckedChangeListener {

    private Context context;
    private int containerId;
    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    /**
     * Notified only when it is non-null, with the group, the checked id and the position.
     */
    private OnTabSelectedListener listener;
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentTabSwitcher(List<Fragment> fragments, RadioGroup radioGroup, FragmentManager fm, int containerId, Context context) {
        this.radioGroup = radioGroup;
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.containerId = containerId;
        this.context = context;
        radioGroup.setOnCheckedChangeListener(this);
        selectTab(1);
    }

    /**
     * The child at index must be a RadioButton. Checking it makes the group call onCheckedChanged.
     */
    public void selectTab(int index) {
        ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Looked up by position before the id is compared, so a group with more children than
            // fragments throws here.
            Fragment fragment = fragments.get(i);
            if (group.getChildAt(i).getId() == checkedId) {
                // Position 0, position 1 and any later position each send their own analytics
                // event.
                if (i == 0) {
                    Analytics.onEvent(context, "鲜花榜-最近访客界面");
                } else if (i == 1) {
                    Analytics.onEvent(context, "鲜花榜-周榜");
                } else {
                    Analytics.onEvent(context, "鲜花榜-总榜");
                }
                // A fragment is added the first time only. Once added it is not hidden, so the
                // show step right after does nothing.
                if (!fragment.isAdded()) {
                    getFragmentTransaction().add(containerId, fragment)
                            .commitAllowingStateLoss();
                }
                if (fragment.isHidden()) {
                    getFragmentTransaction().show(fragment)
                            .commitAllowingStateLoss();
                }

                if (listener != null) {
                    listener.onTabChanged(group, checkedId, i);
                }
            } else {
                // Each hide is its own transaction, committed with state loss allowed, like the
                // add and show steps.
                getFragmentTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    private FragmentTransaction getFragmentTransaction() {
        // A new transaction is started on every call, because a committed transaction cannot be
        // reused.
        return fragmentManager.beginTransaction();
    }

    public interface OnTabSelectedListener {
        void onTabChanged(RadioGroup group, int checkedId, int index);
    }
}
