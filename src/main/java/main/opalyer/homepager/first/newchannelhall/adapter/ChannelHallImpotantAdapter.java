/*
 * Shows one card per ChannelHallItem in a RecyclerView, each card holding up to seven games,
 * followed by one footer row. getItemViewType maps each item's server type to one of four card
 * holders (types 1 to 4) and the last position to the footer (type 5); onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the holder back and calls its bind. Each card
 * bind sizes the card from the screen width, clears all seven slots, hides a fixed set of name
 * labels, then fills the slots in list order through bindImportantPart, which also sets a click
 * that opens the game's detail page.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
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

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.NavigationHelper;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBean;

/**
 * Positions 0 to items.size() - 1 are cards and position items.size() is the footer. The inner
 * holder classes are non-static so they can read items and call the adapter's slot helpers.
 */
public class ChannelHallImpotantAdapter extends RecyclerView.Adapter {
    /**
     * Read on demand by getItemCount, getItemViewType and every holder's bind. The constructor
     * keeps the caller's list itself, so later changes to it appear only after a RecyclerView
     * notify call.
     */
    private List<ChannelHallBean.ChannelHallItem> items;
    /**
     * Used for screen measurement, image loading and opening the game detail page from a click.
     */
    private Context context;
    /**
     * Set once in the constructor by initItemWidth; the card binds below compute their own size
     * and do not read it.
     */
    private int itemWidth = 0;

    /**
     * items must be non-null, since getItemCount calls size on it without a check. context is
     * needed right away, because the width is measured during construction.
     */
    public ChannelHallImpotantAdapter(List<ChannelHallBean.ChannelHallItem> items, Context context) {
        this.items = items;
        this.context = context;
        initItemWidth();
    }

    /**
     * Each type that getItemViewType produces gets its own holder: 1 inflates
     * home_newchannel_item_important_three into ImportantOneHolder, 2 inflates
     * home_newchannel_item_important_one into ImportantTwoHolder, 3 inflates
     * home_newchannel_item_important_two into ImportantThreeHolder, 4 inflates
     * home_newchannel_item_important_four into ImportantFourHolder, and 5 inflates the
     * home_nicechoice_game_more_item footer. Any other type leaves holder null, but
     * getItemViewType returns only 1 to 5.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            // Inflating against parent with attachToRoot false resolves the layout's params
            // without adding the view; RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_important_three, parent, false);
            holder = new ImportantOneHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_important_one, parent, false);
            holder = new ImportantTwoHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_important_two, parent, false);
            holder = new ImportantThreeHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_important_four, parent, false);
            holder = new ImportantFourHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_game_more_item, parent, false);
            holder = new ProgressHolder(view);
        }
        return holder;
    }

    /**
     * Each cast is valid because getItemViewType gives the same answer here as it did when this
     * holder was created, as long as items has not changed without a notify call. The type is
     * recomputed for each branch tested, so a footer position runs through four comparisons before
     * it reaches ProgressHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            ((ImportantOneHolder) holder).bind(position);
        } else if (getItemViewType(position) == 2) {
            ((ImportantTwoHolder) holder).bind(position);
        } else if (getItemViewType(position) == 3) {
            ((ImportantThreeHolder) holder).bind(position);
        } else if (getItemViewType(position) == 4) {
            ((ImportantFourHolder) holder).bind(position);
        } else if (getItemViewType(position) == 5) {
            ((ProgressHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the trailing footer; an empty list still gives a count of 1, which is
        // the footer alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last position is the footer
        if (position == (getItemCount() - 1)) {
            // Type 5 selects ProgressHolder in both onCreateViewHolder and onBindViewHolder.
            return 5;

        } else {
            if (position >= 0 && position < items.size()) {
                // Server types above 4 fall back to layout 1. For example, a type of 7 renders as
                // type 1. A type of 0 or a negative value also falls back to layout 1.
                return items.get(position).getType() > 4 || items.get(position).getType() < 1 ? 1 : items.get(position).getType();
            } else {
                // Reached only for a position below 0 or past the footer, which then reports card
                // layout 1.
                return 1;
            }
        }

    }

    /**
     * Screen width minus DensityUtil2.dpToPx(context, 50), split three ways with integer division.
     * For example, a 1080 px screen with dpToPx returning 150 gives (1080 - 150) / 3 = 310, and
     * any remainder is dropped.
     */
    private void initItemWidth() {
        itemWidth = (ScreenUtil.getScreenWidth(context) - DensityUtil2.dpToPx(context, 50)) / 3;
    }

