/*
 * Builds a four-row payment form in a RecyclerView: a header with title, count and price; a grid
 * of cards; a grid of price choices for the selected card; and number and password inputs. The
 * rows share the adapter's selection state. Picking a card sets selectedCard and resets
 * selectedPrice, picking a price sets selectedPrice, and each change calls notifyDataSetChanged so
 * every row binds again from that state. Selections and typed text reach the caller through
 * OnChoiceListener, and hideKeyboard closes the soft keyboard before each selection or expand
 * change.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.homepager.self.gameshop.yibaopay.adapter.YibaoCardAdapter;
import main.opalyer.homepager.self.gameshop.yibaopay.adapter.YibaoPriceAdapter;
import main.opalyer.homepager.self.gameshop.yibaopay.data.YeepayBean;

/***
 * YibaoCardAdapter给card列表用的
 * YibaoPriceAdapter给传入YeepayBean 里类型为list的card来生成
 */

public class YiBaoAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * allCards is the list as passed in. firstSix holds its first six entries only when there are
     * more than six. visibleCards is refilled by CardHolder.bind and is the list selectedCard
     * indexes.
     */
    private List<YeepayBean> allCards, firstSix, visibleCards;
    private OnChoiceListener listener;
    private String title;
    private int count, price;
    private LayoutInflater inflater;
    /**
     * cardsExpanded starts false and only ever becomes true, so once opened the card grid stays
     * full. priceExpanded flips on each price-row toggle and is reset to true whenever a card is
     * chosen.
     */
    boolean cardsExpanded = false, priceExpanded = true;

    /**
     * selectedPrice is an index into the selected card's choiceType, or -1 when that card has no
     * choices; selectedCard starts at the first card.
     */
    private int selectedCard = 0, selectedPrice = -1;

    /**
     * onCardSelected gets an index into visibleCards. This matches the allCards index because
     * visibleCards is either allCards or its first six. onPriceSelected gets an index into that
     * card's choiceType or -1, and the text callbacks get the whole field content.
     */
    public interface OnChoiceListener {
        void onCardSelected(int position);

        void onPriceSelected(int position);

        void onPwdChanged(String text);

        void onNumberChanged(String text);
    }


    /**
     * allCards is kept by reference, so later changes to it show on the next bind, but firstSix is
     * copied here once.
     */
    public YiBaoAdapter(Activity activity, List<YeepayBean> allCards, OnChoiceListener listener, String title, int count, int price) {
        this.activity = activity;
        this.allCards = allCards;
        this.listener = listener;
        this.title = title;
        this.count = count;
        this.price = price;

        firstSix = new ArrayList<>();
        visibleCards = new ArrayList<>();

        // With six or fewer cards firstSix stays empty and unused, since CardHolder.bind then
        // shows allCards; with 8 cards it holds entries 0 to 5.
        if (this.allCards.size() > 6) {
            for (int i = 0; i < 6; i++) {
                firstSix.add(this.allCards.get(i));
            }
        }

        // Preselects the first price only if the first card offers choices; otherwise
        // selectedPrice stays -1 and the price row shows its no-choice label.
        if (this.allCards.size() > 0 &&
                this.allCards.get(0).choiceType.size() > 0) {
            selectedPrice = 0;
        }

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        android.support.v7.widget.RecyclerView.ViewHolder holder = null;

        // Types come from getItemViewType: 1 is the header, 2 the cards and 3 the prices; any
        // other value falls through to the message row.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.yibaopay_item_title, parent, false);
            holder = new FirstHolder(v);
        } else if (viewType == 2) {
            View v = inflater.inflate(R.layout.yibaopay_item_cards, parent, false);
            holder = new CardHolder(v);
        } else if (viewType == 3) {
            View v = inflater.inflate(R.layout.yibaopay_item_prices, parent, false);
            holder = new PriceHolder(v);
        } else {
            View v = inflater.inflate(R.layout.yibaopay_item_message, parent, false);
            holder = new MessageHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {

        // Each holder's bind reads the shared adapter fields directly, so position is not needed.
        if (holder instanceof FirstHolder) {
            ((FirstHolder) holder).bind();
        } else if (holder instanceof CardHolder) {
            ((CardHolder) holder).bind();
        } else if (holder instanceof PriceHolder) {
            ((PriceHolder) holder).bind();
        } else if (holder instanceof MessageHolder) {
            ((MessageHolder) holder).bind();
        }

    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to types 1, 2 and 3; position 3 yields 4, the message row.
        if (position == 0) {
            return 1;
        } else {
            if (position == 1) {
                return 2;
            } else {
                if (position == 2) {
                    return 3;
                } else {
                    return 4;
                }
            }
        }
    }

    class FirstHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        @BindView(R.id.yibaopaytitle_detail)
        TextView txtDetail;
        @BindView(R.id.yibaopaytitle_count)
        TextView txtCount;
        @BindView(R.id.yibaopaytitle_price)
        TextView txtPrice;

        public FirstHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows title and count as given and divides price by 100, so 1250 is formatted as 12.5
         * through goods_price_format between a leading label and a trailing unit. The first and
         * last characters are then drawn at 10dp.
         */
        private void bind() {
            txtDetail.setText(title);
            txtCount.setText(count + "");
            String price_s = ResourceHelper.getString2(R.string.good_price_log) + " " +
                    String.format(ResourceHelper.getStringRes(activity,
                            R.string.goods_price_format), (((float) price) / 100)) + " "
                    + ResourceHelper.getString2(R.string.pay_for_yibao_unit);

            SpannableString price_span = new SpannableString(price_s);
            price_span.setSpan(new AbsoluteSizeSpan(DensityUtil2.dpToPx(activity, 10.0F)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            price_span.setSpan(new AbsoluteSizeSpan(DensityUtil2.dpToPx(activity, 10.0F)), price_s.length() - 1, price_s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtPrice.setText(price_span, TextView.BufferType.SPANNABLE);
        }
    }


    /**
     * Implements the card adapter's select callback so taps in the inner grid come back to
     * onSelected.
     */
    class CardHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements YibaoCardAdapter.OnCardSelectListener {
        @BindView(R.id.yibao_item_cards_recycleview)
        RecyclerView recycleCard;
        @BindView(R.id.yibao_item_cards_more)
        ImageView imgMore;
        @BindView(R.id.yibao_item_cards_more_ll)
        LinearLayout llMore;
        YibaoCardAdapter cardAdapter;

        public CardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Three columns, set once here because the grid's adapter is replaced on every bind.
            recycleCard.setLayoutManager(new GridLayoutManager(activity, 3));
        }

        /**
         * Fills visibleCards from allCards. With more than six cards not yet expanded, it holds
         * firstSix and shows the more row; otherwise it holds every card and hides that row. A
         * fresh YibaoCardAdapter is then built over it with selectedCard marked.
         */
        private void bind() {
            // Cleared first so repeated binds, one per notifyDataSetChanged, do not append the
            // cards again.
            visibleCards.clear();
            if (allCards.size() > 6) {
                if (cardsExpanded) {
                    llMore.setVisibility(View.GONE);
                    visibleCards.addAll(allCards);
                } else {
                    llMore.setVisibility(View.VISIBLE);
                    visibleCards.addAll(firstSix);
                }
            } else {
                llMore.setVisibility(View.GONE);
                visibleCards.addAll(allCards);
            }

            cardAdapter = new YibaoCardAdapter(activity, visibleCards, this, selectedCard);
            recycleCard.setAdapter(cardAdapter);

            // Expanding sets cardsExpanded and rebinds all rows, so this row refills visibleCards
            // with every card.
            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    hideKeyboard();
                    cardsExpanded = true;
                    llMore.setVisibility(View.GONE);
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        /**
         * Updates selectedCard and selectedPrice before the callbacks and the rebind, so listeners
         * and the price row both see the new card; a card with an empty choiceType gets -1.
         */
        @Override
        public void onSelected(int position) {
            hideKeyboard();
            selectedCard = position;
            // Each newly chosen card starts with its price grid open.
            priceExpanded = true;

            if (visibleCards.get(selectedCard).choiceType.size() > 0) {
                selectedPrice = 0;
            } else {
                selectedPrice = -1;
            }

            if (listener != null) {
                listener.onCardSelected(selectedCard);
                // The price index is reported together with the card, even when it is -1.
                listener.onPriceSelected(selectedPrice);
            }

            notifyDataSetChanged();
        }
    }


    class PriceHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements YibaoPriceAdapter.OnPriceSelectListener {
        @BindView(R.id.yibao_item_prices_recycleview)
        RecyclerView recyclePrice;
        @BindView(R.id.yibao_item_prices_count)
        TextView txtCount;
        @BindView(R.id.yibao_item_noprices_count)
        TextView txtNoCount;
        @BindView(R.id.yibao_item_prices_more)
        ImageView imgMore;
        @BindView(R.id.yibao_item_prices_more_ll)
        LinearLayout llMore;
        YibaoPriceAdapter priceAdapter;

        public PriceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            recyclePrice.setLayoutManager(new GridLayoutManager(activity, 3));
        }

        /**
         * With selectedPrice -1, the grid and toggle row are hidden and only the no-price label
         * shows. Otherwise txtCount shows the chosen value, and priceExpanded decides whether the
         * grid shows and which icon is used.
         */
        private void bind() {
            // visibleCards is filled by CardHolder.bind; if it has no entry at selectedCard, as
            // with an empty card list, the views keep their inflated state.
            if (visibleCards.size() > selectedCard) {
                priceAdapter = new YibaoPriceAdapter(activity, visibleCards.get(selectedCard).choiceType, this, selectedPrice);
                recyclePrice.setAdapter(priceAdapter);

                if (selectedPrice == -1) {
                    imgMore.setImageResource(R.mipmap.show_down);
                    recyclePrice.setVisibility(View.GONE);
                    llMore.setVisibility(View.GONE);
                    txtNoCount.setVisibility(View.VISIBLE);
                    txtCount.setVisibility(View.GONE);
                } else {
                    txtNoCount.setVisibility(View.GONE);
                    txtCount.setVisibility(View.VISIBLE);
                    llMore.setVisibility(View.VISIBLE);

                    // The choice value is passed to goods_price_format as is, cast to float (50
                    // becomes 50.0f), and the unit follows; only the last character is drawn at
                    // 10dp.
                    String price_s = String.format(ResourceHelper.getStringRes(activity, R.string.goods_price_format),
                            (float) visibleCards.get(selectedCard).choiceType.get(
                                    selectedPrice).intValue()) + " " + ResourceHelper.getString2(R.string.pay_for_yibao_unit);
                    SpannableString price_span = new SpannableString(price_s);
                    price_span.setSpan(new AbsoluteSizeSpan(DensityUtil2.dpToPx(activity, 10.0F)), price_s.length() - 1, price_s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtCount.setText(price_span);

                    if (priceExpanded) {
                        imgMore.setImageResource(R.mipmap.show_up);
                        recyclePrice.setVisibility(View.VISIBLE);
                    } else {
                        imgMore.setImageResource(R.mipmap.show_down);
                        recyclePrice.setVisibility(View.GONE);
                    }
                }
            }

            // A click flips priceExpanded and rebinds, so the grid's visibility and the icon
            // follow the new value.
            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    priceExpanded = !priceExpanded;
                    hideKeyboard();
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        /**
         * Records the price index and rebinds so the grid and txtCount show it, then reports it to
         * the listener.
         */
        @Override
        public void onSelected(int position) {
            hideKeyboard();
            selectedPrice = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onPriceSelected(selectedPrice);
            }
        }
    }

    class MessageHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        @BindView(R.id.yibao_item_message_card_pwd)
        EditText editPwd;
        @BindView(R.id.yibao_item_message_card_number)
        EditText editNum;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Forwards the complete text of the number and password fields after every edit; the
         * adapter keeps neither value itself.
         */
        private void bind() {
            editNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (listener != null) {
                        listener.onNumberChanged(editNum.getText().toString());
                    }
                }
            });

            editPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (listener != null) {
                        listener.onPwdChanged(editPwd.getText().toString());
                    }
                }
            });
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token; if the input service is
     * unavailable it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
