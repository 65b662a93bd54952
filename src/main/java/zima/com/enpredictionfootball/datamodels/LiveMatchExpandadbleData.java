/*
 * Adapts one live match to the expandable RecyclerView library: the match becomes a group whose
 * child items are its events, and the header data comes from the stored LiveScoreMatchData.
 */
package zima.com.enpredictionfootball.datamodels;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class LiveMatchExpandadbleData extends ExpandableGroup<LiveEventData> {
    private List<LiveEventData> liveEventDataList;

    private String thome_name;
    private String taway_name;
    private String time_of_match;
    private String score_bord;
    private String match_id;

    public LiveMatchExpandadbleData(LiveScoreMatchData liveScoreMatchData, List<LiveEventData> liveEventData) {

        // The library's group title is left empty, so getTitle carries no match information.
        super("", liveEventData);
        this.liveScoreMatchData = liveScoreMatchData;

    }

    public LiveScoreMatchData getLiveScoreMatchData() {
        return liveScoreMatchData;
    }

    private LiveScoreMatchData liveScoreMatchData;
}
