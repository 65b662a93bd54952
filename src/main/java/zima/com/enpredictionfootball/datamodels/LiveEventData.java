/*
 * Holds one live-match event as eleven strings and makes it Parcelable, so Android can pass it
 * through Bundles and Intents. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR calls that constructor when Android
 * rebuilds the object. The empty constructor fills every field except match_id with a single
 * space, leaving match_id null until setMatch_id is called.
 */
package zima.com.enpredictionfootball.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveEventData implements Parcelable {


    /**
     * Reads the strings in exactly the order writeToParcel wrote them; adding, removing or
     * reordering a field on one side but not the other shifts every later value into the wrong
     * field.
     */
    public LiveEventData(Parcel in) {
        this.match_id = in.readString();
        this.assist = in.readString();
        this.assistid = in.readString();
        this.extra_min = in.readString();
        this.attr_id = in.readString();
        this.minute = in.readString();
        this.player = in.readString();
        this.playerid = in.readString();
        this.result = in.readString();
        this.team = in.readString();
        this.type = in.readString();
    }

    /**
     * A single space instead of null makes each of these getters return a non-null one-space
     * string until its setter runs; match_id is not set here and stays null.
     */
    public LiveEventData() {
        assist = " ";
        assistid = " ";
        extra_min = " ";
        attr_id = " ";
        minute = " ";
        player = " ";
        playerid = " ";
        result = " ";
        team = " ";
        type = " ";

    }

    private String match_id;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    private String assist;
    private String assistid;
    private String extra_min;
    private String attr_id;
    private String minute;
    private String player;
    private String playerid;
    private String result;
    private String team;
    private String type;

    public String getAssist() {
        return assist;
    }

    public String getAssistid() {
        return assistid;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public String getExtra_min() {
        return extra_min;
    }

    public String getMinute() {
        return minute;
    }

    public String getPlayer() {
        return player;
    }

    public String getPlayerid() {
        return playerid;
    }

    public String getResult() {
        return result;
    }

    public String getTeam() {
        return team;
    }

    public String getType() {
        return type;
    }

    public void setAssist(String assist) {
        this.assist = assist;
    }

    public void setAssistid(String assistid) {
        this.assistid = assistid;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public void setExtra_min(String extra_min) {
        this.extra_min = extra_min;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; a null field is written as a null string, and the Parcel constructor reads
     * it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(match_id);
        dest.writeString(assist);
        dest.writeString(assistid);
        dest.writeString(extra_min);
        dest.writeString(attr_id);
        dest.writeString(minute);
        dest.writeString(player);
        dest.writeString(playerid);
        dest.writeString(result);
        dest.writeString(team);
        dest.writeString(type);
    }

    /**
     * Android calls createFromParcel to rebuild one event and newArray to size arrays when
     * unparcelling lists of events.
     */
    public static final Creator<LiveEventData> CREATOR = new Creator<LiveEventData>() {
        @Override
        public LiveEventData createFromParcel(Parcel in) {
            return new LiveEventData(in);
        }

        @Override
        public LiveEventData[] newArray(int size) {
            return new LiveEventData[size];
        }
    };

}