    /**
     * Card for view type 1. Each of its seven slot RelativeLayouts contains the same three child
     * ids, so bind looks up the children per slot.
     */
    class ImportantOneHolder extends RecyclerView.ViewHolder {
        /**
         * Set by ButterKnife.bind in the constructor. In bind, rl_one through rl_seven take games
         * at list indices 0 through 6.
         */
        @BindView(R.id.rl_one)
        RelativeLayout rlOne;
        @BindView(R.id.rl_two)
        RelativeLayout rlTwo;
        @BindView(R.id.rl_three)
        RelativeLayout rlThree;
        @BindView(R.id.rl_four)
        RelativeLayout rlFour;
        @BindView(R.id.rl_five)
        RelativeLayout rlFive;
        @BindView(R.id.rl_six)
        RelativeLayout rlSix;
        @BindView(R.id.rl_seven)
        RelativeLayout rlSeven;

        /**
         * Filled again from the slots on every bind rather than in the constructor; the name,
         * content and image with the same suffix always come from the same slot.
         */
        TextView nameOne, nameTwo, nameThree, nameFour, nameFive, nameSix, nameSeven;

        TextView contentOne, contentTwo, contentThree, contentFour, contentFive, contentSix, contentSeven;

        ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven;

        public ImportantOneHolder(View view) {
            super(view);
            // Must run before bind, which reads the seven slot fields.
            ButterKnife.bind(this, view);
        }

        /**
         * Only card positions are bound; the footer position, or anything outside items, leaves
         * the holder unchanged.
         */
        public void bind(int position) {
            if (position >= 0 && position < items.size()) {
                // A recycled view shows at full opacity, whatever alpha it was last given.
                itemView.setAlpha(1F);
                // Width is the screen width minus three times the nice_choice_item_corners_10dp
                // dimension, with the fractional part of that amount dropped by the int cast.
                float w = ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
                int width = ScreenUtil.getScreenWidth(itemView.getContext()) - (int) w;
                // Height keeps a 334:355 ratio to width. With a 1080 px screen and a 30 px
                // dimension: w = 90, width = 990, height = 990 * 355 / 334 = 1052. Multiplying
                // first keeps the ratio; 355 / 334 alone would be 1 in integer math.
                int height = width * 355 / 334;
                // New params are built on every bind, so the left margin set for position 0 never
                // stays on a holder recycled to another position.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                if (position == 0) {
                    layoutParams.setMargins(DensityUtil2.dpToPx(itemView.getContext(), 10), 0, 0, 0);
                }
                itemView.setLayoutParams(layoutParams);
                // Every slot shares the same child ids, so each lookup is scoped to its slot
                // RelativeLayout to get that slot's own view.
                contentOne = (TextView) rlOne.findViewById(R.id.txt_important_part_content);
                contentTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_content);
                contentThree = (TextView) rlThree.findViewById(R.id.txt_important_part_content);
                contentFour = (TextView) rlFour.findViewById(R.id.txt_important_part_content);
                contentFive = (TextView) rlFive.findViewById(R.id.txt_important_part_content);
                contentSix = (TextView) rlSix.findViewById(R.id.txt_important_part_content);
                contentSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_content);

