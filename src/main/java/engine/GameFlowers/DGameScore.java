/*
 * Gson model for the data returned by the server's "score" action, as parsed in
 * FlowerCacheHelper.fetchGameScore: the nested ScoreData plus the caller's own score. displayAll
 * and check only delegate to DataBase.
 */
package engine.GameFlowers;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DGameScore extends DataBase {

    @SerializedName(value="score")
    public ScoreData score;
    
    @SerializedName(value="score_by_me")
    public int scoreByMe;
    
    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
    
    /**
     * Nested object under the "score" key; gindex identifies the game, and the five score values
     * arrive as strings and are kept unparsed.
     */
    public static class ScoreData extends DataBase{

        @SerializedName(value="gindex")
        public int gindex;
        
        @SerializedName(value="score1")
        public String score1;
        
        @SerializedName(value="score2")
        public String score2;
        
        @SerializedName(value="score3")
        public String score3;
        
        @SerializedName(value="score4")
        public String score4;
        
        @SerializedName(value="score5")
        public String score5;

        @Override
        protected void displayAll() {
            super.displayAll();
        }

        @Override
        public void check() {
            super.check();
        }
    }
}
