/*
 * Feeds a RecyclerView with a list of users, either people followed (FollowUser) or followers
 * (FanUser), laid out as one header row, one row per user and one footer row. getItemCount and
 * getItemViewType map positions to those rows, and onCreateViewHolder inflates a holder for each
 * type. onBindViewHolder then gives each holder its part: the header shows the count from
 * focusCount and pageType, each user row reads items at position minus one, and the footer
 * reflects loadState. Callers replace the list or the state through the setters. Taps are reported
 * through OnItemActionListener with indexes into items, not adapter positions.
 */
package main.opalyer.business.myconcern.myconcencernedpeople;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FollowList;
import main.opalyer.business.myconcern.myconcencernedpeople.mvp.ConcernPresenter;

/**
 * Description:关注用户列表
 */

public class FocusOnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 - pull up to load more, 1 - loading, 2 - all loaded, 4 - network not good
    private int loadState = 1;
    private ConcernPresenter presenter;
    private Context context;
    private int viewMode;
    private int pageType;//1-我关注的 2-关注我的
    /**
     * Count shown in the header, where zero switches the header to its full-height empty message.
     * Changing it through setFocusCount does not redraw anything by itself.
     */
    private int focusCount;
    /**
     * Receives row, badge, follow-button and footer events. It may be null, and every call site
     * checks for that before calling it.
     */
    private OnItemActionListener listener;
    /**
     * Holds FollowUser or FanUser objects. Both setters fill this same list, and bindItem picks
     * its branch with instanceof.
     */
    private List<Object> items;
    private LayoutInflater inflater;

    /**
     * items starts empty, so until a setter runs, getItemCount reports only the header row.
     */
    public FocusOnAdapter(Context context, ConcernPresenter presenter, int viewMode, int focusCount, OnItemActionListener listener, int pageType) {
        this.context = context;
        this.presenter = presenter;
        this.viewMode = viewMode;
        this.focusCount = focusCount;
        this.listener = listener;
        this.pageType = pageType;
        this.items = new ArrayList<>();
        // Taken from the context once and reused by onCreateViewHolder for all three row layouts.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * With n users there are n + 2 rows: the header at 0, users at 1..n and the footer at n + 1,
     * so 3 users give 5 rows. An empty list gives a single header row and no footer, so the
     * empty-state header stands alone and no footer bind happens.
     */
    @Override
    public int getItemCount() {
        return items.size()>0?(items.size() + 2):1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the footer, 2 for the header and 0 for a user row. With 3 users, position
        // 4 passes 4 >= 4 and is the footer, position 0 is the header, and 1..3 are users. With no
        // users, position 0 fails 0 >= 1 and falls through to the header.
        if (position >= items.size() + 1) {
            return 1;
        } else {
            return position == 0 ? 2 : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not on the view type. User rows get position - 1
        // because the header takes position 0, so adapter position 1 binds items[0]. Each row view
        // is tagged with its own holder.
        if (holder instanceof LoadHolder) {
            ((LoadHolder) holder).updateFooter(position);
            holder.itemView.setTag(holder);
        } else if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bindItem(position - 1);
            holder.itemView.setTag(holder);
        } else if (holder instanceof FocusOnAdapter.HeadHolder) {
            ((HeadHolder) holder).bindHead();
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types match getItemViewType: 1 inflates the footer, 2 the header, and any other
        // value a user row. Passing the parent with false gives the view the parent's layout
        // params but leaves attaching it to RecyclerView.
        if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.recycler_bottom, parent, false);
            holder = new LoadHolder(itemView);
        } else if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.fragment_focuslist_main_item_head, parent, false);
            holder = new HeadHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.fragment_focuslist_main_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    public void setLoadState(int loadState) {
        // notifyDataSetChanged refreshes every row, not just the footer. The footer therefore
        // rebinds, and onFooterBound fires again after each state change, as long as the list is
        // not empty.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void setFocusCount(int focuscount) {
        // Only stores the count. The header shows it after the next rebind, such as the one
        // setFocusItems, setFansItems or setLoadState triggers.
        focusCount = focuscount;
    }

    public void setFocusItems(List<FollowList.FollowUser> list) {
        // Clears first, so repeated calls replace rather than append. The elements are copied into
        // items, so later changes to the caller's list are not seen until this runs again.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setFansItems(List<FanList.FanUser> list) {
        // Uses the same items list as setFocusItems, so whichever setter ran last decides whether
        // rows bind through the followed-user branch or the follower branch.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position in every callback is an index into items, already shifted past the header.
     * onAngleClick's flag is 1 for the official badge icon and 2 for the game badge icon, as
     * bindItem sets it.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onAngleClick(int position, int flag);

        void onFocusClick(int position);

        void onFollowClick(int position);

        /**
         * Called at the end of every footer bind, whatever loadState is.
         */
        void onFooterBound();
    }

    /**
     * Finds its views once, in the constructor. Because holders are recycled, bindItem resets
     * visibility, text and listeners on every bind.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private ImageView vipIcon;
        private ImageView officialIcon;
        private ImageView gameIcon;
        private TextView levelText;
        private TextView playedText;
        private TextView sendedText;
        private TextView focusText;
        private LinearLayout focusButton;

        public ItemHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.affocusmain_item_headImage);
            nameText = (TextView) view.findViewById(R.id.affocus_item_title);
            vipIcon = (ImageView) view.findViewById(R.id.affocus_item_angle_vip);
            officialIcon = (ImageView) view.findViewById(R.id.affocus_item_angle_guanfang);
            gameIcon = (ImageView) view.findViewById(R.id.affocus_item_angle_game);
            levelText = (TextView) view.findViewById(R.id.affocus_item_lv);
            playedText = (TextView) view.findViewById(R.id.affocus_item_played);
            sendedText = (TextView) view.findViewById(R.id.affocus_item_sended);
            focusText = (TextView) view.findViewById(R.id.affocus_item_focus_txt);
            focusButton = (LinearLayout) view.findViewById(R.id.affocus_item_focus_ll);
        }

        public void bindItem(final int position) {
            // position is an index into items. An out-of-range index, or an item of any other
            // type, leaves the views as the previous bind left them.
            if (position < items.size()) {
                if (items.get(position) instanceof FollowList.FollowUser) {
                    String shuentext = "";
                    FollowList.FollowUser fouser = (FollowList.FollowUser) items.get(position);
                    // Names longer than 7 characters are cut to their first 7, so 'abcdefghij'
                    // shows as 'abcdefg'.
                    if (fouser.getUserName().length() > 7) {
                        shuentext = fouser.getUserName().substring(0, 7);
                    } else {
                        shuentext = fouser.getUserName();
                    }
                    nameText.setText(shuentext);
                    ImageLoad.getInstance().loadImage(context, 3, fouser.getAvatar(), avatar, true);
                    // Shows the extra icon when the author level is 2 or more, so 1.5 hides it and
                    // 2 shows it.
                    if (Float.valueOf(fouser.getAuthorLevel()) >= 2) {
                        vipIcon.setVisibility(View.VISIBLE);
                    } else {
                        vipIcon.setVisibility(View.GONE);
                    }
                    // Each badge icon is set to visible or gone on every path, so a recycled row
                    // never keeps a badge from another user. A missing system badge hides both
                    // icons first, and the game-badge check below can then show the game icon
                    // again.
                    if (fouser.getBadge() != null) {
                        if (fouser.getBadge().getSystemBadge() != null) {
                            officialIcon.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(fouser.getBadge().getSystemBadge().getBigPic())) {
                                ImageLoad.getInstance().loadImage(context, 2, fouser.getBadge().getSystemBadge().getBigPic(), officialIcon, true);
                            }
                        } else {
                            officialIcon.setVisibility(View.GONE);
                            gameIcon.setVisibility(View.GONE);
                        }
                        if (fouser.getBadge().getGameBadge() != null) {
                            gameIcon.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(fouser.getBadge().getGameBadge().getBigPic())) {
                                ImageLoad.getInstance().loadImage(context, 2, fouser.getBadge().getGameBadge().getBigPic(), gameIcon, true);
                            }
                        } else {
                            gameIcon.setVisibility(View.GONE);
                        }
                    } else {
                        officialIcon.setVisibility(View.GONE);
                        gameIcon.setVisibility(View.GONE);
                    }
                    // In this branch the level line starts with a space before the level label.
                    levelText.setText(" " + ResourceHelper.getStringRes(context, R.string.dialog_paymentmessage_lv) + fouser.getLevel());
                    // playedText becomes INVISIBLE when the count is zero, so it still takes its
                    // space. sendedText below becomes GONE instead and collapses.
                    if (fouser.getPlayedCount() > 0) {
                        playedText.setVisibility(View.VISIBLE);
                        // The text is the label, two spaces, then the count, and the dark-grey
                        // span runs from index 6 to the end. With a label of L characters the
                        // count starts at L + 2, so index 6 is where the count begins when L is 4.
                        String hanzi = ResourceHelper.getString2(R.string.focuslist_item_playedgame) + "  " + fouser.getPlayedCount();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(hanzi);
                        int bs = 6;
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(70, 71, 73));
                        ssb.setSpan(span, bs, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        playedText.setText(ssb);
                    } else {
                        playedText.setVisibility(View.INVISIBLE);
                    }
                    if (fouser.getCheckCount() > 0) {
                        String hanzi = ResourceHelper.getString2(R.string.focuslist_item_sendedgame) + "  " + fouser.getCheckCount();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(hanzi);
                        int bs = 6;
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(70, 71, 73));
                        ssb.setSpan(span, bs, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sendedText.setText(ssb);
                        sendedText.setVisibility(View.VISIBLE);
                    } else {
                        sendedText.setVisibility(View.GONE);
                    }
                    // Followed users always get the grey followed-style button below. Relation 4
                    // changes only its wording.
                    if (fouser.getRelation() == 4) {//互相关注
                        focusText.setText(ResourceHelper.getString2(R.string.focuslist_item_focuseachother));
                    } else {
                        focusText.setText(ResourceHelper.getString2(R.string.focuslist_item_focused));
                    }
                    // The style is reset on every bind because this holder may last have shown a
                    // follower's white follow button.
                    focusButton.setBackgroundResource(R.drawable.xml_gamedetail_badge_status);
                    focusText.setTextColor(ResourceHelper.getColor2(R.color.text_color_9FA1A5));
                    // Clears any plus icon that a recycled follower row left on the text.
                    focusText.setCompoundDrawables(null, null, null, null);
                    // Listeners capture this bind's position, and each rebind replaces them, so a
                    // recycled row reports the index of the item it now shows. Each click goes to
                    // the listener first and then to the Sensors Analytics click tracker.
                    officialIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAngleClick(position, 1);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    gameIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAngleClick(position, 2);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(position);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(position);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // In this branch the button always reports onFocusClick.
                    focusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onFocusClick(position);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (items.get(position) instanceof FanList.FanUser) {
                    // Follower rows fill the same name, avatar, badge and count views as followed
                    // rows. They differ in the level text, which has no leading space, and in the
                    // follow button, which depends on relation.
                    String shuentext = "";
                    FanList.FanUser fouser = (FanList.FanUser) items.get(position);
                    if (fouser.getUserName().length() > 7) {
                        shuentext = fouser.getUserName().substring(0, 7);
                    } else {
                        shuentext = fouser.getUserName();
                    }
                    nameText.setText(shuentext);
                    ImageLoad.getInstance().loadImage(context, 3, fouser.getAvatar(), avatar, true);
                    if (Float.valueOf(fouser.getAuthorLevel()) >= 2) {
                        vipIcon.setVisibility(View.VISIBLE);
                    } else {
                        vipIcon.setVisibility(View.GONE);
                    }
                    if (fouser.getBadge() != null) {
                        if (fouser.getBadge().getSystemBadge() != null) {
                            officialIcon.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(fouser.getBadge().getSystemBadge().getBigPic())) {
                                ImageLoad.getInstance().loadImage(context, 2, fouser.getBadge().getSystemBadge().getBigPic(), officialIcon, true);
                            }
                        } else {
                            officialIcon.setVisibility(View.GONE);
                            gameIcon.setVisibility(View.GONE);
                        }
                        if (fouser.getBadge().getGameBadge() != null) {
                            gameIcon.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(fouser.getBadge().getGameBadge().getBigPic())) {
                                ImageLoad.getInstance().loadImage(context, 2, fouser.getBadge().getGameBadge().getBigPic(), gameIcon, true);
                            }
                        } else {
                            gameIcon.setVisibility(View.GONE);
                        }
                    } else {
                        officialIcon.setVisibility(View.GONE);
                        gameIcon.setVisibility(View.GONE);
                    }
                    levelText.setText(ResourceHelper.getStringRes(context, R.string.dialog_paymentmessage_lv) + fouser.getLevel());
                    if (fouser.getPlayedCount() > 0) {
                        playedText.setVisibility(View.VISIBLE);
                        String hanzi = ResourceHelper.getString2(R.string.focuslist_item_playedgame) + "  " + fouser.getPlayedCount();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(hanzi);
                        int bs = 6;
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(70, 71, 73));
                        ssb.setSpan(span, bs, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        playedText.setText(ssb);
                    } else {
                        playedText.setVisibility(View.INVISIBLE);
                    }
                    if (fouser.getCheckCount() > 0) {
                        String hanzi = ResourceHelper.getString2(R.string.focuslist_item_sendedgame) + "  " + fouser.getCheckCount();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(hanzi);
                        int bs = 6;
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(70, 71, 73));
                        ssb.setSpan(span, bs, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sendedText.setText(ssb);
                        sendedText.setVisibility(View.VISIBLE);
                    } else {
                        sendedText.setVisibility(View.GONE);
                    }
                    // A follower with relation 4 gets the grey button reporting onFocusClick. Any
                    // other follower gets the white-text button with a plus icon, which reports
                    // onFollowClick instead.
                    if (fouser.getRelation() == 4) {//互相关注
                        focusText.setText(ResourceHelper.getString2(R.string.focuslist_item_focuseachother));
                        focusButton.setBackgroundResource(R.drawable.xml_gamedetail_badge_status);
                        focusText.setTextColor(ResourceHelper.getColor2(R.color.text_color_9FA1A5));
                        focusText.setCompoundDrawables(null, null, null, null);
                        focusButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onFocusClick(position);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        focusText.setText(ResourceHelper.getString2(R.string.focuslist_item_focuson));
                        focusButton.setBackgroundResource(R.drawable.recent_visitor_attention_background);
                        focusText.setTextColor(ResourceHelper.getColor2(R.color.text_color_FFFFFF));

                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first. Without bounds the icon would be drawn at
                        // zero size.
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.affocusadd);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        focusText.setCompoundDrawables(drawable, null, null, null);
                        focusButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onFollowClick(position);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    officialIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAngleClick(position, 1);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    gameIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAngleClick(position, 2);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(position);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(position);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }

    /**
     * Keeps the root view so that bindHead can switch its height between filling the list and
     * wrapping its content.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private TextView titleText;
        private View rootView;

        public HeadHolder(View view) {
            super(view);
            rootView = view;
            titleText = (TextView) view.findViewById(R.id.affocus_item_head_txt);
            iconImage = (ImageView) view.findViewById(R.id.affocus_item_head_img);
        }

        /**
         * Chooses by pageType first, then by focusCount. Any pageType other than 1 or 2 leaves the
         * header as it was last bound.
         */
        public void bindHead() {
            if (pageType == 1) {//我关注的
                // A zero count makes the header fill the parent, with a centered message and the
                // icon shown, so it stands in for the whole empty list.
                if (focusCount == 0) {//没有关注用户信息
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    rootView.setLayoutParams(lp);
                    titleText.setGravity(Gravity.CENTER);
                    titleText.setText(ResourceHelper.getString2(R.string.focuslist_item_nofocuson));
                    iconImage.setVisibility(View.VISIBLE);
                } else {
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    rootView.setLayoutParams(lp);
                    iconImage.setVisibility(View.GONE);
                    titleText.setGravity(Gravity.LEFT);
                    // With focusCount 12, this shows the first title string, then '12', then the
                    // second title string.
                    titleText.setText(ResourceHelper.getString2(R.string.focuslist_title_focusontitle1) + String.valueOf(focusCount) + ResourceHelper.getString2(R.string.focuslist_title_focusontitle2));
                }
            } else if (pageType == 2) {//关注我的
                // Same empty-state layout as the followed page, with the follower-specific
                // message.
                if (focusCount == 0) {//没有关注我的用户信息
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    rootView.setLayoutParams(lp);
                    titleText.setGravity(Gravity.CENTER);
                    titleText.setText(ResourceHelper.getString2(R.string.focuslist_item_nofollowme));
                    iconImage.setVisibility(View.VISIBLE);
                } else {
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    rootView.setLayoutParams(lp);
                    iconImage.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setGravity(Gravity.LEFT);
                    // The follower header puts the count first: 12 becomes '12' followed by the
                    // third title string.
                    titleText.setText(String.valueOf(focusCount) + ResourceHelper.getString2(R.string.focuslist_title_focusontitle3));
                }
            }
        }
    }

    /**
     * Its fields and click handler are bound by ButterKnife through
     * FocusOnAdapter$LoadHolder$$ViewBinder. That binder assigns the fields directly, so they must
     * stay non-private and keep these ids.
     */
    class LoadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public LoadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Maps loadState to the footer views: 1 and 0 show the spinner, while 2 and 4 hide it. For
         * example, after setLoadState(2) the footer shows the no-more text without a spinner. Any
         * other value leaves both views as the last bind set them.
         */
        public void updateFooter(int position) {
            if (loadState == 1) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getString2(com.chad.library.R.string.loading));
            } else if (loadState == 0) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.record_detail_load_more));
            } else if (loadState == 2) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.no_more_load));
            } else if (loadState == 4) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.net_not_good));
            }
            // Runs after the footer is set up for any state, so it fires on every footer bind,
            // including the rebinds that setLoadState causes.
            if(listener!=null){
                listener.onFooterBound();
            }
        }

        /**
         * The ViewBinder wires this to the footer row with debouncing. Its only action is the
         * analytics report, so tapping the footer neither changes loadState nor calls the
         * listener.
         */
        @Override
        @OnClick(R.id.rv_bottom_ll)
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
