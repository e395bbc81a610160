/*
 * Drives a RecyclerView for the payment-success screen from an AdvertResult (pageData) and a
 * PaySucessInfo. Rows are fixed by position: row 0 shows the payment title and gifts, row 1 the
 * adsType1 banner, row 2 the adsType2 heading, and each later row one adsType2 entry. Each
 * holder's bindData reads the adapter's two fields directly. Banner and game clicks both go
 * through handleItemClick, which records an analytics event before opening a game page, an
 * external link or an in-app page, while the back area reports to the optional BackListener.
 */
package main.opalyer.homepager.self.gameshop.finishpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolder;
import com.custom.banner.holder.BannerPageFactory;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdvertItem;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdvertResult;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.gameshop.finishpage.data.RankIconMapper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;

public class PaySucessAdapter extends RecyclerView.Adapter {

    /**
     * Called when the title row's back area is tapped. If no listener is set, the tap only records
     * the click event.
     */
    public interface BackListener{
        void onBack();
    }

    private BackListener backListener;

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Advert data for rows 1 onward; when it is null, getItemCount reports only the title row.
     */
    private AdvertResult pageData;
    /**
     * Payment result shown in row 0; when it is null, TitleSucessHolder.bindData leaves that row's
     * views untouched.
     */
    private PaySucessInfo paySucessInfo;

    /**
     * Row kinds, passed around as ordinals. getItemViewType returns these ordinals and
     * onCreateViewHolder compares against them, so both stay in step if the constants are
     * reordered.
     */
    public enum ItemType {
        TYPE_TITLE,
        TYPE_ADV,
        TYPE_GAME_TITLE,
        TYPE_GAME
    }

    public PaySucessAdapter(AdvertResult pageData, PaySucessInfo paySucessInfo) {
        this.pageData = pageData;
        this.paySucessInfo = paySucessInfo;
    }

    /**
     * Inflates one layout per view type. Any value other than the first three ordinals, including
     * TYPE_GAME, gets a game row. Views are inflated with attachToRoot false so RecyclerView
     * attaches them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == PaySucessAdapter.ItemType.TYPE_TITLE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_sucess_title_item, parent, false);
            holder = new TitleSucessHolder(v);
        } else if (viewType == PaySucessAdapter.ItemType.TYPE_ADV.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_sucess_adv_item, parent, false);
            holder = new ADVSucessHolder(v);
        } else if (viewType == PaySucessAdapter.ItemType.TYPE_GAME_TITLE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_sucess_game_title_item, parent, false);
            holder = new GameTitleSucessHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_sucess_game_item, parent, false);
            holder = new GameSucessHolder(v);
        }
        return holder;
    }

    /**
     * Dispatches by holder class, not by position. Game rows subtract the three fixed rows, so
     * adapter position 3 binds adsType2 index 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleSucessHolder) {
            ((TitleSucessHolder) holder).bindData();
        } else if (holder instanceof ADVSucessHolder) {
            ((ADVSucessHolder) holder).bindData();
        } else if (holder instanceof GameTitleSucessHolder) {
            ((GameTitleSucessHolder) holder).bindData();
        } else if (holder instanceof GameSucessHolder) {
            ((GameSucessHolder) holder).bindData(position - 3);
        }
    }

    /**
     * Maps position to type: 0 is the title, 1 the banner, 2 the game heading, and 3 or more a
     * game entry. This must agree with the offset of 3 used in onBindViewHolder and getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? PaySucessAdapter.ItemType.TYPE_TITLE.ordinal() : position == 1 ? PaySucessAdapter.ItemType.TYPE_ADV.ordinal() :
                position == 2 ? PaySucessAdapter.ItemType.TYPE_GAME_TITLE.ordinal() : PaySucessAdapter.ItemType.TYPE_GAME.ordinal();
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus one per adsType2 entry. For example, 4 entries give 7 rows at
        // positions 0 to 6. Without pageData only the title row exists.
        return pageData != null ? pageData.adsType2.size() + 3 : 1;
    }

    public class TitleSucessHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.paysucess_back_ll)
        LinearLayout llBack;
        @BindView(R.id.title_info_txt)
        TextView txtTitle;
        @BindView(R.id.title_content_txt)
        TextView txtContent;

        @BindView(R.id.gift_one_ll_one_three)
        RelativeLayout rlGiftOneThree;
        @BindView(R.id.gift_left)
        RelativeLayout rlGifLeft;
        @BindView(R.id.gift_center)
        RelativeLayout rlGifCenter;
        @BindView(R.id.gift_right)
        RelativeLayout rlGifRight;

        @BindView(R.id.gift_one_ll_two)
        LinearLayout llGifTwo;
        @BindView(R.id.gift_one)
        RelativeLayout llgiftOne;
        @BindView(R.id.gift_two)
        RelativeLayout llgiftTwo;

        @BindView(R.id.rl_add_title)
        RelativeLayout rlAddTitle;
        @BindView(R.id.gift_additional_ll)
        LinearLayout llAddGif;
        @BindView(R.id.gift_add_one)
        LinearLayout llAddGifOne;
        @BindView(R.id.gift_add_two)
        LinearLayout llAddGifTwo;
        @BindView(R.id.gift_add_three)
        LinearLayout llAddGifThree;
        @BindView(R.id.gift_add_four)
        LinearLayout llAddGifFour;

        /**
         * Image and name views inside each main gift slot. They are found in the constructor
         * because every slot reuses the same inner ids, gift_img and giftname_txt.
         */
        private ImageView imgGiftLeft;
        private ImageView imgGiftCenter;
        private ImageView imgGiftRight;
        private ImageView imgGiftOne;
        private ImageView imgGiftTwo;
        private TextView txtGiftLeft;
        private TextView txtGiftCenter;
        private TextView txtGiftRight;
        private TextView txtGiftOne;
        private TextView txtGiftTwo;

