/*
 * Shows a game's comments in a RecyclerView as rows of three kinds: an optional head row that
 * leads to the fine-comment list, one row per CommentBean, and a loading row at the end.
 * getItemCount and getItemViewType derive the row layout from hasHeader and the size of comments.
 * onCreateViewHolder inflates the layout whose id is the view type. onBindViewHolder then maps the
 * adapter position back to a list index before CommentHolder.bindComment fills the row. Each row
 * click, and the contents of the loading row, are handed to the CommentActionListener, which
 * receives list indexes and small action codes. Rows are recycled, so bindComment sets most
 * visibilities, texts and click listeners again on every bind.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.gamedetail.comment.CommentUtils;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.dialog.PlayBadgeDialog;
import main.opalyer.business.gamedetail.dialog.WearBadgeDialog;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.StringUtil;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used for image loading, dp-to-pixel conversion and the badge dialogs.
     */
    private Context context;
    /**
     * Backing list. Adapter positions map to indexes in it, shifted by one when hasHeader is set.
     */
    private List<CommentBean> comments;
    private LayoutInflater inflater;
    /**
     * In fine list mode the fine toggle and fine-type buttons are hidden, and the operate bar is
     * shown without the blacklist button.
     */
    private boolean isFineListMode;
    /**
     * A comment whose uid equals this value gets the author label and has its flower views hidden.
     * A signed-in user with this uid sees the operate bar.
     */
    private int authorUid;
    /**
     * When set, adds the head row at position 0 and moves every comment and the loading row down
     * one position.
     */
    private boolean hasHeader;
    /**
     * Only its size is read: when it is empty, the fine-type button stays hidden on fine comments.
     * It must be non-null once a fine comment binds outside fine list mode.
     */
    private List<FineCommentTypeData.FineTypeListBean> fineTypes;
    /**
     * Receives every click from the rows and fills the loading row. LoadingHolder and most comment
     * clicks call it without a null check, so it has to be set before rows bind.
     */
    private CommentActionListener listener;
    /**
     * Read at index 4 for the reply time and at index 6 for the flower text, so it needs at least
     * seven entries.
     */
    private int[] colors;
    /**
     * View types are layout resource ids, so onCreateViewHolder can inflate the view type
     * directly, and the three types cannot collide.
     */
    private static final int TYPE_COMMENT = R.layout.item_game_comments;
    private static final int TYPE_HEAD = R.layout.comment_pager_head_title;
    private static final int TYPE_LOADING = R.layout.recyclerview_loading_view;

    /**
     * Any type other than the comment or loading layout builds a HeadViewHolder, so
     * getItemViewType must return only these three ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_COMMENT){
            View view = inflater.inflate(TYPE_COMMENT, parent, false);
            holder = new CommentHolder(view);
        }else if (viewType == TYPE_LOADING){
            View view = inflater.inflate(TYPE_LOADING, parent, false);
            holder = new LoadingHolder(view);
        }else {
            View view = inflater.inflate(TYPE_HEAD, parent, false) ;
            holder = new HeadViewHolder(view);
        }
        return holder;
    }

    /**
     * With a header, the comment index is position minus one: for 3 comments, positions 1 to 3
     * read indexes 0 to 2. Without a header, any holder that is not a comment row is treated as
     * the loading row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasHeader){
            if (holder instanceof CommentHolder){
                ((CommentHolder)holder).bindComment(position-1);
            }else if(holder instanceof LoadingHolder){
                ((LoadingHolder)holder).showLoading();
            } else {
                ((HeadViewHolder)holder).bindJumpClick();
            }
        }else {
            if (holder instanceof CommentHolder){
                ((CommentHolder)holder).bindComment(position);
            }else {
                ((LoadingHolder)holder).showLoading();
            }
        }

    }

    /**
     * Adds one row for the loading item and one for the header. For example, 3 comments give 5
     * rows with a header and 4 without. An empty list still gives the head and loading rows (2),
     * or the loading row alone (1).
     */
    @Override
    public int getItemCount() {
        int count;
        if (hasHeader){
            count = comments.size() == 0 ? 2 : comments.size()+2;
        }else {
            count = comments.size() == 0 ? 1 : comments.size()+1;
        }
        return count;
    }

    /**
     * The loading row sits right after the last comment. With a header and 3 comments it is
     * position 4 (size plus one); without a header it is position 3 (size).
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (hasHeader){
            type = (position == 0) ? TYPE_HEAD :
                    (position == comments.size()+1) ?  TYPE_LOADING :
                    TYPE_COMMENT;
        }else {
            type =position == comments.size() ? TYPE_LOADING: TYPE_COMMENT;
        }
        return type;
    }

    /**
     * 评论列表底部加载项的ViewHolder
     * 主要是全部评论列表的加载更多按钮
     */
    class LoadingHolder extends RecyclerView.ViewHolder{

        @BindView(com.chad.library.R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView mText;

        LoadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * This holder only passes its two views on; the listener decides what the progress bar and
         * text show.
         */
        public void showLoading() {
            listener.bindLoadingView(mProgress, mText);
        }
    }

    /**
     * 点击推荐引导项的ViewHolder
     * 主要包括: 点击查看全部精评
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.jump_fine_comment_ll)
        LinearLayout mJumpFineCommentLl;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        /**
         * Sets a fresh click listener on each bind. A click does nothing while listener is null.
         * Otherwise it triggers the jump, then tags the clicked view with the last screen's
         * tracking properties plus an element content and a profile name.
         */
        public void bindJumpClick(){
            mJumpFineCommentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onFineCommentJump();
                        HashMap<String,String> map = SensorsTracker.getLastScreenProperties();
                        map.put("$element_content", "全部");
                        map.put("profile_name", "精评");
                        SensorsTracker.setViewPropsFromMap(v,map);
                    }
                }
            });
        }
    }

    /**
     * 评论项的ViewHolder
     * 包括精评和 普通评论
     */
    public class CommentHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_user_is_columnist_author)
        ImageView authorIsColumnistImg;
        @BindView(R.id.iv_user_is_angleVip)
        ImageView isAngleVipImg;
        @BindView(R.id.headImage)
        CircleImageView authorHead;
        @BindView(R.id.user_is_author)
        TextView uesrIsAuthor;
        @BindView(R.id.tv_user_name)
        TextView userName;
        @BindView(R.id.iv_authority_badge)
        ImageView authorityBadgeImg;
        @BindView(R.id.iv_game_badge)
        ImageView gameBadgeImg;
        @BindView(R.id.tv_comment_detail)
        TextView comment_detail;
        @BindView(R.id.tv_reply_time)
        TextView replyTime;
        @BindView(R.id.tv_user_phone_type)
        TextView phoneType;
        @BindView(R.id.reply_time_layout)
        LinearLayout replyTimeLayout;
        @BindView(R.id.tv_ckeck_dialogue)
        TextView checkDialogue;
        @BindView(R.id.tv_reply_comment)
        TextView replyComment;
        @BindView(R.id.tv_pull_to_black)
        TextView pushToBlack;
        @BindView(R.id.tv_delete_comment)
        TextView deleteComment;
        @BindView(R.id.tv_is_fine_comment)
        TextView isFineComment;
        @BindView(R.id.operate_layout)
        LinearLayout operateLayout;
        @BindView(R.id.img_headimage_title)
        ImageView authorHeadTitle;
        @BindView(R.id.gameBadges)
        LinearLayout gameBadgesLayout;
        @BindView(R.id.iv_user_send_flower)
        ImageView sendFlowerImg;
        @BindView(R.id.tv_user_send_flower)
        TextView sendFlowerTv;
        @BindView(R.id.tv_user_runtime)
        TextView userRuntime;
        @BindView(R.id.tv_user_runtime_identity)
        TextView userRuntimeIdentity;
        @BindView(R.id.item_layout)
        LinearLayout mItemLayout;
        @BindView(R.id.iv_user_send_wildflower)
        ImageView sendWildFlowerImg;
        @BindView(R.id.tv_user_send_wildflower)
        TextView sendWildFlowerTv;
        @BindView(R.id.tv_finetyte_comment)
        TextView finetype;
        @BindView(R.id.ll_prise_comment)
        LinearLayout priseLayout;
        @BindView(R.id.img_prise_comment)
        ImageView priseImg;
        @BindView(R.id.txt_prise_comment)
        TextView priseTxt;
        @BindView(R.id.view_hot_btm)
        View viewBtm;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one comment row from comments.get(position), where position is already a list
         * index, and every click listener here passes that same index on. The steps run in this
         * order: avatar and frame, fine, blacklist and delete buttons, flower counts, name
         * truncation, role label and online time, operate bar, content and device, badges, then
         * the row click. Later steps read visibilities that earlier ones set.
         */
        public void bindComment(int position){
            CommentBean bean = comments.get(position);
            // The signed-in user's own comment shows login.facePath instead of bean.avatar. The
            // match compares the login uid with bean.uid turned into a string.
            if (MyApplication.userData.login != null && MyApplication.userData.login.isLogin && MyApplication.userData.login.uid.equals(bean.uid + "")){
                //设置当前用户的头像
                ImageLoad.getInstance().loadImage(context, 3,
                        MyApplication.userData.login.facePath, authorHead,true);
            }else {
                //设置其他用户的头像
                ImageLoad.getInstance().loadImage(context, 3,
                        bean.avatar, authorHead,true);
            }

            //加载头像框
            if (!TextUtils.isEmpty(bean.pendantImage)){
                // The frame is shown only when pendantImage is non-empty and hidden otherwise, so
                // a recycled row loses an earlier comment's frame.
                authorHeadTitle.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 15,
                        bean.pendantImage, authorHeadTitle,true);
            }else{
                authorHeadTitle.setVisibility(View.GONE);
            }

            //设置用户昵称
            if(userName != null){
                userName.setText(bean.username);
                String username = bean.username;
                // First hides the VIP and columnist icons and all four flower views, so the checks
                // below only need to turn on the ones that apply.
                isAngleVipImg.setVisibility(View.GONE);
                authorIsColumnistImg.setVisibility(View.GONE);
                sendFlowerImg.setVisibility(View.GONE);
                sendWildFlowerImg.setVisibility(View.GONE);
                sendFlowerTv.setVisibility(View.GONE);
                sendWildFlowerTv.setVisibility(View.GONE);

                // A status of 2 marks a fine comment: its toggle reads as cancel and sends action
                // 3, and the fine-type button reports bean.cid. Any other status shows the add
                // toggle, which sends action 2, and hides the fine-type button.
                if (bean.status ==2){
                    isFineComment.setText(ResourceHelper.getString2(R.string.cancel_fine_comment));
                    isFineComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCommentOperate(position, 3);
                        }
                    });
                    finetype.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onFineTypeClick(bean.cid, position);
                        }
                    });
                    // In fine list mode both fine buttons are hidden. Elsewhere the fine-type
                    // button appears only when fineTypes has entries.
                    if (isFineListMode){
                        isFineComment.setVisibility(View.GONE);
                        finetype.setVisibility(View.GONE);
                    }else {
                        isFineComment.setVisibility(View.VISIBLE);
                        if (fineTypes.size() == 0){
                            finetype.setVisibility(View.GONE);
                        }else {
                            finetype.setVisibility(View.VISIBLE);
                        }
                    }

                }else {
                    finetype.setVisibility(View.GONE);
                    isFineComment.setVisibility(View.VISIBLE);
                    isFineComment.setText(ResourceHelper.getString2(R.string.add_fine_comment));
                    isFineComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCommentOperate(position, 2);
                        }
                    });
                }

                // Already blacked users get no click listener; a listener left by a recycled
                // row's previous comment is cleared.
                if (bean.isBlack){
                    //用户已经拉黑
                    pushToBlack.setText(ResourceHelper.getString2(R.string.black_number));
                    pushToBlack.setOnClickListener(null);
                }else {
                    //用户没有拉黑
                    pushToBlack.setText(ResourceHelper.getString2(R.string.introduce_game_comment_pull_ablck));
                    pushToBlack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Action codes sent to onCommentOperate from this method are 0 for
                            // blacklist, 1 for delete, 2 for adding a fine mark and 3 for
                            // cancelling it.
                            listener.onCommentOperate(position, 0);
                        }
                    });
                }

                // Deleted comments likewise have any listener set by an earlier bind of this
                // holder cleared.
                if (bean.isDElete){
                    deleteComment.setText(ResourceHelper.getString2(R.string.have_delete));
                    deleteComment.setOnClickListener(null);
                }else {
                    deleteComment.setText(ResourceHelper.getString2(R.string.introduce_game_comment_delete));
                    deleteComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCommentOperate(position, 1);
                        }
                    });
                }

                //设置玫瑰
                if (bean.giveFlower != 0 || bean.giveWildFlower /100.0 != 0){
                    // Shows all four flower views when either count is nonzero. The blocks below
                    // then hide whichever count does not apply.
                    sendFlowerImg.setVisibility(View.VISIBLE);
                    sendWildFlowerImg.setVisibility(View.VISIBLE);
                    sendFlowerTv.setVisibility(View.VISIBLE);
                    sendWildFlowerTv.setVisibility(View.VISIBLE);
                }

                //判断是否送花过
                SendFlowerByMeBean floweredbyME = new SendFlowerByMeBean();
                // freshFlowerNum is read after ReadCache(bean.gindex) and turned into text. It is
                // parsed below only when FavGameUtils.isNumeric accepts it.
                floweredbyME.ReadCache(bean.gindex);
                String giveFlowers = StringUtil.valueOf(floweredbyME.freshFlowerNum);
                int sendFreshprice = 0;
                // Fresh flowers are hidden only when none were received and the comment is not by
                // the current user. The login may be absent, in which case no comment is the user's.
                boolean isSelfComment = MyApplication.userData.login != null && (bean.uid + "").equals(MyApplication.userData.login.uid);
                if ((bean.giveFlower == 0)&&!isSelfComment){
                    //不显示花
                    sendFlowerImg.setVisibility(View.GONE);
                    sendFlowerTv.setVisibility(View.GONE);

                }else {
                    //显示花
                    sendFlowerImg.setVisibility(View.VISIBLE);
                    sendFlowerTv.setVisibility(View.VISIBLE);
                    int freshPrices = 0;
                    // An empty or non-numeric cached value counts as 0.
                    if (!TextUtils.isEmpty(giveFlowers) && FavGameUtils.isNumeric(giveFlowers)){
                        freshPrices = Integer.valueOf(giveFlowers);
                    }

                    // On the user's own comment, the cached number is shown when it is at least
                    // bean.giveFlower. For example, cached 5 and received 3 shows 5, while cached
                    // 2 and received 3 shows 3. A chosen count of 0 hides the fresh flower views.
                    if (isSelfComment && freshPrices >= bean.giveFlower){
                        sendFreshprice = freshPrices;
                    }else if (bean.giveFlower == 0){
                        sendFlowerImg.setVisibility(View.GONE);
                        sendFlowerTv.setVisibility(View.GONE);
                    }else {
                        sendFreshprice = bean.giveFlower;
                    }
                    if (sendFreshprice == 0){
                        sendFlowerImg.setVisibility(View.GONE);
                        sendFlowerTv.setVisibility(View.GONE);
                    }

                    // Scaling by 100 sets the threshold for formatCount: 10000 flowers become
                    // 1000000, so counts from 10000 upward use the million form and smaller counts
                    // show as plain numbers. For example, 12500 becomes 1250000, which formatCount
                    // renders as 1, the point string, 2 and the million string. The float-to-int
                    // cast clamps at Integer.MAX_VALUE for very large counts.
                    int tempSendFlowerPrice = (int)(sendFreshprice*100f);
                    if (tempSendFlowerPrice>=1000000){
                        String flowerCountStr = formatCount(tempSendFlowerPrice);
                        sendFlowerTv.setText(flowerCountStr);
                    }else{
                        sendFlowerTv.setText(StringUtil.valueOf(sendFreshprice));
                    }

                    sendFlowerTv.setTextColor(colors[6]);
                }

                // giveWildFlower is divided by 100 before CommentUtils.formatScore formats it, so
                // a value of 250 is passed as 2.5. A value of zero hides both wild flower views.
                if (bean.giveWildFlower /100.0 != 0) {
                    sendWildFlowerImg.setVisibility(View.VISIBLE);
                    sendWildFlowerTv.setVisibility(View.VISIBLE);
                    String temp = "";
                    temp = CommentUtils.formatScore(bean.giveWildFlower/100f);
                    sendWildFlowerTv.setText(temp);
                    sendFlowerTv.setTextColor(colors[6]);
                } else {
                    sendWildFlowerImg.setVisibility(View.GONE);
                    sendWildFlowerTv.setVisibility(View.GONE);
                }

                // These 0/1 flags record which markers next to the name ended up visible, for the
                // name-length checks below.
                int wildFlowerTvVisibility = 0;
                int freshFlowerTvVisibility = 0;
                int vipTvVisibility = 0;
                int columnistTvVisibility = 0;

                if (sendWildFlowerTv.getVisibility() == View.VISIBLE)
                    wildFlowerTvVisibility = 1;
                if (sendFlowerTv.getVisibility() == View.VISIBLE)
                    freshFlowerTvVisibility = 1;
                if (bean.silverVip >= 1) {
                    vipTvVisibility = 1;//通知后面要显示VIP标签
                    isAngleVipImg.setVisibility(View.VISIBLE);
                    // With a name longer than 10 characters and both flower counts visible, the
                    // VIP icon is dropped to save room. The columnist icon below follows the same
                    // rule.
                    if (username.length()>10&&wildFlowerTvVisibility !=0&&freshFlowerTvVisibility !=0){
                        isAngleVipImg.setVisibility(View.GONE);
                        vipTvVisibility = 0;//隐藏VIP标签
                    }
                }

                // An authorFlag of 2 or more asks for the columnist icon.
                if (bean.authorFlag >= 2) {
                    if (username.length()>10&&wildFlowerTvVisibility !=0&&freshFlowerTvVisibility !=0){
                        authorIsColumnistImg.setVisibility(View.GONE);

                    }else{
                        authorIsColumnistImg.setVisibility(View.VISIBLE);//通知后面要显示专栏作者标签
                    }
                }
                if (authorIsColumnistImg.getVisibility()==View.VISIBLE){
                    columnistTvVisibility = 1;
                }



                // A name longer than 10 characters is cut to its first 10 when any of the four
                // markers is visible. For example, a 12-character name with only the VIP icon
                // shows as its first 10 characters.
                if (username.length()>10&&(wildFlowerTvVisibility !=0||freshFlowerTvVisibility !=0||vipTvVisibility!=0||columnistTvVisibility!=0)){
                    String tem = username.substring(0, 10);
                    userName.setText(tem);
                }

                // Each branch of the role chain below sets uesrIsAuthor, so that chain decides the
                // final label.
                if (bean.authorAassistant == 1){
                    uesrIsAuthor.setText(ResourceHelper.getString2(R.string.assisant));
                }

            }

            // An empty runtime clears the online-time text; otherwise the text is the online_time
            // string, a space and the runtime. equals is called on bean.runtime, so it must be
            // non-null.
            String runTime = bean.runtime;
            if (runTime.equals("")){
                userRuntime.setText("");
            }else {
                userRuntime.setText(ResourceHelper.getString2(R.string.online_time)+" "+runTime);
            }

            //判断是否为作者
            if (authorUid == bean.uid) {
                uesrIsAuthor.setText(ResourceHelper.getString2(R.string.tv_text_author));
                userRuntime.setText("");
                userRuntimeIdentity.setText("");
            } else if (bean.superLv >= 1) {
                uesrIsAuthor.setText(ResourceHelper.getString2(R.string.edit_text));
                userRuntime.setText("");
                userRuntimeIdentity.setText("");
            } else if (bean.authorAassistant == 1) {
                uesrIsAuthor.setText(ResourceHelper.getString2(R.string.assisant));
                userRuntime.setText("");
                if (!runTime.equals("")){
                    userRuntimeIdentity.setText(ResourceHelper.getString2(R.string.online_time)+" "+runTime);
                }
            } else {
                uesrIsAuthor.setText("");
                userRuntimeIdentity.setText("");
            }

            // Visibility follows the texts just set. An empty role label turns INVISIBLE and keeps
            // its space, while empty online-time texts turn GONE. The badge padding below reads
            // these visibilities.
            if (TextUtils.isEmpty(uesrIsAuthor.getText().toString())){
                uesrIsAuthor.setVisibility(View.INVISIBLE);
            }else {
                uesrIsAuthor.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(userRuntime.getText().toString())){
                userRuntime.setVisibility(View.GONE);
            }else {
                userRuntime.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(userRuntimeIdentity.getText().toString())){
                userRuntimeIdentity.setVisibility(View.GONE);
            }else {
                userRuntimeIdentity.setVisibility(View.VISIBLE);
            }


            // The operate bar is shown when the signed-in uid string equals authorUid written as a
            // string.
            if (MyApplication.userData.login.uid.equals(StringUtil.valueOf(authorUid))) {
                operateLayout.setVisibility(View.VISIBLE);
            }

            if (isFineListMode){
                //精评列表中显示操作栏, 但不提供拉黑
                operateLayout.setVisibility(View.VISIBLE);
                pushToBlack.setVisibility(View.GONE);
            }

            // addTime is passed to CommentUtils.formatTime as a string, and the reply time takes
            // colors[4].
            if (replyTime != null){
                replyTime.setText(CommentUtils.formatTime(bean.addTime+""));
                replyTime.setTextColor(colors[4]);
            }

            String dialogStr = bean.content;
            // Content that contains the replay_me string marks a reply: the check-dialogue link
            // shows, and a row click then reports style 1.
            if (dialogStr.contains(ResourceHelper.getString2(R.string.replay_me))){
                checkDialogue.setVisibility(View.VISIBLE);
            }else {
                checkDialogue.setVisibility(View.GONE);
            }

            // Set even while the link is hidden. A click reports the comment's cid.
            checkDialogue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDialogueClick(bean.cid);
                }
            });

            comment_detail.setText(dialogStr);
            String fromWhere = bean.deviceType;
            // The device text is the come_from_someone string formatted with deviceType. When
            // formatting leaves it equal to the bare string, the line is hidden.
            phoneType.setText(StringUtil.format(ResourceHelper.getString2(R.string.come_from_someone),fromWhere));

            if (phoneType.getText().equals(ResourceHelper.getString2(R.string.come_from_someone))){
                phoneType.setVisibility(View.GONE);
            } else {
                phoneType.setVisibility(View.VISIBLE);
            }
            //作者本人的评论不显示收到的花
            if (bean.uid == authorUid){
                sendFlowerImg.setVisibility(View.GONE);
                sendWildFlowerImg.setVisibility(View.GONE);
                sendFlowerTv.setVisibility(View.GONE);
                sendWildFlowerTv.setVisibility(View.GONE);
            }

            replyComment.setText(ResourceHelper.getString2(R.string.reply_text));
            // onReplyClick receives the comment writer's name, the comment id and the writer's
            // uid, in that order.
            replyComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReplyClick(bean.username, bean.cid, bean.uid);
                }
            });
            // A non-empty systemWearBadge shows its image, and a click opens a WearBadgeDialog for
            // bean.systemBadge when that is non-null. The game badge below follows the same
            // pattern with gameWearBadge and gameBadge.
            if (bean.systemWearBadge != null && !TextUtils.isEmpty(bean.systemWearBadge)) {
                authorityBadgeImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 2,
                        bean.systemWearBadge, authorityBadgeImg,false);
                authorityBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.systemBadge != null) {
                            new WearBadgeDialog(context, bean.systemBadge,bean.gindex,0).show();
                        }
                    }
                });
            } else {
                authorityBadgeImg.setVisibility(View.GONE);
            }

            if (bean.gameWearBadge != null && !TextUtils.isEmpty(bean.gameWearBadge)) {
                gameBadgeImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 2,
                        bean.gameWearBadge, gameBadgeImg,false);
                gameBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.gameBadge != null) {
                            new WearBadgeDialog(context, bean.gameBadge,bean.gindex,0).show();
                        }
                    }
                });
            } else {
                gameBadgeImg.setVisibility(View.GONE);
            }

            // bean.mCurrentBadges must be non-null. An empty list hides the badge column.
            final int badgeSize = bean.mCurrentBadges.size();
            if (badgeSize == 0) {
                gameBadgesLayout.setVisibility(View.GONE);
            } else {
                if (userRuntime.getVisibility() == View.VISIBLE) {
                    //有在线时间 表示最上面的参加时间在显示 勋章要挤着在它下面 15dp
                    gameBadgesLayout.setPadding(0, DensityUtil2.dip2px(context, 15), 0, 0);
                } else if (userRuntimeIdentity.getVisibility() == View.VISIBLE) {
                    //在线时间显示在身份位置下方 勋章下移 25dp
                    gameBadgesLayout.setPadding(0, DensityUtil2.dip2px(context, 25), 0, 0);
                } else if (uesrIsAuthor.getVisibility() == View.VISIBLE) {//楼主 助理或者版务
                    //没有游戏参加时间 只显示 版务 助理 楼主 挨着勋章显示
                    gameBadgesLayout.setPadding(0, DensityUtil2.dip2px(context, 5), 0, 0);
                } else {
                    //没有其它信息时勋章不留间距
                    gameBadgesLayout.setPadding(0, 0, 0, 0);
                }
                gameBadgesLayout.setVisibility(View.VISIBLE);
                // Removes badge images left by an earlier bind of this recycled row before adding
                // the current ones, so images do not pile up.
                gameBadgesLayout.removeAllViewsInLayout();
                for (int index = 0; index < badgeSize; index++) {
                    final PlayGameBadge  badge = bean.mCurrentBadges.get(index);
                    // Each badge image is inflated without a parent and given 25dp square params
                    // with a 5dp bottom margin, centred horizontally. Its click opens a
                    // PlayBadgeDialog for that badge.
                    ImageView imageView = (ImageView) inflater.inflate(R.layout.wear_badge_image,null);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DensityUtil2.dip2px(context, 25), DensityUtil2.dip2px(context, 25));
                    linearParams.setMargins(0, 0, 0, DensityUtil2.dip2px(context, 5));
                    linearParams.gravity = Gravity.CENTER_HORIZONTAL;
                    imageView.setLayoutParams(linearParams);
                    ImageLoad.getInstance().loadImage(context,2, badge.medalPic,imageView,true);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PlayBadgeDialog(context, badge).show();
                        }
                    });
                    gameBadgesLayout.addView(imageView);
                }
            }

            // Reads the dialogue link's visibility at click time: style 0 for a plain comment, 1
            // when the link is visible.
            mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkDialogue.getVisibility() == View.GONE) {
                        listener.onCommentItemClick(position, 0);
                    }else{
                        listener.onCommentItemClick(position, 1);
                    }
                }
            });


        }
    }

    /**
     * 格式化收到的花的数值, 精确到百万
     */
    private String formatCount(int tempSendFlowerPrice) {
        String flowers = "";
        if(tempSendFlowerPrice>=1000000){
            // For example, 1250000 gives baiwan 1. The decimal digit is taken from the remainder
            // mod 1000000 divided by 100000, which gives 2 here.
            int baiwan = tempSendFlowerPrice/1000000;
            int decimalDigit = (tempSendFlowerPrice%1000000)/100000;
            // With a nonzero digit, the text is baiwan, the point string, the digit and the million
            // string. A zero digit gives only baiwan and the million string.
            if(decimalDigit!=0){
                flowers =  baiwan + ResourceHelper.getString2(R.string.detail_point) + decimalDigit + ResourceHelper.getString2(R.string.detail_million);
            }else {
                flowers =  baiwan + ResourceHelper.getString2(R.string.detail_million);
            }
        }
        // Values below 1000000 give an empty string. The only caller passes values of at least
        // 1000000.
        return flowers;
    }

    /**
     * Every user action in the list reaches the host through these callbacks. Positions are
     * indexes into comments, not adapter positions.
     */
    public interface CommentActionListener{
        void onDialogueClick(int cid);
        void onFineTypeClick(int cid, int position);
        void onReplyClick(String userName, int commentId, int authorId);
        /**
         * style is 0 for a plain comment and 1 for one whose dialogue link is visible.
         */
        void onCommentItemClick(int position, int style);
        /**
         * action is one of the four codes set in bindComment: 0 blacklist, 1 delete, 2 add fine
         * mark, 3 cancel fine mark.
         */
        void onCommentOperate(int position, int action);
        void onFineCommentJump();
        /**
         * Called on every bind of the loading row with that row's progress bar and text view.
         */
        void bindLoadingView(ProgressBar pb, TextView tv);
    }
}
