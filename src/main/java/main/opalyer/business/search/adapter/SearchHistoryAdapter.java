/*
 * Displays a list of keyword strings as tappable rows and reports the tapped keyword to a
 * listener. RecyclerView's create and bind calls are forwarded to createHolder and bindHolder. The
 * adapter keeps the list it was given, not a copy, so the row count and the tapped text follow
 * whatever that list holds.
 */
package main.opalyer.business.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<String> keywords;
    private OnKeywordClickListener listener;

    /**
     * Receives the keyword of the row the user tapped.
     */
    public interface OnKeywordClickListener {
        void onKeywordClick(String key);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((KeywordViewHolder) holder, position);
    }

    public SearchHistoryAdapter(List<String> keywords, Context context, OnKeywordClickListener listener) {
        this.keywords = keywords;
        this.context = context;
        this.listener = listener;
    }

    public SearchHistoryAdapter.KeywordViewHolder createHolder(ViewGroup parent, int position) {


        // The row is inflated against the parent with attachToRoot false, so the RecyclerView can
        // attach it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);


        return new KeywordViewHolder(view);
    }

    public void bindHolder(SearchHistoryAdapter.KeywordViewHolder holder, final int position) {
        // For a position outside the list, the holder keeps whatever text and listener it had
        // before.
        if (position >= 0 && position < keywords.size()) {
            holder.keywordText.setText(keywords.get(position));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    if (listener != null) {
                        // The keyword is looked up when the row is tapped, using the position
                        // captured at bind time, and only if a listener was supplied.
                        listener.onKeywordClick(keywords.get(position));
                    }
                    // Recorded for analytics on every tap, whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return keywords.size();
    }


    class KeywordViewHolder extends RecyclerView.ViewHolder {

        public TextView keywordText;
        public LinearLayout container;

        public KeywordViewHolder(View itemView) {
            super(itemView);
            keywordText = itemView.findViewById(R.id.search_item_tv);

            container = itemView.findViewById(R.id.search_item_ll);
        }
    }
}
