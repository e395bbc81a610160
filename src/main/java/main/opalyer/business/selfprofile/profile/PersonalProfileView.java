package main.opalyer.business.selfprofile.profile;

import main.opalyer.business.base.view.ivew.LoadingView;

/**
 * 个人信息View
 */
public interface PersonalProfileView extends LoadingView {

}
