/*
 * Holds three string lists that Gson reads from the keys ov_titles, ov_home and ov_away. Nothing
 * here ties their lengths together, so code that walks them in step must check each size. The
 * setters let callers fill or replace the lists outside deserialization.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OverallData {

    /**
     * The Java name differs from the JSON key, so renaming the field is harmless, but changing the
     * annotation value stops the list from being parsed.
     */
    @SerializedName("ov_away")
    private List<String> awayDatas;

    @SerializedName("ov_home")
    private List<String> homeDatas;

    @SerializedName("ov_titles")
    private List<String> titlesDatas;

    public List<String> getAwayDatas() {
        return awayDatas;
    }

    public List<String> getHomeDatas() {
        return homeDatas;
    }

    public List<String> getTitlesDatas() {
        return titlesDatas;
    }

    public void setAwayDatas(List<String> awayDatas) {
        this.awayDatas = awayDatas;
    }

    public void setHomeDatas(List<String> homeDatas) {
        this.homeDatas = homeDatas;
    }

    public void setTitlesDatas(List<String> titlesDatas) {
        this.titlesDatas = titlesDatas;
    }

}
