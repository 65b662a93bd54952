/*
 * Gson model that reads the events object as a map from each JSON key to a list of
 * ObjectOfLiveEventData.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventsResponse {
    /**
     * Starts as an empty HashMap, so the getter returns an empty map when events is absent; a JSON
     * null for events still sets it to null.
     */
    @SerializedName("events")
    @Expose
    private Map<String, List<ObjectOfLiveEventData>> elemEvents = new HashMap<String, List<ObjectOfLiveEventData>>();

    public Map<String, List<ObjectOfLiveEventData>> getElemEvents() {
        return elemEvents;
    }

    public void setElemEvents(Map<String, List<ObjectOfLiveEventData>> elemEvents) {
        this.elemEvents=elemEvents;
    }


}
