/*
 * Settings screen view contract that adds nothing beyond LoadingView.
 */
package main.opalyer.business.settings.unnamed;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface SettingsView extends LoadingView{
}
