/*
 * Shows a game's related-links page. onCreate reads HTML text and a game index from the launching
 * intent, shows an inline loading indicator and asks the presenter to fetch link data for that
 * index. When the result arrives, showLinks or showError hides the indicator and either renders
 * the intent's HTML with every URL turned into a clickable LinkSpan, or shows a no-data message.
 * Page views are reported for analytics with the game index attached as view_key and view_value.
 */
package main.opalyer.business.detailspager.relationgames.relationgamelink;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import main.opalyer.CustomControl.ClickableSpanMovementMethod;
import main.opalyer.CustomControl.LinkSpan;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.relationgames.relationgamelink.mvp.RelationGameLinkPresenter;
import main.opalyer.business.detailspager.relationgames.relationgamelink.mvp.RelationGameLinkView;

import org.json.JSONObject;

public class RelationGameLinkActivity extends BaseBusinessActivity implements RelationGameLinkView {

    private TextView linkTextView;
    private View contentView;
    private View loadingView;
    private String htmlContent;
    private String gameIndex;
    private int pageState = 1;
    private RelationGameLinkPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in pairs with the reverse slide set in finish().
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(R.string.gamedetail_game_relate_link_title);
        htmlContent = getIntent().getStringExtra("content");
        gameIndex = getIntent().getStringExtra("gindex");
        // Inflates into the base activity's contentLayout, and the returned view is used to find
        // the text and loading views.
        contentView = getLayoutInflater().inflate(R.layout.activity_relation_game_link, contentLayout);
        linkTextView = (TextView) contentView.findViewById(R.id.activity_relation_game_link_content);
        //加载动画
        loadingView = contentView.findViewById(R.id.relation_game_link_loading);
        initLoadingIndicator();
        // Stays visible until showLinks or showError hides it.
        loadingView.setVisibility(View.VISIBLE);
        presenter = new RelationGameLinkPresenter();
        // The view is bound before loadLinks so the presenter has a target when the result is
        // delivered on the main thread.
        presenter.bindView(this);
        presenter.loadLinks(gameIndex);
        activeTrackViewScreen();
    }

    private void initLoadingIndicator(){
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);
        Drawable indeterminateDrawable = getResources().getDrawable(R.drawable.org_girl_loading);
        progressBar.setIndeterminateDrawable(indeterminateDrawable);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    /**
     * Left empty, because loading is shown through loadingView instead of a dialog.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLinks(RelationGameLinkBean links) {
        loadingView.setVisibility(View.GONE);
        // The fetched link only decides whether anything is shown; the displayed text always comes
        // from the intent's content extra.
        if(!TextUtils.isEmpty(links.link)){
            // A transparent highlight stops the TextView from tinting a link's background while it
            // is pressed.
            linkTextView.setHighlightColor(ResourceHelper.getColor2(android.R.color.transparent));
            CharSequence text = Html.fromHtml(htmlContent);
            if (text instanceof Spannable) {
                int end = text.length();
                // A second parse of the same HTML yields the same text, so its URLSpan offsets
                // line up with the copy in style.
                Spannable sp = (Spannable) Html.fromHtml(htmlContent);
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Drops every span copied from text, formatting included, so only the LinkSpans
                // added below remain, each over its URLSpan's exact start and end.
                style.clearSpans();
                for (URLSpan url : urls) {
                    LinkSpan myURLSpan = new LinkSpan(url.getURL(), this);
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                linkTextView.setText(style);
                // Without a movement method the TextView would not pass taps to the clickable
                // spans.
                linkTextView.setMovementMethod(ClickableSpanMovementMethod.getInstance());
            }
        } else {
            linkTextView.setText(ResourceHelper.getString2(R.string.no_data));
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Reached when the fetch returned null, so the page falls back to the same no-data text.
        loadingView.setVisibility(View.GONE);
        linkTextView.setText(ResourceHelper.getString2(R.string.no_data));
    }

    /**
     * Lazily creates activityProperties, then adds the title and the game index; a null index is
     * sent as the string "null".
     */
    @Override
    public JSONObject getTrackProperties() {
        if (activityProperties == null)
            activityProperties = new JSONObject();
        try {
            activityProperties.put("$title", SensorsDataUtils.getActivityTitle(this));
            activityProperties.put("view_key", "gindex");
            activityProperties.put("view_value", String.valueOf(gameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Run first so activityProperties exists and is filled before the screen name is added.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already reported the first view, so a resume reports again only when it is
        // neither that first showing nor a return from background.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }
}
