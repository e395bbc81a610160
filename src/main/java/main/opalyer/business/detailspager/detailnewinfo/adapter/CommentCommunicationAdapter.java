/*
 * Shows up to three cards built from one CommentCommunicationData: a featured comment, up to four
 * latest comments, and a role vote ranking of up to six entries. getItemCount decides which cards
 * exist and records whether the featured card is present. getItemViewType reads that record to map
 * positions to card types, and onBindViewHolder routes each holder to its bind method by class.
 * Each bind method fills its views at once, then posts a layout listener that runs once for that
 * bind. The listener measures the laid-out views to hide badges, rows and rank entries that do not
 * fit, and cuts long text down with "...". Taps on each card call an optional
 * CommentActionListener and attach tracking properties to the tapped view.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.detailspager.detailnewinfo.DetailInfoUtils;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.gamedetail.comment.CommentUtils;

public class CommentCommunicationAdapter extends RecyclerView.Adapter {
    /**
     * The same object is read on every getItemCount and bind call, and the adapter keeps no
     * separate copy of its lists, so later binds reflect its current contents.
     */
    private CommentCommunicationData commentData;
    /**
     * Static so the static nested VoteViewHolder can read it in its constructor. All adapter
     * instances share it, so it holds the value from the most recently constructed adapter, and
     * only vote holders created after that read it.
     */
    private static boolean hideFlowers;
    /**
     * Optional; every click handler checks it for null before calling it, and the tracking
     * properties are attached whether or not it is set.
     */
    private CommentActionListener actionListener;
    /**
     * Set by getItemCount, not by the constructor: it is true when the fine comment exists and its
     * text is non-empty. getItemViewType depends on it, so it is current only after getItemCount
     * has run for the present data.
     */
    private boolean hasFineComment = false;

    /**
     * hide goes into the static hideFlowers and affects only VoteViewHolders created from now on.
     */
    public CommentCommunicationAdapter(CommentCommunicationData data, boolean hide) {
        super();
        this.commentData = data;
        hideFlowers = hide;
    }

    /**
     * Inflates one of three layouts with attachToRoot false, because RecyclerView attaches the
     * view itself. viewType is an ordinal produced by getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType==ViewType.FINE_TYPE.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_communicationfinecomment_finecomm_item_new, parent, false);
            viewHolder = new FineViewHolder(view);
        }else if (viewType==ViewType.ALL_COMMENT_TYPE.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_communicationfinecomment_allcomm_item, parent, false);
            viewHolder = new AllCommentViewHolder(view);
        }else {
            // Every other view type, VOYE_TYPE included, gets the vote layout, so this method
            // never returns null.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_communicationfinecomment_vote_item, parent, false);
            viewHolder = new VoteViewHolder(view);
        }



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by position. Of the binders that take position,
        // only bindAllComments uses it, to give the last card an end margin.
        if (holder instanceof FineViewHolder)
            bindFineComment((FineViewHolder) holder);
        else if (holder instanceof AllCommentViewHolder)
            bindAllComments(position, (AllCommentViewHolder) holder);
        else if (holder instanceof VoteViewHolder)
            bindVoteRanks(position, (VoteViewHolder) holder);
    }



    /**
     * Cards come in a fixed order: fine comment, all comments, vote. Absent cards are dropped from
     * the front. Example: with no fine comment, position 0 is all comments and position 1 is vote;
     * with a fine comment, position 2 is the vote card. Any position above 1 maps to the vote
     * card.
     */
    @Override
    public int getItemViewType(int i) {

       int type=0;

       if (i==0){
           if (hasFineComment){
            type  =  ViewType.FINE_TYPE.ordinal();
           }else {
               type  = ViewType.ALL_COMMENT_TYPE.ordinal();
           }
       }else if (i==1){
           if (hasFineComment){
            type  =  ViewType.ALL_COMMENT_TYPE.ordinal();
           }else {
               type  =  ViewType.VOYE_TYPE.ordinal();
           }
       }else {
           type  = ViewType.VOYE_TYPE.ordinal();
       }

       return type;
    }

    /**
     * The ordinals serve as the int view types exchanged between getItemViewType and
     * onCreateViewHolder, and both sides use the same constants. The trailing notes name the
     * featured comment, latest comments and vote cards.
     */
    public enum ViewType {
        FINE_TYPE,//精评
        ALL_COMMENT_TYPE,//最新评论
        VOYE_TYPE,//投票

    }

    /**
     * The all-comments card is always counted. The fine card adds one when its text is non-empty,
     * and the vote card adds one when the role list is non-empty. Examples: fine text plus three
     * roles gives 3; no fine comment with a null or empty role list gives 1. The method also
     * refreshes hasFineComment as a side effect, and later getItemViewType calls read that value.
     */
    @Override
    public int getItemCount() {
        int size=2;

        // Reset first, so a fine comment that has since disappeared or emptied no longer counts.
        hasFineComment=false;
        if (commentData.getFineComment()!=null){
            if (!TextUtils.isEmpty(commentData.getFineComment().getComment())){
                hasFineComment=true;
            }
        }

        // A null role data, a null list or an empty list all count as having no vote card.
        if (commentData.getRoleData()!=null&&commentData.getRoleData().getList()!=null&&commentData.getRoleData().getList().size()>0){
            if (hasFineComment){
                size=3;
            }else {
                size=2;
            }
        }else {
            if (hasFineComment){
                size=2;
            }else {
                size=1;
            }
        }

        return size;
    }


    /**
     * Removes a global layout listener through the method name the running API level provides:
     * removeGlobalOnLayoutListener before Jelly Bean, removeOnGlobalLayoutListener from then on. A
     * null observer is ignored.
     */
    private void removeLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                observer.removeGlobalOnLayoutListener(listener);
            } else {
                observer.removeOnGlobalLayoutListener(listener);
            }
        }
    }

    /**
     * Fills the fine comment card. Badge fitting and the 11-line text limit are left to the first
     * layout after binding. Nothing happens if the data or its fine comment is null.
     */
    public void bindFineComment(final FineViewHolder holder) {
        if (commentData != null && commentData.getFineComment() != null) {
          // A lone card takes the full parent width with a 16dp end margin; otherwise the card has
          // a fixed width and a height of 420dp.
          if (getItemCount()==1){
              RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(holder.itemView.getContext(),420));
              param.setMargins(0,0,DensityUtil2.dpToPx(holder.itemView.getContext(), 16),0);
              holder.itemView.setLayoutParams(param);
          }else {
              holder.itemView.setAlpha(1);
              // Card width is the screen width less 50dp. Example: a 1080px screen at density 3
              // gives 1080 - 150 = 930px wide and 1260px high.
              int width = ScreenUtil.getScreenWidth(holder.itemView.getContext()) - DensityUtil2.dpToPx(holder.itemView.getContext(),50);

              RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, DensityUtil2.dpToPx(holder.itemView.getContext(),420));
              holder.itemView.setLayoutParams(param);
          }

            if (!TextUtils.isEmpty(commentData.getFineComment().getComment()))
                holder.txtCotent.setText(commentData.getFineComment().getComment());

            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 3, commentData.getFineComment().getAvatar(), holder.imgUser, true);

            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 15, commentData.getFineComment().getPendantImage(), holder.imgHeadTitle, true);

            // The numeric add time becomes a string by concatenation before
            // CommentUtils.formatTime formats it for display.
            holder.txtSendTime.setText(CommentUtils.formatTime(commentData.getFineComment().getAddTime() + ""));


            // The second and third badge slots come from the first two badge entries. A missing
            // entry or an empty small_pic hides the slot with GONE, and a null badge list hides
            // both slots.
            if (commentData.getFineComment().getBadge() != null) {
                if (commentData.getFineComment().getBadge().size() > 0) {
                    if (!TextUtils.isEmpty(commentData.getFineComment().getBadge().get(0).getSmall_pic())) {
                        holder.llBadgeTwo.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 2,
                                commentData.getFineComment().getBadge().get(0).getSmall_pic(), holder.imgBadgeTwo, true);
                    } else {
                        holder.llBadgeTwo.setVisibility(View.GONE);
                    }
                } else {
                    holder.llBadgeTwo.setVisibility(View.GONE);
                }

                if (commentData.getFineComment().getBadge().size() > 1) {
                    if (!TextUtils.isEmpty(commentData.getFineComment().getBadge().get(1).getSmall_pic())) {
                        // INVISIBLE keeps the slot in layout so it is measured;
                        // updateBadgeVisibility later makes it VISIBLE or GONE based on that
                        // width.
                        holder.llBadgeThree.setVisibility(View.INVISIBLE);
                        ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 2,
                                commentData.getFineComment().getBadge().get(1).getSmall_pic(), holder.imgBadgeThree, true);

                    } else {
                        holder.llBadgeThree.setVisibility(View.GONE);
                    }
                } else {
                    holder.llBadgeThree.setVisibility(View.GONE);
                }
            } else {
                holder.llBadgeTwo.setVisibility(View.GONE);
                holder.llBadgeThree.setVisibility(View.GONE);
            }
            holder.txtCotent.setText(commentData.getFineComment().getComment());
            // An author flag of 2 makes the first badge a candidate, left INVISIBLE so it is
            // measured; any other value hides it with GONE before the width check runs.
            if (commentData.getFineComment().getAuthorFlag()==2){
                holder.llBadgeOne.setVisibility(View.INVISIBLE);
            } else {
                holder.llBadgeOne.setVisibility(View.GONE);
            }

            holder.txtName.setText(commentData.getFineComment().getUsername());

            // Reset for each bind, so the listener registered below acts once for this data even
            // when the holder is recycled.
            holder.ellipsisDone = false;
            // Posting delays adding the listener until after the current bind, so it fires on a
            // later layout pass, when the content view's line count and layout reflect the new
            // text.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (holder != null && holder.txtCotent != null) {
                        holder.txtCotent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                try {
                                    // The flag makes the truncation run once per bind; without
                                    // it, setText would relayout and truncate again on every pass.
                                    if (!holder.ellipsisDone) {
                                        updateBadgeVisibility(holder.llBadgeOne, holder.llBadgeTwo, holder.llBadgeThree, holder.itemView.getContext());

                                        //精评内容控制
                                        if (holder.txtCotent.getLineCount() > 11) {
                                            // Offset where the 11th line (index 10) ends. Three
                                            // characters before it are dropped to make room for
                                            // "...". Example: if the 11th line ends at offset 400,
                                            // the text becomes the first 397 characters plus
                                            // "...". The characters come from the data's comment,
                                            // not from the view's current text.
                                            int begin = holder.txtCotent.getLayout().getLineEnd(10);
                                            String preText = (String) commentData.getFineComment().getComment().subSequence(0, begin - 3);
                                            String newText = preText + "...";
                                            holder.txtCotent.setText(newText);
                                        } else {
                                            // Text of 11 lines or fewer needs no change, so the
                                            // listener removes itself. In the truncating branch it
                                            // stays attached, but the flag keeps it idle.
                                            removeLayoutListener(holder.txtCotent.getViewTreeObserver(), this);
                                        }

                                        holder.ellipsisDone = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });

            // Shown on every bind, including on recycled holders; tapping it calls onFineMore and
            // tags the tap for tracking.
            holder.txtMore.setVisibility(View.VISIBLE);
            holder.txtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener!=null){
                        actionListener.onFineMore();
                    }

                    // The last screen's property map gets the link's text and the card name added,
                    // then is attached to the tapped view through SensorsTracker.
                    HashMap<String, String> properties_more = SensorsTracker.getLastScreenProperties();
                    properties_more.put("$element_content", holder.txtMore.getText().toString());
                    properties_more.put("profile_name", "精评");
                    SensorsTracker.setViewPropsFromMap(view, properties_more);
                }
            });

            // The card shows at most 11 lines, so tapping the content opens DetailsMessageDialog
            // with the full comment under the featured comment title.
            holder.txtCotent.setOnClickListener(view -> {
                DetailsMessageDialog dialog = new DetailsMessageDialog(holder.itemView.getContext(), ResourceHelper.getString2(R.string.introduce_game_presicion_comment), commentData.getFineComment().getComment(), "", false);
                dialog.showDialog();
            });
        }
    }

    /**
     * 根据测量宽度更新徽章的可见性，宽度不足21dp的徽章隐藏。
     */
    private void updateBadgeVisibility(LinearLayout badgeOne, LinearLayout badgeTwo, LinearLayout badgeThree, Context context) {
        // A badge container stays only if layout gave it at least 21dp of width. At density 3 that
        // is 63px, so a container measured at 50px is hidden with GONE. Any exception, such as a
        // null container, is caught and logged here, so the calling listener goes on with its
        // remaining steps.
        try {
            if (badgeOne.getMeasuredWidth() >= DensityUtil2.dpToPx(context, 21)) {
                badgeOne.setVisibility(View.VISIBLE);
            } else {
                badgeOne.setVisibility(View.GONE);
            }

            if (badgeTwo.getMeasuredWidth() >= DensityUtil2.dpToPx(context, 21)) {
                badgeTwo.setVisibility(View.VISIBLE);
            } else {
                badgeTwo.setVisibility(View.GONE);
            }

            if (badgeThree.getMeasuredWidth() >= DensityUtil2.dpToPx(context, 21)) {
                badgeThree.setVisibility(View.VISIBLE);
            } else {
                badgeThree.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shortens text that exceeds lines so it ends with "..." within that many lines; text at or
     * under the limit is left as is. content must be the string the view currently shows, because
     * the cut offset comes from the view's layout but the characters come from content.
     */
    private void ellipsizeText(TextView textView, int lines, String content) {
        if (textView.getLineCount() > lines) {
            int begin = textView.getLayout().getLineEnd(lines - 1);
            String preText = (String) content.subSequence(0, begin - 3);
            String newText = preText + "...";
            textView.setText(newText);
        }
    }

     /**
      * 绑定最新评论Item，按可用高度显示评论并截断过长内容
      *
      * @param position Item位置索引
      */
    public void bindAllComments(final int position, final AllCommentViewHolder holder) {

        if (commentData != null) {
            // A lone card wraps its content at full width with a 16dp end margin; otherwise it
            // takes the same fixed size as the other cards, the screen width less 50dp by 420dp.
            if (getItemCount()==1){
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(0,0,DensityUtil2.dpToPx(holder.itemView.getContext(), 16),0);
                holder.itemView.setLayoutParams(param);
            }else {
                holder.itemView.setAlpha(1);
                int width = ScreenUtil.getScreenWidth(holder.itemView.getContext()) - DensityUtil2.dpToPx(holder.itemView.getContext(),50);

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,DensityUtil2.dpToPx(holder.itemView.getContext(),420));
                // Only the last card gets the 16dp end margin, for example position 1 when
                // getItemCount returns 2.
                if (position==getItemCount()-1){
                    param.setMargins(0, 0, DensityUtil2.dpToPx(holder.itemView.getContext(), 16), 0);
                }

                holder.itemView.setLayoutParams(param);
            }

            //无最新评论
            if (commentData.getAllCommentBeans().size() == 0) {
                // With no comments, the empty-state text shows on a white background and all four
                // rows are hidden.
                holder.txtNodata.setVisibility(View.VISIBLE);
                holder.txtMore.setVisibility(View.VISIBLE);
                holder.llMian.setBackgroundColor(ResourceHelper.getColor2(R.color.white));
                holder.rlitem1.setVisibility(View.GONE);
                holder.rlitem2.setVisibility(View.GONE);
                holder.rlitem3.setVisibility(View.GONE);
                holder.rlitem4.setVisibility(View.GONE);
            } else {
                // With comments, the rounded background replaces the white one, since a recycled
                // holder may carry either.
                holder.llMian.setBackgroundResource(R.drawable.xml_f8f8f9_circle_4dp);
                holder.txtNodata.setVisibility(View.GONE);
                holder.txtMore.setVisibility(View.VISIBLE);
                // Rows 2 to 4 start INVISIBLE so they are measured; the layout listener below
                // decides whether they show.
                holder.rlitem1.setVisibility(View.VISIBLE);
                holder.rlitem2.setVisibility(View.INVISIBLE);
                holder.rlitem3.setVisibility(View.INVISIBLE);
                holder.rlitem4.setVisibility(View.INVISIBLE);

                // Row 1 takes the avatar, pendant image, send time, up to two badge pictures,
                // content, level and name from the first comment; rows 2 to 4 follow the same
                // pattern for comments 2 to 4. A row with no matching comment keeps whatever it
                // showed before, but the layout listener hides it because its comment count check
                // fails.
                if (commentData.getAllCommentBeans().size() > 0) {
                    ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 3, commentData.getAllCommentBeans().get(0).getAvatar(), holder.avatar1, true);
                   ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 15, commentData.getAllCommentBeans().get(0).getPendantImage(), holder.headTitleImage1, true);
                    holder.sendTime1.setText(CommentUtils.formatTime(commentData.getAllCommentBeans().get(0).getAddTime() + ""));
                    // Badge slots follow the same rule as the fine card: an empty small_pic or a
                    // missing entry gives GONE, and a present picture gives INVISIBLE until the
                    // width check.
                    if (commentData.getAllCommentBeans().get(0).getBadge().size() > 0) {
                        if (!TextUtils.isEmpty(commentData.getAllCommentBeans().get(0).getBadge().get(0).getSmall_pic())) {
                            holder.badgeTwoLayout1.setVisibility(View.INVISIBLE);
                            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 2, commentData.getAllCommentBeans().get(0).getBadge().get(0).getSmall_pic(), holder.badgeTwoImage1, true);
                        } else {
                            holder.badgeTwoLayout1.setVisibility(View.GONE);
                        }
                    } else {
                        holder.badgeTwoLayout1.setVisibility(View.GONE);
                    }
                    if (commentData.getAllCommentBeans().get(0).getBadge().size() > 1) {
                        if (!TextUtils.isEmpty(commentData.getAllCommentBeans().get(0).getBadge().get(1).getSmall_pic())) {
                            holder.badgeThreeLayout1.setVisibility(View.INVISIBLE);
                            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 2, commentData.getAllCommentBeans().get(0).getBadge().get(1).getSmall_pic(), holder.badgeThreeImage1, true);
                        } else {
                            holder.badgeThreeLayout1.setVisibility(View.GONE);
                        }
                    } else {
                        holder.badgeThreeLayout1.setVisibility(View.GONE);
                    }

                    holder.content1.setText(commentData.getAllCommentBeans().get(0).getContent());
                    // Level text is the localized level prefix followed directly by the user's
                    // level number.
                    holder.level1.setText(ResourceHelper.getString2(R.string.dialog_paymentmessage_lv) + commentData.getAllCommentBeans().get(0).getUserLevel());
                    if (commentData.getAllCommentBeans().get(0).getAuthorFlag()==2){
                        holder.badgeOneLayout1.setVisibility(View.INVISIBLE);
                    } else {
                        holder.badgeOneLayout1.setVisibility(View.GONE);
                    }
                    holder.userName1.setText(commentData.getAllCommentBeans().get(0).getUsername());
                }

                // Row 2's views are filled here; whether the row appears is decided later by the
                // layout listener from its measured height.
                if (commentData.getAllCommentBeans().size() > 1) {
                    ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 3, commentData.getAllCommentBeans().get(1).getAvatar(), holder.avatar2, true);
                  ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 15, commentData.getAllCommentBeans().get(1).getPendantImage(), holder.headTitleImage2, true);
                    holder.sendTime2.setText(CommentUtils.formatTime(commentData.getAllCommentBeans().get(1).getAddTime() + ""));
                    if (commentData.getAllCommentBeans().get(1).getBadge().size() > 0) {
                        if (!TextUtils.isEmpty(commentData.getAllCommentBeans().get(1).getBadge().get(0).getSmall_pic())) {
                            holder.badgeTwoLayout2.setVisibility(View.INVISIBLE);
                            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 2, commentData.getAllCommentBeans().get(1).getBadge().get(0).getSmall_pic(), holder.badgeTwoImage2, true);
                        } else {
                            holder.badgeTwoLayout2.setVisibility(View.GONE);
                        }
                    } else {
                        holder.badgeTwoLayout2.setVisibility(View.GONE);
                    }
                    if (commentData.getAllCommentBeans().get(1).getBadge().size() > 1) {
                        if (!TextUtils.isEmpty(commentData.getAllCommentBeans().get(1).getBadge().get(1).getSmall_pic())) {
                            holder.badgeThreeLayout2.setVisibility(View.INVISIBLE);
                            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 2, commentData.getAllCommentBeans().get(1).getBadge().get(1).getSmall_pic(), holder.badgeThreeImage2, true);
                        } else {
                            holder.badgeThreeLayout2.setVisibility(View.GONE);
                        }
                    } else {
                        holder.badgeThreeLayout2.setVisibility(View.GONE);
                    }
                    if (commentData.getAllCommentBeans().get(1).getAuthorFlag()==2){
                        holder.badgeOneLayout2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.badgeOneLayout2.setVisibility(View.GONE);
                    }
                    holder.userName1.setText(commentData.getAllCommentBeans().get(0).getUsername());
                    holder.content2.setText(commentData.getAllCommentBeans().get(1).getContent());
                    holder.level2.setText(ResourceHelper.getString2(R.string.dialog_paymentmessage_lv) + commentData.getAllCommentBeans().get(1).getUserLevel());
                    holder.userName2.setText(commentData.getAllCommentBeans().get(1).getUsername());
                }

                // Row 3 gets the third comment in the same way as the rows above.
                if (commentData.getAllCommentBeans().size() > 2) {
                    if (commentData.getAllCommentBeans().get(2).getAuthorFlag()==2){
                        holder.badgeOneLayout3.setVisibility(View.INVISIBLE);
                    } else {
                        holder.badgeOneLayout3.setVisibility(View.GONE);
                    }
                    holder.level3.setText(ResourceHelper.getString2(R.string.dialog_paymentmessage_lv) + commentData.getAllCommentBeans().get(2).getUserLevel());
                    holder.content3.setText(commentData.getAllCommentBeans().get(2).getContent());
                    ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 3, commentData.getAllCommentBeans().get(2).getAvatar(), holder.avatar3, true);
                    ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 15, commentData.getAllCommentBeans().get(2).getPendantImage(), holder.headTitleImage3, true);
                    holder.sendTime3.setText(CommentUtils.formatTime(commentData.getAllCommentBeans().get(2).getAddTime() + ""));
                    if (commentData.getAllCommentBeans().get(2).getBadge().size() > 0) {
                        if (!TextUtils.isEmpty(commentData.getAllCommentBeans().get(2).getBadge().get(0).getSmall_pic())) {
                            holder.badgeTwoLayout3.setVisibility(View.INVISIBLE);
                            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 2, commentData.getAllCommentBeans().get(2).getBadge().get(0).getSmall_pic(), holder.badgeTwoImage3, true);
                        } else {
                            holder.badgeTwoLayout3.setVisibility(View.GONE);
                        }
                    } else {
                        holder.badgeTwoLayout3.setVisibility(View.GONE);
                    }
                    if (commentData.getAllCommentBeans().get(2).getBadge().size() > 1) {
                        if (!TextUtils.isEmpty(commentData.getAllCommentBeans().get(2).getBadge().get(1).getSmall_pic())) {
                            holder.badgeThreeLayout3.setVisibility(View.INVISIBLE);
                            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 2, commentData.getAllCommentBeans().get(2).getBadge().get(1).getSmall_pic(), holder.badgeThreeImage3, true);
                        } else {
                            holder.badgeThreeLayout3.setVisibility(View.GONE);
                        }
                    } else {
                        holder.badgeThreeLayout3.setVisibility(View.GONE);
                    }
                    holder.userName3.setText(commentData.getAllCommentBeans().get(2).getUsername());
                }

                // Row 4 gets the fourth comment in the same way.
                if (commentData.getAllCommentBeans().size() > 3) {
                    if (commentData.getAllCommentBeans().get(3).getAuthorFlag()==2){
                        holder.badgeOneLayout4.setVisibility(View.INVISIBLE);
                    } else {
                        holder.badgeOneLayout4.setVisibility(View.GONE);
                    }
                    holder.level4.setText(ResourceHelper.getString2(R.string.dialog_paymentmessage_lv) + commentData.getAllCommentBeans().get(3).getUserLevel());
                    holder.content4.setText(commentData.getAllCommentBeans().get(3).getContent());
                    ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 3, commentData.getAllCommentBeans().get(3).getAvatar(), holder.avatar4, true);
                  ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 15, commentData.getAllCommentBeans().get(3).getPendantImage(), holder.headTitleImage4, true);
                    holder.sendTime4.setText(CommentUtils.formatTime(commentData.getAllCommentBeans().get(3).getAddTime() + ""));
                    if (commentData.getAllCommentBeans().get(3).getBadge().size() > 0) {
                        if (!TextUtils.isEmpty(commentData.getAllCommentBeans().get(3).getBadge().get(0).getSmall_pic())) {
                            holder.badgeTwoLayout4.setVisibility(View.INVISIBLE);
                            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 2, commentData.getAllCommentBeans().get(3).getBadge().get(0).getSmall_pic(), holder.badgeTwoImage4, true);
                        } else {
                            holder.badgeTwoLayout4.setVisibility(View.GONE);
                        }
                    } else {
                        holder.badgeTwoLayout4.setVisibility(View.GONE);
                    }
                    if (commentData.getAllCommentBeans().get(3).getBadge().size() > 1) {
                        if (!TextUtils.isEmpty(commentData.getAllCommentBeans().get(3).getBadge().get(1).getSmall_pic())) {
                            holder.badgeThreeLayout4.setVisibility(View.INVISIBLE);
                            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 2, commentData.getAllCommentBeans().get(3).getBadge().get(1).getSmall_pic(), holder.badgeThreeImage4, true);
                        } else {
                            holder.badgeThreeLayout4.setVisibility(View.GONE);
                        }
                    } else {
                        holder.badgeThreeLayout4.setVisibility(View.GONE);
                    }
                    holder.userName4.setText(commentData.getAllCommentBeans().get(3).getUsername());
                }
            }

            // Reset on every bind, so the listener added below measures and trims this data once.
            holder.layoutDone = false;
            // Deferred in the same way as the fine card, because the listener needs measured row
            // heights, which exist only after layout.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (holder != null && holder.itemView != null) {
                        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                try {
                                    if (!holder.layoutDone) {

                                        //Badge控制
                                        updateBadgeVisibility(holder.badgeOneLayout1, holder.badgeTwoLayout1, holder.badgeThreeLayout1, holder.itemView.getContext());
                                        // Row 1's badges are always checked; rows 2 to 4 are
                                        // checked only when a matching comment exists.
                                        if (commentData.getAllCommentBeans().size() >= 2) {
                                            updateBadgeVisibility(holder.badgeOneLayout2, holder.badgeTwoLayout2, holder.badgeThreeLayout2, holder.itemView.getContext());
                                        }
                                        if (commentData.getAllCommentBeans().size() >= 3) {
                                            updateBadgeVisibility(holder.badgeOneLayout3, holder.badgeTwoLayout3, holder.badgeThreeLayout3, holder.itemView.getContext());
                                        }
                                        if (commentData.getAllCommentBeans().size() >= 4) {
                                            updateBadgeVisibility(holder.badgeOneLayout4, holder.badgeTwoLayout4, holder.badgeThreeLayout4, holder.itemView.getContext());
                                        }
                                        //最新评论内容控制
                                        ellipsizeText(holder.content1, 3, commentData.getAllCommentBeans().get(0).getContent());

                                        // A row that is GONE measures 0, so it stays hidden. Each
                                        // bind resets rows with comments to INVISIBLE so they are
                                        // measured again.
                                        int s_measuredHeight = holder.rlitem2.getMeasuredHeight();
                                        // Row 2 gets as many content lines as its measured height
                                        // allows: at least 124dp gives 3 lines, at least 102dp
                                        // gives 2, at least 80dp gives 1, and anything less hides
                                        // the row. Example at density 2: a height of 210px clears
                                        // 204px (102dp) but not 248px (124dp), so the content is
                                        // cut to 2 lines. The comment count check also hides the
                                        // row when there is no second comment.
                                        if (s_measuredHeight >= DensityUtil2.dpToPx(holder.itemView.getContext(), 124) && commentData.getAllCommentBeans().size() >= 2) {
                                            holder.rlitem2.setVisibility(View.VISIBLE);
                                            ellipsizeText(holder.content2, 3, commentData.getAllCommentBeans().get(1).getContent());
                                        } else if (s_measuredHeight >= DensityUtil2.dpToPx(holder.itemView.getContext(), 102) && commentData.getAllCommentBeans().size() >= 2) {
                                            holder.rlitem2.setVisibility(View.VISIBLE);
                                            ellipsizeText(holder.content2, 2, commentData.getAllCommentBeans().get(1).getContent());
                                        } else if (s_measuredHeight >= DensityUtil2.dpToPx(holder.itemView.getContext(), 80) && commentData.getAllCommentBeans().size() >= 2) {
                                            holder.rlitem2.setVisibility(View.VISIBLE);
                                            ellipsizeText(holder.content2, 1, commentData.getAllCommentBeans().get(1).getContent());
                                        } else {
                                            holder.rlitem2.setVisibility(View.GONE);
                                        }

                                        // Row 3 follows the same rule against the third comment,
                                        // with its middle threshold at 103dp.
                                        int t_measuredHeight = holder.rlitem3.getMeasuredHeight();
                                        if (t_measuredHeight >= DensityUtil2.dpToPx(holder.itemView.getContext(), 124) && commentData.getAllCommentBeans().size() >= 3) {
                                            holder.rlitem3.setVisibility(View.VISIBLE);
                                            ellipsizeText(holder.content3, 3, commentData.getAllCommentBeans().get(2).getContent());
                                        } else if (t_measuredHeight >= DensityUtil2.dpToPx(holder.itemView.getContext(), 103) && commentData.getAllCommentBeans().size() >= 3) {
                                            holder.rlitem3.setVisibility(View.VISIBLE);
                                            ellipsizeText(holder.content3, 2, commentData.getAllCommentBeans().get(2).getContent());
                                        } else if (t_measuredHeight >= DensityUtil2.dpToPx(holder.itemView.getContext(), 80) && commentData.getAllCommentBeans().size() >= 3) {
                                            holder.rlitem3.setVisibility(View.VISIBLE);
                                            ellipsizeText(holder.content3, 1, commentData.getAllCommentBeans().get(2).getContent());
                                        } else {
                                            holder.rlitem3.setVisibility(View.GONE);
                                        }

                                        // Row 4 follows the same rule against the fourth comment,
                                        // with thresholds of 124dp, 102dp and 80dp.
                                        int f_measuredHeight = holder.rlitem4.getMeasuredHeight();
                                        if (f_measuredHeight >= DensityUtil2.dpToPx(holder.itemView.getContext(), 124) && commentData.getAllCommentBeans().size() >= 4) {
                                            holder.rlitem4.setVisibility(View.VISIBLE);
                                            ellipsizeText(holder.content4, 3, commentData.getAllCommentBeans().get(3).getContent());
                                        } else if (f_measuredHeight >= DensityUtil2.dpToPx(holder.itemView.getContext(), 102) && commentData.getAllCommentBeans().size() >= 4) {
                                            holder.rlitem4.setVisibility(View.VISIBLE);
                                            ellipsizeText(holder.content4, 2, commentData.getAllCommentBeans().get(3).getContent());
                                        } else if (f_measuredHeight >= DensityUtil2.dpToPx(holder.itemView.getContext(), 80) && commentData.getAllCommentBeans().size() >= 4) {
                                            holder.rlitem4.setVisibility(View.VISIBLE);
                                            ellipsizeText(holder.content4, 1, commentData.getAllCommentBeans().get(3).getContent());
                                        } else {
                                            holder.rlitem4.setVisibility(View.GONE);
                                        }

                                        // Set only after every row is handled. If anything above
                                        // throws, the flag stays false and the next layout pass
                                        // tries again.
                                        holder.layoutDone = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });

            // The whole card is the tap target here, unlike the fine card, where only the more
            // text is. The tap calls onAllCommentMore and is tagged with the fixed content "全部"
            // (all) and the card name.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener!=null){
                        actionListener.onAllCommentMore();
                    }

                    HashMap<String, String> properties_more = SensorsTracker.getLastScreenProperties();
                    properties_more.put("$element_content", "全部");
                    properties_more.put("profile_name", "最新评论");
                    SensorsTracker.setViewPropsFromMap(view, properties_more);
                }
            });
        }
    }


    /**
     * Fills the vote card from the role data: the intro, the avatar and pendant, and up to six
     * rank rows. The deferred listener then cuts the intro to two lines and decides whether rows 5
     * and 6 fit the fixed 420dp card. Nothing happens if the data or its role data is null.
     */
    public void bindVoteRanks(final int position, final VoteViewHolder holder) {
        if (commentData != null && commentData.getRoleData() != null) {
            if (getItemCount()==1){
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil2.dpToPx(holder.itemView.getContext(),420));
                param.setMargins(0,0,DensityUtil2.dpToPx(holder.itemView.getContext(), 16),0);
                holder.itemView.setLayoutParams(param);
            }else {
                holder.itemView.setAlpha(1);
                // Width is the screen width less twice the fab_margin dimension. In both branches
                // the card gets a 16dp end margin.
                float margin=ResourceHelper.getDimension2(R.dimen.fab_margin)*2;
                int width = ScreenUtil.getScreenWidth(holder.itemView.getContext()) - (int)margin;

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,DensityUtil2.dpToPx(holder.itemView.getContext(),420));
                param.setMargins(0, 0, DensityUtil2.dpToPx(holder.itemView.getContext(), 16), 0);
                holder.itemView.setLayoutParams(param);
            }

            //角色说控制
            if (!TextUtils.isEmpty(commentData.getRoleData().getIntro())) {
                // An empty or null intro is replaced by the noword_said string.
                holder.txtSaid.setText(commentData.getRoleData().getIntro());
            } else {
                holder.txtSaid.setText(ResourceHelper.getString2(R.string.noword_said));
            }

            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 3, commentData.getRoleData().getAvatar(), holder.imgHead, true,true);
            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 15, commentData.getRoleData().getPendantImage(),holder.imgHeadPendant, true,true);
            // Rows 1 to 4 show whenever their role entry exists. Each row shows its 1-based rank,
            // the formatted flower count, the role name and the formatted score.
            if (commentData.getRoleData().getList().size() > 0) {
                holder.llRank1.setVisibility(View.VISIBLE);
                holder.rankText1.setText("1");
                holder.flowers1.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(0).getFlowers()));
                holder.roleName1.setText(commentData.getRoleData().getList().get(0).getRoleName());

                holder.score1.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(0).getIntegrals()));
            } else {
                holder.llRank1.setVisibility(View.GONE);
            }

            if (commentData.getRoleData().getList().size() > 1) {
                holder.llRank2.setVisibility(View.VISIBLE);
                holder.rankText2.setText("2");
                holder.flowers2.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(1).getFlowers()));
                holder.roleName2.setText(commentData.getRoleData().getList().get(1).getRoleName());
                holder.score2.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(1).getIntegrals()));
            } else {
                holder.llRank2.setVisibility(View.GONE);
            }

            if (commentData.getRoleData().getList().size() > 2) {
                holder.llRank3.setVisibility(View.VISIBLE);
                holder.rankText3.setText("3");
                holder.flowers3.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(2).getFlowers()));
                holder.roleName3.setText(commentData.getRoleData().getList().get(2).getRoleName());
                holder.score3.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(2).getIntegrals()));
            } else {
                holder.llRank3.setVisibility(View.GONE);
            }

            if (commentData.getRoleData().getList().size() > 3) {
                holder.llRank4.setVisibility(View.VISIBLE);
                holder.rankText4.setText("4");
                holder.flowers4.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(3).getFlowers()));
                holder.roleName4.setText(commentData.getRoleData().getList().get(3).getRoleName());
                holder.score4.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(3).getIntegrals()));
            } else {
                holder.llRank4.setVisibility(View.GONE);
            }

            // INVISIBLE rather than VISIBLE: the row takes part in layout and gets a measured
            // height, but stays hidden until the listener compares it with row 1.
            if (commentData.getRoleData().getList().size() > 4) {
                holder.llRank5.setVisibility(View.INVISIBLE);
                holder.rankText5.setText("5");
                holder.flowers5.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(4).getFlowers()));
                holder.roleName5.setText(commentData.getRoleData().getList().get(4).getRoleName());
                holder.score5.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(4).getIntegrals()));
            } else {
                holder.llRank5.setVisibility(View.GONE);
            }

            if (commentData.getRoleData().getList().size() > 5) {
                holder.llRank6.setVisibility(View.INVISIBLE);
                holder.rankText6.setText("6");
                holder.flowers6.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(5).getFlowers()));
                holder.roleName6.setText(commentData.getRoleData().getList().get(5).getRoleName());
                holder.score6.setText(ResourceHelper.formatCount(commentData.getRoleData().getList().get(5).getIntegrals()));
            } else {
                holder.llRank6.setVisibility(View.GONE);
            }

            // Reset on every bind, so the listener below trims this data once.
            holder.layoutDone = false;
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (holder != null && holder.itemView != null) {
                        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                try {
                                    if (!holder.layoutDone) {
                                        //角色说控制
                                        ellipsizeText(holder.txtSaid, 2, commentData.getRoleData().getIntro());

                                        //角色排名部分隐藏控制
                                        int firstItemHeight = holder.llRank1.getMeasuredHeight();
                                        // Row 1's height serves as the reference for a full row; a
                                        // row 5 or 6 that measures shorter than row 1 is treated
                                        // as not fitting the card.
                                        int visibleItemHeight = holder.llRank5.getMeasuredHeight();
                                        int inVisibleItemHeight = holder.llRank6.getMeasuredHeight();
                                        // Row 6 is dropped first, and row 5 is then checked on its
                                        // own and shown only if a fifth role exists. Example: row
                                        // 1 at 120px, row 5 at 120px and row 6 at 40px leaves five
                                        // rows. If row 6 is no shorter than row 1 and at least six
                                        // roles exist, both extra rows are shown.
                                        if (firstItemHeight > inVisibleItemHeight) {
                                            holder.llRank6.setVisibility(View.GONE);

                                            if (firstItemHeight > visibleItemHeight) {
                                                holder.llRank5.setVisibility(View.GONE);

                                            } else if (commentData.getRoleData().getList().size() > 4) {
                                                holder.llRank5.setVisibility(View.VISIBLE);
                                            }
                                        } else if (commentData.getRoleData().getList().size() > 5) {
                                            holder.llRank6.setVisibility(View.VISIBLE);
                                            holder.llRank5.setVisibility(View.VISIBLE);
                                        }

                                        // Stays false if anything above throws, so a later layout
                                        // pass retries.
                                        holder.layoutDone = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });

            // Tapping the whole card calls onVoteMore and tags the tap with the fixed content "全部"
            // and the vote card name.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener!=null){
                        actionListener.onVoteMore();
                    }

                    HashMap<String, String> properties_more = SensorsTracker.getLastScreenProperties();
                    properties_more.put("$element_content", "全部");
                    properties_more.put("profile_name", "投票");
                    SensorsTracker.setViewPropsFromMap(view, properties_more);
                }
            });
        }

    }


     /**
      * Holds the fine comment card's views, all bound by ButterKnife. The constructor sets the
      * fixed title and more texts and adds the arrow icon once, so binds only have to fill in
      * comment data.
      */
     static class FineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fragment_details_item_gamedetail_item_title)
         TextView txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
         TextView txtMore;
        @BindView(R.id.img_head)
         CircleImageView imgUser;
        @BindView(R.id.txt_uname)
         TextView txtName;
        @BindView(R.id.txt_sendtime)
         TextView txtSendTime;
        @BindView(R.id.img_badge_one)
        ImageView imgBadgeOne;
        @BindView(R.id.img_badge_two)
         ImageView imgBadgeTwo;
        @BindView(R.id.img_badge_three)
         ImageView imgBadgeThree;
        @BindView(R.id.img_headimage_title)
        ImageView imgHeadTitle;
        @BindView(R.id.txt_content)
         TextView txtCotent;
        @BindView(R.id.ll_badge_one)
         LinearLayout llBadgeOne;
        @BindView(R.id.ll_badge_two)
         LinearLayout llBadgeTwo;
        @BindView(R.id.ll_badge_three)
         LinearLayout llBadgeThree;
        /**
         * Guards the truncation listener in bindFineComment: the bind resets it to false, and the
         * listener sets it to true after its first run.
         */
        boolean ellipsisDone = false;



        public FineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            txtTitle.setText(ResourceHelper.getString2(R.string.introduce_game_presicion_comment));
            txtMore.setText(ResourceHelper.getString2(R.string.pop_fine_comment_type_choose));

            DetailInfoUtils.addArrowIcon(txtMore);
            txtMore.setVisibility(View.VISIBLE);
        }
    }



