/*
 * Holds one user prediction: match id, home and away team names, match date, the user's predicted
 * score and code, the match result and an is_added value, each set through a setter. There are no
 * annotations, so if Gson fills it, the JSON keys must equal the field names.
 */
package zima.com.enpredictionfootball.datamodels;

public class PredictData {

    private String user_predict_score, match_id, match_result, thome_name, taway_name, match_date;
    /**
     * Both ints stay 0 until they are set, so a caller cannot tell an unset value from an explicit
     * 0.
     */
    private int user_predict_code, is_added;

    public int getIs_added() {
        return is_added;
    }

    public String getMatch_date() {
        return match_date;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getMatch_result() {
        return match_result;
    }

    public String getTaway_name() {
        return taway_name;
    }

    public String getThome_name() {
        return thome_name;
    }

    public int getUser_predict_code() {
        return user_predict_code;
    }

    public String getUser_predict_score() {
        return user_predict_score;
    }

    public void setIs_added(int is_added) {
        this.is_added = is_added;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_result(String match_result) {
        this.match_result = match_result;
    }

    public void setTaway_name(String taway_name) {
        this.taway_name = taway_name;
    }

    public void setThome_name(String thome_name) {
        this.thome_name = thome_name;
    }

    public void setUser_predict_code(int user_predict_code) {
        this.user_predict_code = user_predict_code;
    }

    public void setUser_predict_score(String user_predict_score) {
        this.user_predict_score = user_predict_score;
    }

}
