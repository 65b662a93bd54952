/*
 * Describes one match both as a Gson target and as an ObjectBox entity, keeping the user's
 * prediction fields beside the parsed data. Its text getters return trimmed values and pass null
 * through. Each match can point at its league through liveScoreLeagueDataToOneRelation, and
 * LiveScoreLeagueData's backlink reads those pointers to list a league's matches. match_id is
 * indexed and unique, so the store holds at most one object per match id.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Unique;
import io.objectbox.relation.ToOne;

@Entity
public class LiveScoreMatchData {
    @Id
    public long id;

    /**
     * Trims before returning; when the field is null the else branch returns null, so the
     * empty-string start value never reaches the caller.
     */
    public String getEn_taway_name() {
        String value = "";
        if (en_taway_name != null) value = en_taway_name.trim();
        else value = en_taway_name;
        return value;
    }


    public String getEn_thome_name() {
        String value = "";
        if (en_thome_name != null) value = en_thome_name.trim();
        else value = en_thome_name;
        return value;
    }

    public int getHas_predict() {
        return has_predict;
    }

    public String getMatch_date() {
        String value = "";
        if (match_date != null) value = match_date.trim();
        else value = match_date;
        return value;
    }

    public String getMatch_id() {
        String value = "";
        if (match_id != null) value = match_id.trim();
        else value = match_id;
        return value;
    }

    public String getScore_bord() {
        String value = "";
        if (score_bord != null) value = score_bord.trim();
        else value = score_bord;
        return value;
    }

    public String getTime_of_match() {
        String value = "";
        if (time_of_match != null) value = time_of_match.trim();
        else value = time_of_match;
        return value;
    }

    public int getUser_predict_code() {
        return user_predict_code;
    }

    public String getUser_predict_score() {
        String value = "";
        if (user_predict_score != null) value = user_predict_score.trim();
        else value = user_predict_score;
        return value;
    }

    public void setEn_taway_name(String en_taway_name) {
        this.en_taway_name = en_taway_name;
    }

    public void setEn_thome_name(String en_thome_name) {
        this.en_thome_name = en_thome_name;
    }

    public void setHas_predict(int has_predict) {
        this.has_predict = has_predict;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setScore_bord(String score_bord) {
        this.score_bord = score_bord;
    }

    public void setTime_of_match(String time_of_match) {
        this.time_of_match = time_of_match;
    }

    public void setUser_predict_code(int user_predict_code) {
        this.user_predict_code = user_predict_code;
    }

    public void setUser_predict_score(String user_predict_score) {
        this.user_predict_score = user_predict_score;
    }

    @SerializedName("match_date")
    public String match_date;

    /**
     * Gson and ObjectBox use this to create empty objects; only user_predict_score and the
     * relation field get start values.
     */
    public LiveScoreMatchData() {

    }

    /**
     * Fills every stored field and points the league relation at related_to_one_id by id alone,
     * without loading the league; an id of 0 leaves the relation empty.
     */
    public LiveScoreMatchData(long id, String match_date, String time_of_match,
                              String en_thome_name, String score_bord, String en_taway_name,
                              String match_id, String user_predict_score, int user_predict_code, int has_predict, long related_to_one_id) {
        this.id = id;
        this.match_date = match_date;
        this.time_of_match = time_of_match;
        this.en_thome_name = en_thome_name;
        this.score_bord = score_bord;
        this.en_taway_name = en_taway_name;
        this.match_id = match_id;
        this.user_predict_score = user_predict_score;
        this.user_predict_code = user_predict_code;
        this.has_predict = has_predict;
        this.liveScoreLeagueDataToOneRelation.setTargetId(related_to_one_id);
    }


    @SerializedName("time_of_match")
    public String time_of_match;
    @SerializedName("en_thome_name")
    public String en_thome_name;
    @SerializedName("score_bord")
    public String score_bord;
    @SerializedName("en_taway_name")
    public String en_taway_name;
    /**
     * Putting a second object with a match_id that is already stored makes ObjectBox reject the
     * put under its default unique-conflict handling, rather than replacing the row.
     */
    @Index
    @Unique
    @SerializedName("match_id")
    public String match_id;

    @Expose
    public int has_predict;

    /**
     * can_predict has no accessors and is read and written directly.
     */
    @Expose
    public int can_predict;

    @Expose
    public int user_predict_code;

    /**
     * Starts as an empty string, so new objects report an empty prediction score rather than null;
     * the full constructor can still set null.
     */
    @Expose
    public String user_predict_score = "";

    /**
     * Filled by ObjectBox so the to-one relation can resolve its league; transient keeps it out of
     * Gson.
     */
    transient BoxStore __boxStore;

    /**
     * Stores only the league's id in this match; the league object is fetched on first access
     * through the ToOne.
     */
    public ToOne<LiveScoreLeagueData> liveScoreLeagueDataToOneRelation = new ToOne<>(this, LiveScoreMatchData_.liveScoreLeagueDataToOneRelation);


}
