/*
 * Shows a list of FollowUser entries in a RecyclerView, where each row has an avatar, a name and a
 * follow button styled by the user's follow state. The adapter keeps the context, the list and an
 * optional listener passed to its constructor. onCreateViewHolder and onBindViewHolder route
 * through createHolder and bindHolder to FollowFooterVH, which fills the row and wires its clicks.
 * The list is held by reference, so the caller changes it and then notifies the adapter. Taps on
 * the avatar or the button are reported through FollowFooterListener.
 */
package main.opalyer.business.myconcern.frienddynamic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.myconcern.frienddynamic.model.FollowUser;

/**
 * 1.适配器
 */
public class FollowFooterAdapter extends RecyclerView.Adapter
{
    private Context context;
    private List<FollowUser> items;
    private FollowFooterListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns what createHolder builds, so
        // every holder here is a FollowFooterVH.
        bindHolder((FollowFooterAdapter.FollowFooterVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FollowFooterAdapter(Context context, List<FollowUser> items, FollowFooterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public FollowFooterAdapter.FollowFooterVH createHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes the row's layout params from the RecyclerView without
        // attaching the row, since the RecyclerView attaches it itself.
        final View itemView = LayoutInflater.from(this.context).inflate(R.layout.my_follow_footer_item, parent, false);
        return new FollowFooterAdapter.FollowFooterVH(itemView);
    }

    public void bindHolder(FollowFooterAdapter.FollowFooterVH holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class FollowFooterVH extends RecyclerView.ViewHolder
    {
        public Button followButton;
        public TextView nameText;
        public CircleImageView faceImage;


        public FollowFooterVH(View itemView) {
            super(itemView);
            followButton = (Button) itemView.findViewById(R.id.my_follow_footer_item_follow_btn);
            nameText = (TextView) itemView.findViewById(R.id.my_follow_footer_item_name_tv);
            faceImage = (CircleImageView) itemView.findViewById(R.id.my_follow_footer_item_face_iv);
        }

        /**
         * An out-of-range position or a null entry returns early and leaves the recycled row
         * showing what the previous binding set. Otherwise both click handlers capture this row's
         * user and position, replacing those set on earlier binds.
         */
        public void bind(final int position) {
            if (position >= 0 && position < items.size()) {
                if (items.get(position) != null) {
                    final FollowUser follow = items.get(position);

                    // With a null avatar URL the image request is skipped, so a recycled row keeps
                    // its earlier picture.
                    if (follow.avatarUrl != null) {
                        ImageLoad.getInstance().loadImage(context, 3, follow.avatarUrl, faceImage, false);
                    }

                    nameText.setText(follow.userName);

                    // Only state 0 gets the orange follow style. Any other value, for example 1,
                    // gets the grey already-followed style.
                    if (follow.followState == 0) {
                        followButton.setTextColor(ResourceHelper.getColor3(context, R.color.white));
                        followButton.setText(ResourceHelper.getStringRes(context, R.string.my_follow_follow));
                        followButton.setBackgroundResource(R.drawable.tv_shape_corner_orange2);
                    } else {
                        followButton.setTextColor(ResourceHelper.getColor3(context, R.color.grey_font_light_9FA1A5));
                        followButton.setText(ResourceHelper.getStringRes(context, R.string.my_follow_already_follow));
                        followButton.setBackgroundResource(R.drawable.tv_shape_corner_grey_side_grey_cover);
                    }

                    faceImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The click is tracked by the analytics helper even when no listener
                            // was given.
                            if (listener != null) {
                                listener.onUserClick(follow.userId, follow.userName);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                // The state and position are those captured at bind time, so a
                                // changed followState shows on the button only after the row is
                                // bound again.
                                listener.onFollowClick(follow.userId, follow.followState, position);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }

    /**
     * Receives avatar taps with the user's id and name, and follow-button taps with the id, the
     * state shown at bind time and the row position.
     */
    public interface FollowFooterListener {
        void onUserClick(String userId, String userName);

        void onFollowClick(String userId, int followState, int position);
    }
}
