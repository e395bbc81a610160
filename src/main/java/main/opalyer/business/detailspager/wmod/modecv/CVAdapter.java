package main.opalyer.business.detailspager.wmod.modecv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.util.List;

import main.opalyer.business.detailspager.wmod.data.WmodManagementData;

/**
 * RecyclerView adapter with one row per cast entry, showing the role name and the author name.
 * When the author name is empty it shows a string resource instead. The list is held by reference,
 * and a null list counts as zero rows.
 */
public class CVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WmodManagementData.CvListBean> cvBeanList;

    /**
     * The list is kept as given, not copied, so changes the caller makes to it show up after the
     * adapter is notified.
     */
    public CVAdapter(Context context, List<WmodManagementData.CvListBean> cvBeanList) {
        this.context = context;
        this.cvBeanList = cvBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wmodecv_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only rows built by onCreateViewHolder are filled; any other holder type is left as it
        // is.
        if (holder instanceof ViewHolder) {
            // A null or empty role name skips setText, so a reused row keeps the text it already
            // had.
            if (!TextUtils.isEmpty(cvBeanList.get(position).getRoleName())) {
                ((ViewHolder) holder).textViewRoleName.setText(cvBeanList.get(position).getRoleName());
            }
            // A null or empty author name shows the wmod_cv_auernull string instead.
            if (!TextUtils.isEmpty(cvBeanList.get(position).getAuerName())) {
                ((ViewHolder) holder).textViewAuthorName.setText(cvBeanList.get(position).getAuerName());
            }else{
                ((ViewHolder) holder).textViewAuthorName.setText(context.getResources().getString(R.string.wmod_cv_auernull));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads from a null list.
        return cvBeanList == null ? 0 : cvBeanList.size();
    }

    /**
     * The fields are package-private so the generated ViewBinder in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView_roleName)
        TextView textViewRoleName;
        @BindView(R.id.textView_authorName)
        TextView textViewAuthorName;

        public ViewHolder(View view) {
            super(view);
           ButterKnife.bind(this, view);
        }
    }
}
