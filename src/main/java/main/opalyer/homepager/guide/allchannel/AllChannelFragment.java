/*
 * Shows the channel directory as a three-column grid with a "recent channels" block at its top.
 * The presenter fetches a GuideChannelList and calls showChannelTags, which flattens its groups
 * into one ChannelItem list that the adapter draws by item type. The span lookup gives channel
 * cells one column and every other row the full width. Clicking a channel records it as recently
 * used through NearChannelStore, rewrites the recent row at index 1, and opens
 * ChannelTypeActivity. The items list is shared with the adapter, and changes reach the screen
 * through notifyDataSetChanged.
 */
package main.opalyer.homepager.guide.allchannel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.util.StringUtil;
import main.opalyer.homepager.guide.allchannel.adapter.AllChannelNewAdapter;
import main.opalyer.homepager.guide.allchannel.bean.ChannelItem;
import main.opalyer.homepager.guide.allchannel.bean.GuideChannelList;
import main.opalyer.homepager.guide.allchannel.presenter.AllChannelPresenter;
import main.opalyer.homepager.guide.allchannel.presenter.AllChannelView;
import main.opalyer.homepager.guide.nearchannel.NearChannelStore;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary.ChannelLists.ChannelTag;

import org.json.JSONObject;

public class AllChannelFragment extends BaseV4Fragment implements AllChannelNewAdapter.OnChannelClickListener, AllChannelView {


    private RecyclerView recyclerView;

    private View loadingView;
    private ImageView noWebImage;
    private AllChannelNewAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * View-type codes stored in each ChannelItem and compared with adapter.getItemViewType; the
     * span lookup and the column arithmetic in showChannelTags depend on them staying distinct.
     */
    private int titleType = 0;
    private int tagType = 1;
    private int channelType = 2;
    private int sectionType = 3;
    private int nearType = 4;
    private int footerType = 5;

    /**
     * Set once the recent-channel title and list rows sit at indices 0 and 1 of items, so later
     * loads replace index 1 instead of inserting them again.
     */
    private boolean hasNearCategory = false;

    /**
     * Recent channels, newest first, mirrored to the NearChannelStore file and cut to nine entries
     * when a new one is added.
     */
    private List<ChannelTag> nearChannels = new ArrayList<>();

