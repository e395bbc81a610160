/*
 * Callbacks the presenter calls on the main thread: show the list, show the load failure, and show
 * the submit result.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public interface ReportCommentView extends LoadingView {

      void showReportList(GameReportListData data);
    //加载列表失败
    void onFollowChanged();
    //自定义dialog提交成功
    void showSuccessDialog(String msg);
    void showErrorDialog(String msg);
}
