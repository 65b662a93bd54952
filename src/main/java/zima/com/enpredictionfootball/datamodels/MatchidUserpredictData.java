/*
 * Gson-mapped pairing of a match id with the user's prediction code and predicted score, all
 * exposed through getters and setters.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class MatchidUserpredictData
{
    /**
     * Filled from user_predict_code. As an int it stays 0 when that key is absent, and
     * getUser_predict returns it under the shorter name.
     */
    @SerializedName("user_predict_code")
    private int user_predict;
    @SerializedName("match_id")
    private String match_id;
    @SerializedName("user_predict_score")
    private String user_predict_score;

    public String getMatch_id() {
        return match_id;
    }

    public int getUser_predict() {
        return user_predict;
    }

    public String getUser_predict_score() {
        return user_predict_score;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setUser_predict(int user_predict) {
        this.user_predict = user_predict;
    }

    public void setUser_predict_score(String user_predict_score) {
        this.user_predict_score = user_predict_score;
    }
}
