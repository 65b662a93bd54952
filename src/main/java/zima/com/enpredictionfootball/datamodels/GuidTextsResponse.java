/*
 * Gson model with four text values under the keys rule_str, rule_str2, guidt1 and guidt2. Each is
 * mapped to a String field of the same name and left null when absent, and the class has only
 * getters.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class GuidTextsResponse {

    @SerializedName("rule_str")
    String rule_str;

    @SerializedName("rule_str2")
    String rule_str2;

    @SerializedName("guidt1")
    String guidt1;

    @SerializedName("guidt2")
    String guidt2;

    public String getGuidt1() {
        return guidt1;
    }

    public String getGuidt2() {
        return guidt2;
    }

    public String getRule_str() {
        return rule_str;
    }

    public String getRule_str2() {
        return rule_str2;
    }
}
