/*
 * Loads one page of comments off the main thread and reports the result to its attached view.
 * loadComments wraps a single fetch from a CommentSource in an RxJava chain. The chain runs the
 * fetch on the io scheduler and delivers the result on the Android main thread. A null result is
 * reported as a network error, and any list, even an empty one, as comments. Nothing is reported
 * once isOnDestroy is set.
 */
package engine.game.popLayout.comment.fragment.mvp;

import java.util.List;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class CommentPresenter extends BasePresenter{

    private CommentSource source;

    public CommentPresenter(){
        source = new NetCommentSource();
    }

    public void loadComments(final int type,final int gindex, final int page, final int limit){
        // The emitted string only triggers the map step; the source never receives it.
        rx.Observable.just("comments")
                .map(new Func1<String, List<CommentBean>>() {
                    @Override
                    public List<CommentBean> call(String s) {
                        return fetchComments(s);
                    }

                    public List<CommentBean> fetchComments(String s){
                        List<CommentBean> result = null;
                        if(source != null){
                            result = source.fetchComments(type,gindex,page,limit);
                            if(result != null){
                                return result;
                            }
                        }

                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CommentBean>>() {
                    @Override
                    public void call(List<CommentBean> comments) {
                        deliver(comments);
                    }

                    // getMvpView is cast to CommentListView, so the attached view must implement
                    // that interface.
                    public void deliver(List<CommentBean> data){
                        if(data != null){
                            if(!isOnDestroy){
                                ((CommentListView) getMvpView()).showComments(data);
                            }
                        }else{
                            if(!isOnDestroy){
                                ((CommentListView) getMvpView()).showNetworkError();
                            }
                        }
                    }
                });
    }
}
