package main.opalyer.business.base.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

/**
 * Base of the app's presenters: holds the attached view. isOnDestroy turns true once the view is
 * detached, so callbacks still in flight can skip a destroyed screen.
 */
public class BasePresenter<V extends LoadingView> {
    private V mvpView;
    protected boolean isOnDestroy = false;

    /**
     * Reattaching resets isOnDestroy, so one presenter can serve a recreated view.
     */
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        isOnDestroy = false;
    }

    public void detachView() {
        mvpView = null;
        isOnDestroy = true;
    }

    /**
     * Null before attach and after detach.
     */
    public V getMvpView() {
        return mvpView;
    }

    public boolean isOnDestroy() {
        return isOnDestroy;
    }
}
