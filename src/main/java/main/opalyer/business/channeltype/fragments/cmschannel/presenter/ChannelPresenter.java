/*
 * Presenter that fetches a channel's layout XML, reads its item names and turns each item into
 * list view holders for a ChannelView. loadChannels fetches and parses on an io thread, then hands
 * the name list to bindChannels on the main thread. bindChannels builds each item's views on an io
 * thread and passes each item's holder list to the view, ending with onChannelsLoaded. The loading
 * flag blocks overlapping loads, and each LayoutParser used to build item views is kept so
 * detachView can release its node controls.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.presenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.channeltype.fragments.cmschannel.CmsChannel;
import main.opalyer.business.channeltype.fragments.cmschannel.adapter.CmsAdapter;
import main.opalyer.cmscontrol.layout.CmsRefreshTracker;
import main.opalyer.cmscontrol.layout.LayoutNode;
import main.opalyer.cmscontrol.layout.LayoutParser;
import main.opalyer.util.FileUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class ChannelPresenter extends BasePresenter {

    /**
     * When true, loadChannels uses the bundled channel01.xml copied into app storage instead of
     * downloading, and items bind against that copy.
     */
    public boolean useLocalFile = false;
    /**
     * When loader is null, loadItems returns null and the view receives showChannels(null).
     */
    public ChannelLoader loader = new ChannelLoader();
    /**
     * Filled by buildChannelViews and read only by releaseViews.
     */
    private List<LayoutParser> itemHolders = new ArrayList<>();
    /**
     * True while a load runs; loadChannels returns at once while it is set.
     */
    public boolean loading = false;


    @Override
    public void attachView(LoadingView view) {
        bindView((ChannelView) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getChannelView();
    }

    public void loadChannels(final  String channelType, final String channelName,final String apiUrl) {
        if (loading) {
            return;
        }

        // One-element arrays let the worker-thread lambda record paths that the main-thread
        // callbacks later read, since captured locals must be final.
        final String[] localPath = new String[1];
        final String[] dirPath = new String[1];
        final String[] channelPath = new String[1];

        Observable.just(apiUrl).map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
               return loadItems(s);
            }

            public List<String> loadItems(String s) {

                // Set on the worker thread and cleared in onItemsLoaded, or in the error handler
                // if the pipeline errors before that.
                loading = true;
                List<String> items = null;
                if (loader == null) return items;

                if (useLocalFile) { // test mode: copy the bundled channel file into place and parse it
                    // Any existing copy is deleted before copying, so the parsed file is always
                    // the bundled version.
                    String localFile = OrgConfigPath.PathBase + "cmsFiles/channel01.xml";
                    localPath[0] = FileUtil.toAppPath("/cmsFiles/channel01.xml");
                    if (FileUtil.exists(localPath[0])) {
                        FileUtil.delete(localPath[0]);
                    }
                    FileUtil.copy(localFile, localPath[0]);
                    items = new LayoutParser().readLayoutNames(localPath[0]);
                } else {
                    // "%s" is filled after toAppPath, so dirPath ends in "/cmsFiles/"; for
                    // channelType "hot" the file is that directory plus "channel_hot.xml".
                    dirPath[0] = String.format(FileUtil.toAppPath("%s"), "/cmsFiles/");
                    channelPath[0] = String.format("%schannel_%s.xml", dirPath[0], channelType);
                    // Only a file that downloaded and passed the well-formed check is parsed;
                    // otherwise items stays null.
                    if (loader.fetchWithRetry(channelPath[0], s)) {
                        if (LayoutParser.isWellFormed(channelPath[0])) {
                            items = new LayoutParser().readLayoutNames(channelPath[0]);

                        }
                    }
                }
                return items;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                onItemsLoaded(strings);
            }

            // Binds against whichever path this load actually wrote.
            public void onItemsLoaded(List<String> items) {
                loading = false;
                if (useLocalFile) {
                    bindChannels(localPath[0], items, channelType, channelName);
                } else {
                    bindChannels(channelPath[0], items, channelType, channelName);
                }

            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                loading = false;
                // Null items make bindChannels show an empty result, so the view is not left
                // waiting.
                bindChannels(null, null, channelType, channelName);
            }
        });


    }

    /**
     * Null or empty items give showChannels(null) and no onChannelsLoaded. Otherwise each name
     * becomes its own holder list and its own showChannels call, so ["a","b"] gives two
     * showChannels calls and then onChannelsLoaded. Each view call is skipped once the presenter
     * is destroyed or detached.
     */
    public void bindChannels(final String path, List<String> items,final String channelType, final String channelName) {
        if (items == null || items.isEmpty()) {
            if(!isOnDestroy&&getChannelView()!=null)
            getChannelView().showChannels(null);
            return;
        }
        Observable.from(items).map(new Func1<String, List<CmsAdapter.CmsViewHolder>>() {
            @Override
            public List<CmsAdapter.CmsViewHolder> call(String s) {
                return buildItems(s);
            }

            public List<CmsAdapter.CmsViewHolder> buildItems(String most) {
                // A failing item gives null, so the items after it are still built and shown.
                try {
                    return toChannelItems(buildChannelViews(path, most,channelType,channelName));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CmsAdapter.CmsViewHolder>>() {
            @Override
            public void onCompleted() {
                // onCompleted and onError both end with onChannelsLoaded, so the view hears about
                // the end either way.
                if(!isOnDestroy&&getChannelView()!=null)
                getChannelView().onChannelsLoaded();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                if(!isOnDestroy&&getChannelView()!=null)
                getChannelView().onChannelsLoaded();
            }

            @Override
            public void onNext(List<CmsAdapter.CmsViewHolder> cmsViewHolders) {
                showItems(cmsViewHolders);
            }

            public void showItems(List<CmsAdapter.CmsViewHolder> cmsViewHolders) {
                if(!isOnDestroy&&getChannelView()!=null)
                getChannelView().showChannels(cmsViewHolders);
            }

        });
    }


    /**
     * Returns null when the view is gone, because inflating needs its context. test1_item is
     * inflated as a fallback: an empty name, or a parser that builds nothing, yields just that
     * root. When the parser sets title, the title is read as comma-separated names. Each named
     * child becomes its own entry, so title "a,b" gives two views.
     */
    private List<View> buildChannelViews(String filePath, String item,String channelType, String channelName) {
        if (isOnDestroy || getChannelView() == null) {
            return null;
        }

        List<View> views = new ArrayList<>();

        View rootView = LayoutInflater
                .from(((CmsChannel) getChannelView()).getContext())
                .inflate(R.layout.test1_item, null);
        if (!TextUtils.isEmpty(item)) {
            LayoutParser layoutParser = new LayoutParser();
            // Kept so releaseViews can later release this parser's controls.
            itemHolders.add(layoutParser);
            View view = layoutParser.loadAndBuild(rootView, filePath, item,channelType,channelName);

            if(view == null){
                views.add(rootView);
            }else {
                String title = layoutParser.title;
                if(TextUtils.isEmpty(title)){
                    views.add(view);
                }else{
                    // split the listed child views out of the built layout
                    String[] left = title.split(",");
                    // Each child is detached from the built layout before being listed, because
                    // Android rejects adding a view that still has a parent when the holder is
                    // attached later.
                    for (int i =0;i<left.length;i++){
                        View leftView = view.findViewById(CmsRefreshTracker.lookupId(left[i]));
                        ((ViewGroup)view).removeView(leftView);
                        views.add(leftView);
                    }
                }
            }
        } else {
            views.add(rootView);
        }

        return views;
    }

    /**
     * Wraps each view in a holder tagged with its index in the list. A null or empty input gives
     * null, which reaches showChannels as null.
     */
    private List<CmsAdapter.CmsViewHolder> toChannelItems(List<View> rootViews) {
        List<CmsAdapter.CmsViewHolder> rt = null;
        if (rootViews == null || rootViews.isEmpty()) {
            return rt;
        }
        rt = new ArrayList<>();
        for (int i = 0; i < rootViews.size(); i++) {
            CmsAdapter.CmsViewHolder holder = new CmsAdapter.CmsViewHolder(rootViews.get(i));
            rt.add(holder.setPosition(i));
        }
        return rt;
    }


    @Override
    public boolean isOnDestroy() {
        return super.isOnDestroy();
    }



    /**
     * Typed entry point; attachView casts its argument to ChannelView and calls this.
     */
    public void bindView(ChannelView view) {
        super.attachView(view);
    }

    /**
     * Detaches the view first, then releases the controls built for it.
     */
    @Override
    public void detachView() {
        super.detachView();
        releaseViews();
    }

    /**
     * Calls release on every node control of every kept parser. An exception ends the whole loop
     * and is only logged, so controls after it are not released.
     */
    public void releaseViews() {
        try {

            Iterator<LayoutParser> iter = itemHolders.iterator();
            while (iter.hasNext()) {
                LayoutParser layoutParser = iter.next();
                List<LayoutNode> nodes = layoutParser.nodes;
                for (LayoutNode node:nodes){
                    if(node.control!=null){
                        node.control.release();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts the base presenter's view; it is null when no view is attached.
     */
    public ChannelView getChannelView() {
        return (ChannelView) super.getMvpView();
    }
}
