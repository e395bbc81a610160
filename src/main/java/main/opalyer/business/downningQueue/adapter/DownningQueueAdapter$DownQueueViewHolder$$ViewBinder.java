/*
 * Binds the eleven views of one download-queue row holder to its layout and later releases them.
 * bind looks up each required view in source by resource id, casts it to the type of the matching
 * holder field and assigns it there. It then returns the unbinder made by createUnbinder. Calling
 * unbind on that unbinder nulls the same eleven fields and drops its reference to the holder, and
 * a second call throws.
 */
package main.opalyer.business.downningQueue.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DownningQueueAdapter$DownQueueViewHolder$$ViewBinder<T extends main.opalyer.business.downningQueue.adapter.DownningQueueAdapter.DownQueueViewHolder>
implements ViewBinder<T>{
@Override
public Unbinder bind(Finder finder, T target,Object source){
final DownningQueueAdapter$DownQueueViewHolder$$ViewBinder.DownQueueViewHolderUnbinder unbinder=
        createUnbinder(target);
        View view;
        // findRequiredView gets the field's description so that a view missing from the layout is
        // reported under this field's name; castView then converts the found view to the field's
        // declared type.
        target.itemImg=finder.castView(view=finder.findRequiredView(source,R.id.item_img,"field 'itemImg'"),R.id.item_img,"field 'itemImg'");
        target.itemNameTv=finder.castView(view=finder.findRequiredView(source,R.id.item_name_tv,"field 'itemNameTv'"),R.id.item_name_tv,"field 'itemNameTv'");
        target.itemContext1Tv=finder.castView(view=finder.findRequiredView(source,R.id.item_context_1_tv,"field 'itemContext1Tv'"),R.id.item_context_1_tv,"field 'itemContext1Tv'");
        target.itemContext2Tv=finder.castView(view=finder.findRequiredView(source,R.id.item_context_2_tv,"field 'itemContext2Tv'"),R.id.item_context_2_tv,"field 'itemContext2Tv'");
        target.downProgressPb=finder.castView(view=finder.findRequiredView(source,R.id.down_progress_pb,"field 'downProgressPb'"),R.id.down_progress_pb,"field 'downProgressPb'");
        target.itemContext3Tv=finder.castView(view=finder.findRequiredView(source,R.id.item_context_3_tv,"field 'itemContext3Tv'"),R.id.item_context_3_tv,"field 'itemContext3Tv'");
        target.itemContext4Tv=finder.castView(view=finder.findRequiredView(source,R.id.item_context_4_tv,"field 'itemContext4Tv'"),R.id.item_context_4_tv,"field 'itemContext4Tv'");
        target.searchLl=finder.castView(view=finder.findRequiredView(source,R.id.search_ll,"field 'searchLl'"),R.id.search_ll,"field 'searchLl'");
        target.selectCb=finder.castView(view=finder.findRequiredView(source,R.id.select_cb,"field 'selectCb'"),R.id.select_cb,"field 'selectCb'");
        target.itemProgressLayout=finder.castView(view=finder.findRequiredView(source,R.id.item_progress_layout,"field 'itemProgressLayout'"),R.id.item_progress_layout,"field 'itemProgressLayout'");
        target.reDownBtIv=finder.castView(view=finder.findRequiredView(source,R.id.re_down_bt_iv,"field 'reDownBtIv'"),R.id.re_down_bt_iv,"field 'reDownBtIv'");
        return unbinder;
        }

/**
 * Protected, so a subclass binder can return its own unbinder that clears further fields.
 */
protected DownningQueueAdapter$DownQueueViewHolder$$ViewBinder.DownQueueViewHolderUnbinder<T>createUnbinder(T target){
        return new DownningQueueAdapter$DownQueueViewHolder$$ViewBinder.DownQueueViewHolderUnbinder<T>(target);
        }

/**
 * Holds the holder only until unbind runs, so each binding can be released exactly once.
 */
protected static class DownQueueViewHolderUnbinder<T extends main.opalyer.business.downningQueue.adapter.DownningQueueAdapter.DownQueueViewHolder> implements Unbinder{
    private T target;

    protected DownQueueViewHolderUnbinder(T target){
        this.target=target;
    }

    @Override
    public final void unbind(){
        // A null target means unbind has already run, so a repeated call fails here instead of
        // clearing fields twice.
        if(this.target==null)throw new IllegalStateException("Bindings already cleared.");
        this.clearFields(this.target);
        this.target=null;
    }

    /**
     * Must name the same fields that bind assigns, so that after unbinding the holder keeps no
     * references to its views.
     */
    protected void clearFields(T target){
        target.itemImg=null;
        target.itemNameTv=null;
        target.itemContext1Tv=null;
        target.itemContext2Tv=null;
        target.downProgressPb=null;
        target.itemContext3Tv=null;
        target.itemContext4Tv=null;
        target.searchLl=null;
        target.selectCb=null;
        target.itemProgressLayout=null;
        target.reDownBtIv=null;
    }
}
        }
