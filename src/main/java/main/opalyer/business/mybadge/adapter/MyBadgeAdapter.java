/*
 * Drives the outer list of the badge screen. It shows one row per entry in badgeData.myBadgeLists
 * followed by one footer row, or an empty-state row plus the footer when badgeData.count is zero.
 * getItemViewType returns a layout resource id, or 0 for the empty row, and onCreateViewHolder
 * inflates that id directly and picks the holder class from it. Group rows build a nested grid
 * adapter whose clicks report the group index and the item index. The footer builds a horizontal
 * list over badges whose clicks report one position. Every callback goes to the single
 * BadgeActionListener, which may be null.
 */
package main.opalyer.business.mybadge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.mybadge.data.DBadgeInfo;
import main.opalyer.business.mybadge.data.DMyBadge;

/**
 * <p>
 * 功能:我的勋章下面的adapter
 */
public class MyBadgeAdapter extends RecyclerView.Adapter{

    private Context context;
    private DMyBadge badgeData;
    private BadgeActionListener listener;
    /**
     * Loaded once from the my_badge_title string array. applyGroupStyle reads indexes 0 to 3, so
     * the array needs at least four entries.
     */
    private String[] titles;
    /**
     * Used only by the footer and must not be null. An empty list hides the footer's inner section
     * but keeps the footer row itself.
     */
    private List<DBadgeInfo> badges;

    public MyBadgeAdapter(Context context, DMyBadge badgeData, BadgeActionListener listener, List<DBadgeInfo> badges) {
        this.context = context;
        this.badgeData = badgeData;
        this.listener = listener;
        this.badges = badges;
        titles = context.getResources().getStringArray(R.array.my_badge_title);
    }

    /**
     * onBadgeItemClick receives the group index and then the index inside that group. The detail
     * and exchange callbacks receive a position in the footer's badges list.
     */
    public interface BadgeActionListener{
        void onBadgeItemClick(int fistIndex,int secondIndex);

        void onBadgeDetailClick(int position);

        void onBadgeExchangeClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // 0 is the empty-state marker from getItemViewType. Every other view type is a layout id
        // and is inflated as it is. Any layout id other than the footer, which means
        // my_badge_contain, gets a MyBadgeVH.
        if(viewType == 0){
            View view =  LayoutInflater.from(context).inflate(R.layout.my_badge_no_badge_item, parent,false);
            vh = new EmptyVH(view);
        }else{
            View view =  LayoutInflater.from(context).inflate(viewType, parent,false);
            if(viewType == R.layout.my_badge_footer){
                vh = new FooterVH(view);
            }else{
                vh = new MyBadgeVH(view);
            }
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // EmptyVH matches neither branch and gets no binding.
        if(holder instanceof FooterVH){
            ((FooterVH)holder).bindFooter();
        }else if(holder instanceof MyBadgeVH){
            ((MyBadgeVH)holder).bindGroup(position);
        }
    }

    /**
     * With count 0, position 0 gives 0 (the empty row) and position 1 gives the footer. With count
     * above 0 and three groups, positions 0 to 2 give my_badge_contain and position 3 gives the
     * footer. This mapping depends on getItemCount returning the same row total.
     */
    @Override
    public int getItemViewType(int position) {
        int layoutId;
        if(badgeData.count == 0){
            //空的时候
            if(position == 0){
                layoutId = 0;
            }else{
                layoutId = R.layout.my_badge_footer;
            }
        }else{
            //不是空的时候
            if(position == badgeData.myBadgeLists.length){
                layoutId = R.layout.my_badge_footer;
            }else{
                layoutId = R.layout.my_badge_contain;
            }
        }
        return layoutId;
    }

    @Override
    public int getItemCount() {
        int count ;

        // A count of zero always gives two rows, whatever myBadgeLists holds. Otherwise there is
        // one row per group plus the footer, so 4 groups give 5 rows.
        if(badgeData.count == 0){
            count = 2;
        }else{
            count = badgeData.myBadgeLists.length + 1;
        }
        return count;
    }

    /**
     * 没有勋章的vh
     */
    class EmptyVH extends RecyclerView.ViewHolder {
        public EmptyVH(View itemView) {
            super(itemView);
        }
    }

    class FooterVH extends RecyclerView.ViewHolder{

        @BindView(R.id.my_badge_footer_rv)
        RecyclerView myBadgeFooterRv;
        @BindView(R.id.my_badge_footer_ll)
        LinearLayout myBadgeFooterLl;

