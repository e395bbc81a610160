/*
 * Parses a game's rating data: five score counts and the game index come from a nested "score"
 * object, while the current user's own rating is read from the outer object.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

/**
 * describe:游戏新详情---评分bean
 */

public class GameScoreBean extends DataBase {
    private int score1;
    private int score2;
    private int score3;
    private int score4;
    public int score5;
    public int scoreByMe;
    public int gindex;

    public GameScoreBean(){

    }

    public GameScoreBean(JSONObject jsonObject){
        // If the "score" key is absent, json is null and the next line throws.
        JSONObject json=jsonObject.optJSONObject("score");
        this.gindex=json.optInt("gindex");
        this.score1=json.optInt("score1");
        this.score2=json.optInt("score2");
        this.score3=json.optInt("score3");
        this.score4=json.optInt("score4");
        this.score5=json.optInt("score5");
        this.scoreByMe=jsonObject.optInt("score_by_me");
    }

    @Override
    public void check() {
        super.check();
    }
}
