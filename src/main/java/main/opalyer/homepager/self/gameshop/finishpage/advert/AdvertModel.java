/*
 * Abstraction the presenter uses to fetch one combined AdvertResult.
 */
package main.opalyer.homepager.self.gameshop.finishpage.advert;

import main.opalyer.homepager.self.gameshop.finishpage.data.AdvertResult;

/**
 * 广告位数据模型接口
 *
 */
public interface AdvertModel {

    AdvertResult loadAdvert();
}
