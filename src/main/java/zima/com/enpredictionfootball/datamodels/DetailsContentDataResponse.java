/*
 * Gson model of the details JSON. It maps overall_statistics and six arrays onto the same
 * OverallData, PlaceLeaugeTableData and MatchsData types that DetailsContentData holds. Unlike
 * DetailsContentData, its lists stay null when a key is missing. Check them before passing them to
 * DetailsContentData's setters, which call size() on their argument.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailsContentDataResponse {
    @SerializedName("overall_statistics")
    OverallData overall_statistics;

    /**
     * The field names differ from the JSON keys throughout this class, so search by the key when
     * tracing a value.
     */
    @SerializedName("place_of_both")
    List<PlaceLeaugeTableData> place_datas;

    @SerializedName("head_2_head")
    List<MatchsData>h2h_datas;

    @SerializedName("lastmatchs_of_home")
    List<MatchsData> matchs_home_datas;

    @SerializedName("lastmatchs_of_away")
    List<MatchsData> matchs_away_datas;

    @SerializedName("home_matchs_home")
    List<MatchsData>home_match_home_datas;

    @SerializedName("away_matchs_away")
    List<MatchsData>away_matchs_away_datas;

    public List<MatchsData> getAway_matchs_away_datas() {
        return away_matchs_away_datas;
    }

    public List<MatchsData> getH2h_datas() {
        return h2h_datas;
    }

    public List<MatchsData> getHome_match_home_datas() {
        return home_match_home_datas;
    }

    public List<MatchsData> getMatchs_away_datas() {
        return matchs_away_datas;
    }

    public List<MatchsData> getMatchs_home_datas() {
        return matchs_home_datas;
    }

    public OverallData getOverall_statistics() {
        return overall_statistics;
    }

    public List<PlaceLeaugeTableData> getPlace_datas() {
        return place_datas;
    }
}
