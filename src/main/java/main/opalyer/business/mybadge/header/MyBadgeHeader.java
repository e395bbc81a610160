/*
 * Runs the header of the badge screen. The constructor looks up the image and layout views, sends
 * taps on the two badge slots to this object, resets both counters to "0", shows or hides the
 * signed author icon from the logged-in user's author level, and then shows the worn badges.
 * showBadges, setCount and setHonorCount can be called again later to refresh the header. The
 * class is abstract and does not define onClick itself, so a subclass must supply it; that method
 * receives taps on gfLayout and fsLayout only, since qyLayout gets no listener.
 */
package main.opalyer.business.mybadge.header;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.mybadge.data.DAdornBadge;

public abstract class MyBadgeHeader implements View.OnClickListener{

    private Context context;

    private ImageView gfImage;
    private RelativeLayout gfLayout;

    private ImageView fsImage;
    private RelativeLayout fsLayout;

    private ImageView qyImage;
    private RelativeLayout qyLayout;

    private View tempView;

    private TextView countText;
    private TextView honorCountText;

    /**
     * headView must contain every id looked up here, because the listener and text calls below
     * dereference the results without null checks.
     */
    public MyBadgeHeader(Context context, View headView, DAdornBadge dAdornBadge) {
        this.context = context;

        gfImage = (ImageView) headView.findViewById(R.id.my_badge_head_gf_iv);
        gfLayout = (RelativeLayout) headView.findViewById(R.id.my_badge_head_gf_rl);

        fsImage = (ImageView) headView.findViewById(R.id.my_badge_head_fs_iv);
        fsLayout = (RelativeLayout) headView.findViewById(R.id.my_badge_head_fs_rl);

        qyImage = (ImageView) headView.findViewById(R.id.my_badge_head_qy_iv);
        qyLayout = (RelativeLayout) headView.findViewById(R.id.my_badge_head_qy_rl);

        tempView = headView.findViewById(R.id.my_badge_head_temp);

        countText = (TextView) headView.findViewById(R.id.my_badge_head_count_tv);
        honorCountText = (TextView) headView.findViewById(R.id.my_badge_head_honor_count_tv);

        gfLayout.setOnClickListener(this);
        fsLayout.setOnClickListener(this);

        countText.setText("0");
        honorCountText.setText("0");

        // Reads MyApplication.userData.login directly, so a login object must exist before a
        // header is built.
        updateAuthorBadge();
        showBadges(dAdornBadge);

    }


    private void updateAuthorBadge() {
        // author is parsed with Integer.valueOf, so it must be a decimal integer string; for
        // example "3" shows the signed icon and "1" hides it, while a non-numeric value throws
        // NumberFormatException.
        if (null != MyApplication.userData.login.author) {
            if (Integer.valueOf(MyApplication.userData.login.author) >= 2) {//签约作者
                qyLayout.setVisibility(View.VISIBLE);
                // tempView is always shown and hidden together with qyLayout.
                tempView.setVisibility(View.VISIBLE);
                qyImage.setImageResource(R.mipmap.home_self_havesignauthor);
            } else {//非签约作者
                qyLayout.setVisibility(View.GONE);
                tempView.setVisibility(View.GONE);
            }
        } else {
            qyLayout.setVisibility(View.GONE);
            tempView.setVisibility(View.GONE);
        }
    }

    /**
     * A null dAdornBadge leaves both images untouched. A null system or game slot clears its
     * image, and a slot whose bigPic and smallPic are both null keeps its previous image. As in
     * the adapter, bigPic wins whenever it is non-null.
     */
    public void showBadges(DAdornBadge dAdornBadge) {//显示该我的勋章中已装备的
        if (null != dAdornBadge) {
            if (null != dAdornBadge.system) {
                if (null != dAdornBadge.system.bigPic) {
                    ImageLoad.getInstance().loadImage(context, 2, dAdornBadge.system.bigPic, gfImage, false);
                } else if (null != dAdornBadge.system.smallPic) {
                    ImageLoad.getInstance().loadImage(context, 2, dAdornBadge.system.smallPic, gfImage, false);
                }
            } else {
                // Resource id 0 sets no drawable, which empties the system badge slot.
                gfImage.setImageResource(0);
            }

            if (null != dAdornBadge.game) {
                if (null != dAdornBadge.game.bigPic) {
                    ImageLoad.getInstance().loadImage(context, 2, dAdornBadge.game.bigPic, fsImage, false);
                } else if (null != dAdornBadge.game.smallPic) {
                    ImageLoad.getInstance().loadImage(context, 2, dAdornBadge.game.smallPic, fsImage, false);

                }
            } else {
                fsImage.setImageResource(0);
            }
        }
    }

    public void setCount(int count) {
        // Writes the count as a plain decimal string, replacing the "0" set by the constructor.
        this.countText.setText(count+"");
    }

    public void setHonorCount(int count) {
        if (null != honorCountText) {
            honorCountText.setText("" + count);
        }
    }
}
