/*
 * Extends the match record with three int prediction counters and a reference to a second match
 * object; setData fills all four in one call.
 */
package zima.com.enpredictionfootball.datamodels;

public class LiveScoreAndPercentageMatchData extends LiveScoreMatchData {

    private int count;
    private int number_all_predict_a_match;
    private int predict_code;

    public int getCount() {
        return count;
    }

    public int getNumber_all_predict_a_match() {
        return number_all_predict_a_match;
    }

    public int getPredict_code() {
        return predict_code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Keeps a_match_data as a reference and copies none of its fields, so the inherited getters on
     * this object still return this object's own values, which may be empty.
     */
    public void setData(LiveScoreMatchData a_match_data, int count, int number_all_predict_a_match, int predict_code) {
        this.count = count;

        this.number_all_predict_a_match = number_all_predict_a_match;

        this.a_match_data = a_match_data;

        this.predict_code = predict_code;
    }

    public void setNumber_all_predict_a_match(int number_all_predict_a_match) {
        this.number_all_predict_a_match = number_all_predict_a_match;
    }

    public void setPredict_code(int predict_code) {
        this.predict_code = predict_code;
    }

    LiveScoreMatchData a_match_data;

}
