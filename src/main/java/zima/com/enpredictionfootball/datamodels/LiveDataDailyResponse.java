/*
 * Models the daily live-score reply that Gson fills from JSON: a list of leagues with their
 * matches, plus version, update-date and new-data fields kept as raw strings that nothing here
 * converts or checks, all read back through getters.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveDataDailyResponse {


    public List<LiveScoreLeagueData> getArray_livescores() {
        return array_livescores;
    }

    public String getDate_to_update_datas() {
        return date_to_update_datas;
    }

    public String getLive_table_version() {
        return live_table_version;
    }

    public String getNew_data_available() {
        return new_data_available;
    }

    @SerializedName("array_livescores")
    List<LiveScoreLeagueData> array_livescores;

    @SerializedName("live_table_version")
    String live_table_version;

    @SerializedName("date_to_update_datas")
    String date_to_update_datas;

    @SerializedName("new_data_available")
    String new_data_available;
}