        private ImageView imgAddOne;
        private ImageView imgAddTwo;
        private ImageView imgAddThree;
        private ImageView imgAddFour;

        private TextView txtAddOne;
        private TextView txtAddTwo;
        private TextView txtAddThree;
        private TextView txtAddFour;

        public TitleSucessHolder(View itemView) {
            super(itemView);
            // Binding must come first. The lookups below run on the bound container fields, which
            // stay null until ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            // Each lookup is scoped to its own container, so the identical child ids in different
            // slots resolve to different views.
            imgGiftLeft = (ImageView) rlGifLeft.findViewById(R.id.gift_img);
            imgGiftCenter = (ImageView) rlGifCenter.findViewById(R.id.gift_img);
            imgGiftRight = (ImageView) rlGifRight.findViewById(R.id.gift_img);
            imgGiftOne = (ImageView) llgiftOne.findViewById(R.id.gift_img);
            imgGiftTwo = (ImageView) llgiftTwo.findViewById(R.id.gift_img);
            txtGiftLeft = (TextView) rlGifLeft.findViewById(R.id.giftname_txt);
            txtGiftCenter = (TextView) rlGifCenter.findViewById(R.id.giftname_txt);
            txtGiftRight = (TextView) rlGifRight.findViewById(R.id.giftname_txt);
            txtGiftOne = (TextView) llgiftOne.findViewById(R.id.giftname_txt);
            txtGiftTwo = (TextView) llgiftTwo.findViewById(R.id.giftname_txt);

            imgAddOne = (ImageView) llAddGifOne.findViewById(R.id.pay_sucess_add_img);
            imgAddTwo = (ImageView) llAddGifTwo.findViewById(R.id.pay_sucess_add_img);
            imgAddThree = (ImageView) llAddGifThree.findViewById(R.id.pay_sucess_add_img);
            imgAddFour = (ImageView) llAddGifFour.findViewById(R.id.pay_sucess_add_img);

            txtAddOne = (TextView) llAddGifOne.findViewById(R.id.pay_sucess_add_txt);
            txtAddTwo = (TextView) llAddGifTwo.findViewById(R.id.pay_sucess_add_txt);
            txtAddThree = (TextView) llAddGifThree.findViewById(R.id.pay_sucess_add_txt);
            txtAddFour = (TextView) llAddGifFour.findViewById(R.id.pay_sucess_add_txt);
        }

