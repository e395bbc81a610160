/*
 * Feeds a RecyclerView list of promoted apps that the user can download, open or claim points for.
 * A header tip row sits at adapter position 0 and a footer row follows the last app, so app index
 * i is shown at adapter position i+1. Downloads go through the shared DownloadManager, whose
 * progress messages reach downloadHandler. The handler updates the matching app's state and then
 * either rebinds the whole list or posts a DownloadProgressTask that redraws only that app's
 * visible row. Clicks are dispatched by the button's current label, and ScoreRecordUtil keeps
 * per-app status, open counts and claim timestamps between these paths.
 */
package main.opalyer.business.softwarewall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import main.opalyer.CustomControl.BCSendScoreProgressBar;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.softwarewall.data.AppInfoBean;
import main.opalyer.business.softwarewall.data.SoftwareInfo;
import main.opalyer.business.softwarewall.d.DownloadManager;
import main.opalyer.business.softwarewall.d.DownloadTask;
import main.opalyer.business.softwarewall.d.ScoreRecordUtil;
import main.opalyer.common.ArgbColor;
import main.opalyer.util.NetworkUtil;

/**
 * Row state lives in each AppInfoBean.downloadState; the labels bound here read 0 as not
 * downloaded, 2 as downloading, 3 as finished and 4 as waiting.
 */
public class SoftwareWallAdapter extends RecyclerView.Adapter
{
    /**
     * Shared scratch value: updateItemState sets it just before bindItem reads it, and
     * DownloadProgressTask also overwrites it, so it only reflects the row handled last.
     */
    private int lastState;// 2显示进度，其他显示大小和积分
    /**
     * Runs on the looper of the thread that builds the adapter, because the no-argument Handler
     * constructor binds to the current thread.
     */
    private Handler downloadHandler;
    private RecyclerView recyclerView;
    /**
     * Id of the app whose download was cancelled, as a string; empty means no cancelled app, and
     * checkPendingApp then leaves skipUpdates alone.
     */
    private String pendingAppId;
    /**
     * Set to 1 when opening, 2 when linking out to a browser and 3 when cancelling, just before
     * onAppChanged.
     */
    private int pendingAction;
    /**
     * While true, handler messages and queued progress tasks stop touching rows; only a click that
     * starts a managed download resets it to false.
     */
    private boolean skipUpdates = false;

    private Context context;
    private SoftwareWallListener listener;

    private List<SoftwareInfo> softwareList;
    private List<AppInfoBean> appList;
    private DownloadManager downloadManager;

    /**
     * The last/prev pairs hold the previous progress sample, so DownloadProgressTask can derive a
     * speed from the change between two handler messages.
     */
    private int lastDownloadSize;
    private int prevDownloadSize;
    private int downloadSpeed;
    private long lastUpdateTime;
    private long prevUpdateTime;

