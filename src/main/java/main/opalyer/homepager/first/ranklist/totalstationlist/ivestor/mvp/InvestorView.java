/*
 * Marks the investor screen's view, adding nothing beyond LoadingView's methods.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface InvestorView extends LoadingView {

}
