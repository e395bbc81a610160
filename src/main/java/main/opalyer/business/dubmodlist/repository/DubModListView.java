/*
 * Declares the mod list view contract, adding nothing to LoadingView.
 */
package main.opalyer.business.dubmodlist.repository;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface DubModListView extends LoadingView {

}
