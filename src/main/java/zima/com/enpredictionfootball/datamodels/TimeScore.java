/*
 * Pairs a match minute, read from "min", with a score string read from "sc". The constructor
 * builds one directly, and without setters the two values stay as first given.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class TimeScore {

    @SerializedName("min")
    private String time_of_match;

    @SerializedName("sc")
    private String score_bord;

    public TimeScore(String time_of_match, String score_bord) {
        this.time_of_match = time_of_match;
        this.score_bord = score_bord;
    }

    public String getScore_bord() {
        return score_bord;
    }

    public String getTime_of_match() {
        return time_of_match;
    }

}
