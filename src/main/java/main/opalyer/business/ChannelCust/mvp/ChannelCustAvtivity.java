/*
 * Hosts the channel editing screen on a 3-column grid whose headers span a full row. The drag
 * helper is created before the adapter that needs it. The adapter gets the presenter's own lists,
 * so edits land where saving reads them. Confirm shows a loading dialog and asks the presenter to
 * save, whose result returns through onFollowChanged or onSaveFailed. Cancel, from the close image
 * or the header button, finishes with RESULT_CANCELED.
 */
package main.opalyer.business.ChannelCust.mvp;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalveto.R;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.ChannelCust.ChannelTouchCallback;
import main.opalyer.business.base.BaseBusinessActivity;

public class ChannelCustAvtivity extends BaseBusinessActivity implements ChannelCustView
{
    public RelativeLayout channelCustLayout;
    private ImageView cancelImg;
    private Button sureButton;
    private RecyclerView recyclerView;
    private ChannelCustPresenter presenter;

    private ProgressDialogHelper loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Slides in from the bottom; finish plays the reverse.
        overridePendingTransition(R.anim.activity_bottom_to_top, R.anim.activity_stay);
        toolbar.setVisibility(View.GONE);
        // Inflates into the base activity's contentLayout; channelCustLayout must be set before
        // init, because findview looks up every view through it.
        channelCustLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.channel_cust, contentLayout).findViewById(R.id.channel_cust_layout);
        init();
        initLoadingDialog();
    }

    private void initLoadingDialog()
    {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        // Back can dismiss the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.operating));
    }

    @Override
    protected void init()
    {
        super.init();
        // Bound before setListener runs, because the adapter is built from the presenter's lists.
        presenter = new ChannelCustPresenter();
        presenter.bindActivity(this);

        findview();
        setListener();
    }

    @Override
    protected void setListener()
    {
        super.setListener();
        cancelImg.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        ChannelTouchCallback helperCallback = new ChannelTouchCallback();
        ItemTouchHelper hellperEx = new ItemTouchHelper(helperCallback);
        hellperEx.attachToRecyclerView(recyclerView);
        // presenter.allChannels becomes the adapter's other channel list; both lists are shared by
        // reference.
        final ChannelCustAdapter adapter = new ChannelCustAdapter(this, hellperEx, presenter.myChannels, presenter.allChannels);
        adapter.setActionListener(new ChannelCustAdapter.ActionListener()
        {
            @Override
            public void onToast(String des)
            {
                showMsg(des);
            }

            @Override
            public void onEditClick()
            {
                handleAction(false);
            }
        });
        // Headers take all 3 spans and each channel takes 1, so channels sit three per row under
        // full-width headers.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                int type = adapter.getItemViewType(position);
                return type == ChannelCustAdapter.TYPE_MY_CHANNEL || type == ChannelCustAdapter.TYPE_OTHER_CHANNEL ? 1 : 3;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findview()
    {
        super.findview();
        cancelImg = ButterKnife.findById(channelCustLayout, R.id.cance_img);
        sureButton = ButterKnife.findById(channelCustLayout, R.id.sure_bt);
        recyclerView = ButterKnife.findById(channelCustLayout, R.id.recy);
    }

    @Override
    protected void clickEvent(int v)
    {
        super.clickEvent(v);
        // Handles the ids of the two views registered with this activity in setListener.
        if (v == R.id.cance_img) {
            handleAction(false);
        } else if (v == R.id.sure_bt) {
            handleAction(true);
        }
    }

    @Override
    public void showMsg(String msg)
    {
        ToastHelper.showToast(this, msg);
    }

    /**
     * Called after a successful save; returns RESULT_OK to the caller.
     */
    public void onFollowChanged()
    {
        cancelLoadingDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only hides the dialog; the screen stays open with the edited lists.
     */
    public void onSaveFailed()
    {
        cancelLoadingDialog();
    }

    @Override
    public void cancelLoadingDialog()
    {
        // The isShowing checks let both methods be called whatever the dialog's state.
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showLoadingDialog()
    {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void finish()
    {
        // The exit animation is set right after super.finish, where Android applies it to this
        // transition.
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_top_to_bottom);
    }

    private void handleAction(boolean confirm)
    {
        // Confirm stays on screen until the presenter's result arrives; cancel leaves at once.
        if (confirm) {// 点击确定后请求接口
            showLoadingDialog();
            presenter.saveChannels();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