    /**
     * The context must be an Activity, because the handler casts it to post UI work; slist is the
     * list whose app names updateItemState matches against.
     */
    public SoftwareWallAdapter(Context context, SoftwareWallListener listener, List<SoftwareInfo> slist)
    {
        downloadHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Each message carries a DownloadTask whose id, status and progress describe one
                // download.
                DownloadTask task = (DownloadTask) msg.obj;
                // Runs first so that a message for a cancelled app switches skipUpdates on before
                // any row is touched.
                checkPendingApp(task.id);

                if (skipUpdates || appList.size() == 0)
                {
                    return;
                }

                // Finds the app by id and copies the task status into it; the loop stops at the
                // first match.
                int pos = 0;
                AppInfoBean item = new AppInfoBean();
                for (int i = 0; i < appList.size(); i++)
                {
                    if (appList.get(i).appId == task.id && !skipUpdates)
                    {
                        item = appList.get(i);
                        appList.get(i).downloadState = task.status;
                        pos = i;
                        break;
                    }
                }

                if (pos >= appList.size())
                {
                    return;
                }

                // Status 0 changes the row's whole layout, so every row is rebound; other statuses
                // only move the progress text and bar of one row.
                if (task.status == 0)
                {
                    try
                    {
                        Thread.sleep(10);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    notifyDataSetChanged();
                } else
                {
                    // Timestamp of this sample, later compared with prevUpdateTime to compute
                    // speed.
                    item.downloadSize = task.progress;
                    lastUpdateTime = System.currentTimeMillis();
                    // Handler messages may arrive off the UI path, so the row redraw is posted
                    // through the Activity.
                    item.downloadState = task.status;
                    ((Activity) context).runOnUiThread(new DownloadProgressTask(pos));
                }

            }
        };
        this.context = context;
        this.listener = listener;
        this.appList = new ArrayList<AppInfoBean>();
        this.softwareList = slist;
        // Registering this adapter's handler is how progress from DownloadManager reaches the
        // list.
        downloadManager = DownloadManager.getInstance(context);
        downloadManager.setHandler(downloadHandler);
        lastDownloadSize = 0;
        prevDownloadSize = 0;
        downloadSpeed = 0;
        lastUpdateTime = 0;
        prevUpdateTime = 0;
        pendingAppId = "";
    }
    /**
     * Appends a page of apps and rebinds everything; the header and footer rows move with the
     * count.
     */
    public void addApps(List<AppInfoBean> apps){
        if(appList != null){
            appList.addAll(apps);
            notifyDataSetChanged();
        }
    }
    public void setRecyclerView(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    /**
     * Empties the list without notifying, so the caller must trigger a refresh itself.
     */
    public void clear(){
        appList.clear();
    }

    /**
     * Redraws one app's row from its current download numbers without a full rebind; position is
     * an index into appList, not an adapter position.
     */
    class DownloadProgressTask implements Runnable{
        private int position;

        public DownloadProgressTask(int position)
        {
            this.position = position;
        }

        @Override
        public void run()
        {
            if(skipUpdates){
                return;
            }
            ItemViewHolder holder;

            // The child index is the adapter position (index + 1 for the header) minus the first
            // visible position; a negative result means the row is scrolled off and there is
            // nothing to draw.
            int firstPos = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if(position - firstPos >= 0){
                View v = recyclerView.getChildAt(position - firstPos + 1);
                if(v != null && recyclerView.getChildViewHolder(v) != null) {
                    holder = (ItemViewHolder) recyclerView.getChildViewHolder(v);
                } else {
                    holder = null;
                }
            } else {
                holder = null;
            }

            float tempCurrentDownloadSize = 0;
            float tempTotalSize;
            String tempUnit;

            AppInfoBean item = appList.get(position);

            // The size from the web is treated as bytes and picks the unit; when it is 0 the unit
            // comes from the appSize text instead, with "M" meaning megabytes and anything else
            // kilobytes.
            long tempAppSize = 0;
            if(appList.get(position).appSizefromWeb != 0)
            {
                tempAppSize = appList.get(position).appSizefromWeb;
            }
            if(tempAppSize == 0)
            {
                if(item.appSize.toUpperCase().indexOf("M") == -1)
                {
                    tempUnit = "kb";
                    tempCurrentDownloadSize = item.downloadSize;
                }
                else
                {
                    tempUnit = "M";
                    tempCurrentDownloadSize = kbToMb(item.downloadSize);
                }
                tempTotalSize = item.getAppSize();
            }
            else if(tempAppSize > 1024 * 1024 * 1024)
            {
                // Rounds to two decimals using Locale.US, so the string always has a dot separator
                // that Float.valueOf can parse; for example 5,242,880 gives "5.00" and unit M.
                tempTotalSize = Float.valueOf(String.format(Locale.US, "%.2f", (float) tempAppSize / 1024 / 1024 / 1024));
                tempUnit = "GB";
            }
            else if(tempAppSize > 1024 * 1024)
            {
                tempTotalSize = Float.valueOf(String.format(Locale.US, "%.2f", (float) tempAppSize / 1024 / 1024));
                tempUnit = "M";
                tempCurrentDownloadSize = kbToMb(item.downloadSize);
            }
            else if(tempAppSize > 1024)
            {
                tempTotalSize = Float.valueOf(String.format(Locale.US, "%.2f", (float) tempAppSize / 1024));
                tempCurrentDownloadSize = item.downloadSize;
                tempUnit = "kb";
            }
            else
            {
                tempTotalSize = tempAppSize;
                tempUnit = "B";
            }


            // Scaled by 10000 and then divided back by 100 with integers, so the fraction is
            // dropped. For example 3.5 of 10 gives 3500, then progress 35 and the text "35.0%".
            int percent = (int)(100 * tempCurrentDownloadSize / tempTotalSize * 100);
            final int progress = percent / 100;
            final String progressString = (float)(percent / 100) + "%";


            lastDownloadSize = item.downloadSize;
            // Speed is the size change divided by the elapsed milliseconds. It is recomputed only
            // when both the time and the size changed, so a repeated sample never divides by zero
            // and the last speed is kept.
            if(lastUpdateTime != prevUpdateTime && lastDownloadSize != prevDownloadSize) {
                downloadSpeed = (int)(Math.abs(lastDownloadSize - prevDownloadSize) / (lastUpdateTime - prevUpdateTime));
            }

            final int DOWNLOAD_SPEED = downloadSpeed;

            // Checked again because a cancel click can land between posting this task and running
            // it.
            if(skipUpdates){
                return;
            }
            if(holder == null){
                return;
            }

            holder.nameView.setText(item.appName);
            holder.progressBar.setColors(new ArgbColor(212, 212, 212), new ArgbColor(255, 172, 40)).setMaxValue(100).setValue(progress).fromLeft=true;
            holder.detailView.setText(tempCurrentDownloadSize + tempUnit + "/" + tempTotalSize +
                    tempUnit + "\t\t" + progressString + "   " + ResourceHelper.getStringRes(context,R.string.software_wall_speed)+ DOWNLOAD_SPEED + "K/s");

            // Saves this sample as the base for the next speed calculation; this runs only when a
            // visible holder was found.
            prevDownloadSize = item.downloadSize;
            prevUpdateTime = lastUpdateTime;
            // Restores the layout for the new state: idle and finished show size and points,
            // downloading shows the bar.
            switch (item.downloadState){
                case 0:
                    holder.downloadButton.setText(ResourceHelper.getStringRes(context,R.string.download));
                    lastState = 0;
                    holder.sizeView.setVisibility(View.VISIBLE);
                    holder.scoreView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.detailView.setText(item.pname);
                    setButtonStyle(holder.downloadButton, true);
                    break;
                case 2:
                    holder.downloadButton.setText(ResourceHelper.getStringRes(context,R.string.downloading));
                    lastState = 0;
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.sizeView.setVisibility(View.GONE);
                    holder.scoreView.setVisibility(View.GONE);

                    setButtonStyle(holder.downloadButton, true);
                    break;
                case 3:
                    lastState = 1;
                    holder.sizeView.setVisibility(View.VISIBLE);
                    holder.scoreView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.detailView.setText(item.pname);
                    // Points can be claimed only once, and only when the app has a non-empty,
                    // nonzero point value; otherwise the finished row just offers to open the app.
                    if (!item.isGetScore && !item.appIntegral.equals("0") &&
                            !item.appIntegral.equals(""))
                    {
                        holder.downloadButton.setText(ResourceHelper.getStringRes(context,R.string.software_wall_get_score_receive_score));
                        setButtonStyle(holder.downloadButton, true);
                    } else
                    {
                        holder.downloadButton.setText(ResourceHelper.getStringRes(context,R.string.open));
                        setButtonStyle(holder.downloadButton, false);
                    }
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // getItemViewType returns layout ids, so the view type can be inflated directly; any
        // layout other than the head or item layout becomes the footer.
        View v = LayoutInflater.from(context).inflate(viewType,parent,false);
        if(viewType == R.layout.software_wall_head){
            return new HeadViewHolder(v);
        }else if(viewType == R.layout.software_wall_item){
            return new ItemViewHolder(v);
        }
        return new FooterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Rows are told apart by holder class, which follows the view type chosen for their
        // position.
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder)holder).bindItem(position);
        }else if(holder instanceof FooterViewHolder){
            ((FooterViewHolder)holder).bindFooter();
        }else{
            ((HeadViewHolder)holder).bindTip();
        }
    }
    /**
     * Holds the views of one app row; its fields are also reached from DownloadProgressTask and
     * DownloadClickListener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView nameView;
        public TextView detailView;
        public TextView sizeView;
        public TextView scoreView;
        public BCSendScoreProgressBar progressBar;
        public TextView downloadButton;

        public ItemViewHolder(View view)
        {
            super(view);
            icon = (ImageView)view.findViewById(R.id.software_wall_item_iv);
            nameView = (TextView)view.findViewById(R.id.software_wall_item_name_tv);
            detailView = (TextView)view.findViewById(R.id.software_wall_item_detail_tv);
            sizeView = (TextView)view.findViewById(R.id.software_wall_item_size_tv);
            scoreView = (TextView)view.findViewById(R.id.software_wall_item_score_tv);
            progressBar = (BCSendScoreProgressBar)view.findViewById(R.id.software_wall_item_pb);
            downloadButton = (TextView)view.findViewById(R.id.software_wall_item_download_tv);
        }
        public void bindItem(int position){
            // Subtracts 1 for the header row and quietly skips positions outside the list or null
            // entries.
            int pos = position - 1;
            if(pos < 0 || pos >= appList.size() || appList.get(pos) == null)
            {
                return;
            }

            final AppInfoBean appInfoBean = appList.get(pos);

            // The icon is loaded only when a URL is present, so a recycled row without one keeps
            // its previous image.
            if (appInfoBean.iconUrl != null)
            {
                ImageLoad.getInstance().loadImage(context, 1,
                        appInfoBean.iconUrl, icon, true);
            }

            // Must run before the state switch below, because it rewrites downloadState and
            // lastState for this app.
            updateItemState(pos);
            nameView.setText(appInfoBean.appName);
            detailView.setText(appInfoBean.summary);
            sizeView.setText(appInfoBean.appSize + " | ");
            scoreView.setText(appInfoBean.appIntegral + ResourceHelper.getStringRes(context, R.string.score));

            // A lastState of 2 comes from updateItemState when ScoreRecordUtil holds a stored
            // value for the app.
            if(lastState == 2){
                progressBar.setVisibility(View.VISIBLE);
                sizeView.setVisibility(View.GONE);
                scoreView.setVisibility(View.GONE);
                detailView.setText("");
            }else{
                progressBar.setVisibility(View.GONE);
                sizeView.setVisibility(View.VISIBLE);
                scoreView.setVisibility(View.VISIBLE);
                detailView.setText(appList.get(pos).summary);
            }

            // A new listener is built on each bind because holders are recycled and the listener
            // captures this position and these views.
            downloadButton.setOnClickListener(new DownloadClickListener(lastState, pos, progressBar, sizeView, detailView, downloadButton, scoreView));

            switch (appList.get(pos).downloadState)
            {
                case 0:
                    downloadButton.setText(ResourceHelper.getStringRes(context, R.string.download));
                    setButtonStyle(downloadButton, true);
                    break;
                case 2:
                    downloadButton.setText(ResourceHelper.getStringRes(context, R.string.downloading));
                    setButtonStyle(downloadButton, true);
                    break;
                case 3:
                    if (!appList.get(pos).isGetScore && !appList.get(pos).appIntegral.equals("0") &&
                            !appList.get(pos).appIntegral.equals(""))
                    {
                        downloadButton.setText(ResourceHelper.getStringRes(context, R.string.software_wall_get_score_receive_score));
                        setButtonStyle(downloadButton, true);
                    } else
                    {
                        downloadButton.setText(ResourceHelper.getStringRes(context, R.string.open));
                        setButtonStyle(downloadButton, false);
                    }
                    break;
                // Waiting is only shown on a full bind; updateItemState sets state 4 whenever
                // ScoreRecordUtil holds a value for the app.
                case 4:
                    downloadButton.setText(ResourceHelper.getStringRes(context, R.string.software_wall_waiting));
                    setButtonStyle(downloadButton, true);
                    break;
            }

        }
    }
    /**
     * Header row showing a tip text with three orange segments.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder{
        private TextView headTip;
        public HeadViewHolder(View itemView)
        {
            super(itemView);
            headTip = (TextView)itemView.findViewById(R.id.software_head_tip);
        }
        public void bindTip(){
            SpannableString span = new SpannableString(ResourceHelper.getStringRes (context, R.string.software_wall_tip2));
            // The character ranges 0–2, 7–12 and 18–22 fit the current tip string; SpannableString
            // throws if a range runs past the text, so a shorter translation would crash here.
            span.setSpan(new ForegroundColorSpan(ResourceHelper.getColor3(context, R.color.orange_1)),0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ResourceHelper.getColor3(context, R.color.orange_1)),7,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ResourceHelper.getColor3(context,R.color.orange_1)),18,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            headTip.setText(span);
        }
    }
    /**
     * The footer content is left entirely to the listener, which receives its progress bar and
     * text.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder{
        private ProgressBar footerProgress;
        private TextView footerText;
        public FooterViewHolder(View itemView)
        {
            super(itemView);
            footerProgress = (ProgressBar)itemView.findViewById(R.id.footer_progressBar);
            footerText = (TextView)itemView.findViewById(R.id.footer_tv);
        }
        public void bindFooter(){
            if (listener != null)
            {
                listener.bindFooter(footerProgress,footerText);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // Two extra rows, for the header and the footer.
        return appList.size() + 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The footer is the position just after the last app, appList.size() + 1.
        return position == 0 ? R.layout.software_wall_head : position == appList.size() + 1 ? R.layout.home_first_rank_item_footer :R.layout.software_wall_item;
    }

    /**
     * Handles the row's single action button; what it does depends on the label the button
     * currently shows.
     */
    class DownloadClickListener implements View.OnClickListener
    {
        private BCSendScoreProgressBar progressBar;
        private TextView sizeView;
        private TextView detailView;
        private TextView actionView;
        private TextView scoreView;
        private int position;

        public DownloadClickListener(int state, int pos,
                                     BCSendScoreProgressBar tempProgressBar, TextView tempSizeView, TextView tempdetailView,
                                     TextView tempActionView, TextView tempScoreView)
        {

            progressBar = tempProgressBar;
            sizeView = tempSizeView;
            detailView = tempdetailView;
            actionView = tempActionView;
            position = pos;
            scoreView = tempScoreView;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v)
        {
            if(v.getId() == R.id.software_wall_item_download_tv){
                // The label comparisons follow the order open, download and claim points; any
                // other label, such as downloading or waiting, falls through to cancel.
                if (actionView.getText().equals(ResourceHelper.getStringRes(context,R.string.open)))
                {
                    // Open counts are stored under "openapk" plus the package name.
                    String openStatus = "openapk" + appList.get(position).pname;
                    String needScore = ScoreRecordUtil.getOpenCount(openStatus);
                    ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.opening));

                    // When online, the open is passed to onAppChanged with action 1; when offline
                    // it is only counted locally.
                    if (NetworkUtil.isNetworkAvailable(context))
                    {
                        pendingAction = 1;
                        onAppChanged(appList.get(position).appId);
                    } else
                    {
                        // When offline, the open count is only incremented and stored under the
                        // key it is read from. An empty stored value counts as 0, so the first
                        // offline open stores "1".
                        int currentTimes = 1;
                        if (!"".equals(needScore))
                        {
                            currentTimes = Integer.valueOf(needScore) + 1;
                        }
                        ScoreRecordUtil.putValue(openStatus,String.valueOf(currentTimes));
                    }
                    progressBar.setVisibility(View.GONE);
                    sizeView.setVisibility(View.VISIBLE);
                    scoreView.setVisibility(View.VISIBLE);

                    // getLaunchIntentForPackage returns null when the package is not installed,
                    // and then nothing is started.
                    Intent startintent = context.getPackageManager().getLaunchIntentForPackage(appList.get(position).pname);
                    if (startintent != null)
                    {
                        context.startActivity(startintent);
                    }
                } else if(actionView.getText().equals(ResourceHelper.getStringRes (context, R.string.download)))
                {
                    if (NetworkUtil.isNetworkAvailable(context))
                    {
                        // Type 1 downloads go through DownloadManager inside the app; other types
                        // open downloadUrl in an external viewer.
                        if(appList.get(position).downloadType == 1)
                        {
                            // Clearing the cancelled id stops checkPendingApp from turning
                            // skipUpdates on again for later messages.
                            pendingAppId = "";
                            // Honours the user's wifi-only setting by refusing to start on a
                            // non-wifi connection.
                            if (MyApplication.userData.inWifi && !NetworkUtil.isWifi(context))
                            {
                                ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.download_only_in_wifi));
                            } else
                            {
                                ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.prepare_to_download));
                                Analytics.onEvent(context, "下载应用免费获取积分:" + appList.get(position).appName);

                                actionView.setText(ResourceHelper.getStringRes (context, R.string.software_wall_waiting));
                                setButtonStyle(actionView, true);
                                progressBar.setVisibility(View.VISIBLE);
                                progressBar.setColors(new ArgbColor(212, 212, 212), new ArgbColor(255, 172, 40)).setMaxValue(100).setValue(0).fromLeft=true;
                                sizeView.setVisibility(View.GONE);
                                scoreView.setVisibility(View.GONE);

                                // The row is marked as downloading right away, while the task
                                // itself starts with status 4 (waiting) in the manager.
                                appList.get(position).downloadState = 2;

                                DownloadTask task = new DownloadTask();
                                task.id = appList.get(position).appId;
                                task.totalSize = appList.get(position).appSizefromWeb;
                                task.status = 4;
                                final float appSpeed = appList.get(position).getAppSize();
                                // The speed field comes from the app size value: it is kept as-is
                                // when appSize mentions "M" and multiplied by 1024 * 1024
                                // otherwise.
                                if(appList.get(position).appSize.toUpperCase().indexOf("M") != -1)
                                {
                                    task.speed = appSpeed;
                                }else
                                {
                                    task.speed = appSpeed * 1024 * 1024;
                                }
                                // A stored status for the app makes updateItemState show the
                                // progress layout on later binds.
                                ScoreRecordUtil.putStatus(String.valueOf(appList.get(position).appId), "waite");
                                task.url = appList.get(position).downloadUrl;

                                downloadManager.addTask(task);

                                skipUpdates = false;
                            }
                        } else {
                            // Failures while opening the link, such as having no activity to
                            // handle the URI, are caught so the click does nothing instead of
                            // crashing.
                            try{
                                ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.open_link));
                                Analytics.onEvent(context, "下载应用免费获取积分:"+appList.get(position).appName);
                                String url = appList.get(position).downloadUrl;
                                if(url.indexOf("http://") == -1)
                                {
                                    url = "http://" + url;
                                    url = url.replaceAll(".test.", ".");
                                }
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);

                                pendingAction = 2;
                                onAppChanged(appList.get(position).appId);
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                        }
                    } else
                    {
                        // When offline, a flag is stored for the app instead of starting the
                        // download.
                        ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.network_unused));
                        ScoreRecordUtil.putFlag(String.valueOf(appList.get(
                                position).appId), "1");
                    }
                } else if (actionView.getText().equals(ResourceHelper.getStringRes (context, R.string.software_wall_get_score_receive_score)))
                {
                    // Reads the time stored on the first claim click, in epoch milliseconds, keyed
                    // by app id.
                    String flag = ScoreRecordUtil
                            .getValue(appList.get(
                                    position).appId);

                    // Formatting and then parsing drops the milliseconds, so nowTime falls on a
                    // whole second.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");

                    String nowstr = sdf.format(new Date());

                    long nowTime = 0;
                    try
                    {
                        nowTime = sdf.parse(nowstr).getTime();
                    } catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }

                    // A claim is reported as result 2 only on a repeat click; the first click
                    // stores the time and reports 1.
                    if(flag!=null&&!"".equals(flag))
                    {

                        long temp = nowTime - Long.valueOf(flag);

                        // mins is only the minute part after whole days and hours are removed (0
                        // to 59). For example, 90 minutes gives hours 1 and mins 30, so result 2,
                        // while 30 seconds gives mins 0, so result 1.
                        long days = temp / (24 * 60 * 60 * 1000);
                        long hours = (temp /(60 * 60 * 1000) - (days * 24));
                        long mins = ((temp / (60 * 1000)) - (days * 24 * 60) - (hours * 60));
                        if(mins >= 1)
                        {
                            if (listener != null)
                            {
                                listener.onScoreResult(position,2);
                            }
                        }else
                        {
                            if (listener != null)
                            {
                                listener.onScoreResult(position,1);
                            }
                        }
                    }else
                    {
                        ScoreRecordUtil.putValue(appList.get(
                                position).appId, String.valueOf(nowTime));

                        if (listener != null)
                        {
                            listener.onScoreResult(position,1);
                        }
                    }
                } else {
                    // Cancel path: the task is removed, the row is reset to idle and the id is
                    // recorded so that stray progress messages for it are ignored.
                    downloadManager.removeTask(appList.get(position).appId);
                    appList.get(position).downloadState = 0;
                    pendingAppId = String.valueOf(appList.get(position).appId);

                    actionView.setText(ResourceHelper.getStringRes(context, R.string.download));
                    progressBar.setVisibility(View.GONE);
                    sizeView.setVisibility(View.VISIBLE);
                    scoreView.setVisibility(View.VISIBLE);
                    detailView.setText(appList.get(position).summary);
                    pendingAction = 3;
                    // Removing the stored status keeps updateItemState from showing the progress
                    // layout for this app again.
                    ScoreRecordUtil.remove(String.valueOf(appList.get(position).appId));

                    ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.cancel_download));

                    onAppChanged(appList.get(position).appId);
                }
            }
            // Runs for every click, whichever branch was taken, so the analytics library records
            // it.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    /**
     * Sets skipUpdates to whether this message belongs to the cancelled app; a message for any
     * other app turns it off again.
     */
    private void checkPendingApp(int id){
        String idStirng = String.valueOf(id);
        if(!pendingAppId.equals("")){
            skipUpdates = pendingAppId.equals(idStirng);
        }
    }

    /**
     * Works out how a row should look and writes the result into both lastState and the app's
     * downloadState.
     */
    private void updateItemState(int position){
        lastState = 0;
        // With no stored value, the app is matched by name against softwareList; a match copies
        // its package name and marks the app finished (state 3).
        if (ScoreRecordUtil.getValue(String.valueOf(appList.get(position).appId)).equals(""))
        {
            final int MISS = 1;
            final int REFRESH = 2;
            // The download-state checks run on every pass, so if the first entry does not match by
            // name and the app is downloading or waiting, the loop stops there with REFRESH.
            for (int j = 0; j < softwareList.size(); j++)
            {
                if (softwareList.get(j).appname.equals(appList.get(position).appName))
                {
                    appList.get(position).pname = softwareList.get(j)
                            .pname;
                    lastState = MISS;
                    break;
                }else if (appList.get(position).downloadState == 2)
                {
                    lastState = REFRESH;
                    break;
                } else if (appList.get(position).downloadState == 4)
                {
                    lastState = REFRESH;
                    break;
                }
            }
        } else
        {
            lastState = 2;// 显示进度条
            appList.get(position).downloadState = 4;
        }
        // Only lastState 0 and 1 rewrite downloadState; a REFRESH result leaves it as it was.
        if(lastState == 0)
        {
            appList.get(position).downloadState = 0;
        }else if (lastState == 1)
        {
            appList.get(position).downloadState = 3;
        }
    }
    private void onAppChanged(int id){
    }

    /**
     * Uses integer division step by step, dividing by 1024, scaling by 100, dividing by 1024
     * again, and only then turns the result into a float and divides by 100. It returns a value
     * with at most two decimals.
     */
    private float kbToMb(int kb){
        return ((float)(kb / 1024 * 100 / 1024)) / 100;
    }

    /**
     * Solid buttons get white text on the orange drawable; the others get dark grey text on the
     * grey bordered drawable.
     */
    private void setButtonStyle(TextView view, boolean solid){
        if(solid){
            view.setTextColor(Color.parseColor("#ffffff"));
            view.setBackgroundResource(R.drawable.xml_orange_2_btn);
        } else {
            view.setTextColor(Color.parseColor("#434343"));
            view.setBackgroundResource(R.drawable.tv_shape_corner_grey_side_grey_cover);
        }
    }

    /**
     * Callbacks the hosting screen implements for claim results and for filling in the footer.
     */
    public interface SoftwareWallListener
    {
        /**
         * pos is the appList index; result is 2 on a claim made after at least a minute, by the
         * minute count above, and 1 otherwise.
         */
        void onScoreResult(int pos,int result);
        void bindFooter(ProgressBar progressBar,TextView textView);
    }

    /**
     * Shows a toast using the adapter's context.
     */
    private void showToast(String msg){
        ToastHelper.showToast(context, msg);
    }
}
