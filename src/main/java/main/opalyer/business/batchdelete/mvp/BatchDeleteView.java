/*
 * View contract for the batch-delete screen, adding nothing to the loading-view calls.
 */
package main.opalyer.business.batchdelete.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface BatchDeleteView extends LoadingView{

}
