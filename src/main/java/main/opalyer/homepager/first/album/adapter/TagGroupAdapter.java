/*
 * Expandable-list adapter over the top-level tags. getChildrenCount is always 0, so no group ever
 * expands and the list never requests child views. Each header shows a tag name and is highlighted
 * when it is selectedGroup. Clicking a header records that group with child index 1, redraws every
 * header, then reports the pair to OnTagGroupSelectedListener. selectedGroup and selectedChild are
 * shared by header drawing, child drawing and both click handlers. setSelectedGroup lets the host
 * move the highlight.
 */
package main.opalyer.homepager.first.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.Root.analytics.Analytics;
import main.opalyer.homepager.first.album.data.DAlbumTags;

public class TagGroupAdapter extends BaseExpandableListAdapter {

    public interface OnTagGroupSelectedListener{
        void onChildSelected(int parentIndex, int childIndex);
    }

    private Context context;
    private List<DAlbumTags.TagsBean> tags;
    private OnTagGroupSelectedListener listener;
    /**
     * Selection state starts at 0/0; clicking a group header always sets the child to 1, while
     * clicking a child row sets the child to that row.
     */
    private int selectedGroup, selectedChild;

    public void setListener(OnTagGroupSelectedListener listener){
        this.listener = listener;
    }

    public TagGroupAdapter(Context context, List<DAlbumTags.TagsBean> tags) {
        this.context = context;
        this.tags = tags;
        this.selectedGroup = 0;
        this.selectedChild = 0;
    }

    @Override
    public int getGroupCount() {
        return tags.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Zero children keeps every group collapsed, so the list only ever shows headers.
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return tags.get(i);
    }

    @Override
    public Object getChild(int i, int j) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        // Ids are just positions, and hasStableIds is false, so the list does not rely on ids
        // surviving data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int j) {
        return j;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View contentView, ViewGroup viewGroup) {

        // A holder is always allocated, but on the recycled path it is replaced by the one stored
        // in the view's tag.
        GroupViewHolder holder = new GroupViewHolder();
        if (contentView==null){
            contentView = LayoutInflater.from(context).inflate(R.layout.home_first_albnum_tag_parent, null);
            holder.title = (TextView) contentView.findViewById(R.id.a_tag);
            holder.arrow = (ImageView) contentView.findViewById(R.id.tag_menu_sign);
            contentView.setTag(holder);
        }else {
            holder = (GroupViewHolder) contentView.getTag();
        }
        // The title is set after the holder is resolved so that recycled views show the current
        // tag.
        holder.title.setText(tags.get(groupPosition).getTagName());
        // The listener is set again on every call so it captures this call's groupPosition rather
        // than the position the view had earlier.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // report the clicked tag
                Analytics.onEvent(context,tags.get(groupPosition).getTagName());
                // A header click selects the group with child index 1, and that pair is what the
                // listener receives.
                selectedGroup = groupPosition;
                selectedChild = 1;
                // Redrawing before calling the listener moves the highlight to the clicked header;
                // headers that were highlighted before lose it in the same pass.
                notifyDataSetChanged();

                if (listener!=null){
                    listener.onChildSelected(groupPosition, selectedChild);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Only the header at selectedGroup gets the orange background, white text and down arrow;
        // all others use white, dark grey and the up arrow.
        if (groupPosition == selectedGroup){
            contentView.setBackgroundColor(Color.rgb(255, 172, 40));
            holder.arrow.setImageResource(R.mipmap.alunm_down1);
            holder.title.setTextColor(Color.rgb(255, 255, 255));
        }else {
            contentView.setBackgroundColor(Color.rgb(255, 255, 255));
            holder.arrow.setImageResource(R.mipmap.alunm_up1);
            holder.title.setTextColor(Color.rgb(67, 67, 67));
        }

        return contentView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View contentView, ViewGroup viewGroup) {
        ChildViewHolder holder = new ChildViewHolder();
        if (contentView==null){
            contentView = LayoutInflater.from(context).inflate(R.layout.home_first_albnum_tag_children,null);
            holder.title = (TextView) contentView.findViewById(R.id.a_tag);
            contentView.setTag(holder);
        }else {
            holder = (ChildViewHolder) contentView.getTag();
        }

        // Child clicks set both indexes from this row, then redraw and notify in the same order as
        // header clicks.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                selectedGroup = groupPosition;
                selectedChild = childPosition;
                notifyDataSetChanged();

                if (listener!=null){
                    listener.onChildSelected(selectedGroup,selectedChild);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // This check passes for any non-null list, so childPosition must be a valid index into
        // getSecond() or the get below throws.
        if (( tags.get(groupPosition).getSecond()).size()>=0){
            if (groupPosition == selectedGroup && selectedChild == childPosition){
                holder.title.setBackgroundColor(Color.rgb(255, 172, 40));
                holder.title.setTextColor(Color.rgb(255, 255, 255));
            }else {
                holder.title.setBackgroundColor(Color.rgb(255, 255, 255));
                holder.title.setTextColor(Color.rgb(67, 67, 67));
            }

            holder.title.setText(( tags.get(groupPosition).getSecond()).get(childPosition).getTagName());
        }

        return contentView;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        // Returning false means the list does not treat children as selectable; child clicks come
        // only from the listener on the title view.
        return false;
    }

    /**
     * The new value is only stored, with no notifyDataSetChanged, so the caller must refresh the
     * list to move the highlight.
     */
    public void setSelectedGroup(int selectedGroup) {
        this.selectedGroup = selectedGroup;
    }

    static class GroupViewHolder {
        public ImageView arrow;
        public TextView title;
    }

    static class ChildViewHolder {
        public TextView title;
    }
}
