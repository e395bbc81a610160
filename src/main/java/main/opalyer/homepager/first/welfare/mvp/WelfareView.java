/*
 * Callbacks the presenter uses to show fetched welfare data or the empty state.
 */
package main.opalyer.homepager.first.welfare.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.first.welfare.data.WelfareData;

public interface WelfareView extends LoadingView{

    void showWelfare(WelfareData data);
    void showEmpty();
}
