/*
 * Holds up to seven question texts, each read by Gson from a numeric key of the data object. An
 * absent key leaves its field null, because there is no check override to fill defaults.
 */
package main.opalyer.business.bindsecurity.fragments.bind.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The seven security questions of account_security_question, keyed "1" to "7" in the data object;
 * the bind page offers them in that order.
 */
public class DQuestionList extends DataBase {

    /**
     * Digit keys cannot be Java field names, so SerializedName maps each one; getValueN returns
     * the text under key N.
     */
    @SerializedName("1")
    private String value1;
    @SerializedName("2")
    private String value2;
    @SerializedName("3")
    private String value3;
    @SerializedName("4")
    private String value4;
    @SerializedName("5")
    private String value5;
    @SerializedName("6")
    private String value6;
    @SerializedName("7")
    private String value7;

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }

    public String getValue5() {
        return value5;
    }

    public String getValue6() {
        return value6;
    }

    public String getValue7() {
        return value7;
    }
}