        public void bindData() {
            // With no PaySucessInfo nothing is bound, not even the back click listener.
            if (paySucessInfo != null) {
                txtTitle.setText(paySucessInfo.payTitle);
                if (TextUtils.isEmpty(paySucessInfo.payDesc)) {
                    txtContent.setVisibility(View.GONE);
                } else {
                    txtContent.setVisibility(View.VISIBLE);
                    txtContent.setText(paySucessInfo.payDesc);
                }

                // The main gift count picks the layout. With 0 gifts both containers are hidden,
                // and with 2 the two-slot row is used. With 1 gift only the centre of the
                // three-slot row is shown, and 3 or more fill left, centre and right, ignoring any
                // beyond the third. Every branch sets both containers' visibility, so a rebind
                // with a different count leaves no stale layout showing.
                if (paySucessInfo.giftList.size() == 0) {
                    rlGiftOneThree.setVisibility(View.GONE);
                    llGifTwo.setVisibility(View.GONE);
                } else if (paySucessInfo.giftList.size() == 2) {
                    rlGiftOneThree.setVisibility(View.GONE);
                    llGifTwo.setVisibility(View.VISIBLE);

                    // A non-empty giftDesc is loaded as an image source through ImageLoad;
                    // otherwise giftCount is passed as a drawable resource id. Every main gift
                    // slot below follows the same rule.
                    if (!TextUtils.isEmpty(paySucessInfo.giftList.get(0).giftDesc)) {
                        ImageLoad.getInstance().loadImage(itemView.getContext(), 1, paySucessInfo.giftList.get(0).giftDesc, imgGiftOne, true);
                    } else {
                        imgGiftOne.setImageResource(paySucessInfo.giftList.get(0).giftCount);
                    }
                    txtGiftOne.setText(paySucessInfo.giftList.get(0).giftName);

                    if (!TextUtils.isEmpty(paySucessInfo.giftList.get(1).giftDesc)) {
                        ImageLoad.getInstance().loadImage(itemView.getContext(), 1, paySucessInfo.giftList.get(1).giftDesc, imgGiftTwo, true);
                    } else {
                        imgGiftTwo.setImageResource(paySucessInfo.giftList.get(1).giftCount);
                    }
                    txtGiftTwo.setText(paySucessInfo.giftList.get(1).giftName);
                } else {
                    rlGiftOneThree.setVisibility(View.VISIBLE);
                    llGifTwo.setVisibility(View.GONE);

                    // The left and right slots are hidden for one gift and shown again for three
                    // or more, since the same holder can be bound again.
                    if (paySucessInfo.giftList.size() == 1) {
                        rlGifRight.setVisibility(View.GONE);
                        rlGifLeft.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(paySucessInfo.giftList.get(0).giftDesc)) {
                            ImageLoad.getInstance().loadImage(itemView.getContext(), 1, paySucessInfo.giftList.get(0).giftDesc, imgGiftCenter, true);
                        } else {
                            imgGiftCenter.setImageResource(paySucessInfo.giftList.get(0).giftCount);
                        }
                        txtGiftCenter.setText(paySucessInfo.giftList.get(0).giftName);
                    } else if (paySucessInfo.giftList.size() >= 3) {
                        rlGifRight.setVisibility(View.VISIBLE);
                        rlGifLeft.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(paySucessInfo.giftList.get(0).giftDesc)) {
                            ImageLoad.getInstance().loadImage(itemView.getContext(), 1, paySucessInfo.giftList.get(0).giftDesc, imgGiftLeft, true);
                        } else {
                            imgGiftLeft.setImageResource(paySucessInfo.giftList.get(0).giftCount);
                        }
                        txtGiftLeft.setText(paySucessInfo.giftList.get(0).giftName);
                        if (!TextUtils.isEmpty(paySucessInfo.giftList.get(1).giftDesc)) {
                            ImageLoad.getInstance().loadImage(itemView.getContext(), 1, paySucessInfo.giftList.get(1).giftDesc, imgGiftCenter, true);
                        } else {
                            imgGiftCenter.setImageResource(paySucessInfo.giftList.get(1).giftCount);
                        }
                        txtGiftCenter.setText(paySucessInfo.giftList.get(1).giftName);
                        if (!TextUtils.isEmpty(paySucessInfo.giftList.get(2).giftDesc)) {
                            ImageLoad.getInstance().loadImage(itemView.getContext(), 1, paySucessInfo.giftList.get(2).giftDesc, imgGiftRight, true);
                        } else {
                            imgGiftRight.setImageResource(paySucessInfo.giftList.get(2).giftCount);
                        }
                        txtGiftRight.setText(paySucessInfo.giftList.get(2).giftName);
                    }
                }


