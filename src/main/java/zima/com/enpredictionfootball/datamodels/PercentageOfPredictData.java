/*
 * Holds prediction counts for one match: its id, a user prediction code, a count and the total
 * number of predictions for that match. There are no annotations, so Gson matches JSON keys that
 * are spelled exactly like the fields. Instances arrive inside PercentageResponse's list.
 */
package zima.com.enpredictionfootball.datamodels;

public class PercentageOfPredictData {

    /**
     * All three ints stay 0 when their keys are absent, so an unset value cannot be told apart
     * from a real zero.
     */
    private int count, user_predict_code, number_all_predict_a_match;
    private String match_id;

    public int getCount() {
        return count;
    }

    public String getMatch_id() {
        return match_id;
    }

    public int getNumber_all_predict_a_match() {
        return number_all_predict_a_match;
    }

    public int getUser_predict_code() {
        return user_predict_code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setNumber_all_predict_a_match(int number_all_predict_a_match) {
        this.number_all_predict_a_match = number_all_predict_a_match;
    }

    public void setUser_predict_code(int user_predict_code) {
        this.user_predict_code = user_predict_code;
    }

}
