/*
 * Screen contract that receives the loaded adverts on the main thread, on top of LoadingView.
 */
package main.opalyer.homepager.self.gameshop.finishpage.advert;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdvertResult;

/**
 * 广告位页面视图接口
 *
 */
public interface AdvertView extends LoadingView {

   void showAdvert(AdvertResult advertResult);

}