                // Bonus gifts: an empty list hides both the heading and the list. Otherwise slot
                // one is always filled, and slots two to four appear as the count allows. For
                // example, 3 bonus gifts show slots one to three and hide slot four. Unlike main
                // gifts, bonus images are always loaded from giftDesc, with no resource fallback.
                if (paySucessInfo.bonusGiftList.size() == 0) {
                    llAddGif.setVisibility(View.GONE);
                    rlAddTitle.setVisibility(View.GONE);
                } else {
                    llAddGif.setVisibility(View.VISIBLE);
                    rlAddTitle.setVisibility(View.VISIBLE);

                    txtAddOne.setText(paySucessInfo.bonusGiftList.get(0).giftName);
                    ImageLoad.getInstance().loadImage(itemView.getContext(), 1, paySucessInfo.bonusGiftList.get(0).giftDesc, imgAddOne, true);
                    if (paySucessInfo.bonusGiftList.size() > 1) {
                        llAddGifTwo.setVisibility(View.VISIBLE);
                        txtAddTwo.setText(paySucessInfo.bonusGiftList.get(1).giftName);
                        ImageLoad.getInstance().loadImage(itemView.getContext(), 1, paySucessInfo.bonusGiftList.get(1).giftDesc, imgAddTwo, true);
                    } else {
                        llAddGifTwo.setVisibility(View.GONE);
                        llAddGifThree.setVisibility(View.GONE);
                        llAddGifFour.setVisibility(View.GONE);
                    }
                    if (paySucessInfo.bonusGiftList.size() > 2) {
                        llAddGifThree.setVisibility(View.VISIBLE);
                        txtAddThree.setText(paySucessInfo.bonusGiftList.get(2).giftName);
                        ImageLoad.getInstance().loadImage(itemView.getContext(), 1, paySucessInfo.bonusGiftList.get(2).giftDesc, imgAddThree, true);
                    } else {
                        llAddGifThree.setVisibility(View.GONE);
                        llAddGifFour.setVisibility(View.GONE);
                    }
                    if (paySucessInfo.bonusGiftList.size() > 3) {
                        llAddGifFour.setVisibility(View.VISIBLE);
                        txtAddFour.setText(paySucessInfo.bonusGiftList.get(3).giftName);
                        ImageLoad.getInstance().loadImage(itemView.getContext(), 1, paySucessInfo.bonusGiftList.get(3).giftDesc, imgAddFour, true);
                    } else {
                        llAddGifFour.setVisibility(View.GONE);
                    }
                }

                // A new listener replaces the previous one on every bind. The tap calls the
                // optional BackListener and then reports the click to the analytics helper.
                llBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(backListener != null){
                            backListener.onBack();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Row 1: a banner of adsType1 adverts, or a zero-size row when there are none.
     */
    public class ADVSucessHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adver_banner)
        CustomBannerView advBanner;

