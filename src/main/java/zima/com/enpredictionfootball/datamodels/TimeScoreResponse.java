/*
 * Holds a map from string keys to TimeScore read from "time_scores". The field starts as an empty
 * HashMap, so when the key is absent getElemDetails returns an empty map rather than null, unless
 * setElemDetails has replaced it.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class TimeScoreResponse {

    @Expose
    @SerializedName("time_scores")
    private Map<String, TimeScore> elemDetails = new HashMap<>();

    public Map<String, TimeScore> getElemDetails() {
        return elemDetails;
    }

    public void setElemDetails(Map<String, TimeScore> elemDetails) {
        this.elemDetails = elemDetails;
    }

}
