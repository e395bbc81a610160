/*
 * Binds each DialogContent to one list row by loading the avatar into the head image and filling
 * the name, content and time text views from the item.
 */
package main.opalyer.business.gamedetail.checkdialog.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalveto.R;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.gamedetail.checkdialog.data.DialogContent;

public class DialogContentAdapter extends BaseQuickAdapter<DialogContent, BaseViewHolder> {

    public DialogContentAdapter(int layoutResId, List<DialogContent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogContent item) {

        ImageView imageView = helper.getView(R.id.iv_dialog_head);
        // The avatar URL comes from the item as parsed, and the image is loaded with the shared
        // ImageLoad instance using the adapter's context.
        ImageLoad.getInstance().loadImage(mContext, 3, item.avatar, imageView, true);

        // Shows formatContent rather than content, so the HTML line breaks already turned into
        // newlines appear as real line breaks.
        helper.setText(R.id.tv_dialog_name, item.uname)
                .setText(R.id.tv_dialog_content, item.formatContent)
                .setText(R.id.tv_dialog_time, item.time);

    }

}
