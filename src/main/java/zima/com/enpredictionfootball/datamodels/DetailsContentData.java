/*
 * Holds one OverallData plus six lists of match and league-table rows, and every list starts out
 * empty. Each list setter does not replace its list. It appends a new copy of every incoming
 * element, and the copy carries only some of the element's fields. So calling a setter twice adds
 * to the entries already there, and later changes to the source objects do not show up here.
 * setOverall_data keeps the reference it is given, and the getters return the internal lists
 * themselves.
 */
package zima.com.enpredictionfootball.datamodels;

import java.util.ArrayList;
import java.util.List;

public class DetailsContentData {
    private OverallData overall_data;
    /**
     * The lists are created up front, so each getter returns an empty list and not null before any
     * setter runs.
     */
    private List<PlaceLeaugeTableData> place_in_league_tb= new ArrayList<>();
    private List<MatchsData> h2h_data = new ArrayList<>();
    private List<MatchsData> home_last_matchs_data = new ArrayList<>();
    private List<MatchsData> away_last_matchs_data = new ArrayList<>();
    private List<MatchsData> home_last_home_data = new ArrayList<>();
    private List<MatchsData>away_last_away_data = new ArrayList<>();

    /**
     * Returns the internal list, so a caller that adds or removes items changes this object.
     */
    public List<MatchsData> getAway_last_away_data() {
        return away_last_away_data;
    }

    public List<MatchsData> getAway_last_matchs_data() {
        return away_last_matchs_data;
    }

    public List<MatchsData> getH2h_data() {
        return h2h_data;
    }

    public List<MatchsData> getHome_last_home_data() {
        return home_last_home_data;
    }

    public List<MatchsData> getHome_last_matchs_data() {
        return home_last_matchs_data;
    }

    public OverallData getOverall_data() {
        return overall_data;
    }

    public List<PlaceLeaugeTableData> getPlace_in_league_tb() {
        return place_in_league_tb;
    }

    public void setAway_last_away_data(List<MatchsData> away_last_away_data) {
        // Appends rather than replaces: a first call with 5 items and a second with 3 leaves 8
        // entries. A null argument throws NullPointerException at size().
        for (int i=0;i< away_last_away_data.size();i++){
            // Only the home team name, away name, match date and result are copied; any other
            // MatchsData fields keep their defaults in the copy.
            MatchsData matchsData = new MatchsData();
            matchsData.setHome_team_name(away_last_away_data.get(i).getHome_team_name());
            matchsData.setAway_name(away_last_away_data.get(i).getAway_name());
            matchsData.setMatch_date(away_last_away_data.get(i).getMatch_date());
            matchsData.setResult(away_last_away_data.get(i).getResult());
            this.away_last_away_data.add(matchsData);
        }
    }

    /**
     * Same copy-and-append as the other list setters, with the same four fields, into
     * away_last_matchs_data.
     */
    public void setAway_last_matchs_data(List<MatchsData> away_last_matchs_data) {
        for (int i = 0;i<away_last_matchs_data.size(); i++){
            MatchsData matchsData = new MatchsData();
            matchsData.setHome_team_name(away_last_matchs_data.get(i).getHome_team_name());
            matchsData.setAway_name(away_last_matchs_data.get(i).getAway_name());
            matchsData.setMatch_date(away_last_matchs_data.get(i).getMatch_date());
            matchsData.setResult(away_last_matchs_data.get(i).getResult());
            this.away_last_matchs_data.add(matchsData);
        }
    }

    /**
     * Copies the four match fields of each head-to-head item and appends them to h2h_data; earlier
     * entries remain.
     */
    public void setH2h_data(List<MatchsData> h2h_data) {
        for (int i=0;i<h2h_data.size();i++){
            MatchsData matchsData = new MatchsData();
            matchsData.setHome_team_name(h2h_data.get(i).getHome_team_name());
            matchsData.setAway_name(h2h_data.get(i).getAway_name());
            matchsData.setMatch_date(h2h_data.get(i).getMatch_date());
            matchsData.setResult(h2h_data.get(i).getResult());
            this.h2h_data.add(matchsData);
        }
    }

    /**
     * Copy-and-append into home_last_home_data; a null list throws before anything is added.
     */
    public void setHome_last_home_data(List<MatchsData> home_last_home_data) {
        for (int i=0;i<home_last_home_data.size();i++){
            MatchsData matchsData = new MatchsData();
            matchsData.setHome_team_name(home_last_home_data.get(i).getHome_team_name());
            matchsData.setAway_name(home_last_home_data.get(i).getAway_name());
            matchsData.setMatch_date(home_last_home_data.get(i).getMatch_date());
            matchsData.setResult(home_last_home_data.get(i).getResult());
            this.home_last_home_data.add(matchsData);
        }
    }

    /**
     * Copy-and-append into home_last_matchs_data, with the same four fields as the other match
     * lists.
     */
    public void setHome_last_matchs_data(List<MatchsData> home_last_matchs_data) {
        for (int i=0;i<home_last_matchs_data.size();i++){
            MatchsData matchsData = new MatchsData();
            matchsData.setHome_team_name(home_last_matchs_data.get(i).getHome_team_name());
            matchsData.setAway_name(home_last_matchs_data.get(i).getAway_name());
            matchsData.setMatch_date(home_last_matchs_data.get(i).getMatch_date());
            matchsData.setResult(home_last_matchs_data.get(i).getResult());
            this.home_last_matchs_data.add(matchsData);
        }
    }

    /**
     * Keeps the given reference, unlike the list setters, so later changes to that OverallData
     * show here.
     */
    public void setOverall_data(OverallData overall_data) {
        this.overall_data = overall_data;
    }

    /**
     * Copies only the team name, place and related number into new PlaceLeaugeTableData objects
     * and appends them after any existing rows.
     */
    public void setPlace_in_league_tb(List<PlaceLeaugeTableData> place_in_league_tb) {
        for (int i=0;i<place_in_league_tb.size();i++){
            PlaceLeaugeTableData league_tableData = new PlaceLeaugeTableData();
            league_tableData.setTeam_name(place_in_league_tb.get(i).getTeam_name());
            league_tableData.setPlace(place_in_league_tb.get(i).getPlace());
            league_tableData.setRelated_number(place_in_league_tb.get(i).getRelated_number());
            this.place_in_league_tb.add(league_tableData);
        }
    }
}
