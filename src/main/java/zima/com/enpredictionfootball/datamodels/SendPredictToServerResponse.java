/*
 * Unwraps the "result" object of the reply into a SendPredictToServer; getResult is null when that
 * key is absent.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendPredictToServerResponse {

    @Expose
    @SerializedName("result")
    SendPredictToServer result;

    public SendPredictToServer getResult() {
        return result;
    }

}
