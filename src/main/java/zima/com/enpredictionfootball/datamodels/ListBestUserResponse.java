/*
 * Gson model wrapping the list_of_best JSON array as UserPlaceData items; the list is null when
 * the key is missing.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListBestUserResponse {
    @SerializedName("list_of_best")
    List<UserPlaceData> list_of_best;

    public List<UserPlaceData> getList_of_best() {
        return list_of_best;
    }
}
