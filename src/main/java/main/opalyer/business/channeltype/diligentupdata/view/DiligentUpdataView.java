/*
 * Marker view contract for the update list, adding nothing to LoadingView.
 */
package main.opalyer.business.channeltype.diligentupdata.view;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface DiligentUpdataView extends LoadingView {
}
