/*
 * Marker interface that adds no members to LoadingView.
 */
package main.opalyer.homepager.first.nicechioce.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface NiceChoiceView extends LoadingView {
}
