/*
 * Acts as the view for OrderPresenter and turns its results into caller callbacks. An instance
 * holds one kind of request at a time: createOrder clears the query callback and queryOrder clears
 * the create callback, so an interleaved call drops the earlier callback. The presenter reports
 * back through onOrderCreated, onQueryResult, retryQuery and showQueryError. The loading dialog
 * appears only when the latest request asked for it.
 */
package main.opalyer.homepager.self.gameshop.googlepay.order;

import android.content.Context;

import com.dalveto.R;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.homepager.self.gameshop.googlepay.data.OrderData;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.QueryOrderView;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

/***
 *     谷歌订单创建
 */
public class OrderCreator implements QueryOrderView{
    private OrderPresenter presenter;
    private Context context;
    /*创建订单对象标记指定时使用*/
    private OrderData orderData;
    /*查询id 重试查询时使用*/
    private String queryId;
    /**
     * Set by each request call and read by both dialog methods, so the latest request decides
     * whether the dialog is shown and cancelled.
     */
    private boolean showLoading;
    private ProgressDialogHelper loadingDialog;

    /*创建订单回调*/
    private CreateCallback createCallback;
    /*查询回调*/
    private QueryCallback queryCallback;

    public OrderCreator(Context context){
       this.context = context;
        presenter = new OrderPresenter();
        presenter.attachView(this);
        initDialog();
    }

    /**
     * Neither back nor an outside touch can dismiss the dialog, so it stays until the presenter
     * cancels it after a response.
     */
    private void initDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void createOrder(CreateCallback callback,OrderData orderData,boolean showLoading){
        this.showLoading = showLoading;
        this.createCallback = callback;
        queryCallback = null;
        this.orderData = orderData;
        if(loadingDialog!=null)
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.order_creat));
        presenter.createOrder(orderData);
    }
    public void queryOrder(QueryCallback callback,String id,boolean showLoading){
        this.showLoading = showLoading;
        this.queryCallback = callback;
        createCallback = null;
        this.queryId = id;
        if(loadingDialog!=null)
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.order_query));
        // A null id sends no request, so the callback never fires and no dialog appears.
        if (id!=null) {
            presenter.queryOrder(id);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (showLoading&&loadingDialog!=null&&!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (showLoading&&loadingDialog!=null&&loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(context,msg);
    }

    @Override
    public void showQueryResult(QueryOrderBean d) {

    }

    @Override
    public void showQueryError(String msg) {
        if (createCallback!=null) {
            if (createCallback.canRetry())
            //创建时返回错误
            showMsg(msg);
            else
            createOrder(createCallback,orderData,showLoading);
        }
    }

    /**
     * Reached only when the presenter has a non-null order number; the result is dropped if a
     * query has since replaced the create callback.
     */
    public void onOrderCreated(OrderNumber d) {
       if (createCallback!=null){
           createCallback.onCreated(d);
       }
    }

    public void onQueryResult(DResult obj) {
        if (queryCallback!=null){
            queryCallback.onResult(obj);
        }
    }

    /**
     * onError returning true ends retrying; false repeats the query with the saved id and loading
     * flag. Only the presenter's query path calls this, after a status other than 1 or a null
     * result.
     */
    public void retryQuery(String s) {
        if (queryCallback.onError(s)){

        }else {
            queryOrder(queryCallback,queryId,showLoading);
        }
    }

    /*创建订单回调*/
    public interface CreateCallback{

        void onCreated(OrderNumber d);

        boolean canRetry();
    }

    /*查询回调*/
    public interface QueryCallback{
        void onResult(DResult obj);
        boolean onError(String msg);


    }
}
