/*
 * A RecyclerView adapter shows a game's detail messages as cards and chooses one of three layouts
 * for each position. getItemViewType gives the update-info layout to a type-2 message when the
 * game has update data with either an update record bean or a flagged credit status. It gives the
 * single-card layout when the list holds one item, and the detail layout otherwise.
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. leaveState is
 * computed once in the constructor and decides whether the update-info card shows the leave panel
 * or the record panels. Text cards cut long messages to 14 lines after layout, and every tap goes
 * to the single OnItemActionListener and to analytics click tracking.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.detailspager.detailnewinfo.DetailInfoUtils;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMessageData;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;

public class GameDetailAdapter extends RecyclerView.Adapter {

    /**
     * Backing list: its size is the item count and each position indexes straight into it, so a
     * change to it needs the usual RecyclerView notify call.
     */
    private List<DetailMessageData> messages;

    /**
     * getItemViewType dereferences this for every type-2 message, so it must be non-null whenever
     * such a message is in the list.
     */
    private NewGameDetailBean gameDetail;

    /**
     * Layout type codes; onCreateViewHolder tells layouts apart by these values, so the three must
     * stay distinct.
     */
    public static int TYPE_UP_INFO = 3;
    private int TYPE_ONE = 1;
    private int TYPE_DETAIL = 2;

    /**
     * True only when the game's completeFlag is not 1 and its credit status is 3, 4, 5 or 6. It is
     * fixed at construction, so later changes to gameDetail do not update it.
     */
    private boolean leaveState = false;
    /**
     * Null until setOnItemActionListener is called; every click handler checks it before calling
     * out.
     */
    private OnItemActionListener listener;

    public GameDetailAdapter(List<DetailMessageData> messages, NewGameDetailBean gameDetail) {
        this.messages = messages;
        this.gameDetail = gameDetail;

        // Each nested test guards a possible null, so a missing bean, update info or credit status
        // leaves leaveState false. Example: completeFlag 0 with status 4 sets it true, while
        // completeFlag 1 with status 4 leaves it false.
        if (gameDetail != null && gameDetail.upDataInfo != null) {
            if (gameDetail.getCompleteFlag() != 1) {
                if (gameDetail.upDataInfo.userCreditStatus != null) {

                    if (gameDetail.upDataInfo.userCreditStatus.getStatus() == 3
                            || gameDetail.upDataInfo.userCreditStatus.getStatus() == 4
                            || gameDetail.upDataInfo.userCreditStatus.getStatus() == 5
                            || gameDetail.upDataInfo.userCreditStatus.getStatus() == 6) {
                        leaveState = true;
                    }
                }
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than TYPE_DETAIL and TYPE_UP_INFO falls to the single-card layout, and
        // that is where TYPE_ONE (1) ends up.
        if (viewType == TYPE_DETAIL) {
            // Inflated against parent for its layout params but not attached, because RecyclerView
            // attaches the holder's view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_gamedetail_item, parent, false);
            holder = new GameDetailAdapter.GameDetailHolder(view);
        } else if (viewType == TYPE_UP_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_upinfo_item, parent, false);
            holder = new GameDetailAdapter.GameUpInfoHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_gamedetail_item_one, parent, false);
            holder = new GameDetailAdapter.GameOneHolder(view);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by the holder's class, not by the view type, so each branch uses the
        // fields of the holder that onCreateViewHolder built.
        if (holder instanceof GameDetailHolder) {
            final GameDetailHolder detailHolder = (GameDetailHolder) holder;
            if (position >= 0 || position < messages.size()) {

                // Fixes the content height at 14 lines, the same limit the posted Runnable uses
                // when it cuts the text.
                detailHolder.txtContent.setLines(14);//最大显示14行
                detailHolder.txtMore.setText(ResourceHelper.getString2(R.string.works_more));
                DetailInfoUtils.addArrowIcon(detailHolder.txtMore);
                // More starts hidden on each bind and becomes visible only through the trim or the
                // type 4/5 rule below.
                detailHolder.txtMore.setVisibility(View.GONE);
                detailHolder.txtContent.setText(messages.get(position).message);
                detailHolder.txtTitle.setText(messages.get(position).name);

                // All detail cards get a width of the screen width less 50dp and a height of
                // 410dp, and only the last card adds a 16dp right margin. Example: a 1080px screen
                // at density 3 gives 1080 − 150 = 930px of width.
                if (position == messages.size() - 1) {
                    detailHolder.itemView.setAlpha(1f);
                    int width = ScreenUtil.getScreenWidth(detailHolder.itemView.getContext()) - DensityUtil2.dpToPx(detailHolder.itemView.getContext(), 50f);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DensityUtil2.dpToPx(detailHolder.itemView.getContext(), 410f));
                    params.setMargins(0, 0, DensityUtil2.dpToPx(detailHolder.itemView.getContext(), 16f), 0);
                    detailHolder.itemView.setLayoutParams(params);
                } else {
                    detailHolder.itemView.setAlpha(1f);
                    int width = ScreenUtil.getScreenWidth(detailHolder.itemView.getContext()) - DensityUtil2.dpToPx(detailHolder.itemView.getContext(), 50f);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DensityUtil2.dpToPx(detailHolder.itemView.getContext(), 410f));
                    detailHolder.itemView.setLayoutParams(params);
                }


                // Tags the content view with the position it was bound for. A Runnable left over
                // from an earlier binding of this recycled view then sees a different tag and does
                // nothing.
                detailHolder.txtContent.setTag(position);
                messages.get(position).isFinish = false;
                // Posted so that it runs after layout, when getLineCount and getLayout reflect the
                // text just set.
                detailHolder.txtContent.post(new Runnable() {
                    public void run() {
                        try {
                            if (position == (int) detailHolder.txtContent.getTag()) {
                                // isFinish lives on the message and is cleared on each binding,
                                // so truncation is measured again when the card is rebound.
                                if (!messages.get(position).isFinish) {
                                    // Types 5 and 4 are never cut; for them the more link is
                                    // forced visible right after posting.
                                    if (messages.get(position).type != 5 && messages.get(position).type != 4) {
                                        // The full message is set again before measuring, so a cut
                                        // string from an earlier pass is replaced before the lines
                                        // are counted.
                                        detailHolder.txtContent.setText(messages.get(position).message);
                                        if (detailHolder.txtContent.getLineCount() > 14) {
                                            // getLineEnd(13) is the offset just past the 14th
                                            // line, and cutting three characters before it makes
                                            // room for the ellipsis. Example: if the 14th line
                                            // ends at offset 520, the card shows the first 517
                                            // characters plus "...".
                                            int end = detailHolder.txtContent.getLayout().getLineEnd(13);
                                            String text = messages.get(position).message.subSequence(0, end - 3) + "...";
                                            detailHolder.txtContent.setText(text);
                                            detailHolder.txtMore.setVisibility(View.VISIBLE);
                                        } else {
                                            detailHolder.txtMore.setVisibility(View.GONE);
                                        }
                                        // Set on both outcomes, so a repeated run for this binding
                                        // changes nothing.
                                        messages.get(position).isFinish = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Runs at bind time, before the posted Runnable, and the Runnable skips these
                // types, so their more link stays visible.
                if (messages.get(position).type == 5 || messages.get(position).type == 4) {
                    detailHolder.txtMore.setVisibility(View.VISIBLE);
                }

                // The listener is replaced on every bind so that it captures this binding's
                // position and holder.
                detailHolder.txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            // The listener is told first. Analytics properties are attached only
                            // when a listener exists, but the click itself is tracked in every
                            // case.
                            listener.onItemMore(position);

                            // Adds the link text and the message name to the last screen's
                            // properties, then tags the view with them for the tracked click.
                            HashMap<String, String> attr = SensorsTracker.getLastScreenProperties();
                            attr.put("$element_content", detailHolder.txtMore.getText().toString());
                            attr.put("profile_name", messages.get(position).name);
                            SensorsTracker.setViewPropsFromMap(view, attr);


                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // Tapping the content reports the same onItemMore as the more link but adds no
                // extra analytics properties.
                detailHolder.txtContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemMore(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            }
        } else if (holder instanceof GameOneHolder) {
            final GameOneHolder oneHolder = (GameOneHolder) holder;
            if (position >= 0 || position < messages.size()) {
                oneHolder.txtMore.setText(ResourceHelper.getString2(R.string.works_more));
                DetailInfoUtils.addArrowIcon(oneHolder.txtMore);
                // In the single-card layout the back view is hidden, and the container gets 16dp
                // side padding and 3dp top padding.
                oneHolder.viewBack.setVisibility(View.GONE);
                oneHolder.llBack.setPadding(DensityUtil2.dpToPx(oneHolder.itemView.getContext(), 16f), DensityUtil2.dpToPx(oneHolder.itemView.getContext(), 3f), DensityUtil2.dpToPx(oneHolder.itemView.getContext(), 16f), 0);

                // No fixed line count and no card size are applied in this branch; the text is
                // measured at whatever height the layout gives it.
                oneHolder.txtContent.setText(messages.get(position).message);
                oneHolder.txtTitle.setText(messages.get(position).name);

                // Cleared before posting so that the Runnable measures this binding's text.
                oneHolder.bound = false;
                // There is no position tag check here; the per-holder bound flag is the only guard
                // against running twice.
                oneHolder.txtContent.post(new Runnable() {
                    public void run() {
                        try {
                            // bound is kept per holder and cleared on each binding, so the
                            // truncation check runs again for whatever the holder shows next.
                            if (!oneHolder.bound) {
                                if (messages.get(position).type != 5 && messages.get(position).type != 4) {
                                    // The text measured here is the full message set above. When
                                    // it runs past 14 lines it is cut three characters before the
                                    // end of line index 13, and "..." is added.
                                    if (oneHolder.txtContent.getLineCount() > 14) {
                                        int end = oneHolder.txtContent.getLayout().getLineEnd(13);
                                        String text = messages.get(position).message.subSequence(0, end - 3) + "...";
                                        oneHolder.txtContent.setText(text);
                                        oneHolder.txtMore.setVisibility(View.VISIBLE);
                                    }
                                    oneHolder.bound = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                if (messages.get(position).type == 5 || messages.get(position).type == 4) {
                    oneHolder.txtMore.setVisibility(View.VISIBLE);
                }

                oneHolder.txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemMore(position);

                            HashMap<String, String> attr = SensorsTracker.getLastScreenProperties();
                            attr.put("$element_content", oneHolder.txtMore.getText().toString());
                            attr.put("profile_name", messages.get(position).name);
                            SensorsTracker.setViewPropsFromMap(view, attr);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                oneHolder.txtContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemMore(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else if (holder instanceof GameUpInfoHolder) {
            //初始化显示日更
            GameUpInfoHolder upInfoHolder = (GameUpInfoHolder) holder;

            // All update-info binding lives in the holder, which reads the adapter's fields
            // directly as an inner class.
            upInfoHolder.bindItem(position);


        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three messages where position 1 has type 2 and the game has an upGameBean,
        // positions 0 and 2 are TYPE_DETAIL and position 1 is TYPE_UP_INFO. A single message of
        // type 1 gives TYPE_ONE.
        if (messages.get(position).type == 2 && gameDetail.upDataInfo != null &&
                (gameDetail.upDataInfo.upGameBean != null || leaveState)) {
            return TYPE_UP_INFO;
        } else {
            // A lone message that does not qualify for update info gets the single-card layout;
            // when there are more messages, each other card is a detail card.
            if (getItemCount() == 1) {
                return TYPE_ONE;
            } else {
                return TYPE_DETAIL;
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Can be set or replaced at any time, because the handlers read the field when clicked, not
     * when bound.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for one card in a list of several messages; its three text views are filled from the
     * item view at construction.
     */
    static class GameDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamedetail_item_content)
        TextView txtContent;

        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;

        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;

        public GameDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the only card when the list has one message; bound is its per-binding truncation
     * marker.
     */
    static class GameOneHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;

        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;

        @BindView(R.id.fragment_details_item_gamedetail_item_content)
        TextView txtContent;

        @BindView(R.id.view_back_comm)
        View viewBack;

        @BindView(R.id.ll_back_commm)
        LinearLayout llBack;

        /**
         * Private, yet the adapter's posted Runnable reads and writes it; Java allows this because
         * both are nested in the same outer class.
         */
        private boolean bound = false;

        public GameOneHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A non-static inner class, so bindItem can read gameDetail, messages, leaveState and listener
     * of the enclosing adapter.
     */
    public class GameUpInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;

        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;

        @BindView(R.id.leave_ll)
        RelativeLayout rlLeave;

        @BindView(R.id.fragment_details_back_ll)
        LinearLayout llBack;

        @BindView(R.id.upgameinfo1_ll)
        RelativeLayout upGameInfoRL;

        @BindView(R.id.upgameinfo2_ll)
        RelativeLayout upGameInfoRL2;


        /**
         * Nested views looked up once per holder inside the bound containers; ButterKnife does not
         * track them.
         */
        private TextView leaveTimeTxt;
        private TextView leaveStatusTxt;
        private TextView leaveReasonTxt;
        private TextView editTxt;

        private TextView upGameTimeTxt;
        private TextView upGameTimeTxt2;
        private TextView upContentTxt;
        private TextView upContentTxt2;
        public TextView upGameResultTxt;
        private TextView upGameResultTxt2;
        public RelativeLayout upGameChooseRl;
        private RelativeLayout upGameChooseRl2;
        private View backUpinfoBackView;

        private LinearLayout upinfoYes;
        private LinearLayout upinfoNo;


        public GameUpInfoHolder(View view) {
            super(view);
            // Must run before the lookups below, because each of them starts from a container this
            // call assigns.
            ButterKnife.bind(this, itemView);

            leaveTimeTxt = (TextView) rlLeave.findViewById(R.id.leave_time_txt);
            leaveStatusTxt = (TextView) rlLeave.findViewById(R.id.leave_status_txt);
            leaveReasonTxt = (TextView) rlLeave.findViewById(R.id.leave_reason_txt);
            editTxt = (TextView) rlLeave.findViewById(R.id.edit_txt);

            // Both record panels use the same child ids, so each lookup is scoped to its own
            // container to tell the two apart.
            upGameTimeTxt = (TextView) upGameInfoRL.findViewById(R.id.upgame_time_txt);
            upGameTimeTxt2 = (TextView) upGameInfoRL2.findViewById(R.id.upgame_time_txt);

            upContentTxt = (TextView) upGameInfoRL.findViewById(R.id.upcontent_txt);
            upContentTxt2 = (TextView) upGameInfoRL2.findViewById(R.id.upcontent_txt);

            upGameResultTxt = (TextView) upGameInfoRL.findViewById(R.id.upgameresult_txt);
            upGameResultTxt2 = (TextView) upGameInfoRL2.findViewById(R.id.upgameresult_txt);

            upGameChooseRl = (RelativeLayout) upGameInfoRL.findViewById(R.id.upgamechooserl);
            upGameChooseRl2 = (RelativeLayout) upGameInfoRL2.findViewById(R.id.upgamechooserl);

            backUpinfoBackView = upGameInfoRL.findViewById(R.id.back_upinfo_back_view);


            // The yes and no buttons are taken only from the first panel's choice area; the second
            // panel's choice area stays hidden.
            upinfoYes = (LinearLayout) upGameChooseRl.findViewById(R.id.upinfo_yes);

            upinfoNo = (LinearLayout) upGameChooseRl.findViewById(R.id.upinfo_no);

            // The title and the more text are set once here rather than on each bind.
            txtTitle.setText(ResourceHelper.getString2(R.string.introduce_game_daily_up));
            txtMore.setText(ResourceHelper.getString2(R.string.works_more));
            txtMore.setVisibility(View.VISIBLE);

            // The second record panel starts hidden; bindItem shows it only when there are two or
            // more records and leaveState is false.
            upGameChooseRl2.setVisibility(View.GONE);
            upGameInfoRL2.setVisibility(View.GONE);


        }

        /**
         * Fills the card in a fixed order: size for its position, then the leave panel or the
         * plain state, then up to two record panels, then click handlers. It does nothing at all
         * when upDataInfo is null.
         */
        public void bindItem(final int position) {
            if (gameDetail.upDataInfo != null) {
                // With one message the card takes the single-card padding. Otherwise it is sized
                // like a detail card with a 16dp left margin, and only the last card adds a 16dp
                // right margin.
                if (messages.size() == 1) {
                    llBack.setPadding(DensityUtil2.dpToPx(itemView.getContext(), 16f), DensityUtil2.dpToPx(itemView.getContext(), 3f), DensityUtil2.dpToPx(itemView.getContext(), 16f), 0);
                } else {
                    if (position == messages.size() - 1) {
                        itemView.setAlpha(1f);
                        int width = ScreenUtil.getScreenWidth(itemView.getContext()) - DensityUtil2.dpToPx(itemView.getContext(), 50f);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DensityUtil2.dpToPx(itemView.getContext(), 410f));
                        params.setMargins(DensityUtil2.dpToPx(itemView.getContext(), 16f), 0, DensityUtil2.dpToPx(itemView.getContext(), 16f), 0);
                        itemView.setLayoutParams(params);
                    } else {
                        itemView.setAlpha(1f);
                        int width = ScreenUtil.getScreenWidth(itemView.getContext()) - DensityUtil2.dpToPx(itemView.getContext(), 50f);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DensityUtil2.dpToPx(itemView.getContext(), 410f));
                        params.setMargins(DensityUtil2.dpToPx(itemView.getContext(), 16f), 0, 0, 0);
                        itemView.setLayoutParams(params);
                    }
                }

                // Becomes false when the leave reason is too long, and a false value hides the
                // record panels below.
                boolean show = true;
                if (leaveState) {
                    rlLeave.setVisibility(View.VISIBLE);

                    backUpinfoBackView.setVisibility(View.VISIBLE);

                    upContentTxt.setMaxLines(2);
                    // The period text is the begin time, the totime string and the end time,
                    // joined by single spaces.
                    leaveTimeTxt.setText(gameDetail.upDataInfo.userCreditStatus.getBeginTime() + " " +
                            ResourceHelper.getString2(R.string.totime) + " " + gameDetail.upDataInfo.userCreditStatus.getEndTime());


                    // Status 3 shows levesing, while 4 and 5 append overtime in colour. Because
                    // leaveState admits only 3 to 6, the final else shows levesingfinish only for
                    // status 6.
                    if (gameDetail.upDataInfo.userCreditStatus.getStatus() == 3) {
                        String status = ResourceHelper.getString2(R.string.levesing);
                        leaveStatusTxt.setText(status);
                    } else if (gameDetail.upDataInfo.userCreditStatus.getStatus() == 4 ||
                            gameDetail.upDataInfo.userCreditStatus.getStatus() == 5) {
                        String status = ResourceHelper.getString2(R.string.levesing) + ResourceHelper.getString2(R.string.overtime);
                        SpannableString spannableString = new SpannableString(status);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor3(itemView.getContext(), R.color.text_color_ff4949));
                        // The span starts at index 3, so it covers exactly the appended overtime
                        // text only when the levesing string is three characters long.
                        spannableString.setSpan(foregroundColorSpan, 3, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        leaveStatusTxt.setText(spannableString);
                    } else {
                        String status = ResourceHelper.getString2(R.string.levesingfinish);
                        leaveStatusTxt.setText(status);
                    }

                    String reason = gameDetail.upDataInfo.userCreditStatus.getReason();
                    // The limit counts bytes in Android's default UTF-8, not characters. Example:
                    // 61 characters of three bytes each make 183 bytes, so the record panels are
                    // hidden.
                    show = reason.getBytes().length > 180 ? false : true;
                    leaveReasonTxt.setText(ResourceHelper.getString2(R.string.leave_reason) + "：" + reason);


                    String editor = gameDetail.upDataInfo.userCreditStatus.getEditor();
                    // A null or empty editor falls back to an app_name string resource.
                    if (TextUtils.isEmpty(editor))
                        editor = ResourceHelper.getString2(com.cjj.R.string.app_name);
                    editTxt.setText(ResourceHelper.getString2(R.string.edit_user) + "：" + editor);
                } else {
                    // Without leave the first record may show five lines, or thirteen when it is
                    // the only record.
                    upContentTxt.setMaxLines(5);
                    rlLeave.setVisibility(View.GONE);
                    backUpinfoBackView.setVisibility(View.INVISIBLE);

                }
                // Hidden before deciding, so a recycled holder does not keep a second panel from
                // an earlier bind.
                upGameInfoRL2.setVisibility(View.GONE);
                // Records appear only when the list is non-empty and show is still true. Otherwise
                // the first panel hides and more becomes INVISIBLE, which keeps its space.
                if (gameDetail.upDataInfo.upGameBean != null && gameDetail.upDataInfo.upGameBean.getRecords() != null && gameDetail.upDataInfo.upGameBean.getRecords().size() > 0 && show) {
                    upGameInfoRL.setVisibility(View.VISIBLE);
                    int size = gameDetail.upDataInfo.upGameBean.getRecords().size();
                    // With two or more records, more is visible, and record 1 fills panel two only
                    // without leave. Example: three records and no leave show records 0 and 1,
                    // while three records with leave show only record 0.
                    if (size > 1) {
                        txtMore.setVisibility(View.VISIBLE);

                        if (!leaveState) {
                            upGameInfoRL2.setVisibility(View.VISIBLE);
                            upGameTimeTxt2.setText(gameDetail.upDataInfo.upGameBean.getRecords().get(1).getUpdateTime());
                            upContentTxt2.setText(gameDetail.upDataInfo.upGameBean.getRecords().get(1).getContent());
                            // A behavior status of 1 or 2 shows the effective or uneffective text;
                            // any other value hides the result label.
                            if (gameDetail.upDataInfo.upGameBean.getRecords().get(1).getBehaviorStatus() == 1) {
                                upGameResultTxt2.setText(ResourceHelper.getString2(R.string.effective));
                                upGameResultTxt2.setVisibility(View.VISIBLE);
                            } else if (gameDetail.upDataInfo.upGameBean.getRecords().get(1).getBehaviorStatus() == 2) {
                                upGameResultTxt2.setVisibility(View.VISIBLE);
                                upGameResultTxt2.setText(ResourceHelper.getString2(R.string.uneffective));
                            } else {
                                upGameResultTxt2.setVisibility(View.GONE);
                            }
                            upGameChooseRl2.setVisibility(View.GONE);
                            upContentTxt2.setMaxLines(5);
                        }


                    } else {
                        txtMore.setVisibility(View.INVISIBLE);

                        if (!leaveState) {
                            upContentTxt.setMaxLines(13);
                        }
                    }
                    upGameTimeTxt.setText(gameDetail.upDataInfo.upGameBean.getRecords().get(0).getUpdateTime());
                    upContentTxt.setText(gameDetail.upDataInfo.upGameBean.getRecords().get(0).getContent());

                    // A status of 0 on the first record shows the yes/no choice instead of a
                    // result and limits panel two's content to two lines.
                    if (gameDetail.upDataInfo.upGameBean.getRecords().get(0).getBehaviorStatus() == 0) {
                        upGameChooseRl.setVisibility(View.VISIBLE);
                        upGameResultTxt.setVisibility(View.GONE);
                        upContentTxt2.setMaxLines(2);
                    } else if (gameDetail.upDataInfo.upGameBean.getRecords().get(0).getBehaviorStatus() == 1) {
                        upGameResultTxt.setText(ResourceHelper.getString2(R.string.effective));
                        upGameResultTxt.setVisibility(View.VISIBLE);
                        upGameChooseRl.setVisibility(View.GONE);
                    } else if (gameDetail.upDataInfo.upGameBean.getRecords().get(0).getBehaviorStatus() == 2) {
                        upGameResultTxt.setVisibility(View.VISIBLE);
                        upGameResultTxt.setText(ResourceHelper.getString2(R.string.uneffective));
                        upGameChooseRl.setVisibility(View.GONE);
                    } else {
                        upGameResultTxt.setVisibility(View.GONE);
                        upGameChooseRl.setVisibility(View.GONE);
                    }
                } else {
                    upGameInfoRL.setVisibility(View.GONE);
                    txtMore.setVisibility(View.INVISIBLE);
                }


                // Yes and no report the first record's id with action 1 or 2 and position 0.
                upinfoYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onUpInfoAction(gameDetail.upDataInfo.upGameBean.getRecords().get(0).getId(), 1, 0);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                upinfoNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            if (gameDetail.upDataInfo.upGameBean != null && gameDetail.upDataInfo.upGameBean.getRecords() != null && gameDetail.upDataInfo.upGameBean.getRecords().size() > 0) {
                                listener.onUpInfoAction(gameDetail.upDataInfo.upGameBean.getRecords().get(0).getId(), 2, 0);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Both more and the back container pass the current leaveState to the listener;
                // only more also attaches analytics properties.
                txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onLeaveStateAction(leaveState);

                            HashMap<String, String> attr = SensorsTracker.getLastScreenProperties();
                            attr.put("$element_content", txtMore.getText().toString());
                            attr.put("profile_name", messages.get(position).name);
                            SensorsTracker.setViewPropsFromMap(view, attr);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                llBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onLeaveStateAction(leaveState);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            }


        }
    }

    /**
     * onItemMore gets the tapped message position. onUpInfoAction gets a record id, an action code
     * (1 from the yes button, 2 from the no button) and a position that this adapter always passes
     * as 0. onLeaveStateAction gets the adapter's leaveState.
     */
    public interface OnItemActionListener {
        void onItemMore(int position);

        void onUpInfoAction(String id, int action, int position);

        void onLeaveStateAction(boolean leaveState);
    }


}
