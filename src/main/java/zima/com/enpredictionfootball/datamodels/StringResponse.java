/*
 * Reads one string from whichever of score, message, video_link, server_user_id or show_ads the
 * JSON holds.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class StringResponse {

    @SerializedName(value = "score", alternate = {"message", "video_link", "server_user_id", "show_ads"})
    String str;

    public String getStr() {
        return str;
    }

}
