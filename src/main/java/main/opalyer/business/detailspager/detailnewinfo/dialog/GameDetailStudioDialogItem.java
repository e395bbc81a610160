/*
 * Adapter for the studio member list, which receives the list of member records and the Dialog
 * that hosts it. onCreateViewHolder inflates a row, and the holder constructor binds its views
 * through ButterKnife. onBindViewHolder then hands the position to bindItem, which fills the
 * avatar, name, level label and role, and sets the divider. A row click cancels the host dialog
 * and then starts FriendlyActivity with the member's uid and name as extras.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioInfo;
import main.opalyer.business.friendly.home.FriendlyActivity;

/**
 * Lists the studio members of a game; tapping one closes the dialog and opens that user's profile.
 */
public class GameDetailStudioDialogItem extends RecyclerView.Adapter {

    /**
     * The list is kept by reference and read at bind time and at click time. getItemCount calls
     * size() on it directly, so it must not be null.
     */
    private List<DetailsNewStudioInfo> studios;
    /**
     * This may be null, in which case a row click only opens the profile.
     */
    private Dialog dialog;

    public GameDetailStudioDialogItem(List<DetailsNewStudioInfo> studios, Dialog dialog) {
        this.studios = studios;
        this.dialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_details_studio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is raw-typed, so the holder arrives as a plain ViewHolder and is checked
        // before the cast.
        if (holder instanceof StudioHolder) {
            ((StudioHolder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return studios.size();
    }

    class StudioHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pop_details_studio_item_rl_main)
        RelativeLayout rlItem;
        @BindView(R.id.pop_details_studio_item_img_user)
        CircleImageView imgUser;
        @BindView(R.id.pop_details_studio_item_txt_name)
        TextView txtName;
        @BindView(R.id.pop_details_studio_item_txt_lv)
        TextView txtLV;
        @BindView(R.id.pop_details_studio_item_txt_identity)
        TextView txtIdentity;
        @BindView(R.id.pop_details_studio_item_view_line)
        View viewLine;

        public StudioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            // An out-of-range position leaves the row untouched, so a recycled holder would keep
            // its earlier content.
            if (position >= 0 && position < studios.size()) {
                ImageLoad.getInstance().loadImage(itemView.getContext(), 3,studios.get(position).userImg, imgUser, true);
                txtName.setText(studios.get(position).uname);
                // no divider under the last entry
                if(position == (studios.size() - 1)){
                    viewLine.setVisibility(View.GONE);
                }else{
                    // Visibility is set in both branches because a recycled holder that was last
                    // before may still have its divider hidden.
                    viewLine.setVisibility(View.VISIBLE);
                }
                // The level label is the resource prefix followed directly by user_level, with no
                // separator.
                txtLV.setText(ResourceHelper.getString2(R.string.dialog_paymentmessage_lv)+studios.get(position).user_level);
                txtIdentity.setText(studios.get(position).role);
                // A new listener replaces the previous one on every bind. It captures this
                // position and looks up the record again when the row is tapped.
                rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        openUserProfile(v.getContext(),studios.get(position).uid, studios.get(position).uname);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Called only from a row click, after the host dialog has been cancelled. The context is the
     * clicked view's own context.
     */
    private void openUserProfile(Context context, String uid, String userName) {
        Intent intent = new Intent(context, FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }
}
