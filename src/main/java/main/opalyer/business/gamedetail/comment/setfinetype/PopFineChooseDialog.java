/*
 * Shows a dialog listing fine-comment types in a RecyclerView, lets the user pick one, and on
 * confirm asks FineTypePresenter to submit the chosen type id for the given game index and
 * category id. The adapter reports each tap through a listener that updates selectedIndex, and the
 * confirm button reads that value. The presenter calls handleResult with the returned DResult, or
 * showPayFailed when there is no result. A success closes the dialog and notifies the optional
 * OnSuccessListener.
 */
package main.opalyer.business.gamedetail.comment.setfinetype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.business.gamedetail.comment.setfinetype.adapter.PopFineChooseAdapter;
import main.opalyer.business.gamedetail.comment.setfinetype.model.FineTypePresenter;

public class PopFineChooseDialog implements View.OnClickListener,LoadingView{

    private MaterialDialog dialog;
    private List<FineCommentTypeData.FineTypeListBean> fineTypes;

    private LayoutInflater inflater;
    private Context context;
    private LinearLayout contentView;
    private RecyclerView recyclerView;
    private TextView cancelView;
    private TextView sureView;
    /**
     * Starts at 1 to match the adapter's preselected row, because index 0 of fineTypes is never
     * listed. A confirm with no tap therefore submits the type id at index 1, so fineTypes needs
     * at least two entries.
     */
    private int selectedIndex = 1;
    private int gameIndex;
    private int categoryId;
    private FineTypePresenter presenter;
    private OnSuccessListener listener;
    public PopFineChooseDialog(Context context, List<FineCommentTypeData.FineTypeListBean> fineTypes,int gameIndex,int categoryId) {
        this.context = context;
        this.gameIndex = gameIndex;
        this.categoryId = categoryId;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent; its root LinearLayout, found by id, is the dialog
        // content.
        contentView = (LinearLayout) inflater.inflate(R.layout.pop_fine_choosetype, null).findViewById(R.id.pop_fine_choosetype_ll);
        dialog = new MaterialDialog.Builder(this.context).build();
        dialog.addContentView(contentView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.fineTypes = fineTypes;
        presenter = new FineTypePresenter();
        // The presenter keeps this dialog as its view and later casts it back to
        // PopFineChooseDialog to deliver results.
        presenter.attachDialog(this);
        initViews();
    }

    private void initViews(){
        recyclerView = (RecyclerView) contentView.findViewById(R.id.finetyperv);
        cancelView = (TextView) contentView.findViewById(R.id.finetypecancel);
        sureView = (TextView) contentView.findViewById(R.id.finetypesure);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        PopFineChooseAdapter popFineChooseAdapter = new PopFineChooseAdapter(context,fineTypes);
        // Positions reported here are already list indexes (row position plus one), so they index
        // fineTypes directly.
        popFineChooseAdapter.setOnItemSelectedListener(new PopFineChooseAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                selectedIndex = position;
            }
        });
        recyclerView.setAdapter(popFineChooseAdapter);
    }

    public void show(){
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.finetypecancel){
            if (dialog!=null){
                dialog.cancel();
            }
        }else if (view.getId() == R.id.finetypesure){
            // Status is always 2 here. The type id comes from the last tapped entry, or from index
            // 1 if nothing was tapped. The dialog stays open until handleResult sees a success.
            presenter.loadFineTypes(gameIndex,categoryId,2,fineTypes.get(selectedIndex).getTypeId());
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(context,msg);
    }

    /**
     * The server message is shown whatever the outcome. Only a successful result closes the dialog
     * and fires the listener, so after a failure the user can pick again and retry.
     */
    public void handleResult(DResult dResult){
        showMsg(dResult.getMsg());
        if (dResult.isSuccess()){
            if (dialog!=null){
                dialog.cancel();
            }
            if (listener!=null){
                listener.onSuccess();
            }
        }
    }

    /**
     * Reached when the request produced no DResult at all, for example when the remote call threw.
     */
    public void showPayFailed(){
        showMsg(ResourceHelper.getString(R.string.pay_for_game_fail));
    }

    public void setSuccessListener(OnSuccessListener listener){
        this.listener = listener;
    }

    public interface OnSuccessListener{
        void onSuccess();
    }
}
