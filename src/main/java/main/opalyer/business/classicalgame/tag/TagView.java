/*
 * View contract that receives the loaded level list, in addition to LoadingView's callbacks.
 */
package main.opalyer.business.classicalgame.tag;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.classicalgame.data.ClassicalGameTag;

public interface TagView extends LoadingView {

    void showTags(ClassicalGameTag tag);
}
