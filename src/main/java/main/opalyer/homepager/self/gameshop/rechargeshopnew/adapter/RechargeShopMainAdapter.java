/*
 * Runs the recharge shop form as a single RecyclerView adapter whose rows depend on mode. Mode 0
 * shows flower counts, an optional quan row and pay types; mode 1 shows a basket row and pay
 * types; mode 2 shows a pay-for-other row, a count row and pay types; mode 3 shows a tickets row
 * and pay types. Every holder reads and writes the same per-slot arrays (selectedItems, prices,
 * payTypes, moreShown) and then reports the new choice to the RechargeShopListener. Most changes
 * end in notifyDataSetChanged, which rebuilds each child adapter from those fields. The host must
 * set state such as setSelectedIndex, setWelfareList, the tab setters and setTips before the
 * refresh that should show it, because none of those setters refreshes by itself.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.AmountView;
import main.opalyer.CustomControl.MaxRecyclerView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.SearchStyleSpan;
import main.opalyer.Data.DWebConfig;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.util.DensityUtil2;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.AccountInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.BasketData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsTab;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.RechargeInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.PopPromptDialog;

/**
 * Keeps the selection state of four slots in parallel arrays, numbered the way mode is numbered.
 * The holders, the listener classes and the public setters all share this state.
 */