                nameOne = (TextView) rlOne.findViewById(R.id.txt_important_part_gname);
                nameTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_gname);
                nameThree = (TextView) rlThree.findViewById(R.id.txt_important_part_gname);
                nameFour = (TextView) rlFour.findViewById(R.id.txt_important_part_gname);
                nameFive = (TextView) rlFive.findViewById(R.id.txt_important_part_gname);
                nameSix = (TextView) rlSix.findViewById(R.id.txt_important_part_gname);
                nameSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_gname);

                imageOne = (ImageView) rlOne.findViewById(R.id.imageView_important_part);
                imageTwo = (ImageView) rlTwo.findViewById(R.id.imageView_important_part);
                imageThree = (ImageView) rlThree.findViewById(R.id.imageView_important_part);
                imageFour = (ImageView) rlFour.findViewById(R.id.imageView_important_part);
                imageFive = (ImageView) rlFive.findViewById(R.id.imageView_important_part);
                imageSix = (ImageView) rlSix.findViewById(R.id.imageView_important_part);
                imageSeven = (ImageView) rlSeven.findViewById(R.id.imageView_important_part);


                // Runs before filling so that slots past the end of a shorter game list, and every
                // slot when getGameList is null, show no image, text or click left over from the
                // row this holder showed earlier.
                clearImportantParts(rlOne, rlTwo, rlThree, rlFour, rlFive, rlSix, rlSeven);
                if (items.get(position).getGameList() != null) {
                    // Names of slots one, two, four and six are hidden but keep their space, and
                    // bindImportantPart still sets their text. This holder class hides the same
                    // four on every bind, so no bind here needs to make them visible again.
                    nameOne.setVisibility(View.INVISIBLE);
                    nameTwo.setVisibility(View.INVISIBLE);
                    nameFour.setVisibility(View.INVISIBLE);
                    nameSix.setVisibility(View.INVISIBLE);
                    // Slots beyond the list size stay cleared. Games beyond the seventh are
                    // ignored.
                    if (items.get(position).getGameList().size() > 0) {
                        // Slot one gets game 0, and each later check adds one slot. For example, a
                        // list of three games fills slots one to three and leaves four to seven
                        // cleared.
                        bindImportantPart(imageOne, contentOne, nameOne, items.get(position).getGameList().get(0));
                    }
                    if (items.get(position).getGameList().size() > 1) {
                        bindImportantPart(imageTwo, contentTwo, nameTwo, items.get(position).getGameList().get(1));
                    }
                    if (items.get(position).getGameList().size() > 2) {
                        bindImportantPart(imageThree, contentThree, nameThree, items.get(position).getGameList().get(2));
                    }
                    if (items.get(position).getGameList().size() > 3) {
                        bindImportantPart(imageFour, contentFour, nameFour, items.get(position).getGameList().get(3));
                    }
                    if (items.get(position).getGameList().size() > 4) {
                        bindImportantPart(imageFive, contentFive, nameFive, items.get(position).getGameList().get(4));
                    }
                    if (items.get(position).getGameList().size() > 5) {
                        bindImportantPart(imageSix, contentSix, nameSix, items.get(position).getGameList().get(5));
                    }
                    if (items.get(position).getGameList().size() > 6) {
                        bindImportantPart(imageSeven, contentSeven, nameSeven, items.get(position).getGameList().get(6));
                    }
                }
            }
        }
    }

    /**
     * Card for view type 2. It binds in the same way as ImportantOneHolder and differs only in
     * which name labels it hides.
     */
    class ImportantTwoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_one)
        RelativeLayout rlOne;
        @BindView(R.id.rl_two)
        RelativeLayout rlTwo;
        @BindView(R.id.rl_three)
        RelativeLayout rlThree;
        @BindView(R.id.rl_four)
        RelativeLayout rlFour;
        @BindView(R.id.rl_five)
        RelativeLayout rlFive;
        @BindView(R.id.rl_six)
        RelativeLayout rlSix;
        @BindView(R.id.rl_seven)
        RelativeLayout rlSeven;

        TextView nameOne, nameTwo, nameThree, nameFour, nameFive, nameSix, nameSeven;
        TextView contentOne, contentTwo, contentThree, contentFour, contentFive, contentSix, contentSeven;
        ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven;

        public ImportantTwoHolder(View view) {
            super(view);
            // Fills the seven slot fields that bind relies on.
            ButterKnife.bind(this, view);
        }

        /**
         * Does nothing for positions outside items, including the footer position.
         */
        public void bind(int position) {
            if (position >= 0 && position < items.size()) {
                itemView.setAlpha(1F);
                float w = ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
                int width = ScreenUtil.getScreenWidth(itemView.getContext()) - (int) w;
                // With an 800 px screen and a 24 px dimension: width = 800 - 72 = 728, height =
                // 728 * 355 / 334 = 773, the fraction being truncated.
                int height = width * 355 / 334;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // Only the first card gets a left margin of dpToPx(10); the params for every other
                // position have no margins.
                if (position == 0) {
                    layoutParams.setMargins(DensityUtil2.dpToPx(itemView.getContext(), 10), 0, 0, 0);
                }
                itemView.setLayoutParams(layoutParams);
                contentOne = (TextView) rlOne.findViewById(R.id.txt_important_part_content);
                contentTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_content);
                contentThree = (TextView) rlThree.findViewById(R.id.txt_important_part_content);
                contentFour = (TextView) rlFour.findViewById(R.id.txt_important_part_content);
                contentFive = (TextView) rlFive.findViewById(R.id.txt_important_part_content);
                contentSix = (TextView) rlSix.findViewById(R.id.txt_important_part_content);
                contentSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_content);

                nameOne = (TextView) rlOne.findViewById(R.id.txt_important_part_gname);
                nameTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_gname);
                nameThree = (TextView) rlThree.findViewById(R.id.txt_important_part_gname);
                nameFour = (TextView) rlFour.findViewById(R.id.txt_important_part_gname);
                nameFive = (TextView) rlFive.findViewById(R.id.txt_important_part_gname);
                nameSix = (TextView) rlSix.findViewById(R.id.txt_important_part_gname);
                nameSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_gname);

                imageOne = (ImageView) rlOne.findViewById(R.id.imageView_important_part);
                imageTwo = (ImageView) rlTwo.findViewById(R.id.imageView_important_part);
                imageThree = (ImageView) rlThree.findViewById(R.id.imageView_important_part);
                imageFour = (ImageView) rlFour.findViewById(R.id.imageView_important_part);
                imageFive = (ImageView) rlFive.findViewById(R.id.imageView_important_part);
                imageSix = (ImageView) rlSix.findViewById(R.id.imageView_important_part);
                imageSeven = (ImageView) rlSeven.findViewById(R.id.imageView_important_part);


                // Clearing all seven slots first keeps games from an earlier row out of the slots
                // that the current list does not reach.
                clearImportantParts(rlOne, rlTwo, rlThree, rlFour, rlFive, rlSix, rlSeven);
                if (items.get(position).getGameList() != null) {
                    // Hides names one, two, four and five; names three, six and seven keep the
                    // visibility the layout gives them.
                    nameOne.setVisibility(View.INVISIBLE);
                    nameTwo.setVisibility(View.INVISIBLE);
                    nameFour.setVisibility(View.INVISIBLE);
                    nameFive.setVisibility(View.INVISIBLE);
                    // Games past index 6 are never read, and an empty list leaves all seven slots
                    // cleared.
                    if (items.get(position).getGameList().size() > 0) {
                        bindImportantPart(imageOne, contentOne, nameOne, items.get(position).getGameList().get(0));
                    }
                    if (items.get(position).getGameList().size() > 1) {
                        bindImportantPart(imageTwo, contentTwo, nameTwo, items.get(position).getGameList().get(1));
                    }
                    if (items.get(position).getGameList().size() > 2) {
                        bindImportantPart(imageThree, contentThree, nameThree, items.get(position).getGameList().get(2));
                    }
                    if (items.get(position).getGameList().size() > 3) {
                        bindImportantPart(imageFour, contentFour, nameFour, items.get(position).getGameList().get(3));
                    }
                    if (items.get(position).getGameList().size() > 4) {
                        bindImportantPart(imageFive, contentFive, nameFive, items.get(position).getGameList().get(4));
                    }
                    if (items.get(position).getGameList().size() > 5) {
                        bindImportantPart(imageSix, contentSix, nameSix, items.get(position).getGameList().get(5));
                    }
                    if (items.get(position).getGameList().size() > 6) {
                        bindImportantPart(imageSeven, contentSeven, nameSeven, items.get(position).getGameList().get(6));
                    }
                }
            }
        }
    }

    /**
     * Card for view type 3, bound like the other cards but with its own set of hidden name labels.
     */
    class ImportantThreeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_one)
        RelativeLayout rlOne;
        @BindView(R.id.rl_two)
        RelativeLayout rlTwo;
        @BindView(R.id.rl_three)
        RelativeLayout rlThree;
        @BindView(R.id.rl_four)
        RelativeLayout rlFour;
        @BindView(R.id.rl_five)
        RelativeLayout rlFive;
        @BindView(R.id.rl_six)
        RelativeLayout rlSix;
        @BindView(R.id.rl_seven)
        RelativeLayout rlSeven;

        TextView nameOne, nameTwo, nameThree, nameFour, nameFive, nameSix, nameSeven;
        TextView contentOne, contentTwo, contentThree, contentFour, contentFive, contentSix, contentSeven;
        ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven;

        public ImportantThreeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Returns without changes unless position indexes a card in items.
         */
        public void bind(int position) {
            if (position >= 0 && position < items.size()) {
                itemView.setAlpha(1F);
                float w = ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
                int width = ScreenUtil.getScreenWidth(itemView.getContext()) - (int) w;
                // Height is about 6% greater than width, since 355 / 334 is roughly 1.063.
                int height = width * 355 / 334;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                if (position == 0) {
                    layoutParams.setMargins(DensityUtil2.dpToPx(itemView.getContext(), 10), 0, 0, 0);
                }
                // The params replace the inflated ones, so the layout's own width and height are
                // overridden on each bind.
                itemView.setLayoutParams(layoutParams);
                contentOne = (TextView) rlOne.findViewById(R.id.txt_important_part_content);
                contentTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_content);
                contentThree = (TextView) rlThree.findViewById(R.id.txt_important_part_content);
                contentFour = (TextView) rlFour.findViewById(R.id.txt_important_part_content);
                contentFive = (TextView) rlFive.findViewById(R.id.txt_important_part_content);
                contentSix = (TextView) rlSix.findViewById(R.id.txt_important_part_content);
                contentSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_content);

                nameOne = (TextView) rlOne.findViewById(R.id.txt_important_part_gname);
                nameTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_gname);
                nameThree = (TextView) rlThree.findViewById(R.id.txt_important_part_gname);
                nameFour = (TextView) rlFour.findViewById(R.id.txt_important_part_gname);
                nameFive = (TextView) rlFive.findViewById(R.id.txt_important_part_gname);
                nameSix = (TextView) rlSix.findViewById(R.id.txt_important_part_gname);
                nameSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_gname);

                imageOne = (ImageView) rlOne.findViewById(R.id.imageView_important_part);
                imageTwo = (ImageView) rlTwo.findViewById(R.id.imageView_important_part);
                imageThree = (ImageView) rlThree.findViewById(R.id.imageView_important_part);
                imageFour = (ImageView) rlFour.findViewById(R.id.imageView_important_part);
                imageFive = (ImageView) rlFive.findViewById(R.id.imageView_important_part);
                imageSix = (ImageView) rlSix.findViewById(R.id.imageView_important_part);
                imageSeven = (ImageView) rlSeven.findViewById(R.id.imageView_important_part);


                // Drops images, texts and click listeners in every slot before refilling them.
                clearImportantParts(rlOne, rlTwo, rlThree, rlFour, rlFive, rlSix, rlSeven);
                if (items.get(position).getGameList() != null) {
                    // Hides names six, two, three and five; names one, four and seven keep the
                    // layout's visibility.
                    nameSix.setVisibility(View.INVISIBLE);
                    nameTwo.setVisibility(View.INVISIBLE);
                    nameThree.setVisibility(View.INVISIBLE);
                    nameFive.setVisibility(View.INVISIBLE);
                    // bindImportantPart skips a null game entry, which leaves its slot cleared.
                    if (items.get(position).getGameList().size() > 0) {
                        bindImportantPart(imageOne, contentOne, nameOne, items.get(position).getGameList().get(0));
                    }
                    if (items.get(position).getGameList().size() > 1) {
                        bindImportantPart(imageTwo, contentTwo, nameTwo, items.get(position).getGameList().get(1));
                    }
                    if (items.get(position).getGameList().size() > 2) {
                        bindImportantPart(imageThree, contentThree, nameThree, items.get(position).getGameList().get(2));
                    }
                    if (items.get(position).getGameList().size() > 3) {
                        bindImportantPart(imageFour, contentFour, nameFour, items.get(position).getGameList().get(3));
                    }
                    if (items.get(position).getGameList().size() > 4) {
                        bindImportantPart(imageFive, contentFive, nameFive, items.get(position).getGameList().get(4));
                    }
                    if (items.get(position).getGameList().size() > 5) {
                        bindImportantPart(imageSix, contentSix, nameSix, items.get(position).getGameList().get(5));
                    }
                    if (items.get(position).getGameList().size() > 6) {
                        bindImportantPart(imageSeven, contentSeven, nameSeven, items.get(position).getGameList().get(6));
                    }
                }
            }
        }
    }

    /**
     * Card for view type 4; it hides the same name labels as ImportantTwoHolder.
     */
    class ImportantFourHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_one)
        RelativeLayout rlOne;
        @BindView(R.id.rl_two)
        RelativeLayout rlTwo;
        @BindView(R.id.rl_three)
        RelativeLayout rlThree;
        @BindView(R.id.rl_four)
        RelativeLayout rlFour;
        @BindView(R.id.rl_five)
        RelativeLayout rlFive;
        @BindView(R.id.rl_six)
        RelativeLayout rlSix;
        @BindView(R.id.rl_seven)
        RelativeLayout rlSeven;

        TextView nameOne, nameTwo, nameThree, nameFour, nameFive, nameSix, nameSeven;
        TextView contentOne, contentTwo, contentThree, contentFour, contentFive, contentSix, contentSeven;
        ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven;

        public ImportantFourHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Same sizing and filling steps as the other cards, applied to type 4 positions.
         */
        public void bind(int position) {
            if (position >= 0 && position < items.size()) {
                itemView.setAlpha(1F);
                float w = ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
                int width = ScreenUtil.getScreenWidth(itemView.getContext()) - (int) w;
                // For example, width 1000 gives height 1000 * 355 / 334 = 1062.
                int height = width * 355 / 334;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                if (position == 0) {
                    layoutParams.setMargins(DensityUtil2.dpToPx(itemView.getContext(), 10), 0, 0, 0);
                }
                // Setting params here, rather than once at creation, lets the first-position
                // margin follow the position being bound.
                itemView.setLayoutParams(layoutParams);
                contentOne = (TextView) rlOne.findViewById(R.id.txt_important_part_content);
                contentTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_content);
                contentThree = (TextView) rlThree.findViewById(R.id.txt_important_part_content);
                contentFour = (TextView) rlFour.findViewById(R.id.txt_important_part_content);
                contentFive = (TextView) rlFive.findViewById(R.id.txt_important_part_content);
                contentSix = (TextView) rlSix.findViewById(R.id.txt_important_part_content);
                contentSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_content);

                nameOne = (TextView) rlOne.findViewById(R.id.txt_important_part_gname);
                nameTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_gname);
                nameThree = (TextView) rlThree.findViewById(R.id.txt_important_part_gname);
                nameFour = (TextView) rlFour.findViewById(R.id.txt_important_part_gname);
                nameFive = (TextView) rlFive.findViewById(R.id.txt_important_part_gname);
                nameSix = (TextView) rlSix.findViewById(R.id.txt_important_part_gname);
                nameSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_gname);

                imageOne = (ImageView) rlOne.findViewById(R.id.imageView_important_part);
                imageTwo = (ImageView) rlTwo.findViewById(R.id.imageView_important_part);
                imageThree = (ImageView) rlThree.findViewById(R.id.imageView_important_part);
                imageFour = (ImageView) rlFour.findViewById(R.id.imageView_important_part);
                imageFive = (ImageView) rlFive.findViewById(R.id.imageView_important_part);
                imageSix = (ImageView) rlSix.findViewById(R.id.imageView_important_part);
                imageSeven = (ImageView) rlSeven.findViewById(R.id.imageView_important_part);


                // Clearing first means a shorter list leaves its unused slots blank, not showing
                // the previous row's games.
                clearImportantParts(rlOne, rlTwo, rlThree, rlFour, rlFive, rlSix, rlSeven);
                if (items.get(position).getGameList() != null) {
                    // Hides names one, two, four and five on every bind.
                    nameOne.setVisibility(View.INVISIBLE);
                    nameTwo.setVisibility(View.INVISIBLE);
                    nameFour.setVisibility(View.INVISIBLE);
                    nameFive.setVisibility(View.INVISIBLE);
                    // Each slot is filled only if the game list reaches its index, for at most
                    // seven games.
                    if (items.get(position).getGameList().size() > 0) {
                        bindImportantPart(imageOne, contentOne, nameOne, items.get(position).getGameList().get(0));
                    }
                    if (items.get(position).getGameList().size() > 1) {
                        bindImportantPart(imageTwo, contentTwo, nameTwo, items.get(position).getGameList().get(1));
                    }
                    if (items.get(position).getGameList().size() > 2) {
                        bindImportantPart(imageThree, contentThree, nameThree, items.get(position).getGameList().get(2));
                    }
                    if (items.get(position).getGameList().size() > 3) {
                        bindImportantPart(imageFour, contentFour, nameFour, items.get(position).getGameList().get(3));
                    }
                    if (items.get(position).getGameList().size() > 4) {
                        bindImportantPart(imageFive, contentFive, nameFive, items.get(position).getGameList().get(4));
                    }
                    if (items.get(position).getGameList().size() > 5) {
                        bindImportantPart(imageSix, contentSix, nameSix, items.get(position).getGameList().get(5));
                    }
                    if (items.get(position).getGameList().size() > 6) {
                        bindImportantPart(imageSeven, contentSeven, nameSeven, items.get(position).getGameList().get(6));
                    }
                }
            }
        }
    }

    /**
     * Fills one slot from a game: it loads getImageUrl into the image through ImageLoad, sets the
     * content and game name texts, and makes the image open the game's detail page. A null
     * imageView or game leaves the slot as clearImportantParts left it; contentTxt and nameTxt are
     * used without a null check, so they must exist whenever the image does.
     */
    public void bindImportantPart(ImageView imageView, TextView contentTxt, TextView nameTxt, final ChannelHallBean.ChannelHallItem.ChannelGameItem game) {
        if (imageView != null && game != null) {
            ImageLoad.getInstance().loadImage(context, 1, game.getImageUrl(), imageView, true);
            contentTxt.setText(game.getContent());
            nameTxt.setText(game.getGameName());

            // Replaces any listener from an earlier bind. The final game parameter is captured, so
            // a click opens the game this slot showed when it was bound.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Passes the game's name and id with the channelhall_title_important string,
                    // then reports the click view to the Sensors Analytics tracker.
                    NavigationHelper.openGameDetail(context,game.getGameName(), game.getGameId(), ResourceHelper.getString2(R.string.channelhall_title_important));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Resets each slot by dropping the image drawable and click listener and emptying both texts.
     * A slot without the image id is skipped entirely, texts included; a slot that has it must
     * also hold both text ids for the setText calls to work.
     */
    private void clearImportantParts(RelativeLayout... slots) {
        for (RelativeLayout slot : slots) {
            ImageView imageView = (ImageView) slot.findViewById(R.id.imageView_important_part);
            if (imageView != null) {
                imageView.setImageDrawable(null);
                // Removing the listener stops a cleared slot from opening the game it showed
                // before.
                imageView.setOnClickListener(null);
                ((TextView) slot.findViewById(R.id.txt_important_part_content)).setText("");
                ((TextView) slot.findViewById(R.id.txt_important_part_gname)).setText("");
            }
        }
    }

    /**
     * Footer row. Its progress bar and text are bound in the constructor, but bind does not change
     * them.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_pb)
        Material1ProgressBar footerPb;
        @BindView(R.id.footer_tv)
        TextView footerTv;

        public ProgressHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * position is ignored, and the same params apply on every bind.
         */
        public void bind(int position) {
            // the footer only takes a narrow, invisible slot
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(DensityUtil2.dpToPx(itemView.getContext(), 20), LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(linearLayoutParams);
            // INVISIBLE, unlike GONE, keeps the 20 dp width in the layout.
            itemView.setVisibility(View.INVISIBLE);

        }
    }
}
