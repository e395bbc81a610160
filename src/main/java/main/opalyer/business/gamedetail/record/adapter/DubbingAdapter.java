/*
 * Shows a game's dubbing roles as a list with one extra footer row after them, and drives audition
 * playback for one role at a time. onCreateViewHolder picks a role row or the footer by view type,
 * onBindViewHolder hands each holder its position, and the holders read the shared roles list,
 * playingPosition and loadState. Clicks go out through AdapterListener: a row tap reports its
 * position, and a voice tap toggles playingPosition, tells the listener playback started or
 * stopped, and redraws the whole list so only the playing row animates. Binding the footer also
 * notifies the listener each time.
 */
package main.opalyer.business.gamedetail.record.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.gamedetail.record.data.DDubGameRecommed;
import main.opalyer.business.gamedetail.record.data.RecordConstant;

public class DubbingAdapter extends RecyclerView.Adapter {
    /**
     * Backs every role row; the constructor stores the caller's list reference, so changes the
     * caller makes to it show on the next rebind.
     */
    private List<DDubGameRecommed.RoleListBean> roles;
    private LayoutInflater inflater;
    private int loadState;
    /**
     * Position of the role whose audition is playing, or -1 when none is; at most one row is
     * marked at a time.
     */
    private int playingPosition = -1;
    private AdapterListener listener;
    /**
     * Started on the audition icon of the playing row and cleared on every other row during
     * binding.
     */
    Animation animation;

    public DubbingAdapter(Context context, List<DDubGameRecommed.RoleListBean> roles) {
        this.roles = roles;
        inflater = LayoutInflater.from(context);
    }

    public interface AdapterListener {
        /*
         * item点击的时候触发回调
         */
        void onItemClick(int position);

        /**
         * 试听结束
         */
        void onAuditionStopped();

        /**
         * 试听播放正式
         */
        void onAuditionStarted(int position);

        /**
         * 底部的回调
         */
        void onLoadStateChanged();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dub_toleitem_tolename)
        TextView txtToleName;
        @BindView(R.id.dub_toleitem_dubstaff)
        TextView txtDubStaff;
        @BindView(R.id.dub_toleitem_moredub)
        ImageView imgMoreDub;
        @BindView(R.id.dub_toleitem_audition)
        ImageView imgAudition;
        @BindView(R.id.dub_toleitem_tolename_line)
        View viewline1;
        @BindView(R.id.dub_toleitem_tolename_line2)
        View viewline2;
        @BindView(R.id.dub_toleitem_tolename_ll)
        LinearLayout rlIntent;
        @BindView(R.id.dub_toleitem_audition_ll)
        LinearLayout llVoice;
        @BindView(R.id.dub_toleitem_line1)
        View viewLine1;
        @BindView(R.id.dub_toleitem_line2)
        View viewLine2;

