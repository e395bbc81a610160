/*
 * Shows a user's cards in a 72-column grid split into titled sections, and plays a random voice
 * clip for a card when asked. inflateView attaches the presenter and reads uid. loadData sets up
 * the grid and requests data, and onDataLoaded flattens the returned summary into a list of header
 * and item entries for the adapter. Voice playback uses one lazily created AudioPlayer shared by
 * all plays, with its source prepared on a background thread. Playback is stopped on pause, before
 * a card dialog opens, and when that dialog opens the detail page. The fragment also adds its
 * title, uid and screen name to the analytics properties.
 */
package main.opalyer.business.friendly.usercard;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.mybadge.data.MyBadgeBean;
import main.opalyer.business.friendly.usercard.adapter.UserCardAdapter;
import main.opalyer.business.friendly.usercard.data.CardList;
import main.opalyer.business.friendly.usercard.data.CardSummary;
import main.opalyer.business.friendly.usercard.presenter.UserCardPresenter;
import main.opalyer.business.friendly.usercard.presenter.UserCardView;
import main.opalyer.business.malevote.AudioPlayer;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;
import main.opalyer.business.mycard.data.CommonDataCard;

import org.json.JSONObject;

public class UserCardFragment extends BaseV4FragmentCanDestroy implements UserCardAdapter.CardActionListener, UserCardView, AudioPlayer.PlayerErrorCallback {

    private TextView loadingText;
    private ProgressBar loadingProgress;
    private String uid;
    private RecyclerView recyclerView;
    private List<CommonDataCard> cards = new ArrayList<>();
    private View loadingView;
    private AudioPlayer mediaPlayer;
    private UserCardAdapter adapter;
    private List<MyBadgeBean> badges = new ArrayList<>();
    /**
     * Created with the fragment and attached to this view in inflateView, before any load request.
     */
    private UserCardPresenter presenter = new UserCardPresenter();
    /**
     * Set true when a clip completes or playback is stopped, and false when a new clip is
     * requested.
     */
    private boolean playbackStopped = false;

