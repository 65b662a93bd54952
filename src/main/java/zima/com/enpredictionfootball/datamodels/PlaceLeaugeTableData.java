/*
 * One row of a league standings table read from JSON: place, team name, an emtiaz value and a
 * numbers string. Gson also accepts "num_place" for the place, so two response shapes fill the
 * same field.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceLeaugeTableData {

    @SerializedName(value = "place", alternate = {"num_place"})
    private String place;

    @SerializedName("team_name")
    private String team_name;

    @Expose
    @SerializedName("emtiaz")
    private String emtiaz;

    @SerializedName("numbers")
    private String related_number;

    public String getEmtiaz() {
        return emtiaz;
    }

    /**
     * Removes every dot from the stored place, so "3." comes back as "3". The place must be
     * non-null, because replace is called on it directly.
     */
    public String getPlace() {
        return place.replace(".", "");
    }

    public String getRelated_number() {
        return related_number;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setEmtiaz(String emtiaz) {
        this.emtiaz = emtiaz;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setRelated_number(String related_number) {
        this.related_number = related_number;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

}
