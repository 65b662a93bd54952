/*
 * Combines live scores and prediction percentages in one reply. It holds a map from string keys to
 * TimeScore, read from "live_score" or the alternate "live_scores", and a nested
 * PercentageResponse from "percentage". The map stays null until Gson or setElemDetails fills it.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class TimeScoreAndPercentageResponse {

    @SerializedName(value = "live_score", alternate = "live_scores")
    @Expose
    private Map<String, TimeScore> elemDetails;

    @SerializedName("percentage")
    @Expose
    private PercentageResponse percentageResponse;

    public Map<String, TimeScore> getElemDetails() {
        return elemDetails;
    }

    public PercentageResponse getPercentageResponse() {
        return percentageResponse;
    }

    public void setElemDetails(Map<String, TimeScore> elemDetails) {
        this.elemDetails = elemDetails;
    }

}
