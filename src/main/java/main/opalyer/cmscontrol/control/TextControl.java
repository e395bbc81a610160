/*
 * Turns a map of layout attributes into a styled TextView and can shorten its text to fit a
 * measured box. readAttributes fills the fields and covers gaps from a loaded style and fixed
 * defaults. layoutView builds the TextView with font, size, line limits, color and rounded
 * background, then onViewReady adds the click handling and truncation. In "more" mode the text is
 * cut by pixel measurement and a clickable more link is appended that opens a dialog with the full
 * text. "ellipsis" mode cuts at the last line that fits once layout runs, and more_bind_id makes
 * this view the more marker for a sibling TextView.
 */
package main.opalyer.cmscontrol.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.cmscontrol.ClickRouter;
import main.opalyer.cmscontrol.ControlUtils;
import main.opalyer.cmscontrol.layout.CmsRefreshTracker;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.util.NumberParser;
import main.opalyer.util.StringUtil;
import main.opalyer.util.TagUtils;

public class TextControl extends BaseControl {

    public String     textSize, textColor, text;
    public String     iconfont;          // iconfont 字体名
    public String     moreMode;          // more模式："more" / "ellipsis" / null
    public String     moreTextColor;     // more/省略号颜色
    public String     moreTextSize;      // more/省略号字号
    public String     moreIconfont;      // more文字 iconfont 字体名
    /**
     * Set by layoutView and read in onViewReady to find the sibling named by moreBindId. While it
     * is null, that binding step is skipped.
     */
    private View      parentView;        // 同级父容器，用于查找绑定目标 TextView
    public String     moreBindId;          //more_bind_id
    public int        maxLines        = 0; // 最大行数，0 表示不限制
    public String     cornerRadius;
    /**
     * One-shot guard for the listener in applyEllipsis. It is set after the first pass, whichever
     * branch ran.
     */
    private boolean   ellipsisApplied; // 标记省略号是否已应用，防止重复触发
    /**
     * The same one-shot guard, for the more_bind_id listener in onViewReady.
     */
    private boolean   moreApplied;
    /**
     * Extra line spacing in dp, read from the lineacingExtra key. applyMoreLink also adds it to
     * the per-line height when counting how many lines fit.
     */
    public int        lineSpacingExtra;

    @Override
    public BaseControl parseAttributes(HashMap attributes, String layoutType) {
        return readAttributes((HashMap<String, String>) attributes, layoutType);
    }

    /**
     * Order matters here. The explicit attributes are read first, then loadStyle and
     * applyDefaultStyle fill only the ones still empty, and the fixed defaults (size 12, black)
     * run last so a style value wins over them. The corner radius comes from the connor key.
     */
    public TextControl readAttributes(HashMap<String, String> attributes, String layoutType) {
        this.layoutType = layoutType;
        super.parseAttributes(attributes, layoutType);
        text = getAttribute(attributes, "text");
        textColor = getAttribute(attributes, "textColor");
        textSize = getAttribute(attributes, "textSize");
        maxLines = NumberParser.parseInt(getAttribute(attributes,"maxLines"));
        lineSpacingExtra = NumberParser.parseInt(getAttribute(attributes,"lineacingExtra"));
        moreBindId = getAttribute(attributes,"more_bind_id");
        iconfont = getAttribute(attributes, "iconfont");
        moreMode = getAttribute(attributes, "more_mode");
        moreTextColor = getAttribute(attributes, "more_textColor");
        moreTextSize = getAttribute(attributes, "more_textSize");
        moreIconfont = getAttribute(attributes, "more_iconfont");
        cornerRadius = getAttribute(attributes, "connor");

        loadStyle(this.layoutType);
        applyDefaultStyle();
        if (TextUtils.isEmpty(textSize)) {
            textSize = "12";
        }
        if (TextUtils.isEmpty(textColor)) {
            textColor = "#000000";
        }
        return this;
    }

