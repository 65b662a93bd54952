/*
 * ObjectBox entity that stores one league_img string per row and can also be read from JSON by
 * Gson. ObjectBox assigns id on put, and the unique index on league_img rejects a second row with
 * the same value.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

@Entity
public class CountriesCustomData {

    @Id
    long id;

    @SerializedName("league_img")
    @Unique
    public String league_img;

    /**
     * No-argument constructor that ObjectBox needs to build instances when it reads rows back.
     */
    public CountriesCustomData() { }

    public CountriesCustomData(String league_img) {
        this.league_img = league_img;
    }

    public String getLeague_img() {
        return league_img;
    }

    public void setLeague_img(String league_img) {
        this.league_img = league_img;
    }
}