/**
 * 最新评论Item布局
 *
 */
 static class AllCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
       TextView txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
         TextView txtMore;
        @BindView(R.id.nocomment_txt)
       TextView txtNodata;
        @BindView(R.id.comment_ll1)
         RelativeLayout rlitem1;
        @BindView(R.id.comment_ll2)
         RelativeLayout rlitem2;
        @BindView(R.id.comment_ll3)
         RelativeLayout rlitem3;
        @BindView(R.id.comment_ll4)
         RelativeLayout rlitem4;
        @BindView(R.id.comment_main)
         LinearLayout llMian;

         /**
          * Row 1's child views, looked up by the constructor inside rlitem1; the groups for rows 2
          * to 4 below do the same for their own rows.
          */
         CircleImageView avatar1;
         TextView userName1;
         TextView sendTime1;
         ImageView badgeOneImage1;
         ImageView badgeTwoImage1;
         ImageView badgeThreeImage1;
         TextView content1;
         TextView level1;
         LinearLayout badgeOneLayout1;
         LinearLayout badgeTwoLayout1;
         LinearLayout badgeThreeLayout1;
         ImageView headTitleImage1;

         CircleImageView avatar2;
         TextView userName2;
         TextView sendTime2;
         ImageView badgeOneImage2;
         ImageView badgeTwoImage2;
         ImageView badgeThreeImage2;
         TextView content2;
         TextView level2;
         LinearLayout badgeOneLayout2;
         LinearLayout badgeTwoLayout2;
         LinearLayout badgeThreeLayout2;
         ImageView headTitleImage2;

         CircleImageView avatar3;
         TextView userName3;
         TextView sendTime3;
         ImageView badgeOneImage3;
         ImageView badgeTwoImage3;
         ImageView badgeThreeImage3;
         TextView content3;
         TextView level3;
         LinearLayout badgeOneLayout3;
         LinearLayout badgeTwoLayout3;
         LinearLayout badgeThreeLayout3;
         ImageView headTitleImage3;

         CircleImageView avatar4;
         TextView userName4;
         TextView sendTime4;
         ImageView badgeOneImage4;
         ImageView badgeTwoImage4;
         ImageView badgeThreeImage4;
         TextView content4;
         TextView level4;
         LinearLayout badgeOneLayout4;
         LinearLayout badgeTwoLayout4;
         LinearLayout badgeThreeLayout4;
         ImageView headTitleImage4;

         /**
          * Guards the row-fitting listener in bindAllComments: it is false after each bind until
          * that listener has completed without an exception.
          */
         private boolean layoutDone = false;




        /**
         * ButterKnife has to bind the row containers first, because the per-row lookups below
         * search inside them.
         */
        public AllCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            txtTitle.setText(ResourceHelper.getString2(R.string.gamedetail_game_communication_newcomm));
            txtMore.setText(ResourceHelper.getString2(R.string.chanel_type_all));

            DetailInfoUtils.addArrowIcon(txtMore);

            // All four rows use the same child ids, so each lookup is scoped to its own row
            // container; searching itemView instead would return one match for all four rows.
            avatar1 = rlitem1.findViewById(R.id.img_head);
            userName1 = rlitem1.findViewById(R.id.txt_uname);
            sendTime1 = rlitem1.findViewById(R.id.txt_sendtime);
            badgeOneImage1 = rlitem1.findViewById(R.id.img_badge_one);
            badgeTwoImage1 = rlitem1.findViewById(R.id.img_badge_two);
            badgeThreeImage1 = rlitem1.findViewById(R.id.img_badge_three);
            content1 = rlitem1.findViewById(R.id.txt_content);
            level1 = rlitem1.findViewById(R.id.txt_lv_commuser);
            badgeOneLayout1 = rlitem1.findViewById(R.id.ll_badge_one);
            badgeTwoLayout1 = rlitem1.findViewById(R.id.ll_badge_two);
            badgeThreeLayout1 = rlitem1.findViewById(R.id.ll_badge_three);
            headTitleImage1 = rlitem1.findViewById(R.id.img_headimage_title);

            avatar2 = rlitem2.findViewById(R.id.img_head);
            userName2 = rlitem2.findViewById(R.id.txt_uname);
            sendTime2 = rlitem2.findViewById(R.id.txt_sendtime);
            badgeOneImage2 = rlitem2.findViewById(R.id.img_badge_one);
            badgeTwoImage2 = rlitem2.findViewById(R.id.img_badge_two);
            badgeThreeImage2 = rlitem2.findViewById(R.id.img_badge_three);
            content2 = rlitem2.findViewById(R.id.txt_content);
            level2 = rlitem2.findViewById(R.id.txt_lv_commuser);
            headTitleImage2 = rlitem2.findViewById(R.id.img_headimage_title);
            badgeOneLayout2 = rlitem2.findViewById(R.id.ll_badge_one);
            badgeTwoLayout2 = rlitem2.findViewById(R.id.ll_badge_two);
            badgeThreeLayout2 = rlitem2.findViewById(R.id.ll_badge_three);


            avatar3 = rlitem3.findViewById(R.id.img_head);
            userName3 = rlitem3.findViewById(R.id.txt_uname);
            sendTime3 = rlitem3.findViewById(R.id.txt_sendtime);
            badgeOneImage3 = rlitem3.findViewById(R.id.img_badge_one);
            badgeTwoImage3 = rlitem3.findViewById(R.id.img_badge_two);
            badgeThreeImage3 = rlitem3.findViewById(R.id.img_badge_three);
            content3 = rlitem3.findViewById(R.id.txt_content);
            level3 = rlitem3.findViewById(R.id.txt_lv_commuser);
            badgeOneLayout3 = rlitem3.findViewById(R.id.ll_badge_one);
            badgeTwoLayout3 = rlitem3.findViewById(R.id.ll_badge_two);
            badgeThreeLayout3 = rlitem3.findViewById(R.id.ll_badge_three);
            headTitleImage3 = rlitem3.findViewById(R.id.img_headimage_title);

            avatar4 = rlitem4.findViewById(R.id.img_head);
            userName4 = rlitem4.findViewById(R.id.txt_uname);
            sendTime4 = rlitem4.findViewById(R.id.txt_sendtime);
            badgeOneImage4 = rlitem4.findViewById(R.id.img_badge_one);
            badgeTwoImage4 = rlitem4.findViewById(R.id.img_badge_two);
            badgeThreeImage4 = rlitem4.findViewById(R.id.img_badge_three);
            content4 = rlitem4.findViewById(R.id.txt_content);
            level4 = rlitem4.findViewById(R.id.txt_lv_commuser);
            badgeOneLayout4 = rlitem4.findViewById(R.id.ll_badge_one);
            badgeTwoLayout4 = rlitem4.findViewById(R.id.ll_badge_two);
            badgeThreeLayout4 = rlitem4.findViewById(R.id.ll_badge_three);
            headTitleImage4 = rlitem4.findViewById(R.id.img_headimage_title);
        }
    }

    /**
     * Holds the vote card's views. The constructor sets the fixed title texts, finds each rank
     * row's children and applies hideFlowers once, so later changes to that flag do not reach
     * holders that already exist.
     */
    static class VoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;
        @BindView(R.id.flower_vote_txt)
        TextView txtFlower_title;
        @BindView(R.id.vote_head_img)
        CircleImageView imgHead;
        @BindView(R.id.vote_headpentant_img)
        ImageView imgHeadPendant;
        @BindView(R.id.vote_said_txt)
        TextView txtSaid;
        @BindView(R.id.vote_rank_1)
        LinearLayout llRank1;
        @BindView(R.id.vote_rank_2)
        LinearLayout llRank2;
        @BindView(R.id.vote_rank_3)
        LinearLayout llRank3;
        @BindView(R.id.vote_rank_4)
        LinearLayout llRank4;
        @BindView(R.id.vote_rank_5)
        LinearLayout llRank5;
        @BindView(R.id.vote_rank_6)
        LinearLayout llRank6;
        /**
         * Guards the rank-fitting listener in bindVoteRanks: it is false after each bind until
         * that listener has completed.
         */
        private boolean layoutDone = false;
        private TextView rankText1;
        private TextView roleName1;
        private TextView score1;
        private TextView flowers1;
        private TextView rankText2;
        private TextView roleName2;
        private TextView score2;
        private TextView flowers2;
        private TextView rankText3;
        private TextView roleName3;
        private TextView score3;
        private TextView flowers3;
        private TextView rankText4;
        private TextView roleName4;
        private TextView score4;
        private TextView flowers4;
        private TextView rankText5;
        private TextView roleName5;
        private TextView score5;
        private TextView flowers5;
        private TextView rankText6;
        private TextView roleName6;
        private TextView score6;
        private TextView flowers6;

        public VoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            txtTitle.setText(ResourceHelper.getString2(R.string.game_vote_name));
            txtMore.setText(ResourceHelper.getString2(R.string.chanel_type_all));
            DetailInfoUtils.addArrowIcon(txtMore);

             txtMore.setVisibility(View.VISIBLE);

            // Rank rows share child ids, so each row's rank, name, score and flower texts are
            // found inside that row's container.
            rankText1 = llRank1.findViewById(R.id.vote_rank_txt);
            roleName1 = llRank1.findViewById(R.id.vote_rolename);
            score1 = llRank1.findViewById(R.id.vote_scorecount);
            flowers1 = llRank1.findViewById(R.id.vote_flowercount);

            rankText2 = llRank2.findViewById(R.id.vote_rank_txt);
            roleName2 = llRank2.findViewById(R.id.vote_rolename);
            score2 = llRank2.findViewById(R.id.vote_scorecount);
            flowers2 = llRank2.findViewById(R.id.vote_flowercount);

            rankText3 = llRank3.findViewById(R.id.vote_rank_txt);
            roleName3 = llRank3.findViewById(R.id.vote_rolename);
            score3 = llRank3.findViewById(R.id.vote_scorecount);
            flowers3 = llRank3.findViewById(R.id.vote_flowercount);

            rankText4 = llRank4.findViewById(R.id.vote_rank_txt);
            roleName4 = llRank4.findViewById(R.id.vote_rolename);
            score4 = llRank4.findViewById(R.id.vote_scorecount);
            flowers4 = llRank4.findViewById(R.id.vote_flowercount);

            rankText5 = llRank5.findViewById(R.id.vote_rank_txt);
            roleName5 = llRank5.findViewById(R.id.vote_rolename);
            score5 = llRank5.findViewById(R.id.vote_scorecount);
            flowers5 = llRank5.findViewById(R.id.vote_flowercount);

            rankText6 = llRank6.findViewById(R.id.vote_rank_txt);
            roleName6 = llRank6.findViewById(R.id.vote_rolename);
            score6 = llRank6.findViewById(R.id.vote_scorecount);
            flowers6 = llRank6.findViewById(R.id.vote_flowercount);

            imgHead.setBorderWidth(DensityUtil2.dpToPx(itemView.getContext(), 1));

            // Hides the flower column title and all six flower counts. bindVoteRanks still writes
            // the counts into these hidden views.
            if (hideFlowers) {
                txtFlower_title.setVisibility(View.GONE);
                flowers1.setVisibility(View.GONE);
                flowers2.setVisibility(View.GONE);
                flowers3.setVisibility(View.GONE);
                flowers4.setVisibility(View.GONE);
                flowers5.setVisibility(View.GONE);
                flowers6.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Can be set at any time, even after binding, because the click handlers read the field when
     * the tap happens rather than when the card is bound.
     */
    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks for each card's more action; the adapter calls them from view click handlers and
     * skips them when no listener is set.
     */
    public interface  CommentActionListener{
     /**
      * Called when the fine card's more text is tapped.
      */
     void onFineMore();
     /**
      * Called from the vote card's item click.
      */
     void onVoteMore();
     /**
      * Called from the latest-comments card's item click.
      */
     void onAllCommentMore();
    }
}
