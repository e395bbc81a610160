/*
 * Sizes RecyclerView items and spaces their edges. setItemWidth narrows each item relative to its
 * parent, and applyItemLayout pads every item but adds an outer margin only to the first and last,
 * so the row starts and ends with extra space.
 */
package main.opalyer.business.malevote.topview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import main.opalyer.Root.ResourceHelper;

public class ItemDecoration {
    private int horizontalPadding;
    private int itemSpacing;

    public void setItemWidth(ViewGroup parent,View itemView)
    {
        RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)itemView.getLayoutParams();
        // The width is the parent's width minus (horizontalPadding + itemSpacing) dp on each side,
        // so this must be called after the parent has been measured and has a real width.
        params.width=parent.getWidth()- ResourceHelper.dpToPx((horizontalPadding+itemSpacing)*2,itemView.getContext());
        itemView.setLayoutParams(params);
    }


    public void applyItemLayout(View itemView, int position,int itemCount)
    {
        int p=ResourceHelper.dpToPx(horizontalPadding,itemView.getContext());
        itemView.setPadding(p, 0,p, 0);
        // The first item gets a left margin of padding plus spacing, and the last item gets the
        // same on the right. A one-item list (position 0, count 1) gets both. Middle items get
        // zero margins, which clears any edge margins left on recycled views.
        setMargins(itemView,position==0?p+ResourceHelper.dpToPx(itemSpacing,itemView.getContext()):0,0,position==itemCount-1?p+ResourceHelper.dpToPx(itemSpacing,itemView.getContext()):0,0);
    }

    /**
     * 设置 item 的外边距
     * @param v
     * @param l leftMargin
     * @param t topMargin
     * @param r rightMargin
     * @param b bottomMargin
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Layout params are reassigned only when a margin actually changes, which avoids a
        // needless relayout request.
        if (p.leftMargin != l || p.topMargin != t || p.rightMargin != r ||  p.bottomMargin != b) {
            p.setMargins(l, t, r, b);
            v.setLayoutParams(p);
        }
    }
}
