/*
 * Turns JSON from the prediction server into the app's data models and declares the callback
 * interfaces that deliver those models or error strings to callers. Each parsing helper builds a
 * fresh list or object and reads fixed keys. On a JSONException it prints the stack trace and
 * returns what it had built so far. Smaller helpers compare two dd/MM/yyyy dates, swap the sides
 * of a score string, and write a league's new date into the local table through TableDataDBHelper,
 * which uses the Context given to the constructor.
 */
package zima.com.enpredictionfootball.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zima.com.enpredictionfootball.TableDataDBHelper;
import zima.com.enpredictionfootball.datamodels.DetailsContentData;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.datamodels.MatchsData;
import zima.com.enpredictionfootball.datamodels.OuterListData;
import zima.com.enpredictionfootball.datamodels.OverallData;
import zima.com.enpredictionfootball.datamodels.PlaceLeaugeTableData;
import zima.com.enpredictionfootball.datamodels.TopListData;

public class MyApiService {
    private static final String TAG = "MMMMMMMMMMMMMyApiSrvic";

    /**
     * Endpoint URLs of the server scripts, held as plain fields.
     */
    private String myurl = "http://api.example/englishgetpredict/contentOfSelectedLeague.php";
    private String get_top_list_url = "http://api.example/englishgetpredict/topListOfLeagues.php";

    private String get_details_url = "http://api.example/englishgetpredict/getdetail_update.php";

    private String take_whole_league_table = "http://api.example/englishgetpredict/take_whole_current_league_table.php";

    private String version_check = "http://api.example/englishgetpredict/check_version_for_update.php";

    private String take_event_live_for_predict = "http://api.example/englishgetpredict/take_event_live_for_predict.php";

    private String result_time_json = "http://api.example/englishgetpredict/result_time_json.php";
    private String getLiveEventFromDBServerToPredict = "http://api.example/englishgetpredict/json_event_for_predict_yesterday.php";

    String league_name_ = "";
    String league_name_last = "";

    private Map<String, TopListData> league_list_map = new HashMap<>();

    private int new_saved_league_code = 0;

    private Context context;
    private SharedPreferences preferences;

    String list_league_last_date;


    /**
     * Public and never assigned in this class, so it starts null.
     */
    public List<String> trendsDatas;


    public MyApiService(Context context) {
        this.context = context;
    }


    ProgressDialog progress;
    ProgressDialog detailprogress;


    /**
     * Returns true only when new_date is strictly later, so equal dates give false. If a string
     * fails to parse, its Date keeps the moment it was created, and the comparison then runs
     * against about the current time.
     */
    private boolean newDateIsBigger(String old_date, String new_date) {

        Date date1 = new Date(), date2 = new Date();

        SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");
        try {
            date1 = dates.parse(old_date);
            date2 = dates.parse(new_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date2.after(date1))
            return true;
        else
            return false;

    }

    /**
     * Splits on every hyphen but uses only the first two pieces, so "3-0" becomes "0 - 3" and
     * "1-2-3" becomes "2 - 1". Spaces already around the hyphen are kept, giving doubled spaces.
     * Null, empty or hyphen-free strings are returned unchanged.
     */
    private String result_edit(String result) {
        /*convert result from 1-2 to 2 - 1*/
        if (result != null && !result.equals("") && result.contains("-")) {

            String[] params = result.split("-");
            result = params[1] + " - " + params[0];

        }
        return result;
    }

    /**
     * A new TableDataDBHelper is made on each call from the stored context.
     */
    private void savedNewDateInListLeagueTB(String new_title, String country_league) {
        new TableDataDBHelper(context).update_date_top_list(new_title, country_league);
    }

    private List<MatchsData> setRecievedJsonArrayToDataModel(JSONArray array) {//loading current matchs history

        List<MatchsData> m_s_data = new ArrayList<>();

        try {
            // An element missing "home_name", "date" or "result" throws and ends the loop; the
            // items read before it stay in the returned list.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                MatchsData m_data = new MatchsData();
                m_data.setHome_team_name(object.getString("home_name"));
                m_data.setMatch_date(object.getString("date"));
                m_data.setResult(object.getString("result"));
                m_s_data.add(m_data);
            }
        } catch (JSONException j) {
            j.printStackTrace();

        }

        return m_s_data;
    }