        public RecyclerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Positions at or beyond roles.size() belong to the footer and are left untouched here.
         */
        public void bindItem(final int position) {
            if (position < roles.size()) {
                // Top dividers show only on the first row, and the bottom divider style switches
                // on the last row; with a single role, position 0 is both, so it gets both top
                // dividers and viewLine2 instead of viewLine1.
                if (position == 0) {
                    viewline1.setVisibility(View.VISIBLE);
                    viewline2.setVisibility(View.VISIBLE);
                } else {
                    viewline1.setVisibility(View.GONE);
                    viewline2.setVisibility(View.GONE);
                }
                if (position == (roles.size() - 1)) {
                    viewLine1.setVisibility(View.GONE);
                    viewLine2.setVisibility(View.VISIBLE);
                } else {
                    viewLine1.setVisibility(View.VISIBLE);
                    viewLine2.setVisibility(View.GONE);
                }
                txtToleName.setText(roles.get(position).getName());
                // The placeholder text is used only when both the mod name and the author name are
                // empty; if just one is empty the else branch runs, so mod A with no author shows
                // the label followed by "：A - ".
                if (TextUtils.isEmpty(roles.get(position).getWmodName())
                        && TextUtils.isEmpty(roles.get(position).getAuthorName())) {
                    if (roles.get(position).isEmpty()) {
                        txtDubStaff.setText(ResourceHelper.getString2(R.string.dub_nodata_detail));
                        txtDubStaff.setTextColor(ResourceHelper.getColor2(R.color.text_color_9FA1A5));
                    } else {
                        txtDubStaff.setText(ResourceHelper.getString2(R.string.dub_nochoose_detail));
                        txtDubStaff.setTextColor(ResourceHelper.getColor2(R.color.text_color_9FA1A5));
                    }

                } else {
                    txtDubStaff.setText(ResourceHelper.getString2(R.string.record_downtitle) + "：" +
                            roles.get(position).getWmodName() + " - " +
                            roles.get(position).getAuthorName());
                    txtDubStaff.setTextColor(ResourceHelper.getColor2(R.color.color_2e2f31));
                }
                // Because each rebind checks playingPosition, a recycled view that last showed the
                // playing row stops its animation when bound to another position.
                if (playingPosition == position) {
                    imgAudition.startAnimation(animation);
                } else {
                    imgAudition.clearAnimation();
                }
                // The voice button needs a mod name and a non-zero recommended mod; the position
                // is stored as its tag so the click handler can compare it with playingPosition.
                if (!TextUtils.isEmpty(roles.get(position).getWmodName()) && roles.get(position).getRecommendWmod() != 0) {
                    llVoice.setVisibility(View.VISIBLE);
                    llVoice.setTag(position);
                } else {
                    llVoice.setVisibility(View.GONE);
                }

                rlIntent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Without a listener the click changes nothing, not even playingPosition.
                        if (null != listener) {
                            int clickPosition = (int) v.getTag();
                            // Tapping the row that is already playing stops it, resetting
                            // playingPosition to -1.
                            if (clickPosition == playingPosition) {
                                playingPosition = -1;
                                if (listener != null) {
                                    listener.onAuditionStopped();
                                }
                            } else {
                                // With no connection playingPosition stays as it was and no start
                                // callback fires, though the list is still redrawn.
                                if (NetworkUtil.isConnected(MyApplication.appContext)) {
                                    playingPosition = clickPosition;
                                    if (null != listener) {
                                        listener.onAuditionStarted(position);
                                    }
                                }
                            }
                            // Redrawing every row moves the animation: for example, with row 1
                            // playing and a tap on row 3, playingPosition becomes 3, row 1 clears
                            // its animation and row 3 starts it.
                            notifyDataSetChanged();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a role row and type 1 the footer; with 3 roles, positions 0 to 2 are rows and
        // position 3 is the footer.
        return (position < roles.size()) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.dubbing_show_role_item, parent, false);
            return new RecyclerHolder(view);
        } else {
            View view = inflater.inflate(R.layout.recycler_bottom, parent, false);
            return new LoadHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerHolder) {
            ((RecyclerHolder) holder).bindItem(position);
            holder.itemView.setTag(holder);
        } else {
            ((LoadHolder) holder).bindLoadState(position);
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, so an empty roles list still shows one item.
        return roles.size() + 1;
    }

    class LoadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public LoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The footer background is set once per holder here, not on each bind.
            rvBottomLl.setBackgroundResource(R.color.color_f5f6f8);
        }

        public void bindLoadState(int position) {
            // load states: 1 loading, 0 more can be loaded, 2 nothing more, 4 network error
            if (loadState == RecordConstant.LOAD_ING) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.loading_text));
            } else if (loadState == RecordConstant.LOAD_MORE) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.record_detail_load_more));
            } else if (loadState == RecordConstant.LOAD_BUTTOM) {
                rvBottomTv.setVisibility(View.GONE);
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.no_more_load));
            } else if (loadState == RecordConstant.LOAD_NET_FAILE) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.network_abnormal));
            }
            // Fires on every footer bind, including rebinds caused by notifyDataSetChanged, not
            // only when loadState changes.
            if (listener != null) {
                listener.onLoadStateChanged();
            }
        }
    }
}
