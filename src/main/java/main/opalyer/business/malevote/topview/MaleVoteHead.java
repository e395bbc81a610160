/*
 * Drives the header of a voting screen: a pager of role cards that play voice clips, a week/total
 * tab pair, two gift grids (flower and point), and a countdown that blocks point gifts. The
 * constructor binds the views under root; bindGiftConfig must then run to attach the pager and
 * fill the grids. Taps, swipes and tab changes become calls on the TopViewListener callback.
 * currentIndex and currentRoleId hold the selected role and are shared by the pager listener, the
 * tab listener and the gift flow. canVote is set by setCountDown and resetCountDown and pushed to
 * the point adapter, while a java.util.Timer ticks the countdown through a main-thread Handler.
 * destroy cancels that timer and releases the bindings.
 */
package main.opalyer.business.malevote.topview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.adapter.GiftListAdapter;
import main.opalyer.business.malevote.adapter.VoicePagerAdapter;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.dialog.NotEnoughTipsDialog;
import main.opalyer.business.malevote.dialog.PopupWordEditor;

/**
 * Acts as its own listener for tab changes, gift taps and card events, so the adapters and the
 * radio group all report back to this object.
 */
public class MaleVoteHead implements RadioGroup.OnCheckedChangeListener, GiftListAdapter.GiftClickListener, VoicePagerAdapter.VoicePlayListener {
    @BindView(R.id.male_vote_title_week_rb)
    RadioButton maleVoteTitleWeekRb;
    @BindView(R.id.male_vote_title_total_rb)
    RadioButton maleVoteTitleTotalRb;
    @BindView(R.id.male_vote_title_rg)
    RadioGroup maleVoteTitleRg;
    @BindView(R.id.male_vote_male_bg_iv)
    ImageView maleVoteMaleBgIv;
    @BindView(R.id.male_vote_male_vp)
    ViewPager maleVoteMaleVp;
    @BindView(R.id.male_vote_male_word_tv)
    TextView maleVoteMaleWordTv;
    @BindView(R.id.title_flower)
    TextView titleFlower;
    @BindView(R.id.male_vote_flower_heart_tv)
    TextView maleVoteFlowerHeartTv;
    @BindView(R.id.male_vote_flower_temp)
    TextView maleVoteFlowerTemp;
    @BindView(R.id.male_vote_flower_tv)
    TextView maleVoteFlowerTv;
    @BindView(R.id.title_flower_line)
    ImageView titleFlowerLine;
    @BindView(R.id.male_vote_flower_gv)
    RecyclerView maleVoteFlowerGv;
    @BindView(R.id.flower_layout)
    RelativeLayout flowerLayout;
    @BindView(R.id.title_score)
    TextView titleScore;
    @BindView(R.id.male_vote_score_heart_tv)
    TextView maleVoteScoreHeartTv;
    @BindView(R.id.male_vote_score_temp)
    TextView maleVoteScoreTemp;
    @BindView(R.id.male_vote_score_tv)
    TextView maleVoteScoreTv;
    @BindView(R.id.title_score_line)
    ImageView titleScoreLine;
    @BindView(R.id.male_vote_score_gv)
    RecyclerView maleVoteScoreGv;
    @BindView(R.id.male_vote_male_temp)
    RelativeLayout maleVoteMaleTemp;
    @BindView(R.id.male_vote_title_introduction)
    TextView introductionTv;
    @BindView(R.id.male_vote_best_num_tv)
    TextView maleVoteBestNumTv;
    @BindView(R.id.male_vote_best_history_tv)
    TextView maleVoteBestHistoryTv;
    @BindView(R.id.male_vote_best_month_tv)
    TextView maleVoteBestMonthTv;
    @BindView(R.id.title_score_countdown)
    LinearLayout llCountDown;
    @BindView(R.id.title_score_countdown_mm)
    TextView txtCountDownMM;
    @BindView(R.id.title_score_countdown_ss)
    TextView txtCountDownSS;
    @BindView(R.id.title_score_countdown_hh)
    TextView txtCountDownHH;
    @BindView(R.id.male_vote_male_cvname_tv)
    TextView txtCVName;
    @BindView(R.id.male_vote_title_introduction_ll)
    LinearLayout introductionll;

    @BindView(R.id.img_back_male_noflower)
    ImageView imgNoFlower;

