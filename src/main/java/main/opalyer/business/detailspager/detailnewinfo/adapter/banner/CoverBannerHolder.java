/*
 * Shows one banner slide as a single image. createView inflates the slide layout without a parent
 * and keeps its ImageView. updateView then loads the entry's image link into that view.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.custom.banner.holder.BannerHolder;
import com.dalveto.R;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;

public class CoverBannerHolder implements BannerHolder<DetailAdverBean.AdverBean> {
    private ImageView imageView;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_cover_banner_item, null);
        // updateView depends on this field, so createView must run first on the same instance.
        imageView = (ImageView) view.findViewById(R.id.iv_cover_banner);
        return view;
    }

    @Override
    public void updateView(Context context, int i, DetailAdverBean.AdverBean data) {
        ImageLoad.getInstance().loadImage(context, 14, data.imgLink, imageView,true);
    }
}
