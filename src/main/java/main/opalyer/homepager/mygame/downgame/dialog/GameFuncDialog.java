/*
 * Wraps a MaterialDialog that lists the given items and turns a tap into one GameFuncListener
 * call, chosen by the item's position. The constructor builds the dialog once. show and dismiss
 * act only when they would change whether it is visible. Each selection closes the dialog before
 * the listener runs.
 */
package main.opalyer.homepager.mygame.downgame.dialog;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class GameFuncDialog {

    private String tag = "GameFuncDialog";
    private MaterialDialog dialog;

    /**
     * With showOptionE true, positions 0 to 4 map to options A through E. With it false, positions
     * 0 to 3 map to A, B, C and E, so onOptionD is never called. A tap past the mapped positions,
     * or any tap with a null listener, only closes the dialog.
     */
    public GameFuncDialog(final Context context, String title, String[] items, boolean showOptionE, final GameFuncListener listener) {
        if (showOptionE){
            dialog = new MaterialDialog.Builder(context)
                    .title(title)
                    .items(items)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // This dismiss is the wrapper's own method, so its isShowing check
                            // applies; the callback's dialog parameter shadows the field here.
                            dismiss();
                            if (listener!=null){
                                if (position==0){
                                    listener.onOptionA(text.toString());
                                }else if(position==1){
                                    listener.onOptionB(text.toString());
                                }else if(position==2){
                                    listener.onOptionC(text.toString());
                                }else if (position==3){
                                    listener.onOptionD(text.toString());
                                }else if (position==4){
                                    listener.onOptionE(text.toString());
                                }
                            }
                        }
                    })
                    .build();
        }else{
            dialog = new MaterialDialog.Builder(context)
                    .title(title)
                    .items(items)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            dismiss();
                            if (listener!=null){
                                if (position==0){
                                    listener.onOptionA(text.toString());
                                }else if(position==1){
                                    listener.onOptionB(text.toString());
                                }else if(position==2){
                                    listener.onOptionC(text.toString());
                                }else if (position==3){
                                    // In this mode the fourth item reports as option E.
                                    listener.onOptionE(text.toString());
                                }
                            }
                        }
                    }).build();
        }

    }

    /**
     * The guard keeps repeated calls from showing the dialog again while it is already visible.
     */
    public void show(){
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss(){
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