    private List<ChannelItem> items = new ArrayList<>();
    private AllChannelPresenter presenter = new AllChannelPresenter();
    /**
     * Channel from the latest click, read by refreshNearChannels.
     */
    private ChannelTag selectedChannel;

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_all_channel, null);
        // initViews looks views up in rootView, so inflation must come first.
        initViews();
    }

    //初始化 view
    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_allChannel);
        loadingView = rootView.findViewById(R.id.home_allchannel_loading);
        noWebImage = (ImageView) rootView.findViewById(R.id.home_allchannel_no_web_iv);

        noWebImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry after a failed load: hide the error image and ask the presenter again;
                // showChannelTags or showLoadError then updates the view.
                if (null != presenter && null != noWebImage) {
                    noWebImage.setVisibility(View.GONE);
                    presenter.loadChannels();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        initLoadingIndicator();
        // initRecyclerView creates the adapter, so it must run before the click listener is set on
        // it.
        initRecyclerView();
        noWebImage.setVisibility(View.GONE);
        adapter.setOnChannelClickListener(this);
    }

    //初始化 RecyclerView
    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Channel cells take one of the three columns; titles, tag rows, sections, the
                // recent row and the footer take all three.
                int itemType = adapter.getItemViewType(position);// 当前位置的itemType
                return (itemType == channelType) ? 1 : 3;
            }

        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this same items list, so edits made to it here appear after
        // notifyDataSetChanged.
        adapter = new AllChannelNewAdapter(items, getContext());
        recyclerView.setAdapter(adapter);
    }

    // 初始化加载动画
    private void initLoadingIndicator() {
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);
        Drawable drawable = getResources().getDrawable(R.drawable.org_girl_loading);
        progressBar.setIndeterminateDrawable(drawable);
    }

    @Override
    protected void loadData() {
        this.presenter.loadChannels();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(getContext(), msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showChannelTags(GuideChannelList list) {
        // Puts the recent block at indices 0 and 1 before the groups are appended.
        loadNearChannels();

        // With recent channels present the list is kept so those two rows survive; otherwise it is
        // emptied, which also drops rows from any earlier load.
        if (nearChannels == null || nearChannels.size() == 0) {
            this.items.clear();
        }
        loadingView.setVisibility(View.GONE);
        noWebImage.setVisibility(View.GONE);

        for (int i = 0; i < list.getGroups().size(); i++) {
            String tName = list.getGroups().get(i).getTagName();
            // Each group starts with a full-width title row.
            this.items.add(new ChannelItem(tName, titleType));

            List<GuideChannelList.ChannelGroup.SecondTag> secondtags = list.getGroups().get(i).getSecondTags();
            if (secondtags != null && secondtags.size() != 0) {
                for (int j = 0; j < secondtags.size(); j++) {
                    this.items.add(new ChannelItem(secondtags.get(j), tagType).setOutmostTitleName(tName));
                }
            }

            List<GuideChannelList.ChannelGroup.SpecialTag> tags = list.getGroups().get(i).getSpecialTags();

            // When the group has second-level tags, all its special tags are folded into one
            // full-width section row by buildSection; otherwise each special tag becomes its own
            // grid cell.
            if (secondtags != null && secondtags.size() != 0) {
                this.items.add(new ChannelItem(buildSection(tags), sectionType).setOutmostTitleName(tName));
            } else {

                int startNum = 0;
                for (int j = 0; j < tags.size(); j++) {
                    // These two tag ids are skipped while the user's tatolmoney is below 50.
                    if ((tags.get(j).getTagId().equals("12318") || tags.get(j).getTagId().equals("12319")) && MyApplication.userData.login.tatolmoney < 50)
                        continue;
                    // Each cell stores its column 1 to 3, counted from the group title's index
                    // startNum. Example: title at index 5, cells added at 6, 7, 8, 9 get columns
                    // 1, 2, 3, 1, since offsets 1, 2, 3 taken mod 3 give 1, 2, 0.
                    if (this.items.get(this.items.size() - 1).getType() == titleType) {
                        startNum = this.items.size() - 1;
                        this.items.add(new ChannelItem(tags.get(j), channelType, 1).setOutmostTitleName(tName));
                    } else {
                        if ((this.items.size() - 1 - startNum) % 3 == 1) {
                            this.items.add(new ChannelItem(tags.get(j), channelType, 2).setOutmostTitleName(tName));
                        } else if ((this.items.size() - 1 - startNum) % 3 == 2) {
                            this.items.add(new ChannelItem(tags.get(j), channelType, 3).setOutmostTitleName(tName));
                        } else if ((this.items.size() - 1 - startNum) % 3 == 0) {
                            this.items.add(new ChannelItem(tags.get(j), channelType, 1).setOutmostTitleName(tName));
                        }
                    }
                }
            }

        }

        // A full-width footer row closes the list.
        this.items.add(new ChannelItem(footerType));

        adapter.notifyDataSetChanged();


    }

    /**
     * Copies each special tag's fields into a ThirdTag so a whole list of special tags can be
     * drawn as one SecondTag row; the returned tag's own fields stay unset.
     */
    public GuideChannelList.ChannelGroup.SecondTag buildSection(List<GuideChannelList.ChannelGroup.SpecialTag> specialTagList) {
        GuideChannelList.ChannelGroup.SecondTag tag = new GuideChannelList.ChannelGroup.SecondTag();
        List<GuideChannelList.ChannelGroup.SecondTag.ThirdTag> thirdTags = new ArrayList<>();
        for (int i = 0; i < specialTagList.size(); i++) {
            GuideChannelList.ChannelGroup.SpecialTag specialTag = specialTagList.get(i);
            GuideChannelList.ChannelGroup.SecondTag.ThirdTag thirdTag = new GuideChannelList.ChannelGroup.SecondTag.ThirdTag();
            thirdTag.setBgColor(specialTag.getBgColor());
            thirdTag.setFontColor(specialTag.getFontColor());
            thirdTag.setId(specialTag.getId());
            thirdTag.setPid(specialTag.getPid());
            thirdTag.setTagId(specialTag.getTagId());
            thirdTag.setTagName(specialTag.getTagName());
            thirdTag.setHot(specialTag.isHot());
            thirdTag.setNew(specialTag.isNew());
            thirdTags.add(thirdTag);
        }
        tag.setThirdTags(thirdTags);
        return tag;
    }

    @Override
    public void showLoadError() {
        // The error image doubles as the retry button.
        noWebImage.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter gets this view at attach and releases it in onDestroy, so its callbacks
        // reach this fragment between those two points.
        this.presenter.attachChannelView(AllChannelFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
    }

    public void refreshNearChannels() {

        try {
            hasNearCategory = true;
            if (nearChannels.size() == 0 || nearChannels == null) {
                this.items.add(0, new ChannelItem(ResourceHelper.getString2(R.string.near_category), titleType));
                this.items.add(1, new ChannelItem(nearChannels, titleType));
            }

            // If the clicked channel is already listed (matched by name), it moves to the front
            // and the list is saved; has keeps the next branch from adding it a second time.
            boolean has = false;
            for (int i = 0; i < nearChannels.size(); i++) {
                if (selectedChannel != null && selectedChannel.getName().equals(nearChannels.get(i).getName())) {
                    nearChannels.remove(i);
                    nearChannels.add(0, selectedChannel);
                    NearChannelStore.saveChannels(nearChannels);

                    has = true;
                }
            }
            if (!has && selectedChannel != null && !"".equals(selectedChannel.getName())) {

                // A channel without a name or tag id is not added, but the list is still trimmed
                // and saved.
                if (!StringUtil.isEmpty(selectedChannel.getName()) && !StringUtil.isEmpty(selectedChannel.getTagId())) {
                    nearChannels.add(0, selectedChannel);
                }

                // Keeps the nine newest entries; for example, ten entries after the insert lose
                // the oldest one, at index 9.
                if (nearChannels.size() > 9) {
                    List<ChannelTag> cut = new ArrayList<>();
                    cut.clear();
                    cut.addAll(nearChannels.subList(0, 9));
                    nearChannels.clear();
                    nearChannels.addAll(cut);
                }
                NearChannelStore.saveChannels(nearChannels);
            }

            // Row 1 is replaced with the updated list; the adapter is refreshed in
            // onActivityResult.
            this.items.set(1, new ChannelItem(nearChannels, nearType));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onChannelClick(ChannelTag channel) {
        this.selectedChannel = channel;
        refreshNearChannels();

        Intent in = new Intent(getContext(), ChannelTypeActivity.class);
        // The channel page reads tid and tName; request code 200 is matched in onActivityResult.
        in.putExtra("tid", channel.getTagId());
        in.putExtra("tName", channel.getName());
        startActivityForResult(in, 200);
    }

    public void loadNearChannels() {
        // loadChannels rereads the file on each call; a null result (file missing or unreadable)
        // leaves items untouched.
        if (NearChannelStore.loadChannels() != null) {
            nearChannels.clear();
            if (null != NearChannelStore.loadChannels())
                nearChannels.addAll(NearChannelStore.loadChannels());
            if (!hasNearCategory) {
                if (this.items == null) {
                    this.items = new ArrayList<>();
                } else if (this.items.size() == 0) {
                    this.items.clear();
                }
                // First load inserts the recent title and list at the top.
                this.items.add(0, new ChannelItem(ResourceHelper.getString2(R.string.near_category), titleType));
                this.items.add(1, new ChannelItem(nearChannels, nearType));

                adapter.notifyDataSetChanged();
                hasNearCategory = true;
            } else {
                // Later loads replace only the list row.
                this.items.set(1, new ChannelItem(nearChannels, nearType));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // Redraws on return so the reordered recent row shows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public JSONObject getTrackProperties() {

        if (fragmentProperties == null)
            fragmentProperties = new JSONObject();
        try {
            // The title is "分类-" followed by screenUrl, placed in fragmentProperties before the
            // base class reads them.
            fragmentProperties.put("$title", String.format("分类-%s", screenUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackPageView() {

        try {
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Called here so $title is set before super.trackPageView sends the page view.
        getTrackProperties();
        super.trackPageView();
    }
}
