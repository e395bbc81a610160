/*
 * Runs a four-tab recharge shop (tab indexes 0 to 3, shown as the flower, basket, other and ticket
 * tabs) on top of a presenter and a RecyclerView adapter. onCreate inflates and binds the views
 * and asks the presenter for basket data; showLoveNameStatus stores that configuration and calls
 * init, which builds the per-tab goods and pay-way lists, applies the tab requested by the intent,
 * creates the adapter and starts the remaining presenter loads. Adapter callbacks record the
 * chosen goods, pay type and per-tab amount in shared fields, and updatePayPrice renders the
 * total. The pay button goes through onPayClickInternal, which calls startPayment directly for
 * tabs 0 and 2 and routes the other tabs through presenter balance checks, whose showBuyResult
 * answer then reaches startPayment. After payment, refreshUserInfo and showPayMessage reset that
 * state and may open PayFinishPage, which finishpagesHow allows only once until its result
 * returns.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.opalyer.CustomControl.BCScrollViewNestOut;
import main.opalyer.CustomControl.FullyLinearLayoutManager;
import main.opalyer.CustomControl.MarqueTextView;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.DWebConfig;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.givefriend.dialog.ShareDialog;
import main.opalyer.business.giftcoupons.GiftCouponsActivity;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.util.StringUtil;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.homepager.self.gameshop.ShopUtils;
import main.opalyer.homepager.self.gameshop.finishpage.PayFinishPage;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCallback;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreator;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;
import main.opalyer.homepager.self.gameshop.paymentways.payment.PaymentStarter;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatOrder;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter.RechargeShopMainAdapter;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.AccountInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.AdvertItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.BasketData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.BasketFlower;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.FirstChargeEntry;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsTab;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.OrderDetail;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.RechargeInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.RechargeShopPresenter;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.RechargeShopView;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.ApopPaymentFriendMessage;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.ConfirmPopup;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.FriendGiftPopup;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.PayFailurePopup;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.PopBuyBasketSuccess;
import main.opalyer.homepager.self.gameshop.yibaopay.ui.YiBaoPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值商城页面，包含鲜花、花篮、其他和兑换券标签页
 */
