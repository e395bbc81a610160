/*
 * Gson fills words from the words key. check() gives an empty list when the key is missing and
 * checks each non-null entry, leaving null entries in place.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import main.opalyer.Data.DataBase;

/**
 * The love wall's words for a game (bestman_role_words).
 */
public class WordList extends DataBase {
    @SerializedName("words")
    public ArrayList<WordsBean> words;

    @Override
    public void check() {
        super.check();
        if (words == null) {
            words = new ArrayList<>();
        }
        for (WordsBean bean : words) {
            if (bean != null) {
                bean.check();
            }
        }
    }
}
