/*
 * Shows a user's badges in a four-column grid. After the view is inflated the fragment registers
 * with BadgePresenter, and loadData builds the grid and asks the presenter to load badges for the
 * uid taken from the arguments. The presenter then calls showBadges or showError on the main
 * thread. showBadges flattens the gold, silver, copper and system groups into one list of typed
 * CommonData rows, and the span lookup lays these out with headers across the full width and
 * badges one per cell. After an empty or failed load, the loading text works as a retry button.
 */
package main.opalyer.business.friendly.mybadge;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.friendly.mybadge.adapter.BadgeAdapter;
import main.opalyer.business.friendly.mybadge.data.CommonData;
import main.opalyer.business.friendly.mybadge.data.MyBadgeBean;
import main.opalyer.business.friendly.mybadge.presenter.BadgePresenter;
import main.opalyer.business.friendly.mybadge.presenter.BadgeView;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;

import org.json.JSONObject;

public class MyBadgeFragment extends BaseV4FragmentCanDestroy implements BadgeView{
    private RecyclerView recyclerView;
    private List<MyBadgeBean> badges = new ArrayList<>();
    private BadgeAdapter adapter;
    private BadgePresenter presenter = new BadgePresenter();
    private TextView loadingText;
    private ProgressBar loadingProgress;
    private View loadingView;
    /**
     * Flat row list that the adapter shows. buildItems replaces it with a new list on each
     * successful load, so the list is handed to the adapter again afterwards.
     */
    private List<CommonData> items = new ArrayList<>();
    /**
     * Read from the fragment arguments in inflateView, then used for every load and as the tracked
     * view_value.
     */
    private String uid;

    @Override
    protected void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_my_have_badge,null);
        initViews();
        presenter.attachFragment(this);
        // getArguments() must be non-null here, so a fragment created without arguments throws at
        // this point.
        uid = getArguments().getString("uid");
    }

    private void initViews() {
        recyclerView = (RecyclerView)rootView.findViewById(R.id.my_have_badge_recycler);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingProgress = (ProgressBar)rootView.findViewById(com.chad.library.R.id.loading_progress);
        loadingText = (TextView)rootView.findViewById(com.chad.library.R.id.loading_text);
        // After a failed or empty load this text shows an error message; tapping it starts a new
        // load and brings back the loading text and spinner.
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 presenter.loadBadges(uid);
                 loadingText.setText(ResourceHelper.getString2(R.string.loading_text));
                 loadingProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void loadData() {
        Analytics.onEvent(getActivity(),"friendly-我的徽章");
        initRecycler();
    }

    private void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(),4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Types 0 and 7 (the count rows) and 3 to 6 (the group headers) span all 4
                // columns, while badge rows (type 2) take one cell, so badges wrap four to a row.
                return type == 0||type == 3||type==4||type==5||type==6||type==7?4:1;
            }
        });
        recyclerView.setLayoutManager(manager);
        // The span lookup reads adapter only when the grid lays out items, so the adapter must be
        // set before any layout happens.
        adapter = new BadgeAdapter(items);
        recyclerView.setAdapter(adapter);
        // The first load starts here, once the data-loading hook runs.
        presenter.loadBadges(uid);
    }


    public void showBadges(MyBadgeBean bean) {
        if (bean != null){
            buildItems(bean);
            //若加载View存在
            if (loadingView != null&&loadingView.getVisibility() == View.VISIBLE){
                loadingView.setVisibility(View.GONE);
            }
            adapter.setBadges(items);
        }else {
            // A null bean leaves the grid as it was and puts the no-more-data message where the
            // spinner was.
            if (loadingProgress != null&&loadingView.getVisibility() == View.VISIBLE){
                loadingProgress.setVisibility(View.GONE);
            }if (loadingText != null){
                loadingText.setText(ResourceHelper.getString2(R.string.no_more_data));
            }
        }
    }

    /**
     * Rows are: a count row (type 0), then for each non-empty group in the order gold, silver,
     * copper, system, a header holding the group size (types 3 to 6) followed by one type 2 row
     * per badge, and last a closing count row (type 7). For example, 2 gold badges and 1 copper
     * badge give 0,3,2,2,5,2,7, which is seven rows; with no badges only the two count rows
     * remain.
     */
    private void buildItems(MyBadgeBean bean) {
        items = new ArrayList<>();
        items.add(new CommonData(0,bean.count));
        if (bean.goldBeages != null&&bean.goldBeages.size()!=0){
            int size = bean.goldBeages.size();
            items.add(new CommonData(3,size));
            for (int i=0;i<size;i++) {
                items.add(new CommonData(2,bean.goldBeages.get(i)));
            }
        }if (bean.silverBadges != null&&bean.silverBadges.size()!=0){
            int size = bean.silverBadges.size();
            items.add(new CommonData(4,size));
            for (int i=0;i<size;i++) {
                items.add(new CommonData(2,bean.silverBadges.get(i)));
            }
        }if (bean.copperBadges != null&&bean.copperBadges.size()!=0){
            int size = bean.copperBadges.size();
            items.add(new CommonData(5,size));
            for (int i=0;i<size;i++) {
                items.add(new CommonData(2,bean.copperBadges.get(i)));
            }
        }if (bean.systemBadges != null&&bean.systemBadges.size()!=0){
            int size = bean.systemBadges.size();
            items.add(new CommonData(6,size));
            for (int i=0;i<size;i++) {
                items.add(new CommonData(2,bean.systemBadges.get(i)));
            }
        }
        items.add(new CommonData(7,bean.count));
    }

    /**
     * Shows the message as a toast and switches the loading area to the network-error text, which
     * the user can tap to retry.
     */
    public void showError(String error) {
        ToastHelper.showToast(hostActivity,error);
        if (loadingProgress != null&&loadingView.getVisibility() == View.VISIBLE){
            loadingProgress.setVisibility(View.GONE);
        }if (loadingText != null){
            loadingText.setText(ResourceHelper.getString2(R.string.net_not_good));
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching marks the presenter as destroyed, so a fetch that is still running does not
        // call back into this fragment.
        if (presenter != null){
            presenter.detachView();
        }
    }

    @Override
    public JSONObject getTrackProperties()
    {
        // Creates the inherited trackProperties object on first use; later calls overwrite the
        // same three keys.
        if (null==trackProperties)
        {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title",getTrackTitle())
                    .put("view_key","uid")
                    .put("view_value",uid);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // The values are written into the inherited trackProperties, and the superclass's result
        // is what gets returned.
        return super.getTrackProperties();
    }

    public String getTrackTitle() {
        // Joins the activity title and screenUrl with a hyphen.
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), screenUrl);
    }

    @Override
    public void trackPageView()
    {
        // Called first so that trackProperties exists and already holds the title and uid before
        // the screen name is added.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name",this.getClass().getCanonicalName());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        super.trackPageView();
    }
}
