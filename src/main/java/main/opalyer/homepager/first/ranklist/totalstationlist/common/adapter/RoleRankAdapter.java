/*
 * Feeds a RecyclerView with role rank rows followed by one footer row that shows either a spinner
 * or a no-more text. Callers fill the list with setItems or addItems and set noMoreData and
 * rankPeriod; this class calls no notify method itself. Each row shows rank, images, vote count
 * and names, and its click handlers open vote, game or user pages. A voice button plays a random
 * clip from the role's musicList. Playback state is shared through mediaPlayer, playingView,
 * playingPosition and voiceAnimation, and release frees the player and drops pending animation
 * posts.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.malevote.AudioPlayer;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.model.RoleInfo;

public class RoleRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AudioPlayer.PlayerErrorCallback {

    /**
     * Used to post the delayed start of the voice animation onto the main thread; release empties
     * its queue.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One animation shared by all rows: it belongs to whichever button last started, and
     * stopVoiceAnimation resets this object whatever view it is given.
     */
    private AnimationDrawable voiceAnimation;
    private boolean noMoreData;
    private ImageView playingView; //正在播放的View
    /**
     * Starts at -1 so no row matches before the first play; stopping never resets it, which is why
     * the toggle check also requires isPlaying.
     */
    private int playingPosition = -1;//正在播放视图的位置

    // 列表数据
    private List<RoleInfo> items = new ArrayList<>();

    // 语音播放器
    private AudioPlayer mediaPlayer = new AudioPlayer(this) {
        // Both on completion and on error the last started button goes back to its static icon;
        // onPlayError below does the same for errors the player reports through the callback
        // passed to its constructor.
        @Override
        public void onCompletion(MediaPlayer mp) {
            stopVoiceAnimation(playingView);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            stopVoiceAnimation(playingView);
            return false;
        }
    };

    /**
     * Sent as click_value in the analytics of role image clicks; setRankPeriod changes it only for
     * clicks made afterwards.
     */
    private String rankPeriod = "本周";//指排行榜条件

    //是否无更多数据
    public boolean getNoMoreData() {
        return noMoreData;
    }

    /**
     * Only changes the flag; the footer text follows it the next time the footer row is bound.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setRankPeriod(String rankPeriod) {
        this.rankPeriod = rankPeriod;
    }

    /**
     * 向当前适配器添加数据
     *
     * @param items 要添加元素的数据
     */
    public void addItems(List<RoleInfo> items) {
        // A null argument is ignored; the elements are appended to this adapter's own list, so the
        // caller's list is not held.
        if (items != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
        }
    }

    /**
     * set适配器数据
     *
     * @param items 绑定的ListItem数据，将会清除之前的数据
     */
    public void setItems(List<RoleInfo> items) {
        // Clears before copying, so passing null leaves the adapter with no rows but still with
        // its footer.
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * 生成view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Only NORMAL_TYPE gets a role row; any other type, including the PROGRESS_TYPE returned
        // for the last position, gets the loading footer.
        if (viewType == CommonGamesAdapter.ItemType.NORMAL_TYPE.ordinal()) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_first_rank_list_totalstation_role_item, parent, false);
            holder = new RoleViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_loading_view, parent, false);
            holder = new LoadMoreViewHolder(view);
        }
        return holder;
    }

    /**
     * 填充视图
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof RoleViewHolder) {
            // The footer position equals items.size() and is bound by the other branch, so this
            // guard only protects against out-of-range positions.
            if (position < 0 || position >= items.size()) {
                return;
            }

            final RoleInfo roleInfo = items.get(position);
            if (roleInfo == null) {
                return;
            }

            final Context context = viewHolder.itemView.getContext();

            // 处理前三名的图标显示
            if (position >= 0 && position < 3) {
                RelativeLayout.LayoutParams topRankParams = new RelativeLayout.LayoutParams(ResourceHelper.dpToPx(20f, context), ResourceHelper.dpToPx(23f, context));
                topRankParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RoleViewHolder) viewHolder).rankIv.setLayoutParams(topRankParams);
                ((RoleViewHolder) viewHolder).rankTv.setVisibility(View.GONE);
            }

            if (position == 0) {
                ((RoleViewHolder) viewHolder).rankIv.setImageResource(R.mipmap.rank_first);
            } else if (position == 1) {
                ((RoleViewHolder) viewHolder).rankIv.setImageResource(R.mipmap.rank_second);
            } else if (position == 2) {
                ((RoleViewHolder) viewHolder).rankIv.setImageResource(R.mipmap.rank_third);
            } else {
                RelativeLayout.LayoutParams rankBadgeParams = new RelativeLayout.LayoutParams(ResourceHelper.dpToPx(20f, context), ResourceHelper.dpToPx(20f, context));
                rankBadgeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RoleViewHolder) viewHolder).rankIv.setLayoutParams(rankBadgeParams);
                ((RoleViewHolder) viewHolder).rankTv.setVisibility(View.VISIBLE);

                ((RoleViewHolder) viewHolder).rankIv.setImageResource(R.drawable.rank_no_bg);
                // The number shown is the model's rankOrder, not the position; three digits such
                // as 100 get 8sp text to fit the 20 dp badge, while 99 stays at 12sp.
                if (roleInfo.rankOrder >= 100) {
                    ((RoleViewHolder) viewHolder).rankTv.setTextSize(8f);
                } else {
                    ((RoleViewHolder) viewHolder).rankTv.setTextSize(12f);
                }
                ((RoleViewHolder) viewHolder).rankTv.setText(String.valueOf(roleInfo.rankOrder));
            }

            ImageLoad.getInstance().loadImage(context, 4, roleInfo.roleImageUrl, ((RoleViewHolder) viewHolder).rankCommomIv, false);

            ((RoleViewHolder) viewHolder).rankCommomIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Navigation and tracking are in one try, so any exception is printed and
                    // trackViewOnClick below still runs; the event carries gameIndex, the row
                    // position, the condition key and the current rankPeriod.
                    try {
                        NavigationHelper.openMaleVote(context, roleInfo.gameIndex, String.valueOf(roleInfo.roleId));

                        HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                        properties.put("$element_content", roleInfo.gameIndex);
                        properties.put("$element_position", String.valueOf(position));
                        properties.put("click_key", "condition");
                        properties.put("click_value", rankPeriod);
                        SensorsTracker.setViewPropsFromMap(v, properties);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // setCompoundDrawables needs bounds set beforehand: here a 16x16 dp heart shifted 1.5
            // dp down (left 0, top 1.5, right 16, bottom 17.5).
            Drawable drawable = context.getResources().getDrawable(R.mipmap.game_confession_xin_red);
            drawable.setBounds(ResourceHelper.dpToPx(0f, context), ResourceHelper.dpToPx(1.5f, context), ResourceHelper.dpToPx(16f, context), ResourceHelper.dpToPx(17.5f, context));
            ((RoleViewHolder) viewHolder).rankCommomTagTv.setCompoundDrawables(drawable, null, null, null);
            ((RoleViewHolder) viewHolder).rankCommomTagTv.setText(String.valueOf(roleInfo.voteTotal));
            ((RoleViewHolder) viewHolder).rankRoleNickNameTv.setText(roleInfo.roleNick);

            ((RoleViewHolder) viewHolder).rankRoleNickNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    try {
                        NavigationHelper.openMaleVote(context, roleInfo.gameIndex, String.valueOf(roleInfo.roleId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ((RoleViewHolder) viewHolder).rankRoleGamenameTv.setText("《" + roleInfo.gameName + "》");
            ((RoleViewHolder) viewHolder).rankRoleGamenameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Opens the game detail page with "排行榜" as its source label.
                    NavigationHelper.openGameDetail(context, roleInfo.gameName, roleInfo.gameIndex, "排行榜");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            final RoleInfo.UserInfo userInfo = roleInfo.userInfo;
            if (userInfo != null) {
                ImageLoad.getInstance().loadImage(context, 3, userInfo.avatar, ((RoleViewHolder) viewHolder).rankAuthorHeadIv, false);

                // Writes the empty string back into the model, so the friend page clicks below
                // also receive "" rather than null.
                if (userInfo.userName == null) {
                    userInfo.userName = "";
                }
                ((RoleViewHolder) viewHolder).rankAuthorNameTv.setText(userInfo.userName);
                ((RoleViewHolder) viewHolder).rankAuthorNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NavigationHelper.openFriend(context, userInfo.uid, userInfo.userName);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ((RoleViewHolder) viewHolder).rankWordProTv.setText(userInfo.words);
                ((RoleViewHolder) viewHolder).rankAuthorHeadIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NavigationHelper.openFriend(context, userInfo.uid, userInfo.userName);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            final ImageView roleVoicePlayIv = ((RoleViewHolder) viewHolder).roleVoicePlayIv;
            // The button is hidden when the role has no clips and shown with its static first
            // frame otherwise.
            if (roleInfo.musicList == null || roleInfo.musicList.size() == 0) {
                roleVoicePlayIv.setVisibility(View.GONE);
            } else {
                roleVoicePlayIv.setVisibility(View.VISIBLE);
                roleVoicePlayIv.setImageResource(R.mipmap.role_voice_play0);
                roleVoicePlayIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mediaPlayer != null) {
                            // A tap on the row that is playing stops it; any other tap picks index
                            // random.nextInt(size), e.g. 0 to 2 for three clips, records the
                            // position, starts the animation and plays, and startVoiceAnimation
                            // resets any other row's button first.
                            if (mediaPlayer.isPlaying() && playingPosition == position) {
                                stopVoice();
                                stopVoiceAnimation(roleVoicePlayIv);
                            } else {
                                List<RoleInfo.MicInfo> slist = roleInfo.musicList;
                                if (slist != null && slist.size() > 0) {
                                    int size = slist.size();
                                    Random random = new Random();
                                    String voicePath = slist.get(random.nextInt(size)).micUrl;

                                    playingPosition = position;
                                    startVoiceAnimation(roleVoicePlayIv);
                                    playVoice(voicePath);
                                }
                            }
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


        } else if (viewHolder instanceof LoadMoreViewHolder) {
            // The footer shows the no-more text without a spinner when noMoreData is set, and the
            // spinner with loading text otherwise.
            if (noMoreData) {
                ((LoadMoreViewHolder) viewHolder).loadingProgress.setVisibility(View.GONE);
                ((LoadMoreViewHolder) viewHolder).loadingText.setText(R.string.no_more_load);
            } else {
                ((LoadMoreViewHolder) viewHolder).loadingProgress.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) viewHolder).loadingText.setText(R.string.loading_text);
            }
        }
    }

    /**
     * 根据索引获取数据类型
     */
    @Override
    public int getItemViewType(int position) {
        // With 5 items getItemCount is 6, so position 5 is the footer and positions 0 to 4 are
        // role rows.
        if (position == items.size()) {
            return CommonGamesAdapter.ItemType.PROGRESS_TYPE.ordinal();
        } else {
            return CommonGamesAdapter.ItemType.NORMAL_TYPE.ordinal();
        }
    }

    public void playVoice(final String voicePath) {
        try {
            // pause, prepareSource and start run on a new background thread instead of the main
            // thread; the surrounding try only covers starting the thread, not errors inside run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        mediaPlayer.prepareSource(voicePath);
                        mediaPlayer.start();
                    }
                }
            }).start();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Resets the previously playing button, makes this one current, resets it, then 10 ms later on
     * the main thread swaps in rank_card_voice_play and starts it; the cast requires that drawable
     * to be an AnimationDrawable.
     */
    public void startVoiceAnimation(final ImageView voiceIv) {
        if (voiceIv != null) {
            if (playingView != null) {
                stopVoiceAnimation(playingView);
            }
            playingView = voiceIv;
        }
        stopVoiceAnimation(voiceIv);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                voiceIv.setImageResource(R.drawable.rank_card_voice_play);
                voiceAnimation = (AnimationDrawable) voiceIv.getDrawable();
                voiceAnimation.start();
            }
        }, 10);

    }

    /**
     * Does nothing until an animation has been started once; otherwise it rewinds to frame 0,
     * stops and restores the static icon, printing any exception.
     */
    private void stopVoiceAnimation(ImageView voiceIv) {
        try {
            if (voiceAnimation != null && voiceIv != null) {
                voiceAnimation.selectDrawable(0);
                voiceAnimation.stop();
                voiceIv.setImageResource(R.mipmap.role_voice_play0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前适配器数据个数
     */
    @Override
    public int getItemCount() {
        // One extra slot for the footer; items is created at construction and setItems never makes
        // it null, so the count is at least 1 and the footer shows even with no rows.
        return items == null ? 0 : items.size() + 1;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Releases the player, drops the animation, and removes every pending post so a delayed
        // animation start cannot run after release.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (voiceAnimation != null) {
            voiceAnimation = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPlayError() {
        stopVoiceAnimation(playingView);
    }

    /**
     * Views of one role row, filled by ButterKnife.bind in the constructor through the
     * RoleViewHolder binder.
     */
    static class RoleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_iv)
        ImageView rankIv;
        @BindView(R.id.rank_tv)
        TextView rankTv;
        @BindView(R.id.rank_commom_iv)
        ImageView rankCommomIv;
        @BindView(R.id.rank_commom_tag_tv)
        TextView rankCommomTagTv;
        @BindView(R.id.rank_commom_tag_ll)
        LinearLayout rankCommomTagLl;
        @BindView(R.id.role_voice_play_iv)
        ImageView roleVoicePlayIv;
        @BindView(R.id.rank_role_nickname_tv)
        TextView rankRoleNickNameTv;
        @BindView(R.id.rank_role_gamename_tv)
        TextView rankRoleGamenameTv;
        @BindView(R.id.rank_author_head_iv)
        ImageView rankAuthorHeadIv;
        @BindView(R.id.rank_author_name_tv)
        TextView rankAuthorNameTv;
        @BindView(R.id.rank_word_pro_tv)
        TextView rankWordProTv;

        public RoleViewHolder(View itemViewHolder) {
            super(itemViewHolder);
            ButterKnife.bind(this, itemViewHolder);
        }
    }

    /**
     * Footer views; the progress bar and text ids come from com.chad.library.R, while the
     * container id comes from the app's R.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.chad.library.R.id.loading_progress)
        Material1ProgressBar loadingProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView loadingText;
        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        public LoadMoreViewHolder(View itemViewHolder) {
            super(itemViewHolder);
            ButterKnife.bind(this, itemViewHolder);
        }
    }
}
