/*
 * Carries the league list from array_leagues_list_data and an int from new_saved_league_code. When
 * their keys are missing, the int stays 0 and the list stays null.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopListResponse {

    @SerializedName("array_leagues_list_data")
    List<TopListData> topLeaguesList;

    @SerializedName("new_saved_league_code")
    int newLeagueCode;

    public int getNewLeagueCode() {
        return newLeagueCode;
    }

    public List<TopListData> getTopLeaguesList() {
        return topLeaguesList;
    }

}
