/*
 * Feeds a RecyclerView a list of game comments, with an optional head row that jumps to the
 * fine-comment list and a trailing loading row that is always present. getItemViewType maps each
 * position to a layout resource id, onCreateViewHolder inflates the matching holder for that id,
 * and onBindViewHolder turns the adapter position into a comment index by subtracting one when the
 * head is shown. CommentHolder.bindData fills one row from a CommentBean and computes the flower
 * and wild-flower labels it passes to a badge adapter. Every click is forwarded to the
 * CommentListener set by the caller. The comment list passed to the constructor is kept and
 * changed in place by addComments and clearComments.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.gamedetail.comment.CommentUtils;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.dialog.WearBadgeDialog;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.common.ArgbColor;
import main.opalyer.util.StringUtil;

public class CommentAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommentBean> comments;
    private CommentListener listener;
    private Context context;
    private LayoutInflater inflater;
    private List<FineCommentTypeData.FineTypeListBean> fineTypes;
    private int authorUid;
    private int gameId;

    private boolean showHeader = false;

    private boolean isFineMode = false;

    /**
     * gindex is stored as authorUid and compared with each comment's uid to tag the game author's
     * rows and suppress their flower labels. The comments list is kept by reference, not copied,
     * so the caller and the adapter share it.
     */
    public CommentAdapterNew(List<CommentBean> comments, Context context,int gindex,List<FineCommentTypeData.FineTypeListBean> fineTypes,int gameId,boolean mMode) {
        this.comments = comments;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fineTypes = fineTypes;
        authorUid = gindex;
        this.gameId = gameId;
        isFineMode = mMode;
    }

    /**
     * Replaces the fine types and redraws every row.
     */
    public void setFineTypes(List<FineCommentTypeData.FineTypeListBean> fineTypes) {
        this.fineTypes = fineTypes;
        notifyDataSetChanged();
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * 添加评论
     */
    public void addComments(List<CommentBean> comments,int pageIndex) {

        // Page 1 replaces the current comments and any other page appends; for example, page 2
        // with ten comments grows a list of ten to twenty. The whole list is redrawn either way.
        if (pageIndex == 1){
            this.comments.clear();
        }
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * 获取评论
     */
    public List<CommentBean> getComments() {
        // Returns the live list, so changes made through it show only after the caller notifies
        // the adapter.
        return comments;
    }

    /**
     * 清空评论
     */
    public void clearComments(){
        // Notifies even when there was nothing to clear; afterwards only the loading row remains,
        // plus the head when it is shown.
        if (comments!=null&&!comments.isEmpty()){
            comments.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Changes the position layout of every row but does not notify, so it takes effect on the next
     * refresh, such as the next addComments call.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setFineMode(boolean mMode) {
        this.isFineMode = mMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types are the layout resource ids returned by getItemViewType; any type other than
        // the comment and loading layouts inflates the head row.
        if (viewType == R.layout.item_game_comments_new) {
            View view = inflater.inflate(R.layout.item_game_comments_new, parent, false);
            holder = new CommentHolder(view);
        }else if (viewType == R.layout.recyclerview_loading_view){
            View loadView = inflater.inflate(R.layout.recyclerview_loading_view,parent,false);
            holder = new LoadingHolder(loadView);
        }else {
            View headView = inflater.inflate(R.layout.comment_pager_head_title,parent,false);
            holder = new HeadViewHolder(headView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With the head shown, position 0 is the head, so comment rows read index position-1; for
        // example, position 3 shows comments.get(2).
        if (showHeader){
            if (holder instanceof CommentHolder){
                ((CommentHolder) holder).bindData(position-1);
            }else if (holder instanceof LoadingHolder){
                ((LoadingHolder) holder).showLoading();
            }else {
                ((HeadViewHolder) holder).bindJumpClick();
            }
        }else {
            // Without the head there are only comment and loading rows, so every holder that is
            // not a comment row is bound as a loading row.
            if (holder instanceof CommentHolder){
                ((CommentHolder) holder).bindData(position);
            }else {
                ((LoadingHolder) holder).showLoading();
            }
        }
    }

    /**头部，点击跳转到精评
     *
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.jump_fine_comment_ll)
        LinearLayout mJumpFineCommentLl;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindJumpClick(){
            // A new click listener is set each time the head row is bound, replacing the one from
            // any earlier bind.
            mJumpFineCommentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tracking properties are attached to the view only when a listener exists,
                    // but the click itself is reported to the analytics helper in every case.
                    if (listener != null){
                        listener.onJumpFineClick();

                        // 神策监测
                        HashMap<String, String> props = SensorsTracker.getLastScreenProperties();
                        // The last screen's properties are extended with this element's content
                        // and profile name, then attached to the clicked view so the tracked click
                        // carries them.
                        props.put("$element_content", "全部");
                        props.put("profile_name", "精评");
                        SensorsTracker.setViewPropsFromMap(v, props);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     *加载更多
     */
    class LoadingHolder extends RecyclerView.ViewHolder{

        @BindView(com.chad.library.R.id.loading_progress)
        ProgressBar mProgress;

        @BindView(com.chad.library.R.id.loading_text)
        TextView mText;

        LoadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void showLoading(){
            // The listener decides what the loading row shows. It must be set before this row is
            // bound, because it is called without a null check.
            listener.bindLoadingViews(mProgress, mText);
        }
    }

    /**
     * 数据主体
     *
     */
    public class CommentHolder extends RecyclerView.ViewHolder {

        /**
         * Replaced by a new adapter on each bind that shows badges or flowers, and left as it was
         * when the badge row is hidden.
         */
        CommBadgeAdapter badgeAdapter;

        @BindView(R.id.headImage)
        CircleImageView authorHead;
        @BindView(R.id.img_headimage_title)
        ImageView authorHeadTitle;
        @BindView(R.id.user_is_author)
        TextView uesrIsAuthor;
        @BindView(R.id.tv_user_runtime)
        TextView userRuntime;
        @BindView(R.id.gameBadges_rl)
        RecyclerView gameBadgesRv;
        @BindView(R.id.tv_user_name)
        TextView userName;  // 用户名字
        //是否为专栏家
        @BindView(R.id.iv_user_is_columnist_author)
        ImageView authorIsColumnistImg;
        @BindView(R.id.iv_authority_badge)//主站徽章显示的位置(标签)
        ImageView authorityBadgeImg;
        @BindView(R.id.iv_game_badge)//游戏徽章显示的位置(标签)
        ImageView gameBadgeImg;

        @BindView(R.id.tv_comment_detail)
        TextView comment_detail;
        @BindView(R.id.tv_reply_time)
        TextView replyTime;  // 时间

        @BindView(R.id.item_layout)
        LinearLayout mItemLayout;

        @BindView(R.id.ll_prise_comment)
        LinearLayout priseLayout;
        @BindView(R.id.img_prise_comment)
        ImageView priseImg;
        @BindView(R.id.txt_prise_comment)
        TextView priseTxt;
        @BindView(R.id.tv_investment)//投资人(标签)
        TextView investmentTxt;
        @BindView(R.id.rl_user_lv)
        RelativeLayout rlUserLV;
        @BindView(R.id.txt_user_lv)
        TextView txtUserLV;

        @BindView(R.id.more_img)
        ImageView imgMore;

        @BindView(R.id.zan_count_txt)
        TextView txtZan;
        @BindView(R.id.zan_count_img)
        ImageView imgZan;
        @BindView(R.id.zan_count_ll)
        LinearLayout llZan;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Per-holder labels handed to the badge adapter; bindData resets both first because
         * holders are reused across comments.
         */
        private String flowerText = "";
        private String wildFlowerText = "";

        public void bindData(final int position) {
            final CommentBean comment = comments.get(position);
            //头像
            if (MyApplication.userData.login!=null
                    &&MyApplication.userData.login.isLogin
                    &&MyApplication.userData.login.uid.equals(comment.uid+"")){
                // When the logged-in user wrote this comment, their locally stored face path is
                // shown instead of the avatar carried by the comment.
                ImageLoad.getInstance().loadImage(context, 3, MyApplication.userData.login.facePath, authorHead, true);
            }else {
                ImageLoad.getInstance().loadImage(context, 3, comment.avatar, authorHead, true);
            }
            //头像标题
            if (!TextUtils.isEmpty(comment.pendantImage)){
                authorHeadTitle.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 15,comment.pendantImage,authorHeadTitle,true);
            }else {
                // INVISIBLE keeps the pendant's space in the layout, unlike GONE.
                authorHeadTitle.setVisibility(View.INVISIBLE);
            }
            //用户名
            if (userName != null) {
                userName.setText(comment.username);
                // Hidden first so a reused row does not keep an earlier comment's columnist mark;
                // it is shown again below only for authorFlag 2 or more.
                authorIsColumnistImg.setVisibility(View.GONE);// 默认是隐藏
                flowerText = "";
                wildFlowerText = "";
                //游戏徽章
                //读取登录用户自己的鲜花
                SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean();
                // Reads from cache the flowers the logged-in user has given this game, then
                // formats them; the formatted text is parsed back to a number below only when it
                // is purely numeric.
                sendFlowerByMeBean.ReadCache(comment.gindex);
                String temp = StringUtil.formatFlowers(sendFlowerByMeBean.freshFlowerNum);
                // The login may be absent, in which case no comment is the user's.
                boolean isSelfComment = MyApplication.userData.login != null && (comment.uid + "").equals(MyApplication.userData.login.uid);
                // Flowers are computed when the comment carries a count, or when it is the user's
                // own comment even if its own count is 0.
                if (comment.giveFlower != 0 || isSelfComment) {
                    int num = 0;
                    if (!TextUtils.isEmpty(temp) && FavGameUtils.isNumeric(temp)) {
                        num = Integer.valueOf(temp);
                    }
                    // For other users the result is the comment's giveFlower; for the user's own
                    // comment it is the larger of the cached and comment counts. For example,
                    // cache 12 with giveFlower 5 gives 12, and cache 3 with giveFlower 5 gives 5.
                    if (!isSelfComment || num < comment.giveFlower) {
                        num = comment.giveFlower;
                        if (comment.giveFlower == 0) {
                            num = 0;
                            flowerText = "";
                        }
                    }
                    if (num == 0) {
                        flowerText = "";
                    }
                    // Scaling by 100 puts the count in the unit formatWanCount expects, so 10000
                    // flowers or more take the wan form. For example, 13000 flowers give 1300000
                    // and the digits 1 and 3; smaller counts use formatFlowers.
                    int number = (int) (num * 100.0f);
                    if (number >= 1000000) {

                        flowerText = formatWanCount(number);
                    } else {
                        flowerText = StringUtil.formatFlowers(num);
                    }
                }
                // giveWildFlower is in hundredths: 250 is formatted as the score 2.5, and 0 leaves
                // the label empty.
                if ((comment.giveWildFlower / 100.0) != 0) {
                    wildFlowerText = CommentUtils.formatScore(comment.giveWildFlower / 100.0f);
                } else {
                    wildFlowerText = "";
                }
                if (comment.authorFlag >= 2) {// 返回专栏家标签
                    authorIsColumnistImg.setVisibility(View.VISIBLE);
                }
                if (comment.authorAassistant == 1) {
                    // The assistant label set here is overwritten by the role choice below, which
                    // checks the same flag after the author and superLv cases.
                    uesrIsAuthor.setText(ResourceHelper.getString2(R.string.assisant));
                }
            }
            String runtime = comment.runtime;
            // runtime must not be null, since equals is called on it; an empty value clears the
            // online-time text.
            if (runtime.equals("")) {
                userRuntime.setText("");
            } else {
                userRuntime.setText(ResourceHelper.getString2(R.string.online_time) + "：" + runtime);
            }
            // The role label follows this precedence: game author, then superLv 1 or above, then
            // assistant, else none. The first two cases also clear the online time, which hides
            // it.
            if (authorUid == comment.uid) {
                uesrIsAuthor.setText(ResourceHelper.getString2(R.string.tv_text_author));
                userRuntime.setText("");
            } else if (comment.superLv >= 1) {//大v
                uesrIsAuthor.setText(ResourceHelper.getString2(R.string.edit_text));
                userRuntime.setText("");
            } else if (comment.authorAassistant == 1) {
                uesrIsAuthor.setText(ResourceHelper.getString2(R.string.assisant));
            } else {
                uesrIsAuthor.setText("");
            }
            // An empty role label becomes INVISIBLE and keeps its space, while an empty online
            // time becomes GONE and frees its space.
            if (TextUtils.isEmpty(uesrIsAuthor.getText().toString())) {
                uesrIsAuthor.setVisibility(View.INVISIBLE);
            } else {
                uesrIsAuthor.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(userRuntime.getText().toString())) {
                userRuntime.setVisibility(View.GONE);
            } else {
                userRuntime.setVisibility(View.VISIBLE);
            }
            //评论时间
            if (replyTime != null) {
                replyTime.setText(CommentUtils.formatTime(comment.addTime + ""));
            }
            //回复内容
            final String content = comment.content;

            comment_detail.setText(content);

            // 作者本人不显示红花 蓝花
            if (comment.uid == authorUid) {
                // The game author's own comment never shows flower labels, whatever was computed
                // above.
                flowerText = "";
                wildFlowerText = "";
            }

            // Both badge slots are set VISIBLE or GONE on every bind, so reused rows do not keep
            // an earlier comment's badge. A click opens a WearBadgeDialog only when the matching
            // badge object is present.
            if (comment.systemWearBadge != null && !TextUtils.isEmpty(comment.systemWearBadge)) {
                authorityBadgeImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 2, comment.systemWearBadge, authorityBadgeImg, false);
                authorityBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (comment.systemBadge != null) {
                            new WearBadgeDialog(context, comment.systemBadge, comment.gindex, 0).show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                authorityBadgeImg.setVisibility(View.GONE);
            }

            if (comment.gameWearBadge != null && !TextUtils.isEmpty(comment.gameWearBadge)) {
                gameBadgeImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 2, comment.gameWearBadge, gameBadgeImg, false);
                gameBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (comment.gameBadge != null) {
                            new WearBadgeDialog(context, comment.gameBadge, comment.gindex, 0).show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                gameBadgeImg.setVisibility(View.GONE);
            }
            // 游戏红花
            int length = comment.mCurrentBadges.size();
            // A label of "0" counts as empty, so the badge row is hidden only when there are no
            // current badges and neither flower label has text; mCurrentBadges must not be null.
            if (flowerText.equals("0")) {
                flowerText = "";
            }
            if (wildFlowerText.equals("0")) {
                wildFlowerText = "";
            }
            if (length == 0 && TextUtils.isEmpty(flowerText) && TextUtils.isEmpty(wildFlowerText)) {
                gameBadgesRv.setVisibility(View.GONE);
            } else {
                gameBadgesRv.setVisibility(View.VISIBLE);
                // Each bind builds a new horizontal layout manager and a new CommBadgeAdapter with
                // this comment's badges and both labels.
                MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                gameBadgesRv.setLayoutManager(manager);
                badgeAdapter = new CommBadgeAdapter(comment.mCurrentBadges, context);
                badgeAdapter.setFlowerCount(flowerText);
                badgeAdapter.setWildFlowerCount(wildFlowerText);
                gameBadgesRv.setAdapter(badgeAdapter);
            }
            //点赞
            if (comment.praiseStatus){//点赞了
                imgZan.setImageResource(R.mipmap.comm_zan_true);
            }else {
                imgZan.setImageResource(R.mipmap.comm_zan);
            }
            // A count of 0 or below hides the number but keeps the praise icon, whose image
            // follows praiseStatus.
            if (comment.praiseTimes<=0){//无次数
                txtZan.setVisibility(View.GONE);
            }else {
                txtZan.setVisibility(View.VISIBLE);
                txtZan.setText(ResourceHelper.formatCountRounded(comment.praiseTimes));
            }
            llZan.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener!=null){
                        // position here is the comment index, already shifted past the head row,
                        // so the listener can index the comments list directly; praiseMy is passed
                        // as the status argument.
                        listener.onPraiseClick(comment.praiseMy,comment.cid,position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //是否是回复我的
            mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    //判断是否回复了我
                    if (content.contains(ResourceHelper.getString2(R.string.replay_me))) {
                        // The reply flag is 1 when the content contains the replay_me string and 0
                        // otherwise; the listener must be set, since no null check is made here.
                        listener.onItemClick(position, 1);
                    } else {
                        listener.onItemClick(position, 0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //设置等级
            txtUserLV.setText(ResourceHelper.getString2(R.string.dialog_paymentmessage_lv) + comment.userLevel);
            //投资人
            if (comment.invest == 1){
                // Only invest equal to 1 shows the investor tag.
                investmentTxt.setVisibility(View.VISIBLE);
            }else {
                investmentTxt.setVisibility(View.GONE);
            }


        }

    }
    /**
     * 获取列表条数
     */
    @Override
    public int getItemCount() {
        int length = 0;

        if (showHeader){
            // The count is the comments plus the loading row, plus the head row when shown; for
            // example, ten comments give 12 with the head and 11 without. An empty list still
            // shows the loading row.
            length = comments.size() == 0 ? 2 : comments.size() + 2;
        }else {
            length = comments.size() == 0 ? 1 : comments.size() + 1;
        }
        return length;
    }

    /**
     * 拿到itemView的类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {

        // With the head, position 0 is the head, 1 to size are comments and size+1 is loading.
        // Without it, 0 to size-1 are comments and size is loading.
        int itemViewType = R.layout.recyclerview_loading_view;

        if (showHeader){
            if (position == 0){
                itemViewType = R.layout.comment_pager_head_title;
            }else if (position == comments.size()+1){
                itemViewType = R.layout.recyclerview_loading_view;
            }else {
                itemViewType = R.layout.item_game_comments_new;
            }
        }else {
            if (position == comments.size()){
                itemViewType = R.layout.recyclerview_loading_view;
            }else {
                itemViewType = R.layout.item_game_comments_new;
            }
        }

        return itemViewType;

    }


    /**
     * num is the flower count times 100, so 1000000 equals 10000 flowers. wangShu is whole wan.
     * shiShu is the digit read from num % 1000000 / 100000; the point form is used only when it is
     * not 0. For example, 2500000 gives 2 and 5, which is "2.5" plus the million suffix.
     */
    private String formatWanCount(int num) {
        String formatted = "";
        if (num >= 1000000) {//整万
            int wangShu = num / 1000000;
            // Digits past the first decimal are dropped, not rounded: 2590000 still gives 2 and 5.
            // 1050000 gives shiShu 0, so the result is just 1 with the suffix.
            int shiShu = (num % 1000000) / 100000;
            if (shiShu != 0) {
                formatted = wangShu + ResourceHelper.getString2(R.string.detail_point) + shiShu + ResourceHelper.getString2(R.string.detail_million);
            } else {
                formatted = wangShu + ResourceHelper.getString2(R.string.detail_million);
            }
        }
        return formatted;
    }

    /**
     * These are the callbacks from the rows: onItemClick with the comment index and reply flag,
     * bindLoadingViews when the loading row is bound, onPraiseClick from the praise area and
     * onJumpFineClick from the head row.
     */
    public interface CommentListener {
        void onItemClick(int position,int reply);

        void bindLoadingViews(ProgressBar progressBar, TextView textView);

        void onPraiseClick(int status, int cid, int position);

        void onJumpFineClick();
    }

    private int[] colorPalette = {
            new ArgbColor(229,115,46).toColor(),
            new ArgbColor(255,108,16).toColor(),
            new ArgbColor(58,135,149).toColor(),
            new ArgbColor(220,138,187).toColor(),
            new ArgbColor(230,230,230).toColor(),
            new ArgbColor(0,0,0).toColor(),
            new ArgbColor(253,131,145).toColor()
    };


}
