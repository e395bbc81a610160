/*
 * Presenter for the start ad. It delegates fetching and cache reads to a StartAdLoader held
 * through StartAdSource, and reports ad events to SensorsTracker under event code 9. The attach,
 * detach and getMvpView overrides only call super.
 */
package main.opalyer.homepager.advertising.startad;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.advertising.data.DAdvSummary;

/**
 * 开机广告presenter
 */

public class StartAdPresenter extends BasePresenter<LoadingView> {

    private StartAdSource source = new StartAdLoader();

    @Override
    public LoadingView getMvpView() {
        return super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void attachView(LoadingView mvpView) {
        super.attachView(mvpView);
    }

    public void fetchStartAd() {
        // Delegates to the loader, whose network and file work blocks, so call this off the main
        // thread.
        source.fetchAd();
    }

    /**
     * 广告上报
     */
    public void reportAdEvent(String unid, int actionType, String aname, String
            otherConetnt) {
        try {
            Map<String, String> extendPram = new HashMap<>();
            extendPram.put("string_value_2", unid);
            extendPram.put("string_value_3", aname);
            extendPram.put("utm_name", MyApplication.appInfo.getChannel(MyApplication.appContext));
            // actionType decides where otherConetnt goes. Type 2 stores it as gid, types 3 and 4
            // as string_value_4, and any other type drops it and sends only id, name and channel.
            if (actionType == 2) {
                extendPram.put("gid", otherConetnt);
            } else if (actionType == 3 || actionType == 4) {
                extendPram.put("string_value_4", otherConetnt);
            }
            SensorsTracker.trackDoSomething(9, actionType, MyApplication.userData.login.uid, null, extendPram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DAdvSummary getCachedAd() {
        return source.getCachedAd();
    }
}
