/*
 * Gson-mapped summary of one match: its result, date and the two team names, all kept as strings.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class MatchsData {
    @SerializedName("result")
    private String result;
    /**
     * Read from the JSON key date but exposed as match_date.
     */
    @SerializedName("date")
    private String match_date;
    @SerializedName("away_name")
    private String away_name;
    /**
     * Exposed through getHome_team_name and setHome_team_name, while the JSON key stays home_name.
     */
    @SerializedName("home_name")
    private String home_name;

    public String getAway_name() {
        return away_name;
    }

    public String getHome_team_name() {
        return home_name;
    }

    public String getMatch_date() {
        return match_date;
    }

    public String getResult() {
        return result;
    }

    public void setAway_name(String away_name) {
        this.away_name = away_name;
    }

    public void setHome_team_name(String home_name) {
        this.home_name = home_name;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
