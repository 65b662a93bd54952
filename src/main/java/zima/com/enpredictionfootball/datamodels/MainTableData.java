/*
 * Holds one row of prediction-table data as read by Gson, with each field bound to a JSON key by
 * @SerializedName. Most getters and setters pass field values through unchanged. The two
 * picture-name getters instead derive a lowercase ASCII name from the team name.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.text.Normalizer;

public class MainTableData {
    @SerializedName("result")
    private String result;
    @SerializedName("away_name")
    private String away_name;
    /**
     * Bound to the key contectofleagues_match_id, so the Java name differs from the JSON key, as
     * it also does for lige_name and time below.
     */
    @SerializedName("contectofleagues_match_id")
    private String matchId;
    @SerializedName("home_win_percent")
    private String home_win_percent;
    @SerializedName("away_win_percent")
    private String away_win_percent;
    @SerializedName("draw_percent")
    private String draw_percent;
    @SerializedName("home_picname")
    private String home_picname;
    @SerializedName("away_picname")
    private String away_picname;
    /**
     * Filled from leaguename_en, a different key from the one feeding the league_name_en field
     * below.
     */
    @SerializedName("leaguename_en")
    private String lige_name;
    @SerializedName("match_time")
    private String time;
    @SerializedName("predict_result")
    private String predict_result;
    @SerializedName("league_name_en")
    private String league_name_en;
    @SerializedName("home_name")
    private String home_name;
    @SerializedName("date")
    private String date;
    @SerializedName("link_detail")
    private String link_detail;

    /**
     * Builds the name from away_name, not from the away_picname field. It removes spaces and
     * lowercases, then decomposes with NFD so an accented letter splits into its base letter plus
     * a mark, then drops every non-ASCII character. For example, "Atlético Madrid" becomes
     * "atléticomadrid" and then "atleticomadrid". A null away_name throws NullPointerException.
     */
    public String getAway_Picname() {
        String picname = Normalizer.normalize(away_name.replace(" ","").toLowerCase(), Normalizer.Form.NFD);
        picname = picname.replaceAll("[^\\p{ASCII}]", "");
        return picname;
    }

    public String getAway_name() {
        return away_name;
    }

    public String getAway_win_percent() {
        return away_win_percent;
    }

    public String getDate() {
        return date;
    }

    public String getDraw_percent() {
        return draw_percent;
    }

    /**
     * Same steps as getAway_Picname applied to home_name, e.g. "Bayern München" gives
     * "bayernmunchen"; a null home_name throws NullPointerException.
     */
    public String getHome_Picname() {
        String picname = Normalizer.normalize(home_name.replace(" ","").toLowerCase(), Normalizer.Form.NFD);
        picname = picname.replaceAll("[^\\p{ASCII}]", "");
        return picname;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getHome_win_percent() {
        return home_win_percent;
    }

    public String getLige_name() {
        return lige_name;
    }

    public String getLink_detail() {
        return link_detail;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getPredict_result() {
        return predict_result;
    }

    public String getResult() {
        return result;
    }

    public String getTime() {
        return time;
    }

    public void setAway_Picname(String away_picname) {
        this.away_picname = away_picname;
    }

    public void setAway_name(String away_name) {
        this.away_name = away_name;
    }

    public void setAway_win_percent(String away_win_percent) {
        this.away_win_percent = away_win_percent;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDraw_percent(String draw_percent) {
        this.draw_percent = draw_percent;
    }

    public void setHome_Picname(String home_picname) {
        this.home_picname = home_picname;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public void setHome_win_percent(String home_win_percent) {
        this.home_win_percent = home_win_percent;
    }

    public void setLige_name(String lige_name) {
        this.lige_name = lige_name;
    }

    public void setLink_detail(String link_detail) {
        this.link_detail = link_detail;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setPredict_result(String predict_result) {
        this.predict_result = predict_result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
