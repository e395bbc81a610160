/*
 * Runs the two network steps of posting a comment off the main thread and sends each outcome to
 * CommentReplyActivity. The screen first calls checkToken, and a status of 1 makes the activity
 * call back into submitComment. The post result then leads to success, limit, real-name or error
 * handling. Both calls hand the blocking work to a CommentSender on the io scheduler and deliver
 * results on the Android main thread. The isOnDestroy flag, set in detachView, makes results that
 * arrive late be dropped.
 */
package main.opalyer.business.gamedetail.sendcomment.mvp;

import android.text.TextUtils;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;


//游戏评论
public class CommentReplyPresenter extends BasePresenter {

    private CommentSender sender;

    public CommentReplyPresenter() {
        sender = new CommentSender();
    }

    public void bindActivity(CommentReplyActivity activity) {
        super.attachView(activity);
    }

    @Override
    public void attachView(LoadingView view) {
        // Any LoadingView passed here is cast to CommentReplyActivity, so a view of another type
        // throws ClassCastException.
        bindActivity((CommentReplyActivity) view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after detaching so that requests still in flight see it in their callbacks and
        // return without touching the closed activity.
        this.isOnDestroy = true;
    }

    public CommentReplyActivity getActivity() {
        return (CommentReplyActivity) super.getMvpView();
    }


    @Override
    public LoadingView getMvpView() {
        return getActivity();
    }

    /**
     * Posts content under parentCid for game gindex, with reporttp sent as the monthly id when it
     * is not empty; the activity calls this only after checkToken has passed.
     */
    public void submitComment(final int gindex, final String parentCid, final String content,
                              final String device, final String reporttp) {

        // just("") only starts the chain: the map runs sendComment on an io thread and the
        // subscriber receives the bean on the main thread.
        Observable.just("")
                .map(new Func1<String, SendCommentBean>() {
                    @Override
                    public SendCommentBean call(String s) {
                        // Stays null if there is no sender; a null bean is handled the same way as
                        // a failed request, with the network-error toast below.
                        SendCommentBean data = null;
                        if (sender != null) {
                            data = sender.sendComment(gindex, parentCid, content,
                                    device, reporttp);
                        }
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendCommentBean>() {

                    @Override
                    public void call(SendCommentBean data) {
                        onResult(data);
                    }


                    public void onResult(SendCommentBean data) {

                        // The activity may have been destroyed while the request ran, so all UI
                        // work is skipped in that case.
                        if (isOnDestroy || getActivity() == null) {
                            return;
                        }

                        if(data != null){

                            // Status 22 is tested before the status > 0 branch because 22 is
                            // itself positive and would otherwise count as a success.
                            if(data.status == 22) {
                                getActivity().showLimitDialog();
                            }else if (data.status > 0) {
                                // A bean parsed from a successful reply keeps its default status
                                // of 1 unless the response data sets it, so it lands here.
                                getActivity().onCommentSuccess(data);
                            } else if(data.status == -102){
                                getActivity().showNoRealNameDialog();
                            }else {
                                // A failed post with no server message falls back to the
                                // duplicate-comment string.
                                if(TextUtils.isEmpty(data.msg)) {
                                    getActivity().showError(ResourceHelper.getString(R.string.send_the_same_comment));
                                }else {
                                    getActivity().showError(data.msg);
                                }
                            }
                        }else {
                            getActivity().showError(ResourceHelper.getString(R.string.network_abnormal));
                        }
                    }
                }


                );
    }

    /**
     * First step of sending: asks the server about the stored login token, using the same
     * io-to-main-thread pattern as submitComment.
     */
    public void checkToken() {

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        DResult dResult = null;
                        if (sender != null) {
                            dResult = sender.validateToken();
                        }
                        return dResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {

                    @Override
                    public void call(DResult data) {
                        onTokenChecked(data);
                    }

                    public void onTokenChecked(DResult data) {

                        if (isOnDestroy || getActivity() == null) {
                            return;
                        }

                        if(data != null){

                            // Only status 1 goes on to submitAndTrack, which posts the comment.
                            // For -2 and -3 the server message is shown in a popup, after
                            // CommentSender has already cleared the local token. Other statuses
                            // take no action here.
                            if (data.getStatus() == 1) {
                                getActivity().submitAndTrack();
                            } else if (data.getStatus() == -2) {
                                getActivity().showPopup(data.getMsg());
                            } else if(data.getStatus() == -3){
                                getActivity().showPopup(data.getMsg());
                            }

                        }else {
                            getActivity().showError(ResourceHelper.getString(R.string.network_abnormal));
                        }
                    }
                }


                );
    }
}
