/*
 * Builds the pages of a ViewPager, one per BastManInfo role, each inflated from male_vote_vp_item
 * with the role's name, picture, voice row and at most one of several badges. Which role is
 * playing is kept twice: in playingIndex and playingView on the adapter, and in the isPlaying flag
 * on each role. instantiateItem reads that flag so a rebuilt page still shows the animated icon. A
 * tap on the voice row toggles the state; to start a clip it resets the previous role's icon and
 * flag, then passes a random clip of the new role to the VoicePlayListener. stopPlaying clears
 * everything from outside, while pauseVoice and resumeVoice only stop and restart the icon's
 * animation.
 */
package main.opalyer.business.malevote.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.Random;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;

public class VoicePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<BastManInfo> roleList;
    private VoicePlayListener listener;
    private ImageView playingView;
    // Index of the role whose voice is playing, -1 when none
    private int playingIndex;

    public VoicePagerAdapter(Context context, ArrayList<BastManInfo> roleList, VoicePlayListener listener) {
        this.context = context;
        this.roleList = roleList;
        this.listener = listener;
        playingIndex = -1;
    }

    @Override
    public int getCount() {
        return roleList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, so the page is added to the container by hand at the end of
        // this method.
        View view = LayoutInflater.from(context).inflate(R.layout.male_vote_vp_item, null);

        TextView maleVoteVpItemName = (TextView) view.findViewById(R.id.male_vote_vp_item_name);
        maleVoteVpItemName.setText(roleList.get(position).roleNick);

        final LinearLayout maleVoteVpItemVoiceLl = (LinearLayout) view.findViewById(R.id.male_vote_vp_item_voice_ll);
        final ImageView maleVoteVpItemVoice = (ImageView) view.findViewById(R.id.male_vote_vp_item_voice);

        ImageView maleVoteVpItemImg = (ImageView) view.findViewById(R.id.male_vote_vp_item_img);
        ImageView maleVoteVpItemTop = (ImageView) view.findViewById(R.id.male_vote_vp_item_top);
        ImageView gameDetailMaleVotePlaying = (ImageView) view.findViewById(R.id.game_detail_male_vote_item_playing_iv);
        ImageView gameDetailMaleVoteCelebrity = (ImageView) view.findViewById(R.id.game_detail_male_vote_item_celebrity_iv);
        ImageView imgMaleVoteBack = (ImageView)view.findViewById(R.id.img_malevoteback);
        ImageLoad.getInstance().loadImage(context, 4, roleList.get(position).roleImgUrl, maleVoteVpItemImg, false);
        // A null or empty clip list hides the whole voice row, so its click handler can only run
        // for roles that have clips.
        if (roleList.get(position).roleMusicList == null) {
            maleVoteVpItemVoiceLl.setVisibility(View.GONE);
        } else if (roleList.get(position).roleMusicList.size() == 0) {
            maleVoteVpItemVoiceLl.setVisibility(View.GONE);
        } else {
            maleVoteVpItemVoiceLl.setVisibility(View.VISIBLE);
        }

        // Pointing playingView at the new view matters when the playing page is rebuilt. Later
        // stop, pause and resume calls then reach the visible icon rather than the discarded one.
        if (roleList.get(position).isPlaying) {
            maleVoteVpItemVoice.setImageResource(R.drawable.lovewall_voice_play);
            playingView = maleVoteVpItemVoice;
            startVoiceAnimation(maleVoteVpItemVoice);
        } else {
            maleVoteVpItemVoice.setImageResource(R.mipmap.ic_lovewall_play_normol);
        }

        // Badges are chosen in order. A celebrityInfo with isPrevious 1 shows the celebrity badge
        // and back image. Otherwise a non-empty matchInfo URL shows the playing badge, and
        // otherwise monthBestman 1 shows the top badge; if none of these hold, no badge shows. For
        // example, monthBestman 1 together with a match URL shows only the playing badge.
        if(roleList.get(position).celebrityInfo != null && roleList.get(position).celebrityInfo.getIsPrevious() == 1){
            maleVoteVpItemTop.setVisibility(View.GONE);
            gameDetailMaleVotePlaying.setVisibility(View.GONE);
            gameDetailMaleVoteCelebrity.setVisibility(View.VISIBLE);
            imgMaleVoteBack.setVisibility(View.VISIBLE);
            gameDetailMaleVoteCelebrity.setImageResource(R.mipmap.ic_celebrity_info);
        }else{
            if(roleList.get(position).monthBestman == 1 || !TextUtils.isEmpty(roleList.get(position).matchInfo.getUrl())){
                gameDetailMaleVoteCelebrity.setVisibility(View.GONE);
                imgMaleVoteBack.setVisibility(View.GONE);
                maleVoteVpItemTop.setVisibility(View.GONE);
                gameDetailMaleVotePlaying.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(roleList.get(position).matchInfo.getUrl())){
                    gameDetailMaleVotePlaying.setVisibility(View.VISIBLE);
                }else{
                    maleVoteVpItemTop.setVisibility(View.VISIBLE);
                }

            }else{
                gameDetailMaleVoteCelebrity.setVisibility(View.GONE);
                imgMaleVoteBack.setVisibility(View.GONE);
                maleVoteVpItemTop.setVisibility(View.GONE);
                gameDetailMaleVotePlaying.setVisibility(View.GONE);
            }
        }
        // The playing badge sends the match URL to onInfoClick and ignores the tap when the URL is
        // empty.
        gameDetailMaleVotePlaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    if (!TextUtils.isEmpty(roleList.get(position).matchInfo.getUrl())){
                        listener.onInfoClick(roleList.get(position).matchInfo.getUrl());
                    }
                }
            }
        });

        // The celebrity badge sends getMatchIssue to onInfoClick, skipping null info or an empty
        // value.
        gameDetailMaleVoteCelebrity.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if(listener!=null){
                    if (roleList.get(position).celebrityInfo !=null){
                        if (!TextUtils.isEmpty(roleList.get(position).celebrityInfo.getMatchIssue())){
                            listener.onInfoClick(roleList.get(position).celebrityInfo.getMatchIssue());
                        }
                    }
                }
            }
        });

        maleVoteVpItemVoiceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the role that is playing clears playingIndex and its flag. The icon
                // reset and onPlayStopped happen only when a listener is set.
                if (position == playingIndex) {
                    playingIndex = -1;
                    roleList.get(position).isPlaying = false;
                    if (listener != null) {
                        maleVoteVpItemVoice.setImageResource(R.mipmap.ic_lovewall_play_normol);
                        listener.onPlayStopped();
                    }
                } else {

                    // The old role's flag and icon are cleared before the new role is recorded, so
                    // at most one role is marked playing.
                    if (playingIndex != -1) {
                        roleList.get(playingIndex).isPlaying = false;
                    }

                    if (playingView != null) {
                        playingView.setImageResource(R.mipmap.ic_lovewall_play_normol);
                    }

                    playingIndex = position;
                    playingView = maleVoteVpItemVoice;
                    roleList.get(position).isPlaying = true;

                    // Without a listener or network the role is still recorded as playing, but its
                    // icon is not animated and no clip is requested.
                    if (listener != null && NetworkUtil.isNetworkAvailable(MyApplication.appContext)) {
                        maleVoteVpItemVoice.setImageResource(R.drawable.lovewall_voice_play);
                        playingView = maleVoteVpItemVoice;
                        startVoiceAnimation(maleVoteVpItemVoice);
                        // Pick a random voice clip of the role
                        if (roleList.get(position).roleMusicList != null) {
                            int arrayLenth = roleList.get(position).roleMusicList.size();
                            if (arrayLenth <= 0) {
                                return;
                            }
                            Random ra = new Random();
                            // nextInt(size) yields 0 to size - 1, so with two clips the index is 0
                            // or 1. The index is stored in indexCv before the clip URL, position,
                            // icon view and cv name go to onMusicSelected.
                            int index = ra.nextInt(arrayLenth);
                            if (index >= arrayLenth) {
                                return;
                            }
                            roleList.get(position).indexCv = index;
                            listener.onMusicSelected(roleList.get(position).roleMusicList.get(index).getRoleMusic(),
                                    position, maleVoteVpItemVoice,roleList.get(position).roleMusicList.get(index).getCvName());
                        }
                    }
                }
            }
        });
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity and destroyItem removes it directly.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void startVoiceAnimation(ImageView anniimg) {
        AnimationDrawable anim = (AnimationDrawable) anniimg.getDrawable();
        anim.start();
    }

    /**
     * Resets the icon held in playingView directly and clears the playing role's flag, so pages
     * built afterwards also show the idle icon. notifyDataSetChanged then tells the pager that the
     * data changed.
     */
    public void stopPlaying() {

        if (playingView != null) {
            playingView.setImageResource(R.mipmap.ic_lovewall_play_normol);
        }

        if (playingIndex != -1) {
            roleList.get(playingIndex).isPlaying = false;
        }

        playingIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * Holds the playing role's animation while the screen is in the background.
     */
    public void pauseVoice() {
        // The instanceof check skips the static idle icon, for example when a role was recorded as
        // playing without network, so no wrong cast is attempted.
        if (playingIndex != -1 && playingView != null && playingView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) playingView.getDrawable()).stop();
        }
    }

    /**
     * Restarts the playing role's animation when the screen comes back.
     */
    public void resumeVoice() {
        if (playingIndex != -1 && playingView != null && playingView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) playingView.getDrawable()).start();
        }
    }

    public interface VoicePlayListener {
        void onMusicSelected(String musicUrl, int position, ImageView imageView,String cvName);
        void onInfoClick(String url);
        void onPlayStopped();
    }
}