    @Override
    protected void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_my_have_badge, null);
        initViews();
        presenter.attachCardView(this);
        // The fragment must be created with arguments that contain a "uid" string. That value is
        // what every loadUserCard call sends.
        uid = getArguments().getString("uid");
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_have_badge_recycler);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingProgress = (ProgressBar) rootView.findViewById(com.chad.library.R.id.loading_progress);
        loadingText = (TextView) rootView.findViewById(com.chad.library.R.id.loading_text);
        // Serves as a retry button: a tap requests the data again and resets the text and spinner
        // to the loading state.
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.loadUserCard(uid);
                loadingText.setText(ResourceHelper.getString2(R.string.loading_text));
                loadingProgress.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void loadData() {
        Analytics.onEvent(getActivity(), "friendly-我的卡片");
        setupRecycler();
    }

    private void setupRecycler() {
        // 72 columns let four card items fill a row exactly: 19 + 17 + 17 + 19 = 72.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 72);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // 标题类条目占满一行
                if (type == 0 || type == 8 || type == 7 || type == 3 || type == 4 || type == 5 || type == 6) {
                    return 72;
                }
                // Reads the fragment's own cards list, so it must be the same list the adapter
                // shows. Positions past its end take a full row.
                if (cards != null && position < cards.size()) {
                    if (cards.get(position).showLoc != 0) {
                        return 19;
                    } else {
                        return 17;
                    }
                }
                return 72;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the initial empty list. populateCards later replaces the list,
        // and setCards passes the new one in.
        adapter = new UserCardAdapter(cards);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        presenter.loadUserCard(uid);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(hostActivity, msg);
    }

    @Override
    public void onDataLoaded(CardSummary data) {
        if (data == null) {
            // Only the spinner is hidden, and only while the loading view is visible. The text
            // stays on screen to show the no-data message and to act as the retry tap target.
            if (loadingProgress != null && loadingView.getVisibility() == View.VISIBLE) {
                loadingProgress.setVisibility(View.GONE);
            }
            if (loadingText != null)
                loadingText.setText(ResourceHelper.getString2(R.string.no_more_data));
        } else {
            // The list is rebuilt first and then passed to the adapter, so the span lookup and the
            // adapter read the same new list.
            populateCards(data);
            if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            adapter.setCards(cards);
        }
    }

    private void populateCards(CardSummary data) {
        // A fresh list on each load means a retry or reload replaces the old entries and does not
        // append duplicates.
        cards = new ArrayList<>();
        // The list always starts with a type-0 header and ends with a type-8 entry at the bottom,
        // both carrying the total count.
        cards.add(new CommonDataCard(0, data.getAllCount()));
        // A group is added only if its holder and item list are non-null and non-empty. It then
        // adds one header, whose type names the group, followed by one entry per item.
        if (data.getGroups() != null && data.getGroups().getChengKa() != null && data.getGroups().getChengKa().getItems() != null && data.getGroups().getChengKa().getItems().size() != 0) {
            int count = data.getGroups().getChengKa().getItems().size();
            cards.add(new CommonDataCard(3, count));
            for (int i = 0; i < count; i++) {
                CommonDataCard card = new CommonDataCard(2, data.getGroups().getChengKa().getItems().get(i), 3);
                // Marks the first and fourth item of each row of four, which the span lookup
                // widens to 19. For example, 6 items get -1, 0, 0, 1, -1, 0, giving spans 19, 17,
                // 17, 19 and then 19, 17.
                if (i % 4 == 0) {
                    card.showLoc = -1;
                } else if (i % 4 == 3) {
                    card.showLoc = 1;
                }
                cards.add(card);
            }
        }

        if (data.getGroups() != null && data.getGroups().getHongKa() != null && data.getGroups().getHongKa().getItems() != null && data.getGroups().getHongKa().getItems().size() != 0) {
            int count = data.getGroups().getHongKa().getItems().size();
            cards.add(new CommonDataCard(4, count));
            for (int i = 0; i < count; i++) {
                CommonDataCard card = new CommonDataCard(2, data.getGroups().getHongKa().getItems().get(i), 4);
                if (i % 4 == 0) {
                    card.showLoc = -1;
                } else if (i % 4 == 3) {
                    card.showLoc = 1;
                }
                cards.add(card);
            }

        }


        if (data.getGroups() != null && data.getGroups().getJinKa() != null && data.getGroups().getJinKa().getItems() != null && data.getGroups().getJinKa().getItems().size() != 0) {
            int count = data.getGroups().getJinKa().getItems().size();
            cards.add(new CommonDataCard(5, count));
            for (int i = 0; i < count; i++) {
                CommonDataCard card = new CommonDataCard(2, data.getGroups().getJinKa().getItems().get(i), 5);
                if (i % 4 == 0) {
                    card.showLoc = -1;
                } else if (i % 4 == 3) {
                    card.showLoc = 1;
                }
                cards.add(card);
            }

        }

        if (data.getGroups() != null && data.getGroups().getYinKa() != null && data.getGroups().getYinKa().getItems() != null && data.getGroups().getYinKa().getItems().size() != 0) {
            int count = data.getGroups().getYinKa().getItems().size();
            cards.add(new CommonDataCard(6, count));
            for (int i = 0; i < count; i++) {
                CommonDataCard card = new CommonDataCard(2, data.getGroups().getYinKa().getItems().get(i), 6);
                if (i % 4 == 0) {
                    card.showLoc = -1;
                } else if (i % 4 == 3) {
                    card.showLoc = 1;
                }
                cards.add(card);
            }

        }

        if (data.getGroups() != null && data.getGroups().getYiAiZhiMingKa() != null && data.getGroups().getYiAiZhiMingKa().getItems() != null && data.getGroups().getYiAiZhiMingKa().getItems().size() != 0) {
            int count = data.getGroups().getYiAiZhiMingKa().getItems().size();
            cards.add(new CommonDataCard(7, count));
            for (int i = 0; i < count; i++) {
                // Items of this last group use item type 1, while the other groups use 2.
                CommonDataCard card = new CommonDataCard(1, data.getGroups().getYiAiZhiMingKa().getItems().get(i), 7);
                if (i % 4 == 0) {
                    card.showLoc = -1;
                } else if (i % 4 == 3) {
                    card.showLoc = 1;
                }
                cards.add(card);
            }

        }
        cards.add(new CommonDataCard(8, data.getAllCount()));
    }

    @Override
    public void showNoData() {
        if (loadingProgress != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
        if (loadingText != null)
            loadingText.setText(ResourceHelper.getString2(R.string.no_more_data));
    }

    @Override
    public JSONObject getTrackProperties() {
        // Created on first use, so getTrackProperties and trackPageView can both write to it.
        if (null == trackProperties) {
            trackProperties = new JSONObject();
        }

        try {
            // An exception from put is only printed, and the method still returns what the
            // superclass returns.
            trackProperties.put("$title", getTrackTitle()).put("view_key", "uid").put("view_value", uid);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return super.getTrackProperties();
    }

    public String getTrackTitle() {
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), screenUrl);
    }

    @Override
    public void trackPageView() {
        // Called first so that trackProperties exists and already holds the title and uid before
        // the screen name is added.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackPageView();
    }

    @Override
    public void onVoicePlayed(final int position) {
        // Positions beyond the current list are ignored, so a stale adapter position cannot start
        // playback.
        if (position < cards.size()) {
            // The player is created once and reused for every later clip. The anonymous subclass
            // clears the adapter selection on completion and hands errors to the presenter.
            if (mediaPlayer == null) {
                mediaPlayer = new AudioPlayer(this) {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playbackStopped = true;
                        if (adapter != null) {
                            adapter.setSelectedPosition(-1);
                        }
                    }

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        super.onPrepared(mp);
                        cancelLoadingDialog();
                    }

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        presenter.notifyLoading();
                        // Returning false marks the error as unhandled by this callback.
                        return false;
                    }
                };
            }

            playbackStopped = false;
            // The source is prepared on a daemon thread, so the UI thread does not wait on it.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Clears the suppression that onVoiceStopped sets, so this new clip may start.
                    mediaPlayer.setStartSuppressed(false);
                    if (cards.get(position).badgeBean.getRoleMusic() != null) {
                        int size = cards.get(position).badgeBean.getRoleMusic().size();
                        if (size > 0) {
                            Random random = new Random();
                            // nextInt returns a value from 0 to size - 1, so with 3 clips the
                            // index is 0, 1 or 2.
                            int index = random.nextInt(size);
                            if (index < size) {
                                mediaPlayer.prepareSource(cards.get(position).badgeBean.getRoleMusic().get(index).getMicUrl());
                            }
                        }
                    }

                }
            });
            thread.setDaemon(true);
            thread.start();
        }
    }

    @Override
    public void showLoading() {
        cancelLoadingDialog();
        // Marks playback as stopped and clears the highlighted card in the same way as
        // onCompletion.
        playbackStopped = true;
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
        }
    }

    @Override
    public void onVoiceStopped() {
        // Pausing and suppressing apply only after a player exists. The adapter selection is
        // cleared in every case.
        if (mediaPlayer != null) {
            playbackStopped = true;
            mediaPlayer.pause();
            mediaPlayer.setStartSuppressed(true);
        }

        if (adapter != null) {
            adapter.setSelectedPosition(-1);
        }
    }

    @Override
    public void onBadgeClicked(CardList.CardItem cardItem) {
        // Stops any clip before the dialog opens, so audio does not keep playing behind it.
        onVoiceStopped();

        UserCardDialog dialog = new UserCardDialog(getContext(), cardItem, new UserCardDialog.CardClickListener() {
            @Override
            public void onCardClick(CardList.CardItem cardItem) {
                // The detail page opens only for a card with a non-empty gindex. Otherwise the
                // dialog just closes without opening anything.
                if (cardItem != null && !TextUtils.isEmpty(cardItem.getGIndex())) {
                    Intent intent = new Intent(UserCardFragment.this.getContext(), DetailRevisionNewPager.class);
                    intent.putExtra("gindex", cardItem.getGIndex());
                    intent.putExtra("gName", cardItem.getGName());
                    UserCardFragment.this.startActivityForResult(intent, 4641);
                    onVoiceStopped();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always stops and suppresses playback.
        onVoiceStopped();
    }

    @Override
    public void onPlayError() {
        // Player errors go through the same presenter call as the player's onError.
        presenter.notifyLoading();
    }
}
