/*
 * ObjectBox entity that stores one unique leaguename_en per row and can also be read from JSON by
 * Gson. ObjectBox sets id on put, and a second row with the same name breaks the unique index. id
 * is package-private so the cursor can write it.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

@Entity
public class LeaguesCustomData {

    @Id
    long id;

    @SerializedName("leaguename_en")
    @Unique
    private String leaguename_en;

    /**
     * No-argument constructor that ObjectBox uses to build instances when it reads rows.
     */
    public LeaguesCustomData() { }

    public LeaguesCustomData(String leaguename_en) {
        this.leaguename_en = leaguename_en;
    }

    public String getLeaguename_en() {
        return leaguename_en;
    }

    public void setLeaguename_en(String leaguename_en) {
        this.leaguename_en = leaguename_en;
    }
}
