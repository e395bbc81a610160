/*
 * Lists name and value pairs for an introduction popup, one row per item with the name as title
 * and the value as content. Count and items come straight from the given list, so it must not be
 * null, and item ids are simply the positions.
 */
package main.opalyer.business.forlove.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalveto.R;

import java.util.List;

import main.opalyer.business.forlove.model.NameValueList;

public class IntroduceAdapter extends BaseAdapter {

    private List<NameValueList.NameValue> items;
    private LayoutInflater inflater;
    private Context context;

    public IntroduceAdapter(Context context, List<NameValueList.NameValue> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        IntroduceViewHolder introduceViewHolder;
        // Reused views keep their holder in the view tag, so only a new view is inflated.
        if (convertView == null) {
            introduceViewHolder = new IntroduceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.forlove_pop_introduce_item, parent, false);
            convertView.setTag(introduceViewHolder);
        } else {
            introduceViewHolder = (IntroduceViewHolder) convertView.getTag();
        }
        // The two text views are looked up again on every bind, so the holder's fields are
        // refreshed even for a reused view.
        introduceViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
        introduceViewHolder.titleView.setText(items.get(position).getName());
        introduceViewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
        introduceViewHolder.contentView.setText(items.get(position).getValue());
        return convertView;
    }


    /**
     * Carries the title and content text views of one row inside the row's view tag.
     */
    static class IntroduceViewHolder {
        TextView titleView;
        TextView contentView;
    }
}
