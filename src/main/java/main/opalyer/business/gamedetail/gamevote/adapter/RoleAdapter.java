/*
 * Shows one row per role in a vote, with a flower bar and a combined score bar for the side chosen
 * by voteSide (0 black, 1 red), and lets a logged-in user vote with integral or flowers. A click
 * opens a VoteSendDialog; the chosen count starts a background request and a bar animation
 * together. On a status of 1 the task updates the shared RoleVoteBean and user balances in place,
 * recomputes percentages, and posts to refreshHandler. That handler rescales, re-sorts and
 * rebinds. Bar lengths depend on scale, which must be recomputed from the current percentages
 * before any rebind.
 */
package main.opalyer.business.gamedetail.gamevote.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.BCSendScoreProgressBar;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.common.ArgbColor;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.business.gamedetail.gamevote.data.RoleBean;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;
import main.opalyer.business.gamedetail.gamevote.ui.activity.VoteActivity;
import main.opalyer.business.gamedetail.vote.VoteSendDialog;

import org.json.JSONObject;

public class RoleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private VoteActivity             activity;
	private int                      gindex;
	private int                      voteSide;
	/**
	 * When true, maxPercent ignores integral percentages, so scale is set by flower percentages
	 * alone.
	 */
	private boolean                  flowerOnly;

	private List<RoleBean>           roleList;
	private LayoutInflater           inflater;
	/**
	 * Replaced by a new dialog on each vote click; listenVoteResult attaches the count listener to
	 * whichever dialog is current.
	 */
	private VoteSendDialog voteRequest;
	private Thread                   refreshThread;
	private RoleVoteBean             voteBean;
	/**
	 * Multiplier that stretches the largest percentage to 85 on a 0–100 bar; for example, a
	 * largest share of 0.5 gives 1.7.
	 */
	private double scale;
	private boolean hideFlowerView;

	public RoleAdapter(VoteActivity activity, int gindex, int voteSide, boolean flowerOnly, RoleVoteBean bean, boolean hideFlowerView)
	{
		this.activity = activity;
		this.gindex = gindex;
		this.voteSide = voteSide;
		this.flowerOnly = flowerOnly;
		this.voteBean = bean;
		roleList = voteBean.roleBeanList;
		inflater = LayoutInflater.from(activity);
		// Must run after roleList is set, since computeScale reads every role's percentages;
		// an empty roleList gives a scale of 1.
		scale = computeScale();
		this.hideFlowerView = hideFlowerView;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = inflater.inflate(R.layout.item_role_vote_layout, parent, false);
		return new RoleVoteVH(itemView);
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		((RoleVoteVH)holder).bind(position);
	}

	@Override public int getItemCount()
	{
		return roleList.size() != 0 ? roleList.size() : 0;
	}

	/**
	 * Its fields are filled by the generated ViewBinder in the constructor, before hideFlowerView
	 * is checked.
	 */
	class RoleVoteVH extends RecyclerView.ViewHolder
	{
		@BindView(R.id.tv_role_vote_name) TextView                    mRoleName;

		@BindView(R.id.role_vote_score_progress)
		BCSendScoreProgressBar      mScorePro;

		@BindView(R.id.role_vote_flower_progress)
		BCSendScoreProgressBar      mFlowerPro;

		@BindView(R.id.tv_role_score_num) TextView             mTvSFNum;
		@BindView(R.id.img_role_vote_flower) ImageView         mIvFlower;
		@BindView(R.id.img_role_vote_score)  ImageView         mIvScore;

		RoleVoteVH(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Done once per holder rather than in bind; because hideFlowerView is fixed for the
			// adapter, recycled holders keep this state.
			if (hideFlowerView) {
				mIvFlower.setVisibility(View.GONE);
				mFlowerPro.setVisibility(View.INVISIBLE);
			}
		}

		public void bind(int position)
		{
			// An out-of-range position leaves the holder showing whatever it was last bound to.
			if (position >= 0 && position < roleList.size())
			{
				RoleBean currentBean = roleList.get(position);
				mRoleName.setText(currentBean.roleName);
				//这里从和确定组件展示出来
				if (voteBean.allowIntegral.equals("0"))
				{
					//这里只允许投鲜花，因此展示鲜花的数量就好了
					if(voteSide ==0) {//这是投的黑方
						if(TextUtils.isEmpty(currentBean.blackFlowers)){
							mTvSFNum.setText(ResourceHelper.getString2(R.string.role_vote_flower_count_zero));
						}else{
							mTvSFNum.setText(ResourceHelper.getString2(R.string.role_vote_flower_count)+ currentBean.blackFlowers);
						}
					}else if(voteSide ==1){
						if(TextUtils.isEmpty(currentBean.redFlowers)) {
							mTvSFNum.setText(ResourceHelper.getString2(R.string.role_vote_flower_count_zero));
						}else{
							mTvSFNum.setText(ResourceHelper.getString2(R.string.role_vote_flower_count)+ currentBean.redFlowers);
						}
					}
					mScorePro.setVisibility(View.GONE);
					mIvScore.setVisibility(View.GONE);
					// The count text is filled in but made INVISIBLE, so it still takes up its
					// space in the layout.
					mTvSFNum.setVisibility(View.INVISIBLE);

				}
				else if (voteBean.allowIntegral.equals("1"))
				{//这是可以同时投的情况，直接显示就好了
					if(voteSide == 0){//投的是黑方
						String flowernum = currentBean.blackFlowers;
						if(TextUtils.isEmpty(flowernum)){
							flowernum="0";
						}
						String scorenum = currentBean.blackIntegrals;
						if(TextUtils.isEmpty(scorenum)){
							scorenum = "0";
						}
						if (hideFlowerView) {
							mTvSFNum.setText(ResourceHelper.getString2(R.string.role_vote_score_percent_new)+scorenum);
						} else {
							mTvSFNum.setText(ResourceHelper.getString2(R.string.role_vote_flower_count)+ flowernum+ResourceHelper.getString2(R.string.role_vote_score_percent)+scorenum);
						}
					}else if(voteSide == 1){//投的是红方
						String flowernum = currentBean.redFlowers;
						if(TextUtils.isEmpty(flowernum)){
							flowernum="0";
						}
						String scorenum = currentBean.redIntegrals;
						if(TextUtils.isEmpty(scorenum)){
							scorenum = "0";
						}
						if (hideFlowerView) {
							mTvSFNum.setText(ResourceHelper.getString2(R.string.role_vote_score_percent_new)+scorenum);
						} else {
							mTvSFNum.setText(ResourceHelper.getString2(R.string.role_vote_flower_count)+ flowernum+ResourceHelper.getString2(R.string.role_vote_score_percent)+scorenum);
						}
					}
					mTvSFNum.setVisibility(View.VISIBLE);

				}

				// Row 0 votes integral and row 1 votes flowers; each listener captures this
				// position and the bar it animates. New listeners are created on every bind.
				mIvScore.setOnClickListener(new VoteClickListener(0, position,mScorePro,itemView));
				mIvFlower.setOnClickListener(new VoteClickListener(1, position,mFlowerPro,itemView));
				if(voteBean.alreadyEnd){
					mIvScore.setVisibility(View.GONE);
					mIvFlower.setVisibility(View.GONE);
				}
				// Example: score 60 and flower 40 give a total of 100, which is at least 95. Score
				// is neither above nor equal to 100 and flower is nonzero, so the total becomes
				// 40+10=50. Score 100 with flower 0 gives 95; score 150 with flower 20 gives
				// 20+150/100=21.
				int scoreProgress = getBarProgress(position,false);
				int flowerProgress = getBarProgress(position,true);
				int totalProgress = scoreProgress+flowerProgress;
				if(totalProgress >=95){
					if(scoreProgress >100){
						totalProgress = flowerProgress+(scoreProgress/100);
					}else if(scoreProgress == 100|| flowerProgress == 0){
						totalProgress = 95;
					}else if(flowerProgress!=0){
						totalProgress = flowerProgress+10;
					}
				}
				if (voteSide == 1){//投得是红方
					// A nonzero count that rounds to an empty bar still gets a visible minimum of
					// 2 (red) or 5 (black). A null redIntegrals is left to the empty check
					// below.
					if(totalProgress ==0&&!"0".equals(currentBean.redIntegrals)){//有数目的情况下，没有达到进度刻度，给他刻度一个刻度
						totalProgress =2;
					}
					if(TextUtils.isEmpty(currentBean.redIntegrals)){
						totalProgress =0;
					}
					// The flower bar shows only the flower part, while the score bar underneath is
					// given the combined total; both bars use a maximum of 100.
					mFlowerPro.setColors(new ArgbColor(255,255,255), new ArgbColor(255,149,158)).setMaxValue(100).setValue(flowerProgress).fromLeft=true;
					mScorePro.setColors(new ArgbColor(255,255,255), new ArgbColor(255,199,196)).setMaxValue(100).setValue(totalProgress).fromLeft=true;
				}
				else if (voteSide == 0){//投得是黑方，判断类似
					if(totalProgress ==0&&!"0".equals(currentBean.blackIntegrals)){
						totalProgress =5;
					}
					if(TextUtils.isEmpty(currentBean.blackIntegrals)){
						totalProgress =0;
					}
					mFlowerPro.setColors(new ArgbColor(255,255,255), new ArgbColor(101,202,255)).setMaxValue(100).setValue(flowerProgress).fromLeft=true;
					mScorePro.setColors(new ArgbColor(255,255,255), new ArgbColor(143,232,255)).setMaxValue(100).setValue(totalProgress).fromLeft=true;
				}
			}
		}

	}

	/**
	 * row selects the vote kind (0 integral, 1 flower); progress is written by animateRunnable and
	 * read by progressHandler.
	 */
	private class VoteClickListener implements View.OnClickListener
	{

		private int position;
		private int row;
		private int progress;
		private BCSendScoreProgressBar progressBar;
		private View itemView;

		VoteClickListener(int row,int position,BCSendScoreProgressBar progressBar,View itemView)
		{
			this.position = position;
			this.row = row;
			this.progressBar=progressBar;
			this.itemView = itemView;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v)
		{
			// A logged-out user only gets the login prompt, because the isLogin check below then
			// skips the vote flow; the click is tracked in every case.
			promptLoginIfNeeded();
			if (MyApplication.userData.login.isLogin)
			{
				voteRequest = new VoteSendDialog(activity, inflater,row,voteBean);
				if(NetworkUtil.isNetworkAvailable(activity)){
					voteRequest.show();
					// The listener is attached after show; the count chosen in the dialog comes
					// back through onCountChosen.
					listenVoteResult(row,position,itemView);
				}else {
					ToastHelper.showToast(activity, ResourceHelper.getStringRes(activity, R.string.network_status_not_good));
				}
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

		private void listenVoteResult(final int method,final int position,View itemView)
		{
			if(voteRequest!=null){
				voteRequest.setListener(new VoteSendDialog.VoteCountListener() {
					@Override
					public void onCountChosen(int count) {
						submitVote(method,position,count);
					}
				});
			}

		}

		/**
		 * The request runs on a daemon thread and the animation starts at once, without waiting
		 * for the server result.
		 */
		private void submitVote(int method, int position, int count)
		{
			VoteSubmitTask voteSubmitTask = new VoteSubmitTask(position,voteSide,method,count);
			Thread thread = new Thread(voteSubmitTask);
			thread.setDaemon(true);
			thread.start();
			startProgressAnimation();
		}

		/**
		 * If an earlier animation thread is still running, no new one starts; the field is cleared
		 * so that the next click starts a fresh thread.
		 */
		private void startProgressAnimation()
		{
			if (refreshThread != null && refreshThread.isAlive())
			{
				refreshThread = null;
			} else {
				refreshThread = new Thread(animateRunnable);
				refreshThread.setDaemon(true);
				refreshThread.start();
			}
		}

		/**
		 * The no-argument Handler binds to the looper of the thread that builds the listener (the
		 * UI thread during bind). Messages carry no value, so each one draws whatever progress
		 * holds when it is handled.
		 */
		private Handler progressHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				progressBar.setShotValue(progress);
			}
		};
		/**
		 * Sweeps progress upward in steps of 2 from the bar's current value. Example: currentScore
		 * 50 takes the first branch, so progress goes 20, 22, … 128 at 6 ms per step. The loop
		 * breaks when i reaches 90, setting progress to 120 without sending a message.
		 */
		private Runnable animateRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				int i;
				int currentScore = progressBar.getValue();
				if (currentScore > 40)
				{
					i = -20;
					while (i <= 120)
					{
						try
						{
							Thread.sleep(6);
							if (i >= currentScore + 40)
							{
								progress = 120;
								break;
							}
							progress = i + 40;
							progressHandler.sendMessage(progressHandler.obtainMessage());
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						i = i + 2;
					}
				} else
				{
					i = -40;
					while (i <= 120)
					{
						try
						{
							Thread.sleep(3);
							if (i >= currentScore + 40)
							{
								progress = 120;
								break;
							}
							progress = i + 40;
							progressHandler.sendMessage(progressHandler.obtainMessage());
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						i = i + 2;
					}

				}
			}
		};
	}

	/**
	 * voteType is the side (0 black, 1 red) and voteKind is the vote kind (0 integral, 1 flower).
	 */
	private class VoteSubmitTask implements Runnable {
		private int position;
		private int voteType;
		private int voteKind;
		private int count;

		VoteSubmitTask(int position, int voteType ,int voteKind,int count)
		{
			this.position = position;
			this.voteType = voteType;
			this.voteKind = voteKind;
			this.count = count;
		}

		@Override
		public void run()
		{
			try{
				String voteType2 = "";
				String consume ="";
				if(voteKind==0) {
					voteType2= URLEncoder.encode("integral","UTF-8");
					// Example: minIntegral "10" and count 3 give consume "integral|30". A
					// non-numeric minimum throws and is caught below, so no request is sent.
					int consumenum = Integer.valueOf(voteBean.minIntegral)*count;
					consume = "integral|"+Integer.valueOf(voteBean.minIntegral)*count;
				}else if(voteKind==1){
					voteType2= URLEncoder.encode("flower","UTF-8");
					int consumenum = Integer.valueOf(voteBean.minFlower)*count;
					consume = "flower|"+Integer.valueOf(voteBean.minFlower)*count;
				}
				HashMap<String,String> params = new HashMap<>();
				params.put("action","async_vote");
				params.put("r_id",roleList.get(position).roleId);
				params.put("r_type",voteType+"");//投的哪一方,正方还是反方
				params.put("gindex",gindex+"");
				params.put("vote_type",voteType2);
				params.put("consume",consume);
				params.put("num",count+"");
				params.put("token", MyApplication.userData.login.token);
				// A synchronous GET on this background thread; a null result ends the task
				// silently.
				String result = new DefaultHttp().createGet().url( MyApplication.webConfig.apiBaseNew)
												 .setParam(params).getResultSynBeString();

				if(result !=null){
					JSONObject jo = new JSONObject(result);
					// On status 1 the shared data is changed here, off the UI thread, and the
					// rebind is then posted. Any other status shows the server's msg as a toast
					// through the same handler.
					if(jo.getInt("status")==1){//这是正常的投票
						applyVote(position, voteType, voteKind, count);
						Message message = refreshHandler.obtainMessage();
						message.obj = voteKind;
						refreshHandler.sendMessage(message);
					}else{
						final String msg = jo.getString("msg");
						if(refreshHandler !=null){
							refreshHandler.post(new Runnable() {
								@Override
								public void run() {
									ToastHelper.showToast(activity,msg);
								}
							});
						}
					}
				}
			}catch(Exception e){
				// Network, number and JSON failures are only printed; the user sees no message and
				// no data changes.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Created with the adapter, so it runs on the constructing thread's looper; every message
	 * triggers a refresh whatever its obj.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshAfterVote();
		}
	};

	/**
	 * Example integral vote: minIntegral 10 and votenum 3 give consume 30. Money drops by 30. A
	 * red vote adds 30 to the role's redIntegrals, redRoleTotal and total. A black vote adds 30 to
	 * blackIntegrals and 60 to total, leaving redRoleTotal unchanged.
	 */
	private void applyVote(int position,int membercamp,int voteKind,int votenum) {
		if(voteKind ==0){//投的是积分
			int consume = Integer.valueOf(voteBean.minIntegral)*votenum;
			MyApplication.userData.login.money = MyApplication.userData.login.money-consume;//更新自己的金币
			if(!voteBean.allowBlack.endsWith("1"))//暗黑方被隐藏了（处于一方统计中）
			{//这里只有粉红方
				roleList.get(position).redIntegrals = (Integer.valueOf(roleList.get(position).redIntegrals)+consume)+"";
				roleList.get(position).redTotal +=consume;
				voteBean.redRoleTotal +=consume;
				voteBean.total+=consume;
			}else{
				if(membercamp==1){
					roleList.get(position).redIntegrals = (Integer.valueOf(roleList.get(position).redIntegrals)+consume)+"";
					voteBean.redRoleTotal+=consume;
					voteBean.total+=consume;
				}else{
					roleList.get(position).blackIntegrals = (Integer.valueOf(roleList.get(position).blackIntegrals)+consume)+"";
					roleList.get(position).blackTotal +=consume;
					voteBean.total+=consume*2;
				}
			}
		}else if(voteKind==1){//投得是鲜花
			int consume = Integer.valueOf(voteBean.minFlower)*votenum;
			// Flowers are spent first and rainbow covers the rest. For example, 5 flowers and
			// consume 8 leave flowers at "0" and take 3 from rainbow; with 0 flowers, rainbow pays
			// all 8.
			int ownFlowerNum = Integer.valueOf(MyApplication.userData.login.restFlowers);
			/**逻辑是这样的，首先自己默认支持鲜花的数量足够，后续发现没有鲜花或者不够就知道用完了
			 *然后用彩虹的逻辑，还不足的话就把鲜花的数量拿来加上彩虹兑换使用即可
			 */
			if(ownFlowerNum==0){
				MyApplication.userData.login.restRainbow = MyApplication.userData.login.restRainbow-consume;
			}else{
				if(ownFlowerNum>= consume){
					MyApplication.userData.login.restFlowers = (ownFlowerNum- consume)+"";
				}else{
					MyApplication.userData.login.restFlowers = 0+"";
					MyApplication.userData.login.restRainbow=MyApplication.userData.login.restRainbow-(consume-ownFlowerNum);
				}
			}
			if(!voteBean.allowBlack.endsWith("1"))//暗黑方被隐藏了（处于一方统计中）
			{//这里只有粉红方，这里要注意的是，全部都是投的最小鲜花
				roleList.get(position).redFlowers = (Integer.valueOf(roleList.get(position).redFlowers)+consume)+"";
				// Each flower unit adds 300 to the role's red flower and red totals and 1200 to
				// the vote's total and redRoleTotal. A black flower vote instead adds 900 to
				// blackTotal and to total.
				roleList.get(position).redTotalFlowers = (Integer.valueOf(roleList.get(position).redTotalFlowers)+(300*consume))+"";
				roleList.get(position).redTotal +=consume*300;
				roleList.get(position).roleTotal +=consume*300;
				voteBean.total+=consume*1200;
				voteBean.redRoleTotal+=consume*1200;
			}else{
				if(membercamp==1){//投红方
					roleList.get(position).redFlowers = (Integer.valueOf(roleList.get(position).redFlowers)+consume)+"";
					roleList.get(position).redTotalFlowers = (Integer.valueOf(roleList.get(position).redTotalFlowers)+(300*consume))+"";
					voteBean.redRoleTotal+=consume*1200;
					voteBean.total+=consume*1200;
				}else{//投黑方
					roleList.get(position).blackFlowers = (Integer.valueOf(roleList.get(position).blackFlowers)+consume)+"";
					roleList.get(position).blackTotalFlowers = (Integer.valueOf(roleList.get(position).blackTotalFlowers)+(300*consume))+"";
					roleList.get(position).blackTotal +=consume*900;
					voteBean.total+=consume*900;
				}
			}
		}

		// Only the percentages of the kind just voted are recomputed; the other kind keeps its
		// previous values.
		recalcPercents(voteKind);
	}





	/* 这里负责重新计算各角色的百分比
	 */
	private void recalcPercents(int votetype) {
		if(votetype ==0){//积分的情况下
			if(!voteBean.allowBlack.endsWith("1"))
			{//这里只有红方的数据，格式不一样
				for(int i = 0;i< roleList.size();i++) {
					roleList.get(i).redIntegralPercent = Double.valueOf(roleList.get(i).redIntegrals)/voteBean.redRoleTotal;
				}
			}else{
				for(int i = 0;i< roleList.size();i++) {
					if(voteBean.total!=0){
						roleList.get(i).redIntegralPercent = Double.valueOf(roleList.get(i).redIntegrals)/voteBean.total;
						roleList.get(i).blackIntegralPercent = Double.valueOf(roleList.get(i).blackIntegrals)/voteBean.total;
					}else{
						//没有投过票的情况，前面一样，但是后面就是除以红方的数据
						roleList.get(i).redIntegralPercent = Double.valueOf(roleList.get(i).redIntegrals)/voteBean.redRoleTotal;
						roleList.get(i).blackIntegralPercent = Double.valueOf(roleList.get(i).blackIntegrals)/voteBean.redRoleTotal;
					}
				}
			}

		}else if(votetype  == 1){//鲜花的情况下
			if(!voteBean.allowBlack.endsWith("1"))
			{//这里只有红方的数据，格式不一样
				for(int i = 0;i< roleList.size();i++) {
					roleList.get(i).redFlowerPercent = Double.valueOf(roleList.get(i).redTotalFlowers)/voteBean.total;
				}
			}else{
				for(int i = 0;i< roleList.size();i++) {

					roleList.get(i).redFlowerPercent = Double.valueOf(roleList.get(i).redTotalFlowers)/voteBean.total;
					roleList.get(i).blackFlowerPercent = Double.valueOf(roleList.get(i).blackTotalFlowers)/voteBean.total;

				}
			}
		}
	}




	//上面的数据更改，下面的显示更改
	private void refreshAfterVote()
	{
		// scale must be recomputed before notifyDataSetChanged, because getBarProgress reads it
		// during every rebind.
		activity.onFollowChanged();
		scale = computeScale();
		sortRoles();
		notifyDataSetChanged();
	}


	private void sortRoles()
	{
		// Sorts only when lockOrder is "2", in descending order of the current side's flower
		// percentage; integral shares do not affect the order. Rows with equal values are not
		// swapped.
		if (voteSide == 0)
		{//排序方向和百分比有关，根据百分比排序
			if (voteBean.lockOrder.equals("2"))
			{//锁定排序
				for (int i = 0; i < roleList.size() - 1; i++)
					for (int j = i + 1; j < roleList.size(); j++)
						if (roleList.get(i).blackFlowerPercent < roleList.get(j).blackFlowerPercent)
						{
							RoleBean vb = roleList.get(i);
							roleList.set(i, roleList.get(j));
							roleList.set(j, vb);
						}
			}
		} else if (voteSide == 1){
			if (voteBean.lockOrder.equals("2"))
			{//锁定排序
				for (int i = 0; i < roleList.size() - 1; i++)
					for (int j = i + 1; j < roleList.size(); j++)
						if (roleList.get(i).redFlowerPercent < roleList.get(j).redFlowerPercent)
						{
							RoleBean vb = roleList.get(i);
							roleList.set(i, roleList.get(j));
							roleList.set(j, vb);
						}
			}
		}
	}


	/* 最大的百分比的最大值 */
	private double maxPercent() {
		// Collects both sides' flower percentages, plus both integral percentages unless
		// flowerOnly is set; an empty role list yields 0.
		List<Double> percents = new ArrayList<Double>();

		for (int i = 0; i < roleList.size(); i++) {
			if (flowerOnly == false) {
				percents.add(roleList.get(i).blackIntegralPercent);
				percents.add(roleList.get(i).redIntegralPercent);
			}

			percents.add(roleList.get(i).blackFlowerPercent);
			percents.add(roleList.get(i).redFlowerPercent);
		}

		return percents.isEmpty() ? 0 : (double) Collections.max(percents);
	}

	/**
	 * A maximum of 0 or of at least 0.85 keeps the scale at 1.0, so bars are never shrunk.
	 */
	private double computeScale()
	{
		double maxPer = maxPercent();
		if (maxPer > 0 && maxPer < 0.85) {
			return 0.85 / maxPer;
		}
		else {
			return 1.0;
		}
	}


	/**
	 * Example: a black share of 0.004 with scale 1 gives data 0.4. That becomes 1 and is then
	 * raised to the black minimum of 5. A red share of 0.3 with scale 1.7 gives 51 after
	 * truncation.
	 */
	private int getBarProgress(int position, boolean flowerBar)
	{
		int result = 0;

		if (voteSide == 0) {
			double data =0;
			if(flowerBar){
				data = roleList.get(position).blackFlowerPercent * 100 * scale;
			}else{
				data = roleList.get(position).blackIntegralPercent * 100 * scale;
			}
			result = (int)((data > 0) && (data < 1) ? 1 : data);
			//如果在0到5阻值 ，而其实还是0.几的居然没显示，这种情况判断一下
			if(result>0&&result<5){
				result=5;
			}

		} else if (voteSide == 1) {
			double data =0;
			if(flowerBar){
				data = roleList.get(position).redFlowerPercent * 100 * scale;
			}else{
				data = roleList.get(position).redIntegralPercent * 100 * scale;
			}
			result = (int)((data > 0) && (data < 1) ? 1 : data);
			if(result>0&&result<2){
				result=2;
			}
		}

		return result;
	}






	//未登录时弹出登录提示
	public void promptLoginIfNeeded() {
		if (!MyApplication.userData.login.isLogin) {
			new LoginPromptDialog2(activity,1,1).show2();
		}
	}
}
