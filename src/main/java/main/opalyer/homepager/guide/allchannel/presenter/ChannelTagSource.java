/*
 * A synchronous supplier of the tag list; the presenter reads null as failure.
 */
package main.opalyer.homepager.guide.allchannel.presenter;

import main.opalyer.homepager.guide.allchannel.bean.GuideChannelList;

public interface ChannelTagSource {

	GuideChannelList fetchChannelTags();


}