    private List<OverallData> setRecievedJsonArrayToOverallDataModel(JSONArray array) {

        List<OverallData> o_s_data = new ArrayList<>();
        try {

            // Adds one OverallData per element, each left as constructed. The list length matches
            // the array's unless an element is not an object, which stops the loop there.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                OverallData data = new OverallData();

                o_s_data.add(data);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o_s_data;
    }

    private OverallData setRecievedJsonArrayToOverallDataModel_Update(JSONObject object) {

        OverallData data = new OverallData();

        try {

            List<String> t = new ArrayList<>(), a = new ArrayList<>(), h = new ArrayList<>();

            JSONArray ov_title_array = object.getJSONArray("ov_titles");
            JSONArray ov_home_array = object.getJSONArray("ov_home");
            JSONArray ov_away_array = object.getJSONArray("ov_away");


            // The title array sets the count, and home and away are read at the same index, so a
            // shorter one throws. In that case none of the three setters run, and data is returned
            // as newly constructed.
            for (int i = 0; i < ov_title_array.length(); i++) {

                t.add(ov_title_array.getString(i));

                h.add(ov_home_array.getString(i));
                a.add(ov_away_array.getString(i));

            }
            data.setTitlesDatas(t);

            data.setHomeDatas(h);
            data.setAwayDatas(a);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return data;
    }

    private List<PlaceLeaugeTableData> setRecievedJsonArrayToPlaceDataModel(JSONArray array) {
        List<PlaceLeaugeTableData> s_data = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                PlaceLeaugeTableData data = new PlaceLeaugeTableData();
                // Only the "numbers" key is read into each row.
                data.setRelated_number(object.getString("numbers"));

                s_data.add(data);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return s_data;
    }

    /**
     * Every interface below pairs a success callback with one taking an error string, except this
     * one, which has only the success callback.
     */
    public interface OnGetTrendsDatasReceived {
        public void onReceivedTrends(List<String> trendsList);


    }

    public interface OnVersionCheckReceived {
        public void onGetVersionCheckReceived(JSONObject object);

        public void onGetVersionCheckReceivedError(String error);
    }

    public interface OnGetWholeCurrentTableLeagueDatasReceived {
        public void onGetWholeCurrentTableReceived(List<PlaceLeaugeTableData> s_datas, int d_h_p);

        public void onGetWholeCurrentTableError(String error);
    }


    public interface OnGetMainTableDatasReceived {

        public void onReceived(List<MainTableData> s_datas);

        public void onGetMainTableError(String error);

    }

    public interface OnGetTopListDatasReceived {
        public void onTopListReceived(List<TopListData> s_datas, int d_h_p);

        public void onTopLisError(String error);
    }

    public interface OnGetDailyMainTableDatasReceived {
        public void onReceivedDailyMainData(List<OuterListData> s_datas);

        public void onGetDailyMainDataError(String error);

    }

    public interface OnGetDetailsDatasReceived {
        public void onReceivedDetails(DetailsContentData overallData);

        public void onErrorDetails(String error);
    }

    public interface OnGetLiveEventFromDBServerToPredict {
        public void onGetLiveEventFromDBServerToPredictReceived(JSONObject object);

        public void onGetLiveEventFromDBServerToPredictError(String error);
    }

    public interface OnGetLiveEventToPredict {
        public void onGetLiveEventToPredictReceived(JSONObject jsonObject);

        public void onGetLiveEventToPredictError(String errormessage);
    }

    public interface OnGetResultTimeJsonToPredict {
        public void onGetResultTimeJsonToPredictReceived(JSONObject jsonObject);

        public void onGetResultTimeJsonToPredictError(String errormessage_result);
    }

}
