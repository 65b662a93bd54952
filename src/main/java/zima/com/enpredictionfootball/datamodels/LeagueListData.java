/*
 * Plain holder for a league name and an image string, with no Gson or ObjectBox annotations, so
 * its values are set only through the setters.
 */
package zima.com.enpredictionfootball.datamodels;

public class LeagueListData {
    private String league_name;
    private String league_img;

    public String getLeague_img() {
        return league_img;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_img(String league_img) {
        this.league_img = league_img;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }
}
