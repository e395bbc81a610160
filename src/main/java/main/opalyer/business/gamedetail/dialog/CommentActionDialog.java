/*
 * Wraps a MaterialDialog that offers two list choices for a comment action plus a positive button.
 * A selection or the button press is forwarded to a CommentActionListener. The dialog is built
 * once in the constructor and then reused by show and dismiss.
 */
package main.opalyer.business.gamedetail.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.gamedetail.listener.CommentActionListener;

public class CommentActionDialog {
    private MaterialDialog dialog;

    /**
     * The order of the items array decides the meaning of the "which" index in the callback: index
     * 0 goes to comment, index 1 adds praise.
     */
    public CommentActionDialog(Context context, String title, final CommentActionListener listener){
        String [] items = {ResourceHelper.getString2(R.string.go_to_comment)
                ,ResourceHelper.getString2(R.string.add_prise)};
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The dialog closes before the listener runs, so it is already closed
                        // whether or not a listener was supplied.
                        dismiss();
                        if (listener!= null){
                            // Any index other than 0 or 1 matches no case and does nothing; with
                            // the two-item array built above, those are the only indices.
                            switch (which){
                                case 0:
                                    listener.onGoToComment();
                                    break;
                                case 1:
                                    listener.onAddPraise();
                                    break;
                            }
                        }
                    }
                })
                .positiveText(ResourceHelper.getString2(R.string.next_not_point_out))
                .positiveColor(ResourceHelper.getColor2(R.color.orange_3))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                            which) {
                        // The positive button is the one that reports "don't remind", and only
                        // when a listener exists; the list items never reach this callback.
                        if (DialogAction.POSITIVE == which && listener != null){
                            listener.onNotRemind();
                        }
                    }
                })
                .build();
    }

    public void show(){
        // Guarding on isShowing makes repeated calls harmless, so show can be called again without
        // stacking windows.
        if (dialog!= null && !dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss(){
        // This uses cancel rather than dismiss, so any cancel listener on the dialog also fires.
        if (dialog!= null&&dialog.isShowing()){
            dialog.cancel();
        }
    }
}
