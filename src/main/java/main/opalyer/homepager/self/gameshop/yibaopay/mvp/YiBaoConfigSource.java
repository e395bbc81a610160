/*
 * Supplies the order configuration; YiBaoPayPresenter treats a null result as a failed load.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.mvp;

import main.opalyer.homepager.self.gameshop.yibaopay.data.YiBaoOrderBean;

public interface YiBaoConfigSource {
    YiBaoOrderBean loadConfig();
}
