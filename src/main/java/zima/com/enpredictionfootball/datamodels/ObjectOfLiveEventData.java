/*
 * Wraps the LiveEventData that Gson reads from the JSON key "@attributes"; there is only a getter,
 * so deserialization is what fills it.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjectOfLiveEventData {

    @Expose
    @SerializedName("@attributes")
    private LiveEventData liveEventData;

    public LiveEventData getLiveEventData() {
        return liveEventData;
    }

}
