/*
 * Adapts a growing list of CommentBean items to a RecyclerView, with one extra footer row after
 * the last comment. Layout resource ids double as view types: getItemViewType picks the layout,
 * and onCreateViewHolder inflates that id directly and wraps it in a comment or footer holder.
 * Binding the footer calls the LoadMoreListener, which is how the next page gets requested. Each
 * comment row fills its views from the bean at the same position. The landscape flag chooses the
 * row layout, and userId marks which commenter gets the author tag.
 */
package engine.game.popLayout.comment.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

public class CommentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty; addComments appends pages at the end and addComment puts a single item at the
     * front.
     */
    private List<CommentBean> comments;
    private LoadMoreListener listener;
    private boolean landscape;
    private int userId;

    public CommentAdapter(Context context, LoadMoreListener listener,boolean landscape,int userId) {
        this.context = context;
        this.listener = listener;
        this.landscape = landscape;
        this.userId = userId;
        comments = new ArrayList<>();
    }

    public void addComments(List<CommentBean> data) {
        // A null page is ignored. An empty one adds nothing but still refreshes every row.
        if (data != null) {
            comments.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addComment(CommentBean comment) {
        // Inserting at index 0 shifts every position by one. notifyDataSetChanged rebinds all
        // rows, including the footer, and that bind calls the listener again.
        comments.add(0,comment);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        RecyclerView.ViewHolder vh = null;

        switch (viewType) {
            case R.layout.menu_pop_comm_item:
            case R.layout.menu_pop_comm_item_land:
                vh = new CommentViewHolder(view);
                break;
            case R.layout.home_first_rank_item_footer:
                vh = new FooterViewHolder(view);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any holder that is not a comment row is treated as a footer, since those are the two
        // kinds onCreateViewHolder builds.
        if (holder != null) {
            if (holder instanceof CommentViewHolder) {
                CommentViewHolder vh = (CommentViewHolder) holder;
                vh.bind(position);
            } else {
                FooterViewHolder vh = (FooterViewHolder) holder;
                vh.loadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the comment count, so even an empty list has the footer row, and
        // its binding starts the first request.
        return comments.size() + 1;
    }

    // The extra last item is the load-more footer.
    @Override
    public int getItemViewType(int position) {
        // With 10 comments, positions 0 to 9 get a comment layout and position 10 gets the footer.
        return position == comments.size() ? R.layout.home_first_rank_item_footer : landscape ? R.layout.menu_pop_comm_item_land : R.layout.menu_pop_comm_item;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressBar);
            footerText = (TextView) itemView.findViewById(R.id.footer_tv);
        }

        /**
         * Each bind of the footer hands its progress bar and text to the listener, which updates
         * them and may start a request.
         */
        public void loadMore() {
            if (listener != null) {
                listener.bindFooter(progressBar, footerText);
            }

        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView authorFlag;
        private TextView authorTag;
        private CircleImageView avatar;
        private TextView username;
        private TextView level;
        private ImageView flowerIcon,wildFlowerIcon;
        private TextView flowerCount,wildFlowerCount;
        private TextView content;
        private TextView runtime;
        private TextView time;
        private TextView deviceType;
        private ImageView systemBadge,gameBadge;
        LinearLayout usernameLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.headImage);
            authorTag = (TextView) itemView.findViewById(R.id.user_is_author);
            username = (TextView) itemView.findViewById(R.id.username);
            authorFlag = (ImageView) itemView.findViewById(R.id.author_flag);
            systemBadge = (ImageView) itemView.findViewById(R.id.badge_one);
            gameBadge = (ImageView) itemView.findViewById(R.id.badge_two);
            level = (TextView) itemView.findViewById(R.id.user_lv);
            flowerIcon = (ImageView) itemView.findViewById(R.id.user_send_flowers_img);
            flowerCount = (TextView) itemView.findViewById(R.id.user_send_flowers);
            wildFlowerIcon = (ImageView) itemView.findViewById(R.id.user_send_wildflow_img);
            wildFlowerCount = (TextView) itemView.findViewById(R.id.user_send_wild_flowers);
            usernameLayout = (LinearLayout) itemView.findViewById(R.id.username_ll);

            content = (TextView) itemView.findViewById(R.id.comment_text);
            runtime = (TextView) itemView.findViewById(R.id.user_runtime);
            time = (TextView) itemView.findViewById(R.id.time_text);
            deviceType = (TextView) itemView.findViewById(R.id.user_type);
        }

        /**
         * A position outside the comment list is skipped, and the views keep whatever they showed
         * before.
         */
        public void bind(int position) {
            if (position >= 0 && position < comments.size()) {
                CommentBean bean = comments.get(position);
                ImageLoad.getInstance().loadImage(context, 3, bean.avatar, avatar, true);
                String uname = "";
                // Names longer than 13 characters are cut, so a 16-character name shows only its
                // first 13.
                if (bean.username.length() > 13) {
                    uname = bean.username.substring(0, 13);
                } else {
                    uname = bean.username;
                }
                username.setText(uname);
                level.setText("Lv." + bean.userLevelDsp);
                // Flower counts show only for commenters other than userId. The fresh count shows
                // for any non-zero value, the wild count only when it is positive.
                if (bean.giveFlower != 0&& userId != bean.uid) {
                    flowerCount.setVisibility(View.VISIBLE);
                    flowerIcon.setVisibility(View.VISIBLE);
                    flowerCount.setText(String.valueOf(bean.giveFlower));
                } else {
                    flowerIcon.setVisibility(View.GONE);
                    flowerCount.setVisibility(View.GONE);
                }
                if (bean.giveWildFlower > 0 && userId != bean.uid) {
                    wildFlowerCount.setVisibility(View.VISIBLE);
                    wildFlowerIcon.setVisibility(View.VISIBLE);
                    String flowerText = "";
                    int flowerNum = bean.giveWildFlower;
                    // The wild count is kept in hundredths: 300 shows as 3, and 250 goes through
                    // float division to show as 2.5.
                    if(flowerNum % 100 == 0){
                        flowerText = String.valueOf(flowerNum / 100);
                    }else{
                        float tempNum = Float.valueOf(flowerNum);
                        flowerText = String.valueOf(tempNum / 100);
                    }
                    wildFlowerCount.setText(flowerText);
                } else {
                    wildFlowerCount.setVisibility(View.GONE);
                    wildFlowerIcon.setVisibility(View.GONE);
                }
                content.setText(bean.content);
                // runtime and deviceType must not be null here, as equals is called on them.
                if (!bean.runtime.equals("")) {
                    String run  = "在线时长：" ;
                    runtime.setText(run + bean.runtime);
                } else {
                    runtime.setText("");
                }
                String ti = formatTime(position);
                time.setText(ti);
                if (bean.deviceType.equals("")) {
                    deviceType.setText("");
                } else {
                    String str = "来自：" ;
                    deviceType.setText(str + bean.deviceType);
                }
                // The role tag is chosen in this order: a uid equal to userId, then superLv of at
                // least 1, then authorAassistant equal to 1. The first two cases also clear the
                // runtime line.
                if (userId == bean.uid) {
                    authorTag.setText("作者");
                    if (!runtime.getText().toString().equals("")) {
                        runtime.setText("");
                    }
                } else {
                    if(bean.superLv>=1){
                        authorTag.setText("编辑");
                        runtime.setText("");
                    }else{
                        if(bean.authorAassistant == 1){
                            authorTag.setText("助理");
                        }else{
                            authorTag.setText("");
                        }
                    }
                }
                // The tag view is hidden whenever no role text was set above.
                if ("".equals(authorTag.getText().toString())) {
                    authorTag.setVisibility(View.GONE);
                }else{
                    authorTag.setVisibility(View.VISIBLE);
                }

                // In portrait, when the runtime line ended up empty, that slot shows the device
                // line instead and the separate device view is cleared, so the device text appears
                // only once.
                if (runtime.getText().toString().equals("")&&!landscape) {
                    runtime.setVisibility(View.VISIBLE);
                    if (!bean.deviceType.equals("")) {
                        String str = "来自：" ;
                        runtime.setText(str + bean.deviceType);
                    } else {
                        runtime.setText("");
                    }
                    deviceType.setText("");
                }
                // Visibility follows the text left after the swap above, so in portrait with an
                // empty runtime the device view is hidden.
                if (deviceType.getText().toString().equals("")) {
                    deviceType.setVisibility(View.GONE);
                }else{
                    deviceType.setVisibility(View.VISIBLE);
                }
                // The author flag shows for values of 2 and above.
                if (bean.authorFlag >= 2) {
                    authorFlag.setVisibility(View.VISIBLE);
                } else {
                    authorFlag.setVisibility(View.GONE);
                }

                try {
                    // A badge with a null or empty URL is hidden. An exception here is printed,
                    // and the rest of the row keeps what was already set.
                    if (bean.gameWearBadge != null && !"".equals(bean.gameWearBadge)) {
                        gameBadge.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(context, 2, bean.gameWearBadge, gameBadge, true);
                    }else{
                        gameBadge.setVisibility(View.GONE);
                    }
                    if (bean.systemWearBadge != null && !"".equals(bean.systemWearBadge)) {
                        systemBadge.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(context, 2, bean.systemWearBadge, systemBadge, true);
                    }else{
                        systemBadge.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * addTime is in seconds and is scaled to milliseconds. A comment from an earlier calendar
         * year than now shows as yy-MM-dd HH:mm, and one from this year as MM-dd HH:mm. Any
         * failure gives a fixed fallback text.
         */
        public String formatTime(int position){
            String time = "";
            try{
                long t = comments.get(position).addTime*1000L;
                Date date = new Date(t);
                Date date1 =  new Date(System.currentTimeMillis());
                if(date1.getYear()>date.getYear()){
                    time = new SimpleDateFormat("yy-MM-dd HH:mm").format(t);
                }else{
                    time = new SimpleDateFormat("MM-dd HH:mm").format(t);
                }

            }catch (Exception e){
                e.printStackTrace();
                time = "时间未知";
            }

            return time;
        }
    }

    /**
     * Implemented by CommentFragment and called on every footer bind.
     */
    public interface LoadMoreListener {
        void bindFooter(ProgressBar progressBar, TextView footerText);
    }
}
