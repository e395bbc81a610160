/*
 * Liveness screen view contract, adding nothing beyond LoadingView.
 */
package main.opalyer.business.liveness.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface LivenessView extends LoadingView {
}
