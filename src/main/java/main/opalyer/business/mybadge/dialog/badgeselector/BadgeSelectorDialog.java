/*
 * Lets the user pick which badge to wear for one type from a four-column grid, and reports the
 * choice to a SelectListener on confirm. The constructor finds the index of the currently worn
 * badge (the system badge for TYPE_OFFICE, the game badge otherwise) by matching bids, and creates
 * the adapter with this dialog as its position listener. Taps in the adapter update selectedIndex
 * through onPositionSelected. On confirm, a valid index sends that badge, and otherwise the worn
 * badge's bid is sent. An empty list sends nothing, and both buttons close the dialog.
 */
package main.opalyer.business.mybadge.dialog.badgeselector;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.mybadge.data.DBadgeInfo;
import main.opalyer.business.mybadge.data.MyBadgeConstant;

public class BadgeSelectorDialog implements View.OnClickListener, BadgeSelectorAdapter.OnPositionSelectListener {

    private Context context;
    private int type;
    private List<DBadgeInfo> badges;
    private SelectListener listener;
    private DAdornBadge adornBadge;
    /**
     * Either -1 or an index into badges. It is kept in step with the adapter's taps.
     */
    private int selectedIndex;

    private MaterialDialog dialog;
    private View contentView;

    private BadgeSelectorAdapter adapter;
    private RecyclerView recyclerView;

    private TextView noBadgeTv;
    private TextView cancelTv;
    private TextView sureTv;

    /**
     * adornBadge is read without a null check, so it must not be null. badges must be non-null
     * whenever the worn badge has a bid, because the loop reads its size.
     */
    public BadgeSelectorDialog(Context context, int type, List<DBadgeInfo> badges, DAdornBadge adornBadge, SelectListener listener) {
        this.context = context;
        this.type = type;
        this.badges = badges;
        this.adornBadge = adornBadge;
        this.listener = listener;

        DBadgeInfo badgeInfo = null;
        if (type == MyBadgeConstant.TYPE_OFFICE) {
            badgeInfo = adornBadge.system;
        } else {
            badgeInfo = adornBadge.game;
        }

        // Starts as -1 (no selection). If the worn badge's bid equals that of badges[2], the loop
        // stops with selectedIndex 2.
        selectedIndex = -1;
        if (badgeInfo != null && badgeInfo.bid != null) {
            for (int i = 0; i < badges.size(); i++) {
                if (badgeInfo.bid.equals(badges.get(i).bid)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        // The adapter works out its own highlighted badge from adornBadge and type, and tells this
        // dialog about taps through onPositionSelected.
        adapter = new BadgeSelectorAdapter(context, badges, this, adornBadge, type);

        initView();
        initDialog();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.my_badge_selector, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.my_badge_selector_rv);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        noBadgeTv = (TextView) contentView.findViewById(R.id.my_badge_selector_no_badge_tv);
        cancelTv = (TextView) contentView.findViewById(R.id.my_badge_selector_cancel_tv);
        cancelTv.setOnClickListener(this);
        sureTv = (TextView) contentView.findViewById(R.id.my_badge_selector_sure_tv);
        sureTv.setOnClickListener(this);

        // A null or empty list shows the no-badge text in place of the grid.
        if (badges == null || badges.size() == 0) {
            noBadgeTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noBadgeTv.setVisibility(View.GONE);
        }
    }

    /**
     * No cancel listener is set, so cancelling only closes the dialog.
     */
    private void initDialog() {
        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_badge_selector_cancel_tv:
                Analytics.onEvent(context, "当前佩戴徽章:取消");
                dismiss();
                break;
            case R.id.my_badge_selector_sure_tv:
                Analytics.onEvent(context, "当前佩戴徽章:确定");
//                判断当前选择的是什么
                if (badges != null && badges.size() > 0) {
                    // The range check guards against stale or -1 values before the list is read.
                    if (selectedIndex >= 0 && selectedIndex < badges.size()) {
                        if (badges.get(selectedIndex) != null) {
                            listener.onSelectBadge(type, badges.get(selectedIndex));
                        }
                    } else {//没有选中徽章，传回当前佩戴徽章的id
                        // The worn badge's bid for this type is sent back. For example, if the
                        // worn game badge is tapped off, selectedIndex becomes -1 and its own bid
                        // is reported through onSelectBadgeId.
                        if (type == MyBadgeConstant.TYPE_OFFICE) {
                            if (adornBadge.system != null) {
                                listener.onSelectBadgeId(type, adornBadge.system.bid);
                            }
                        } else {
                            if (adornBadge.game != null) {
                                listener.onSelectBadgeId(type, adornBadge.game.bid);
                            }
                        }
                    }
                }
                // The dialog closes after confirm in every case, including when nothing was sent
                // to the listener.
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPositionSelected(int position) {
        // Receives -1 when the adapter clears its selection, which the confirm branch treats as
        // nothing picked.
        selectedIndex = position;
    }

    public void dismiss() {
        dialog.cancel();
    }

    public void show() {
        dialog.show();
    }

    /**
     * The listener must not be null, because the confirm branch calls it without a check. One
     * method carries a full badge and the other only a bid.
     */
    public interface SelectListener {
        void onSelectBadgeId(int type, String bid);

        void onSelectBadge(int type, DBadgeInfo badgeInfo);
    }
}
