/*
 * Shows a dialog of tips on writing a detailed comment. It has a "write now" button that opens
 * CommentReplyActivity and a "later" button that closes the dialog. The tip lines are joined with
 * newlines, and after the first layout they are rewrapped by wrapText, which inserts line breaks
 * at the view's real width. This can only happen once layout has given the view a width.
 */
package main.opalyer.business.gamedetail.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;

public class PrecisionCommentDialog {
    private MaterialDialog dialog;
    private TextView tipsText;
    /**
     * The context must be an Activity, because the write button calls startActivityForResult on
     * it.
     */
    public PrecisionCommentDialog(final Context context, final int gameIndex, final String gameName){
        View view = LayoutInflater.from(context).inflate(R.layout.pop_write_precision_comment_layout,null);
        TextView titleText = (TextView) view.findViewById(R.id.p_tip);
        titleText.setText(ResourceHelper.getStringRes(context,R.string.how_wirte_fine_comment));
        tipsText = (TextView)view.findViewById(R.id.p_tip_content);
        tipsText.setText(
                ResourceHelper.getStringRes(context,R.string.write_fine_comment_tip)+"\n"
               +ResourceHelper.getStringRes(context,R.string.write_fine_comment_tip1)+"\n"
               +ResourceHelper.getStringRes(context,R.string.write_fine_comment_tip2)+"\n"
               +ResourceHelper.getStringRes(context,R.string.write_fine_comment_tip3)+"\n"
               +ResourceHelper.getStringRes(context,R.string.write_fine_comment_tip4)+"\n"
               +ResourceHelper.getStringRes(context,R.string.write_fine_comment_tip5)+"\n"
               +ResourceHelper.getStringRes(context,R.string.write_fine_comment_tip6)+"\n"
               +ResourceHelper.getStringRes(context,R.string.write_fine_comment_tip7)
        );
        // Wrapping waits for the global layout pass because getWidth returns 0 before the view is
        // measured.
        tipsText.getViewTreeObserver().addOnGlobalLayoutListener(new TextFitListener());
        Button enterBtn = (Button) view.findViewById(R.id.p_enter);
        enterBtn.setText(ResourceHelper.getStringRes(context,R.string.write_now));
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The dialog field is read when the button is clicked, by which point the
                // constructor has assigned it below.
                dialog.cancel();
                Analytics.onEvent( context,"精评界面-马上去写");
                Intent intent = new Intent(context, CommentReplyActivity.class);
                // The reply screen is opened for the game itself, so the user name, comment id and
                // user id are empty, and the game index is passed as a string.
                intent.putExtra("uname", "");
                intent.putExtra("gindex", gameIndex + "");
                intent.putExtra("cid", "");
                intent.putExtra("uid", "");
                intent.putExtra("gameName", gameName);
                ((Activity)context).startActivityForResult(intent,1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Button cancelBtn = (Button) view.findViewById(R.id.p_cancel);
        cancelBtn.setText(ResourceHelper.getStringRes(context,R.string.write_later));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Analytics.onEvent( context,"精评界面-我知道啦");
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog = new MaterialDialog
                .Builder(context)
                .build();
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void show(){
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    private class TextFitListener implements ViewTreeObserver.OnGlobalLayoutListener{

        @Override
        public void onGlobalLayout() {
            // The listener is removed first because setText triggers another layout, which would
            // otherwise run the wrap again on text that is already wrapped.
            tipsText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String text = wrapText(tipsText);
            if (!TextUtils.isEmpty(text)){
                tipsText.setText(text);
            }
        }
    }

    /**
     * Rebuilds the text so that no line is wider than the view's content width. It measures each
     * paragraph and, for those that are too wide, measures one character at a time, adding a
     * newline before the character that would overflow.
     */
    private String wrapText(TextView textView){
        String text = textView.getText().toString();
        Paint textPaint = textView.getPaint();   //获取Textview 的画笔对象
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();  //减去TextView的内边距
        // Removing carriage returns first means "\r\n" line endings split the same way as "\n".
        String paragraphs[] = text.replaceAll("\r", "").split("\n"); // 段落
        StringBuilder fixedText = new StringBuilder();
        for( String paragraph: paragraphs) {
            // A paragraph that fits is copied whole and never measured per character.
            if (textPaint.measureText(paragraph) <= width)
                fixedText.append( paragraph);
            else{
                float columnWidth = 0;
                int i = 0;
                while (i!= paragraph.length()){
                    char column = paragraph.charAt(i);
                    columnWidth += textPaint.measureText(String.valueOf(column));
                    if (columnWidth<=width){
                        fixedText.append(column);
                    }else {
                        fixedText.append("\n");
                        columnWidth = 0;
                        // The i-- cancels the i++ below, so the overflowing character is measured
                        // again on the fresh line. For example, with width 100 and characters 30
                        // wide, "abcd" gives a=30, b=60, c=90, d=120 (over), a newline, then d=30,
                        // producing "abc\nd".
                        i--;
                    }
                    i++;
                }
            }
            fixedText.append( "\n"); // 重新添加之前 \n 分割掉的回车
        }
            // Each paragraph got a trailing newline in the loop. When the source text did not end
            // with one, the last character added is dropped so the output ends the same way the
            // input did.
            if (!text.endsWith("\n")){ //去除最后手动加上的\n
                fixedText.deleteCharAt(fixedText.length()-1);
            }
           return fixedText.toString();
    }
}