    private void applyDefaultStyle() {
        if (styleConfig != null) {
            try {
                if (TextUtils.isEmpty(textSize)) {
                    // Text size is taken from the first style item's textColorHint value. Any
                    // exception, such as an empty items array, is printed, and the fields not yet
                    // filled stay empty for the fixed defaults in readAttributes.
                    textSize = styleConfig.items[0].textColorHint;
                }
                if (TextUtils.isEmpty(textColor)) {
                    textColor = styleConfig.items[0].textColor;
                }
                if (TextUtils.isEmpty(background)) {
                    background = styleConfig.items[0].colorPair[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View layoutView(View parentView, View destView) {
        // Kept so onViewReady can search this parent for the more_bind_id target.
        this.parentView = parentView;
        Context context = parentView.getContext();
        TextView textView = new TextView(context);
        super.layoutView(parentView, textView);

        // iconfont 字体
        if (!TextUtils.isEmpty(iconfont)) {
            Typeface tf = ControlUtils.loadTypeface(iconfont);
            if (tf != null) {
                textView.setTypeface(tf);
            }
        }

        if (!TextUtils.isEmpty(gravity)) {
            textView.setGravity(ControlUtils.parseGravity(gravity));
        }

        if (!TextUtils.isEmpty(textSize)) {
            int size = NumberParser.parseInt(textSize);
            // A size that parses to 0 falls back to 12. The unit is dp, not sp.
            if (size==0)size = 12;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        // A limit of one line or more also turns on end ellipsizing. With 0, the view is left
        // unlimited.
        if (maxLines >= 1) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(ControlUtils.resolveStringPlaceholders(text));
        }
        if (lineSpacingExtra != 0) {
            //行距
            float lineHeight = lineSpacingExtra > 0 ? ResourceHelper.dpToPx((float) lineSpacingExtra) : 0 - ResourceHelper.dpToPx((float) lineSpacingExtra);
            // Both signs give a positive spacing in pixels. Positive values are converted from dp
            // directly, while negative ones have their converted value negated.
            textView.setLineSpacing(lineHeight, 1.0f);
        }
        if (!TextUtils.isEmpty(textColor)) {
            textView.setTextColor(ControlUtils.parseColor(textColor));
        }

        if (!TextUtils.isEmpty(cornerRadius)) {
            // The rounded background is built only when the radius is numeric. It replaces
            // whatever background the base layout set, using the background color and the radius
            // in dp.
            if (ControlUtils.isNumeric(cornerRadius)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ControlUtils.parseColor(background));
                gradientDrawable.setCornerRadius(ResourceHelper.dpToPx(Float.valueOf(cornerRadius)));

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    textView.setBackground(gradientDrawable);
                } else {
                    textView.setBackgroundDrawable(gradientDrawable);
                }
            }
        }

        textView.setIncludeFontPadding(false);
        onViewReady(textView);
        return textView;
    }

    @Override
    public void onViewReady(final View view) {
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            if (!TextUtils.isEmpty(clickAction)) {

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // clickAction is split on commas, and a single part does nothing beyond
                        // logging. Every exit of onClick reports the click to
                        // SensorsDataAutoTrackHelper.
                        String[] split = clickAction.split(",");
                        if (split.length <= 1) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The control_rb form is control_rb, a container id and a RadioGroup id.
                        // It calls the click of each checked RadioButton in that group again.
                        if (TextUtils.equals(split[0], "control_rb")) {
                            if (split.length != 3) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            View viewById = CmsRefreshTracker.findAncestorWithId(v, split[1]);
                            if (viewById == null) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            RadioGroup radioGroup = (RadioGroup) viewById.findViewById(CmsRefreshTracker.lookupId(split[2]));
                            int count = radioGroup.getChildCount();
                            for (int i = 0; i < count; i++) {
                                View childAt = radioGroup.getChildAt(i);
                                if (childAt instanceof RadioButton) {
                                    RadioButton rb = (RadioButton) childAt;
                                    if (rb.isChecked()) {
                                        // callOnClick exists only from API 15, so checked buttons
                                        // are skipped on older releases.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                            continue;
                                        }
                                        childAt.callOnClick();
                                    }
                                }
                            }
                        } else {
                            // Any other action goes to ClickRouter together with the control's
                            // profileName and the view's current text.
                            ClickRouter.handleClick(clickAction, v.getContext(), profileName, view, ((TextView) view).getText().toString());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }

            // moreMode selects at most one truncation mode. Any other value leaves the text as it
            // was set.
            if (TextUtils.equals(moreMode, "more")) {
                applyMoreLink(textView);
            } else if (TextUtils.equals(moreMode, "ellipsis")) {

                applyEllipsis(textView);
            }
            if (!TextUtils.isEmpty(moreBindId) && parentView!=null){
                // The target is looked up in the parent passed to layoutView. If it is missing,
                // onViewReady simply ends here.
                final TextView bindView = (TextView) parentView.findViewById(CmsRefreshTracker.lookupId(moreBindId));
                if (bindView==null)return;
                bindView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!moreApplied) {
                            if (bindView == null) return;
                            // lineHeight holds the number of lines that fit: measured height
                            // divided by one line's height. For example, 90 px / 30 px gives 3.
                            int lineHeight = bindView.getMeasuredHeight() / bindView.getLineHeight();
                            String str = bindView.getText().toString();
                            if (TextUtils.isEmpty(str)) return;
                            // The width used for fitting comes from this control's width
                            // attributes, not from the bound view. The bound view's text is cut to
                            // i characters plus three dots, and this view is shown only when such
                            // a cut happened.
                            int size = ControlUtils.parseLayoutSize(width, widthWeight);
                            int i = countFittingChars(str, bindView, lineHeight, size);
                            if (i < str.length()) {
                                view.setVisibility(View.VISIBLE);
                                String s = str.substring(0, i) + "...";
                                bindView.setText(s);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                            // Removing the listener needs API 16. On older releases it stays
                            // attached, and moreApplied alone stops repeated work.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                bindView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            moreApplied = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * Estimates the number of lines from the declared height divided by the paint's font spacing
     * plus lineSpacingExtra. For example, 120 px over 20 px spacing plus 4 px extra gives 120 / 24
     * = 5 lines. It then keeps as many characters as countFittingChars allows within the declared
     * width.
     */
    private void applyMoreLink(final TextView textView) {
        if (textView == null) {
            return;
        }
        int size = ControlUtils.parseLayoutSize(height, heightWeight);
        int widthPx = ControlUtils.parseLayoutSize(width, widthWeight);
        // The paint comes from findTextPaint, which falls back to a new paint sized from textSize.
        TextPaint mTextPaint = findTextPaint(textView, "mTextPaint");
        int round = Math.round(mTextPaint.getFontMetrics(null)+ResourceHelper.dpToPx((float) lineSpacingExtra));
        int lineHeight = size / round ;
        final String plainText = textView.getText().toString();
        // Text is read after layoutView set it, so empty text means there is nothing to cut.
        if (TextUtils.isEmpty(plainText)) {
            return;
        }
        int i = countFittingChars(plainText, textView, lineHeight, widthPx);
        if (i < plainText.length()) {
            // The cut text is followed by three dots, two spaces and the more string.
            String s = plainText.substring(0, i) + "...  " + ResourceHelper.getString2(R.string.cms_more);
            SpannableString spannableString = new SpannableString(s);
            // The span covers only the last three characters of the combined string, so only that
            // tail is restyled and clickable.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    // The dialog shows the full uncut text, titled with profileName followed by
                    // the channel-introduce string.
                    String title = profileName + ResourceHelper.getString2(R.string.cms_channel_introduce);
                    DetailsMessageDialog dialog = new DetailsMessageDialog(widget.getContext(), title, plainText, "", true);
                    dialog.showDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link uses the more_iconfont face when it loads and moreTextSize in dp,
                    // with 0 falling back to 12. Its color is set only when given, and the
                    // underline is removed.
                    Typeface typeface = ControlUtils.loadTypeface(moreIconfont);
                    if (typeface != null) {
                        ds.setTypeface(typeface);
                    }
                    int moreSize = NumberParser.parseInt(moreTextSize);
                    if (moreSize == 0) {
                        moreSize = 12;
                    }
                    ds.setTextSize(ResourceHelper.dpToPx((float) moreSize));
                    if (!TextUtils.isEmpty(moreTextColor)) {
                        ds.setColor(ControlUtils.parseColor(moreTextColor));
                    }

                    ds.setUnderlineText(false);
                }
            }, s.length() - 3, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            // LinkMovementMethod delivers touches to the ClickableSpan. Without it the link would
            // not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // When everything fits, the text is set back as a plain string.
            textView.setText(plainText);
        }
    }

    /**
     * Waits for a layout pass so that getLayout and getLineCount are valid. It then either keeps
     * the text or cuts it at the end of the last line that fits.
     */
    private void applyEllipsis(final TextView view) {
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!ellipsisApplied) {
                    // lineHeight holds how many lines fit: measured height divided by one line's
                    // height.
                    int lineHeight = view.getMeasuredHeight() / view.getLineHeight();
                    // When the text fits, the text already shown is kept.
                    if (view.getLineCount() < lineHeight) {
                        view.setText(view.getText());
                    } else {
                        Layout textViewLayout = view.getLayout();
                        // For example, with 3 lines fitting, the end of line index 2 is used, one
                        // more character before it is dropped, and the ellipsis string is
                        // appended.
                        int lineEndIndex = textViewLayout.getLineEnd(lineHeight - 1);
                        String str = view.getText().subSequence(0, lineEndIndex - 1) + ResourceHelper.getString2(R.string.ellipsis);
                        view.setText(str);
                        // The listener is removed only in the cutting branch and only from API 16.
                        // In every other case, ellipsisApplied stops repeated work.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    ellipsisApplied = true;
                }
            }
        });
    }

    /**
     * Reads the named paint field through TagUtils.getFieldValue. When that yields null, it uses a
     * new anti-aliased paint with the screen density and textSize in dp, where 0 becomes 12.
     */
    private TextPaint findTextPaint(TextView textView, String fieldName) {
        TextPaint textPaint = (TextPaint) TagUtils.getFieldValue(textView, fieldName);
        if (textPaint == null) {
            Resources res = textView.getResources();
            textPaint = new TextPaint(1);
            textPaint.density = res.getDisplayMetrics().density;
            int size = NumberParser.parseInt(textSize);
            if (size==0)size = 12;
            textPaint.setTextSize(ResourceHelper.dpToPx((float) size));
        }
        return textPaint;
    }

    /**
     * Greedily packs the tokens from getWordAt into lines no wider than width pixels, measured
     * with the view's paint, and returns how many characters fit in that many lines. When the line
     * limit is reached, 70% of the last line's length is taken off. For example, lines of 10 and
     * 12 characters with a limit of 2 give 22 - (int)(12 * 0.7) = 22 - 8 = 14.
     */
    private int countFittingChars(String text, TextView tv, int lines, int width) {
        boolean truncatePriviousWord = false;
        List<String> maps = new ArrayList<>();
        if (text == null || tv == null) {
            return 0;
        }
        int textLength = text.length();
        Paint paint = tv.getPaint();
        try {
            String fillPoint = new StringBuffer(".").toString();
            String tmpString = "";
            // tmpString is the line being built. A token that would overflow closes that line and
            // starts the next one.
            for (int i = 0; i < textLength; i++) {
                String word = getWordAt(i, text);
                int wordLength = word.length();
                String lastChar = String.valueOf(word.charAt(word.length() - 1));
                // 以标点结尾的词测量时补一个点
                String measured = StringUtil.matches(lastChar,"[\\s~\u00b7`!\uff01@#\uffe5$%^\u2026\u2026&*\uff08()\uff09\\-\u2014\u2014\\-=+\u3010\\[\\]\u3011\uff5b{}\uff5d\\|\u3001\\\\\uff1b;\uff1a:\u2018'\u201c\u201d\"\uff0c,\u300a<\u3002.\u300b>\u3001/\uff1f?\u3000 ]")
                        ? word + fillPoint : word;
                // The overflowing line is stored without the token. The token itself then becomes
                // the start of the next line.
                if (paint.measureText(tmpString + measured) > width) {
                    maps.add(tmpString);
                } else {
                    word = tmpString + word;
                }
                // Advancing by the token's length lands i on its last character, and the for loop
                // then steps past it.
                i += wordLength - 1;
                // The final line is stored once the last character of the text is reached.
                if (i == textLength - 1) {
                    maps.add(word);
                }
                // When lines is 0 or less, the loop stops after the first token.
                if (maps.size() >= lines) {
                    truncatePriviousWord = true;
                    break;
                }
                tmpString = word;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int totalLength = 0;
        for (String segment : maps) {
            DebugLog.logDebug("textView", segment);
        }
        for (String item : maps) {
            totalLength += item.length();
        }
        if (maps == null || maps.size() == 0) {
            return 0;
        } else if (truncatePriviousWord) {
            int startIndex = totalLength - (int) (maps.get(maps.size() - 1).length() * 0.7f);
            return startIndex < 0 ? 0 : startIndex;
        } else {
            return totalLength < 0 ? 0 : totalLength;
        }
    }

    /**
     * Returns the token that starts at index, so countFittingChars never splits a run of
     * characters matching [a-z|A-Z]. Any character outside the two handled classes is its own
     * one-character token. An empty source or an out-of-range index gives an empty string.
     */
    private String getWordAt(int index, String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        int lenght = source.length();
        if (index < 0 || index >= lenght) {
            return "";
        }
        String part = String.valueOf(source.charAt(index));
        if (TextUtils.isEmpty(part)) {
            return "";
        }
        if (StringUtil.matches(part,"[\\u4e00-\\u9fa5]")) {
            // 中文，后面紧跟的标点并入
            while (true) {
                index++;
                if (index >= 0 && index < lenght) {
                    String token = String.valueOf(source.charAt(index));
                    if (StringUtil.matches(token,"[\\s~\u00b7`!\uff01@#\uffe5$%^\u2026\u2026&*\uff08()\uff09\\-\u2014\u2014\\-=+\u3010\\[\\]\u3011\uff5b{}\uff5d\\|\u3001\\\\\uff1b;\uff1a:\u2018'\u201c\u201d\"\uff0c,\u300a<\u3002.\u300b>\u3001/\uff1f?\u3000 ]")) {
                        part += token;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            return part;
        } else if (StringUtil.matches(part,"[a-z|A-Z]")) {
            // 英文
            while (true) {
                index++;
                if (index >= 0 && index < lenght) {
                    String token = String.valueOf(source.charAt(index));
                    if (StringUtil.matches(token,"[a-z|A-Z]")) {
                        part += token;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            return part;
        } else {
            if (StringUtil.matches(part,"[\\s~\u00b7`!\uff01@#\uffe5$%^\u2026\u2026&*\uff08()\uff09\\-\u2014\u2014\\-=+\u3010\\[\\]\u3011\uff5b{}\uff5d\\|\u3001\\\\\uff1b;\uff1a:\u2018'\u201c\u201d\"\uff0c,\u300a<\u3002.\u300b>\u3001/\uff1f?\u3000 ]")) {
                index++;
                // 标点
            }
            //非中英文 标点

            return part;
        }
    }
}
