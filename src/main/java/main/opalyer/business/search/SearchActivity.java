/*
 * Drives the search screen's lists and hands every search to SearchResultActivity. onCreate runs
 * init (presenter and saved history), then findview (inflation), then setListener (adapters over
 * the activity's own word lists), and only then asks the presenter for hot words and hot games,
 * whose callbacks refresh those adapters. Typing asks the presenter for suggestions, and a
 * non-empty answer swaps the main area for the suggestion list; clearing the text swaps it back.
 * Every search, whichever list it comes from, goes through startSearch, which also records the
 * word in a history of at most ten words kept in preferences as one newline-joined string.
 */
package main.opalyer.business.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.search.SearchResult.SearchResultActivity;
import main.opalyer.business.search.adapter.SearchHistoryAdapter;
import main.opalyer.business.search.adapter.SearchResAdapterV;
import main.opalyer.business.search.data.SearchHotGameData;
import main.opalyer.business.search.mvp.SearchPresenter;
import main.opalyer.business.search.mvp.SearchView;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.util.StringUtil;

/**
 * Search screen: an input with suggestions while typing, hot words, the local search history and
 * hot games; a search opens SearchResultActivity.
 */
public class SearchActivity extends BaseBusinessActivity implements SearchView {

    /**
     * WordType extras read by SearchResultActivity, in the order of SensorsTracker.trackSearch's
     * flags: history, hot word, typed search, suggestion.
     */
    public static final int WORD_TYPE_HISTORY = 0;
    public static final int WORD_TYPE_HOT = 1;
    public static final int WORD_TYPE_SEARCH = 3;
    public static final int WORD_TYPE_THINK = 4;

    /**
     * Preferences file and key of the history; the value is the words joined by "\n", for example
     * "cat\ndog".
     */
    private static final String HISTORY_PREFS = "search_history";
    private static final String HISTORY_KEY = "words";
    /**
     * Upper bound applied both when reading the saved string and when adding a word.
     */
    private static final int HISTORY_MAX = 10;

    private EditText inputEt;
    private TextView searchBtn;
    private TextView clearHistoryTv;
    private View mainLayout;
    private LinearLayout historyLayout;
    private RecyclerView thinkRv;
    private RecyclerView hotRv;
    private RecyclerView historyRv;
    private RecyclerView hotGameRv;

    /**
     * These lists are handed to the adapters by reference, so the code here edits them in place
     * and then notifies the adapter instead of replacing them.
     */
    private List<String> thinkWords = new ArrayList<>();
    private List<String> hotWords = new ArrayList<>();
    private List<String> historyWords = new ArrayList<>();
    private SearchHistoryAdapter thinkAdapter;
    private SearchHistoryAdapter hotAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SearchResAdapterV hotGameAdapter;

