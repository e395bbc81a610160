/*
 * Loads the full channel tag list off the main thread and hands it to an AllChannelView.
 * loadChannels asks a ChannelTagSource for the list inside an Rx map step on an IO thread, then
 * switches to the Android main thread. On that thread it calls showChannelTags for a non-null list
 * or showLoadError for null. The attach and get overrides route the base presenter's LoadingView
 * through AllChannelView casts.
 */
package main.opalyer.homepager.guide.allchannel.presenter;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.guide.allchannel.bean.GuideChannelList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AllChannelPresenter extends BasePresenter {
	private String logTag = "AllChannelPresenter";
	/**
	 * Set to the HTTP-backed source in the constructor; loadChannels treats a null source the same
	 * as a failed fetch.
	 */
	private ChannelTagSource tagSource;
	public AllChannelPresenter() {
		tagSource = new HttpChannelTagSource();
	}

	@Override
	public void attachView(LoadingView view) {
		// The cast means attaching any LoadingView that is not an AllChannelView throws
		// ClassCastException.
		attachChannelView((AllChannelView) view);
	}

	@Override
	public LoadingView getMvpView() {
		return getChannelView();
	}

	public void attachChannelView(AllChannelView view){
		super.attachView(view);
	}

	@Override
	public void detachView() {
		super.detachView();
	}

	public AllChannelView getChannelView(){
		return (AllChannelView) super.getMvpView();
	}

	// Fetches the channel tags and hands the result to the attached view
	public void loadChannels() {
		// The empty string only starts the chain; the real work is the blocking fetch in map,
		// which subscribeOn moves to an IO thread, while observeOn delivers the result on the main
		// thread.
		Observable.just("")
				.map(new Func1<String, GuideChannelList>() {
					@Override
					public GuideChannelList call(String s) {
						return tagSource != null ? tagSource.fetchChannelTags() : null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<GuideChannelList>() {
					@Override
					public void call(GuideChannelList list) {
						if (list != null) {
							// The result arrives later and asynchronously, so the view is only
							// called while isOnDestroy() is false.
							if (!isOnDestroy()) {
								getChannelView().showChannelTags(list);
							}
						} else {
							if (!isOnDestroy()) {
								getChannelView().showLoadError();
							}
						}
					}
				});
	}

}
