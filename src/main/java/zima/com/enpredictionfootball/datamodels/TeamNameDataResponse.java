/*
 * Holds two team-name lists from team_names_en and team_names_fa. Gson fills each one on its own,
 * so nothing here checks that they have equal length or matching order.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamNameDataResponse {

    @SerializedName("team_names_en")
    List<String> team_names_en;

    @SerializedName("team_names_fa")
    List<String> team_names_fa;

    public List<String> getTeam_names_en() {
        return team_names_en;
    }

    public List<String> getTeam_names_fa() {
        return team_names_fa;
    }

}
