/*
 * Holds the server's answer after a prediction is sent: the store_result flag and the coin count
 * as a string. A missing store_result reads as false, and a missing coin count reads as null.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendPredictToServer {

    @Expose
    @SerializedName("num_of_coins")
    String num_of_coins;

    @Expose
    @SerializedName("store_result")
    boolean store_result;

    public String getNum_of_coins() {
        return num_of_coins;
    }

    public boolean isStore_result() {
        return store_result;
    }

}
