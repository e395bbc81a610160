/*
 * Callbacks through which a recharge-shop screen receives the results RechargeShopModel loads, on
 * top of LoadingView's loading display. Most methods take one kind of bean or value from the
 * model.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.AccountInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.AdvertItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.BasketData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.BasketFlower;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.FirstChargeEntry;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.OrderDetail;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.RechargeInfo;

public interface RechargeShopView extends LoadingView{
    void showTipsWithCode(String message,int code);
    /**
     * Besides the data, the screen receives an error message and a login flag, so it can react
     * when loading fails.
     */
    void showFirstCharge(FirstChargeData data,String errorMsg,boolean isLogin);
    void showVoucherList(RechargeInfo data,String errorMsg,boolean isLogin);
    void showFirstChargeEntry(FirstChargeEntry data);
    void showToast(String message);
    void showShopPictures(List<AdvertItem> items);
    void showMallTips(AccountInfo data);
    void showPayeeInfo(String head,String nickName);
    void showPayeeCheckResult(OrderDetail data);
    /**
     * Pairs a token with a flag telling whether the payee has been verified.
     */
    void setPayeeVerified(String token,boolean isVerified);
    /**
     * Both arguments are ints, including the message.
     */
    void showBuyResult(int errorCode,int errorMsg);
    void hideLoading();
    void showBasket(BasketFlower data);
    void showBasketCount(int count);
    void onFollowChanged();
    void showLoveNameStatus(BasketData data);
    /**
     * Takes an int status, the same type that checkRealName returns.
     */
    void setRealNameStatus(int status);
}
