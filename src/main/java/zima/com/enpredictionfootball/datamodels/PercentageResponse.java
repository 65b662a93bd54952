/*
 * Wraps the list of PercentageOfPredictData read from list_of_matchs_predicted; the list is null,
 * not empty, when that key is missing.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PercentageResponse {

    @Expose
    @SerializedName("list_of_matchs_predicted")
    private List<PercentageOfPredictData> percentageList;

    public List<PercentageOfPredictData> getPercentageList() {
        return percentageList;
    }

}
