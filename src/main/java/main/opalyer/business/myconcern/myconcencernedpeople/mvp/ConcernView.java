/*
 * Empty view interface that only inherits the LoadingView contract.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface ConcernView extends LoadingView {
}
