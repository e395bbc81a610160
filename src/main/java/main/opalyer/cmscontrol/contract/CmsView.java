package main.opalyer.cmscontrol.contract;

import main.opalyer.business.base.view.ivew.LoadingView;

/***
 * mvp接口
 */
public interface CmsView extends LoadingView {
}
