/*
 * Callbacks the presenter uses for a loaded tag list or for a fetch that returned null.
 */
package main.opalyer.homepager.guide.allchannel.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.guide.allchannel.bean.GuideChannelList;

public interface AllChannelView extends LoadingView{

	void showChannelTags(GuideChannelList allChannelTags);

	void showLoadError();

}
