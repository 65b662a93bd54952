/*
 * Plain holder for one league with its matches wrapped as LiveScoreAndPercentageMatchData, plus an
 * open flag; it is filled only through setters and is not an ObjectBox entity.
 */
package zima.com.enpredictionfootball.datamodels;

import java.util.List;

public class LiveScoreLeagueForPredictData
{


    public String getLeague_img() {
        return league_img;
    }

    public String getLeague_logo() {
        return league_logo;
    }

    public String getLeague_name() {
        return league_name;
    }

    public int getLeague_periority() {
        return league_periority;
    }

    private String league_img;
    private String league_logo;
    private String league_name;
    private int league_periority;

    public List<LiveScoreAndPercentageMatchData> getMatchs_list()
    {
        return matchs_list;
    }

    /**
     * Null until setMatchs_list is called, because no constructor or initializer creates a list.
     */
    private List<LiveScoreAndPercentageMatchData> matchs_list;
    private boolean is_open;

    /**
     * is_opend and set_opend read and write is_open, which starts false.
     */
    public boolean is_opend() {
        return is_open;
    }

    public void setLeague_img(String league_img) {
        this.league_img = league_img;
    }

    public void setLeague_logo(String league_logo) {
        this.league_logo = league_logo;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public void setLeague_periority(int league_periority) {
        this.league_periority = league_periority;
    }

    public void setMatchs_list(List<LiveScoreAndPercentageMatchData> matchs_list) {
        this.matchs_list = matchs_list;
    }

    public void set_opend(boolean is_open) {
        this.is_open = is_open;
    }

}
