/*
 * Holds view holders that are already built and hands them to RecyclerView unchanged. Each
 * position is its own view type, onCreateViewHolder returns the stored holder for that type, and
 * binding only marks the holder as non-recyclable. addItems appends holders and clearItems wipes
 * them all. The items list is public, and CmsChannel reads it directly.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CmsAdapter extends RecyclerView.Adapter {

    public List<CmsViewHolder> items = new ArrayList<>();

    public void addItems(List<CmsViewHolder> items) {
        // A null list is ignored.
        if (items !=null) {
            this.items.addAll(items);
            // Notifies the range just inserted at the end.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
            // A full refresh is signalled because every position's view type goes away.
            notifyDataSetChanged();
        }
    }

    public List<CmsViewHolder> getItems() {
        return items;
    }

    // each position has its own view type, so the prepared holder is returned directly
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return items.get(viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each stored holder owns its own view, so it must not be recycled for another position.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    //viewHolder
    public static class CmsViewHolder extends RecyclerView.ViewHolder {
        public int position;

        public CmsViewHolder setPosition(int position) {
            this.position = position;
            return this;
        }

        public CmsViewHolder(View view) {
            super(view);
        }

    }
}
