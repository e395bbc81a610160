/*
 * Loads the filter options and pages of works for one channel id, running the model calls off the
 * main thread with RxJava and delivering results to a ChannelAllView on the main thread. A single
 * loading flag guards both loads, so a call made while any load is in flight is dropped, and the
 * subscriber clears the flag. The page counter advances after each shown page, and resetPage
 * returns it to 1 before a fresh list.
 */
package main.opalyer.business.channeltype.fragments.channelall207.mvp;

import java.util.HashMap;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.channeltype.fragments.channelall207.NewChannelAllFragment;
import main.opalyer.business.channeltype.fragments.channelall207.data.FilterResponse;
import main.opalyer.business.channeltype.fragments.channelall207.data.WorkListResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChannelAllPresenter extends BasePresenter
{
	private ChannelAllModel model;
	private String tid;
	/**
	 * This is the next page to request. It starts at 1 and is sent as works_page.
	 */
	private int page = 1;
	/**
	 * Set when a load starts and cleared in the subscriber, whether or not data came back.
	 */
	public boolean loading;

	public ChannelAllPresenter(String tid)
	{
		this.tid = tid;
		this.model = new ChannelAllModel();
		this.loading = false;
	}

	public void loadFilters()
	{
		if (loading)
			return;

		loading = true;

		Observable.just("")
				.map(new Func1<String, Object>()
				{
					@Override
					public Object call(String obj)
					{
						// This runs on the io thread. A null from the model becomes a null
						// emission, which the subscriber treats as no data.
						ChannelAllModel model = ChannelAllPresenter.this.model;
						try
						{
							if (model != null)
							{
								FilterResponse data = model.fetchFilters();
								if (data != null)
									return data;
							}
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}

						return null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1()
				{
					@Override
					public void call(Object result)
					{
						FilterResponse response = (FilterResponse) result;
						ChannelAllPresenter.this.loading = false;
						// Filters are shown only when present and the presenter is not destroyed.
						// A failure only clears loading.
						if (response != null && !ChannelAllPresenter.this.isOnDestroy)
						{
							ChannelAllPresenter.this.getChannelView().showFilters(response);
						}
					}
				});
	}

	/**
	 * Clearing loading here lets a reset load start even while an earlier load is still in flight.
	 */
	public void resetPage()
	{
		page = 1;
		loading = false;
	}

	public void loadWorks(final HashMap<String, String> params, final boolean reset)
	{
		if (loading)
			return;

		loading = true;

		Observable.just("")
				.map(new Func1<String, Object>()
				{
					@Override
					public Object call(String obj)
					{
						ChannelAllModel model = ChannelAllPresenter.this.model;
						try
						{
							if (model != null)
							{
								// page is read on the io thread when the request runs, and it goes
								// into the caller's map together with the channel id.
								params.put("works_page", String.valueOf(page));
								params.put("tid", ChannelAllPresenter.this.tid);

								WorkListResult data = model.fetchWorks(params);
								if (data != null)
								{
									return data;
								}
							}
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}

						return null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1()
				{
					@Override
					public void call(Object result)
					{
						WorkListResult response = (WorkListResult) result;
						ChannelAllPresenter.this.loading = false;
						if (response != null)
						{
							if (!ChannelAllPresenter.this.isOnDestroy)
							{
								// On reset the adapter is cleared here on the main thread, just
								// before the new page is shown.
								if (reset)
								{
									try
									{
										((NewChannelAllFragment) getChannelView()).gameAdapter.clearItems();
									}
									catch (Exception ex)
									{
										ex.printStackTrace();
									}
								}
								ChannelAllPresenter.this.getChannelView().showWorkList(response);

								// page advances only after a page is shown. Starting at 1, the
								// first successful load sends works_page=1 and leaves page at 2
								// for the next call.
								ChannelAllPresenter.this.page++;
							}
						}
						else
						{
							if (!ChannelAllPresenter.this.isOnDestroy)
							{
								// A failed load is passed on as null and page stays unchanged, so
								// the next call asks for the same page again.
								ChannelAllPresenter.this.getChannelView().showWorkList(null);
							}
						}
					}
				});
	}

	@Override
	public void attachView(LoadingView v)
	{
		// Only a ChannelAllView can be bound; any other LoadingView fails the cast.
		bindView((ChannelAllView) v);
	}

	@Override
	public LoadingView getMvpView()
	{
		return getChannelView();
	}

	public void bindView(ChannelAllView v)
	{
		super.attachView(v);
	}

	public ChannelAllView getChannelView()
	{
		return (ChannelAllView) super.getMvpView();
	}

	@Override
	public void detachView()
	{
		super.detachView();
	}
}
