/*
 * Loads one page of notices for a NoticeView. The model call runs on the io scheduler and the
 * result is handled on the main thread, where notices with status 1 are collected into noticeIds
 * and passed to markIdsRead on a separate thread before showNotices is called. A null page leads
 * to showLoadError, and both branches skip the view once isOnDestroy is set.
 */
package main.opalyer.business.mynews.systemmessages.presenter;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.mynews.systemmessages.data.DNotice;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NoticePresenter extends BasePresenter {
    private NoticeModel model;
    private List<String> noticeIds = new ArrayList<>();
    public NoticePresenter() {
        this.model = new NoticeModelImpl();
    }

    public void loadNotices(final int page) {
        // The emitted action name is ignored by requestNotices; only the captured page reaches the
        // model.
        Observable.just("get_list_notice").map(new Func1() {
            @Override
            public Object call(Object o) {
                return requestNotices((String) o);
            }

            public DNotice requestNotices(String data) {
                return model != null ? model.fetchNotices(page) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleNotices((DNotice) o);
            }

            public void handleNotices(DNotice dNotice) {
                if (dNotice != null) {
                    if (!isOnDestroy) {
                        if (dNotice.getNotices() != null && dNotice.getNotices().size() > 0) {
                            // noticeIds is reused across loads, so it is cleared first and then
                            // holds only the ids from this page.
                            noticeIds.clear();
                            for (int i = 0; i < dNotice.getNotices().size(); i++) {
                                if (dNotice.getNotices().get(i).status == 1) {
                                    noticeIds.add(dNotice.getNotices().get(i).id);
                                }
                            }
                            // A page with no status-1 notices sends no mark-read request.
                            if (noticeIds.size() != 0) {
                                markIdsRead(noticeIds);
                            }
                        }
                        ((NoticeView) getMvpView()).showNotices(dNotice);
                    }
                } else {
                    if (!isOnDestroy) {
                        ((NoticeView) getMvpView()).showLoadError();
                    }
                }
            }
        });
    }

    public void markIdsRead(final List<String> noticeIds) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // joins the ids into one comma-separated request
                String noticeIdStr = "";
                // For ids 12, 15 and 20 the loop builds "12,15,20": only the last id gets no
                // trailing comma.
                for (int i = 0; i < noticeIds.size(); i++) {
                    if (i == noticeIds.size() - 1) {
                        noticeIdStr += noticeIds.get(i);
                    } else {
                        noticeIdStr += noticeIds.get(i) + ",";
                    }
                }
                // Runs on its own Thread, so the synchronous request does not block the main
                // thread, and its outcome is not reported back.
                model.markRead(noticeIdStr);
            }
        }).start();
    }
}
