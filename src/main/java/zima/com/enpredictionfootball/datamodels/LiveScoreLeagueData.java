/*
 * Describes one league both as a Gson target for JSON and as an ObjectBox entity. Parsed fields
 * come from JSON keys, while is_open and excluded are local flags that ObjectBox stores alongside
 * them. Matches are linked in two ways. matchs_list is a standalone to-many relation filled from
 * the array_of_matchs key. liveScoreMatchData is a backlink built from each match's to-one
 * relation to its league, and getMatchs_list reads that backlink.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@Entity
public class LiveScoreLeagueData {

    /**
     * A value of 0 means the league is not stored yet; the cursor's put writes the assigned id
     * back here.
     */
    @Id
    long id;

    /**
     * Stamps every new object with today's date as day/month/four-digit year at zero UTC offset,
     * using a US English locale so the digits are ASCII; a uk_date_games value parsed from JSON
     * replaces it.
     */
    public LiveScoreLeagueData() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
        sdf.setTimeZone(TimeZone.getTimeZone("UTC+00:00"));
        String currentdate_with_fixed_time = sdf.format(new Date());
        uk_date_games = currentdate_with_fixed_time;

    }

    public boolean isExcluded() {
        return excluded;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    private boolean excluded;

    @SerializedName("en_league_name")
    private String league_name;

    @SerializedName("league_periority")
    private int league_periority;

    /**
     * Trims the stored value; a null field is returned as null, so the empty-string start value
     * never reaches the caller. The other trimming getters here work the same way.
     */
    public String getUk_date_games() {
        String value = "";
        if (uk_date_games != null) value = uk_date_games.trim();
        else value = uk_date_games;
        return value;
    }

    public String uk_date_games;

    public boolean getIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    private boolean is_open = false;

    /**
     * Returns the backlinked matches, meaning those whose to-one relation targets this league, and
     * not the matchs_list field.
     */
    public List<LiveScoreMatchData> getMatchs_list() {
        return liveScoreMatchData;
    }

    public void setMatchs_list(List<LiveScoreMatchData> matchs_list) {
        this.matchs_list = matchs_list;
    }

    public String getLeague_img() {
        String value = "";
        if (league_img != null) value = league_img.trim();
        else value = league_img;
        return value;
    }

    public String getLeague_logo() {
        String value = "";
        if (league_logo != null) value = league_logo.trim();
        else value = league_logo;
        return value;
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

    @SerializedName("league_img")
    private String league_img;


    @SerializedName("league_logo")
    private String league_logo;

    public String getLeague_name() {
        String value = "";
        if (league_name != null) value = league_name.trim();
        else value = league_name;
        return value;
    }

    public int getLeague_periority() {
        return league_periority;
    }

    @SerializedName("array_of_matchs")
    public List<LiveScoreMatchData> matchs_list = new ToMany<>(this, LiveScoreLeagueData_.matchs_list);
    /**
     * Holds no data of its own; ObjectBox fills it by finding matches whose
     * liveScoreLeagueDataToOneRelation points at this league's id.
     */
    @Backlink(to = "liveScoreLeagueDataToOneRelation")
    public ToMany<LiveScoreMatchData> liveScoreMatchData = new ToMany<>(this, LiveScoreLeagueData_.liveScoreMatchData);


    /**
     * Set by the cursor on put so the relations can resolve against the store; transient keeps it
     * out of Gson output.
     */
    transient BoxStore __boxStore;


}
