package main.opalyer.business.dubgroupmanage.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

/**
 * 配音组管理页面的view接口
 */
public interface GroupManagerView extends LoadingView {

}
