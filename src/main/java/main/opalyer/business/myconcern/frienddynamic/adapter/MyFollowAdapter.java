/*
 * Shows a feed of DynamicItem entries in a RecyclerView. Each row has the actor's avatar, a cover
 * image, an action icon picked by the item's type, a time text and a coloured sentence built from
 * the item's fields. The constructor stores the context, the list and an optional listener, and
 * fills the icon table. Creation and binding route through createHolder and bindHolder to
 * MyFollowVH, whose views ButterKnife fills. Taps on the cover and the avatar go to
 * OnFollowItemClickListener.
 */
package main.opalyer.business.myconcern.frienddynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import main.opalyer.business.myconcern.frienddynamic.model.DynamicItem;

/**
 * 1.适配器
 */
public class MyFollowAdapter extends RecyclerView.Adapter
{
    private Context context;
    private List<DynamicItem> items;
    private OnFollowItemClickListener listener;
    /**
     * Icon for each item type, indexed by type minus 1, so entry 0 is for type 1 and the last
     * entry is for type 17.
     */
    private int[] actionIcons;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyFollowAdapter.MyFollowVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyFollowAdapter(Context context, List<DynamicItem> items, OnFollowItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // The eighth slot holds default_face, but bind never reads it, because index 7 comes only
        // from type 8, which bind handles separately.
        actionIcons = new int[]{
                R.mipmap.action_1,
                R.mipmap.action_2,
                R.mipmap.action_3,
                R.mipmap.action_4,
                R.mipmap.action_5,
                R.mipmap.action_6,
                R.mipmap.action_7,
                R.mipmap.default_face,
                R.mipmap.action_9,
                R.mipmap.action_10,
                R.mipmap.action_11,
                R.mipmap.action_12,
                R.mipmap.action_13,
                R.mipmap.action_14,
                R.mipmap.action_15,
                R.mipmap.action_16,
                R.mipmap.action_17
        };
    }

    public MyFollowAdapter.MyFollowVH createHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(this.context).inflate(R.layout.my_follow_item, parent, false);
        return new MyFollowAdapter.MyFollowVH(itemView);
    }

    public void bindHolder(MyFollowAdapter.MyFollowVH holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class MyFollowVH extends RecyclerView.ViewHolder
    {
        @BindView(R.id.my_follow_item_ll)
        LinearLayout myFollowItemLl;
        @BindView(R.id.my_follow_item_face_iv)
        CircleImageView myFollowItemFaceIv;
        @BindView(R.id.my_follow_item_cover_iv)
        ImageView myFollowItemCoverIv;
        @BindView(R.id.my_follow_item_action_iv)
        CircleImageView myFollowItemActionIv;
        @BindView(R.id.my_follow_item_time_tv)
        TextView myFollowItemTimeTv;
        @BindView(R.id.my_follow_item_message_tv)
        TextView myFollowItemMessageTv;

        public MyFollowVH(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView here, before bind can use them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * An out-of-range position or a null entry leaves the row untouched. Otherwise bind loads
         * both images, sets the two click handlers, the time, the action icon and the coloured
         * message.
         */
        public void bind(int position) {
            if (position >= 0 && position < items.size()) {
                if (items.get(position) != null) {
                    final DynamicItem item = items.get(position);

                    // Each image request is skipped when its URL is null, so a recycled row keeps
                    // its previous picture.
                    if (item.avatarUrl != null) {
                        ImageLoad.getInstance().loadImage(context, 3, item.avatarUrl, myFollowItemFaceIv, false);
                    }

                    if (item.realThumb != null) {
                        // 3dp, converted to this device's pixels, is passed to the loader along
                        // with the thumbnail.
                        ImageLoad.getInstance().loadImage(context, 1, item.realThumb, myFollowItemCoverIv, ResourceHelper.dpToPx(3.0F, context), false);
                    }

                    myFollowItemCoverIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                // groupName and groupIndex are those captured at bind time, and
                                // the click is tracked even without a listener.
                                listener.onGroupClick(item.groupName, item.groupIndex);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    myFollowItemFaceIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onUserClick(item.userId, item.userName);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    myFollowItemTimeTv.setText(item.addDate);

                    // Types other than 8 map to actionIcons[type - 1], so type 3 shows action_3. A
                    // type past the table, such as 20, gives index 19, which is at least 17 and
                    // falls back to index 1, so it shows action_2. Type 8 shows action_1.
                    if (item.type != 8) {
                        int actionIndex = item.type - 1;
                        if (actionIndex >= actionIcons.length) {
                            actionIndex = 1;
                        }
                        myFollowItemActionIv.setImageResource(actionIcons[actionIndex]);
                    } else {
                        myFollowItemActionIv.setImageResource(R.mipmap.action_1);
                    }

                    String message = buildMessage(item);
                    // The spans rely on buildMessage putting userName first and groupName
                    // somewhere in the text. A null userName or groupName throws here, and a
                    // groupName absent from the message is left without the grey span.
                    SpannableStringBuilder ssb = new SpannableStringBuilder(message);
                    // Blue marks the user name at the start of the message. Grey marks the first
                    // occurrence of the group name, so if the group name also appears inside the
                    // user name, the grey span lands there.
                    ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.rgb(86, 120, 160));
                    ForegroundColorSpan fcsGrey = new ForegroundColorSpan(Color.rgb(67, 67, 67));
                    ssb.setSpan(fcsBlue, 0, item.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int favIndex = message.indexOf(item.groupName);
                    if (favIndex >= 0) {
                        ssb.setSpan(fcsGrey, favIndex, favIndex + item.groupName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    myFollowItemMessageTv.setText(ssb);
                }
            }
        }

        /**
         * Builds the plain sentence that bind colours, starting with userName in every branch.
         * Types 1, 2 and 15 append feedText with no space. Types 9 and 10 put the object before
         * the action and the group after it. Type 17 adds the role nick and the content after a
         * full-width colon, and every other type uses the abjTag, group, action, description
         * order. By Java string concatenation, a null field shows as the word null.
         */
        private String buildMessage(DynamicItem item) {
            String combo = "";

            // A non-zero number is padded with spaces, so 5 becomes " 5 ". Zero adds nothing, so
            // the action runs straight into the description.
            if (item.number != 0) {
                combo = " " + item.number + " ";
            }

            String result = "";

            if (item.type == 1 || item.type == 2 || item.type == 15) {
                result = item.userName + item.feedText;
            } else if (item.type != 9 && item.type != 10) {
                if (item.type == 17) {
                    result = item.userName + " " + item.abjTag + " " + item.groupName + " " + item.action + combo + item.description + " " + item.roleNick + "：" + item.content;
                } else {
                    result = item.userName + " " + item.abjTag + " " + item.groupName + " " + item.action + combo + item.description;
                }
            } else {
                result = item.userName + " " + item.abjTag + item.objectName + item.action + " " + item.groupName + " " + item.description;
            }

            return result;
        }
    }

    /**
     * userId is a long here, matching DynamicItem, while FollowFooterListener takes a String id.
     */
    public interface OnFollowItemClickListener {
        void onUserClick(long userId, String userName);

        void onGroupClick(String groupName, String groupIndex);
    }
}
