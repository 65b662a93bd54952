/*
 * Holds a league name and its logo as an Android Drawable. Only the single name and logo have
 * accessors. The class carries no Gson or ObjectBox annotations.
 */
package zima.com.enpredictionfootball.datamodels;

import android.graphics.drawable.Drawable;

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

    public void setLeague_name(String leagueName) {
        league_name = leagueName;
    }

}
