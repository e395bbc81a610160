package main.opalyer.CustomControl;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import main.opalyer.business.NavigationHelper;

/**
 * Link in text: a tap goes through the app's own link routing (game, channel, user pages; other
 * URLs open as a web page), and the link is drawn underlined in the link colour.
 */
public class LinkSpan extends ClickableSpan {

    private final String url;
    private final Context context;

    public LinkSpan(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    /**
     * Returns the URL exactly as it was passed in.
     */
    public String getURL() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        // Every tap goes through NavigationHelper.handleLink with the flag set to true.
        NavigationHelper.handleLink(context, url, true);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour from the paint. The underline is then set on explicitly.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
