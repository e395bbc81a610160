package main.opalyer.business.selfprofile.modifynickname.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

/**
 * PackageName : main.opalyer.business.selfprofile.modifynickname.mvp
 */

public interface NickNameView extends LoadingView
{
}
