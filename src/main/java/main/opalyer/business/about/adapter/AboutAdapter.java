/*
 * Feeds the About list to a RecyclerView as one header row, one row per item and one footer row.
 * getItemViewType returns layout ids, which onCreateViewHolder inflates directly and maps to a
 * holder type. The header shows the installed version name. Each item row shows its icon and
 * title, sets its dividers, arrow and update label according to the item index, and forwards
 * clicks to the listener with the zero-based item index.
 */
package main.opalyer.business.about.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.about.data.DAbout;

/**
 * 关于我们adapter
 */

public class AboutAdapter extends RecyclerView.Adapter {

    private List<DAbout> items;
    private Context context;
    private OnItemClickListener listener;

    public AboutAdapter(List<DAbout> items, Context context, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType, so it can be inflated as is.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);

        // Any type other than the common and head layouts gets a FooterViewHolder.
        return viewType == R.layout.about_item_common ? new AboutVH(view) :
                (viewType == R.layout.about_item_head ? new HeaderViewHolder(view) :
                        new FooterViewHolder(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind.
        if (holder instanceof AboutVH) {
            ((AboutVH) holder).bind(position);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindVersion();
        }
    }

    @Override
    public int getItemCount() {
        // Adds the header and footer rows. For example, 7 items give 9 rows: position 0 is the
        // header, 1 to 7 are items and 8 is the footer. An empty list still gives 2 rows.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and position items.size()+1 the footer; with an empty
        // list these are positions 0 and 1.
        return position == 0 ? R.layout.about_item_head :
                (position == items.size() + 1 ? R.layout.about_item_footer :
                        R.layout.about_item_common);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 版本名称
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView versionText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            versionText = (TextView) itemView.findViewById(R.id.about_item_head_tv);
        }

        public void bindVersion() {
            // The text is the about_org_v string followed directly by the version name.
            versionText.setText(ResourceHelper.getStringRes(context,R.string.about_org_v) + getVersionName());
        }
    }

    //    获取版本号
    public String getVersionName() {
        // Falls back to "0" when the package lookup throws, after printing the stack trace.
        String version = "0";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, which needs every annotated id
     * to exist in the inflated view.
     */
    class AboutVH extends RecyclerView.ViewHolder {
        @BindView(R.id.about_item_common_icon)
        ImageView aboutItemCommonIcon;

        @BindView(R.id.about_item_common_tv)
        TextView aboutItemCommonTv;

        @BindView(R.id.about_item_common_update)
        TextView aboutItemCommonUpdate;

        @BindView(R.id.about_item_common_arrow)
        ImageView aboutItemCommonArrow;
        @BindView(R.id.about_item_common_line)
        View aboutItemCommonLine;
        @BindView(R.id.about_item_common_bottom_line)
        View aboutItemCommonBottomLine;
        @BindView(R.id.about_item_common_bottom)
        LinearLayout aboutItemCommonBottom;

        @BindView(R.id.about_item_common_ll)
        LinearLayout aboutItemCommonLl;

        public AboutVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(int index) {
            // Converts the adapter position to an item index by skipping the header; out-of-range
            // indices bind nothing.
            final int i = index - 1;
            if (i >= 0 && i < items.size()) {
                DAbout aboutItem = items.get(i);
                // A null item leaves the previous icon and text on a recycled holder but still
                // gets the visibility settings and click handling.
                if (aboutItem != null) {
                    aboutItemCommonIcon.setImageResource(aboutItem.getImgId());
                    aboutItemCommonTv.setText(aboutItem.getTitle());
                }
                // Resets every flag first because holders are reused; without this, a row would
                // keep the update label or bottom block of the row it showed before.
                aboutItemCommonArrow.setVisibility(View.VISIBLE);
                aboutItemCommonLine.setVisibility(View.VISIBLE);
                aboutItemCommonBottomLine.setVisibility(View.GONE);
                aboutItemCommonBottom.setVisibility(View.GONE);
                aboutItemCommonUpdate.setVisibility(View.GONE);

                // Index 1 is the update row: the label replaces the arrow and its text depends on
                // MyApplication.userData.isCanUpdate.
                if (i == 1) {
                    aboutItemCommonUpdate.setVisibility(View.VISIBLE);
                    aboutItemCommonArrow.setVisibility(View.GONE);
                    if (MyApplication.userData.isCanUpdate) {
                        aboutItemCommonUpdate.setText(ResourceHelper.getStringRes(context,R.string.about_find_new_ver));
                    } else {
                        aboutItemCommonUpdate.setText(ResourceHelper.getStringRes(context,R.string.about_no_new_ver));
                    }
                }
                // Index 5 shows the bottom block and hides both dividers.
                if (i == 5) {
                    aboutItemCommonBottom.setVisibility(View.VISIBLE);
                    aboutItemCommonLine.setVisibility(View.GONE);
                    aboutItemCommonBottomLine.setVisibility(View.GONE);
                }
                // Indices 7 and above show no arrow; the activity's switch has no action for them.
                if (i > 6) {
                    aboutItemCommonArrow.setVisibility(View.GONE);
                }
                // Index 10 shows the bottom line instead of the normal divider.
                if (i == 10) {
                    aboutItemCommonBottom.setVisibility(View.GONE);
                    aboutItemCommonLine.setVisibility(View.GONE);
                    aboutItemCommonBottomLine.setVisibility(View.VISIBLE);
                }

                // Captures i, the item index rather than the adapter position, so the listener
                // receives 0 for the first item.
                aboutItemCommonLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(i);
                        }
                        // Click tracking runs after the listener, and also runs when no listener
                        // is set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Receives the zero-based item index.
     */
    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
