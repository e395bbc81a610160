/*
 * A screen-wide drop-down panel of up to six radio options for choosing a ranking filter. The
 * panel slides in when shown and slides out before it is dismissed. show() labels and reveals one
 * button per menu string and checks the one whose text matches a default. A click on an option or
 * on the surrounding layout is passed to a FilterListener, and then the panel closes. Every
 * dismissal resets the arrow on the status text.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.filter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.FilterPopupWindow;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.ArrowTextHelper;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.SlideAnimations;

public class RankFilterPopup implements View.OnClickListener {
	private Context    context;
	private View       rootView;
	private TextView   statusView;
	private FilterPopupWindow   popupWindow;
	private RelativeLayout   screenLayout;
	private RadioGroup       radioGroup;
	RadioButton[] radioButtons;
	private int panelWidth;
	private int hiddenOffset;
	private FilterListener listener;

	public RankFilterPopup(Context context, TextView statusView) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.home_first_rank_condtion_selector, null, false);
		panelWidth = ResourceHelper.dpToPx(266.5F, context);
		// The negative panel width is passed to both slide animations as their offset. The panel
		// therefore moves by exactly its own width.
		hiddenOffset = -panelWidth;
		// The panel stays hidden until show() makes it visible.
		rootView.setVisibility(View.GONE);

		this.statusView = statusView;
		radioButtons = new RadioButton[6];
		radioButtons[0] = (RadioButton) rootView.findViewById(R.id.s1_rb);
		radioButtons[1] = (RadioButton) rootView.findViewById(R.id.s2_rb);
		radioButtons[2] = (RadioButton) rootView.findViewById(R.id.s3_rb);
		radioButtons[3] = (RadioButton) rootView.findViewById(R.id.s4_rb);
		radioButtons[4] = (RadioButton) rootView.findViewById(R.id.s5_rb);
		radioButtons[5] = (RadioButton) rootView.findViewById(R.id.s6_rb);
		screenLayout = (RelativeLayout) rootView.findViewById(R.id.time_popu_screen_ll);
		radioGroup = (RadioGroup) rootView.findViewById(R.id.s_rg);
		radioGroup.setVisibility(View.GONE);
		radioButtons[0].setOnClickListener(this);
		radioButtons[1].setOnClickListener(this);
		radioButtons[2].setOnClickListener(this);
		radioButtons[3].setOnClickListener(this);
		radioButtons[4].setOnClickListener(this);
		radioButtons[5].setOnClickListener(this);
		screenLayout.setOnClickListener(this);

		// Width is the full screen width. A height of -1 is Android's match-parent layout value.
		popupWindow = new FilterPopupWindow(ScreenUtil.getScreenWidth(context), -1);
		popupWindow.setContentView(rootView);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(-10);
		// A background drawable is needed for outside touches to dismiss a PopupWindow on older
		// Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				// Runs on every close, whether from hide() or an outside touch. It undoes the
				// false arrow state that show() sets.
				ArrowTextHelper.setSortArrow(statusView, "", true, null);
			}
		});
	}

	/**
	 * Does nothing if the popup is already showing. MenuItemString must have at most six entries,
	 * or the reveal loop indexes past the button array.
	 */
	public void show(View targetView, String[] MenuItemString, String defaultString) {
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAsDropDown(targetView);
			rootView.setVisibility(View.VISIBLE);
			Animation animation = SlideAnimations.slideIn(popupWindow.getContentView().getContext(), hiddenOffset);
			radioGroup.setAnimation(animation);
			radioGroup.setVisibility(View.VISIBLE);

			for (int i = 0; i < radioButtons.length; ++i) {
				radioButtons[i].setVisibility(View.GONE);
			}

			// Only the first MenuItemString.length buttons become visible. With 4 strings, buttons
			// 4 and 5 stay hidden.
			for (int i = 0; i < MenuItemString.length; ++i) {
				radioButtons[i].setVisibility(View.VISIBLE);
			}

			ArrowTextHelper.setSortArrow(statusView, "", false, null);

			// Walks all six buttons. For indices past MenuItemString, the array access throws and
			// the exception is caught. Those hidden buttons keep their previous text and checked
			// state.
			for (int i = 0; i < radioButtons.length; ++i) {
				try {
					radioButtons[i].setText(MenuItemString[i]);
					// If no label equals defaultString, no button is checked. A null defaultString
					// throws here and is caught for each button.
					if (defaultString.equals(radioButtons[i].getText().toString())) {
						radioButtons[i].setChecked(true);
					} else {
						radioButtons[i].setChecked(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Does nothing if the popup is not showing. The content and group are hidden only inside the
	 * delayed task, so they stay visible while the slide-out plays.
	 */
	public void hide() {
		if (popupWindow != null && popupWindow.isShowing()) {
			Animation animation = SlideAnimations.slideOut(popupWindow.getContentView().getContext(), hiddenOffset);
			radioGroup.startAnimation(animation);
			// dismiss once the slide-out animation has finished
			radioGroup.postDelayed(new Runnable() {
				public void run() {
					rootView.setVisibility(View.GONE);
					radioGroup.setVisibility(View.GONE);
					popupWindow.dismiss();
				}
			}, 300L);
		}
	}

	public void setListener(FilterListener listener) {
		this.listener = listener;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// These checks are not chained with else, but the view ids differ, so at most one branch
		// matches a click.
		if (v.getId() == screenLayout.getId()) {
			if (this.listener != null) {
				this.listener.onScreenTapped();
			}

			hide();
		}

		// Unlike buttons 1–5, button 0 closes the panel only when it is checked.
		if (v.getId() == radioButtons[0].getId() && radioButtons[0].isChecked()) {
			if (this.listener != null) {
				// Buttons 0–2 report group 1 and buttons 3–5 report group 2. Position is always
				// the absolute button index 0–5.
				this.listener.onOptionSelected(1, radioButtons[0].getText().toString(), 0);
			}

			hide();
		}

		if (v.getId() == radioButtons[1].getId()) {
			if (radioButtons[1].isChecked() && this.listener != null) {
				this.listener.onOptionSelected(1, radioButtons[1].getText().toString(), 1);
			}

			hide();
		}

		if (v.getId() == radioButtons[2].getId()) {
			if (radioButtons[2].isChecked() && this.listener != null) {
				this.listener.onOptionSelected(1, radioButtons[2].getText().toString(), 2);
			}

			hide();
		}

		if (v.getId() == radioButtons[3].getId()) {
			if (radioButtons[3].isChecked() && this.listener != null) {
				this.listener.onOptionSelected(2, radioButtons[3].getText().toString(), 3);
			}

			hide();
		}

		if (v.getId() == radioButtons[4].getId()) {
			if (radioButtons[4].isChecked() && this.listener != null) {
				this.listener.onOptionSelected(2, radioButtons[4].getText().toString(), 4);
			}

			hide();
		}

		if (v.getId() == radioButtons[5].getId()) {
			if (radioButtons[5].isChecked() && this.listener != null) {
				this.listener.onOptionSelected(2, radioButtons[5].getText().toString(), 5);
			}

			hide();
		}
		// The click is reported to the Sensors analytics helper after it has been handled.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Receives backdrop taps and option choices. onOptionSelected gets the group (1 or 2), the
	 * button label and the button index.
	 */
	public interface FilterListener {
		void onScreenTapped();

		void onOptionSelected(int group, String text, int position);
	}
}
