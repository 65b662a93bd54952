/*
 * Holds a user's profile as the server returns it: id, score, availability, name, phone or email,
 * password, favourite team and coin count, all as strings. It also holds the user's list of
 * MatchidUserpredictData predictions. The fields are package-private with getters only, so Gson
 * deserialization supplies the values.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfosResponse {

    @SerializedName("user_id")
    String user_id;

    @SerializedName("u_score")
    String u_score;

    @SerializedName("user_available")
    String user_available;

    @SerializedName("u_name")
    String u_name;

    @SerializedName("u_phone_email")
    String u_phone_email;

    @SerializedName("u_password")
    String u_password;

    @SerializedName("fave_team")
    String fave_team;

    @SerializedName("num_of_coins")
    String num_of_coins;

    /**
     * Null, not empty, when list_of_predict is absent, so callers must check it before iterating.
     */
    @SerializedName("list_of_predict")
    List<MatchidUserpredictData> list_of_predict;

    public String getFave_team() {
        return fave_team;
    }

    public List<MatchidUserpredictData> getList_of_predict() {
        return list_of_predict;
    }

    public String getNum_of_coins() {
        return num_of_coins;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_password() {
        return u_password;
    }

    public String getU_phone_email() {
        return u_phone_email;
    }

    public String getU_score() {
        return u_score;
    }

    public String getUser_available() {
        return user_available;
    }

    public String getUser_id() {
        return user_id;
    }

}
