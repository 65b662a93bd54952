/*
 * Shows the user's football match predictions in a list and keeps it refreshed from the server.
 * onResume reads today's predicted matches from the ObjectBox store and asks the server for final
 * scores of older unfinished predictions. It then starts a Handler loop that every minute fetches
 * live times, scores and prediction percentages, writes them to the store and rebuilds the
 * adapter. Tapping a row asks a logged-in user for a score in a dialog and posts it to the server;
 * on success the store is updated and the list is refreshed. The store, the two lists and the
 * isRunning flag are shared by all these steps.
 */
package zima.com.enpredictionfootball.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.ObjectBox;
import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.WrapContentLinearLayoutManager;
import zima.com.enpredictionfootball.activities.UserActivity;
import zima.com.enpredictionfootball.adapters.MyPredictsRecyclerAdapter;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData_;
import zima.com.enpredictionfootball.datamodels.MatchidUserpredictData;
import zima.com.enpredictionfootball.datamodels.PercentageOfPredictData;
import zima.com.enpredictionfootball.datamodels.PredictData;
import zima.com.enpredictionfootball.datamodels.SendPredictToServerResponse;
import zima.com.enpredictionfootball.datamodels.StringResponse;
import zima.com.enpredictionfootball.datamodels.TimeScore;
import zima.com.enpredictionfootball.datamodels.TimeScoreAndPercentageResponse;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

public class MyPredictionFragment extends Fragment implements MyPredictsRecyclerAdapter.MyPredictsRecyclerAdapterListener {
    /**
     * Prediction codes chosen in startDialog: equal goals give TASAVI, more home goals give
     * HOME_WIN, more away goals give AWAY_WIN.
     */
    private static final int TASAVI = 1;
    private static final int AWAY_WIN = 20;
    private static final int HOME_WIN = 10;
    public static boolean flag_to_clear_adapter_after_user_exit = false;
    RecyclerView predict_rec;
    MyPredictsRecyclerAdapter live_matchs_adapter;
    Context context;
    /**
     * Backing list for the adapter; it is filled with today's predictions on resume, then replaced
     * on every refresh by all predictions of any date.
     */
    List<LiveScoreMatchData> all_predicted_matchs_in_db = new ArrayList<>();
    /**
     * Today's date as dd/MM/yyyy at zero offset, set in onResume; it is used to pick today's
     * matches and to tell older predictions apart.
     */
    String todaystr;
    private String LIVE_PREFS_NAME = "LIVE_PREFS_DATE";
    private SharedPreferences sharedpref, live_sharedPref;
    boolean sabt_shod = false;
    int prefMode = Context.MODE_PRIVATE;
    //refresh interval in ms
    private long mInterval = 60 * 1000;
    /**
     * Created in onResume, before the refresh loop starts, because mStatusChecker reposts itself
     * through it.
     */
    private Handler mHandler;
    private ProgressBar predict_main_progress;
    private LinearLayout predict_linlay;
    private String myKey;
    private Box<LiveScoreMatchData> liveScoreMatchDataBox;
    private String user_id = "";
    private String user_name = "";
    private ImageView iv_more_appbar, iv_user_appbar;
    List<PercentageOfPredictData> last_percentageOfPredictDataList = new ArrayList<>();
    /**
     * True while the refresh loop is scheduled, so startRepeatingTask cannot start a second chain
     * of the runnable.
     */
    boolean isRunning = false;
    private static final String USER_ACCOUNT = "USER_ACCOUNT";
    private List<MatchidUserpredictData> list_user_predict_MatchData; /*this list is used to decide whether a prediction is sent to the server*/
    String TAG = "MyPredictionFragment";
    /**
     * Scroll position of the list, saved before each refresh and reapplied after the new adapter
     * is set.
     */
    private Parcelable recyclerViewState;

