/*
 * Describes one league, both as Gson reads it from JSON and as ObjectBox stores it. It holds names
 * in two languages, a link, a date, a logo, a table type, a priority, country names and an
 * excluded flag set through setExcluded. TopListData_ declares which fields are stored, and
 * TopListDataCursor writes them; OuterListData extends this class with a row list.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

@Entity
public class TopListData {

    /**
     * An id of 0 marks an object that has not been stored yet; put assigns a new id and writes it
     * back here, so later puts update the same record. The field is package-private so
     * TopListDataCursor and TopListData_ can read and write it directly.
     */
    @Id
    long id;

    /**
     * Unique in the store, so putting a second league with the same English name fails instead of
     * adding a row.
     */
    @Unique
    @SerializedName("leaguename_en")
    private String leaguename_en;

    /**
     * Read from "leaguename_complete", but stored under the property name leaguename_fa.
     */
    @SerializedName("leaguename_complete")
    private String leaguename_fa;

    @SerializedName("league_link")
    private String league_link;

    @SerializedName("league_date")
    private String league_date;

    @SerializedName("league_logo")
    private String league_logo;

    @SerializedName("table_type")
    private int league_table_type;

    /**
     * Also unique, so two leagues cannot share a priority. Because an int defaults to 0, two
     * objects put without a priority collide too.
     */
    @Unique
    @SerializedName("league_priority")
    private int league_priority;

    @SerializedName("league_country_complete")
    private String league_country_name_fa;

    @SerializedName("league_country_en")
    private String league_country_name_en;

    /**
     * Has no SerializedName, so Gson maps it by its field name; JSON without that key leaves it
     * false.
     */
    private boolean excluded;

    public String getLeague_country_name_en() {
        return league_country_name_en;
    }

    public String getLeague_country_name_fa() {
        return league_country_name_fa;
    }

    public String getLeague_date() {
        return league_date;
    }

    public String getLeague_link() {
        return league_link;
    }

    public String getLeague_logo() {
        return league_logo;
    }

    public int getLeague_priority() {
        return league_priority;
    }

    public int getLeague_table_type() {
        return league_table_type;
    }

    public String getLeaguename_en() {
        return leaguename_en;
    }

    public String getLeaguename_fa() {
        return leaguename_fa;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    public void setLeague_country_name_en(String league_country_name_en) {
        this.league_country_name_en = league_country_name_en;
    }

    public void setLeague_country_name_fa(String league_country_name_fa) {
        this.league_country_name_fa = league_country_name_fa;
    }

    public void setLeague_date(String league_date) {
        this.league_date = league_date;
    }

    public void setLeague_link(String league_link) {
        this.league_link = league_link;
    }

    public void setLeague_logo(String league_logo) {
        this.league_logo = league_logo;
    }

    public void setLeague_priority(int league_priority) {
        this.league_priority = league_priority;
    }

    public void setLeague_table_type(int league_table_type) {
        this.league_table_type = league_table_type;
    }

    public void setLeaguename_en(String leaguename_en) {
        this.leaguename_en = leaguename_en;
    }

    public void setLeaguename_fa(String leaguename_fa) {
        this.leaguename_fa = leaguename_fa;
    }

}
