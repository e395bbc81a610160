/*
 * Banner page holder that inflates a cover item and loads the page's string data as an image into
 * it through ImageLoad.
 */
package main.opalyer.business.detailspager.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.custom.banner.holder.BannerHolder;
import com.dalveto.R;

import main.opalyer.ResLoad.ImageLoad;

public class CoverBannerHolder implements BannerHolder<String> {
    /**
     * Set by createView and used by updateView, so updateView only works after createView has run
     * for this holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_cover_banner_item, null);
        imageView = (ImageView) view.findViewById(R.id.iv_cover_banner);
        return view;
    }

    @Override
    public void updateView(Context context, int position, String data) {
        ImageLoad.getInstance().loadImage(context, 1, data, imageView, true);
    }
}
