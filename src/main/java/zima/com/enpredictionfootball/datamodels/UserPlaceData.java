/*
 * Gson fills each field from the JSON key named in its @SerializedName. Renaming a field in Java
 * is therefore harmless, but changing an annotation changes which key is read. An int field whose
 * key is missing from the reply keeps its default of 0.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the ranking (get_top_scores.php "list_of_best"): the user's place, score and number
 * of predictions for the chosen period, with name and favourite team.
 */
public class UserPlaceData {

    @SerializedName("place")
    int place;

    /**
     * A numeric JSON string such as "12" still parses into these int fields through Gson. A
     * non-numeric value such as "n/a" makes the whole parse fail.
     */
    @SerializedName("number_of_predict")
    int number_of_predict;

    @SerializedName("score")
    int score;

    @SerializedName("user_faveteam")
    String user_faveteam;

    @SerializedName("user_name")
    String user_name;

    @SerializedName("user_id")
    int user_id;

    @SerializedName("user_pic")
    String user_pic;

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public int getNumber_of_predict() {
        return number_of_predict;
    }

    public void setNumber_of_predict(int number_of_predict) {
        this.number_of_predict = number_of_predict;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUser_faveteam() {
        return user_faveteam;
    }

    public void setUser_faveteam(String user_faveteam) {
        this.user_faveteam = user_faveteam;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }
}
