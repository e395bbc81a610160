/*
 * Abstract fragment base that also acts as a scrollable container for a header view pager.
 */
package main.opalyer.business.base.view.ivew;

import com.custom.widget.ScrollableHelper.ScrollableContainer;

import main.opalyer.business.base.view.BaseV4Fragment;

public abstract class HeaderViewPagerFragment extends BaseV4Fragment implements ScrollableContainer {

}