    /**
     * The roles on the cards, shared with cardAdapter. currentIndex indexes into it, so it must
     * keep that position valid.
     */
    private ArrayList<BastManInfo> bestManList;
    private GiftListAdapter scoreAdapter;

    private TopViewListener callback;
    private Context context;
    /**
     * Pager position of the selected role; set from the constructor, then only by onPageSelected.
     */
    private int currentIndex;
    private RelativeLayout root;

    private VoicePagerAdapter cardAdapter;
    private GiftConfig giftConfig;

    /**
     * roleId of the selected role, sent with every vote; updated together with currentIndex.
     */
    private String currentRoleId;
    /**
     * Whether point gifts may be sent. It starts true, turns false while a countdown with time
     * left runs, and is passed to the gift adapters.
     */
    private boolean canVote = true;
    private final Unbinder unbinder;

    /**
     * bestManList must be non-empty and contain currentIndex, because the role id is read straight
     * away. ButterKnife.bind has to come before initListeners, since the radio group field is null
     * until bound. The card adapter is created here but only attached to the pager in
     * initViewPager.
     */
    public MaleVoteHead(Context context, RelativeLayout root, TopViewListener callback, ArrayList<BastManInfo> bestManList, int currentIndex) {
        this.root = root;
        this.context = context;
        this.callback = callback;
        this.bestManList = bestManList;
        this.currentIndex = currentIndex;
        currentRoleId = bestManList.get(currentIndex).roleId;
        unbinder = ButterKnife.bind(this, root);
        cardAdapter = new VoicePagerAdapter(context, bestManList, this);
        initListeners();
    }

    private void initListeners() {
        maleVoteTitleRg.setOnCheckedChangeListener(this);
    }

    /**
     * Runs initViewPager even when giftList is null. In that case the grids stay empty, and only
     * the pager and role text are filled.
     */
    public void bindGiftConfig(GiftConfig giftList) {
        this.giftConfig = giftList;
        initViewPager();
        if (null != giftList) {
            maleVoteFlowerTv.setText(giftList.flower_ratio + "");
            maleVoteScoreTv.setText(giftList.point_ratio + "");
            // Both heart counters start at "1", shown next to each gift type's ratio.
            maleVoteFlowerHeartTv.setText("1");
            maleVoteScoreHeartTv.setText("1");

            // Both grids use 4 columns. Type 0 is the flower adapter and type 1 the point adapter;
            // only the point adapter is kept, so the countdown can switch its send state later.
            maleVoteFlowerGv.setLayoutManager(new GridLayoutManager(context, 4));
            maleVoteFlowerGv.setAdapter(new GiftListAdapter(context, this, 0, giftList.flower_gift, canVote));
            maleVoteScoreGv.setLayoutManager(new GridLayoutManager(context, 4));
            scoreAdapter = new GiftListAdapter(context, this, 1, giftList.point_gift, canVote);
            maleVoteScoreGv.setAdapter(scoreAdapter);
        }
        // Fills the role text for the starting card, since onPageSelected skips the position equal
        // to currentIndex.
        updateBestMan(currentIndex);
    }