        public ADVSucessHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The indicator dot images are set once per holder, before bindData supplies any
            // pages.
            advBanner.setIndicatorRes(R.mipmap.channelhall_unchoose_sad, R.mipmap.channelhall_choose_sad);
        }

        public void bindData() {
            // The banner height is 9/32 of the screen width less 40dp, cast down to int, and the
            // row adds 28dp to it. For example, on a 1080px screen where 40dp is 120px and 28dp is
            // 84px, (1080-120)*9/32 = 270, so the row is 354px tall.
            int height = (int) ((ScreenUtil.getScreenWidth(itemView.getContext()) - DensityUtil2.dip2px(itemView.getContext(), 40)) * 9 / 32.0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height + DensityUtil2.dip2px(itemView.getContext(), 28));
            // With adverts the row takes full width and the computed height. Otherwise the same
            // params shrink to 0 by 0, so the fixed row at position 1 takes no space.
            if (pageData != null && pageData.adsType1 != null && pageData.adsType1.size() != 0) {
                params.width = -1;
                params.height = height + DensityUtil2.dip2px(itemView.getContext(), 28);
                itemView.setLayoutParams(params);
                advBanner.setBannerPageClickListener(new CustomBannerView.BannerClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        // The clicked item is taken from the banner's own data list and cast, so
                        // the pages passed to setPages below must be AdvertItem instances.
                        main.opalyer.homepager.self.gameshop.finishpage.data.AdvertItem advertItem = (AdvertItem) advBanner.getDatas().get(position);
                        handleItemClick(ADVSucessHolder.this.itemView.getContext(), view, position, advertItem, "充值完成滚动广告位");
                    }
                });

                // Looping is turned off before pages are supplied, and the factory creates a
                // CoverBannerHolder for each page.
                advBanner.setCanLoop(false);
                advBanner.setPages(pageData.adsType1, new BannerPageFactory() {
                    @Override
                    public BannerHolder createHolder() {
                        return new CoverBannerHolder();
                    }
                });

                advBanner.setIndicateMarginBottom(12);
                advBanner.start();
                advBanner.getViewPager().getAdapter().notifyDataSetChanged();
            } else {
                params.height = 0;
                params.width = 0;
                itemView.setLayoutParams(params);
            }
        }


    }

    /**
     * Row 2: the heading above the game entries.
     */
    public class GameTitleSucessHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titlegame_sucess_adv_txt)
        TextView txtTitle;

        public GameTitleSucessHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData() {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            // The heading shows only when there is at least one adsType2 entry and a non-empty
            // title. Otherwise it collapses to 0 by 0, so entries can appear without a heading.
            // Here -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            if (pageData != null && pageData.adsType2 != null && pageData.adsType2.size() != 0 && !TextUtils.isEmpty(pageData.title)) {
                params.width = -1;
                params.height = -2;
                itemView.setLayoutParams(params);

                txtTitle.setText(pageData.title);
            } else {
                params.height = 0;
                params.width = 0;
                itemView.setLayoutParams(params);
            }
        }
    }

    /**
     * Rows 3 and above: one adsType2 entry with an image, a name and an optional rank tag.
     */
    public class GameSucessHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sucess_game_img)
        ImageView imgGame;
        @BindView(R.id.sucess_game_tag_img)
        ImageView imgGameTag;
        @BindView(R.id.sucess_gamename_txt)
        TextView txtGname;
        @BindView(R.id.main_game_rl)
        RelativeLayout mainGameRL;

        public GameSucessHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final int position) {
            // Guards the index that onBindViewHolder derives. An out-of-range index leaves the row
            // exactly as it was last bound or inflated.
            if (pageData != null && pageData.adsType2 != null && pageData.adsType2.size() != 0 && position < pageData.adsType2.size() && position >= 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                // Even indices get a 20dp left margin and 5dp right margin, and odd indices the
                // reverse, so consecutive entries are inset from opposite sides.
                if (position % 2 == 0) {
                    params.setMargins(DensityUtil2.dip2px(itemView.getContext(), 20), 0, DensityUtil2.dip2px(itemView.getContext(), 5), 0);
                } else {
                    params.setMargins(DensityUtil2.dip2px(itemView.getContext(), 5), 0, DensityUtil2.dip2px(itemView.getContext(), 20), 0);
                }
                mainGameRL.setLayoutParams(params);

                // The image height follows an 87:155 ratio of half the screen width less 25dp, all
                // in integer pixels. For example, on a 1080px screen where 25dp, 87dp and 155dp
                // come to 75, 261 and 465px, (540-75)*261/465 = 261. Multiplying before dividing
                // keeps the integer ratio from truncating to 0.
                int itemHeight = (ScreenUtil.getScreenWidth(itemView.getContext()) / 2 - DensityUtil2.dip2px(itemView.getContext(), 25)) * DensityUtil2.dip2px(itemView.getContext(), 87) / DensityUtil2.dip2px(itemView.getContext(), 155);
                RelativeLayout.LayoutParams imgPrams = new RelativeLayout.LayoutParams(-1, itemHeight);
                imgGame.setLayoutParams(imgPrams);

                final AdvertItem advertItem = pageData.adsType2.get(position);
                txtGname.setText(advertItem.getAdName());
                ImageLoad.getInstance().loadImage(itemView.getContext(), 1, advertItem.getAdImage(), imgGame, DensityUtil2.dip2px(itemView.getContext(), 4), true);

                // RankIconMapper returns -1 when the entry has no rank tag. Visibility is set both
                // ways because holders are recycled between entries.
                int rankRes = RankIconMapper.resolveRankIcon(advertItem);
                if (rankRes == -1) {
                    imgGameTag.setVisibility(View.GONE);
                } else {
                    imgGameTag.setVisibility(View.VISIBLE);
                    imgGameTag.setImageResource(rankRes);
                }

                // Only the image is clickable. position and advertItem are final captures, so a
                // click acts on the entry bound at that time.
                imgGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        handleItemClick(GameSucessHolder.this.itemView.getContext(), GameSucessHolder.this.imgGame, position, advertItem, "充值完成游戏位置");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Shared click path for banner and game entries: it records the click first, then navigates by
     * ad type. The tracking step casts context to Activity. If that cast or any tracking call
     * throws, the exception is printed and navigation still runs.
     */
    private void handleItemClick(Context context, View view, int position, AdvertItem advertItem, String profileName) {
        try {
            // The element id and class name come from the clicked view, and the page title comes
            // from the Activity.
            SensorsTracker.trackElementClick(context, String.valueOf(view.getId()), view.getClass().getName(), advertItem.getAdLink(), ((Activity) context).getTitle().toString(), context.getClass().getName());
            HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
            properties.put("$element_content", advertItem.getAdName());
            properties.put("$element_position", String.valueOf(position));
            properties.put("profile_name", profileName);
            // Type 1 entries are identified by game index; all other types are identified by link.
            // This holds for both click_key and click_value.
            properties.put("click_key", advertItem.getAdType() == 1 ? "gindex" : "url");
            properties.put("click_value", advertItem.getAdType() == 1 ? advertItem.getGameIndex() : advertItem.getAdLink());
            SensorsTracker.trackAppClick(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 1 opens the game detail page by gindex. Type 3 hands a non-empty link to another
        // app through ACTION_VIEW and does nothing when the link is empty. Any other type opens
        // the link in-app, along with its name and image.
        if (advertItem.getAdType() == 1) {
            String gindex = advertItem.getGameIndex();
            NavigationHelper.openGameDetail(context, advertItem.getAdName(), gindex, "充值完成页面");
        } else if (advertItem.getAdType() == 3) {
            if (!TextUtils.isEmpty(advertItem.getAdLink())) {
                Intent viewIntent = new Intent();
                viewIntent.setAction(Intent.ACTION_VIEW);
                viewIntent.setData(Uri.parse(advertItem.getAdLink()));
                context.startActivity(viewIntent);
            }
        } else {
            String advertUrl = advertItem.getAdLink();
            String advertImg = advertItem.getAdImage();
            NavigationHelper.openUrl(context, "", advertItem.getAdName(), advertUrl, advertImg);
        }
    }
}