    public MyPredictionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MyPredictionFragment.
     */
    public static MyPredictionFragment newInstance() {
        MyPredictionFragment fragment = new MyPredictionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //sends the user's prediction to the server
    private void send_predict_to_server(final int user_predict_code, final String user_predict_score,
                                        final String match_id, final String match_result,
                                        final String user_id, final boolean new_or_update,
                                        final int match_position) {

        //this method send request by retrofit async class

        try {
            // Request body with the key, the new-or-update flag, the prediction code as a string,
            // the score string, the match id and the user id.
            final JsonObject post_array = new JsonObject();
            post_array.addProperty("mykey", myKey);
            post_array.addProperty("new_or_update", new_or_update);
            post_array.addProperty("user_predict_code", String.valueOf(user_predict_code));
            post_array.addProperty("user_predict_score", user_predict_score);
            post_array.addProperty("match_id", match_id);
            post_array.addProperty("user_id", user_id);

            // Sent asynchronously; Retrofit on Android delivers these callbacks on the main
            // thread, so they can touch views and show toasts directly.
            RetrofitClient.getInstance().getApi().sendNewPredictToServer(post_array)
                    .enqueue(new Callback<SendPredictToServerResponse>() {
                        @Override
                        public void onResponse(Call<SendPredictToServerResponse> call, Response<SendPredictToServerResponse> response) {
                            if (response.isSuccessful()) {
                                Log.d("ret survey live server", "is succesfull");
                                if (response != null) {
                                    if (response.body() != null) {
                                        // The "Saved" toast depends on the store flag, but the
                                        // local update and the refresh below run for any non-null
                                        // body.
                                        if (response.body().getResult().isStore_result()) {
                                            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
                                        }

                                        //update user decision on this. (in db and ui)
                                        update_predict_live_matchs(
                                                todaystr, match_id, user_predict_code, user_predict_score);
                                        // The refresh rebuilds the adapter from the store and
                                        // hides the progress bar that was shown when the dialog
                                        // opened.
                                        update_recycler_predict_ui();
                                    }
                                }

                            } else {
                                Log.d("ret survey live server", "is not succesfull");
                                Toast.makeText(context, "Failed to save", Toast.LENGTH_SHORT).show();
                                // Hides the progress bar that startDialog showed, since no refresh
                                // will follow on this path.
                                predict_main_progress.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<SendPredictToServerResponse> call, Throwable t) {
                            Log.d("retrofit_onFailure ", "survey live  : " + t);
                            Toast.makeText(context, "Failed to save", Toast.LENGTH_SHORT).show();
                            predict_main_progress.setVisibility(View.GONE);

                        }
                    });
        } catch (Exception e) {
            Log.d("retrofit ", "catch survey live  : " + e.toString());
            e.printStackTrace();
        }


    }

    /**
     * Shows a score dialog for one match; the progress bar stays visible until the dialog is
     * cancelled or a later server reply hides it.
     */
    private void startDialog(final LiveScoreMatchData liveScoreMatchData) {
        final NumberPicker home_goal_picker, away_goal_picker;
        TextView dialog_predict_win_away, dialog_predict_win_home;
        Button dialog_predict_btn_submit;

        predict_main_progress.setVisibility(View.VISIBLE);
        AlertDialog myDialog = new AlertDialog.Builder(context).create();
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_predict_on_match, null);

        myDialog.setView(dialogView);

        dialog_predict_win_home = dialogView.findViewById(R.id.dialog_predict_win_thome);
        dialog_predict_win_away = dialogView.findViewById(R.id.dialog_predict_win_away);

        dialog_predict_btn_submit = dialogView.findViewById(R.id.dialog_predict_btn_submit);
        home_goal_picker = dialogView.findViewById(R.id.dialog_predict_win_thome_goal);
        away_goal_picker = dialogView.findViewById(R.id.dialog_predict_win_away_goal);

        // Cancelling the dialog hides the bar here, because no request is sent and nothing else
        // would hide it.
        myDialog.setOnCancelListener(dialog -> predict_main_progress.setVisibility(View.GONE));

        dialog_predict_win_away.setText(liveScoreMatchData.getEn_taway_name());
        dialog_predict_win_home.setText(liveScoreMatchData.getEn_thome_name());

        // Each side can be given 0 to 20 goals.
        home_goal_picker.setMinValue(0);
        home_goal_picker.setMaxValue(20);
        away_goal_picker.setMinValue(0);
        away_goal_picker.setMaxValue(20);

        dialog_predict_btn_submit.setOnClickListener(v -> {
            int user_predict_code;
            String user_predict_score;
            int home_goal = 0;
            int away_goal = 0;

            home_goal = home_goal_picker.getValue();
            away_goal = away_goal_picker.getValue();

            // The code comes only from comparing goals, for example home 3 and away 1 gives
            // HOME_WIN, and 2 against 2 gives TASAVI.
            if (home_goal > away_goal) {
                user_predict_code = HOME_WIN;
            } else if (away_goal > home_goal) {
                user_predict_code = AWAY_WIN;
            } else {
                user_predict_code = TASAVI;

            }
            // The score is written away goals first, for example home 3 and away 1 gives "1 - 3",
            // the same order the refresh uses for live scores.
            user_predict_score = away_goal + " - " + home_goal;


            // The dialog closes right away; saving and the list refresh happen later in the server
            // callback.
            update_list_and_recycler(liveScoreMatchData, user_predict_code, user_predict_score);

            myDialog.dismiss();
        });
        myDialog.show();

    }

    /**
     * Shown when no user name is stored; its button opens UserActivity so the user can log in
     * before predicting.
     */
    private void startNeedToLoginDialog() {

        Button tv_login_dialog_go_login;
        AlertDialog myDialog = new AlertDialog.Builder(context).create();
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_go_to_login, null);

        myDialog.setView(dialogView);

        tv_login_dialog_go_login = dialogView.findViewById(R.id.tv_login_dialog_go_login);

        tv_login_dialog_go_login.setOnClickListener(v -> {

            startActivity(new Intent(getActivity(), UserActivity.class));

            myDialog.dismiss();
        });

        myDialog.show();

    }

