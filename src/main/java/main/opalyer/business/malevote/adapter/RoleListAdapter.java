/*
 * Shows a RecyclerView of role cards, each bound from one BastManInfo with its picture, nick name,
 * a top badge and a voice button. ItemDecoration sets each card's width when the view is created
 * and lays the card out by position on every bind. At most one card at a time is marked as
 * playing, through playingPosition. A voice tap changes that value and calls notifyItemChanged so
 * bindData redraws the affected cards. It then asks the RoleListListener to play a random clip, or
 * reports that playback stopped. No audio is played in this class; it only tracks which card shows
 * the animated icon.
 */
package main.opalyer.business.malevote.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.CardView;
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
import java.util.Random;

import main.opalyer.CustomControl.CustomImageView;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.malevote.topview.decoration.ItemDecoration;

public class RoleListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BastManInfo> roleList;
    private ItemDecoration cardLayoutHelper = new ItemDecoration();
    private RoleListListener itemListener;
    // Position whose voice is currently playing, -1 when none
    private int playingPosition = -1;

    public RoleListAdapter(Context context, List<BastManInfo> roleList, RoleListListener itemListener) {
        this.context = context;
        this.roleList = roleList;
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.male_vote_vp_item, parent, false);
        // Width is set once per created view, measured against the RecyclerView parent, before the
        // holder is returned.
        cardLayoutHelper.setItemWidth(parent, itemView);
        return new RoleListVH(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Runs on every bind with the current count, since the layout applied depends on both the
        // position and the total number of items.
        cardLayoutHelper.applyItemLayout(viewHolder.itemView, position, getItemCount());
        (( RoleListVH) viewHolder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return roleList.size();
    }

    class RoleListVH extends RecyclerView.ViewHolder {
        @BindView(R.id.male_vote_vp_item_img)
        CustomImageView maleVoteVpItemImg;
        @BindView(R.id.male_vote_vp_item_cv)
        CardView maleVoteVpItemCv;
        @BindView(R.id.male_vote_vp_item_name)
        TextView maleVoteVpItemName;
        @BindView(R.id.male_vote_vp_item_top)
        ImageView maleVoteVpItemTop;
        @BindView(R.id.male_vote_vp_item_voice)
        ImageView maleVoteVpItemVoice;
        @BindView(R.id.male_vote_vp_item_voice_ll)
        LinearLayout maleVoteVpItemVoiceLl;

        public RoleListVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final int position) {
            try {

                if (position < 0 || position >= roleList.size()) {
                    return;
                }

                // The icon is chosen from playingPosition on every bind, which is how
                // notifyItemChanged from the voice click swaps cards between the animated and the
                // idle icon. card_voice_play has to be an AnimationDrawable for the cast in
                // startVoiceAnimation.
                if (playingPosition == position) {
                    maleVoteVpItemVoice.setImageResource(R.drawable.card_voice_play);
                    startVoiceAnimation(maleVoteVpItemVoice);
                } else {
                    maleVoteVpItemVoice.setImageResource(R.mipmap.male_vote_play);
                }

                // A null or empty clip list hides the voice button, so only roles with at least
                // one clip can be set playing.
                if (roleList.get(position).roleMusicList == null) {
                    maleVoteVpItemVoice.setVisibility(View.GONE);
                } else if (roleList.get(position).roleMusicList.size() == 0) {
                    maleVoteVpItemVoice.setVisibility(View.GONE);
                } else {
                    maleVoteVpItemVoice.setVisibility(View.VISIBLE);
                }

                android.view.ViewGroup.LayoutParams params = maleVoteVpItemCv.getLayoutParams();
                // The card width is fixed at 138dp, converted to pixels, on each bind.
                params.width = ResourceHelper.dpToPx(138f, context);
                maleVoteVpItemCv.setLayoutParams(params);
                maleVoteVpItemName.setText(roleList.get(position).roleNick);
                ImageLoad.getInstance().loadImage(context, 4, roleList.get(position).roleImgUrl, maleVoteVpItemImg, false);
                // Any monthBestman value other than 0 shows the top badge.
                if (roleList.get(position).monthBestman == 0) {
                    maleVoteVpItemTop.setVisibility(View.GONE);
                } else {
                    maleVoteVpItemTop.setVisibility(View.VISIBLE);
                }

                // The voice click handler reads the position back from this tag.
                maleVoteVpItemVoice.setTag(position);
                setClickListeners(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setClickListeners(final int pos) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(pos);
                }
            });

            maleVoteVpItemVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int duringPosition = (int) v.getTag();
                    // Tapping the card that is playing clears the state, redraws that card with
                    // the idle icon and tells the listener that playback stopped.
                    if (duringPosition == playingPosition) {
                        playingPosition = -1;
                        notifyItemChanged(duringPosition);
                        if (itemListener != null) {
                            itemListener.onPlayStopped();
                        }
                    } else {

                        // Switching cards: with card 2 playing and card 5 tapped, lastPosition is
                        // 2 and playingPosition becomes 5. Card 2 is then redrawn idle and card 5
                        // animated.
                        int lastPosition = playingPosition;
                        playingPosition = duringPosition;

                        if (lastPosition != -1) {
                            notifyItemChanged(lastPosition);
                        }

                        notifyItemChanged(playingPosition);

                        // Pick a random voice clip of the role
                        if (itemListener != null && roleList.get(pos).roleMusicList != null) {
                            int arrayLenth = roleList.get(pos).roleMusicList.size();
                            if (arrayLenth <= 0) {
                                return;
                            }
                            Random ra = new Random();
                            int index = ra.nextInt(arrayLenth);
                            if (index >= arrayLenth) {
                                return;
                            }
                            itemListener.onMusicSelected(roleList.get(pos).roleMusicList.get(index).getRoleMusic());
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts whatever drawable the view shows, so an animation drawable must be set first; any
     * other drawable type makes the cast throw.
     */
    public void startVoiceAnimation(ImageView anniimg){
        AnimationDrawable anim = (AnimationDrawable)anniimg.getDrawable();
        anim.start();
    }

    public interface RoleListListener {
        void onPlayStopped();
        void onItemClick(int position);
        void onMusicSelected(String musicUrl);
    }
}
