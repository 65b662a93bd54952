package zima.com.enpredictionfootball.datamodels;

import android.graphics.drawable.Drawable;

/**
 * An in-memory display holder. Its Drawable fields are not read from JSON.
 */
public class TopListMainData {

    private String league_name;

    private String[] league_names;

    private Drawable league_logo;

    private Drawable[] league_logos;

    public Drawable getLeague_logo() {
        return league_logo;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_logo(Drawable league_logo) {
        this.league_logo = league_logo;
    }

    /**
     * This setter, named setLeague_namee, writes league_name, which getLeague_name returns.
     */
    public void setLeague_namee(String leagueName) {
        league_name = leagueName;
    }

}