    private void initViewPager() {

        // Turning off clipping on both the pager and root lets neighbouring cards draw outside the
        // pager bounds. That way side cards stay visible while ScaleTransformer scales them.
        maleVoteMaleVp.setClipChildren(false);
        root.setClipChildren(false);

        maleVoteMaleVp.setAdapter(cardAdapter);
        //设置动画
        maleVoteMaleVp.setPageTransformer(true, new ScaleTransformer());
        // Keeps two pages on each side of the current one created, so side cards stay drawn.
        maleVoteMaleVp.setOffscreenPageLimit(2);
        //设置中间页面的左右间距
        maleVoteMaleVp.setPageMargin(ResourceHelper.dpToPx(30f, context));

        // Touches on the wider container are handed to the pager, so a swipe on a visible side
        // card still moves it; the pager's result decides whether the touch is consumed.
        maleVoteMaleTemp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return maleVoteMaleVp.dispatchTouchEvent(event);
            }
        });
        maleVoteMaleVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips a repeat of the current position, so the setCurrentItem call below on the
                // starting index triggers no reload.
                if (currentIndex == position)
                    return;
                currentIndex = position;
                updateBestMan(position);

                currentRoleId = bestManList.get(position).roleId;
                // Every role change lands on the week tab. If it is already checked, the callback
                // is told directly and vote data is reloaded. Otherwise checking it fires
                // onCheckedChanged, which reports tab 0 for the new currentIndex, and
                // loadUseVoteData is not called from here.
                if (maleVoteTitleWeekRb.isChecked()) {
                    callback.onRoleTabChanged(0, position);
                    callback.loadUseVoteData();
                } else {
                    maleVoteTitleWeekRb.setChecked(true);
                }

                // Reaching the last card asks for more roles; with 10 roles, selecting position 9
                // triggers it.
                if (position == bestManList.size() - 1) {
                    callback.loadMoreRoles();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        maleVoteMaleVp.setCurrentItem(currentIndex, true);

    }

    /**
     * 更新展示男神介绍
     */
    public void updateBestMan(int position) {
        // Does nothing for a missing or empty list or a null entry. Each view is null-checked
        // because the fields are nulled once destroy has unbound them.
        if (null == bestManList || bestManList.size() == 0 || bestManList.get(position) == null)
            return;
        // A position outside the list falls back to the first role.
        if (position < 0 || position >= bestManList.size())
            position = 0;
        if (null != maleVoteMaleWordTv)
            maleVoteMaleWordTv.setText(bestManList.get(position).remark);
        if (null != maleVoteBestNumTv)
            maleVoteBestNumTv.setText(ResourceHelper.formatCount(bestManList.get(position).bestmanNum));
        // voteTotal is a string and is parsed to int before formatting, unlike the numeric counts
        // beside it. Both vote counts get a trailing space.
        if (null != maleVoteBestHistoryTv)
            maleVoteBestHistoryTv.setText(ResourceHelper.formatCount(Integer.parseInt(bestManList.get(position).voteTotal)) + " ");
        if (null != maleVoteBestMonthTv)
            maleVoteBestMonthTv.setText(ResourceHelper.formatCount(bestManList.get(position).voteMonth) + " ");

        if (null == txtCVName || null == maleVoteMaleBgIv)
            return;
        // indexCv picks the role's current voice track. The CV name shows only if that index is
        // inside roleMusicList and the track has a name, and the background then grows to 407dp.
        // With 2 tracks and indexCv 2 the test fails and hideCvName applies.
        if (bestManList.get(position).roleMusicList.size() > bestManList.get(position).indexCv) {
            if (!TextUtils.isEmpty(bestManList.get(position).roleMusicList.get(bestManList.get(position).indexCv).getCvName())) {
                txtCVName.setText(ResourceHelper.getString2(R.string.text_cv_title) + bestManList.get(position).roleMusicList.get(bestManList.get(position).indexCv).getCvName());
                txtCVName.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResourceHelper.dpToPx(407f, context));
                maleVoteMaleBgIv.setLayoutParams(layoutparams);
                // Returns so the hide path below runs only when no name was shown.
                return;
            }
        }
        hideCvName();
    }

    /**
     * Hides the CV name and sets the background 27dp shorter than the 407dp used when a name is
     * shown.
     */
    private void hideCvName(){
        if (null == txtCVName || null == maleVoteMaleBgIv)
            return;
        txtCVName.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResourceHelper.dpToPx(380f, context));
        maleVoteMaleBgIv.setLayoutParams(layoutparams);
    }

    public void pause() {
        if (null != cardAdapter)
            cardAdapter.pauseVoice();
    }

    public void resume() {
        if (null != cardAdapter)
            cardAdapter.resumeVoice();
    }

    /**
     * The countdown is cancelled before unbinding, which stops further timer work for this header.
     */
    public void destroy() {
        cancelCountDown();
        if (null != unbinder)
            unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The week tab is rank type 0 and the total tab type 1; each also swaps the introduction
        // text. The tab change is reported only when a callback exists, while tracking runs for
        // every change.
        switch (checkedId) {
            case R.id.male_vote_title_week_rb:
                if (null != callback) {
                    introductionTv.setText(ResourceHelper.getStringRes(context, R.string.male_vote_rank_introduction_week));
                    callback.onRoleTabChanged(0, currentIndex);
                }
                break;
            case R.id.male_vote_title_total_rb:
                if (null != callback) {
                    introductionTv.setText(ResourceHelper.getStringRes(context, R.string.male_vote_rank_introduction_total));
                    callback.onRoleTabChanged(1, currentIndex);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onGiftClick(final int count, final int type, final TextView view, final String url, final String giftName) {
        // A logged-out user gets the login prompt and nothing else: no highlight and no editor.
        if (!MyApplication.userData.login.isLogin) {
            LoginPromptDialog2 dialog2 = new LoginPromptDialog2(context, 0, 0);
            dialog2.show2();
            return;
        }
        // Highlights the tapped gift green for point gifts (type 1) and pink for flower gifts.
        // onEditorDismissed later restores the neutral border.
        if (type == 1) {
            view.setBackgroundResource(R.drawable.tv_male_vote_gift_shape_green_stroke);
        } else {
            view.setBackgroundResource(R.drawable.tv_male_vote_gift_shape_pink_stroke);
        }
        // The balance check happens only after a word is confirmed, not when the gift is tapped.
        PopupWordEditor editor = new PopupWordEditor(context, url, type, count, bestManList.get(currentIndex).roleImgUrl, new PopupWordEditor.WordEditorCallback() {
            @Override
            public void onWordConfirmed(String word) {
                String giftType = null;
                switch (type) {
                    case 0:
                        // The flower balance counts flowers plus rainbow. With restFlowers "5",
                        // restRainbow 3 and count 10, the sum is 8, which is below 10, so the tips
                        // dialog shows. When restFlowers is null the sum stays 0, so any positive
                        // count shows the dialog.
                        int restFlowers = 0;
                        if (null != MyApplication.userData.login.restFlowers)
                            restFlowers += Integer.parseInt(MyApplication.userData.login.restFlowers) + MyApplication.userData.login.restRainbow;
                        if (restFlowers < count) {
                            NotEnoughTipsDialog tipsDialog = new NotEnoughTipsDialog(context, type);
                            tipsDialog.show();
                            return;
                        }
                        giftType = "flower";
                        break;
                    case 1:
                        // Point gifts are checked against the user's money field instead.
                        if (MyApplication.userData.login.money < count) {
                            NotEnoughTipsDialog tipsDialog = new NotEnoughTipsDialog(context, type);
                            tipsDialog.show();
                            return;
                        }
                        giftType = "point";
                        break;
                }
                // Uses currentRoleId at confirm time, so a card swiped while the editor was open
                // receives the vote.
                if (null != callback)
                    callback.vote(giftType, word, count, currentRoleId, url, giftName);
            }

            @Override
            public void onEditorDismissed() {
                view.setBackgroundResource(R.drawable.tv_male_vote_gift_shape_d4d0b6_stroke);
            }
        });
        editor.show();
    }

    @Override
    public void onMusicSelected(String musicName, int position, ImageView playImg, String cvName) {
        // Playback is requested before the view checks, so audio still starts after the views are
        // unbound.
        if (null != callback)
            callback.playVoice(musicName);
        if (null == txtCVName || null == maleVoteMaleBgIv)
            return;
        // Same 407dp/380dp rule as updateBestMan, but driven by the CV name the adapter passes in
        // rather than by indexCv.
        if (TextUtils.isEmpty(cvName)) {
            hideCvName();
        } else {
            txtCVName.setText(ResourceHelper.getString2(R.string.text_cv_title) + cvName);
            txtCVName.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResourceHelper.dpToPx(407f, context));
            maleVoteMaleBgIv.setLayoutParams(layoutparams);
        }
    }

    @Override
    public void onPlayStopped() {
        if (null != callback)
            callback.stopVoice();
    }

    @Override
    public void onInfoClick(String url) {
        if (null != callback)
            callback.openWebPage(url);
    }

    private DScoreCountDown countDown;
    private Timer countDownTimer;
    private Handler mainHandler;

    public void setCountDown(DScoreCountDown countDown) {
        // A null countdown hides the timer row and re-enables point gifts.
        if (countDown == null) {
            if (null != llCountDown)
                llCountDown.setVisibility(View.GONE);
            canVote = true;
            if (null != scoreAdapter) {
                scoreAdapter.setCanSend(canVote);
                scoreAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Only a positive time with a bound row starts a countdown. A zero or negative time leaves
        // canVote and any running timer as they were.
        if (countDown.getPointTime() > 0 && llCountDown != null) {
            canVote = false;
            this.countDown = countDown;
            llCountDown.setVisibility(View.VISIBLE);
            txtCountDownMM.setText(countDown.getCountDownMM());
            txtCountDownSS.setText(countDown.getCountDownss());
            txtCountDownHH.setText(countDown.getCountDownHH());
            // The TimerTask runs on the Timer's own thread, so each tick is posted to the main
            // looper before touching views.
            mainHandler = new Handler(Looper.getMainLooper());
            // Cancels any earlier timer so only one ticks. A new Timer is needed because a
            // cancelled java.util.Timer cannot schedule again.
            cancelCountDown();
            countDownTimer = new Timer();
            // First tick at once, then every 1000ms. Each tick subtracts 1: with a time of 3,
            // ticks at 0s, 1s and 2s give 2, 1 and 0, and the third tick resets.
            countDownTimer.schedule(new CountDownTask(), 0, 1000);
            if (null != scoreAdapter) {
                scoreAdapter.setCanSend(canVote);
                scoreAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Re-enables point gifts and hides the row without stopping the timer; CountDownTask cancels
     * the timer itself after calling this.
     */
    public void resetCountDown() {
        canVote = true;
        if (null != llCountDown)
            llCountDown.setVisibility(View.GONE);
        if (null != scoreAdapter) {
            scoreAdapter.setCanSend(canVote);
            scoreAdapter.notifyDataSetChanged();
        }
    }

    public void cancelCountDown() {
        // Leaves the Timer referenced but stopped; setCountDown replaces it on the next start.
        if (null != countDownTimer)
            countDownTimer.cancel();
    }

    public void setBestManList(ArrayList<BastManInfo> bestManList) {
        // The same list only needs a refresh, which keeps the playing voice state; a new list
        // needs a new card adapter.
        if (this.bestManList == bestManList) {
            cardAdapter.notifyDataSetChanged();
            return;
        }
        // Points the header and a new card adapter at the new list; the old adapter is not told to
        // stop playing.
        this.bestManList = bestManList;
        cardAdapter = new VoicePagerAdapter(context, bestManList, this);
        maleVoteMaleVp.setAdapter(cardAdapter);
        // Restores the selected position without animation. currentIndex is kept as it was, not
        // recomputed for the new list.
        maleVoteMaleVp.setCurrentItem(currentIndex, false);
    }

    @OnClick({R.id.male_vote_title_introduction_ll})
    @SensorsDataInstrumented
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.male_vote_title_introduction_ll:
                if (null != callback){
                    callback.showVoteInstruction();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each run only posts work to the main thread, so the count and views are touched on one
     * thread. The countDown null check covers ticks posted before the countdown was replaced.
     */
    class CountDownTask extends TimerTask {
        @Override
        public void run() {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (countDown != null) {
                        int time = countDown.getPointTime() - 1;
                        countDown.setPointTime(time);
                        if (null != txtCountDownMM)
                            txtCountDownMM.setText(countDown.getCountDownMM());
                        if (null != txtCountDownSS)
                            txtCountDownSS.setText(countDown.getCountDownss());
                        if (null != txtCountDownHH)
                            txtCountDownHH.setText(countDown.getCountDownHH());
                        if (time <= 0) {
                            // Resets before cancelling, so the gift grid is re-enabled even if
                            // this tick is the last one that runs.
                            resetCountDown();
                            countDownTimer.cancel();
                        }
                    }
                }
            }, 0);
        }
    }

    /**
     * 只保留周榜，隐藏总榜和鲜花栏
     */
    public void showWeekOnlyLayout() {
        // Leaves only the week tab, which keeps its own background since the total tab is gone.
        maleVoteTitleTotalRb.setVisibility(View.GONE);
        maleVoteTitleWeekRb.setBackgroundResource(R.drawable.xml_backcircle_ff4a5b_25dp);
        introductionTv.setText(ResourceHelper.getString2(R.string.malevote_week_info));
        // Height 0 collapses the flower section. The LinearLayout params mean flowerLayout has to
        // sit inside a LinearLayout for them to apply.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(context, 0f));
        flowerLayout.setLayoutParams(params);
        flowerLayout.setBackgroundColor(ResourceHelper.getColor2(R.color.white));
        // Swaps the divider image under the collapsed flower section to its white version.
        imgNoFlower.setImageResource(R.mipmap.male_vote_line_white);
    }
}
