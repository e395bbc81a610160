/*
 * List adapter for the second-level tags of one group. A row is drawn orange only when three
 * conditions all hold: its position equals selectedPosition, the adapter's group equals
 * selectedGroup, and group equals childIndex. Each row gets a ChildClickListener that updates the
 * selection, redraws, and reports the clicked position with selectedGroup. updateSelection and
 * clear only change state and do not redraw, so the host must call notifyDataSetChanged
 * afterwards.
 */
package main.opalyer.homepager.first.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.first.album.data.DAlbumTags;

public class TagSecondAdapter extends BaseAdapter {

    private Context context;
    private List<DAlbumTags.TagsBean.SecondBean> items;
    /**
     * selectedGroup starts at 1 and selectedPosition at 0, so before any click row 0 is
     * highlighted only if group and childIndex are both 1.
     */
    private int group, childIndex, selectedGroup = 1;
    public int selectedPosition;
    private OnSecondTagSelectedListener listener;

    public interface OnSecondTagSelectedListener{
        void onChildClick(int position, int group);
    }

    public TagSecondAdapter(Context context, List<DAlbumTags.TagsBean.SecondBean> items, int group, int childIndex) {
        this.context = context;
        this.items = items;
        this.group = group;
        this.childIndex = childIndex;
    }

    public void setListener(OnSecondTagSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (contentView==null){
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.home_first_albnum_tag_children,null);
            holder.title = (TextView) contentView.findViewById(R.id.a_tag);
            contentView.setTag(holder);
        }else {
            holder = (ViewHolder) contentView.getTag();
        }

        holder.title.setText(items.get(position).getTagName());
        // Example: group 2, selectedGroup 2, childIndex 2 and selectedPosition 3 highlight row 3;
        // if childIndex were 1, no row would be highlighted.
        if (position==selectedPosition && group==selectedGroup && group==childIndex){
            holder.title.setTextColor(ResourceHelper.getColor3(context, R.color.orange_1));
        }else {
            holder.title.setTextColor(Color.rgb(67, 67, 67));
        }

        // A new listener per bind captures this row's position and the adapter's current group.
        holder.title.setOnClickListener(new ChildClickListener(position,group));
        return contentView;
    }

    static class ViewHolder{
        public TextView title;
    }

    public void updateSelection(int group, int childIndex){
        this.childIndex = childIndex;
        this.selectedGroup = group;
    }

    public class ChildClickListener implements View.OnClickListener{

        /**
         * These fields shadow the outer ones, which is why the outer adapter's group is reached
         * through TagSecondAdapter.this.
         */
        private int position, group;
        public ChildClickListener(int position, int group){
            this.position = position;
            this.group = group;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The adapter's group is overwritten with selectedGroup, not with this listener's
            // captured group, so a click pulls the adapter into the group most recently passed to
            // updateSelection.
            if (position!=selectedPosition || selectedGroup!=TagSecondAdapter.this.group){
                selectedPosition = position;
                TagSecondAdapter.this.group = selectedGroup;
            }

            notifyDataSetChanged();

            if (listener!=null){
                // The listener gets selectedGroup rather than the captured group value.
                listener.onChildClick(position,selectedGroup);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * The list is emptied in place, so a list shared with the caller is emptied too; a null list
     * is replaced with a new empty one.
     */
    public void clear(){
        if (items==null){
            items = new ArrayList<>();
        }else {
            items.clear();
        }
    }
}
