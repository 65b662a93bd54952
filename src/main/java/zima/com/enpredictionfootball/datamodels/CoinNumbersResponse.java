/*
 * Gson model for a reply whose values are all kept as Strings, plus a list of strings under
 * array_time. Any arithmetic on num_of_coins, the bonus fields, award or cost needs the caller to
 * parse the text first. A missing key leaves its field null.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinNumbersResponse {

    @SerializedName("num_of_coins")
    String num_of_coins;

    /**
     * The bonous_ spelling is the JSON key itself, so it must stay exactly as written.
     */
    @SerializedName("bonous_1")
    String bonous_1;

    @SerializedName("bonous_2")
    String bonous_2;

    @SerializedName("bonous_3")
    String bonous_3;

    @SerializedName("bonous_4")
    String bonous_4;

    @SerializedName("award")
    String award;

    @SerializedName("cost")
    String cost;

    /**
     * Null when the key is missing; a JSON empty array gives an empty list instead.
     */
    @SerializedName("array_time")
    List<String> array_time;

    public List<String> getArray_time() {
        return array_time;
    }

    public String getAward() {
        return award;
    }

    public String getBonous_1() {
        return bonous_1;
    }

    public String getBonous_2() {
        return bonous_2;
    }

    public String getBonous_3() {
        return bonous_3;
    }

    public String getBonous_4() {
        return bonous_4;
    }

    public String getCost() {
        return cost;
    }

    public String getNum_of_coins() {
        return num_of_coins;
    }
}
