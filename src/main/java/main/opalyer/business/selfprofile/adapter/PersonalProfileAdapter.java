/*
 * Shows a user's own profile as a RecyclerView. Position 0 is a header with the avatar, user name,
 * nickname and a leave-slip row, and every later position is a label row with a value and an
 * on/off switch icon. setInfoContent rebuilds the per-row SelfProfileBean list from an InfoContent
 * and refreshes the list. Until it is called the list is empty, so no holder ever reads a null
 * infoContent. Holders read the adapter's infoContent, creditStatus and profileItems directly, and
 * they send taps to the OnProfileActionListener by row position or by action.
 */
package main.opalyer.business.selfprofile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.selfprofile.data.SelfProfileBean;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

public class PersonalProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnProfileActionListener listener;
    private InfoContent infoContent;
    /**
     * Row labels from the personal_profile_array resource, read once in the constructor. Their
     * count decides how many rows buildProfileItems makes, header included.
     */
    private String[] profileLabels;
    private List<SelfProfileBean> profileItems;
    /**
     * Leave-slip state for the header. While it is null the leave-slip row stays hidden and its
     * taps do nothing.
     */
    private UserCreditStatus creditStatus;

    public void setListener(OnProfileActionListener l) {
        listener = l;
    }

    public void setInfoContent(InfoContent data) {
        infoContent = data;
        // The rows are rebuilt before notifyDataSetChanged so that the item count and the bound
        // rows reflect the new content.
        buildProfileItems();
        notifyDataSetChanged();
    }

    public InfoContent getInfoContent() {
        return infoContent;
    }

    public List<SelfProfileBean> getProfileItems() {
        return profileItems;
    }


    /**
     * Only stores the status and refreshes nothing. The header shows it the next time it is bound,
     * for example after setInfoContent.
     */
    public void setCreditStatus(UserCreditStatus status){
        this.creditStatus = status;
    }

    public PersonalProfileAdapter(Context context) {
        profileItems = new ArrayList<>();
        this.context = context;
        profileLabels = context.getResources().getStringArray(R.array.personal_profile_array);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id from getItemViewType, so it can be inflated
        // directly and also selects the holder class.
        View rootView = LayoutInflater.from(context).inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.personal_profile_head_view:
                return new SPHeadVH(rootView);
            default:
                return new SPBodyVH(rootView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the position, picks the bind path. Body rows receive the adapter
        // position, which is also their index into profileItems.
        if (holder instanceof SPHeadVH) {
            ((SPHeadVH) holder).bindHeader();
        } else {
            ((SPBodyVH) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header too, because profileItems holds one bean per label including index 0.
        // With N labels there are N rows: the header and N-1 label rows.
        return profileItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header layout; every other position uses the label layout.
        switch (position) {
            case 0:
                return R.layout.personal_profile_head_view;
            default:
                return R.layout.item_personal_profile_label;
        }
    }

    /**
     * Clears and refills the list, so calling setInfoContent again replaces the rows; rows 0 and
     * any index past 9 get only a label.
     */
    private void buildProfileItems() {
        profileItems.clear();
        for (int i = 0; i < profileLabels.length; i++) {
            SelfProfileBean selfProfileBean = new SelfProfileBean();
            // The index decides which InfoContent value and state go into the bean, so this order
            // must match the order of the label array. The sex row (2) gets a value but no switch
            // state.
            switch (i) {
                case 2:
                    selfProfileBean.setProfileMsg(infoContent.sex);
                    break;
                case 1:
                    selfProfileBean.setLaberState(infoContent.birthState);
                    selfProfileBean.setProfileMsg(infoContent.birth);
                    break;
                case 3:
                    selfProfileBean.setLaberState(infoContent.postBarState);
                    selfProfileBean.setProfileMsg(infoContent.postBar);
                    break;
                case 4:
                    selfProfileBean.setLaberState(infoContent.seatOfState);
                    selfProfileBean.setProfileMsg(infoContent.seatOf);
                    break;
                case 5:
                    selfProfileBean.setLaberState(infoContent.qqState);
                    selfProfileBean.setProfileMsg(infoContent.qq);
                    break;
                case 6:
                    selfProfileBean.setLaberState(infoContent.qqGroupState);
                    selfProfileBean.setProfileMsg(infoContent.qqGroup);
                    break;
                case 7:
                    selfProfileBean.setLaberState(infoContent.microBlogIdState);
                    selfProfileBean.setProfileMsg(infoContent.microBlogId);
                    break;
                case 8:
                    selfProfileBean.setLaberState(infoContent.weChatState);
                    selfProfileBean.setProfileMsg(infoContent.weChat);
                    break;
                case 9:
                    selfProfileBean.setLaberState(infoContent.loginTimeState);
                    selfProfileBean.setProfileMsg(infoContent.lastLoginDate);
                    break;
                default:
            }
            selfProfileBean.setProfileLabel(profileLabels[i]);
            profileItems.add(selfProfileBean);
        }
    }

    /**
     * 个人资料详情界面RecycleLabel的ViewHolder
     */
    public class SPBodyVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_profile_label_title)
        TextView mTvTitle;
        @BindView(R.id.tv_profile_label_msg)
        TextView mTvMsg;
        @BindView(R.id.iv_profile_label_swich)
        ImageView mIvSwich;
        @BindView(R.id.label_profile_layout)
        LinearLayout mItemLayout;

        public SPBodyVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {
            // Guards against a position outside the built list and leaves the recycled views
            // untouched.
            if (position < 0 || position >= profileItems.size()) {
                return;
            }
            SelfProfileBean data = profileItems.get(position);
            mTvTitle.setText(data.profileLabel);
            // Reset to visible on every bind, because the sex row hides it and holders are
            // recycled between rows.
            mIvSwich.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.profileMsg)) {
                // Also reset on every bind, since an empty value or the row 6 "0" case hides the
                // message on an earlier bind.
                mTvMsg.setVisibility(View.VISIBLE);
                if (position == 1) {
                    // Row 1 holds an eight-character date string that is split into year, month
                    // and day. For example, "20010203" shows as "2001-02-03".
                    mTvMsg.setText(data.profileMsg.substring(0, 4) + "-" + data.profileMsg.substring(4, 6) + "-" + data.profileMsg.substring(6, 8));
                } else if (position == 2) {
                    // Row 2 maps "1" and "2" to the sex_man and sex_women strings and anything
                    // else to keep_secret.
                    switch (data.profileMsg) {
                        case "1":
                            mTvMsg.setText(ResourceHelper.getString2(R.string.sex_man));
                            break;
                        case "2":
                            mTvMsg.setText(ResourceHelper.getString2(R.string.sex_women));
                            break;
                        default:
                            mTvMsg.setText(ResourceHelper.getString2(R.string.keep_secret));
                            break;
                    }
                    //个人性别资料的时候，不需要修改按件
                    mIvSwich.setVisibility(View.GONE);
                } else if (position == 6) {
                    // On row 6 a value of "0" counts as unset and hides the message instead of
                    // showing the digit.
                    if (data.profileMsg.equals("0")) {
                        mTvMsg.setVisibility(View.GONE);
                    } else {
                        mTvMsg.setText(data.profileMsg);
                    }
                } else {
                    mTvMsg.setText(data.profileMsg);
                }
            } else {
                mTvMsg.setVisibility(View.GONE);
            }

            // Any laberState other than "0", null included, shows the on icon.
            if ("0".equals(data.laberState)) {
                mIvSwich.setImageResource(R.mipmap.home_self_wifi_off);
            } else {
                mIvSwich.setImageResource(R.mipmap.home_self_wifi_on);
            }

            // A new listener is made on each bind and captures this row's position, so a recycled
            // holder reports the row it currently shows.
            mItemLayout.setOnClickListener(new LabelClickListener(position));
            mIvSwich.setOnClickListener(new LabelClickListener(position));
        }

        class LabelClickListener implements View.OnClickListener {
            int position;

            LabelClickListener(int position) {
                this.position = position;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The row and its switch share one listener class, told apart by view id. The row
                // goes to onLabelClicked and the switch to onSwitchClicked, both with the captured
                // position.
                switch (v.getId()) {
                    case R.id.label_profile_layout:
                        listener.onLabelClicked(position);
                        break;
                    case R.id.iv_profile_label_swich:
                        listener.onSwitchClicked(position);
                        break;
                    default:
                        break;
                }
                // The click is reported to the Sensors Data tracker after the listener runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    public class SPHeadVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_head)
        CircleImageView mIvHead;
        @BindView(R.id.iv_modify_head)
        ImageView mIvModifyHead;
        @BindView(R.id.tv_profile_uname)
        TextView mTvProfileUname;
        @BindView(R.id.tv_profile_nickname)
        TextView mTvProfileNickName;
        @BindView(R.id.iv_modify_nickname)
        ImageView mIvModifyNickname;
        @BindView(R.id.headface_profile_layout)
        RelativeLayout mHFLayout;
        @BindView(R.id.nickname_profile_layout)
        LinearLayout mNKLayout;
        @BindView(R.id.user_leaveslip_layout)
        LinearLayout userLeavesLipll;
        @BindView(R.id.tv_user_leaveslip_status)
        TextView userLeavesLipTxtStatus;
        @BindView(R.id.iv_user_leaveslip)
        ImageView userLeavesLipImg;

        public SPHeadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These click listeners are set once per holder because the header actions do not
            // depend on a row position.
            mHFLayout.setOnClickListener(this);
            mNKLayout.setOnClickListener(this);
            userLeavesLipll.setOnClickListener(this);
        }

        public void bindHeader() {
            // The avatar comes from the logged-in user's facePath in MyApplication.userData, not
            // from infoContent.
            ImageLoad.getInstance().loadImage(context, 3, MyApplication.userData.login.facePath, mIvHead, true);
            // The nickname edit icon is hidden when nickNameSet is "1" and renameCount is 0.
            // onClick checks the reverse of this condition before forwarding a nickname tap.
            if (  infoContent.nickNameSet.equals("1") && infoContent.renameCount == 0){
                mIvModifyNickname.setVisibility(View.GONE);
            }
            mTvProfileUname.setText(infoContent.userName);
            mTvProfileNickName.setText(infoContent.uname);
            // The leave-slip row shows once the credit status has loaded, for a signed author (author
            // 2 or more, the rule ProfileApi.deleteLeavingNote sends by); a non-numeric author hides it.
            boolean signedAuthor = false;
            try {
                signedAuthor = Integer.valueOf(MyApplication.userData.login.author) >= 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            userLeavesLipll.setVisibility(creditStatus != null && signedAuthor ? View.VISIBLE : View.GONE);
            if (creditStatus != null) {
                // status 0: no slip yet (apply), 1: a running slip, 4 to 6: over (see UserCreditStatus)
                int status = creditStatus.getStatus();
                // Statuses 2, 3 and anything above 6 fall through to an empty string, so the row
                // shows no text. For example, status 5 shows the user_leaveslip_over string.
                String word = status == 0 ? context.getString(R.string.user_leaveslip_apply)
                        : status == 1 ? context.getString(R.string.levesing)
                        : status >= 4 && status <= 6 ? context.getString(R.string.user_leaveslip_over) : "";
                userLeavesLipTxtStatus.setText(word);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Without a listener the tap is still tracked and then ignored.
            if (listener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                case R.id.headface_profile_layout:
                    listener.onHeadClicked();
                    break;
                case R.id.nickname_profile_layout:
                    // Mirrors bindHeader: a nickname tap is forwarded only when nickNameSet is "0"
                    // or renameCount is not 0, which are the cases where the edit icon is not
                    // hidden.
                    if (infoContent.nickNameSet.equals("0") || infoContent.renameCount != 0) {
                        listener.onNicknameClicked();
                    }
                    break;
                case R.id.user_leaveslip_layout:
                    if(creditStatus!=null) {
                        // Status 0 means no slip yet, so the tap starts an application; every
                        // other status opens the existing slip. With no status loaded the tap does
                        // nothing.
                        if (creditStatus.getStatus() == 0) {
                            listener.onLeaveSlipApply();
                        } else {
                            listener.onLeaveSlipView();
                        }
                    }
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    /**
     * Receives every tap the adapter handles. The position-based callbacks carry the adapter
     * position of the label row.
     */
    public interface OnProfileActionListener {
        public void onHeadClicked();

        public void onNicknameClicked();

        public void onSwitchClicked(int position);

        public void onLabelClicked(int position);

        void onLeaveSlipApply();
        void onLeaveSlipView();
    }
}
