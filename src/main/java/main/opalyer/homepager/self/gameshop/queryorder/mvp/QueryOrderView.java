/*
 * Callbacks the order-status poll uses to deliver a found order or an error message to the UI.
 */
package main.opalyer.homepager.self.gameshop.queryorder.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

public interface QueryOrderView extends LoadingView {
    void showQueryResult(QueryOrderBean queryOrderBean);

    void showQueryError(String msg);
}
