/*
 * Supplies banner pages for advert items: createView inflates the cover layout and keeps its
 * ImageView, then updateView loads the item's image path into that same view, so createView must
 * run first on a given holder.
 */
package main.opalyer.homepager.self.gameshop.finishpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.custom.banner.holder.BannerHolder;
import com.dalveto.R;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdvertItem;

/**
 * 创建封面广告位Holder
 *
 */
public class CoverBannerHolder implements BannerHolder<AdvertItem> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_cover_banner_item, null);
        imageView = (ImageView) view.findViewById(R.id.iv_cover_banner);
        return view;
    }

    @Override
    public void updateView(Context context, int i, AdvertItem data) {
        // The position argument is ignored; only the item's image path is used.
        ImageLoad.getInstance().loadImage(context, 14, data.getAdImage(), imageView, true);
    }
}
