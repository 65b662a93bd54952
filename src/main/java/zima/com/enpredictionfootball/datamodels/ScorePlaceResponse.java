/*
 * Carries a user's standing in four windows: overall, week, month and day, each with a place, a
 * score and a number of predictions. Every value is a String exactly as it appears in the JSON.
 * Callers that need numbers must parse them and handle null when a key is absent. The fields are
 * package-private with getters only, so Gson sets them through reflection.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class ScorePlaceResponse {

    /**
     * The overall triple has no period word in its keys, unlike the week, month and day triples;
     * the getter names keep that same split.
     */
    @SerializedName("user_number_predict")
    String user_number_predict;

    @SerializedName("user_score")
    String user_score;

    @SerializedName("user_place")
    String user_place;

    @SerializedName("user_week_place")
    String user_week_place;

    @SerializedName("user_week_score")
    String user_week_score;

    @SerializedName("user_week_number_predict")
    String user_week_number_predict;

    @SerializedName("user_month_place")
    String user_month_place;

    @SerializedName("user_month_score")
    String user_month_score;

    @SerializedName("user_month_number_predict")
    String user_month_number_predict;

    @SerializedName("user_day_place")
    String user_day_place;

    @SerializedName("user_day_score")
    String user_day_score;

    @SerializedName("user_day_number_predict")
    String user_day_number_predict;

    public String getUser_day_number_predict() {
        return user_day_number_predict;
    }

    public String getUser_day_place() {
        return user_day_place;
    }

    public String getUser_day_score() {
        return user_day_score;
    }

    public String getUser_month_number_predict() {
        return user_month_number_predict;
    }

    public String getUser_month_place() {
        return user_month_place;
    }

    public String getUser_month_score() {
        return user_month_score;
    }

    public String getUser_number_predict() {
        return user_number_predict;
    }

    public String getUser_place() {
        return user_place;
    }

    public String getUser_score() {
        return user_score;
    }

    public String getUser_week_number_predict() {
        return user_week_number_predict;
    }

    public String getUser_week_place() {
        return user_week_place;
    }

    public String getUser_week_score() {
        return user_week_score;
    }

}
