/*
 * Supplies the banner's page views: createView inflates one card layout and keeps its image view
 * in a field, which updateView then fills from the given image string, so createView must run
 * first on the same holder.
 */
package main.opalyer.business.forlove.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalveto.R;

import main.opalyer.ResLoad.ImageLoad;
import com.custom.banner.holder.BannerHolder;

public class BannerCardHolder implements BannerHolder<String> {

    private ImageView cardImage;

    @Override
    public View createView(Context context) {
        View view =  LayoutInflater.from(context).inflate(R.layout.forlove_cardlist_item,null);
        cardImage = (ImageView) view.findViewById(R.id.forlove_cardlist_item_img);
        return view;
    }

    @Override
    public void updateView(Context context, int pos, String data) {
        // A null string leaves the image view as it was.
        if(data!=null)
        {

            ImageLoad.getInstance().loadImage(context, 8,data ,cardImage,true);

        }

    }

}
