/*
 * Presenter for the recharge shop screen, driving a RechargeShopView from one RechargeShopModel
 * instance. Each load method has the same shape: Observable.just("") maps to one blocking model
 * call on the io scheduler, and the result is handled on the Android main thread, which hands it
 * to the view only while the view is still attached. Some results start further loads: a status of
 * 1 from loadOrderStatus calls loadBalance(3), a successful createOrder starts loadShareInfo and
 * loadPayInfo, and loadPayInfo with verified true goes on to loadFirstCharge. The create/get/to
 * methods are synchronous and build display lists, either from fixed values or from the global
 * MyApplication.webConfig goods.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import android.text.TextUtils;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DWebConfig;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.AccountInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.AdvertItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.BasketData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.BasketFlower;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.FirstChargeEntry;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsTab;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.OrderDetail;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.RechargeInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RechargeShopPresenter extends BasePresenter {

    /**
     * One model instance is shared by every load method, so its calls can run at the same time on
     * io threads when loads overlap. Several callbacks still check it for null and then fall back
     * to null or -1.
     */
    private RechargeShopModel model = new RechargeShopModel();

    /**
     * Routes the generic attach through bindView, which casts to RechargeShopView. A LoadingView
     * of any other type throws ClassCastException here.
     */
    @Override
    public void attachView(LoadingView mvpView) {
        bindView((RechargeShopView) mvpView);
    }

    /**
     * Returns the same object as getView, typed as the base LoadingView.
     */
    @Override
    public LoadingView getMvpView() {
        return getView();
    }

    /**
     * The typed entry point for attaching, which stores the view in the superclass.
     */
    public void bindView(RechargeShopView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Every callback in this class reaches the screen through this cast of the superclass's stored
     * view, so the result is null once no view is attached.
     */
    public RechargeShopView getView() {
        return (RechargeShopView) super.getMvpView();
    }

    /**
     * Fetches the shop picture list in the background and shows it. A null list is dropped, and no
     * message is shown for it.
     */
    public void loadBasketGoods() {
        Observable.just("").map(new Func1<String, List<AdvertItem>>() {
            @Override
            public List<AdvertItem> call(String s) {
                return model != null ? model.getShopPictures() : null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AdvertItem>>() {
                    @Override
                    public void call(List<AdvertItem> list) {
                        // The callback runs later on the main thread, so the screen may have been
                        // destroyed or detached by then. This guard stops calls on a dead view.
                        if (isOnDestroy || getView() == null) return;
                        if (list != null) getView().showShopPictures(list);
                    }
                });
    }

    /**
     * The type argument is not sent to the model. It is only passed back into showBuyResult, so
     * the view can tell which flow asked for the result.
     */
    public void loadBalance(int type) {
        Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                // A missing model yields -1, which takes the same toast path as a negative result
                // from checkRealName.
                return model != null ? model.checkRealName() : -1;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (isOnDestroy || getView() == null) return;
                // Any value of 0 or more counts as a valid answer and is forwarded unchanged with
                // type. For example, 0 with type 3 becomes showBuyResult(0, 3), while -1 shows the
                // network_abnormal toast.
                if (integer >= 0) getView().showBuyResult(integer, type);
                else getView().showToast(ResourceHelper.getString2(R.string.network_abnormal));
            }
        });
    }

    /**
     * Polls the basket state and picks a branch by status. With 1 it goes on to loadBalance(3),
     * with 0 it shows the basket, and a null result or any other status dismisses the loading
     * dialog and shows a network error.
     */
    public void loadOrderStatus() {
        Observable.just("").map(new Func1<String, BasketFlower>() {
            @Override
            public BasketFlower call(String s) {
                return model != null ? model.getBasketFlower() : null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BasketFlower>() {
            @Override
            public void call(BasketFlower flower) {
                if (isOnDestroy || getView() == null) return;
                if (flower != null) {
                    // Both handled statuses return early, so the error lines below only run for a
                    // null flower or an unhandled status such as 2.
                    if (flower.status == 1) {
                        loadBalance(3);
                        return;
                    } else if (flower.status == 0) {
                        getView().showBasket(flower);
                        return;
                    }
                }
                // The loading dialog is cancelled only on this failure path. On the two success
                // paths the dialog is left for the later callbacks to handle.
                getView().cancelLoadingDialog();
                getView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
            }
        });
    }

    //下单
    public void createOrder(final int type, final int to_uid, final String goods_ids,
                            final int pay_way, final int pay_result, final int check_uid) {
        // All six arguments go straight to model.buyFlowers. Unlike most loads here, this one
        // calls the model without a null check.
        Observable.just("").map(new Func1<String, QueryOrderBean>() {
            @Override
            public QueryOrderBean call(String s) {
                return model.buyFlowers(type, to_uid, goods_ids, pay_way, pay_result, check_uid);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<QueryOrderBean>() {
            @Override
            public void call(QueryOrderBean queryOrderBean) {
                if (isOnDestroy || getView() == null) return;
                if (queryOrderBean != null) {
                    // On status 1 the view is updated first, then the loading dialog is shown and
                    // two more background loads start. Their results can arrive in either order.
                    if (queryOrderBean.getStatus() == 1) {
                        getView().showBasketCount(type);
                        getView().setRealNameStatus(0);
                        getView().showLoadingDialog();
                        loadShareInfo(queryOrderBean);
                        // The empty name and false verified mean that loadPayInfo will not go on
                        // to loadFirstCharge from this path.
                        loadPayInfo("", false);
                    } else getView().showTipsWithCode(queryOrderBean.getMsg(), type);
                } else getView().showTipsWithCode(ResourceHelper.getString2(R.string.network_abnormal), type);
            }

        });
    }

    /**
     * The background step first calls getBuybasket on the logged-in user data. It then returns
     * true only if the model exists and getUserInfo returns true.
     */
    public void loadShareInfo(final QueryOrderBean queryOrderBean) {
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                MyApplication.userData.login.getBuybasket();
                // Because && short-circuits, getUserInfo is not called at all when model is null,
                // and the result is false.
                return model != null && MyApplication.userData.login.getUserInfo();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean share) {
                        // A false result shows nothing at all, not even the empty payee info, so
                        // the view keeps whatever it had before.
                        if (isOnDestroy || getView() == null || !share) return;
                        if (queryOrderBean != null && queryOrderBean.getData() != null) {
                            // Falls back to an empty share id when the info bean is missing or its
                            // share id is empty. For example, a null info bean gives
                            // showPayeeInfo(successInfo, "").
                            String shareId = queryOrderBean.getData().getInfoBean() != null
                                    && !TextUtils.isEmpty(queryOrderBean.getData().getInfoBean().getShareId())
                                    ? queryOrderBean.getData().getInfoBean().getShareId() : "";
                            getView().showPayeeInfo(queryOrderBean.getData().getSuccessInfo(), shareId);
                        } else getView().showPayeeInfo("", "");
                    }
                });
    }

    /**
     * name and verified are not sent to the model. They are carried through to the view and decide
     * whether the first-charge load follows.
     */
    public void loadPayInfo(final String name, final boolean verified) {
        Observable.just("").map(new Func1<String, RechargeInfo>() {
            @Override
            public RechargeInfo call(String s) {
                return model.getVoucherList();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RechargeInfo>() {
                    @Override
                    public void call(RechargeInfo info) {
                        if (isOnDestroy || getView() == null) return;
                        // Only one of the two view methods is called, and both receive the same
                        // name and verified.
                        if (info != null) getView().showVoucherList(info, name, verified);
                        else getView().setPayeeVerified(name, verified);
                        // This runs whether or not info was null. It passes false as the new
                        // verified, so loadFirstCharge shows the card marked unverified.
                        if (verified) loadFirstCharge(name, false);
                    }
                });
    }


    /**
     * Loads the first-charge entry. A null result calls onFollowChanged on the view, not an error
     * message.
     */
    public void loadVipInfo() {
        Observable.just("").map(new Func1<String, FirstChargeEntry>() {
            @Override
            public FirstChargeEntry call(String s) {
                return model.getFirstChargeEntry();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstChargeEntry>() {
                    @Override
                    public void call(FirstChargeEntry entry) {
                        if (isOnDestroy || getView() == null) return;
                        if (entry != null) getView().showFirstChargeEntry(entry);
                        else getView().onFollowChanged();
                    }
                });
    }


    /**
     * Shows mall tips only when the model returns non-null, and a null result is ignored without
     * any feedback.
     */
    public void loadAccountInfo() {
        Observable.just("").map(new Func1<String, AccountInfo>() {
            @Override
            public AccountInfo call(String s) {
                return model.getMallTips();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccountInfo>() {
                    @Override
                    public void call(AccountInfo info) {
                        if (isOnDestroy || getView() == null || info == null) return;
                        getView().showMallTips(info);
                    }
                });
    }


    /**
     * Passes the order id to checkPayeeNickName. A result goes to showPayeeCheckResult, and a null
     * result only hides the loading indicator.
     */
    public void loadOrderDetail(final String orderId) {
        Observable.just("").map(new Func1<String, OrderDetail>() {
            @Override
            public OrderDetail call(String s) {
                return model != null ? model.checkPayeeNickName(orderId) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderDetail>() {
                    @Override
                    public void call(OrderDetail detail) {
                        // This callback checks only for an attached view, not the isOnDestroy flag
                        // that the other callbacks test.
                        if (detail != null) {
                            if (getView() != null)
                                getView().showPayeeCheckResult(detail);
                        } else if (getView() != null) getView().hideLoading();
                    }
                });
    }

    // 创建购买项目列表
    public List<GoodsItem> createRechargeItems(int pay_to) {
        // Both branches build 12 items: eleven type-1 fixed amounts and one closing type-2 custom
        // entry with value 0. For example, pay_to 0 starts with GoodsItem(1, 6, "6 " plus the
        // share_duo string).
        List<GoodsItem> convertList = new ArrayList<>();
        // Only 0 selects the share_duo amounts, which start at 6. Every other pay_to value,
        // negative ones included, gets the rainbow amounts, which start at 5.
        if (pay_to == 0) {
            convertList.add(new GoodsItem(1, 6, 6
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(1, 10, 10
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(1, 20, 20
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(1, 50, 50
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(1, 100, 100
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(1, 300, 300
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(1, 500, 500
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(1, 1000, 1000
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(1, 2000, 2000
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(1, 3000, 3000
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(1, 4000, 4000
                    + " " + ResourceHelper.getString2(R.string.share_duo)));
            convertList.add(new GoodsItem(2, 0,
                    ResourceHelper.getString2(R.string.self_custom_tip)));
        } else {
            convertList.add(new GoodsItem(1, 5, 5
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(1, 10, 10
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(1, 20, 20
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(1, 50, 50
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(1, 100, 100
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(1, 300, 300
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(1, 500, 500
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(1, 1000, 1000
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(1, 2000, 2000
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(1, 3000, 3000
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(1, 4000, 4000
                    + " " + ResourceHelper.getString2(R.string.rainbow)));
            convertList.add(new GoodsItem(2, 0,
                    ResourceHelper.getString2(R.string.self_custom_tip)));
        }
        return convertList;
    }

    //创建付款方式列表
    public List<GoodsTab> createPayWays(int pay_to) {
        // Returns payment tabs in a fixed order, each with a code, an icon and a label. For
        // example, pay_to 3 gives codes 2 and 1, and pay_to 7 gives 2, 1, 10 and 4.
        List<GoodsTab> list = new ArrayList<>();
        // pay_to 4 and pay_to 2 both produce the same three tabs, coded 2, 1 and 10.
        if (pay_to == 4) {
            list.add(new GoodsTab(2, R.mipmap.pay_way_weichar
                    , ResourceHelper.getString2(R.string.weixin_pay)));
            list.add(new GoodsTab(1, R.mipmap.pay_way_aripay
                    , ResourceHelper.getString2(R.string.paytype_aripay)));
            list.add(new GoodsTab(10, R.mipmap.pay_way_qq
                    , ResourceHelper.getString2(R.string.paytype_qq)));
        } else if (pay_to == 3) {
            list.add(new GoodsTab(2, R.mipmap.pay_way_weichar
                    , ResourceHelper.getString2(R.string.weixin_pay)));
            list.add(new GoodsTab(1, R.mipmap.pay_way_aripay,
                    ResourceHelper.getString2(R.string.paytype_aripay)));
        } else if (pay_to != 2) {
            list.add(new GoodsTab(2, R.mipmap.pay_way_weichar,
                    ResourceHelper.getString2(R.string.weixin_pay)));
            list.add(new GoodsTab(1, R.mipmap.pay_way_aripay,
                    ResourceHelper.getString2(R.string.paytype_aripay)));
            list.add(new GoodsTab(10, R.mipmap.pay_way_qq,
                    ResourceHelper.getString2(R.string.paytype_qq)));
            list.add(new GoodsTab(4, R.mipmap.pay_way_rainbow,
                    ResourceHelper.getString2(R.string.rainbow)));
        } else {
            list.add(new GoodsTab(2, R.mipmap.pay_way_weichar
                    , ResourceHelper.getString2(R.string.weixin_pay)));
            list.add(new GoodsTab(1, R.mipmap.pay_way_aripay
                    , ResourceHelper.getString2(R.string.paytype_aripay)));
            list.add(new GoodsTab(10, R.mipmap.pay_way_qq
                    , ResourceHelper.getString2(R.string.paytype_qq)));
        }
        return list;
    }

    // 从配置中挑出 13006、13007、13008、13009、13013 这几个商品
    public List<DWebConfig.GoodsBean> getRechargeGoods() {
        // Keeps the config order and any duplicate ids. It returns an empty list when the config,
        // its goods list or its entries are missing.
        List<DWebConfig.GoodsBean> goodsBeanList = new ArrayList<>();
        if (MyApplication.webConfig != null && MyApplication.webConfig.goods != null && !MyApplication.webConfig.goods.isEmpty())
            for (DWebConfig.GoodsBean goods : MyApplication.webConfig.goods)
                if (goods != null) {
                    String goodsId = goods.goodsId;
                    // The literal comes first in each equals call, so a null goodsId just fails to
                    // match and does not throw.
                    if ("13006".equals(goodsId) || "13007".equals(goodsId) || "13008".equals(goodsId)
                            || "13009".equals(goodsId) || "13013".equals(goodsId)) {
                        goodsBeanList.add(goods);
                    }
                }
        return goodsBeanList;
    }


    // 获取首冲卡
    public void loadFirstCharge(final String name, final boolean verified) {
        Observable.just("").map(new Func1<String, FirstChargeData>() {
            @Override
            public FirstChargeData call(String s) {
                return model != null ? model.getFirstChargeData() : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstChargeData>() {
                    @Override
                    public void call(FirstChargeData data) {
                        if (data != null && getView() != null) {
                            getView().showFirstCharge(data, name, verified);
                        }
                    }
                });
    }

    // 获取默认的商品列表
    public List<DWebConfig.GoodsBean> getDefaultGoods() {
        // The list always has exactly three slots, prefilled with empty beans so that set() below
        // can never go out of range.
        List<DWebConfig.GoodsBean> goodsBeanList = new ArrayList<>();
        goodsBeanList.add(new DWebConfig.GoodsBean());
        goodsBeanList.add(new DWebConfig.GoodsBean());
        goodsBeanList.add(new DWebConfig.GoodsBean());
        if (MyApplication.webConfig != null && MyApplication.webConfig.goods != null && !MyApplication.webConfig.goods.isEmpty())
            for (DWebConfig.GoodsBean goods : MyApplication.webConfig.goods)
                if (goods != null) {
                    String goodsId = goods.goodsId;
                    // Each id owns one slot: 13013 goes to 0, 13006 to 1 and 13009 to 2. A later
                    // entry with the same id overwrites an earlier one, and a missing id leaves
                    // its empty placeholder in place.
                    if ("13013".equals(goodsId)) {
                        goodsBeanList.set(0, goods);
                    } else if ("13006".equals(goodsId)) {
                        goodsBeanList.set(1, goods);
                    } else if ("13009".equals(goodsId)) {
                        goodsBeanList.set(2, goods);
                    }
                }
        return goodsBeanList;
    }

    // 将返回的商品数据转换为商品列表
    public List<DWebConfig.GoodsBean> toGoodsList(BasketData mProduct) {
        // Returns an empty list when mProduct is null or getShowTicket() is 0. Otherwise each
        // goods entry becomes one GoodsBean, in the same order.
        List<DWebConfig.GoodsBean> goodsList = new ArrayList<>();
        if (mProduct != null && mProduct.getShowTicket() != 0) {
            for (int i = 0; i < mProduct.getGoodsList().size(); i++) {
                // A fresh gift list is built for each goods entry, so the beans never share a gift
                // list.
                List<DWebConfig.GoodsBean.BasketGiftBean> giftBeanList = new ArrayList<>();
                for (int j = 0; j < mProduct.getGoodsList().get(i).getGiftList().size(); j++) {
                    DWebConfig.GoodsBean.BasketGiftBean giftBean = new DWebConfig.GoodsBean.BasketGiftBean();
                    giftBean.giftDesc = mProduct.getGoodsList().get(i).getGiftList().get(j).getGiftDesc();
                    giftBean.giftUrl = mProduct.getGoodsList().get(i).getGiftList().get(j).getGiftUrl();
                    giftBean.giftName = mProduct.getGoodsList().get(i).getGiftList().get(j).getGiftName();
                    giftBeanList.add(giftBean);
                }

                // getGoodsId() is passed in three argument positions, followed by an empty string
                // and 1, together with the copied gift list.
                goodsList.add(new DWebConfig.GoodsBean(mProduct.getGoodsList().get(i).getTitle()
                        , mProduct.getGoodsList().get(i).getPrice()
                        , mProduct.getGoodsList().get(i).getGoodsId(), mProduct.getGoodsList().get(i).getGoodsId()
                        , mProduct.getGoodsList().get(i).getGoodsId(), ""
                        , 1, giftBeanList));
            }
        }
        return goodsList;
    }

    /**
     * Unlike the other loads, this one forwards the result even when it is null.
     * showLoveNameStatus must therefore handle a null BasketData.
     */
    public void loadBasket() {
        Observable.just("").map(new Func1<String, BasketData>() {
            @Override
            public BasketData call(String s) {
                return model.getLoveNameStatus();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BasketData>() {
            @Override
            public void call(BasketData basketData) {
                if (isOnDestroy || getView() == null) return;
                getView().showLoveNameStatus(basketData);
            }
        });
    }
}
