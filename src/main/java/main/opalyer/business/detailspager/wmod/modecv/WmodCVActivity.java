package main.opalyer.business.detailspager.wmod.modecv;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;

/**
 * Screen that lists a wmod's cast entries, passed in through the "cvBeanList" Serializable extra.
 * onCreate inflates the layout, then calls init to read the extra, findview to set up the
 * XRecyclerView with a cast header and a footer, and setListener to attach a CVAdapter. The order
 * matters: the adapter stores the list reference it is given, so init must replace the list first,
 * and findview must set recyclerView before setListener uses it. Slide animations run on entry and
 * in finish.
 */
public class WmodCVActivity extends BaseBusinessActivity implements View.OnClickListener{

    public View rootView3;

    /**
     * Starts empty, so the screen shows no rows when the Intent carries no extras.
     */
    List<WmodManagementData.CvListBean> cvBeanList = new ArrayList<>();
    XRecyclerView recyclerView;
    CVAdapter adapter;

    public View castHeaderView;
    public View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // findview looks up the recycler view inside this view, so it must be inflated first.
        rootView3= getLayoutInflater().inflate(R.layout.activity_wmod_cv,null);
        setTitle(ResourceHelper.getStringRes(this,R.string.wmod_cvactivity_name));
        setLayout(rootView3);

        // init has to run before setListener, or the adapter would keep the empty default list.
        init();
        findview();
        setListener();
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
    }

    @Override
    protected void findview() {
        super.findview();
        recyclerView = (XRecyclerView)rootView3.findViewById(R.id.recyclerView_wmodcv);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        castHeaderView = LayoutInflater.from(this).inflate(R.layout.item_wmodcv_cast, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_wmodcv_foot,null);
        recyclerView.addHeaderView(castHeaderView);
        recyclerView.setFootView(footerView);

        // No refresh handler is set here, so pull-to-refresh stays off.
        recyclerView.setPullRefreshEnabled(false);

    }

    @Override
    protected void setListener() {
        super.setListener();
        adapter = new CVAdapter(this,cvBeanList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void init() {
        super.init();
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            // If the key is absent, getSerializable returns null and the adapter shows zero rows;
            // the cast is unchecked, so other content fails only when read.
            cvBeanList = (List<WmodManagementData.CvListBean>) bundle.getSerializable("cvBeanList");
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the exit slide replaces the default closing animation.
        this.overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