public class RechargeShopMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds. getItemViewType returns their ordinals, and onCreateViewHolder maps each ordinal
     * back to a layout and holder, using PAYTYPE as the fallback.
     */
    public enum ItemType {
        PAYFOROTHER, BUYFLOWERCOUNT, BUYOTHERCOUNT, BUYBASKETCOUNT, QUANTITLE, PAYTYPE, TICKETSCOUNT
    }

    /**
     * Callbacks to the hosting screen. Every change of item, pay option, amount or nickname in a
     * row is sent through one of these, so the host hears each change as it happens.
     */
    public interface RechargeShopListener {
        /**
         * Receives true when the flower list's more link is tapped and false when the other slot's
         * link is tapped.
         */
        void onMoreRequested(boolean isFlowers);

        /**
         * flowerIndex is a position in the flower grid, which also counts the full-width cells and
         * the welfare entries. It is not an index into flowerItemsMore.
         */
        void onFlowerPayChanged(int flowerIndex, int quanIndex, int payIndex);

        void onOtherPayChanged(int otherIndex, int payIndex);
        /**
         * btab is basketTab (0 self, 1 month, 2 year, 3 seven-day). amount is basketAmount, which
         * the friend tabs raise to at least 1 when they bind.
         */
        void onBasketChanged(int otherIndex, int payIndex,int btab,int amount);
        /**
         * Same shape as onBasketChanged but for slot 3. ticketTab is 0 for self and non-zero for
         * friend.
         */
        void onTicketChanged(int otherIndex, int payIndex,int btab,int amount);

        /**
         * verified is nickNameVerified as this adapter holds it, so any edit that changes the text
         * sends false.
         */
        void onNickNameChanged(boolean forFriend, boolean verified, String name);

        /**
         * Receives the text of the nickname field. Blank text is stopped with a toast before this
         * is called.
         */
        void onNickNameCheck(String name);

        /**
         * Called after the other slot's prompt dialog is opened from its title.
         */
        void hideKeyboard();
    }

    // 0 = flowers, 1 = basket, 2 = for others, 3 = tickets
    private int mode;
    /**
     * Lets mode 0 show the quan row, but the row appears only while welfareStatus is not 3.
     * setShopData turns it on.
     */
    private boolean showQuan = false;
    /**
     * Full item lists for the flower and other slots. The constructor requires at least six
     * entries in each, because it copies indexes 0 to 5 and a shorter list throws
     * IndexOutOfBoundsException there.
     */
    private List<GoodsItem> flowerItemsMore;
    private List<GoodsItem> otherItemsMore;
    /**
     * Collapsed lists holding the first six full-list entries. They are shown until the more link
     * is tapped or a preselected index of 6 or above needs the full list.
     */
    private List<GoodsItem> flowerItems;
    private List<GoodsItem> otherItems;
    /**
     * Basket goods for the self tab. Their price is divided by 100 with integer division wherever
     * it becomes a prices entry, so 1250 gives 12.
     */
    private List<DWebConfig.GoodsBean> countGoods;
    /**
     * Account info. Its prompts feed the three title dialogs, and it is also handed to
     * CountFlowerAdapter.
     */
    private AccountInfo prompt;
    /**
     * Pay option lists per slot. PayHolder picks one by mode, and welfarePayOptions replaces
     * flowerPayOptions while welfareStatus is 3.
     */
    private List<GoodsTab> flowerPayOptions;
    private List<GoodsTab> otherPayOptions;
    private List<GoodsTab> basketPayOptions;
    private List<GoodsTab> ticketPayOptions;
    /**
     * Friend-basket goods. Index 0 fills the seven-day tile, 1 the month tile and 2 the year tile.
     */
    private List<DWebConfig.GoodsBean> giftGoods;
    private List<DWebConfig.GoodsBean> ticketGoods;
    private List<GoodsTab> welfarePayOptions;
    /**
     * Tips for the basket and ticket rows. When a tip is missing or empty, those rows fall back to
     * string resources.
     */
    private BasketData.TipsPair tips;
    /**
     * Selected position per slot. For slot 0 this is a grid position, so the default of 1 is the
     * first cell after the full-width cell at 0.
     */
    private int selectedItems[] = {1, 0, 0, 0};
    /**
     * Price per slot in whole units, which PayHolder passes on as the amount. 6 and 5 are the
     * start values for slots 0 and 2; the constructor fills slots 1 and 3 from their goods.
     */
    private int prices[] = {6, 0, 5, 0};
    /**
     * Chosen entry in the quan row. It is sent with every onFlowerPayChanged, even when the quan
     * row is hidden.
     */
    private int quanIndex = 0;
    /**
     * Pay option index per slot. setPayTypes keeps the caller's array itself, so later writes here
     * also change that array.
     */
    private int payTypes[] = {0, 0, 0, 0};
    /**
     * Whether each slot shows its full list. Only indexes 0 and 2 are read; resetSelection clears
     * 0, 1 and 2.
     */
    private boolean moreShown[] = {false, false, false, false};
    /**
     * Source of the quan row's coupon list. QuanHolder.bind leaves the row untouched while this or
     * its coupons are null.
     */
    private RechargeInfo shopDataType;
    /**
     * Flipped by the arrow in the quan row and passed into SecuritiesKindsAdapter on each bind.
     */
    private boolean quanExpanded = false;
    /**
     * Mirrors the self/friend radio in the pay-for-other row and is sent out with
     * onNickNameChanged.
     */
    private boolean forFriend = false;
    /**
     * Cleared whenever the nickname text changes or is cleared. No code here sets it to true, so
     * the host must set it.
     */
    public boolean nickNameVerified = false;
    /**
     * One-shot flag set by resetSelection. The next PayForOtherHolder bind empties the field and
     * lowers the flag.
     */
    public boolean clearNickName = false;
    /**
     * Raised by highlightNickName to draw the highlighted border, and lowered when the user taps
     * the field.
     */
    public boolean nickNameFocused = false;
    /**
     * Last text seen in the nickname field. Each bind restores it unless clearNickName is set.
     */
    public String nickName = "";
    RechargeShopListener listener;
    /**
     * Welfare entries that head the flower grid. setWelfareList replaces this list and turns a
     * null argument into an empty list.
     */
    private List<ChargeWelfareData> welfareList = new ArrayList<>();
    /**
     * 1 means no welfare entries, 2 means entries exist but another item is chosen, and 3 means a
     * welfare entry is chosen. Status 3 hides the quan row and switches PayHolder to
     * welfarePayOptions.
     */
    private int welfareStatus = 1;
    /**
     * Set in the constructor when MyApplication.webConfig.isShowSendFriend equals 1. It decides
     * whether the basket row shows its self/friend radio group, and each holder reads it once when
     * created.
     */
    boolean showSendFriend = false;
    /**
     * 0 is the self tab, 1 month, 2 year and 3 seven-day, as set by BasketTypeListener and the
     * tile clicks.
     */
    private int basketTab = 0;
    /**
     * Copies to give on a friend basket tab. 0 means unset, and the next friend-tab bind turns it
     * into 1.
     */
    private int basketAmount = 0;
    /**
     * 0 is the self tab and any other value the friend tab. Only setTicketTab and
     * TicketTypeListener change it.
     */
    private int ticketTab = 0;
    private int ticketAmount = 0;
    /**
     * Preselection set by setSelectedIndex, with -1 meaning none. The next bind of the active
     * slot's row applies it, and any user pick sets it back to -1.
     */
    private int selectedIndex = -1;

    /**
     * Stores the coupon source and turns the quan row on. Only mode 0 refreshes, because only mode
     * 0 has that row.
     */
    public void setShopData(RechargeInfo info) {
        shopDataType = info;
        showQuan = true;
        if (mode == 0)
            notifyDataSetChanged();
    }

    /**
     * Other modes never read showQuan, so they skip the refresh and pick the value up when mode 0
     * is bound later.
     */
    public void setShowQuan(boolean showQ) {
        this.showQuan = showQ;
        if (mode == 0)
            notifyDataSetChanged();
    }

    /**
     * The prompt is read by the title clicks of every count row, so every row is refreshed.
     */
    public void setPrompt(AccountInfo info) {
        prompt = info;
        notifyDataSetChanged();
    }

    /**
     * Puts every slot back to its start state and refreshes all rows, but sends no listener calls;
     * the callers do that. isSelfChecked keeps selectedIndex and uses it as the basket self-tab
     * choice. BasketTypeListener sets it to 1 first, so countGoods index 1 is picked when the list
     * is long enough. Without isSelfChecked, the first basket price is taken and selectedIndex is
     * cleared at the end.
     */
    public void resetSelection(boolean forFriend, boolean isSelfChecked) {
        // The flower slot returns to grid position 1 at price 6, with the quan choice, the full
        // list and the quan expansion all closed.
        selectedItems[0] = 1;
        prices[0] = 6;
        quanIndex = 0;
        moreShown[0] = false;
        quanExpanded = false;

        // The basket choice starts at 0 with a copy count of 0, so the next friend-tab bind raises
        // the count back to 1.
        selectedItems[1] = 0;
        basketAmount = 0;
        if (basketTab == 0) {
            if (countGoods != null) {
                if (isSelfChecked) {
                    if (countGoods.size() > selectedIndex) {
                        prices[1] = countGoods.get(selectedIndex).price / 100;
                        selectedItems[1] = selectedIndex;
                    }
                } else {
                    if (countGoods.size() > 0) {
                        prices[1] = countGoods.get(0).price / 100;
                    }
                }
            }
        } else {
            if (giftGoods != null) {
                // The month tab (1) and the year tab (2) also move the selection, to giftGoods
                // index 1 and 2. The seven-day tab takes the price of index 0 and leaves the
                // selection at 0.
                if (basketTab == 1) {
                    if (giftGoods.size() > 1) {
                        prices[1] = giftGoods.get(1).price / 100;
                        selectedItems[1] = 1;
                    }
                } else if (basketTab == 2) {
                    if (giftGoods.size() > 2) {
                        prices[1] = giftGoods.get(2).price / 100;
                        selectedItems[1] = 2;
                    }
                } else {
                    if (giftGoods.size() > 1) {
                        prices[1] = giftGoods.get(0).price / 100;
                    }
                }
            }
        }

        moreShown[1] = false;

        // The other slot returns to item 0 at the fixed start price of 5.
        selectedItems[2] = 0;
        prices[2] = 5;
        moreShown[2] = false;

        // Wipes the nickname state. clearNickName makes the next pay-for-other bind empty the
        // field.
        this.forFriend = forFriend;
        nickNameVerified = false;
        clearNickName = true;
        nickName = "";

        // Zeroes the count of the last entry in each full list.
        if (otherItemsMore != null && otherItemsMore.size() > 0)
            otherItemsMore.get(otherItemsMore.size() - 1).count = 0;

        if (flowerItemsMore != null && flowerItemsMore.size() > 0)
            flowerItemsMore.get(flowerItemsMore.size() - 1).count = 0;

        // In mode 0 with welfare entries, the first entry whose buy status is 0 becomes the
        // choice, at grid position i + 1. Example: statuses 1, 0, 0 give i = 1, so
        // selectedItems[0] = 2 and the price is that entry's price divided by 100. If no entry has
        // status 0, the choice stays at position 1 and price 6 while welfare is still turned on.
        if (mode == 0 && welfareStatus > 1) {
            welfareStatus = 3;
            // Any pay index above 2 falls back to 0 once the welfare pay list takes over.
            if (payTypes[0] > 2) {
                payTypes[0] = 0;
            }
            for (int i = 0; i < welfareList.size(); i++) {
                if (welfareList.get(i).getBuyStatus() == 0) {
                    selectedItems[0] = i + 1;
                    prices[0] = welfareList.get(i).price / 100;
                    break;
                }
            }
        }
        // The ticket slot returns to its first item. An amount of 0 makes the friend-tab bind
        // reset it to 1.
        selectedItems[3] = 0;
        ticketAmount = 0;
        if (ticketGoods != null && ticketGoods.size() > 0) {
            prices[3] = ticketGoods.get(0).price / 100;
        }
        // The basket self path still needs selectedIndex, because its next bind applies and
        // reports it.
        if (!isSelfChecked) {
            selectedIndex = -1;
        }
        // The row count can change with welfareStatus, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Stores the lists it is given, builds the collapsed six-item lists and takes the starting
     * prices for slots 1 and 3 from their first goods, divided by 100. basketTab is 0 at this
     * point, so slot 1 starts from countGoods.
     */
    public RechargeShopMainAdapter(int initialMode, final List<GoodsItem> flowerItemsMore, final List<GoodsItem> otherItemsMore, List<DWebConfig.GoodsBean> countGoods, List<GoodsTab> flowerPay, List<GoodsTab> otherPay, List<GoodsTab> basketPay,List<GoodsTab> welfarePay,List<DWebConfig.GoodsBean> giftGoods,List<DWebConfig.GoodsBean> ticketGoods,List<GoodsTab> ticketPay) {
        mode = initialMode;
        this.flowerItemsMore = flowerItemsMore;
        this.otherItemsMore = otherItemsMore;
        this.countGoods = countGoods;
        this.flowerPayOptions = flowerPay;
        this.welfarePayOptions = welfarePay;
        this.otherPayOptions = otherPay;
        this.basketPayOptions = basketPay;
        this.giftGoods = giftGoods;
        this.ticketPayOptions = ticketPay;
        this.ticketGoods = ticketGoods;
        this.flowerItems = new ArrayList<>();
        this.otherItems = new ArrayList<>();
        // Copies the first six entries of each full list. A list with fewer than six entries
        // throws here.
        for (int i = 0; i < 6; i++) {
            flowerItems.add(flowerItemsMore.get(i));
            otherItems.add(otherItemsMore.get(i));
        }
        if(basketTab ==0) {
            if(countGoods !=null&&countGoods.size()>0){
                prices[1] = countGoods.get(0).price / 100;
            }
        }else {
            if(giftGoods !=null&&giftGoods.size()>0) {
                prices[1] = giftGoods.get(0).price / 100;
            }
        }
        if(ticketGoods !=null&&ticketGoods.size()>0){
            prices[3] = ticketGoods.get(0).price / 100;
        }
        // Reading the global config inside a try means any exception there is only logged and
        // leaves showSendFriend false.
        try {
            if (MyApplication.webConfig != null && MyApplication.webConfig.isShowSendFriend == 1)
                showSendFriend = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode decides how many rows there are and of which kinds, so every row is rebound.
     */
    public void setMode(int newMode) {
        mode = newMode;
        notifyDataSetChanged();
    }

    /**
     * The flag is read by PayForOtherHolder on bind, so a refresh is needed to draw the border.
     */
    public void highlightNickName() {
        nickNameFocused = true;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh; the caller must. With no preselection, the first entry with buy status 0
     * is chosen and welfare turns on. With a preselection, welfare stays off and the pick is
     * placed after the welfare block at 2 + size + selectedIndex; three entries and selectedIndex
     * 1 give grid position 6. A null list sets status 1 and, if there is no preselection, moves
     * the choice back to position 1.
     */
    public void setWelfareList(List<ChargeWelfareData> welfares) {
        if (welfares != null) {
            welfareList = welfares;
            if (selectedIndex == -1) {
                welfareStatus = 3;
                for (int i = 0; i < welfareList.size(); i++) {
                    if (welfareList.get(i).getBuyStatus() == 0) {
                        selectedItems[0] = i + 1;
                        prices[0] = welfareList.get(i).price / 100;
                        break;
                    }
                }
            } else {
                welfareStatus = 2;
                selectedItems[0] =2+ welfareList.size()+selectedIndex;
            }
        } else {
            welfareStatus = 1;
            if (selectedIndex == -1) {
                selectedItems[0] = 1;
            }
            welfareList = new ArrayList<>();
        }
    }

    /**
     * BUYFLOWERCOUNT and BUYOTHERCOUNT share one layout but get different holders. PAYTYPE and any
     * unknown type fall through to the pay layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ItemType.PAYFOROTHER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_flower_item_payforother, parent, false);
            holder = new PayForOtherHolder(view);
        }  else if (viewType == ItemType.BUYOTHERCOUNT.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_flower_item_buycount, parent, false);
            holder = new BuyOtherCountTitleHolder(view);
        } else if (viewType == ItemType.BUYFLOWERCOUNT.ordinal()) {
            //购买数量
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_flower_item_buycount, parent, false);
            holder = new BuyFlowerCountTitleHolder(view);
        }else if (viewType == ItemType.BUYBASKETCOUNT.ordinal()) {
            //购买数量
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_basket_item_buycount, parent, false);
            holder = new BuyBasketHolder(view);
        }  else if(viewType==ItemType.QUANTITLE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_flower_item_quan, parent, false);
            holder = new QuanHolder(view);
        }else if(viewType==ItemType.TICKETSCOUNT.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_tickets_item_buycount, parent, false);
            holder = new TicketsHolder(view);
        } else {
            //支付方式
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_flower_item_paytype, parent, false);
            holder = new PayHolder(view);
        }
        return holder;
    }

    /**
     * Dispatches by holder class. Each bind reads the shared fields afresh, so all state has to be
     * set before a refresh.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PayForOtherHolder) {
            ((PayForOtherHolder) holder).bind();
        }  else if (holder instanceof BuyFlowerCountTitleHolder) {
            ((BuyFlowerCountTitleHolder) holder).bind();
        } else if (holder instanceof BuyOtherCountTitleHolder) {
            ((BuyOtherCountTitleHolder) holder).bind();
        }else if (holder instanceof BuyBasketHolder) {
            ((BuyBasketHolder) holder).bind();
        }  else if(holder instanceof QuanHolder){
                ((QuanHolder) holder).bind();
        } else if (holder instanceof PayHolder) {
            ((PayHolder) holder).bind();
        }else if(holder instanceof TicketsHolder){
            ((TicketsHolder)holder).bind();
        }
    }

    /**
     * Maps position to row kind per mode. Mode 0 with showQuan on and welfareStatus 2 gives
     * counts, quan, pay; with welfareStatus 3 the quan row drops out and position 1 becomes pay.
     * Mode 1, and any mode other than 0, 2 or 3, gives basket then pay.
     */
    @Override
    public int getItemViewType(int position) {
        if (mode == 0) {
            if (position == 0)
                return ItemType.BUYFLOWERCOUNT.ordinal();
            else if (position == 1)
                if(showQuan&&welfareStatus!=3) {
                    return ItemType.QUANTITLE.ordinal();
                }else {
                    return ItemType.PAYTYPE.ordinal();
                }
            else
                return ItemType.PAYTYPE.ordinal();
        } else if (mode == 2) {
            if (position == 0)
                return ItemType.PAYFOROTHER.ordinal();
            else if (position == 1)
                return ItemType.BUYOTHERCOUNT.ordinal();
            else
                return ItemType.PAYTYPE.ordinal();
        }else if(mode==3){
            if(position==0)
                return ItemType.TICKETSCOUNT.ordinal();
            else
                return ItemType.PAYTYPE.ordinal();
        } else {
            if (position == 0)
                return ItemType.BUYBASKETCOUNT.ordinal();
            else
                return ItemType.PAYTYPE.ordinal();
        }
    }

    /**
     * Must stay in step with getItemViewType. Three rows appear only in mode 0 with the quan row
     * and in mode 2; every other case has two rows.
     */
    @Override
    public int getItemCount() {
        if (mode == 0) {
            if (showQuan&&welfareStatus!=3)
                return 3;
            else
                return 2;
        } else if (mode == 2)
            return 3;
        else
            return 2;
    }

    public void setListener(RechargeShopListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the array itself, not a copy. PayHolder.bind needs at least four entries, or it leaves
     * the row untouched.
     */
    public void setPayTypes(int[] types) {
        payTypes = types;
        notifyDataSetChanged();
    }

    /**
     * Changes state only when welfare entries exist (status 2 or 3); status 1 is left alone. It
     * does not refresh, so the caller must, as the flower count listener does.
     */
    public void setWelfareEnabled(boolean enabled) {
        if (welfareStatus > 1) {
            if (enabled) {
                    welfareStatus = 3;
                    if (payTypes[0] > 2) {
                        payTypes[0] = 0;
                    }
            } else {
                welfareStatus = 2;
            }
        }
    }

    /**
     * Row 1 in mode 2. It holds a three-column grid of counts for slot 2, a more link, and a title
     * that opens the other slot's prompt.
     */
    class BuyOtherCountTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_rechargeshop_choosetab_buycount_name)
        TextView countTitleTxt;
        @BindView(R.id.rechargeshop_choosecount_recycleview)
        MaxRecyclerView countRv;
        @BindView(R.id.rechargeshop_choosecountmore_ll)
        LinearLayout countMoreLL;
        @BindView(R.id.rechargeshop_choosecount_line)
        View countMoreLine;
        CountAdapter otherAdapter;

        public BuyOtherCountTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            GridLayoutManager glm = new GridLayoutManager(itemView.getContext(), 3);
            countRv.setLayoutManager(glm);
            countRv.setNestedScrollingEnabled(false);
            Drawable promptDrawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.shop_prompt);
            // The prompt icon gets 12dp square bounds because setCompoundDrawables draws a
            // drawable only with bounds already set.
            promptDrawable.setBounds(0, 0, DensityUtil2.dpToPx(itemView.getContext(), 12.0F), DensityUtil2.dpToPx(itemView.getContext(), 12.0F));
            countTitleTxt.setCompoundDrawables(null, null, promptDrawable, null);
        }

        /**
         * Builds a new CountAdapter on each bind from the full or the collapsed list. A
         * preselection of 6 or more needs the full list, because the collapsed list has only six
         * items. When a preselection exists, the item's count becomes the slot price and is
         * reported at once.
         */
        public void bind() {
            if (moreShown == null || selectedItems == null || otherItemsMore == null || otherItems == null) {
                return;
            }

            if(moreShown.length<3||selectedItems.length<3){
                return;
            }
            if (moreShown[2] || selectedIndex >= 6) {
                otherAdapter = new CountAdapter(itemView.getContext(), otherItemsMore, selectedItems[2]);
                countMoreLL.setVisibility(View.GONE);
                countMoreLine.setVisibility(View.VISIBLE);
                if(selectedIndex!=-1){
                    prices[2] = otherItemsMore.get(selectedIndex).count;
                    selectedItems[2] = selectedIndex;
                    if(listener!=null){
                        listener.onOtherPayChanged(selectedItems[2],payTypes[2]);
                    }
                }
                // Once the full list is used, later binds keep it even after selectedIndex is
                // cleared, until resetSelection.
                moreShown[2] = true;
            } else {
                otherAdapter = new CountAdapter(itemView.getContext(), otherItems, selectedItems[2]);
                countMoreLL.setVisibility(View.VISIBLE);
                countMoreLine.setVisibility(View.GONE);
                if(selectedIndex!=-1){
                    prices[2] = otherItems.get(selectedIndex).count;
                    selectedItems[2] = selectedIndex;
                    if(listener!=null){
                        listener.onOtherPayChanged(selectedItems[2],payTypes[2]);
                    }
                }
            }

            // A user pick clears the preselection and refreshes rows 0 and 2, which in mode 2 are
            // the pay-for-other row and the pay row, so PayHolder rebuilds with the new price.
            otherAdapter.setListener(new CountAdapter.OnCountSelectedListener() {
                @Override
                public void onSelected(int price, int index) {
                    if (prices != null && selectedItems != null && payTypes != null && prices.length >= 3 && selectedItems.length >= 3 && payTypes.length >= 3) {
                        prices[2] = price;
                        selectedItems[2] = index;
                        if (listener != null)
                            listener.onOtherPayChanged(selectedItems[2], payTypes[2]);
                        selectedIndex = -1;
                        notifyItemChanged(0);
                        notifyItemChanged(2);
                    }
                }
            });
            otherAdapter.setSelectedIndex(selectedIndex);
            countRv.setAdapter(otherAdapter);
        }

        /**
         * The more link expands the list until resetSelection and asks the host for more items.
         * The title passes kind 0 to PopPromptDialog when the other-slot prompt has text, and then
         * asks the host to hide the keyboard.
         */
        @OnClick({R.id.rechargeshop_choosecountmore_ll, R.id.txt_rechargeshop_choosetab_buycount_name})
        public void onClick(View v) {
            if (v.getId() == R.id.rechargeshop_choosecountmore_ll) {
                if (moreShown == null) {
                    return;
                }
                if(moreShown.length<3){
                    return;
                }
                moreShown[2] = true;
                countMoreLL.setVisibility(View.GONE);
                if (listener != null)
                    listener.onMoreRequested(false);
                notifyDataSetChanged();
            } else if (v.getId() == R.id.txt_rechargeshop_choosetab_buycount_name) {
                if(prompt ==null) {
                    return;
                }
                if(prompt.getPrompts() ==null){
                    return;
                }
                if (!TextUtils.isEmpty(prompt.getPrompts().getOtherPrompt()))
                    new PopPromptDialog(itemView.getContext(), 0, prompt.getPrompts().getOtherPrompt());
                if (listener != null)
                    listener.hideKeyboard();
                // Rebinds row 0 even when the prompt text was empty, as long as the prompts object
                // exists.
                notifyItemChanged(0);
            }
        }
    }

    /**
     * Row 0 in mode 0. It holds the flower grid, whose positions include the welfare block, plus
     * the more link and the flower prompt title.
     */
    class BuyFlowerCountTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_rechargeshop_choosetab_buycount_name)
        TextView countTitleTxt;
        @BindView(R.id.rechargeshop_choosecount_recycleview)
        MaxRecyclerView countRv;
        @BindView(R.id.rechargeshop_choosecountmore_ll)
        LinearLayout countMoreLL;
        @BindView(R.id.rechargeshop_choosecount_line)
        View countMoreLine;
        @BindView(R.id.ll_rechargeshop_choosetab_buycount_name)
        LinearLayout nameLL;
        CountFlowerAdapter flowerAdapter;

        public BuyFlowerCountTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            GridLayoutManager gm = new GridLayoutManager(itemView.getContext(), 3);
            countRv.setLayoutManager(gm);
            // Position 0 spans all three columns, and when welfare entries exist, position size +
            // 1 does too. Example: two welfare entries give full-width cells at 0 and 3, welfare
            // cells at 1 and 2, and regular cells from 4 on. Without welfare only position 0 is
            // full width.
            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (welfareStatus > 1 && welfareList != null) {
                        if (position == 0 || position == welfareList.size() + 1)
                            return 3;
                        else
                            return 1;
                    } else {

                        if (position == 0)
                            return 3;
                        else
                            return 1;
                    }
                }
            });
            countRv.setNestedScrollingEnabled(false);
            Drawable promptDrawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.shop_prompt);
            promptDrawable.setBounds(0, 0, DensityUtil2.dpToPx(itemView.getContext(), 12.0F), DensityUtil2.dpToPx(itemView.getContext(), 12.0F));
            countTitleTxt.setCompoundDrawables(null, null, promptDrawable, null);
            // The name bar in this shared layout is not used by the flower row.
            nameLL.setVisibility(View.GONE);
        }

        /**
         * welfareSize is the first grid position of the regular items: the welfare count plus 2,
         * or 1 when there are no welfare entries. A preselected list index is turned into a grid
         * position with it; two welfare entries and selectedIndex 1 give 4 + 1 = 5. The price is
         * taken from the item's count. The full list is used when more was tapped or the index is
         * 6 or above.
         */
        public void bind() {
            if (moreShown == null || selectedItems == null || flowerItemsMore == null || flowerItems == null) {
                return;
            }

            if(moreShown.length<1||selectedItems.length<1){
                return;
            }
            int welfareSize = welfareList.size() + 2;
            if(welfareList.size()==0)
                welfareSize = 1;
            if (moreShown[0] || selectedIndex >= 6) {
                flowerAdapter = new CountFlowerAdapter(itemView.getContext(), flowerItemsMore, selectedItems[0], welfareList);
                countMoreLL.setVisibility(View.GONE);
                countMoreLine.setVisibility(View.VISIBLE);
                if(selectedIndex!=-1){
                    prices[0] = flowerItemsMore.get(selectedIndex).count;
                    selectedItems[0] = welfareSize+selectedIndex;
                    if(listener!=null){
                        listener.onFlowerPayChanged(selectedItems[0],quanIndex,payTypes[0]);
                    }
                }
                // Keeps the full list on later binds once the preselection has been cleared.
                moreShown[0] = true;
            } else {
                flowerAdapter = new CountFlowerAdapter(itemView.getContext(), flowerItems, selectedItems[0], welfareList);
                countMoreLL.setVisibility(View.VISIBLE);
                countMoreLine.setVisibility(View.GONE);
                if(selectedIndex!=-1){
                    prices[0] = flowerItems.get(selectedIndex).count;
                    selectedItems[0] = welfareSize+selectedIndex;
                    if(listener!=null){
                        listener.onFlowerPayChanged(selectedItems[0],quanIndex,payTypes[0]);
                    }
                }
            }
            flowerAdapter.setShopInfo(prompt);
            // On a pick, positions up to the welfare count keep welfare on and any position past
            // them turns it off. Example: with two welfare entries, index 2 keeps welfare on and
            // index 4 turns it off. A full refresh follows because welfareStatus decides whether
            // the quan row exists and which pay list shows; the host is told after that.
            flowerAdapter.setCountSelectListener(new CountFlowerAdapter.CountSelectListener() {
                @Override
                public void onCountSelected(int price, int index) {
                    if (prices != null && selectedItems != null && payTypes != null && prices.length >= 1 && selectedItems.length >= 1 && payTypes.length >= 1) {
                        prices[0] = price;
                        selectedItems[0] = index;
                        if (index > welfareList.size() || welfareList.size() == 0)
                            setWelfareEnabled(false);
                        else
                            setWelfareEnabled(true);
                        selectedIndex = -1;
                        notifyDataSetChanged();
                        if (listener != null)
                            listener.onFlowerPayChanged(selectedItems[0], quanIndex, payTypes[0]);
                    }
                }
            });
            flowerAdapter.setSelectedPosition(selectedIndex);
            countRv.setAdapter(flowerAdapter);
        }

        /**
         * Works like the other slot's click handler but passes true. The title opens the flower
         * prompt with kind 1 and does not hide the keyboard.
         */
        @OnClick({R.id.rechargeshop_choosecountmore_ll, R.id.txt_rechargeshop_choosetab_buycount_name})
        public void onClick(View v) {
            if (v.getId() == R.id.rechargeshop_choosecountmore_ll) {
                if (moreShown == null) {
                    return;
                }
                if(moreShown.length<1){
                    return;
                }
                moreShown[0] = true;
                countMoreLL.setVisibility(View.GONE);
                if (listener != null)
                    listener.onMoreRequested(true);
                notifyDataSetChanged();
            } else if (v.getId() == R.id.txt_rechargeshop_choosetab_buycount_name) {
                if(prompt ==null) {
                    return;
                }
                if(prompt.getPrompts() ==null){
                    return;
                }
                if (!TextUtils.isEmpty(prompt.getPrompts().getFlowerPrompt()))
                    new PopPromptDialog(itemView.getContext(), 1, prompt.getPrompts().getFlowerPrompt());
            }
        }
    }

    /**
     * The basket row. The self tab lists countGoods. The friend tabs show three gift tiles with a
     * copies counter and reward tiers. The radio group is visible only when showSendFriend is set.
     */
    class BuyBasketHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_rechargeshop_choosetab_buycount_name)
        TextView countTitleTxt;
        @BindView(R.id.rechargeshop_choosecount_recycleview)
        MaxRecyclerView countRv;
        @BindView(R.id.rb_basket_self_title)
        RadioButton  rbSelgBasket;
        @BindView(R.id.rb_basket_friend_title)
        RadioButton rbFriendBasket;
        @BindView(R.id.rechargeshop_friend_gift)
        RelativeLayout giveFriendGiftdRl;
        @BindView(R.id.txt_rechargeshop_choosetab_buycount_content)
        TextView contentBuyCountTxt;
        @BindView(R.id.onemouth_price)
        LinearLayout giveFriendOneMouthLL;
        @BindView(R.id.oneyear_price)
        LinearLayout giveFriend_oneYearLL;
        @BindView(R.id.sevenday_price)
        LinearLayout giveFriend_sevenDayLL;
        @BindView(R.id.rechargeshop_friend_reward_one_iv)
        ImageView     giveFriendRewardOneImg;
        @BindView(R.id.rechargeshop_friend_reward_one_txt)
        TextView      giveFriendRewardOneTxt;
        @BindView(R.id.rechargeshop_friend_reward_two_iv)
        ImageView     giveFriendRewardTwoImg;
        @BindView(R.id.rechargeshop_friend_reward_two_txt)
        TextView      giveFriendRewardTwoTxt;
        @BindView(R.id.rechargeshop_friend_reward_three_iv)
        ImageView     giveFriendRewardThreeImg;
        @BindView(R.id.rechargeshop_friend_reward_three_txt)
        TextView      giveFriendRewardThreeTxt;
        @BindView(R.id.rechargeshop_friend_reward_rl)
        RelativeLayout giveFriendRewardRl;
        @BindView(R.id.rechargeshop_friend)
        LinearLayout  giveFriendPriceAll;
        @BindView(R.id.rechargeshop_friend_give_txt)
        TextView      txtFriendGive;
        @BindView(R.id.rg_basket_title)
        RadioGroup rgTitle;
        @BindView(R.id.amount_view)
        AmountView amountViewEdit;
        /**
         * Views inside the three tile layouts. They are found by id inside each tile because the
         * tiles share the same ids.
         */
        TextView monthTitleTxt,yearTitleTxt,sevenDayTitleTxt,monthPriceTxt,yearPriceTxt,sevenDayPriceTxt,monthContentTxt,yearContentTxt,sevenDayContentTxt;
        ImageView monthCheckIv,yearCheckIv,sevenDayCheckIv,sevenDayNewIv;
        CountBaketAdapter basketCountAdapter;

        public BuyBasketHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager glm =  new MyLinearLayoutManager(itemView.getContext());
            countRv.setLayoutManager(glm);
            countRv.setNestedScrollingEnabled(false);
            if(showSendFriend){
                rgTitle.setVisibility(View.VISIBLE);
            }else {
                rgTitle.setVisibility(View.GONE);
            }
            Drawable promptDrawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.shop_prompt);
            promptDrawable.setBounds(0, 0, DensityUtil2.dpToPx(itemView.getContext(), 12.0F), DensityUtil2.dpToPx(itemView.getContext(), 12.0F));
            countTitleTxt.setCompoundDrawables(null, null, promptDrawable, null);
            txtFriendGive.setCompoundDrawables(null,null,promptDrawable,null);
            monthTitleTxt = (TextView) giveFriendOneMouthLL.findViewById(R.id.title_friendbasket_txt);
            yearTitleTxt = (TextView) giveFriend_oneYearLL.findViewById(R.id.title_friendbasket_txt);
            sevenDayTitleTxt = (TextView) giveFriend_sevenDayLL.findViewById(R.id.title_friendbasket_txt);
            monthPriceTxt = (TextView) giveFriendOneMouthLL.findViewById(R.id.price_friendbasket_txt);
            yearPriceTxt = (TextView) giveFriend_oneYearLL.findViewById(R.id.price_friendbasket_txt);
            sevenDayPriceTxt = (TextView) giveFriend_sevenDayLL.findViewById(R.id.price_friendbasket_txt);
            monthContentTxt = (TextView) giveFriendOneMouthLL.findViewById(R.id.content_friendbasket_txt);
            yearContentTxt = (TextView) giveFriend_oneYearLL.findViewById(R.id.content_friendbasket_txt);
            sevenDayContentTxt = (TextView) giveFriend_sevenDayLL.findViewById(R.id.content_friendbasket_txt);

            monthCheckIv = (ImageView) giveFriendOneMouthLL.findViewById(R.id.friendbasket_iv_is_check);
            yearCheckIv = (ImageView) giveFriend_oneYearLL.findViewById(R.id.friendbasket_iv_is_check);
            sevenDayCheckIv = (ImageView) giveFriend_sevenDayLL.findViewById(R.id.friendbasket_iv_is_check);
            sevenDayNewIv = (ImageView) giveFriend_sevenDayLL.findViewById(R.id.iv_friendbasket_new);

            monthTitleTxt.setText(ResourceHelper.getString2( R.string.month_money_basket));
            yearTitleTxt.setText(ResourceHelper.getString2( R.string.year_money_basket));
            sevenDayTitleTxt.setText(ResourceHelper.getString2( R.string.baseket_sevenday));
            sevenDayNewIv.setVisibility(View.VISIBLE);
            // Fills the tiles once per holder from giftGoods: index 0 seven-day, 1 month, 2 year.
            // The {$price} placeholder in basket_price receives the price divided by 100, so 3000
            // shows 30. Entries past index 2 are ignored.
            if(giftGoods!=null&& giftGoods.size()>0){
                for(int i = 0; i< giftGoods.size(); i++){
                    DWebConfig.GoodsBean basketGoodsBean =giftGoods.get(i);
                    if(i==0){
                        sevenDayPriceTxt.setText(ResourceHelper.getString2( R.string.basket_price).replace("{$price}",""+basketGoodsBean.price / 100));
                        sevenDayContentTxt.setText(basketGoodsBean.desc);
                    }else if(i==1){
                        monthPriceTxt.setText(ResourceHelper.getString2( R.string.basket_price).replace("{$price}",""+basketGoodsBean.price / 100));
                        monthContentTxt.setText(basketGoodsBean.desc);
                    }else if(i==2){
                        yearPriceTxt.setText(ResourceHelper.getString2( R.string.basket_price).replace("{$price}",""+basketGoodsBean.price / 100));
                        yearContentTxt.setText(basketGoodsBean.desc);
                    }
                }
            }
        }

        /**
         * Returns early without countGoods, even on the friend tabs. The radio listeners are
         * removed before setChecked and attached again at the end. Otherwise setting the state
         * here would run BasketTypeListener, which calls resetSelection and refreshes again in the
         * middle of a bind.
         */
        public void bind() {
            if(countGoods ==null){
                return;
            }
            if(selectedItems ==null||selectedItems.length<2){
                return;
            }
            rbSelgBasket.setOnCheckedChangeListener(null);
            rbFriendBasket.setOnCheckedChangeListener(null);
            if(basketTab ==0){
                rbSelgBasket.setChecked(true);
                countRv.setVisibility(View.VISIBLE);
                contentBuyCountTxt.setVisibility(View.VISIBLE);
                if(tips !=null&&tips.getBasketTips()!=null&&!TextUtils.isEmpty(tips.getBasketTips().getSelfTip())){
                    contentBuyCountTxt.setText(tips.getBasketTips().getSelfTip());
                }else {
                    contentBuyCountTxt.setText(ResourceHelper.getString2(R.string.basket_function));
                }
                giveFriendPriceAll.setVisibility(View.GONE);
                giveFriendGiftdRl.setVisibility(View.GONE);
                // A pick clears the preselection, stores the item and its price divided by 100,
                // reports it and rebinds every row so the pay row gets the new price.
                basketCountAdapter = new CountBaketAdapter(itemView.getContext(), countGoods,selectedItems[1]);
                basketCountAdapter.setOnItemSelectListener(new CountBaketAdapter.OnItemSelectListener() {
                    @Override
                    public void onItemSelected( int position) {
                        if(selectedItems ==null||selectedItems.length<2){
                            return;
                        }
                        selectedIndex = -1;
                        selectedItems[1] = position;
                        prices[1] = countGoods.get(position).price/100;
                        if(listener!=null){
                            listener.onBasketChanged(selectedItems[1],payTypes[1],basketTab,basketAmount);
                        }
                        notifyDataSetChanged();
                    }
                });
                // The preselection is applied only when a listener is set, and it is reported at
                // once.
                if(listener!=null&&selectedIndex!=-1){
                        selectedItems[1] = selectedIndex;
                        prices[1] = countGoods.get(selectedIndex).price/100;
                        listener.onBasketChanged(selectedItems[1],payTypes[1],basketTab,basketAmount);
                    }
                basketCountAdapter.setSelectedPosition(selectedIndex);
                countRv.setAdapter(basketCountAdapter);
            }else {
                if(giftGoods ==null){
                    return;
                }
                // An amount of 0 means nothing is chosen yet. The counter shows 1 and the host is
                // told, so the friend tabs always start with one copy.
                if(basketAmount == 0){
                    amountViewEdit.setTextEdit("1");
                    basketAmount =1;
                    if(listener!=null){
                        listener.onBasketChanged(selectedItems[1],payTypes[1],basketTab,basketAmount);
                    }
                }else {
                    amountViewEdit.setTextEdit(""+basketAmount);
                }
                countRv.setVisibility(View.GONE);
                if(tips !=null&&tips.getBasketTips()!=null&&!TextUtils.isEmpty(tips.getBasketTips().getFriendTip())){
                    contentBuyCountTxt.setText(tips.getBasketTips().getFriendTip());
                    contentBuyCountTxt.setVisibility(View.VISIBLE);
                }else {
                    contentBuyCountTxt.setVisibility(View.GONE);
                }
                giveFriendPriceAll.setVisibility(View.VISIBLE);
                giveFriendGiftdRl.setVisibility(View.VISIBLE);
                rbFriendBasket.setChecked(true);

                // The tile highlight follows selectedItems[1]: 1 is month, 2 is year and anything
                // else is seven-day. Only month and year show the friend-give link and the reward
                // tiers, which FriendGiveTierHelper fills from the amount and basketTab; seven-day
                // hides both.
                if (selectedItems[1] == 1) {
                    monthCheckIv.setVisibility(View.VISIBLE);
                    yearCheckIv.setVisibility(View.GONE);
                    sevenDayCheckIv.setVisibility(View.GONE);

                    giveFriendOneMouthLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    giveFriend_oneYearLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    giveFriend_sevenDayLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    monthTitleTxt.setTextColor(ResourceHelper.getColor2(R.color.color_FFF66F0C));
                    monthPriceTxt.setTextColor(ResourceHelper.getColor2(R.color.color_FFF66F0C));
                    yearTitleTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    yearPriceTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    sevenDayTitleTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    sevenDayPriceTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    txtFriendGive.setVisibility(View.VISIBLE);
                    FriendGiveTierHelper.getInstance().applyFriendGiveTiers(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, basketAmount, basketTab);

                } else if (selectedItems[1] == 2) {
                    monthCheckIv.setVisibility(View.GONE);
                    yearCheckIv.setVisibility(View.VISIBLE);
                    sevenDayCheckIv.setVisibility(View.GONE);

                    giveFriendOneMouthLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    giveFriend_oneYearLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    giveFriend_sevenDayLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    monthTitleTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    monthPriceTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    yearTitleTxt.setTextColor(ResourceHelper.getColor2(R.color.color_FFF66F0C));
                    yearPriceTxt.setTextColor(ResourceHelper.getColor2(R.color.color_FFF66F0C));
                    sevenDayTitleTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    sevenDayPriceTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    txtFriendGive.setVisibility(View.VISIBLE);
                    FriendGiveTierHelper.getInstance().applyFriendGiveTiers(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, basketAmount, basketTab);
                } else {
                    monthCheckIv.setVisibility(View.GONE);
                    yearCheckIv.setVisibility(View.GONE);
                    sevenDayCheckIv.setVisibility(View.VISIBLE);

                    giveFriend_sevenDayLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    giveFriendOneMouthLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    giveFriend_oneYearLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    monthTitleTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    monthPriceTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    yearTitleTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    yearPriceTxt.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    sevenDayTitleTxt.setTextColor(ResourceHelper.getColor2(R.color.color_FFF66F0C));
                    sevenDayPriceTxt.setTextColor(ResourceHelper.getColor2(R.color.color_FFF66F0C));
                    txtFriendGive.setVisibility(View.GONE);
                    giveFriendRewardRl.setVisibility(View.GONE);
                }

            }

            rbSelgBasket.setOnCheckedChangeListener(new BasketTypeListener());
            rbFriendBasket.setOnCheckedChangeListener(new BasketTypeListener());
            // The counter listener is set again on every bind. Each amount change stores
            // basketAmount, refreshes the tiers for month or year (seven-day hides them) and
            // reports. No rebind follows, so the tiles keep their state.
            amountViewEdit.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChanged(View view, int amount) {
                    basketAmount = amount;
                    if(selectedItems[1]!=0){
                        txtFriendGive.setVisibility(View.VISIBLE);
                        FriendGiveTierHelper.getInstance().applyFriendGiveTiers(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, basketAmount, basketTab);
                    }else {
                        txtFriendGive.setVisibility(View.GONE);
                        giveFriendRewardRl.setVisibility(View.GONE);
                    }
                    if(listener!=null){
                        listener.onBasketChanged(selectedItems[1],payTypes[1],basketTab,basketAmount);
                    }
                }
            });
        }

        /**
         * The title opens the basket prompt with kind 2. The friend-give link shows a fixed
         * message in DetailsMessageDialog. Each tile needs all three giftGoods entries; a click
         * then sets the item, price, tab and one copy, reports and rebinds. The seven-day tile
         * uses tab 3, not 0, because 0 is the self tab.
         */
        @OnClick( {R.id.txt_rechargeshop_choosetab_buycount_name,R.id.rechargeshop_friend_give_txt,R.id.onemouth_price,R.id.oneyear_price,R.id.sevenday_price})
        public void onClick(View v) {
            if (v.getId() == R.id.txt_rechargeshop_choosetab_buycount_name) {
                if(prompt ==null) {
                    return;
                }
                if(prompt.getPrompts() ==null){
                    return;
                }
                if (!TextUtils.isEmpty(prompt.getPrompts().getBasketPrompt()))
                    new PopPromptDialog(itemView.getContext(), 2, prompt.getPrompts().getBasketPrompt());
            }else if(v.getId()==R.id.rechargeshop_friend_give_txt){
                // The message depends on selectedItems[1], and 1 means the month tile.
                String message = "";
                if(selectedItems[1]==1){
                    message = "\u4e3a\u597d\u53cb\u8d2d\u4e70\u540e\uff0c\u989d\u5916\u8d60\u9001\u8d2d\u4e70\u4eba\n\u8d2d\u4e703\u4efd\u8d77\u6709\u989d\u5916\u8d60\u9001\u793c\u54c1\n\u8d2d\u4e703\u81f39\u4efd\uff0c20\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001200\u4e2a\u6a59\u5b50\u30016\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7010\u81f319\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001250\u4e2a\u6a59\u5b50\u300110\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7020\u81f329\u4efd\uff0c50\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001300\u4e2a\u6a59\u5b50\u300112\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7030\u81f339\u4efd\uff0c80\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001350\u4e2a\u6a59\u5b50\u300115\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7040\u81f349\u4efd\uff0c100\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001400\u4e2a\u6a59\u5b50\u300118\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7050\u81f359\u4efd\uff0c150\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001500\u4e2a\u6a59\u5b50\u300124\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7060\u81f369\u4efd\uff0c180\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001600\u4e2a\u6a59\u5b50\u300130\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7070\u81f379\u4efd\uff0c250\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001700\u4e2a\u6a59\u5b50\u300140\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7080\u81f389\u4efd\uff0c400\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001800\u4e2a\u6a59\u5b50\u300150\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7090\u81f399\u4efd\uff0c500\u5f20\u5145\u4e00\u8d60\u56db\u5238\u30011000\u4e2a\u6a59\u5b50\u300160\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b";
                }else {
                    message = "\u4e3a\u597d\u53cb\u8d2d\u4e70\u540e\uff0c\u989d\u5916\u8d60\u9001\u8d2d\u4e70\u4eba\n\u8d2d\u4e706\u4efd\u8d77\u6709\u989d\u5916\u8d60\u9001\u793c\u54c1\n\u8d2d\u4e706\u81f39\u4efd\uff0c20\u5f20\u5145\u4e00\u8d60\u4e00\u5238\u300150\u4e2a\u6a59\u5b50\u30013\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7010\u81f319\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u4e8c\u5238\u3001100\u4e2a\u6a59\u5b50\u30016\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7020\u81f329\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u4e09\u5238\u3001120\u4e2a\u6a59\u5b50\u30018\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7030\u81f339\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001150\u4e2a\u6a59\u5b50\u300110\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7040\u81f349\u4efd\uff0c40\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001180\u4e2a\u6a59\u5b50\u300112\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7050\u81f359\u4efd\uff0c50\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001240\u4e2a\u6a59\u5b50\u300115\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7060\u81f369\u4efd\uff0c60\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001300\u4e2a\u6a59\u5b50\u300118\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7070\u81f379\u4efd\uff0c70\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001360\u4e2a\u6a59\u5b50\u300124\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7080\u81f389\u4efd\uff0c80\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001400\u4e2a\u6a59\u5b50\u300130\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7090\u81f399\u4efd\uff0c90\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001500\u4e2a\u6a59\u5b50\u300140\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b";
                }
                DetailsMessageDialog tipsDialog = new DetailsMessageDialog(itemView.getContext(),
                        ResourceHelper.getString2(R.string.recharge_friendgivepoptitle),message,"", false);
                tipsDialog.showDialog();
            }else if(v.getId()==R.id.onemouth_price){
                // Tiles are ignored unless all three gift entries exist, so indexes 0 to 2 can be
                // read.
                if(giftGoods ==null||giftGoods.size()<3){
                    return;
                }
                selectedItems[1] = 1;
                prices[1] = giftGoods.get(1).price/100;
                basketTab = 1;
                basketAmount =1;
                if(listener!=null){
                    listener.onBasketChanged(selectedItems[1],payTypes[1],basketTab,basketAmount);
                }
               notifyDataSetChanged();
            }else if(v.getId() ==R.id.oneyear_price){
                if(giftGoods ==null||giftGoods.size()<3){
                    return;
                }
                selectedItems[1] = 2;
                prices[1] = giftGoods.get(2).price/100;
                basketAmount=1;
                basketTab = 2;
                if(listener!=null){
                    listener.onBasketChanged(selectedItems[1],payTypes[1],basketTab,basketAmount);
                }
                notifyDataSetChanged();
            }else if(v.getId()==R.id.sevenday_price){
                if(giftGoods ==null||giftGoods.size()<3){
                    return;
                }
                selectedItems[1] = 0;
                prices[1] = giftGoods.get(0).price/100;
                basketTab = 3;
                basketAmount = 1;
                if(listener!=null){
                    listener.onBasketChanged(selectedItems[1],payTypes[1],basketTab,basketAmount);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Row 0 in mode 2. It holds the self/friend radio and the friend nickname field with clear and
     * check buttons. The field stays non-focusable until it is tapped.
     */
    class PayForOtherHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_other_self_title)
        RadioButton txtSelf;
        @BindView(R.id.rb_other_friend_title)
        RadioButton txtFriend;
        @BindView(R.id.nick_name_et)
        EditText nickNameEt;
        @BindView(R.id.search_c_iv)
        ImageView searchClearIv;
        @BindView(R.id.friend_nick_name_rl)
        RelativeLayout nickNameRL;

        public PayForOtherHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * clearNickName is used up here, so only the first bind after resetSelection blanks the
         * field and later binds restore nickName. The text watcher and the radio listeners are
         * added after the text and radio state are set.
         */
        public void bind() {
            if (clearNickName) {
                nickNameEt.setText("");
                clearNickName = false;
            } else {
                nickNameEt.setText(nickName);
            }
            refreshSelection();
            nickNameEt.setFocusable(false);

            if (nickNameFocused) {
                nickNameEt.setBackgroundResource(R.drawable.xml_circle_f66f0c_3dp);
            } else {
                nickNameEt.setBackgroundResource(R.drawable.xml_circle_dcdcdc_3dp);
            }

            // beforeTextChanged drops the highlight. onTextChanged shows the clear icon only for
            // non-empty text, drops verification when the text differs from nickName (for example
            // "abc" becoming "abd"), then stores and reports it. Setting the same text again, as a
            // rebind does, keeps the verification.
            nickNameEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    nickNameEt.setBackgroundResource(R.drawable.xml_circle_dcdcdc_3dp);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (TextUtils.isEmpty(charSequence.toString()))
                        searchClearIv.setVisibility(View.GONE);
                    else
                        searchClearIv.setVisibility(View.VISIBLE);
                    if (!nickName.equals(charSequence.toString()))
                        nickNameVerified = false;
                    nickName = charSequence.toString();
                    if (listener != null)
                        listener.onNickNameChanged(forFriend, nickNameVerified, nickName);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            txtSelf.setOnCheckedChangeListener(new ForOtherTypeListener());
            txtFriend.setOnCheckedChangeListener(new ForOtherTypeListener());

        }

        @OnClick({R.id.check_nickname_bt, R.id.nick_name_et, R.id.search_c_iv})
        public void onClick(View view) {
            if (view.getId() == R.id.search_c_iv) {
                if (nickNameEt != null)
                    nickNameEt.setText("");
                nickName = "";
                nickNameVerified = false;
                if (listener != null)
                    listener.onNickNameChanged(forFriend, nickNameVerified, "");
            } else if (view.getId() == R.id.check_nickname_bt) {
                // The host gets the check request only for non-empty text. Empty text shows a
                // toast and returns before focus is taken away.
                if (listener != null && nickNameEt != null) {
                    if (TextUtils.isEmpty(nickNameEt.getEditableText().toString())) {
                        ToastHelper.showToast(itemView.getContext(),ResourceHelper.getString2( R.string.shop_choice_recharge_nicknamenull));
                        return;
                    }
                    listener.onNickNameCheck(nickNameEt.getEditableText().toString());
                }
                if (nickNameEt != null)
                    nickNameEt.setFocusable(false);
            } else if (view.getId() == R.id.nick_name_et) {
                nickNameFocused = false;
                nickNameEt.setBackgroundResource(R.drawable.xml_circle_dcdcdc_3dp);
                nickNameEt.setFocusable(true);
                nickNameEt.setFocusableInTouchMode(true);
                nickNameEt.requestFocus();
                nickNameEt.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) nickNameEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(nickNameEt, 0);
            }
        }

        /**
         * Shows the nickname bar only in friend mode. A highlighted field is also made
         * non-focusable, so the user has to tap it, which runs the tap branch of onClick.
         */
        private void refreshSelection() {
            if (forFriend) {
                txtFriend.setChecked(true);
                nickNameRL.setVisibility(View.VISIBLE);
            } else {
                txtSelf.setChecked(true);
                nickNameRL.setVisibility(View.GONE);
            }
            if (nickNameFocused) {
                nickNameEt.setBackgroundResource(R.drawable.xml_circle_f66f0c_3dp);
                nickNameEt.setFocusable(false);
            } else {
                nickNameEt.setBackgroundResource(R.drawable.xml_circle_dcdcdc_3dp);
            }
        }

        /**
         * Acts only for the button that becomes checked. In both cases, if a listener exists, the
         * other slot is set back to item 0, price 5 and pay 0 and reported. resetSelection then
         * resets every slot, clears the nickname and refreshes all rows.
         */
        public class ForOtherTypeListener implements CompoundButton.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (compoundButton.getId() == R.id.rb_other_self_title) {
                        forFriend = false;
                        refreshSelection();
                        if (listener != null) {
                            // Sends the text as typed, before resetSelection empties it.
                            listener.onNickNameChanged(forFriend, nickNameVerified, nickNameEt.getEditableText().toString());
                            prices[2] = 5;
                            selectedItems[2] = 0;
                            payTypes[2] = 0;
                            listener.onOtherPayChanged(selectedItems[2], payTypes[2]);
                        }
                        resetSelection(false, false);
                    } else if (compoundButton.getId() == R.id.rb_other_friend_title) {
                        forFriend = true;
                        refreshSelection();
                        if (listener != null) {
                            listener.onNickNameChanged(forFriend, nickNameVerified, nickNameEt.getEditableText().toString());
                            prices[2] = 5;
                            selectedItems[2] = 0;
                            payTypes[2] = 0;
                            listener.onOtherPayChanged(selectedItems[2], payTypes[2]);
                        }
                        resetSelection(true, false);
                    }
                }
            }
        }
    }

    /**
     * Row 1 in mode 0 while showQuan is on and welfareStatus is not 3. It holds a grid built from
     * shopDataType.getCoupons(), a title showing the selected amount, and an expand arrow.
     */
    class QuanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.give_flower_tv_money)
        TextView giveFloweTxt;
        @BindView(R.id.sendflower_cashdesk_recycleview)
        MaxRecyclerView quanRv;
        @BindView(R.id.rechargeshop_sendflower_title_txt)
        TextView quanTitleTxt;
        @BindView(R.id.rechargeshop_sendflower_title_more)
        ImageView imgMore;
        SecuritiesKindsAdapter quanAdapter;

        public QuanHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                GridLayoutManager glm = new GridLayoutManager(itemView.getContext(), 3);
                quanRv.setLayoutManager(glm);
                quanRv.setNestedScrollingEnabled(false);
                ((SimpleItemAnimator) quanRv.getItemAnimator()).setSupportsChangeAnimations(false);
                // The last 13 characters of the title get 12dp text in grey. The try keeps a title
                // shorter than 13 characters from crashing, because setSpan throws on a negative
                // start.
                try {
                    String title = ResourceHelper.getString2( R.string.shop_sendflower_ll_title);
                    SpannableStringBuilder builder = new SpannableStringBuilder(title);
                    builder.setSpan(new AbsoluteSizeSpan(DensityUtil2.dpToPx(itemView.getContext(), 12.0F)), title.length() - 13, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ResourceHelper.getColor2( R.color.color_font_grey4_A9A9A9)), title.length() - 13, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    quanTitleTxt.setText(builder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

            /**
             * The arrow shows only when there are more than three entries, and its icon follows
             * quanExpanded. The adapter receives the flower price prices[0] and quanIndex on each
             * bind.
             */
            public void bind() {
            if (prices == null || shopDataType == null || shopDataType.getCoupons() == null) {
                return;
            }

            if (prices.length < 1) {
                return;
            }

            if (shopDataType.getCoupons().size() > 3) {
                if (!quanExpanded) {
                    imgMore.setImageResource(R.mipmap.show_down);
                } else {
                    imgMore.setImageResource(R.mipmap.show_up);
                }
                imgMore.setVisibility(View.VISIBLE);
            } else {
                imgMore.setVisibility(View.GONE);
            }
            quanAdapter = new SecuritiesKindsAdapter(itemView.getContext(), shopDataType.getCoupons(), prices[0], quanIndex, quanExpanded);
            // A pick only updates quanIndex, the title and the host; no rebind is needed.
            quanAdapter.setOnItemSelectListener(new SecuritiesKindsAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    if (prices == null || prices.length < 1) {
                        return;
                    }

                    quanIndex = position;
                    refreshTitle();
                    if (listener != null)
                        listener.onFlowerPayChanged(selectedItems[0], quanIndex, payTypes[0]);
                }
            });
            quanRv.setAdapter(quanAdapter);
            refreshTitle();
        }

        /**
         * The title is the adapter's selected amount followed by the share_duo string. It is
         * skipped until the adapter exists.
         */
        private void refreshTitle() {
            if (shopDataType == null || shopDataType.getCoupons() == null || prices == null || prices.length < 1 || giveFloweTxt == null || quanAdapter == null) {
                return;
            }

            String title = quanAdapter.getSelectedAmount() + ResourceHelper.getString2( R.string.share_duo);
            giveFloweTxt.setText(title);
        }

        /**
         * Flips quanExpanded and rebinds, so the grid adapter is rebuilt with the new value.
         */
        @OnClick({R.id.rechargeshop_sendflower_title_more_ll})
        public void onClick(View view) {
            if (view.getId() == R.id.rechargeshop_sendflower_title_more_ll) {
                if (quanExpanded) {
                    quanExpanded = false;
                } else {
                    quanExpanded = true;
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The last row in every mode. It lists the pay options for the active slot together with that
     * slot's price.
     */
    class PayHolder extends RecyclerView.ViewHolder {
        PayTypeAdapter payAdapter;
        @BindView(R.id.charge_rv)
        MaxRecyclerView payRv;

        public PayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager glm = new MyLinearLayoutManager(itemView.getContext());
            payRv.setLayoutManager(glm);
            payRv.setNestedScrollingEnabled(false);
        }

        /**
         * Needs four entries in both payTypes and prices. Mode 0 uses welfarePayOptions while
         * welfareStatus is 3, resetting any pay index above 2 to 0 first. Modes 1 and 3 use their
         * own slots; mode 2 and any other value use slot 2. If the chosen option list is null, the
         * previous adapter stays.
         */
        public void bind() {
            if (payTypes == null || prices == null || payTypes.length < 4 || prices.length < 4) {
                return;
            }

            int payType = 0;
            int money = 0;
            List<GoodsTab> options = null;
            if (mode == 0) {
                if (welfareStatus == 3) {
                    options = welfarePayOptions;
                    if (payTypes[0] > 2)
                        payTypes[0] = 0;
                    payType = payTypes[0];
                    money = prices[0];
                } else {
                    options = flowerPayOptions;
                    payType = payTypes[0];
                    money = prices[0];
                }
            } else if (mode == 1) {
                options = basketPayOptions;
                payType = payTypes[1];
                money = prices[1];
            }else if(mode==3){
                options = ticketPayOptions;
                payType = payTypes[3];
                money = prices[3];
            } else {
                options = otherPayOptions;
                payType = payTypes[2];
                money = prices[2];
            }
            if (options != null) {
                payAdapter = new PayTypeAdapter(itemView.getContext(), options, money, payType);
                // A pick writes the pay index into the active slot and reports it together with
                // that slot's other values. No rebind follows.
                payAdapter.setListener(new PayTypeAdapter.OnPayTypeSelectListener() {
                    @Override
                    public void onPayTypeSelected(int typeIndex) {
                        if (listener == null || payTypes == null || selectedItems == null || payTypes.length < 3 || selectedItems.length < 3) {
                            return;
                        }

                        if (mode == 0) {
                            payTypes[0] = typeIndex;
                            listener.onFlowerPayChanged(selectedItems[0], quanIndex, payTypes[0]);
                        }else if(mode == 1) {
                            payTypes[1] = typeIndex;
                            listener.onBasketChanged(selectedItems[1], payTypes[1], basketTab,basketAmount);
                        }else if(mode==3){
                            payTypes[3] = typeIndex;
                            listener.onTicketChanged(selectedItems[3], payTypes[3], ticketTab,ticketAmount);
                        }else {
                            payTypes[2] = typeIndex;
                            listener.onOtherPayChanged(selectedItems[2], payTypes[2]);
                        }
                    }
                });
                payRv.setAdapter(payAdapter);
                payRv.clearFocus();
            }
        }
    }

    /**
     * Row 0 in mode 3. It holds the ticketGoods list and a self/friend radio, and on the friend
     * tab an amount counter and reward tiers, plus a note text.
     */
    public class TicketsHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tickets_choosecount_recycleview)
        RecyclerView rvChooseCount;
        @BindView(R.id.amount_view)
        AmountView amountViewEdit;
        @BindView(R.id.rb_ticket_self_title)
        RadioButton rbSelf;
        @BindView(R.id.rb_ticket_friend_title)
        RadioButton rbFriend;
        @BindView(R.id.tickets_choosecount_ins)
        TextView txtInsChooseCount;
        @BindView(R.id.rechargeshop_friend_give_txt)
        TextView txtFriendGive;
        @BindView(R.id.rechargeshop_friend_reward_one_iv)
        ImageView giveFriendRewardOneImg;
        @BindView(R.id.rechargeshop_friend_reward_one_txt)
        TextView giveFriendRewardOneTxt;
        @BindView(R.id.rechargeshop_friend_reward_two_iv)
        ImageView giveFriendRewardTwoImg;
        @BindView(R.id.rechargeshop_friend_reward_two_txt)
        TextView giveFriendRewardTwoTxt;
        @BindView(R.id.rechargeshop_friend_reward_three_iv)
        ImageView giveFriendRewardThreeImg;
        @BindView(R.id.rechargeshop_friend_reward_three_txt)
        TextView giveFriendRewardThreeTxt;
        @BindView(R.id.rechargeshop_friend_reward_rl)
        RelativeLayout giveFriendRewardRl;
        @BindView(R.id.rechargeshop_friend_ticket)
        RelativeLayout rlFriend;
        @BindView(R.id.rechargeshop_friend_ticket_view)
        View friendLine;
        @BindView(R.id.ticket_ins_txt)
        TextView txtIns;
        private TicketCountAdapter countAdapter;

        public TicketsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(itemView.getContext());
            rvChooseCount.setLayoutManager(linearLayoutManager);
            rvChooseCount.setNestedScrollingEnabled(false);
        }

        /**
         * A pick clears the preselection and sets the amount to 1 on the friend tab or 0 on self.
         * It then refreshes the tiers with tab value 3, stores the item and its price divided by
         * 100, reports, and rebinds every row.
         */
        public void bind(){
            countAdapter = new TicketCountAdapter(itemView.getContext(),ticketGoods,selectedItems[3]);
            countAdapter.setOnItemSelectListener(new TicketCountAdapter.OnTicketSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    if(selectedItems ==null||selectedItems.length<4){
                        return;
                    }
                    selectedIndex = -1;
                    if(ticketTab!=0){
                        ticketAmount = 1;
                    }else {
                        ticketAmount = 0;
                    }
                    FriendGiveTierHelper.getInstance().applyFriendGiveTiers(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, ticketAmount, 3);
                    selectedItems[3] = position;
                    prices[3] = ticketGoods.get(position).price/100;
                    if(listener!=null){
                        listener.onTicketChanged(selectedItems[3],payTypes[3],ticketTab,ticketAmount);
                    }
                    notifyDataSetChanged();
                }
            });
            // The preselection is applied and reported only when a listener is set.
            if(listener!=null&&selectedIndex!=-1){
                selectedItems[3] = selectedIndex;
                prices[3] = ticketGoods.get(selectedIndex).price/100;
                listener.onTicketChanged(selectedItems[3],payTypes[3],ticketTab,ticketAmount);
            }
            countAdapter.setSelectedIndex(selectedIndex);
            rvChooseCount.setAdapter(countAdapter);
            // The self tab hides the friend section and shows the self tip as HTML, or a default
            // string. The friend tab shows the friend tip and raises an amount of 0 to 1,
            // reporting that change.
            if(ticketTab==0){
                rlFriend.setVisibility(View.GONE);
                friendLine.setVisibility(View.GONE);
                if(tips!=null&&tips.getTicketTips()!=null&& !TextUtils.isEmpty(tips.getTicketTips().getSelfTip()))
                    txtInsChooseCount.setText(Html.fromHtml(tips.getTicketTips().getSelfTip()));
                else
                    txtInsChooseCount.setText(ResourceHelper.getString2(R.string.charge_tickets_ins));
            }else {
                rlFriend.setVisibility(View.VISIBLE);
                friendLine.setVisibility(View.VISIBLE);
                if(tips!=null&&tips.getTicketTips()!=null&& !TextUtils.isEmpty(tips.getTicketTips().getFriendTip()))
                    txtInsChooseCount.setText(Html.fromHtml(tips.getTicketTips().getFriendTip()));
                else
                    txtInsChooseCount.setText(ResourceHelper.getString2(R.string.charge_tickets_ins_friend));

                if(ticketAmount ==0){
                    ticketAmount = 1;
                    amountViewEdit.setTextEdit("1");
                    if(listener!=null){
                        listener.onTicketChanged(selectedItems[3],payTypes[3],ticketTab,ticketAmount);
                    }
                }else {
                    amountViewEdit.setTextEdit(""+ticketAmount);
                }
                FriendGiveTierHelper.getInstance().applyFriendGiveTiers(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, ticketAmount, 3);
            }
            // Each amount change clears any preselection, refreshes the tiers and reports, without
            // a rebind.
            amountViewEdit.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChanged(View view, int amount) {
                    ticketAmount = amount;
                    selectedIndex = -1;
                    FriendGiveTierHelper.getInstance().applyFriendGiveTiers(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, ticketAmount, 3);
                    if(listener!=null){
                        listener.onTicketChanged(selectedItems[3],payTypes[3],ticketTab,ticketAmount);
                    }
                }
            });
            // The listeners are removed around setChecked so that TicketTypeListener, which calls
            // resetSelection, does not run during a bind.
            rbFriend.setOnCheckedChangeListener(null);
            rbSelf.setOnCheckedChangeListener(null);
            if(ticketTab==0){
                rbSelf.setChecked(true);
            }else {
                rbFriend.setChecked(true);
            }
            rbFriend.setOnCheckedChangeListener(new TicketTypeListener());
            rbSelf.setOnCheckedChangeListener(new TicketTypeListener());
            // The note comes from tips as HTML. Otherwise a SearchStyleSpan covers 26 characters
            // of charge_tickets_content, starting where charge_tickets_content_1 appears.
            if(tips!=null&&tips.getTicketTips()!=null&& !TextUtils.isEmpty(tips.getTicketTips().getNoteTip()))
                txtIns.setText(Html.fromHtml(tips.getTicketTips().getNoteTip()));
            else {
                String content = ResourceHelper.getString2(R.string.charge_tickets_content);
                String subTxt = ResourceHelper.getString2(R.string.charge_tickets_content_1);
                int start = content.indexOf(subTxt);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                spannableString.setSpan(new SearchStyleSpan(0), start, start + 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtIns.setText(spannableString);
            }
        }

        /**
         * The link shows a fixed reward message in DetailsMessageDialog.
         */
        @OnClick({R.id.rechargeshop_friend_give_txt})
        public void onClick(View view) {
            if (view.getId() == R.id.rechargeshop_friend_give_txt) {
                String message = "\u4e3a\u597d\u53cb\u8d2d\u4e70\u540e\uff0c\u989d\u5916\u8d60\u9001\u8d2d\u4e70\u4eba\n\u8d2d\u4e706\u4efd\u8d77\u6709\u989d\u5916\u8d60\u9001\u793c\u54c1\n\u8d2d\u4e706\u81f39\u4efd\uff0c20\u5f20\u5145\u4e00\u8d60\u4e00\u5238\u300150\u4e2a\u6a59\u5b50\u30013\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7010\u81f319\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u4e8c\u5238\u3001100\u4e2a\u6a59\u5b50\u30016\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7020\u81f329\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u4e09\u5238\u3001120\u4e2a\u6a59\u5b50\u30018\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7030\u81f339\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001150\u4e2a\u6a59\u5b50\u300110\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7040\u81f349\u4efd\uff0c40\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001180\u4e2a\u6a59\u5b50\u300112\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7050\u81f359\u4efd\uff0c50\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001240\u4e2a\u6a59\u5b50\u300115\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7060\u81f369\u4efd\uff0c60\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001300\u4e2a\u6a59\u5b50\u300118\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7070\u81f379\u4efd\uff0c70\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001360\u4e2a\u6a59\u5b50\u300124\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7080\u81f389\u4efd\uff0c80\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001400\u4e2a\u6a59\u5b50\u300130\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b\n\u8d2d\u4e7090\u81f399\u4efd\uff0c90\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001500\u4e2a\u6a59\u5b50\u300140\u4e2a\u6708\u8f7b\u77ed\u7bc7\u4f1a\u5458\uff1b";
                DetailsMessageDialog tipsDialog = new DetailsMessageDialog(itemView.getContext(),
                        ResourceHelper.getString2(R.string.recharge_friendgivepoptitle), message, "", false);
                tipsDialog.showDialog();
            }
        }
    }

    /**
     * The tab setters and setTips do not refresh. The next bind reads the new value, so call a
     * notify afterwards.
     */
    public void setBasketTab(int position){
        basketTab = position;
    }

    public void setTicketTab(int position){
        ticketTab = position;
    }

    /**
     * The tips are read on bind by the basket and ticket rows.
     */
    public void setTips(BasketData.TipsPair tips){
        this.tips = tips;
    }

    /**
     * The active slot's row applies this index on its next bind, turns it into that slot's choice
     * and reports it. The index must fit the list that row reads, or the get call throws.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Ignored unless giftGoods has at least two entries. Self sets tab 0 and preselection 1, so
     * resetSelection(false, true) picks countGoods index 1 when present, and then reports. Friend
     * sets tab 1 with no preselection, so resetSelection moves the choice to giftGoods index 1,
     * and then reports.
     */
    public class BasketTypeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if(isChecked){
                if(giftGoods ==null||giftGoods.size()<2){
                    return;
                }
                if(compoundButton.getId()==R.id.rb_basket_self_title){
                    basketTab = 0;
                    selectedIndex = 1;
                    resetSelection(false,true);
                    if(listener!=null){
                        listener.onBasketChanged(selectedItems[1],payTypes[1],basketTab,basketAmount);
                    }
                }else if(compoundButton.getId()==R.id.rb_basket_friend_title){
                    basketTab = 1;
                    selectedIndex = -1;
                    resetSelection(false,false);
                    // Set after the reset, because resetSelection zeroes the amount.
                    basketAmount =1;
                    if(listener!=null){
                        listener.onBasketChanged(selectedItems[1],payTypes[1],basketTab,basketAmount);
                    }
                }
            }
        }
    }

    /**
     * Also ignored unless giftGoods, the basket list, has at least two entries. Both branches set
     * ticketTab and reset every slot. The friend branch sets ticketAmount to 1 after the reset has
     * zeroed it, then reports.
     */
    public class TicketTypeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if(isChecked) {
                if(giftGoods ==null||giftGoods.size()<2){
                    return;
                }
                if(compoundButton.getId()==R.id.rb_ticket_self_title){
                    ticketTab = 0;
                    resetSelection(false,false);
                    if(listener!=null){
                        listener.onTicketChanged(selectedItems[3],payTypes[3],ticketTab,ticketAmount);
                    }
                }else if(compoundButton.getId()==R.id.rb_ticket_friend_title){
                    ticketTab = 1;
                    resetSelection(false,false);
                    ticketAmount=1;
                    if(listener!=null){
                        listener.onTicketChanged(selectedItems[3],payTypes[3],ticketTab,ticketAmount);
                    }
                }
            }
        }
    }

}
