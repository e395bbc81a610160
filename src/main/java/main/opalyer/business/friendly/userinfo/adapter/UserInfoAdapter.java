/*
 * Lays out a fixed ten-row profile list. Row 0 is a header with avatar, nickname and role label,
 * and rows 1 to 9 each pair a title from the user_info_msg string array with one profile field.
 * Each detail row shows its value, shows a placeholder, or collapses to zero height, depending on
 * the field's visibility flag and on whether the logged-in user's editorFlag is "1". Every row has
 * its own view type, so holders are recycled only within the same position.
 */
package main.opalyer.business.friendly.userinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.util.StringUtil;

public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row titles indexed by adapter position. bindRow reads titles[position] for positions 1 to 9,
     * so the array needs at least ten entries.
     */
    private String[] titles;
    /**
     * The profile every row reads; the header skips binding when it is null.
     */
    private InfoContent info;

    public UserInfoAdapter(Context context, InfoContent info) {
        this.context = context;
        this.info = info;
        inflater = LayoutInflater.from(context);
        titles = this.context.getResources().getStringArray(R.array.user_info_msg);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type 0 is the header. Every other type, which is the position 1 to 9, uses the
        // normal row layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_friendly_info_detail_headview, parent, false);
            viewHolder = new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_friendly_info_detail_normal, parent, false);
            viewHolder = new NormalViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bindHeader();
        } else {
            ((NormalViewHolder) holder).bindRow(position,holder.itemView);
        }
    }


    @Override
    public int getItemCount() {
        // Fixed count of one header plus nine detail rows, matching the positions bindRow handles.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            // Returning the position gives each row a distinct view type. bindRow never resets the
            // zero height and GONE state that hideRow sets, and this keeps a collapsed holder from
            // being recycled into a different row.
            return position;
        }
    }


    /**
     * 初始item信息
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_friendly_detail_head)
        ImageView mHeadImage;
        @BindView(R.id.tv_friendly_detail_nickName)
        TextView mNickName;
        @BindView(R.id.tv_friendly_detail_isSign)
        TextView mIsSign;
        @BindView(R.id.view_friendly_detail_head)
        View mHeadSpaceView;

        HeadViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindHeader() {
            if (info!=null){
                ImageLoad.getInstance().loadImage(context, 3, info.userImg, mHeadImage, true);
                mNickName.setText(info.uname);
                // Editor flag "1" wins over author level. An authorLevel outside "0" to "2" leaves
                // the label text unchanged.
                if (info.editorFlag.equals("1")) {
                    mIsSign.setText(ResourceHelper.getString2(R.string.edit_text));
                } else if (info.authorLevel.equals("0")) {
                    mIsSign.setText(ResourceHelper.getString2(R.string.normal_user));
                } else if (info.authorLevel.equals("1")) {
                    mIsSign.setText(ResourceHelper.getString2(R.string.normal_author));
                } else if (info.authorLevel.equals("2")) {
                    mIsSign.setText(ResourceHelper.getString2(R.string.sign_author));
                }
            }
        }
    }


    /**
     * 用户信息item信息
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_friendly_detail_normal)
        TextView mTvTitle;
        @BindView(R.id.tv_friendly_detail_normal_content)
        TextView mTvTitleContent;
        @BindView(R.id.view_friendly_detail_normal)
        View mSpaceView;

        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRow(int position, View itemView) {
            // Position 0 is always bound by the header holder, so titles[0] is never shown.
            mTvTitle.setText(titles[position]);
            // An age from 1 to 100 is shown unless birthState is "0" and the viewer is not an
            // editor; ages out of range are shown only to editors. Example: age 25 with birthState
            // "0" hides the row for a viewer whose editorFlag is "0", and shows "25" when it is
            // "1".
            if (1 == position) {
                if (info.age<=100&&info.age>0){
                    if (info.birthState.equals("0")&&!MyApplication.userData.login.editorFlag.equals("1")){
                        hideRow(itemView);
                    }else {
                        mTvTitleContent.setText(StringUtil.valueOf(info.age));
                        // Every branch that shows content also hides the spacer view.
                        mSpaceView.setVisibility(View.GONE);
                    }
                }else {
                    if (MyApplication.userData.login.editorFlag.equals("1")){
                        mTvTitleContent.setText(StringUtil.valueOf(info.age));
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }
            } else if (2 == position) {
                // A sex value other than "0", "1" or "2" leaves the content text unset, but the
                // row still shows.
                switch (info.sex) {
                    case "1":
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.sex_man));
                        break;
                    case "2":
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.sex_women));
                        break;
                    case "0":
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.keep_secret));
                        break;
                }
                mSpaceView.setVisibility(View.GONE);
            } else if (3 == position) {
                // The seat-of, microblog, QQ group and post-bar rows share one rule. A filled
                // value shows unless its state is "0" for a non-editor. An empty value shows the
                // no-entry text to editors and hides the row for everyone else.
                if (!TextUtils.isEmpty(info.seatOf)){
                    if (info.seatOfState.equals("0")&&!MyApplication.userData.login.editorFlag.equals("1")){
                        hideRow(itemView);
                    }else {
                        mTvTitleContent.setText(info.seatOf);
                        mSpaceView.setVisibility(View.GONE);
                    }
                }else {
                    if (MyApplication.userData.login.editorFlag.equals("1")){
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.no_leave_any_thing));
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }
            } else if (4 == position) {
                if (!TextUtils.isEmpty(info.microBlogId)){
                    if (info.microBlogIdState.equals("0")&&!MyApplication.userData.login.editorFlag.equals("1")){
                        hideRow(itemView);
                    }else {
                        mTvTitleContent.setText(info.microBlogId);
                        mSpaceView.setVisibility(View.GONE);
                    }
                }else {
                    if (MyApplication.userData.login.editorFlag.equals("1")){
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.no_leave_any_thing));
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }
            } else if (5 == position) {
                if (!TextUtils.isEmpty(info.qq)){
                    // The QQ, phone and WeChat rows use the reverse test: the value shows only
                    // when its state is exactly "1" or the viewer is an editor. Any other state,
                    // such as "2", hides it from non-editors.
                    if (info.qqState.equals("1")||MyApplication.userData.login.editorFlag.equals("1")){
                        mTvTitleContent.setText(info.qq);
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }else {
                    if (MyApplication.userData.login.editorFlag.equals("1")){
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.no_leave_any_thing));
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }
            } else if (6 == position) {
                // The QQ group counts as empty when it equals "0", not when it is blank.
                if (!info.qqGroup.equals("0")){
                    if (info.qqGroupState.equals("0")&&!MyApplication.userData.login.editorFlag.equals("1")){
                        hideRow(itemView);
                    }else {
                        mTvTitleContent.setText(info.qqGroup);
                        mSpaceView.setVisibility(View.GONE);
                    }
                }else {
                    if (MyApplication.userData.login.editorFlag.equals("1")){
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.no_leave_any_thing));
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }
            } else if (7 == position) {
                if (!TextUtils.isEmpty(info.tel)){
                    if (info.phoneNumState.equals("1")||MyApplication.userData.login.editorFlag.equals("1")){
                        // The phone row never shows the number itself; when the row is visible it
                        // shows the keep-secret text.
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.keep_secret));
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }else {
                    if (MyApplication.userData.login.editorFlag.equals("1")){
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.no_leave_any_thing));
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }
            } else if (8 == position) {
                if (!TextUtils.isEmpty(info.weChat)){
                    if (info.weChatState.equals("1")||MyApplication.userData.login.editorFlag.equals("1")){
                        mTvTitleContent.setText(info.weChat);
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }else {
                    if (MyApplication.userData.login.editorFlag.equals("1")){
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.no_leave_any_thing));
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }
            } else if (9 == position) {
                if (!TextUtils.isEmpty(info.postBar)){
                    if (info.postBarState.equals("0")&&!MyApplication.userData.login.editorFlag.equals("1")){
                        hideRow(itemView);
                    }else {
                        mTvTitleContent.setText(info.postBar);
                        mSpaceView.setVisibility(View.GONE);
                    }
                }else {
                    if (MyApplication.userData.login.editorFlag.equals("1")){
                        mTvTitleContent.setText(ResourceHelper.getString2(R.string.no_leave_any_thing));
                        mSpaceView.setVisibility(View.GONE);
                    }else {
                        hideRow(itemView);
                    }
                }
            }else {
                // Positions outside 1 to 9 are collapsed.
                hideRow(itemView);
            }
        }

        /**
         * Sets GONE and replaces the layout params with full width and zero height, so the
         * collapsed row takes no vertical space in the list; bindRow never restores either.
         */
        private void hideRow(View itemView) {
            itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }
}
