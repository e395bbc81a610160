/*
 * Fetches a page of mentions on an RxJava IO thread and delivers it to the view on the main
 * thread. Any unread mentions in it are marked as read on a separate thread. A null result is
 * reported through showError. The isOnDestroy flag from BasePresenter suppresses both view
 * callbacks once the presenter is destroyed.
 */
package main.opalyer.business.mynews.getcomments.mvp;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.mynews.getcomments.data.DAtData;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetCommentPresenter extends BasePresenter{

    private AtMeDataSource dataSource;

    /**
     * Ids with status 1 from the latest non-empty response. The list is cleared and refilled each
     * time such a response arrives.
     */
    private List<String> unreadIds;

    public GetCommentPresenter(){
        dataSource = new AtMeDataSourceImpl();
        unreadIds = new ArrayList<>();
    }

    public void loadAtList(final int page, final int pageSize) {

        // The value passed to just only starts the chain; the map step does the actual fetch off
        // the main thread.
        rx.Observable.just("list_at").map(new Func1<String, DAtData>() {

            @Override
            public DAtData call(String action) {
                DAtData AtsData = null;
                if (dataSource !=null){
                    AtsData = dataSource.fetchAtList(page,pageSize);
                }
                return AtsData;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DAtData>() {
            @Override
            public void call(DAtData atsData) {
                handleResult(atsData);
            }

            public void handleResult(DAtData atsData) {
                if (atsData!=null){
                    if (!isOnDestroy){
                        // Marking as read is started before the list is shown, but it runs on its
                        // own thread, so it does not delay showAtList.
                        if (atsData.getAts()!=null && atsData.getAts().size() >0) {
                            unreadIds.clear();
                            for (int i = 0; i < atsData.getAts().size(); i++) {
                                // status 1 marks a mention that has not been read yet
                                if (atsData.getAts().get(i).getStatus() == 1) {
                                    unreadIds.add(atsData.getAts().get(i).getId());
                                }
                            }
                            if (unreadIds.size()!=0){
                                markIdsAsRead(unreadIds);
                            }
                        }
                        ((GetCommentView) getMvpView()).showAtList(atsData);
                    }
                }else {
                    if (!isOnDestroy){
                        ((GetCommentView) getMvpView()).showError();
                    }
                }
            }
        });
    }

    /**
     * Joins the ids with commas on a new thread, so ["7", "9"] becomes "7,9", then sends them in
     * one markAsRead call.
     */
    private void markIdsAsRead(final List<String> unreadIds) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ids = "";
                for (int i = 0; i < unreadIds.size(); i++) {
                    if (i == unreadIds.size() - 1) {
                        ids += unreadIds.get(i);
                    } else {
                        ids += unreadIds.get(i) + ",";
                    }
                }
                dataSource.markAsRead(ids);
            }
        }).start();
    }

}