        public FooterVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * With a non-empty list, this shows the section, sets a spacing decoration of 1dp in the
         * color_f5f6f8 color, uses a horizontal layout manager and sets a new
         * MyBadgeFooterAdapter. The footer adapter's positions are passed to the listener
         * unchanged.
         */
        public void bindFooter() {
            if(badges.size() == 0){
                //隐藏所有的
                myBadgeFooterLl.setVisibility(View.GONE);
            }else{
                myBadgeFooterLl.setVisibility(View.VISIBLE);
                ColorItemDecoration dec = new ColorItemDecoration(0);
                dec.setColor(ResourceHelper.getColor2(R.color.color_f5f6f8));
                dec.setSpacing(DensityUtil2.dpToPx(context,1));
                myBadgeFooterRv.addItemDecoration(dec);
                myBadgeFooterRv.setLayoutManager(new MyLinearLayoutManager(context,LinearLayout.HORIZONTAL,false));
                myBadgeFooterRv.setAdapter(new MyBadgeFooterAdapter(context, badges, new MyBadgeFooterAdapter.OnBadgeClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if(listener != null){
                            listener.onBadgeDetailClick(position);
                        }
                    }

                    @Override
                    public void onActionClick(int position) {
                        if(listener != null){
                            listener.onBadgeExchangeClick(position);
                        }
                    }
                }));
            }
        }
    }

    class MyBadgeVH extends RecyclerView.ViewHolder {
        @BindView(R.id.my_badge_contain_icon_iv)
        ImageView myBadgeContainIconIv;
        @BindView(R.id.my_badge_contain_title_tv)
        TextView myBadgeContainTitleTv;
        @BindView(R.id.my_badge_contain_title_ll)
        LinearLayout myBadgeContainTitleLl;
        @BindView(R.id.my_badge_contain_rv)
        RecyclerView myBadgeContainRv;
        @BindView(R.id.my_badge_contain_ll)
        LinearLayout myBadgeContainLl;
        private View rootView;
        /**
         * Read from the inflated layout params before any bind. A row collapsed to height 0 can
         * then get its original height back when the holder is reused for a non-empty group.
         * Inflating with a parent and attachToRoot false gives the view layout params, so this
         * read does not find null.
         */
        private int rootHeight;
        public MyBadgeVH(View itemView) {
            super(itemView);
            rootView = itemView;
            rootHeight = itemView.getLayoutParams().height;
            ButterKnife.bind(this, itemView);
        }

        public void bindGroup(final int position){
            ViewGroup.LayoutParams param = rootView.getLayoutParams();
            int height = rootHeight;

            // A null or empty group collapses its row to zero height. The height recorded when the
            // holder was created is restored when the group is shown.
            if(!(badgeData.myBadgeLists[position] == null || badgeData.myBadgeLists[position].size() == 0)){
                param.height = height;
                rootView.setVisibility(View.VISIBLE);
                // applyGroupStyle handles positions 0 to 3 only. At position 4 or higher, a
                // recycled holder keeps the title, color and icon it last showed.
                applyGroupStyle(position);

                // The listener captures position. A tap on item 5 in group 1 therefore calls
                // onBadgeItemClick(1, 5). The same position is passed as the rank, which decides
                // how the adorned badge is highlighted. MyApplication.userData.login must be
                // non-null at this point.
                MyBadgeContainAdapter adapter = new MyBadgeContainAdapter(context, badgeData.myBadgeLists[position], new MyBadgeContainAdapter.BadgeClickListener() {
                    @Override
                    public void onBadgeClick(int index) {
                        if(listener != null){
                            listener.onBadgeItemClick(position, index);
                        }
                    }
                }, MyApplication.userData.login.adornBadge, position);
                // With a count of 49 the flag is true. With 50 or more, false is passed to every
                // image load in this group's grid.
                adapter.setLoadEnabled(badgeData.count < 50);
                ColorItemDecoration dec = new ColorItemDecoration(2);
                dec.setColor(ResourceHelper.getColor2(R.color.color_f5f6f8));
                dec.setSpacing(DensityUtil2.dpToPx(context,1));
                myBadgeContainRv.addItemDecoration(dec);
                myBadgeContainRv.setAdapter(adapter);
                // The grid has four columns, so a group of 9 badges takes three rows.
                myBadgeContainRv.setLayoutManager(new GridLayoutManager(context, 4));

            }else{
                // A zero-height, hidden row still takes up its position. Adapter positions
                // therefore keep matching myBadgeLists indexes.
                rootView.setVisibility(View.GONE);
                param.height = 0;
            }
        }

        /**
         * 设置每层的title和颜色样式
         * @param position
         */
        private void applyGroupStyle(int position) {
            // Each case pairs one titles entry with a title bar color and an icon.
            // MyBadgeContainAdapter uses the same RGB values as the name color of the adorned
            // badge in the group of that rank.
            switch (position){
                case 0:
                   myBadgeContainTitleTv.setText(titles[0]);
                    myBadgeContainTitleLl.setBackgroundColor(Color.rgb(254,209,86));
                    myBadgeContainIconIv.setImageResource(R.mipmap.my_badge_gold);
                    break;
                case 1:
                    myBadgeContainTitleTv.setText(titles[1]);
                    myBadgeContainTitleLl.setBackgroundColor(Color.rgb(86,185,254));
                    myBadgeContainIconIv.setImageResource(R.mipmap.my_badge_silver);
                    break;
                case 2:
                    myBadgeContainTitleTv.setText(titles[2]);
                    myBadgeContainTitleLl.setBackgroundColor(Color.rgb(254,141,107));
                    myBadgeContainIconIv.setImageResource(R.mipmap.my_badge_copper);
                    break;
                case 3:
                    myBadgeContainTitleTv.setText(titles[3]);
                    myBadgeContainTitleLl.setBackgroundColor(Color.rgb(253,178,34));
                    myBadgeContainIconIv.setImageResource(R.mipmap.my_badge_office);
                    break;
            }
        }
    }
}