    private SearchPresenter presenter;
    private PrefsHelper prefsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the reverse animation in finish.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(getString(R.string.search_title));
        init();
        findview();
        setListener();
        // Must follow setListener: the presenter's answers call notifyDataSetChanged on adapters
        // created there.
        presenter.loadHotWords();
        presenter.loadHotGames();
    }

    @Override
    protected void init() {
        super.init();
        presenter = new SearchPresenter();
        presenter.attachView(this);
        prefsHelper = new PrefsHelper(this, HISTORY_PREFS);
        // Only fills historyWords; showing them waits for setListener, once the views and the
        // adapter exist.
        readHistory();
    }

    @Override
    protected void findview() {
        super.findview();
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated into the base activity's contentLayout, and the fields are looked
        // up inside its search_act_layout.
        View layout = inflater.inflate(R.layout.activity_search, contentLayout).findViewById(R.id.search_act_layout);
        inputEt = (EditText) layout.findViewById(R.id.search_act_input_et);
        searchBtn = (TextView) layout.findViewById(R.id.search_act_btn);
        thinkRv = (RecyclerView) layout.findViewById(R.id.search_act_think_rv);
        mainLayout = layout.findViewById(R.id.search_act_main_layout);
        hotRv = (RecyclerView) layout.findViewById(R.id.search_act_hot_rv);
        historyLayout = (LinearLayout) layout.findViewById(R.id.search_act_history_layout);
        clearHistoryTv = (TextView) layout.findViewById(R.id.search_act_clear_tv);
        historyRv = (RecyclerView) layout.findViewById(R.id.search_act_history_rv);
        hotGameRv = (RecyclerView) layout.findViewById(R.id.search_act_hot_game_rv);
    }

    @Override
    protected void setListener() {
        super.setListener();
        thinkAdapter = new SearchHistoryAdapter(thinkWords, this, new SearchHistoryAdapter.OnKeywordClickListener() {
            @Override
            public void onKeywordClick(String key) {
                startSearch(key, WORD_TYPE_THINK);
            }
        });
        thinkRv.setLayoutManager(new LinearLayoutManager(this));
        thinkRv.setAdapter(thinkAdapter);

        hotAdapter = new SearchHistoryAdapter(hotWords, this, new SearchHistoryAdapter.OnKeywordClickListener() {
            @Override
            public void onKeywordClick(String key) {
                startSearch(key, WORD_TYPE_HOT);
            }
        });
        // Hot words are laid out in two columns.
        hotRv.setLayoutManager(new GridLayoutManager(this, 2));
        hotRv.setNestedScrollingEnabled(false);
        hotRv.setAdapter(hotAdapter);

        historyAdapter = new SearchHistoryAdapter(historyWords, this, new SearchHistoryAdapter.OnKeywordClickListener() {
            @Override
            public void onKeywordClick(String key) {
                startSearch(key, WORD_TYPE_HISTORY);
            }
        });
        historyRv.setLayoutManager(new LinearLayoutManager(this));
        historyRv.setNestedScrollingEnabled(false);
        historyRv.setAdapter(historyAdapter);
        // The first point where this can run, since it needs historyLayout from findview and the
        // adapter just created.
        showHistory();

        hotGameAdapter = new SearchResAdapterV(this);
        hotGameAdapter.setListener(new SearchResAdapterV.OnSearchListener() {
            @Override
            public void onLoadMore() {
                // The hot games come in one request; there is no next page.
            }

            @Override
            public void onItemClick(String gameName, String gameIndex, int position) {
                // The click is reported before the detail screen opens; that screen receives the
                // game's name, its index and a fixed source label.
                presenter.reportSearchClick(gameIndex, gameName);
                Intent intent = new Intent(SearchActivity.this, DetailRevisionNewPager.class);
                intent.putExtra("gName", gameName);
                intent.putExtra("gindex", gameIndex);
                intent.putExtra("source", "查找");
                ActivityCompat.startActivity(SearchActivity.this, intent, null);
            }
        });
        hotGameRv.setLayoutManager(new LinearLayoutManager(this));
        hotGameRv.setNestedScrollingEnabled(false);
        hotGameRv.setAdapter(hotGameAdapter);

        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the keyboard's search action or a hardware Enter key. Only the
                // key-down event counts, so one press does not search twice. The event can be null
                // for IME actions, hence the null check, and returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchInput();
                    return true;
                }
                return false;
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so whitespace alone counts as empty and hides the suggestions instead
                // of sending a query.
                String word = s.toString().trim();
                if (StringUtil.isEmpty(word)) {
                    thinkWords.clear();
                    thinkAdapter.notifyDataSetChanged();
                    thinkRv.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                } else {
                    // The answer comes back through showThinkWords, which decides what is shown.
                    presenter.loadThinkWords(word);
                }
            }
        });
        searchBtn.setOnClickListener(this);
        clearHistoryTv.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        if (id == R.id.search_act_btn) {
            searchInput();
        } else if (id == R.id.search_act_clear_tv) {
            // Clearing saves an empty string, which readHistory reads back as no words, and
            // showHistory then hides the history block.
            historyWords.clear();
            saveHistory();
            showHistory();
        }
    }

    private void searchInput() {
        // Same trim as the suggestion watcher, so input of only spaces is rejected with a hint.
        String word = inputEt.getText().toString().trim();
        if (StringUtil.isEmpty(word)) {
            showMsg(getString(R.string.search_empty_input));
            return;
        }
        startSearch(word, WORD_TYPE_SEARCH);
    }

    /**
     * Opens the result screen for the word and puts it at the top of the history.
     */
    private void startSearch(String word, int wordType) {
        // Guards the list clicks, which pass words straight from the adapters.
        if (StringUtil.isEmpty(word)) {
            return;
        }
        KeyboardUtil.hideKeyboard(this, inputEt);
        // Recorded before the result screen opens, so the history is already up to date when the
        // user comes back.
        addHistory(word);
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("key_word", word);
        // The text still in the box, which differs from key_word when a hot, history or suggestion
        // word was tapped; it may be empty.
        intent.putExtra("key_input_word", inputEt.getText().toString().trim());
        intent.putExtra("WordType", wordType);
        startActivity(intent);
    }

    private void readHistory() {
        historyWords.clear();
        String saved = prefsHelper.getString(HISTORY_KEY, "");
        if (!StringUtil.isEmpty(saved)) {
            // Empty pieces left by doubled newlines are skipped, and at most HISTORY_MAX words are
            // kept, so a longer saved string is cut to its first ten words.
            String[] words = saved.split("\n");
            for (int i = 0; i < words.length && historyWords.size() < HISTORY_MAX; i++) {
                if (!StringUtil.isEmpty(words[i])) {
                    historyWords.add(words[i]);
                }
            }
        }
    }

    private void saveHistory() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < historyWords.size(); i++) {
            if (i > 0) {
                builder.append("\n");
            }
            builder.append(historyWords.get(i));
        }
        prefsHelper.putString(HISTORY_KEY, builder.toString());
    }

    private void addHistory(String word) {
        // A newline inside the word would split it into several entries on the next read, so each
        // one becomes a space first.
        String line = word.replace("\n", " ");
        // Removing and then inserting at 0 moves a repeated word to the top instead of duplicating
        // it: with [a, b], adding b gives [b, a]; when ten words are held, a new one pushes the
        // last one off.
        historyWords.remove(line);
        historyWords.add(0, line);
        while (historyWords.size() > HISTORY_MAX) {
            historyWords.remove(historyWords.size() - 1);
        }
        saveHistory();
        showHistory();
    }

    private void showHistory() {
        // The adapter is null only before setListener has created it.
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        // The history block and its list hide together when there are no words.
        int visibility = historyWords.isEmpty() ? View.GONE : View.VISIBLE;
        historyLayout.setVisibility(visibility);
        historyRv.setVisibility(visibility);
    }

    @Override
    public void showHotWords(List<String> wordTitles) {
        hotWords.clear();
        if (wordTitles != null) {
            hotWords.addAll(wordTitles);
        }
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotGames(SearchHotGameData gamesData) {
        // The adapter's list is emptied first, so a repeated answer replaces the games instead of
        // appending them; null data leaves the list empty.
        hotGameAdapter.getGames().clear();
        if (gamesData != null) {
            hotGameAdapter.addGames(gamesData.games);
        }
        // Marked complete because the hot games arrive in one request and onLoadMore does nothing.
        hotGameAdapter.setNoMoreData(true);
        hotGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void showThinkWords(List<String> words) {
        // A late answer for text that has since been cleared is dropped.
        if (StringUtil.isEmpty(inputEt.getText().toString().trim())) {
            return;
        }
        thinkWords.clear();
        if (words != null) {
            thinkWords.addAll(words);
        }
        thinkAdapter.notifyDataSetChanged();
        // A non-empty answer replaces the main area with the suggestions; an empty one restores
        // the main area.
        boolean hasWords = !thinkWords.isEmpty();
        thinkRv.setVisibility(hasWords ? View.VISIBLE : View.GONE);
        mainLayout.setVisibility(hasWords ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * This screen shows no loading dialog, so both of these callbacks are left empty.
     */
    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the exit animation applies to this closing.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter lets go of this view before the base teardown runs.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
