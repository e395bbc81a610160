/*
 * Builds a header with an optional horizontal row of editor words and a monthly area. The monthly
 * area starts with preset image, overlay, version and title views, and these are replaced by a row
 * of four navigation items once monthly data arrives. The constructor wires the views in a fixed
 * order, and setMonthlyData fills and shows the navigation row. onClick maps each navigation item
 * to one URL from the monthly data and hands it to the subclass through openUrl.
 */
package main.opalyer.business.channeltype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tendcloud.tenddata.ab;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.MessageUtils;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.channeltype.adapter.EditorWordAdapter;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;

/**
 * The instance is passed as click listener to the icons and navigation items, and as word-click
 * listener to the editor-word adapter; subclasses supply openUrl.
 */
public abstract class ChannelTypeNewTopView implements View.OnClickListener,
        ScrollListenerHorizontalScrollView.OnScrollStateChangedListener,
        EditorWordAdapter.OnWordClickListener {
	private Context context;
	private View rootView;

	RecyclerView headerRecycler;
	LinearLayout  monthlyContainer;
	RelativeLayout monthlyLayout;
	LinearLayout editorWordLayout;


	private DTagTplType tagTemplate;
	private EditorWordAdapter editorWordAdapter;
	private TextView editorWordText;
	/**
	 * Stays null until setMonthlyData gets non-null data; onClick ignores every click while it, or
	 * any of its four lists, is null.
	 */
	private DAutoMonthlyIndex.ListBean monthlyIndex;

	private LinearLayout versionLayout,imageLayout,navigationLayout;

	private TextView versionText1,versionText2,versionText3,versionText4;

	private ImageView boutiqueIcon,completeIcon,newWorkIcon,rankIcon;
	private LinearLayout iconLayout4;

	private ImageView overlayImage;

	private TextView titleText;

	/**
	 * Loaded in setMonthlyData; NavigationItems.bindData reads it by index, so it must be set
	 * before any item is bound.
	 */
	private String[] navigationTitles;

	private List<NavigationItems> navigationItems;

	public ChannelTypeNewTopView(Context context, View rootView, DTagTplType tagTemplate) {
		this.context=context;
		this.rootView=rootView;
		this.tagTemplate= tagTemplate;
		// initEditorWord must run first because it looks up monthlyLayout and monthlyContainer,
		// which initMonthlyLayout uses; bindClickListeners must come last because the icons it
		// wires are created in initMonthlyLayout.
		initEditorWord();
		initMonthlyLayout();
		bindClickListeners();

	}

	private void initEditorWord(){
		monthlyLayout= rootView.findViewById(R.id.channel_type_new_monthly_layout);
		monthlyContainer= rootView.findViewById(R.id.channel_type_new_monthly_layout_ll);
		headerRecycler= rootView.findViewById(R.id.channel_type_new_header_rv);
		editorWordLayout= rootView.findViewById(R.id.channel_type_new_editor_word_layout);
		editorWordText= rootView.findViewById(R.id.channel_type_new_editor_word_tv);
		// A null template, a null word list or an empty word list hides the editor-word row and
		// leaves the recycler with no adapter or layout manager.
		if (tagTemplate==null||tagTemplate.getEditorContent()==null||tagTemplate.getEditorContent().size()==0){
			editorWordLayout.setVisibility(View.GONE);
		}else {
			editorWordLayout.setVisibility(View.VISIBLE);
			editorWordText.setText(ResourceHelper.getStringRes(context, R.string.editor_word));
			editorWordAdapter = new EditorWordAdapter(context,tagTemplate.getEditorContent(),this);
			headerRecycler.setAdapter(editorWordAdapter);
			MyLinearLayoutManager layoutManager=new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
			headerRecycler.setLayoutManager(layoutManager);
		}

	}

	private void initMonthlyLayout() {
		monthlyContainer.setVisibility(View.GONE);

		versionLayout= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.channel_fine_header_monthly_version,null);
		versionText1=versionLayout.findViewById(R.id.channel_fine_header_version_tv1);
		versionText2=versionLayout.findViewById(R.id.channel_fine_header_version_tv2);
		versionText3=versionLayout.findViewById(R.id.channel_fine_header_version_tv3);
		versionText4=versionLayout.findViewById(R.id.channel_fine_header_version_tv4);


		imageLayout= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.channel_fine_header_monthly_image,null);
		boutiqueIcon=imageLayout.findViewById(R.id.channel_fine_header_iv1);
		completeIcon=imageLayout.findViewById(R.id.channel_fine_header_iv2);
		newWorkIcon=imageLayout.findViewById(R.id.channel_fine_header_iv3);
		rankIcon=imageLayout.findViewById(R.id.channel_fine_header_iv4);
		iconLayout4=imageLayout.findViewById(R.id.channel_fine_header_ll4);

		overlayImage=new ImageView(context);
		overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);

		titleText=new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(DensityUtil2.spToPx(context,6.0F));
		titleText.getPaint().setFakeBoldText(true);
		titleText.setGravity(Gravity.CENTER);

		int width = ScreenUtil.getScreenWidth(context);
		// All four monthly views share one size with a 0.65 height-to-width ratio; for a
		// 1080-pixel-wide screen that is 1080 by 702.
		int height = (int) (width*(0.65));

		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(width,height);

		versionLayout.setLayoutParams(p1);
		imageLayout.setLayoutParams(p1);
		overlayImage.setLayoutParams(p1);
		titleText.setLayoutParams(p1);

		// Quarter-size icons: with the 1080 by 702 example each is 270 by 175 pixels, while the
		// rank icon below is a 180 by 180 square, a sixth of the width.
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(width/4,height/4);
		boutiqueIcon.setLayoutParams(p2);
		completeIcon.setLayoutParams(p2);
		newWorkIcon.setLayoutParams(p2);

		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(width/6,width/6);
		rankIcon.setLayoutParams(p3);
		iconLayout4.setPadding(DensityUtil2.dpToPx(context,20.0F),0,0,0);

		monthlyLayout.addView(imageLayout);
		monthlyLayout.addView(overlayImage);
		monthlyLayout.addView(versionLayout);
		monthlyLayout.addView(titleText);

		navigationLayout= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.atuo_monthly_layout,null);
		// Fills mNavigationLayout from navigationLayout, so the loop below can see the four item
		// layouts.
		ButterKnife.bind(this,navigationLayout);
		navigationItems=new ArrayList<>();


		// Each item layout gets this class as click listener and is wrapped in a NavigationItems,
		// keeping list position i equal to the item's index for bindData and getNavigationIcon.
		if (mNavigationLayout!=null&&!mNavigationLayout.isEmpty()){
			for (int i = 0; i < mNavigationLayout.size(); i++) {
				LinearLayout item= mNavigationLayout.get(i);
				item.setOnClickListener(this);
				navigationItems.add(new NavigationItems(item));
			}
		}

	}

	private void bindClickListeners(){
		boutiqueIcon.setOnClickListener(this);
		completeIcon.setOnClickListener(this);
		newWorkIcon.setOnClickListener(this);
		rankIcon.setOnClickListener(this);
	}

	public void setMonthlyData(DAutoMonthlyIndex.ListBean monthlyIndex, String title){
		this.monthlyIndex=monthlyIndex;
		// Null data only stores the null; the preset views and the container's visibility stay as
		// they were.
		if (this.monthlyIndex!=null){
			ViewGroup.LayoutParams p1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			navigationLayout.setLayoutParams(p1);

			navigationTitles = ab.mContext.getResources().getStringArray(R.array.monthly_navigation);

			for (int i = 0; i <navigationItems.size() ; i++) {
				navigationItems.get(i).bindData(i);
			}

			// All preset children are removed before the navigation row is added, so repeated
			// calls leave exactly one navigation row in monthlyLayout.
			monthlyLayout.removeAllViews();
			monthlyLayout.addView(navigationLayout);
			monthlyContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// If any of the four lists is missing, no item opens anything; the click is still passed
		// to the tracking helper before returning.
		if (monthlyIndex==null||monthlyIndex.getMonthly()==null||monthlyIndex.getMonthly().getPassedList()==null||monthlyIndex.getMonthly().getRankList()==null||monthlyIndex.getMonthly().getCompleteList()==null||monthlyIndex.getMonthly().getFineList()==null){
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}

		// Only the four navigation-item ids lead anywhere; any other view, such as the icons wired
		// in bindClickListeners, reaches default and is only tracked.
		switch (v.getId()){

			case R.id.auto_monthly_layout1:
				MessageUtils.Analytics.onEvent(context,"专区精品");
				// A list whose URL is null is still logged as an event but opens nothing.
				if (monthlyIndex.getMonthly().getFineList().getUrl()!=null)
					openUrl(monthlyIndex.getMonthly().getFineList().getUrl());
				break;
			case R.id.auto_monthly_layout2:
				MessageUtils.Analytics.onEvent(context,"新晋完结");
				if (monthlyIndex.getMonthly().getCompleteList().getUrl()!=null)
					openUrl(monthlyIndex.getMonthly().getCompleteList().getUrl());
				break;
			case R.id.auto_monthly_layout3:
				MessageUtils.Analytics.onEvent(context,"区域新作");
				if (monthlyIndex.getMonthly().getPassedList().getUrl()!=null)
					openUrl(monthlyIndex.getMonthly().getPassedList().getUrl());
				break;
            case R.id.auto_monthly_layout4:
				MessageUtils.Analytics.onEvent(context,"排行榜");
				if (monthlyIndex.getMonthly().getRankList().getUrl()!=null)
					openUrl(monthlyIndex.getMonthly().getRankList().getUrl());
				break;

			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Receives a non-null URL picked in onClick; opening it is left to the subclass.
	 */
	public abstract void openUrl(String url);

	@Override
	public void onScrollStateChanged(ScrollListenerHorizontalScrollView.ScrollState state, int scrollX) {

	}

	/**
	 * An inner class, so bindData can read the enclosing view's navigationTitles.
	 */
	public class NavigationItems{
		private LinearLayout itemLayout;
		@BindView(R.id.iv_auto_monthly)
		ImageView mIvAutoMonthly;
		@BindView(R.id.tv_auto_monthly)
		TextView mTvAutoMonthly;

		public NavigationItems(LinearLayout itemLayout) {
			this.itemLayout = itemLayout;
			ButterKnife.bind(this, this.itemLayout);
		}

		public void bindData(int i){
			// An index beyond the loaded titles, or a call before the titles are loaded, leaves
			// the item's icon and text untouched.
			if (navigationTitles !=null&&i< navigationTitles.length){
				mIvAutoMonthly.setImageDrawable(getNavigationIcon(i));
				mTvAutoMonthly.setText(navigationTitles[i]);
			}
		}

	}

	/**
	 * Maps indexes 0, 1 and 2 to their own selectors and every other index, including 3 and
	 * negatives, to the rank selector; being static, it loads through ab.mContext rather than an
	 * instance context.
	 */
	public static Drawable getNavigationIcon(int i){
		int iconRes;
		switch (i){
			case 0:
			    iconRes=R.drawable.boutique_aera_selector;
				break;
			case 1:
			    iconRes=R.drawable.rencent_complete_selector;
				break;
			case 2:
			    iconRes=R.drawable.aera_new_work_selector;
				break;
			default:
			    iconRes=R.drawable.rank_selector;
				break;
		}
		return ContextCompat.getDrawable(ab.mContext,iconRes);
	}

	/**
	 * Filled by ButterKnife.bind in initMonthlyLayout in the id order listed here, and nulled by
	 * the generated unbinder.
	 */
	@BindViews({R.id.auto_monthly_layout1,R.id.auto_monthly_layout2,R.id.auto_monthly_layout3,R.id.auto_monthly_layout4})
	public List<LinearLayout> mNavigationLayout;
}
