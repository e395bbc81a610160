/*
 * Shows a user's profile details, passed in the intent as a serializable "userInfo" extra, as a
 * list with one header row and nine detail rows. onCreate inflates the layout into the base
 * activity's content area, finds the list, and wires it to UserInfoAdapter with a 1dp light-grey
 * divider. It also reports screen views for analytics: once on create, and again on each resume
 * except the first one and those where isFromBackToForeward is set.
 */
package main.opalyer.business.friendly.userinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.friendly.userinfo.adapter.UserInfoAdapter;
import main.opalyer.util.DensityUtil2;

import org.json.JSONObject;

public class UserInfoActivity extends BaseBusinessActivity {

    private View rootView;
    private RecyclerView recyclerView;
    private InfoContent info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // A missing "userInfo" key leaves info null, and the header row then stays unbound.
        info = (InfoContent) getIntent().getExtras().getSerializable("userInfo");
        setTitle(getString(R.string.firendly_self_info_detail));
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_user_info_detail, contentLayout).findViewById(R.id.activity_user_info_detail);
        // Must run after rootView is set, because it looks up the list inside rootView.
        findview();

        // Needs recyclerView, so it must come after findview.
        onFollowChanged();
        activeTrackViewScreen();
    }


    @Override
    protected void findview() {
        super.findview();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.info_detail_recyclerview);
    }

    private void onFollowChanged() {
        ColorItemDecoration itemDecoration = new ColorItemDecoration(1);
        itemDecoration.setColor(Color.argb(0xff, 0xf5, 0xf5, 0xf5));
        itemDecoration.setSpacing(DensityUtil2.dpToPx(UserInfoActivity.this, 1.0F));
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(UserInfoActivity.this);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        UserInfoAdapter userInfoAdapter = new UserInfoAdapter(UserInfoActivity.this, info);
        recyclerView.setAdapter(userInfoAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit plays the slide-out animation that mirrors the enter
        // animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }


    @Override
    public JSONObject getTrackProperties() {
        // Creates the shared properties object on first use. activeTrackViewScreen relies on this
        // to make it non-null before adding the screen name.
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
        try {
            activityProperties.put("$title", SensorsDataUtils.getActivityTitle(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Called only for its side effect of creating activityProperties and setting "$title".
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!this.isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        // Cleared after the check, so only the first onResume is skipped; onCreate has already
        // reported that view.
        isFirstToPager = false;
    }
}
