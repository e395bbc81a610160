/*
 * Rotates through a list of strings, sliding each new line in vertically. setAnimTime installs the
 * view factory and animations. setTextStillTime creates a handler whose message 0 shows the next
 * string and reposts itself after the still time; start, stop and release send, cancel or drop
 * those messages. The index is taken modulo the list size, and a tap reports it to the item click
 * listener.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context context;
    private ItemClickListener itemClickListener;
    private float textSize = 16f;
    private int shadowRadius = 5;
    private int shadowColor = Color.BLACK;
    private ArrayList<String> texts;
    /**
     * -1 means nothing has been shown since the last setTextList; the index only increases and is
     * mapped back into the list by modulo.
     */
    private int currentIndex = -1;
    private Handler handler;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        texts = new ArrayList<>();
    }

    public void setText(float textSize, int shadowRadius, int shadowColor) {
        this.textSize = textSize;
        this.shadowRadius = shadowRadius;
        this.shadowColor = shadowColor;
    }

    public VerticalTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    public void setAnimTime(final long during, final int yMove) {
        try {
            // setFactory adds two views from makeView and a ViewSwitcher takes at most two
            // children, so existing children are removed first; with a positive yMove new text
            // rises into place while the old text leaves upward.
            this.removeAllViewsInLayout();
            setFactory(this);
            Animation in = new TranslateAnimation(0, 0, yMove, 0);
            in.setDuration(during);
            in.setInterpolator(new LinearInterpolator());

            Animation out = new TranslateAnimation(0, 0, 0, -yMove);
            out.setDuration(during);
            out.setInterpolator(new LinearInterpolator());

            setInAnimation(in);
            setOutAnimation(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextStillTime(final long time) {
        // Created only once, so the still time from the first call stays in effect until release.
        // The handler binds to the calling thread's looper, so call this on the UI thread.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            if (texts.size() > 0) {
                                currentIndex++;
                                // With three strings the index runs 0, 1, 2, 3 and shows items 0,
                                // 1, 2, 0; an empty list shows nothing but keeps ticking.
                                setText(texts.get(currentIndex % texts.size()));
                            }
                            handler.sendEmptyMessageDelayed(0, time);
                            break;
                        case 1:
                            // Dropping pending ticks halts rotation; start resumes it from the
                            // current index.
                            handler.removeMessages(0);
                            break;
                    }
                }
            };
        }
    }

    public void setTextList(ArrayList<String> list) {
        this.texts.clear();
        this.texts.addAll(list);
        // Resetting the index makes the next tick show the first string.
        currentIndex = -1;
    }

    public void start() {
        // Does nothing until setTextStillTime has created the handler.
        if(handler!=null)
            handler.sendEmptyMessage(0);
    }

    public void stop() {
        if(handler!=null)
            handler.sendEmptyMessage(1);
    }

    @Override
    public View makeView() {

        TextView t = (TextView) LayoutInflater.from(context).inflate(R.layout.game_male_vote_word, null);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        t.setLayoutParams(layoutParams);
        t.setMaxLines(2);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // No callback is made before the first string has been shown.
                    if (texts.size() > 0 && currentIndex != -1) {
                        itemClickListener.onItemClick(currentIndex % texts.size());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return t;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public void release() {
        if (handler != null) {
            // Clears every pending tick; start and stop do nothing afterwards until
            // setTextStillTime builds a new handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