    /**
     * Fetches live times, scores and percentages and rebuilds the list; if there is no network it
     * only shows predict_linlay and sends nothing.
     */
    private void takeLiveLeaguesResultTimeFromServer() {
        //take time and score of live matchs
        //and percentage of predictions
        Log.d("percentag", " takeLiveLeaguesResultTimeFromServer");
        boolean is_net_connet = new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline();
        if (is_net_connet) {

            // The position is saved before the request, so it is available even if the view state
            // changes while the call is pending.
            if (predict_rec != null && predict_rec.getLayoutManager() != null) {
                recyclerViewState = predict_rec.getLayoutManager().onSaveInstanceState();
            }

            RetrofitClient.getInstance().getApi().getLiveTimeScoreDatasAndPercentage(myKey)
                    .enqueue(new Callback<TimeScoreAndPercentageResponse>() {

                        @Override
                        public void onResponse(Call<TimeScoreAndPercentageResponse> call,
                                               Response<TimeScoreAndPercentageResponse> response) {
                            if (response.isSuccessful()) {
                                Log.d("percentag TimeScore", " succesfull");
                                if (response != null) {
                                    if (response.body() != null) {
                                        Log.d("percentag TimeScore", "response not null");

                                        // Keys are match ids; each entry is written to the stored
                                        // match with that id, and ids not in the store are ignored
                                        // by update_live_tb.
                                        Map<String, TimeScore> timeScoreMap = response.body().getElemDetails();
                                        if (timeScoreMap != null)
                                            for (String key : timeScoreMap.keySet()) {
                                                try {
                                                    String score_bord = timeScoreMap.get(key).getScore_bord();
                                                    // Swaps the halves of the score, for example "2-1"
                                                    // splits into "2" and "1" and becomes "1 - 2",
                                                    // matching the away-first order of the dialog.
                                                    if (score_bord.contains("-")) {
                                                        String[] splited = score_bord.trim().split("-");
                                                        if (splited.length > 1)
                                                            score_bord = splited[1] + " - " + splited[0];
                                                    }
                                                    String time_of_match = timeScoreMap.get(key).getTime_of_match();
                                                    // Only entries whose time has no ':' are written,
                                                    // and they store can_predict as 1; entries with a
                                                    // ':' keep their stored values.
                                                    if (!time_of_match.contains(":")) {
                                                        int can_predict = TASAVI;
                                                        update_live_tb(key, score_bord, time_of_match, can_predict);
                                                    }

                                                } catch (Exception ignored) {
                                                }
                                            }

                                        // Percentages from this reply are kept for the new adapter
                                        // and replace those of the previous refresh.
                                        last_percentageOfPredictDataList = response.body().getPercentageResponse().getPercentageList();
                                        all_predicted_matchs_in_db.clear();
                                        // Reads all stored predictions of any date, so the list
                                        // shows older matches too, now with the scores written
                                        // above.
                                        all_predicted_matchs_in_db = take_all_predicts();

                                        Log.d(TAG, "befor make adapter in async,size of all_predicted_matchs_in_db"
                                                + all_predicted_matchs_in_db.size());
                                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                        crashlytics.log("MyPredictionFragment size of all_predicted_matchs_in_db:" + all_predicted_matchs_in_db.size());
                                        crashlytics.log("MyPredictionFragment size of last_percentageOfPredictDataList:" + last_percentageOfPredictDataList.size());

                                        // A new adapter is built on every refresh instead of
                                        // updating the old one, and it gets the fresh list, the
                                        // percentages and today's date.
                                        live_matchs_adapter = new MyPredictsRecyclerAdapter(context, all_predicted_matchs_in_db,
                                                MyPredictionFragment.this, true, last_percentageOfPredictDataList, todaystr);

                                        // The recycled views are cleared so that no old row view
                                        // is reused, and the scroll position is restored after the
                                        // new adapter is attached.
                                        if (predict_rec != null) {
                                            recyclerViewState = predict_rec.getLayoutManager().onSaveInstanceState();
                                            predict_rec.getRecycledViewPool().clear();
                                            predict_rec.setAdapter(live_matchs_adapter);
                                            live_matchs_adapter.notifyDataSetChanged();
                                            Log.d(TAG, "after notify,size of adapter" + live_matchs_adapter.getItemCount());
                                            predict_rec.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                                        }

                                    }
                                }
                                // Both views are hidden after a successful reply, whether or not
                                // the body was present.
                                predict_main_progress.setVisibility(View.GONE);
                                predict_linlay.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<TimeScoreAndPercentageResponse> call, Throwable t) {
                            // On a failed call the loop still goes on, because mStatusChecker
                            // reposts itself on its own.
                            predict_main_progress.setVisibility(View.GONE);
                            predict_linlay.setVisibility(View.GONE);
                            Log.d("percentag", " rofit_onFailure TimeScore : " + t);
                        }
                    });


        } else {
            // predict_linlay is shown only when there is no network and is hidden again by the
            // next server reply.
            predict_linlay.setVisibility(View.VISIBLE);
        }
    }

    private List<PercentageOfPredictData> takePercentageOfAllPredictTodayParser(JSONObject json_obj) {
        List<PercentageOfPredictData> percentage_data_list = new ArrayList<>();

        try {
            JSONArray elem = json_obj.getJSONArray("list_of_matchs_predicted");
            if (elem != null) {
                for (int i = 0; i < elem.length(); i++) {
                    PercentageOfPredictData percentageOfPredictData = new PercentageOfPredictData();

                    JSONObject matchData = elem.getJSONObject(i);

                    percentageOfPredictData.setMatch_id(matchData.getString("match_id"));
                    percentageOfPredictData.setUser_predict_code(Integer.parseInt(matchData.getString("user_predict_code")));
                    percentageOfPredictData.setCount(Integer.parseInt(matchData.getString("count")));
                    percentageOfPredictData.setNumber_all_predict_a_match(Integer.parseInt(matchData.getString("number_all_predict_a_match")));
                    percentage_data_list.add(percentageOfPredictData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return percentage_data_list;
    }

    //check previously predicted matchs that are not from today,
    // to fill their result and show it to user
    private void updateAllPredictedBeforeToday() {
        // Goes through every stored prediction and asks the server for a result for those not
        // dated today.
        List<LiveScoreMatchData> predicts = take_all_predicts();
        for (LiveScoreMatchData liveScoreMatchData : predicts) {
            String match_date = liveScoreMatchData.getMatch_date().trim();
            final String m_id = liveScoreMatchData.getMatch_id().trim();
            // Dates are compared as trimmed strings, so a match stored with any other date text
            // counts as an older match.
            if (!match_date.equals(todaystr.trim())) {
                // Taken together, the condition is true whenever the stored time is anything other
                // than exactly "FT", for example "HT", "75" or "20:00".
                if (!liveScoreMatchData.getTime_of_match().equals("FT") || liveScoreMatchData.getTime_of_match().contains(":")
                        || liveScoreMatchData.getTime_of_match().equals(("HT"))) {
                    //match is predicted before today and not stored as finished
                    //now, take its result from server and update LiveTb
                    try {
                        final JsonObject post_array = new JsonObject();

                        post_array.addProperty("mykey", myKey);
                        post_array.addProperty("match_id", m_id);
                        post_array.addProperty("match_date", match_date);
                        // One request per match; the replies arrive later and each one writes only
                        // the score of its own match.
                        RetrofitClient.getInstance().getApi().getresult_of_match(post_array)
                                .enqueue(new Callback<StringResponse>() {
                                    @Override
                                    public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                                        if (response.isSuccessful()) {
                                            Log.d("ret mypredict server", "is succesfull");
                                            String result_score = "";
                                            if (response != null) {
                                                if (response.body() != null) {
                                                    result_score = response.body().getStr();
                                                    // After all whitespace and the dash are removed,
                                                    // a blank or " - " result is skipped.
                                                    String simpleresult = result_score.replaceAll("\\s+", "");
                                                    simpleresult = simpleresult.replace("-", "");
                                                    simpleresult = simpleresult.trim();
                                                    // For example "2 - 1" becomes "21" and is stored as
                                                    // it was sent, while " - " becomes "" and is not
                                                    // stored.
                                                    if (!simpleresult.equals(""))
                                                        update_result_match_in_live_tb(m_id, result_score);

                                                }
                                            }

                                        } else {
                                            Log.d("ret mypredict server", "is not succesfull");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<StringResponse> call, Throwable t) {
                                        Log.d("retrofit_onFailure ", "mypredict  : " + t);
                                        predict_main_progress.setVisibility(View.GONE);

                                    }
                                });

                    } catch (Exception e) {
                        Log.d("retrofit ", "catch mypredict live  : " + e.toString());
                        e.printStackTrace();
                    }
                }
            }

        }

        // The loop starts at once, without waiting for the result requests sent above.
        startRepeatingTask();
    }

    /**
     * Sends the prediction only if the match is in list_user_predict_MatchData, which holds
     * today's predicted matches, so other matches are not sent.
     */
    private void update_list_and_recycler(LiveScoreMatchData liveScoreMatchData, int user_predict_code,
                                          String user_predict_score) {
        String match_id_str = liveScoreMatchData.getMatch_id();
        boolean new_or_update = false;
        //send predict to server only for matchs found in list_user_predict_MatchData
        for (int i = 0; i < list_user_predict_MatchData.size(); i++) {
            if (list_user_predict_MatchData.get(i).getMatch_id().equals(match_id_str)) {

                PredictData current_predict = new PredictData();
                current_predict.setMatch_id(match_id_str);
                current_predict.setMatch_result(" - ");
                current_predict.setUser_predict_code(user_predict_code);
                current_predict.setUser_predict_score(user_predict_score);

                // new_or_update is always false here; the store is changed only after the server
                // replies, in send_predict_to_server.
                send_predict_to_server(user_predict_code, user_predict_score, match_id_str,
                        " - "/*user never place result*/, user_id, new_or_update, -1);
            }
        }
    }

    /**
     * Writes the live time, score and can_predict to the stored match with this id; if no match
     * has this id, nothing is written.
     */
    private void update_live_tb(String match_id, String score_bord,
                                String time_of_match, int can_predict) {
        LiveScoreMatchData liveScoreMatchData = liveScoreMatchDataBox.query().equal(LiveScoreMatchData_.match_id, match_id)
                .build().findUnique();
        if (liveScoreMatchData != null) {
            liveScoreMatchData.time_of_match = time_of_match;
            liveScoreMatchData.score_bord = score_bord;
            liveScoreMatchData.can_predict = can_predict;
            liveScoreMatchDataBox.put(liveScoreMatchData);
        }
    }

    private void update_live_tb(JSONObject jsonObject) {
        Iterator<String> jsonKeys_lsc = null;
        JSONObject json_live_score = null;
        try {
            jsonKeys_lsc = jsonObject.getJSONObject("live_score")
                    .keys();
            json_live_score = jsonObject.getJSONObject("live_score");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonKeys_lsc != null)
            while (jsonKeys_lsc.hasNext()) {
                String id_match_live = jsonKeys_lsc.next();
                try {
                    json_live_score.getJSONObject(id_match_live).getString("sc");
                    json_live_score.getJSONObject(id_match_live).getString("min");
                } catch (JSONException ignored) {
                }
            }
    }

    private void update_predict_live_matchs(String match_date, String match_id,
                                            int user_predict_code, String user_predict_score) {
        LiveScoreMatchData liveScoreMatchData = liveScoreMatchDataBox.query().equal(LiveScoreMatchData_.match_id, match_id)
                .build().findUnique();
        if (liveScoreMatchData != null) {
            liveScoreMatchData.user_predict_code = (user_predict_code);
            liveScoreMatchData.user_predict_score = (user_predict_score);
            // Setting has_predict to 1 makes the match appear in take_all_predicts and in today's
            // list on the next resume.
            liveScoreMatchData.has_predict = 1;
            liveScoreMatchDataBox.put(liveScoreMatchData);
        }
    }

    /**
     * Replaces only the stored score of an older match with the result from the server; the time
     * and prediction stay unchanged.
     */
    private void update_result_match_in_live_tb(String match_id, String result_score) {
        LiveScoreMatchData liveScoreMatchData = liveScoreMatchDataBox.query().equal(LiveScoreMatchData_.match_id, match_id)
                .build().findUnique();
        if (liveScoreMatchData != null) {
            liveScoreMatchData.score_bord = result_score;
            liveScoreMatchDataBox.put(liveScoreMatchData);
        }
    }

    /**
     * Rebuilds the today list from the database and then starts the refresh chain.
     * list_user_predict_MatchData is emptied and refilled here, so each resume starts from an
     * empty list.
     */
    public void getAllTodayPredictedFromDB() {
        all_predicted_matchs_in_db.clear();
        list_user_predict_MatchData.clear();
        // Today's matches are chosen by has_predict equal to 1 and a match_date that contains
        // todaystr.
        List<LiveScoreMatchData> liveScoreMatchData = liveScoreMatchDataBox.query().equal(LiveScoreMatchData_.has_predict, 1)
                .contains(LiveScoreMatchData_.match_date, todaystr)
                .build().find();
        for (LiveScoreMatchData liveScoreMatchData1 : liveScoreMatchData) {
            MatchidUserpredictData matchidUserpredictData = new MatchidUserpredictData();
            matchidUserpredictData.setMatch_id(liveScoreMatchData1.getMatch_id());
            matchidUserpredictData.setUser_predict(liveScoreMatchData1.getUser_predict_code());
            matchidUserpredictData.setUser_predict_score(liveScoreMatchData1.getUser_predict_score());

            list_user_predict_MatchData.add(matchidUserpredictData);
        }
        all_predicted_matchs_in_db.addAll(liveScoreMatchData);
        // Goes on to ask for older results, which in turn starts the refresh loop.
        updateAllPredictedBeforeToday();
    }

    /**
     * Row tap from the adapter: without a stored user name it shows the login dialog, and offline
     * it shows a toast; otherwise it opens the score dialog.
     */
    @Override
    public void myPredictRecycleClick(LiveScoreMatchData myPredictMatchData, int position) {
        if (user_name == null || user_name.equals(""))
            startNeedToLoginDialog();
        else {
            boolean is_net_connet = new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline();
            if (is_net_connet) {
                // The scroll position is saved before the dialog, so the refresh after saving can
                // restore it.
                recyclerViewState = predict_rec.getLayoutManager().onSaveInstanceState();
                startDialog(myPredictMatchData);
            } else {
                Toast.makeText(context,
                        getResources().getString(R.string.network_connection_error),
                        Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Only finds views and sets the first visibility; all data loading waits for onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_survey, container, false);
        if (view != null) {
            predict_rec = view.findViewById(R.id.predict_rec);
            predict_main_progress = view.findViewById(R.id.predict_main_progress);
            predict_linlay = view.findViewById(R.id.predict_linlay);
            // Created here, before any resume, because getAllTodayPredictedFromDB and onStop call
            // clear on it.
            list_user_predict_MatchData = new ArrayList<>();
            predict_linlay.setVisibility(View.GONE);
            predict_main_progress.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Removes pending runs of the refresh loop so that nothing is scheduled while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRepeatingTask();
        isRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is set first, because the store reads, the dialogs and the refresh all use it.
        context = getActivity();
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        predict_rec.setLayoutManager(linearLayoutManager);
        // Today's date uses a fixed format and a zero offset, for example "05/03/2024", and it
        // must match how match_date is stored for the contains query.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
        sdf.setTimeZone(TimeZone.getTimeZone("UTC+00:00"));

        Date date = new Date();
        todaystr = sdf.format(date);

        Log.d(TAG, "onResume: ");

        //make shared pref for live fragment //
        if (getActivity() != null)
            live_sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_live_fragment), Context.MODE_PRIVATE);
        // The store box and key are set before getAllTodayPredictedFromDB, which queries the box
        // and sends the key.
        liveScoreMatchDataBox = ObjectBox.get().boxFor(LiveScoreMatchData.class);
        myKey = Secondm.make("zima.com.enpredictionfootball");

        sharedpref = getActivity().getSharedPreferences(USER_ACCOUNT, prefMode);
        // An empty user_name makes row taps show the login dialog instead of the score dialog.
        user_id = sharedpref.getString("user_id", "");
        user_name = sharedpref.getString("user_name", "");
        // A new Handler is made on each resume; onPause has already removed callbacks from the
        // previous one.
        mHandler = new Handler();
        // The last step of resume, and it starts the whole chain: today's list, then older
        // results, then the refresh loop.
        getAllTodayPredictedFromDB();
    }

    /**
     * Clears both lists and drops the adapter so that the next resume builds them again from the
     * store.
     */
    @Override
    public void onStop() {
        super.onStop();
        isRunning = false;
        live_matchs_adapter = null;
        list_user_predict_MatchData.clear();
        all_predicted_matchs_in_db.clear();
    }

    /**
     * Runs the first refresh right away on the calling thread; later runs come from the runnable
     * reposting itself.
     */
    public void startRepeatingTask() {
        if (!isRunning) {
            mStatusChecker.run();
        }
    }


    /**
     * Removes only scheduled runs; a request already sent still calls back and updates the list.
     */
    public void stopRepeatingTask() {
        if (mHandler != null)
            mHandler.removeCallbacks(mStatusChecker);
        isRunning = false;
    }

    /**
     * One refresh step: it saves the scroll position, sends the live request and reposts itself
     * after mInterval, which is one minute.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Set before the request, so a call to startRepeatingTask during this run does not
                // start a second chain.
                isRunning = true;
                if (predict_rec != null) {
                    recyclerViewState = predict_rec.getLayoutManager().onSaveInstanceState();
                }
                Log.d("percentag", " ruunable");
                takeLiveLeaguesResultTimeFromServer();

            } catch (Exception e) {
                // A thrown exception only clears the flag; the finally block still schedules the
                // next run.
                isRunning = false;
            } finally {
                // always reschedule, even if the update throws an exception
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };


    /**
     * All stored matches with has_predict equal to 1, of every date and in store order.
     */
    public List<LiveScoreMatchData> take_all_predicts() {
        return liveScoreMatchDataBox.query().equal(LiveScoreMatchData_.has_predict, 1).build().find();
    }

    /**
     * Called after a prediction is saved; it reuses the live refresh, which rebuilds the adapter
     * from the store.
     */
    public void update_recycler_predict_ui() {
        Log.d("percentage", " update_recycler_predict_ui");
        takeLiveLeaguesResultTimeFromServer();
        Log.d("________", "-----------------------------------------------mmmmmmmypredic update ui");

    }
}
