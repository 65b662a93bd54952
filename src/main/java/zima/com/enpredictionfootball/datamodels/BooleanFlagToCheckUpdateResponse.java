/*
 * Reads one boolean that Gson accepts under any of the keys flag_to_check, store_result or
 * is_duplicate; it stays false if none appears.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class BooleanFlagToCheckUpdateResponse {

        @SerializedName(value = "flag_to_check", alternate = {"store_result", "is_duplicate"})
        boolean flag_to_check;

    public boolean isFlag_to_check() {
        return flag_to_check;
    }
}