public class RechargeShopActivity extends BaseBusinessActivity
        implements RechargeShopMainAdapter.RechargeShopListener, RechargeShopView {
  RelativeLayout rootLayout;
  @BindView(R.id.rechargeshop_paycount_txt)
  TextView txtPayCount;
  @BindView(R.id.rechargeshop_pay_btm_txt)
  TextView txtPayBtm;
  @BindView(R.id.rechargeshop_main__scrollview)
  BCScrollViewNestOut mScrollView;
  @BindView(R.id.shop_revision_advert_one)
  LinearLayout advOneLL;
  @BindView(R.id.shop_revision_advert_two)
  LinearLayout advTwoLL;
  @BindView(R.id.tv_one_adver)
  ImageView advOneImg;
  @BindView(R.id.tv_two_left)
  ImageView advTwoLeftImg;
  @BindView(R.id.tv_two_right)
  ImageView advTwoRightImg;
  @BindView(R.id.iv_user_head)
  CircleImageView imgUserHead;
  @BindView(R.id.tv_user_name)
  TextView txtUserName;
  @BindView(R.id.tv_user_level)
  TextView txtUserLevel;
  @BindView(R.id.tv_user_flower)
  TextView txtFlowerCount;
  @BindView(R.id.tv_user_rainbow)
  TextView txtRainbowCount;
  @BindView(R.id.tv_user_juan)
  TextView txtQuanCount;
  @BindView(R.id.txt_basket_endtime)
  TextView txtBasketEndTimeCount;
  @BindView(R.id.tv_notice_content)
  MarqueTextView txtNotice;
  @BindView(R.id.rechargeshop_main_noticell)
  RelativeLayout llNotice;
  @BindView(R.id.flower_txt)
  TextView txtFlower;
  @BindView(R.id.basket_txt)
  TextView txtBasket;
  @BindView(R.id.other_txt)
  TextView txtOther;
  @BindView(R.id.rechargeshop_main_recycleview)
  RecyclerView recyclerViewMain;
  @BindView(R.id.ticket_txt)
  TextView txtTicket;
  @BindView(R.id.rechargeshop_loading)
  View rechargeshopLoading;
  @BindView(R.id.rechargeshop_main_choosetab_ll)
  LinearLayout chooseTabLL;
  @BindView(R.id.rechargeshop_choosetab_ticket_ll)
  LinearLayout chooseTabTicketLL;
  @BindView(R.id.basket_img_new)
  ImageView imgBasketNew;
  /**
   * Created in initRecyclerView, so it is null until init has run; most callbacks check it before
   * use.
   */
  RechargeShopMainAdapter adapter;
  private RechargeShopPresenter presenter;
  /**
   * Per-tab goods and pay-way lists; loadShopData replaces them with presenter results, and the
   * empty lists created in onCreate keep size checks that run before init from hitting null.
   */
  List<GoodsItem> flowerItems;
  List<GoodsItem> otherItems;
  List<DWebConfig.GoodsBean> basketGoods;
  List<GoodsTab> flowerTabs;
  List<GoodsTab> otherTabs;
  List<GoodsTab> basketTabs;
  List<GoodsTab> extraTabs;
  /**
   * Last share dialog opened by startGiveFriend; onResume hides its progress indicator when the
   * screen comes back.
   */
  ShareDialog giveFriendTask;
  /**
   * Goods that startPayment, fillPaySuccessInfo and isAllowedGoods act on; each adapter callback
   * and refreshPayState overwrite it, and it can be null when findGoodsById finds no match.
   */
  private DWebConfig.GoodsBean selectedGoods;
  private ProgressDialog progressDialog;
  /**
   * Count of the current purchase; onPayClickInternal fills it for tabs 0 and 2, createOrderAndPay
   * overwrites it, and startYiBaoPay sends it as good_num.
   */
  private int buyCount;
  /**
   * payeeUid is reset to the logged-in uid by refreshPayState and becomes a friend's uid after
   * showPayeeCheckResult; orderId keeps the last order id returned for the YiBao flow.
   */
  private String payeeUid = "", friendNick = "", orderId = "";
  /**
   * Read from the is_refresh intent extra; when true, init also loads share info and showPayeeInfo
   * drops the payee uid.
   */
  private boolean isRefresh = false;
  /**
   * finishpagesHow stops openPayFinishPage from starting a second finish page until result 1824
   * comes back; nickChecked is true only after the friend's nickname has been verified.
   */
  boolean finishpagesHow = false, nickChecked = false;
  /**
   * Coupon passed with flower orders; refreshPayState and showVoucherList default it to the first
   * coupon, and several paths zero it when no coupon applies.
   */
  private int couponValue = 0, couponNum = 0;
  private String noticeUrl = "";
  /**
   * Index of the active tab, 0 to 3; it indexes payAmounts, selects the adapter mode and decides
   * which callback branches run.
   */
  int selectedTab = 0;
  private int goodsPos = 0;//选中物品 百宝袋有两种商品
  /**
   * backFlag is 1 when onCreate is restored from a bundle saved by onSaveInstanceState; giveNum is
   * the bonus of the chosen first-charge welfare item, sent as giveCoin when chargeMode is 2.
   */
  private int backFlag = 0, giveNum = 0;
  /**
   * Slots 1 and 3 hold goods price / 100, so a price of 3000 is stored as 30; updatePayPrice
   * multiplies the slot by the gift count when a gift mode is active.
   */
  private int[] payAmounts = new int[4];//充值，百宝袋，赠与，兑换券
  /**
   * Preference store for the pay type last passed to startPayment; refreshPayState restores it as
   * the default for the next purchase.
   */
  private PrefsHelper payTypeStore;
  /**
   * Filled by showShopPictures; onClick opens the linkUrl of item 0 or item 1 depending on which
   * banner image was tapped.
   */
  private List<AdvertItem> adverts = new ArrayList<>();
  /**
   * Set false by updatePayPrice when pay type 4 lacks enough rainbow; onPayClickInternal then does
   * nothing.
   */
  private boolean canPay = true;//可支付

  /**
   * updatePayTypeFlags writes the same index into all four slots, mapping payType 2→0, 1→1, 10→2
   * and 4→3.
   */
  private int[] payTypeFlags = new int[] { 0, 0, 0, 0 };//各标签页选中的支付方式下标

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The is_back flag is written only by onSaveInstanceState, so a fresh start keeps backFlag at
    // 0.
    if (savedInstanceState != null) {
      backFlag = savedInstanceState.getInt("is_back", 0);
    }
    overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);

    // Inflates into contentLayout provided by the base activity; the views exist only after this
    // call.
    View rootView =
        getLayoutInflater().inflate(R.layout.rechargeshop_main_activity, contentLayout);
    rootLayout = (RelativeLayout) rootView.findViewById(R.id.rechargeshop_main_ll);
    // Binding must follow the inflate, because every view is looked up as required and binding
    // fails if an id is missing.
    ButterKnife.bind(this);
    setTitle(ResourceHelper.getString2(R.string.game_shop));
    titleView.setTextSize(18);

    // Needs rechargeshopLoading, so it has to run after ButterKnife.bind.
    initLoadingView();
    presenter = new RechargeShopPresenter();
    presenter.bindView(this);
    flowerItems = new ArrayList<>();
    otherItems = new ArrayList<>();
    basketGoods = new ArrayList<>();
    flowerTabs = new ArrayList<>();
    extraTabs = new ArrayList<>();
    otherTabs = new ArrayList<>();
    basketTabs = new ArrayList<>();
    otherGoods = new ArrayList<>();
    ticketGoodsList = new ArrayList<>();
    ticketTabs = new ArrayList<>();
    // The same preference name and key are read in refreshPayState and written in startPayment.
    payTypeStore = new PrefsHelper(MyApplication.appContext, "pay_type_key");
    // This class runs init from showLoveNameStatus, so shop lists, the adapter and pay state are
    // built only once that presenter callback arrives.
    presenter.loadBasket();
  }

  @Override
  protected void init() {
    super.init();

    // Must come before readIntentTab, which checks chosenPos against these list sizes, and before
    // initRecyclerView, which hands these lists to the adapter.
    loadShopData();
    isRefresh = getIntent().getBooleanExtra("is_refresh", false);
    readIntentTab();
    // The adapter does not exist yet, so only the tab labels change and no pay state is
    // recomputed.
    refreshTabStyles(false);
    // fromPayment false skips the post-payment branch but still runs refreshPayState, which sets
    // defaults for payType, payAmounts and selectedGoods; its flag update is skipped while the
    // adapter is null.
    refreshUserInfo("", false, "");
    // Built after refreshUserInfo so the adapter starts with the tab and position already decided.
    initRecyclerView();
    presenter.loadBasketGoods();
    presenter.loadPayInfo("", false);
    presenter.loadVipInfo();
    presenter.loadFirstCharge("", true);
    if (isRefresh) {
      presenter.loadShareInfo(null);
    }
    presenter.loadAccountInfo();
  }



  /**
   * 跳转到充值页面的tab
   */
  private void readIntentTab() {
    // Only the values flower, basket, others and tickets change the tab; any other value keeps the
    // current selectedTab.
    String tabSelectStr = getIntent().getStringExtra("tab");
    // -1 means no item is preselected; any value the intent supplies is range-checked below.
    chosenPos = getIntent().getIntExtra("choosePos", -1);
    if (!TextUtils.isEmpty(tabSelectStr)) {
      if (tabSelectStr.equals("flower")) {
        selectedTab = 0;
      } else if (tabSelectStr.equals("basket")) {
        selectedTab = 1;
      } else if (tabSelectStr.equals("others") && txtOther.getVisibility() == View.VISIBLE) {
        selectedTab = 2;
      } else if (tabSelectStr.equals("tickets") && txtTicket.getVisibility() == View.VISIBLE) {
        selectedTab = 3;
      }
    }
    // Clears a preselection that is out of range for the chosen tab, e.g. tab basket with
    // choosePos 5 and three basket goods gives 5 >= 3, so chosenPos becomes -1.
    if (selectedTab == 0) {
      if (chosenPos >= flowerItems.size()) {
        chosenPos = -1;
      }
    } else if (selectedTab == 1) {
      if (chosenPos >= basketGoods.size()) {
        chosenPos = -1;
      }
    } else if (selectedTab == 2) {
      if (chosenPos >= otherItems.size()) {
        chosenPos = -1;
      }
    } else if (selectedTab == 3) {
      if (chosenPos >= ticketGoodsList.size()) {
        chosenPos = -1;
      }
    }
    // Any negative position, such as -7, is normalized to -1.
    if (chosenPos <= -1) {
      chosenPos = -1;
    }
  }



  private void loadShopData() {
    // The presenter is created in onCreate, so this guard only matters if init runs before that.
    if (null == presenter)
      return;
    flowerItems = presenter.createRechargeItems(0);
    otherItems = presenter.createRechargeItems(2);
    basketGoods = presenter.getRechargeGoods();
    otherGoods = presenter.getDefaultGoods();
    // Built from shopConfig, which showLoveNameStatus sets just before calling init and which may
    // be null.
    ticketGoodsList = presenter.toGoodsList(shopConfig);
    flowerTabs = presenter.createPayWays(0);
    otherTabs = presenter.createPayWays(2);
    basketTabs = presenter.createPayWays(1);
    extraTabs = presenter.createPayWays(4);
    ticketTabs = presenter.createPayWays(3);
    // Stops at the first goods with id 13013; when found, the new-item badge on the basket tab is
    // shown. The flag is never reset here, so the badge stays once shown.
    for (int i = 0; i < basketGoods.size(); i++) {
      if (basketGoods.get(i).goodsId.equals("13013")) {
        hasBasket7Day = true;
        break;
      }
    }
    if (hasBasket7Day) {
      imgBasketNew.setVisibility(View.VISIBLE);
    }
  }

  private void initRecyclerView() {
    // Scrolling is left to the outer mScrollView; the list itself does not scroll.
    recyclerViewMain.setNestedScrollingEnabled(false);
    recyclerViewMain.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
    layoutManager.setSmoothScrollbarEnabled(true);

    recyclerViewMain.setLayoutManager(layoutManager);
    ((SimpleItemAnimator) recyclerViewMain.getItemAnimator()).setSupportsChangeAnimations(false);
    // The adapter receives the same list objects this activity holds, along with the current tab.
    adapter =
        new RechargeShopMainAdapter(selectedTab, flowerItems, otherItems, basketGoods, flowerTabs,
            otherTabs, basketTabs, extraTabs, otherGoods, ticketGoodsList, ticketTabs);
    adapter.setListener(this);
    // Applies the preselection that readIntentTab validated.
    adapter.setSelectedIndex(chosenPos);
    adapter.setTips(tabConfig);
    recyclerViewMain.setAdapter(adapter);
    // Pushes the pay-type flags that refreshPayState could not send earlier because the adapter
    // was still null.
    updatePayTypeFlags();
    this.mScrollView.setScrollListener(new BCScrollViewNestOut.ScrollListener() {
      @Override
      public void onScrolled(int scrollY) {
        // Any scroll offset above 0 closes the soft keyboard, e.g. while the friend nickname field
        // is being edited.
        if (scrollY > 0) {
          hideKeyboard();
        }
      }
    });
  }

  private void updatePayPrice(int payCount) {
    if (null == txtPayCount)
      return;
    // Pay type 4 is the rainbow balance; when ShopUtils reports too little rainbow, the button
    // turns grey and canPay is false, but the price is still shown. The check uses the unit amount
    // before the gift count is applied.
    if (!ShopUtils.hasEnoughRainbow(payCount) && payType == 4) {
      canPay = false;
      txtPayBtm.setBackgroundResource(R.color.border_color_DCDCDC);
    } else {
      canPay = true;
      // A zero amount shows price 0 with a grey button and returns; onPayClickInternal separately
      // refuses zero amounts on tabs 0 and 2.
      if (payCount == 0) {
        txtPayCount.setText(
            ResourceHelper.getString2(R.string.payprice).replace("{$price}", "0"));
        txtPayBtm.setBackgroundResource(R.color.border_color_DCDCDC);
        return;
      }
      txtPayBtm.setBackgroundResource(R.color.color_orange_F66F0C);
    }

    // Gift modes multiply the unit amount by the count, e.g. a basket unit of 30 with subMode 1
    // and basketCount 3 shows 90; with subMode 0 the count is not applied.
    if (selectedTab == 1 && subMode != 0) {
      payCount *= basketCount;
    } else if(selectedTab == 3 && ticketMode != 0){
      payCount *= ticketCount;
    }

    // The string resource contains a {$price} placeholder that is replaced with the computed
    // total.
    txtPayCount.setText(
        ResourceHelper.getString2(R.string.payprice).replace("{$price}", "" + payCount));
  }


  /**
   * Resets all four labels to the inactive look, then highlights selectedTab and switches the
   * adapter to that tab's mode; with refreshPay true, it also recomputes the defaults for the new
   * tab through refreshPayState.
   */
  private void refreshTabStyles(boolean refreshPay){
    txtFlower.setBackgroundResource(R.color.white);
    txtBasket.setBackgroundResource(R.color.white);
    txtOther.setBackgroundResource(R.color.white);
    txtTicket.setBackgroundResource(R.color.white);

    txtFlower.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
    txtBasket.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
    txtOther.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
    txtTicket.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));

    if (selectedTab == 0) {
      txtFlower.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
      txtFlower.setBackgroundResource(R.drawable.xml_vote_send_score_background_one);
      if (adapter != null)
        adapter.setMode(0);
    } else if (selectedTab == 1) {
      txtBasket.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
      txtBasket.setBackgroundResource(R.drawable.xml_vote_send_score_background_one);
      if (adapter != null)
        adapter.setMode(1);
    } else if (selectedTab == 2) {
      txtOther.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
      txtOther.setBackgroundResource(R.drawable.xml_vote_send_score_background_one);
      if (adapter != null)
        adapter.setMode(2);
    } else if (selectedTab == 3) {
      txtTicket.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
      txtTicket.setBackgroundResource(R.drawable.xml_vote_send_score_background_one);
      if (adapter != null)
        adapter.setMode(3);
    }

    if (refreshPay) {
      refreshPayState();
    }
  }

  /**
   * Basket own-purchase path from onPayClickInternal; the loading dialog was already shown by the
   * caller.
   */
  private void submitPresenterPay() {
    presenter.loadOrderStatus();
  }



  @Override
  public void showShopPictures(List<AdvertItem> picList) {
    // Two or more pictures use the two-slot banner with the first two; exactly one uses the single
    // banner; an empty list replaces adverts but shows nothing, and null leaves everything as it
    // was. Banners are only ever made visible here.
    if (picList != null) {
      adverts = picList;
      if (picList.size() >= 2) {
        advTwoLL.setVisibility(View.VISIBLE);
        ImageLoad.getInstance()
            .loadImage(this, 7, picList.get(0).imageUrl, advTwoLeftImg, true);
        ImageLoad.getInstance()
            .loadImage(this, 7, picList.get(1).imageUrl, advTwoRightImg, true);
      } else if (picList.size() == 1) {
        advOneLL.setVisibility(View.VISIBLE);
        ImageLoad.getInstance()
            .loadImage(this, 0, picList.get(0).imageUrl, advOneImg, true);
      }
    }
  }

  @Override
  public void showBasket(BasketFlower basketFlower) {
    cancelLoadingDialog();
    if (basketFlower != null && basketFlower.info != null) {
      new ConfirmPopup(this, basketFlower.info.message,
          ResourceHelper.getString2(R.string.cancel),
          ResourceHelper.getString2(R.string.dub_buy_sure))
          .setListener(new ConfirmPopup.ConfirmListener() {
            @Override
            public void onGiveUp() {
            }

            @Override
            public void onGoToReal() {
              setRealNameStatus(1);
              presenter.loadBalance(1);
            }
          });
    }
  }

  @Override
  public void showBuyResult(int result, int buyCount) {
    cancelLoadingDialog();
    if (result != 1) {
      new PayFailurePopup(this, buyCount);
    } else {
      // checkGoodsNotNull returns true when selectedGoods is missing, after showing a message, so
      // the purchase stops.
      if (checkGoodsNotNull()) {
        return;
      }
      if (null == MyApplication.userData || null == MyApplication.userData.login) {
        return;
      }
      // 弹出赠送好友提示
      if (buyCount == 1) {
        if (basketCount > 0 && subMode != 0) {
          new FriendGiftPopup(this, subMode, basketCount,
              new FriendGiftPopup.FriendGiftListener() {
                @Override
                public void onSure() {
                  payMode = 9;
                  startPayment(payType, 0, basketCount, MyApplication.userData.login.uid, 0, 0, 0);
                }
              });
        } else {
          startPayment(payType, 0, 1, MyApplication.userData.login.uid, 0, 0, 0);
        }
        return;
      } else if (ticketCount > 0 && ticketMode != 0) {
        payMode = 9;
        new FriendGiftPopup(this, 4, ticketCount, new FriendGiftPopup.FriendGiftListener() {
          @Override
          public void onSure() {
            startPayment(payType, 0, ticketCount, MyApplication.userData.login.uid, 0, 0, 0);
          }
        });
        return;
      }
      // Any other successful result buys one unit for the logged-in user.
      startPayment(payType, 0, 1, MyApplication.userData.login.uid, 0, 0, 0);
    }
  }

  @Override
  public void showToast(String msg) {
    cancelLoadingDialog();
    showMsg(msg);
  }

  @Override
  public void showBasketCount(int result) {
    cancelLoadingDialog();
    dismissProgressDialog();
  }

  @Override
  public void showTipsWithCode(String msg, int code) {
    ToastHelper.showToast(this, msg);
    cancelLoadingDialog();
    dismissProgressDialog();
  }

  @Override
  public void showPayeeInfo(String payeeUid, String payeeName) {
    // The payee uid is kept only for goods accepted by isAllowedGoods outside refresh mode;
    // otherwise an empty uid is passed. Both paths run the post-payment branch of refreshUserInfo.
    if (isAllowedGoods() && !isRefresh && !TextUtils.isEmpty(payeeUid)) {
      refreshUserInfo(payeeUid, true, payeeName);
    } else {
      refreshUserInfo("", true, payeeName);
    }
  }

  /**
   * Also used as the payment-finished entry point: the Alipay finish callback passes a success
   * message in the payeeUid slot and a share id as payeeName.
   */
  public void refreshWithPayInfo(String payeeUid, String payeeName) {
    this.refreshUserInfo(payeeUid, true, payeeName);
  }

  /**
   * 优惠券为0，不显示
   */
  @Override
  public void setPayeeVerified(String payeeUid, boolean isFollowed) {
    if (adapter != null)
      adapter.setShowQuan(false);
    couponNum = 0;
    couponValue = 0;
    if (txtQuanCount != null)
      txtQuanCount.setVisibility(View.GONE);
  }

  /**
   * Last voucher response; refreshPayState, selectFlowerGoods and onMoreRequested read its coupon
   * list.
   */
  private RechargeInfo voucherInfo;
  /**
   * Tips from the basket configuration, set in showLoveNameStatus and passed to the adapter in
   * initRecyclerView.
   */
  BasketData.TipsPair tabConfig;

  @Override
  public void showVoucherList(RechargeInfo rechargeInfo, String title, boolean isShow) {
    voucherInfo = rechargeInfo;
    // A status other than 1 stores the response but changes neither the coupon fields nor the
    // badge.
    if (rechargeInfo.getStatus() == 1) {
      if (rechargeInfo.getCouponCount() > 0) {
        if (adapter != null)
          adapter.setShopData(voucherInfo);
        if (rechargeInfo.getCoupons() != null && rechargeInfo.getCoupons().size() > 0) {
          // The first coupon becomes the default applied to flower orders.
          couponNum = rechargeInfo.getCoupons().get(0).getCouponNum();
          couponValue = rechargeInfo.getCoupons().get(0).getCouponValue();
        }
        txtQuanCount.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.quan);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first; here the
        // icon is 15dp square.
        drawable.setBounds(0, 0, DensityUtil2.dip2px(this, 15),
            DensityUtil2.dip2px(this, 15));
        txtQuanCount.setCompoundDrawables(drawable, null, null, null);
        txtQuanCount.setText(String.valueOf(rechargeInfo.getCouponCount()));
      } else {
        if (adapter != null)
          adapter.setShowQuan(false);
        couponNum = 0;
        couponValue = 0;
        if (txtQuanCount != null)
          txtQuanCount.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void showFirstChargeEntry(FirstChargeEntry firstChargeEntry) {
    // The notice bar gets its 34dp height, text and link only when the entry has both a URL and
    // content; otherwise the bar keeps its layout size and a tap does nothing.
    if (!TextUtils.isEmpty(firstChargeEntry.getUrl())
        && !TextUtils.isEmpty(firstChargeEntry.getContent())) {
      txtNotice.setText(firstChargeEntry.getContent());
      RelativeLayout.LayoutParams layoutParams =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              DensityUtil2.dip2px(this, 34));
      llNotice.setLayoutParams(layoutParams);
      noticeUrl = firstChargeEntry.getUrl();
    }
  }

  @Override
  public void onFollowChanged() {
  }

  @Override
  public void showMallTips(AccountInfo accountInfo) {
    if (adapter != null)
      adapter.setPrompt(accountInfo);
  }

  @Override
  public void showLoadingDialog() {
    // loadingDialog stays null until setRealNameStatus creates it, so showing before that does
    // nothing.
    if (null != loadingDialog && !loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  @Override
  public void cancelLoadingDialog() {
    if (null != loadingDialog && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void showMsg(String msg) {
    ToastHelper.showToast(this, msg);
  }

  private ProgressDialogHelper loadingDialog;

  @Override
  public void setRealNameStatus(int currentState) {
    if (loadingDialog != null) {
      loadingDialog = null;
    }
    loadingDialog =
        new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
    loadingDialog.setMessage(getDialogMessage(currentState));
    loadingDialog.setCancelable(false);
    loadingDialog.setCanceledOnTouchOutside(false);
  }

  @Override
  public void showPayeeCheckResult(OrderDetail detail) {
    // A null detail only closes the loading dialog, and so does a null adapter, which returns
    // before the payee is stored.
    cancelLoadingDialog();
    if (null != detail) {
      try {
        if (null == adapter)
          return;
        // Stores the verified friend, marks the nickname as verified in the adapter and redraws
        // the first adapter row before showing the payee details popup.
        payeeUid = detail.getUid();
        friendNick = detail.getNickName();
        nickChecked = true;
        adapter.nickNameVerified = true;
        adapter.nickNameFocused = false;
        adapter.notifyItemChanged(0);
        LayoutInflater inflater = LayoutInflater.from(this);
        new ApopPaymentFriendMessage(this, inflater, detail).show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }



  @Override
  public void hideLoading() {
    cancelLoadingDialog();
    // Closing the loading dialog here is paired with the wrong-nickname message.
    showMsg(ResourceHelper.getString2(R.string.shop_choice_recharge_nicknamewrong));
  }

  /**
   * Maps a dialog state to a string resource: 1, 2 and 0 each have their own text, and any other
   * value falls back to a generic message.
   */
  private String getDialogMessage(int currentState) {
    String message;
    switch (currentState) {
      case 1:
        message = ResourceHelper.getString2(R.string.get_info_message);
        break;
      case 2:
        message = ResourceHelper.getString2(R.string.order_creat);
        break;
      case 0:
        message = ResourceHelper.getString2(R.string.get_basket_real_info);
        break;
      default:
        message = ResourceHelper.getString2(R.string.operating);
        break;
    }
    return message;
  }

  private void showProgressDialog() {
    // The themed constructor is used only on API 21 and above; older devices get the default
    // ProgressDialog look.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      progressDialog = new ProgressDialog(this, R.style.App_Progress_dialog_Theme);
    } else {
      progressDialog = new ProgressDialog(this);
    }
    progressDialog.setMessage(ResourceHelper.getString2(R.string.order_creat));
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  private void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.cancel();
    }
  }

  /**
   * Rainbow pay path (payType 4). It assumes MyApplication.userData is non-null, which
   * onPayClickInternal checks first, and rejects a missing login, an empty goods id or a negative
   * product level with a user-info error.
   */
  private void requestPay(String goodsId, int count) {
    if (null == MyApplication.userData.login
        || TextUtils.isEmpty(goodsId)
        || ShopUtils.getProductLevel(goodsId) < 0) {
      showMsg(ResourceHelper.getString2(R.string.user_info_error));
      return;
    }
    showProgressDialog();
    // Product level 7 orders with type 0 and an empty goods id; otherwise gift modes send the
    // count and payMode, and own purchases send count 0.
    if (ShopUtils.getProductLevel(goodsId) == 7) {
      presenter.createOrder(0, count, "", couponValue, couponNum, 0);
    } else {
      if (subMode != 0) {
        presenter.createOrder(1, count, goodsId, couponValue, couponNum, payMode);
      } else {
        presenter.createOrder(1, 0, goodsId, couponValue, couponNum, 0);
      }
    }
  }

  /**
   * Linear search of the web config goods by id; returns null when the config is missing (after a
   * network toast), empty or has no match.
   */
  public DWebConfig.GoodsBean findGoodsById(String goodsId) {
    if (MyApplication.webConfig == null) {
      ToastHelper.showToast(this, ResourceHelper.getString2(R.string.network_abnormal));
    } else if (MyApplication.webConfig.goods != null && !MyApplication.webConfig.goods.isEmpty()) {
      for (DWebConfig.GoodsBean goodsBean : MyApplication.webConfig.goods) {
        if (goodsBean.goodsId.equals(goodsId)) {
          return goodsBean;
        }
      }
    }
    return null;
  }

  /**
   * The ternary's else branch is the whole || chain, so a null selection gives false, and
   * otherwise the result is true for the seven fixed ids or any id found in ticketGoodsList.
   */
  private boolean isAllowedGoods() {
    boolean b = false;
    if (ticketGoodsList != null && ticketGoodsList.size() > 0) {
      for (int i = 0; i < ticketGoodsList.size(); i++) {
        if (selectedGoods != null && ticketGoodsList.get(i).goodsId.equals(selectedGoods.goodsId)) {
          b = true;
          break;
        }
      }
    }
    return selectedGoods == null ? false : selectedGoods.goodsId.equals("13001")
        || selectedGoods.goodsId.equals("13003")
        || selectedGoods.goodsId.equals("13006")
        || selectedGoods.goodsId.equals("13007")
        || selectedGoods.goodsId.equals("13008")
        || selectedGoods.goodsId.equals("13009")
        || selectedGoods.goodsId.equals("13013")
        || b;
  }

  /**
   * 百宝袋购买成功提示弹窗
   */
  private void showBasketSuccess(String info) {
    new PopBuyBasketSuccess(this, info).show();
  }

  private void startPayment(int payType, int buyType, int buyCount, String payeeUid,
                            int verifyState, int accountState, int realname) {
    // A missing connection stops the purchase before anything is tracked or filled in.
    if (!NetworkUtil.isConnected(this)) {
      showMsg(ResourceHelper.getString2(R.string.network_abnormal));
      return;
    }
    // A zero or negative count is rejected with a message, so no order is started for it.
    if (buyCount <= 0) {
      showMsg(ResourceHelper.getString2(R.string.charge_count_not_zero));
      return;
    }
    // Wrapped in try so an analytics failure cannot stop the payment.
    try {
      SensorsTracker.trackBuyCoin(this, "", selectedGoods.price * buyCount, payType, buyCount, selectedGoods.goodsId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Filled before dispatch so any later callback that opens PayFinishPage finds the title and
    // gift list ready.
    fillPaySuccessInfo(buyType, buyCount, accountState, verifyState);
    // payType 1 uses AlipayClient, 2 WeichatOrder, 10 PaymentStarter, 3 the YiBao order flow and 4
    // requestPay; any other value starts nothing but is still saved below.
    switch (payType) {
      case 1:
        AlipayClient alipayClient = new AlipayClient(this, buyType,
            selectedGoods.name
            , selectedGoods.desc
            , selectedGoods.price
            , selectedGoods.goodsId, buyCount, payeeUid, verifyState, accountState, giveCoin,
            payMode, 0, 0, 0, realname, "");
        alipayClient.alipayCientPay();
        alipayClient.setOnFinish(new AlipayClient.OnFinish() {
          @Override
          public void isOnFinish(QueryOrderBean queryOrderBean) {
            try {
              // On finish, the success text (or a default string) and the share id are passed on
              // to refreshWithPayInfo, which treats them as message and payee name.
              if (queryOrderBean.getData() != null) {
                String message = queryOrderBean.getData().getSuccessInfo();
                String payeeName = "";
                if (queryOrderBean.getData().getInfoBean() != null && !TextUtils.isEmpty(
                    queryOrderBean.getData().getInfoBean().getShareId())) {
                  payeeName = queryOrderBean.getData().getInfoBean().getShareId();
                }
                if (TextUtils.isEmpty(message)) {
                  message =
                      ResourceHelper.getString2(R.string.buy_game_tip7);
                }

                refreshWithPayInfo(message, payeeName);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void isOnFail(String payType, String s) {

          }
        });
        break;
      case 2:
        WeichatOrder weichatOrder = new WeichatOrder(this);
        weichatOrder.createOrder(selectedGoods.goodsId, selectedGoods.name
            , selectedGoods.desc
            , selectedGoods.price, buyCount, buyType, payeeUid, verifyState, accountState,
            giveCoin, payMode, 0, 0, 0, realname, "");
        break;
      case 10:
        PaymentStarter paymentStarter = new PaymentStarter(this);
        paymentStarter.pay(selectedGoods.goodsId, selectedGoods.name, selectedGoods.desc,
            selectedGoods.price, buyCount, buyType, payeeUid, verifyState, accountState, giveCoin,
            payMode, 0, 0, 0, realname, "");
        break;
      case 3:
        createOrderAndPay(payeeUid, buyType, buyCount);
        break;
      case 4:
        requestPay(selectedGoods.goodsId, buyCount);
        break;
    }
    // Stores the type as a decimal string; refreshPayState parses it back with Integer.valueOf.
    if (payTypeStore != null) {
      payTypeStore.putString("pay_type_value", String.valueOf(payType));
      payTypeStore.commit2();
    }
  }

  public void createOrderAndPay(final String payeeUid, final int buyType, int buyCount) {
    // Saved so startYiBaoPay can send it as good_num once the order number arrives.
    this.buyCount = buyCount;
    OrderCreator orderCreator = new OrderCreator(this);
    orderCreator.createOrder(payeeUid, selectedGoods.goodsId,
        StringUtil.formatCount(buyCount),
        ShopUtils.getPayType(selectedGoods.goodsId, buyType),
        "4",
        couponValue,
        couponNum, 0, 0, 0, 0, 0, 0, "").setCallback(new OrderCallback() {
      @Override
      public void onGetOrderNumber(OrderNumber orderNumber) {
        startYiBaoPay(payeeUid, buyType, orderNumber);
      }

      @Override
      public void onGetOrderNumberFail(int errorCode, String s) {

      }
    });
  }

  /**
   * 易宝支付
   */
  public void startYiBaoPay(String payeeUid, int buyType, OrderNumber orderNumber) {
    // Packs the goods and order into a JSON string extra and starts YiBaoPayActivity with request
    // code 0, whose result is handled in onActivityResult.
    Intent intent = new Intent(this, YiBaoPayActivity.class);
    JSONObject jsonObject = new JSONObject();
    intent.putExtra("coin_type", buyType + "");
    intent.putExtra("payee_uid", payeeUid);
    orderId = orderNumber.orderId;

    try {
      // For buyType 1 the name on selectedGoods itself is overwritten with the rainbow-charge
      // string before it is sent.
      if (buyType == 1) {
        selectedGoods.name = ResourceHelper.getString2(R.string.revision_shop_rainbow_charge);
        jsonObject.put("good_name",selectedGoods.name);
      } else {
        jsonObject.put("good_name",selectedGoods.name);
      }
      jsonObject.put("good_descmin", selectedGoods.desc);
      // The price comes from the created order, not from selectedGoods.price.
      jsonObject.put("price", orderNumber.goodsPrice);
      jsonObject.put("good_id", selectedGoods.goodsId);
      jsonObject.put("good_num", buyCount);
      jsonObject.put("order_id", orderNumber.orderId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    intent.putExtra("good_info", jsonObject.toString());
    startActivityForResult(intent, 0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 0 with result 1 is the YiBao screen reporting back; it triggers the post-payment
    // refresh with no message.
    if (requestCode == 0 && resultCode == 1) {
      refreshWithPayInfo("", "");
      return;
    }
    // 1824 is the request code used by openPayFinishPage; clearing the flag and the info lets the
    // next payment open a finish page again.
    if (requestCode == 1824) {
      finishpagesHow = false;
      paySuccessInfo = new PaySucessInfo();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (null != presenter) {
      presenter.detachView();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Matches the slide-in transition set in onCreate with the reverse slide-out.
    overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
  }

  @Override
  @OnClick({ R.id.tv_one_adver, R.id.tv_two_left, R.id.tv_two_right,
      R.id.rechargeshop_pay_btm_txt, R.id.tv_user_juan, R.id.rechargeshop_main_noticell,
      R.id.flower_txt, R.id.basket_txt, R.id.other_txt, R.id.ticket_txt })
  @SensorsDataInstrumented
  public void onClick(View view) {
    // The single banner and the left banner both open adverts item 0, and the right banner opens
    // item 1; each needs a non-empty linkUrl.
    if (view.getId() == R.id.tv_one_adver) {
      if (adverts != null && adverts.size() > 0 && !TextUtils.isEmpty(adverts.get(0).linkUrl)) {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle",
            new TranBundleData(2, adverts.get(0).linkUrl,
                ResourceHelper.getString2(com.cjj.R.string.app_name)));
        intent.putExtras(bundle);
        startActivity(intent);
      }
    } else if (view.getId() == R.id.tv_two_left) {
      if (adverts != null && adverts.size() > 0 && !TextUtils.isEmpty(adverts.get(0).linkUrl)) {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle",
            new TranBundleData(2, adverts.get(0).linkUrl,
                ResourceHelper.getString2(com.cjj.R.string.app_name)));
        intent.putExtras(bundle);
        startActivity(intent);
      }
    } else if (view.getId() == R.id.tv_two_right) {
      if (adverts != null && adverts.size() > 1 && !TextUtils.isEmpty(adverts.get(1).linkUrl)) {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle",
            new TranBundleData(2, adverts.get(1).linkUrl,
                ResourceHelper.getString2(com.cjj.R.string.app_name)));
        intent.putExtras(bundle);
        startActivity(intent);
      }
    } else if (view.getId() == R.id.rechargeshop_pay_btm_txt) {
      // Pay button; all purchase logic is in onPayClickInternal.
      onPayClickInternal();
    } else if (view.getId() == R.id.tv_user_juan) {
      startActivity(new Intent(this, GiftCouponsActivity.class));
    } else if (view.getId() == R.id.rechargeshop_main_noticell) {
      // With no notice URL this branch returns early, so it reports the click to the tracker
      // itself, since the call at the end is skipped.
      if (TextUtils.isEmpty(noticeUrl)) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }
      Intent intent = new Intent(this, BaseWebActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("extra_bundle",
          new TranBundleData(2, noticeUrl, ResourceHelper.getStringRes(this, com.cjj.R.string.app_name)));
      bundle.putBoolean("is_need_share", false);
      intent.putExtras(bundle);
      startActivity(intent);
    } else if (view.getId() == R.id.flower_txt) {
      // The tab style and pay defaults are refreshed only when the tab actually changes, but the
      // selection and gift state below are reset on every tap, including a re-tap of the current
      // tab.
      if (selectedTab != 0) {
        selectedTab = 0;
        refreshTabStyles(true);
      }
      chosenPos = -1;
      basketCount = 0;
      subMode = 0;
      ticketCount = 0;
      ticketMode = 0;
      sendToFriend = false;
      nickChecked = false;
      friendNick = "";
      if (adapter != null)
        adapter.resetSelection(false, false);
      hideKeyboard();
      // A fresh PaySucessInfo keeps an empty title, so a later message does not open the finish
      // page with the old tab's data.
      paySuccessInfo = new PaySucessInfo();
    } else if (view.getId() == R.id.basket_txt) {
      if (selectedTab != 1) {
        selectedTab = 1;
        refreshTabStyles(true);
      }
      // Unlike the other tabs, the basket tab preselects position 1 and pushes it to the adapter.
      chosenPos = 1;
      basketCount = 0;
      subMode = 0;
      ticketCount = 0;
      ticketMode = 0;
      sendToFriend = false;
      nickChecked = false;
      friendNick = "";
      if (adapter != null) {
        adapter.setBasketTab(subMode);
        adapter.setSelectedIndex(chosenPos);
        adapter.resetSelection(false, true);
      }
      hideKeyboard();
      paySuccessInfo = new PaySucessInfo();
    } else if (view.getId() == R.id.other_txt) {
      if (selectedTab != 2) {
        selectedTab = 2;
        refreshTabStyles(true);
      }
      chosenPos = -1;
      basketCount = 0;
      subMode = 0;
      ticketCount = 0;
      ticketMode = 0;
      sendToFriend = false;
      nickChecked = false;
      friendNick = "";
      if (adapter != null)
        adapter.resetSelection(false, false);
      hideKeyboard();
      paySuccessInfo = new PaySucessInfo();
    } else if (view.getId() == R.id.ticket_txt) {
      if (selectedTab != 3) {
        selectedTab = 3;
        refreshTabStyles(true);
      }
      chosenPos = -1;
      basketCount = 0;
      ticketMode = 0;
      subMode = 0;
      sendToFriend = false;
      nickChecked = false;
      friendNick = "";
      if (adapter != null) {
        adapter.setTicketTab(ticketMode);
        adapter.resetSelection(false, false);
      }
      hideKeyboard();
      paySuccessInfo = new PaySucessInfo();
    }
    // Reports the click for every branch that reaches the end of the method.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(savedInstanceState, outPersistentState);
    // This is the PersistableBundle overload; onCreate reads the flag back as is_back.
    savedInstanceState.putInt("is_back", 1);
  }

  public void refreshUserInfo(String payeeUid, boolean fromPayment, String payeeName) {
    // Without a logged-in user nothing runs, not even refreshPayState.
    if (MyApplication.userData != null && MyApplication.userData.login != null) {
      final String userName = MyApplication.userData.login.nickName;
      txtUserName.setText(userName);
      ImageLoad.getInstance()
          .loadImage(this,
              3,
              MyApplication.userData.login.facePath,
              imgUserHead,
              DensityUtil2.dip2px(this, 8),
              true);
      String levelStr =
          ResourceHelper.getString2(R.string.dialog_paymentmessage_lv) + MyApplication.userData.login.tatolmoney;
      txtUserLevel.setText(levelStr);

      Drawable drawableFlower = ContextCompat.getDrawable(this, R.mipmap.user_flower);
      drawableFlower.setBounds(0, 0, DensityUtil2.dip2px(this, 15),
          DensityUtil2.dip2px(this, 15));
      txtFlowerCount.setCompoundDrawables(drawableFlower, null, null, null);
      txtFlowerCount.setText(MyApplication.userData.login.restFlowers);
      Drawable drawableRainbow = ContextCompat.getDrawable(this, R.mipmap.user_rainbow);
      drawableRainbow.setBounds(0, 0, DensityUtil2.dip2px(this, 15),
          DensityUtil2.dip2px(this, 15));
      txtRainbowCount.setCompoundDrawables(drawableRainbow, null, null, null);
      txtRainbowCount.setText(StringUtil.formatCount(MyApplication.userData.login.restRainbow));

      if (MyApplication.userData.login.flowerBasketTimeline == 0) {
        txtBasketEndTimeCount.setVisibility(View.GONE);
      } else {
        txtBasketEndTimeCount.setVisibility(View.VISIBLE);
        // The timeline is in seconds; multiplying by 1000L makes the product a long, so large
        // second counts do not overflow int.
        final long basketLongTime = MyApplication.userData.login.flowerBasketTimeline * 1000L;
        final String basketTime =
            new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(basketLongTime);
        // A remaining count of 0 or less shows the expired text in red, more than 7 shows the end
        // date in grey, and 1 to 7 shows the days left in orange, e.g. 3 replaces {$day} with 3.
        if (MyApplication.userData.login.flowersBasketRest <= 0) {
          txtBasketEndTimeCount.setTextColor(
              ResourceHelper.getColor2(R.color.text_color_E2374C));
          txtBasketEndTimeCount.setText(
              MessageFormat.format("{0} {1} {2}",
                  ResourceHelper.getString2(R.string.basket_have_out_of_time),
                  basketTime,
                  ResourceHelper.getString2(R.string.end_up_time)));
        } else if (MyApplication.userData.login.flowersBasketRest > 7) {
          txtBasketEndTimeCount.setTextColor(
              ResourceHelper.getColor2(R.color.text_color_8C8C8C));
          txtBasketEndTimeCount.setText(
              MessageFormat.format("{0} {1} {2}",
                  ResourceHelper.getString2(R.string.basket_finishtime),
                  basketTime,
                  ResourceHelper.getString2(R.string.basket_overtime)));
        } else {
          txtBasketEndTimeCount.setTextColor(
              ResourceHelper.getColor2(R.color.color_orange_F66F0C));
          txtBasketEndTimeCount.setText(
              ResourceHelper.getString2(R.string.basket_time_lower_seven)
                      .replace("{$day}",MyApplication.userData.login.flowersBasketRest+""));
        }
      }
      boolean isLive = false;
      if (fromPayment) {
        // Post-payment handling for tabs other than 0: dialogs close first, then either a gift
        // share dialog opens or the success message is handled.
        if (selectedTab != 0) {
          dismissProgressDialog();
          cancelLoadingDialog();
          // Basket gift with a payee name: subMode 1 opens the share dialog with isForever 0, 2
          // with 1 and any other value with 3; subMode is then set to 1 in both the activity and
          // the adapter.
          if (selectedTab == 1 && subMode != 0 && !TextUtils.isEmpty(payeeName)) {
            if (subMode == 1) {
              startGiveFriend(basketCount, payeeName, 0);
            } else if (subMode == 2) {
              startGiveFriend(basketCount, payeeName, 1);
            } else {
              startGiveFriend(basketCount, payeeName, 3);
            }
            subMode = 1;
            adapter.setBasketTab(subMode);
          } else {
            if (selectedTab == 3 && ticketMode != 0 && !TextUtils.isEmpty(payeeName)) {
              startGiveFriend(ticketCount, payeeName, 2);
            } else {
              // payeeUid holds the success message on this path. When a finish-page title exists,
              // the text from the first "有效期" through the first "日" becomes the page description;
              // otherwise the message is shown in the basket success popup.
              if (!TextUtils.isEmpty(payeeUid)) {
                if (!TextUtils.isEmpty(paySuccessInfo.payTitle)) {
                  if (payeeUid.contains("有效期")) {
                    int start = payeeUid.indexOf("有效期");
                    int end = payeeUid.indexOf("日") + 1;
                    paySuccessInfo.payDesc = payeeUid.subSequence(start, end).toString();
                  }
                  isLive = true;
                } else {
                  showBasketSuccess(payeeUid);
                }
              } else {
                if (!TextUtils.isEmpty(paySuccessInfo.payTitle)) {
                  isLive = true;
                }
              }
            }
          }
          // Gift counts are cleared; an own basket purchase gets position 1 preselected again, and
          // every other case only resets the adapter selection.
          basketCount = 0;
          ticketCount = 0;
          if (adapter != null) {
            if (selectedTab == 1 && subMode == 0) {
              chosenPos = 1;
              adapter.setSelectedIndex(chosenPos);
              adapter.resetSelection(sendToFriend, true);
            } else {
              adapter.resetSelection(sendToFriend, false);
            }
          }
          if (presenter != null) {
            presenter.loadPayInfo(payeeUid, false);
          }
        } else {
          if (adapter != null) {
            adapter.resetSelection(sendToFriend, false);
          }
          presenter.loadPayInfo(payeeUid, true);
        }
      }
      // Defaults are rebuilt on every logged-in call, and the finish page opens only after that
      // reset.
      refreshPayState();
      if (isLive) {
        openPayFinishPage();
      }
    }
  }

  /**
   * 需要对数据重置的一些状态
   */
  private void refreshPayState() {
    // Returns before touching any state if a list or the amount array is missing.
    if (payAmounts == null
        || flowerItems == null
        || basketGoods == null
        || otherItems == null
        || payAmounts.length < 4 || flowerItems.size() < 0 || basketGoods.size() < 0
        || otherItems.size() < 0) {
      return;
    }
    int ticketPrice = 0;
    // A stored type 4 is not reused on tabs 2 and 3, nor a stored 10 on tab 3; those cases and an
    // empty store fall back to 2. Otherwise the stored value is parsed as it is.
    String payTypeStr = payTypeStore.getString("pay_type_value", "");
    if (!TextUtils.isEmpty(payTypeStr)) {
      if (payTypeStr.equals(String.valueOf(4)) && selectedTab == 2
          || payTypeStr.equals(String.valueOf(4))
          && selectedTab == 3
          || payTypeStr.equals(String.valueOf(10))
          && selectedTab == 3) {
        payType = 2;
      } else {
        payType = Integer.valueOf(payTypeStr);
      }
    } else {
      payType = 2;
    }
    // Without welfare items, the flower amount is the first flower item's count, which requires
    // flowerItems to be non-empty; with welfare, the first unbought item is used and pay type 4
    // falls back to 2 on tab 0.
    if (welfareList.size() == 0) {
      chargeMode = 1;
      payAmounts[0] = flowerItems.get(0).count;
    } else {
      chargeMode = 2;
      selectFirstWelfare();
      if (payType == 4 && selectedTab == 0) {
        payType = 2;
      }
    }
    updatePayTypeFlags();
    couponNum = 0;
    couponValue = 0;
    if (voucherInfo != null && voucherInfo.getCoupons() != null && voucherInfo.getCoupons().size() > 0) {
      couponNum = voucherInfo.getCoupons().get(0).getCouponNum();
      couponValue = voucherInfo.getCoupons().get(0).getCouponValue();
    }
    goodsPos = 0;
    // This local shadows the basketCount field, which is left untouched; the basket amount is the
    // first basket goods price / 100, e.g. 3000 gives 30.
    int basketCount = 0;
    DWebConfig.GoodsBean goodsBean = null;
    if (basketGoods != null && basketGoods.size() > 0) {
      goodsBean = findGoodsById(basketGoods.get(0).goodsId);
      if (goodsBean != null)
        basketCount = goodsBean.price / 100;
    }
    payAmounts[1] = basketCount;
    payAmounts[2] = otherItems.get(0).count;
    // Slots 0 to 2 are set even without a login; the payee, the goods selection and slot 3 are
    // updated only for a logged-in user.
    if (null == MyApplication.userData) {
      return;
    }
    if (null == MyApplication.userData.login) {
      return;
    }
    payeeUid = MyApplication.userData.login.uid;
    friendNick = "";
    nickChecked = false;
    DWebConfig.GoodsBean ticketGoodsBean = null;
    if (ticketGoodsList != null && ticketGoodsList.size() > 0) {
      ticketGoodsBean = ticketGoodsList.get(0);
      if (ticketGoodsBean != null) {
        ticketPrice = ticketGoodsBean.price / 100;
      }
    }
    // The default goods follow the tab: the first basket goods for tab 1, the first ticket goods
    // for tab 3, and goods 13000 for tabs 0 and 2.
    if (selectedTab == 1) {
      if (goodsBean != null) {
        selectedGoods = goodsBean;
      }
    } else if (selectedTab == 3) {
      if (ticketGoodsBean != null) {
        selectedGoods = ticketGoodsBean;
      }
    } else {
      selectedGoods = findGoodsById("13000");
    }
    payAmounts[3] = ticketPrice;
    // Renders the price for the active tab from the slot that matches it.
    updatePayPrice(payAmounts[selectedTab]);
  }

  @Override
  public void onNickNameCheck(String nickName) {
    if (presenter != null) {
      // Creates the state-1 dialog and then shows it; the order matters because showLoadingDialog
      // does nothing while loadingDialog is null.
      presenter.loadOrderDetail(nickName);
      setRealNameStatus(1);
      showLoadingDialog();
      hideKeyboard();
    }
  }

  private void initLoadingView() {
    ((ProgressBar) rechargeshopLoading.findViewById(R.id.org_girl_loading__progressbar))
        .setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
  }

  @Override
  public void onFlowerPayChanged(int position, int couponIndex, int tabIndex) {
    // An out-of-range pay tab index ignores the whole event, so neither goods nor price change.
    if (flowerItems == null || flowerTabs == null || welfareList == null
        || tabIndex < 0 || tabIndex >= flowerTabs.size()) {
      return;
    }
    GoodsItem item;
    // Positions are 1-based. With no welfare items, position 1 maps to flowerItems[0]; with W
    // welfare items, positions 1 to W are welfare entries and flower items start at W + 2, e.g.
    // with W = 2, position 4 maps to flowerItems[0].
    if (welfareList.size() == 0 && flowerItems.size() > position - 1) {
      item = flowerItems.get(position - 1);
      selectFlowerGoods(couponIndex);
    } else if (position <= welfareList.size()) {
      // 首充福利商品
      ChargeWelfareData welfareData = welfareList.get(position - 1);
      // A welfare entry becomes an amount of price / 100 and a GoodsBean built from the welfare
      // data, which replaces selectedGoods.
      item = new GoodsItem(1, welfareData.getPrice() / 100, welfareData.desc);
      selectedGoods = new DWebConfig.GoodsBean(welfareData.name, welfareData.price, welfareData.desc,
          welfareData.shortDesc, welfareData.goodsId, welfareData.goodsId, 1, null);
      // An unbought welfare item (buy status 0) uses its bonus in chargeMode 2; otherwise
      // chargeMode 3 applies with no bonus and no coupon.
      if (welfareData.getBuyStatus() == 0) {
        giveNum = welfareData.giveNum;
        chargeMode = 2;
      } else {
        chargeMode = 3;
        giveNum = 0;
        couponNum = 0;
        couponValue = 0;
      }
    } else {
      item = flowerItems.size() > position - welfareList.size() - 2
          ? flowerItems.get(position - welfareList.size() - 2) : null;
      selectFlowerGoods(couponIndex);
    }
    payType = flowerTabs.get(tabIndex).id;
    // If the index falls past the flower list, item is null and the shown price and amount stay as
    // they were.
    if (item != null) {
      updatePayPrice(item.count);
      if (payAmounts != null && payAmounts.length >= 3) {
        payAmounts[0] = item.count;
      }
    }
  }

  /**
   * Switches to plain flower charging on goods 13000; a coupon index outside the voucher list
   * leaves the previous coupon values in place.
   */
  private void selectFlowerGoods(int position) {
    chargeMode = 1;
    selectedGoods = findGoodsById("13000");
    giveNum = 0;
    if (voucherInfo != null && voucherInfo.getCoupons() != null && voucherInfo.getCoupons().size() > position && position >= 0) {
      couponNum = voucherInfo.getCoupons().get(position).getCouponNum();
      couponValue = voucherInfo.getCoupons().get(position).getCouponValue();
    }
  }

  @Override
  public void onBasketChanged(int positon, int tab, int submode, int buyCount) {
    // The position is checked against basketGoods when submode is 0 and against otherGoods
    // otherwise, the same list used below.
    if (basketTabs == null || basketGoods == null
        || positon < 0 || positon >= (submode == 0 ? basketGoods : otherGoods).size()
        || tab < 0 || tab >= basketTabs.size())
      return;
    // subMode and basketCount are stored before updatePayPrice runs, so the gift total already
    // includes the count.
    goodsPos = positon;
    subMode = submode;
    basketCount = buyCount;
    if (submode == 0) {
      selectedGoods = findGoodsById(basketGoods.get(positon).goodsId);
      payType = basketTabs.get(tab).id;
      updatePayPrice(basketGoods.get(positon).price / 100);
      if (null == payAmounts || payAmounts.length < 3)
        return;
      payAmounts[1] = basketGoods.get(positon).price / 100;
    } else {
      selectedGoods = findGoodsById(otherGoods.get(positon).goodsId);
      payType = basketTabs.get(tab).id;
      updatePayPrice(otherGoods.get(positon).price / 100);
      if (null == payAmounts || payAmounts.length < 3)
        return;
      payAmounts[1] = otherGoods.get(positon).price / 100;
    }
  }

  @Override
  public void onNickNameChanged(boolean sendToFriend, boolean nickNameVerified, String name) {
    this.nickChecked = nickNameVerified;
    this.sendToFriend = sendToFriend;
    this.friendNick = name;
    // Leaving the send-to-friend option also closes the keyboard.
    if (!sendToFriend) {
      hideKeyboard();
    }
  }

  @Override
  public void onOtherPayChanged(int positon, int tab) {
    // Any out-of-range tab or position ignores the event.
    if (otherTabs == null || otherItems == null
        || otherTabs.size() < tab || tab < 0
        || otherItems.size() < positon || positon < 0)
      return;
    selectedGoods = findGoodsById("13000");
    payType = otherTabs.get(tab).id;
    updatePayPrice(otherItems.get(positon).count);
    if (null != payAmounts)
      payAmounts[2] = otherItems.get(positon).count;
    hideKeyboard();
  }

  @Override
  public void onMoreRequested(boolean isOpt) {
    // Posted so the list has been laid out before its screen position is read; the scroll moves
    // the list's top to 96dp below the top of the screen.
    recyclerViewMain.post(new Runnable() {
      @Override
      public void run() {
        int[] position = new int[2];
        recyclerViewMain.getLocationOnScreen(position);
        if (null != RechargeShopActivity.this.mScrollView) {
          if (isOpt && voucherInfo != null && voucherInfo.getCoupons() != null && voucherInfo.getCoupons().size() > 0) {
            mScrollView.scrollBy(0, (position[1] - DensityUtil2.dip2px(RechargeShopActivity.this, 96)));
          } else {
            mScrollView.scrollBy(0, (position[1] - DensityUtil2.dip2px(RechargeShopActivity.this, 96)));
          }
        }
      }
    });
  }

  /**
   * 商品信息为空时提示并返回true
   */
  private boolean checkGoodsNotNull() {
    if (selectedGoods == null) {
      showMsg(ResourceHelper.getString2(R.string.goods_info_error));
      return true;
    }
    return false;
  }

  /**
   * Pay button entry. Tabs 0 and 2 build the arguments and call startPayment; tab 1, tab 3 and any
   * other tab show a loading dialog and hand off to the presenter.
   */
  public void onPayClickInternal() {
    if (payAmounts == null
        || MyApplication.userData == null
        || MyApplication.userData.login == null
        || payAmounts.length < 3) {
      return;
    }
    if (!canPay) {
      return;
    }
    String buyerUid;
    int buyType;
    // These locals shadow the coupon fields and land in startPayment's verifyState and
    // accountState slots; fillPaySuccessInfo then shows buyCount + couponNum × couponValue
    // flowers, e.g. 100 + 2 × 5 = 110.
    int couponValue = 0;
    int couponNum = 0;
    int realname = 0;
    // Each click clears the preselection, the welfare bonus and payMode before the tab's own rules
    // set them again.
    chosenPos = -1;
    giveCoin = 0;
    payMode = 0;
    if (selectedTab == 0) {
      if (payAmounts[0] == 0) {
        return;
      }
      buyType = 0;
      buyerUid = MyApplication.userData.login.uid;
      buyCount = payAmounts[0];
      // In chargeMode 1 the coupon count is capped at the purchase count, e.g. 50 coupons with a
      // purchase of 30 becomes 30, and the field keeps the capped value.
      if (chargeMode == 1) {
        couponValue = this.couponValue;
        if (buyCount < this.couponNum) {
          this.couponNum = buyCount;
        }
        couponNum = this.couponNum;
      } else if (chargeMode == 2) {
        giveCoin = giveNum;
        payMode = 7;
        realname = 1;
      }
    } else if (selectedTab == 1) {
      setRealNameStatus(0);
      showLoadingDialog();
      // subMode 0 goes through the order-status load; gift modes go through balance check 1, whose
      // confirmation in showBasket or showBuyResult leads to payment.
      if (subMode == 0) {
        submitPresenterPay();
      } else {
        if (presenter != null) {
          presenter.loadBalance(1);
        }
      }
      return;
    } else if (selectedTab == 2) {
      if (payAmounts[2] == 0) {
        return;
      }
      buyType = 1;
      // Sending to a friend needs a verified nickname; otherwise the field is highlighted and the
      // message says whether the name is empty or still unchecked.
      if (sendToFriend && !nickChecked) {
        if (adapter != null) {
          adapter.highlightNickName();
        }
        if (TextUtils.isEmpty(friendNick)) {
          showMsg(ResourceHelper.getString2(R.string.shop_choice_recharge_nicknamenull));
        } else {
          showMsg(ResourceHelper.getString2(R.string.shop_choice_recharge_nicknamecheck));
        }
        return;
      }
      // The verified friend's uid is used only while sending to a friend; refreshPayState
      // otherwise resets payeeUid to the user's own uid.
      if (!TextUtils.isEmpty(payeeUid) && sendToFriend) {
          buyerUid = payeeUid;
      } else {
        buyerUid = MyApplication.userData.login.uid;
      }
      buyCount = payAmounts[2];
    } else if (selectedTab == 3) {
      setRealNameStatus(0);
      showLoadingDialog();
      if (presenter != null) {
        presenter.loadBalance(3);
      }
      return;
    } else {
      setRealNameStatus(0);
      showLoadingDialog();
      if (presenter != null) {
        presenter.loadBalance(3);
      }

      return;
    }
    startPayment(payType, buyType, buyCount, buyerUid, couponValue, couponNum, realname);
  }

  @Override
  public void hideKeyboard() {
    try {
      KeyboardUtil.hideKeyboard(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onTicketChanged(int position, int tab, int ticketMode, int ticketCount) {
    if (ticketGoodsList == null || ticketTabs == null
        || position < 0 || position >= ticketGoodsList.size()
        || tab < 0 || tab >= ticketTabs.size())
      return;
    this.ticketMode = ticketMode;
    this.ticketCount = ticketCount;
    selectedGoods = ticketGoodsList.get(position);
    payType = ticketTabs.get(tab).id;
    updatePayPrice(ticketGoodsList.get(position).price / 100);
    if (null == payAmounts || payAmounts.length < 3)
      return;
    payAmounts[3] = ticketGoodsList.get(position).price / 100;
  }

  public void updatePayTypeFlags() {
    // Does nothing while the adapter is null; a payType outside 1, 2, 4 and 10 leaves the flags as
    // they were but still sends them.
    if (payTypeFlags == null || adapter == null || selectedTab > payTypeFlags.length) {
      return;
    }
    if (payType == 2) {
      payTypeFlags[0] = 0;
      payTypeFlags[1] = 0;
      payTypeFlags[2] = 0;
      payTypeFlags[3] = 0;
    } else if (payType == 1) {
      payTypeFlags[0] = 1;
      payTypeFlags[1] = 1;
      payTypeFlags[2] = 1;
      payTypeFlags[3] = 1;
    } else if (payType == 10) {
      payTypeFlags[0] = 2;
      payTypeFlags[1] = 2;
      payTypeFlags[2] = 2;
      payTypeFlags[3] = 2;
    } else if (payType == 4) {
      payTypeFlags[0] = 3;
      payTypeFlags[1] = 3;
      payTypeFlags[2] = 3;
      payTypeFlags[3] = 3;
    }
    adapter.setPayTypes(payTypeFlags);
  }

  @Override
  public void showFirstCharge(FirstChargeData data, String message, boolean hideMessage) {
    // Only a status-1 response with a non-empty list counts as having welfare items; anything else
    // takes the fallback branch below.
    if (data != null && data.status == 1 && data.mDataList != null && data.mDataList.size() != 0) {
      welfareList = data.mDataList;
      if (adapter != null) {
        adapter.setWelfareList(welfareList);
      }
      // Welfare mode is applied only when no preselection came from the intent; on tab 0 it picks
      // the first unbought item, clears the coupon, replaces pay type 4 with 2 and updates the
      // price.
      if (chosenPos == -1) {
        chargeMode = 2;
        if (selectedTab == 0) {
          selectFirstWelfare();
          couponNum = 0;
          couponValue = 0;
          if (payType == 4) {
            payType = 2;
            updatePayTypeFlags();
          }
          updatePayPrice(payAmounts[selectedTab]);
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
        }
      }
      // Cleared afterwards so any later call applies welfare defaults.
      chosenPos = -1;
      // hideMessage true only closes the dialogs; false routes the message through showPayMessage,
      // which may open the finish page.
      if (hideMessage) {
        dismissProgressDialog();
        cancelLoadingDialog();
      } else {
        showPayMessage(message);
      }
    } else {
      // Without welfare items, welfareList becomes an empty list rather than null, and tab 0 falls
      // back to the first flower item on goods 13000.
      welfareList = new ArrayList<>();
      if (selectedTab == 0 && flowerItems != null && flowerItems.size() > 0) {
        chargeMode = 1;
        selectedGoods = findGoodsById("13000");
        giveNum = 0;
        updatePayPrice(flowerItems.get(0).count);
        if (payAmounts != null && payAmounts.length >= 3) {
          payAmounts[0] = flowerItems.get(0).count;
        }
      }
      if (adapter != null) {
        adapter.setWelfareList(null);
        adapter.notifyDataSetChanged();
      }
      if (hideMessage) {
        dismissProgressDialog();
        cancelLoadingDialog();
      } else {
        showPayMessage(message);
      }
    }
  }

  /**
   * 选中第一个未购买的首充福利
   */
  public void selectFirstWelfare() {
    // Takes the first item with buy status 0; if every item is bought, payAmounts[0] and giveNum
    // keep their previous values.
    for (int i = 0; i < welfareList.size(); i++) {
      if (welfareList.get(i).getBuyStatus() == 0) {
        payAmounts[0] = welfareList.get(i).getPrice() / 100;
        giveNum = welfareList.get(i).giveNum;
        break;
      }
    }
  }

  /**
   * The parameter carries the message text. With a finish-page title set, the "有效期"…"日" excerpt is
   * copied and the page opens; otherwise a non-empty message is only shown as a toast.
   */
  private void showPayMessage(String payeeUid) {
    dismissProgressDialog();
    cancelLoadingDialog();
    if (!TextUtils.isEmpty(payeeUid)) {
      if (!TextUtils.isEmpty(paySuccessInfo.payTitle)){
        if (payeeUid.contains("有效期")) {
          int start = payeeUid.indexOf("有效期");
          int end = payeeUid.indexOf("日") + 1;
          paySuccessInfo.payDesc = payeeUid.subSequence(start, end).toString();
        }
        openPayFinishPage();
      } else {
        showMsg(payeeUid);
      }
    } else {
      if(!TextUtils.isEmpty(paySuccessInfo.payTitle)){
        openPayFinishPage();
      }
    }
  }

  /**
   * isForever 1, 2 and 0 select ShareDialog types 7, 9 and 4, and any other value selects 10;
   * callers here pass the purchased count as the first argument.
   */
  public void startGiveFriend(final int basketId, final String payeeName, int isForever) {
    if (isForever == 1) {
      giveFriendTask =
          new ShareDialog(this, basketId, payeeName, 7, "");
    } else if (isForever == 2) {
      giveFriendTask =
          new ShareDialog(this, basketId, payeeName, 9, "");
    } else if (isForever == 0) {
      giveFriendTask =
          new ShareDialog(this, basketId, payeeName, 4, "");
    } else {
      giveFriendTask =
          new ShareDialog(this, basketId, payeeName, 10, "");
    }
    giveFriendTask.show();
  }


  @Override
  public void showLoveNameStatus(BasketData data) {
    // Hides the full-screen loading overlay once the shop configuration arrives.
    if (rechargeshopLoading != null) {
      rechargeshopLoading.setVisibility(View.GONE);
    }
    // Without ticket configuration (null data or showTicket 0), the ticket tab is hidden and the
    // tab row's weight sum becomes 3, so the remaining tabs share the width.
    if (null == data) {
      chooseTabLL.setWeightSum(3);
      chooseTabTicketLL.setVisibility(View.GONE);
    } else {
      if (data.getShowTicket() == 0) {
        chooseTabLL.setWeightSum(3);
        chooseTabTicketLL.setVisibility(View.GONE);
      }
      tabConfig = data.getTipsPair();
    }
    this.shopConfig = data;
    // Each delivery runs init again, which rebuilds the lists and the adapter and restarts the
    // presenter loads.
    this.init();
  }




  /**
   * Shop configuration from showLoveNameStatus; it may be null and is passed as is to
   * presenter.toGoodsList.
   */
  BasketData shopConfig;

  List<DWebConfig.GoodsBean> otherGoods;
  private List<DWebConfig.GoodsBean> ticketGoodsList;
  private List<GoodsTab> ticketTabs;
  private int payType;
  private int chargeMode = 1;
  /**
   * An empty list means no first-charge welfare; showFirstCharge never sets it to null.
   */
  private List<ChargeWelfareData> welfareList = new ArrayList<>();

  /**
   * subMode 0 uses basketGoods at plain unit price; any other value uses otherGoods, multiplies
   * the price by basketCount and goes through the friend-gift flow. ticketMode plays the same role
   * for tab 3 with ticketCount.
   */
  private int subMode = 0;
  private int basketCount = 0;
  private int ticketCount = 0;
  private int ticketMode = 0;
  private int chosenPos = -1;//选中物品状态
  private boolean hasBasket7Day = false;

  @Override
  protected void onResume() {
    super.onResume();
    // Closes the share dialog's progress when the user returns from it.
    if(giveFriendTask != null){
      giveFriendTask.hideProgress();
    }
  }

  /*填充支付成功页展示的信息*/
  private void fillPaySuccessInfo(int buyType,int buyCount,int accountState,int verifyState){
    // Only purchases for oneself (no basket or ticket gift mode and not sending to a friend) fill
    // the info; otherwise the previous contents stay.
    if (subMode == 0 && ticketMode == 0 && !sendToFriend) {
      if (selectedGoods.goodsId.equals("13000")) {
        // Goods 13000 with buyType 1 is a rainbow purchase of buyCount units; any other buyType is
        // a flower purchase.
        if (buyType == 1) {
          paySuccessInfo.payTitle = ResourceHelper.getString2(R.string.liveness_rewaed)
              + buyCount
              + ResourceHelper.getString2(R.string.home_self_ge)
              + ResourceHelper.getString2(R.string.rainbow);

          PaySucessInfo.GiftInfo giftInfo = new PaySucessInfo.GiftInfo();
          // giftCount holds a drawable resource id for the icon, not a number of items.
          giftInfo.giftCount = R.mipmap.rain_shop;
          giftInfo.giftName = buyCount + ResourceHelper.getString2(R.string.home_self_ge);
          paySuccessInfo.giftList = new ArrayList<>();
          paySuccessInfo.giftList.add(giftInfo);
        } else {
          int totalCount;
          if (payMode == 7) {
            // payMode 7 doubles the count shown, e.g. 50 becomes 100; otherwise the count is
            // buyCount plus accountState × verifyState.
            totalCount = buyCount + buyCount;
          } else {
            totalCount = buyCount + accountState * verifyState;
          }
          paySuccessInfo.payTitle = ResourceHelper.getString2(R.string.liveness_rewaed)
              + totalCount
              + ResourceHelper.getString2(R.string.share_tip_part2_flower1);

          PaySucessInfo.GiftInfo giftInfo = new PaySucessInfo.GiftInfo();
          giftInfo.giftCount = R.mipmap.flower_shop;
          giftInfo.giftName = totalCount + ResourceHelper.getString2(R.string.share_duo);
          paySuccessInfo.giftList = new ArrayList<>();
          paySuccessInfo.giftList.add(giftInfo);
        }
      } else if (selectedGoods.goodsId.equals("13013")
          || selectedGoods.goodsId.equals("13006")
          || selectedGoods.goodsId.equals("13007")
          || selectedGoods.goodsId.equals("13008")
          || selectedGoods.goodsId.equals("13009")) {
        // The five basket goods ids each get their own title; the gift list has the basket icon
        // plus an optional vote package, and bonusGiftList copies giftList with giftUrl as the
        // description and giftDesc as the name.
        if (selectedGoods.goodsId.equals("13013")) {
          paySuccessInfo.payTitle = ResourceHelper.getString2(R.string.liveness_rewaed)
              + ResourceHelper.getString2(R.string.baseket_sevenday);
        } else if (selectedGoods.goodsId.equals("13006")) {
          paySuccessInfo.payTitle = ResourceHelper.getString2(R.string.liveness_rewaed)
              + ResourceHelper.getString2(R.string.one_mouth_basket);
        } else if (selectedGoods.goodsId.equals("13007")) {
          paySuccessInfo.payTitle = ResourceHelper.getString2(R.string.liveness_rewaed)
              + ResourceHelper.getString2(R.string.three_mouth_basket);
        } else if (selectedGoods.goodsId.equals("13008")) {
          paySuccessInfo.payTitle = ResourceHelper.getString2(R.string.liveness_rewaed)
              + ResourceHelper.getString2(R.string.six_mouth_basket);
        } else {
          paySuccessInfo.payTitle = ResourceHelper.getString2(R.string.liveness_rewaed)
              + ResourceHelper.getString2(R.string.year_basket);
        }

        PaySucessInfo.GiftInfo giftInfo = new PaySucessInfo.GiftInfo();
        giftInfo.giftCount = R.mipmap.user_basket;
        giftInfo.giftName = selectedGoods.desc;
        paySuccessInfo.giftList = new ArrayList<>();
        paySuccessInfo.bonusGiftList = new ArrayList<>();
        paySuccessInfo.giftList.add(giftInfo);
        if (!TextUtils.isEmpty(selectedGoods.votePackage)){
          PaySucessInfo.GiftInfo voteGift = new PaySucessInfo.GiftInfo();
          voteGift.giftCount = R.mipmap.tickrt_user;
          voteGift.giftName = selectedGoods.votePackage;
          paySuccessInfo.giftList.add(voteGift);
        }

        for (int i = 0;i < selectedGoods.giftList.size();i++){
          PaySucessInfo.GiftInfo info = new PaySucessInfo.GiftInfo();
          info.giftDesc = selectedGoods.giftList.get(i).giftUrl;
          info.giftName = selectedGoods.giftList.get(i).giftDesc;
          paySuccessInfo.bonusGiftList.add(info);
        }

      } else {
        // Any other goods count as ticket goods only if their id appears in ticketGoodsList; goods
        // that match none of these leave the title empty, so no finish page opens.
        boolean isPay = false;
        if (ticketGoodsList != null && ticketGoodsList.size() > 0) {
          for (int i = 0; i < ticketGoodsList.size(); i++) {
            if (ticketGoodsList.get(i).goodsId.equals(selectedGoods.goodsId)) {
              isPay = true;
              break;
            }
          }
        }

        if (isPay) {
          paySuccessInfo.payTitle = ResourceHelper.getString2(R.string.liveness_rewaed)
              + ResourceHelper.getString2(R.string.givefriends_forloveadv_money);
          paySuccessInfo.giftList = new ArrayList<>();
          for (int i = 0; i < selectedGoods.giftList.size(); i++) {
            PaySucessInfo.GiftInfo giftInfo = new PaySucessInfo.GiftInfo();
            giftInfo.giftDesc = selectedGoods.giftList.get(i).giftUrl;
            giftInfo.giftName = selectedGoods.giftList.get(i).giftName;
            paySuccessInfo.giftList.add(giftInfo);
          }
        }
      }
    }
  }

  /**
   * A non-empty payTitle signals that a finish page should open after payment; it is reset on
   * every tab tap and when PayFinishPage returns.
   */
  public PaySucessInfo paySuccessInfo = new PaySucessInfo();
  /**
   * Passed to every payment client; 0 by default, 7 for first-charge welfare and 9 for gift
   * purchases, and cleared on each pay click.
   */
  private int payMode = 0;
  /**
   * Set by the adapter through onNickNameChanged; it makes onPayClickInternal demand a verified
   * nickname and bill the friend's uid on tab 2.
   */
  boolean sendToFriend = false;
  /**
   * Bonus amount sent with the payment, equal to giveNum only in chargeMode 2.
   */
  private int giveCoin = 0;

  /**
   * 打开充值完成页
   */
  private void openPayFinishPage(){
    // Closes both dialogs and starts PayFinishPage with the current paySuccessInfo under request
    // code 1824; further calls do nothing until onActivityResult clears finishpagesHow.
    if (!finishpagesHow) {
      dismissProgressDialog();
      cancelLoadingDialog();
      finishpagesHow = true;
      Intent intent = new Intent(this, PayFinishPage.class);
      Bundle bundle = new Bundle();
      bundle.putParcelable("sucess_info",paySuccessInfo);
      intent.putExtras(bundle);
      startActivityForResult(intent, 1824);
    }
  }
}
