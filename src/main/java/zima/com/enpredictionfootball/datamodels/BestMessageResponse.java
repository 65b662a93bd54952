/*
 * Holds one JSON reply that Gson fills by reflection, each field from the key named in its
 * @SerializedName annotation, with every value kept as a String. The class has getters and no
 * setters, so it is read-only once parsed. A key absent from the JSON leaves its field null, and a
 * getter returns that null unchanged, so callers must check each value before use.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class BestMessageResponse {

    /**
     * Each field name matches its JSON key exactly. Gson only looks at the annotation, so a field
     * may be renamed, but the annotation value must stay the server's key.
     */
    @SerializedName("tv_msg_top")
    String tv_msg_top;

    @SerializedName("w_iv")
    String w_iv;

    @SerializedName("tv_w_winner1")
    String tv_w_winner1;

    @SerializedName("tv_w_winner2")
    String tv_w_winner2;

    @SerializedName("tv_w_winner3")
    String tv_w_winner3;

    @SerializedName("tv_ym_winner1")
    String tv_ym_winner1;

    @SerializedName("tv_ym_winner2")
    String tv_ym_winner2;

    @SerializedName("tv_ym_winner3")
    String tv_ym_winner3;

    @SerializedName("ym_iv")
    String ym_iv;

    @SerializedName("box3_tv1")
    String box3_tv1;

    @SerializedName("box3_tv2")
    String box3_tv2;

    /**
     * box3_tv2, box3_tv3 and box3_tv4 each have a matching _link field; box3_tv1 has none.
     */
    @SerializedName("box3_tv2_link")
    String box3_tv2_link;

    @SerializedName("box3_tv3")
    String box3_tv3;

    @SerializedName("box3_tv3_link")
    String box3_tv3_link;

    @SerializedName("box3_tv4")
    String box3_tv4;

    @SerializedName("box3_tv4_link")
    String box3_tv4_link;

    @SerializedName("jayze_iv")
    String jayze_iv;

    @SerializedName("jayze_tv1")
    String jayze_tv1;

    @SerializedName("jayze_tv2")
    String jayze_tv2;

    @SerializedName("tv_link")
    String tv_link;

    /**
     * Typed String, not boolean, so Gson turns a JSON string, number or boolean under this key
     * into text; callers must compare the text themselves.
     */
    @SerializedName("best_msg_available")
    String best_msg_available;

    @SerializedName("tv_link_txt")
    String tv_link_txt;

    @SerializedName("tv_msg_w1")
    String tv_msg_w1;

    @SerializedName("tv_msg_ym1")
    String tv_msg_ym1;

    /**
     * All getters return the stored String as is, with no default for a missing key.
     */
    public String getTv_msg_top() {
        return tv_msg_top;
    }

    public String getW_iv() {
        return w_iv;
    }

    public String getTv_w_winner1() {
        return tv_w_winner1;
    }

    public String getTv_w_winner2() {
        return tv_w_winner2;
    }

    public String getTv_w_winner3() {
        return tv_w_winner3;
    }

    public String getTv_ym_winner1() {
        return tv_ym_winner1;
    }

    public String getTv_ym_winner2() {
        return tv_ym_winner2;
    }

    public String getTv_ym_winner3() {
        return tv_ym_winner3;
    }

    public String getYm_iv() {
        return ym_iv;
    }

    public String getBox3_tv1() {
        return box3_tv1;
    }

    public String getBox3_tv2() {
        return box3_tv2;
    }

    public String getBox3_tv2_link() {
        return box3_tv2_link;
    }

    public String getBox3_tv3() {
        return box3_tv3;
    }

    public String getBox3_tv3_link() {
        return box3_tv3_link;
    }

    public String getBox3_tv4() {
        return box3_tv4;
    }

    public String getBox3_tv4_link() {
        return box3_tv4_link;
    }

    public String getJayze_iv() {
        return jayze_iv;
    }

    public String getJayze_tv1() {
        return jayze_tv1;
    }

    public String getJayze_tv2() {
        return jayze_tv2;
    }

    public String getTv_link() {
        return tv_link;
    }

    public String getBest_msg_available() {
        return best_msg_available;
    }

    public String getTv_link_txt() {
        return tv_link_txt;
    }

    public String getTv_msg_w1() {
        return tv_msg_w1;
    }

    public String getTv_msg_ym1() {
        return tv_msg_ym1;
    }
}
