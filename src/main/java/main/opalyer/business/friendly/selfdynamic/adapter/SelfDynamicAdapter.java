/*
 * Feeds a RecyclerView that shows one user's profile page: a header row of personal info, then one
 * row per dynamic entry in dataList, then a trailing loading row. getItemViewType uses layout
 * resource ids as view types, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands each holder to its own bind method, shifting item positions by one for
 * the header. All holders read the shared userInfo and the logged-in user's data in MyApplication.
 * Clicks and loading-row binding go out through SelfDynamicActionListener, which must be set
 * before rows are bound or clicked.
 */
package main.opalyer.business.friendly.selfdynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.friendly.selfdynamic.data.SelfDynamicBean;

public class SelfDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks the page owner implements: onLoadingBound hands over the footer's progress bar and
     * text, onItemClick receives the clicked entry's gindex and gname, and onInfoMoreClick fires
     * from the header's more-info view.
     */
    public interface SelfDynamicActionListener {
        void onLoadingBound(ProgressBar mProgress, TextView mTvLoad);

        void onItemClick(String gindex, String gname);

        void onInfoMoreClick();
    }

    /**
     * The caller's own list is kept, not copied, so changes made to it outside the adapter show up
     * after the next notify.
     */
    private List<SelfDynamicBean> dataList;
    private Context context;

    private SelfDynamicActionListener listener;
    /**
     * May be null; then the header is hidden and item rows show no avatar, pendant or text.
     */
    private final InfoContent userInfo;

    public SelfDynamicAdapter(List<SelfDynamicBean> dataList, Context context, InfoContent userInfo) {
        this.dataList = dataList;
        this.context = context;
        this.userInfo = userInfo;
    }

    /**
     * Appends after the existing entries and redraws every row; a null dataList means the call is
     * ignored.
     */
    public void addData(List<SelfDynamicBean> addInfoList) {
        if (dataList != null) {
            dataList.addAll(addInfoList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying the RecyclerView, so the rows on screen change only when
     * a later notify runs.
     */
    public void clear() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    public void setListener(SelfDynamicActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type is the layout id itself, so each branch just inflates that layout; any
        // other type falls through to the loading row.
        if (viewType == R.layout.item_personal_dynamics) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_personal_dynamics, parent, false);
            holder = new SelfDynamicVH(v);
        } else if (viewType == R.layout.personal_dynamic_head) {
            View v = LayoutInflater.from(context).inflate(R.layout.personal_dynamic_head, parent, false);
            holder = new DynamicHeadVH(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_loading_view, parent, false);
            holder = new LoadVH(v);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item holders get position - 1 because position 0 is the header; with three entries,
        // positions 1 to 3 map to dataList indices 0 to 2.
        if (holder instanceof SelfDynamicVH) {
            ((SelfDynamicVH) holder).bindItem(position - 1);
        } else if (holder instanceof DynamicHeadVH) {
            ((DynamicHeadVH) holder).bindHeader();
        } else {
            ((LoadVH) holder).bindLoading();
        }
    }

    @Override
    public int getItemCount() {
        // This is always the entry count plus two, for the header and the loading row, so an empty
        // list still yields both of those rows.
        if (dataList.size() != 0) {
            return dataList.size() + 2;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and position size + 1 is the loading row; every position
        // between them is an item. With three entries: 0 is the header, 1 to 3 are items, and 4 is
        // loading.
        return position == 0 ? R.layout.personal_dynamic_head : position == dataList.size() + 1 ? R.layout.recyclerview_loading_view : R.layout.item_personal_dynamics;
    }


    class SelfDynamicVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_dynamic_head)
        TextView mTvDynamicHead;
        @BindView(R.id.iv_dynamic_head)
        CircleImageView mIvDynamicHead;
        @BindView(R.id.tv_item_content)
        TextView mTvContent;
        @BindView(R.id.item_content_layout)
        LinearLayout mContentLayout;
        @BindView(R.id.iv_dynamic_head_pendant)
        ImageView mPendantIv;

        SelfDynamicVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int pos) {
            // Guards against positions outside dataList, which would otherwise throw from get.
            if (pos >= 0 && pos < dataList.size()) {
                final SelfDynamicBean item = dataList.get(pos);
                // Only the first entry shows the section heading above it.
                if (pos == 0) {
                    mTvDynamicHead.setVisibility(View.VISIBLE);
                } else {
                    mTvDynamicHead.setVisibility(View.GONE);
                }
                if (userInfo != null) {
                    // When the logged-in user's uid matches the profile's uid, their current face
                    // path is used instead of the avatar stored in userInfo.
                    if (MyApplication.userData.login != null && MyApplication.userData.login.isLogin && MyApplication.userData.login.uid.equals(userInfo.uid)) {
                        ImageLoad.getInstance().loadImage(context, 3, MyApplication.userData.login.facePath, mIvDynamicHead, true);
                    } else {
                        ImageLoad.getInstance().loadImage(context, 3, userInfo.userImg, mIvDynamicHead, true);
                    }
                    // The pendant is shown only when a pendant image is set, and is hidden
                    // otherwise so a recycled row doesn't keep an old one.
                    if (!TextUtils.isEmpty(userInfo.pendantImage)) {
                        mPendantIv.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(context, 15, userInfo.pendantImage, mPendantIv, true);
                    } else {
                        mPendantIv.setVisibility(View.GONE);
                    }
                    // Highlights the entry's marked ranges in a darker color.
                    setColoredText(mTvContent, item.dynamicString, item.poss);
                }

                // A new listener is set on every bind so a click reports the entry currently
                // shown, not the one the recycled row first held.
                mContentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        listener.onItemClick(item.gindex, item.gname);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    class LoadVH extends RecyclerView.ViewHolder {
        @BindView(com.chad.library.R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView mTvLoad;

        LoadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each time the footer is bound, the owner gets its progress bar and text to update.
         */
        public void bindLoading() {
            listener.onLoadingBound(mProgress, mTvLoad);
        }
    }


    class DynamicHeadVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wiki_detail)
        TextView mTvWikiDetail;
        @BindView(R.id.tv_wiki_expand)
        TextView mTvWikiExpand;
        @BindView(R.id.wiki_expand_layout)
        LinearLayout mWikiExpandLayout;
        @BindView(R.id.wiki_layout)
        LinearLayout mWikiLayout;
        @BindView(R.id.tv_selfinfo_age)
        TextView mTvAge;
        @BindView(R.id.tv_selfinfo_logintime)
        TextView mTvLogin;
        @BindView(R.id.tv_selfinfo_register)
        TextView mTvRegister;
        @BindView(R.id.tv_selfinfo_more)
        TextView mTvInfoMore;
        @BindView(R.id.self_dynamic_head)
        LinearLayout mSelfDynamicHead;

        DynamicHeadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindHeader() {
            /**---------------个人信息-------------*/
            if (userInfo != null) {
                // Built up front; only the first two characters of the label-plus-age text are
                // grayed.
                SpannableStringBuilder spanAge = buildGrayText(ResourceHelper.getString2(R.string.firendly_age)+"   " + userInfo.age, 0, 2);
                // Ages 1 to 100 are shown unless birthState is "0", in which case only a viewer
                // with editorFlag "1" sees them. Ages outside that range are shown only to such a
                // viewer.
                if(userInfo.age <= 100&&userInfo.age>0) {
                    if (!userInfo.birthState.equals("0") || MyApplication.userData.login.editorFlag.equals("1")) {
                        mTvAge.setVisibility(View.VISIBLE);
                        mTvAge.setText(spanAge);
                    } else {
                        mTvAge.setVisibility(View.GONE);
                    }
                }else {
                    if (MyApplication.userData.login.editorFlag.equals("1")) {
                        mTvAge.setVisibility(View.VISIBLE);
                        mTvAge.setText(spanAge);
                    } else {
                        mTvAge.setVisibility(View.GONE);
                    }
                }
                // With a date, the line is hidden when loginTimeState is "0" unless the viewer has
                // editorFlag "1". Without a date, only such a viewer sees it, filled with a
                // placeholder string.
                if (!TextUtils.isEmpty(userInfo.lastLoginDate)) {

                    if (userInfo.loginTimeState.equals("0") && !MyApplication.userData.login.editorFlag.equals("1")) {
                        mTvLogin.setVisibility(View.GONE);
                    } else {
                        // Here the first six characters are grayed, compared with two for age and
                        // four for registration.
                        SpannableStringBuilder spanLogintime = buildGrayText(ResourceHelper.getString2(R.string.firendly_last_login_time)+"   " + userInfo.lastLoginDate, 0, 6);
                        mTvLogin.setVisibility(View.VISIBLE);
                        mTvLogin.setText(spanLogintime);
                    }

                } else {
                    if (MyApplication.userData.login.editorFlag.equals("1")) {
                        SpannableStringBuilder spanLogintime = buildGrayText(ResourceHelper.getString2(R.string.firendly_last_login_time)+"   " + ResourceHelper.getString2(R.string.no_leave_any_thing), 0, 6);
                        mTvLogin.setVisibility(View.VISIBLE);
                        mTvLogin.setText(spanLogintime);
                    } else {
                        mTvLogin.setVisibility(View.GONE);
                    }
                }

                // The registration date shows whenever present; when it is absent, only a viewer
                // with editorFlag "1" sees the line, with the placeholder text.
                if (!TextUtils.isEmpty(userInfo.regdate)) {
                    SpannableStringBuilder spanRegdate = buildGrayText(ResourceHelper.getString2(R.string.firendly_sign_time)+"   " + userInfo.regdate, 0, 4);
                    mTvRegister.setVisibility(View.VISIBLE);
                    mTvRegister.setText(spanRegdate);
                } else {
                    if (MyApplication.userData.login.editorFlag.equals("1")) {
                        SpannableStringBuilder spanRegdate = buildGrayText(ResourceHelper.getString2(R.string.firendly_sign_time)+"   " + ResourceHelper.getString2(R.string.no_leave_any_thing), 0, 4);
                        mTvRegister.setVisibility(View.VISIBLE);
                        mTvRegister.setText(spanRegdate);
                    } else {
                        mTvRegister.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(userInfo.authorWiki)) {
                    mTvWikiDetail.setText(userInfo.authorWiki);
                    // The expand label doubles as state: it reads the expand string while
                    // collapsed, so only a collapsed view is re-measured.
                    if (mTvWikiExpand.getText().equals(ResourceHelper.getString2(R.string.introduce_game_expand))) {
                        toggleExpandVisibility(mTvWikiDetail, mWikiExpandLayout, mTvWikiExpand);
                    }
                    // These are made visible right away, but the measurement posted above runs
                    // later and hides the expand control again if the text fits in five lines.
                    mWikiLayout.setVisibility(View.VISIBLE);
                    mWikiExpandLayout.setVisibility(View.VISIBLE);
                    mWikiExpandLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Each click flips between unlimited lines and five lines and swaps
                            // the label, which the next click and the next bind read back.
                            if (mTvWikiExpand.getText().equals(ResourceHelper.getString2(R.string.introduce_game_expand))) {
                                mTvWikiDetail.setMaxLines(Integer.MAX_VALUE);
                                mTvWikiDetail.requestLayout();
                                mTvWikiExpand.setText(ResourceHelper.getString2(R.string.introduce_game_close_down));
                            } else if (mTvWikiExpand.getText().equals(ResourceHelper.getString2(R.string.introduce_game_close_down))) {
                                mTvWikiDetail.setMaxLines(5);
                                mTvWikiDetail.requestLayout();
                                mTvWikiExpand.setText(ResourceHelper.getString2(R.string.introduce_game_expand));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    mWikiLayout.setVisibility(View.GONE);
                    mWikiExpandLayout.setVisibility(View.GONE);
                }

                // This listener is set inside the userInfo check, so the more-info view reacts
                // only when there is profile data.
                mTvInfoMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        listener.onInfoMoreClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                mSelfDynamicHead.setVisibility(View.GONE);
            }
        /**---------------个人信息-------------*/
        }
    }


    /**
     * Each FontColorPos is a start-inclusive, end-exclusive range into introduceStr, and a range
     * past the string's end makes setSpan throw. poss is iterated directly, so it must be
     * non-null.
     */
    private void setColoredText(TextView descTv, String introduceStr, List<SelfDynamicBean.FontColorPos> poss) {
        SpannableStringBuilder str = new SpannableStringBuilder(introduceStr);
        for (SelfDynamicBean.FontColorPos pos : poss) {
            str.setSpan(new ForegroundColorSpan(ResourceHelper.getColor2(R.color.text_color_2E2F31)), pos.start, pos.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        descTv.setText(str);
    }

    /**
     * Colors characters start to end - 1 in a fixed gray; end must not exceed the string length or
     * setSpan throws.
     */
    private SpannableStringBuilder buildGrayText(String str, int start, int end) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        spanStr.setSpan(new ForegroundColorSpan(Color.rgb(0x9f, 0xa1, 0xa5)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }


    private void toggleExpandVisibility(final TextView textView, final LinearLayout expandLayout, final TextView expandIconTv) {
        // Posted so it runs after the TextView has been laid out with its new text; before layout,
        // getLineCount returns 0.
        textView.post(new Runnable() {
            @Override
            public void run() {
                // If the user has expanded the text in the meantime, the clamp is skipped so the
                // expanded view isn't collapsed.
                if (expandIconTv.getText().toString().equals(ResourceHelper.getString2(R.string.introduce_game_close_down))) {
                    return;
                }
                // With more than five lines, the text is clamped to five and the expand control is
                // offered; otherwise the control is hidden, since there is nothing to expand. For
                // example, seven lines become five with expand shown, while four lines stay as
                // they are.
                if (textView.getLineCount() > 5) {
                    textView.setMaxLines(5);
                    expandLayout.setVisibility(View.VISIBLE);
                } else {
                    expandLayout.setVisibility(View.GONE);
                }

            }
        });
    }
}
