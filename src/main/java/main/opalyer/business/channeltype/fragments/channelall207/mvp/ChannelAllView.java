/*
 * Callbacks the presenter makes on the main thread: showFilters only with a parsed response, and
 * showWorkList with a page of works or null after a failed load.
 */
package main.opalyer.business.channeltype.fragments.channelall207.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.channeltype.fragments.channelall207.data.FilterResponse;
import main.opalyer.business.channeltype.fragments.channelall207.data.WorkListResult;

public interface ChannelAllView extends LoadingView
{
	void showWorkList(WorkListResult result);

	void showFilters(FilterResponse result);
}
