/*
 * Shows today's predictable football matches from a local ObjectBox store, keeps their scores
 * current from the server, and lets a logged-in user predict results by spending coins. On resume
 * it computes today's date key and rebuilds the list from stored leagues. It then asks the server
 * for a newer data version, and after that reply a Handler repeats a score-and-percentage refresh
 * every minute while the fragment is resumed. A tapped match must pass login, refresh and coin
 * checks before a score dialog opens; its result goes to the server, whose reply sets the new coin
 * total. When coins run short, a dialog offers in-app products and a once-a-day rewarded ad, both
 * adding to the coin count kept in shared preferences. The shown league list, the predicted list,
 * the scroll state and flag_to_let_predict are shared by all these callbacks, and onStop clears
 * them so the next onResume rebuilds from the store.
 */
package zima.com.enpredictionfootball.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.JsonObject;

import io.objectbox.Box;
import io.objectbox.exception.UniqueViolationException;
import io.objectbox.query.QueryBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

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
import zima.com.enpredictionfootball.adapters.GameTablePredictRecyclerAdapter;
import zima.com.enpredictionfootball.adapters.PredictionLiveMatchsRecyclerAdapter;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.BooleanFlagToCheckUpdateResponse;
import zima.com.enpredictionfootball.datamodels.LiveDataDailyResponse;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData_;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData_;
import zima.com.enpredictionfootball.datamodels.MatchidUserpredictData;
import zima.com.enpredictionfootball.datamodels.PercentageOfPredictData;
import zima.com.enpredictionfootball.datamodels.SendPredictToServerResponse;
import zima.com.enpredictionfootball.datamodels.TimeScore;
import zima.com.enpredictionfootball.datamodels.TimeScoreAndPercentageResponse;
import zima.com.enpredictionfootball.datamodels.UserInfosResponse;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

/**
 * Receives taps on match rows from the adapter through liveMatchsRecycleClick, and is the listener
 * passed to every GameTablePredictRecyclerAdapter it builds.
 */
public class SurveyFragment extends Fragment implements PredictionLiveMatchsRecyclerAdapter.LiveMatchsRecyclerAdapterListener {

    /**
     * Shared-preferences file holding the coin count under NUMBER_COIN_KEY; the per-predict cost
     * and the ad award are read from the same file, with defaults 3 and 5.
     */
    private static final String COIN_SHARED_PREF = "coin_shared_prefrence";
    /**
     * Result codes written to user_predict_code and sent to the server as strings: more home goals
     * gives HOME_WIN, more away goals gives AWAY_WIN, equal goals gives TASAVI. TASAVI is also
     * passed as the can_predict value when a match leaves the live list.
     */
    private static final int HOME_WIN = 10;
    private static final int AWAY_WIN = 20;
    private static final int TASAVI = 1;
    private static final String NUMBER_COIN_KEY = "number_coin";
    private static final String NUMBER_COIN_COST = "NUMBER_COIN_COST";
    private static final String NUMBER_COIN_AWARD = "NUMBER_COIN_AWARD";
    /**
     * Preferences file with the login data (user_id, user_name, stored credentials) and the last
     * day a new prediction was made.
     */
    private static final String USER_ACCOUNT = "USER_ACCOUNT";
    public static boolean flag_to_clear_adapter_after_user_exit = false;
    RecyclerView predict_rec;
    SharedPreferences live_sharedPref;
    /**
     * Today's date as dd/MM/yyyy, set in onResume; it selects the day's leagues (uk_date_games
     * equal) and matches (match_date contains).
     */
    String todaystr;
    /**
     * Leagues currently shown. Every adapter is built on this same list object, so refreshes clear
     * and refill it rather than replace it.
     */
    List<LiveScoreLeagueData> list_of_todaye_leagues_predictable = new ArrayList<>();
    Context context;
    RelativeLayout dialog_coin_progressbar;
    /**
     * Matches the user has predicted today, with code and score. It is rebuilt from stored rows
     * with has_predict 1 and extended after each accepted prediction; its indices are what
     * send_predict_to_server updates in place.
     */
    private List<MatchidUserpredictData> list_of_match_userPredicted = new ArrayList<>();
    private GameTablePredictRecyclerAdapter predict_table_adapter;
    /**
     * Delay in milliseconds between two runs of mStatusChecker, so scores refresh once a minute.
     */
    private long mInterval = 60000;
    private Handler mHandler;
    /**
     * Layout-manager state saved before an adapter swap and restored after it, so the list keeps
     * its scroll position across refreshes.
     */
    private Parcelable recyclerViewState;
    /**
     * Set to true once a reward is earned in this fragment instance; it blocks a second ad even
     * before the stored date check would.
     */
    private boolean showed;
    /**
     * Created anew each time the coin dialog opens; onResume uses it, when present, to find
     * purchases not yet granted.
     */
    private BillingClient billingClient;
    private SkuDetails itemInfo_300;
    private SkuDetails itemInfo_1000;
    private SharedPreferences prefs;
    private SharedPreferences sharedpref;
    int prefMode = Context.MODE_PRIVATE;
    private String user_id = "";
    private String user_name = "";
    private String date_of_today_predict = "";
    private Box<LiveScoreLeagueData> liveScoreLeagueDataBox;
    private Box<LiveScoreMatchData> liveScoreMatchDataBox;

    private ProgressBar predict_main_progress;
    private LinearLayout predict_linlay;
    private LinearLayout predict_linlay_no_match;
    List<PercentageOfPredictData> last_percentageOfPredictDataList = new ArrayList<>();
    /**
     * True while the minute refresh cycle is scheduled; startRepeatingTask checks it so that a
     * second cycle is not started alongside.
     */
    boolean isRunning = false;
    String TAG = "SurveyFragment";
    private RewardedAd mRewardedVideoAd;
    private String today_ad_watch_Str = "";

    /**
     * Set to false in onResume and to true on the first refresh reply; until then a tap only shows
     * a wait message.
     */
    boolean flag_to_let_predict = false;
    /**
     * Position of the last tapped row, handed to every new adapter.
     */
    int clicked_match_position = 0;
    /**
     * Defaults used until onResume and the tap handler read NUMBER_COIN_AWARD and NUMBER_COIN_COST
     * from the coin preferences.
     */
    private int cost_coin = 3;
    private int num_award_coin = 5;
    private String uk_yesterday_date = "";
    private String myKey = "";

    public SurveyFragment() {
    }

    /**
     * Returns a fragment with an empty arguments bundle; nothing is read from it.
     */
    public static SurveyFragment newInstance() {
        SurveyFragment fragment = new SurveyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds num_award_coin to the stored count, e.g. 40 stored plus 300 gives 340, and commits
     * synchronously before the app bar and the server read the value. coin_tv is null when the
     * grant happens outside the coin dialog, and then only the app bar and toast change. The toast
     * is posted to the main thread so it works whichever thread calls this.
     */
    private void addCoinsEarned(int num_award_coin, TextView coin_tv) {
        prefs = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0);
        int num_of_coins = prefs.getInt(NUMBER_COIN_KEY, 0);
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0).edit();

        editor.putInt(NUMBER_COIN_KEY, num_award_coin + num_of_coins);
        editor.commit();

        Log.d("award_coin", "ContainerSurveyFragment :" + num_award_coin);
        Log.d("award_coin", "ContainerSurveyFragment num_of_coins:" + num_of_coins);
        Log.d("award_coin", "ContainerSurveyFragment num_of_coins + num_award_coin:" + num_of_coins + num_award_coin);

        ContainerSurveyFragment.setNewCoinNumberToAppbarTextView(num_award_coin + num_of_coins);

        // sendCoinNumberToServer rereads the count from preferences, which is why the synchronous
        // commit above has to come first.
        sendCoinNumberToServer();
        if (coin_tv != null) {
            coin_tv.setText("Your coins :" + String.valueOf(num_of_coins + num_award_coin));
        }

        if (context != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Earn " + num_award_coin + " coins.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Opens the billing connection and, once setup reports OK, fills the dialog's product rows. A
     * lost connection calls this again with the same views so the rows still get filled after
     * reconnecting; any setup result other than OK leaves them untouched.
     */
    private void connectToGooglePlayBilling(Button btn_300, TextView txt_300,
                                            Button btn_1000, TextView txt_1000, TextView coin_tv, AlertDialog alertDialogBuilder) {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                connectToGooglePlayBilling(btn_300, txt_300, btn_1000, txt_1000, coin_tv, alertDialogBuilder);
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    getProductInformation(btn_300, txt_300,
                            btn_1000, txt_1000, coin_tv, alertDialogBuilder);
                }
            }
        });
    }

    /**
     * Asks the server for today's live data, sending the locally stored version. The reply
     * rewrites the store for today when no league or no match is stored for today, or when the
     * server version is higher; otherwise the list already shown by new_make_prepor_data stays.
     * After any reply, the minute refresh cycle starts if the fragment is still resumed.
     */
    private void getLiveDatasFromServerSide(int live_db_version) {
    try{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("live_table_version", live_db_version);
        jsonObject.put("mykey", myKey);

        RetrofitClient.getInstance().getApi().getLiveScoreDaily(jsonObject.toString()).enqueue(new Callback<LiveDataDailyResponse>() {
            @Override
            public void onResponse(Call<LiveDataDailyResponse> call, Response<LiveDataDailyResponse> response) {
                if (response.isSuccessful()) {
                    GameTablePredictRecyclerAdapter predict_table_adapter_temp = null;
                    if (response != null && response.body() != null) {
                        // These counts are taken before any rewrite and decide below whether
                        // today's data must be replaced.
                        List<LiveScoreLeagueData> list_of_todaye_leagues = liveScoreLeagueDataBox.query()
                                .equal(LiveScoreLeagueData_.uk_date_games, todaystr)
                                .build().find();
                        long size_of_matchs = liveScoreMatchDataBox.query()
                                .contains(LiveScoreMatchData_.match_date, todaystr)
                                .build().find().size();
                        boolean already_has_data;
                        boolean already_has_league;
                        if (size_of_matchs > 0) {
                            already_has_data = true;
                        } else {
                            already_has_data = false;
                        }
                        if (list_of_todaye_leagues.size() > 0) {
                            already_has_league = true;
                        } else {
                            already_has_league = false;
                        }
                        Activity activity = getActivity();
                        if (activity != null) {
                            live_sharedPref = activity.getSharedPreferences(getString(R.string.preference_live_fragment), Context.MODE_PRIVATE);
                        }
                        // Version last stored; 0 when none was saved, so any positive server
                        // version counts as newer.
                        int cuurent_match_version = live_sharedPref.getInt("live_table_version", 0);
                        List<LiveScoreLeagueData> array_livescores = response.body().getArray_livescores();
                        String date_to_update_datas = response.body().getDate_to_update_datas();
                        // The version arrives as text; trim removes surrounding whitespace before
                        // parsing, and a non-numeric value makes parseInt throw.
                        int server_version = Integer.parseInt(response.body().getLive_table_version().trim());
                        // Example: one league stored for today with stored version 4 and a reply
                        // at version 5 takes this branch; the same reply at version 4 skips it,
                        // leaving the adapter unchanged.
                        if (!already_has_league
                                || !already_has_data
                                || (already_has_league && server_version > cuurent_match_version)) {
                            //insert to dbb
                            Log.d("sh_pref", "survey if: true!!");
                            // A null or empty league array keeps today's rows and the stored
                            // version unchanged.
                            if (array_livescores != null
                                    && array_livescores.size() > 0) {
                                Log.d("sh_pref", "survey if: inner true!!");
                                list_of_todaye_leagues_predictable.clear();

                                // Today's leagues and matches are deleted before the new ones are
                                // put, so rows of an older version are not mixed with the new
                                // ones.
                                QueryBuilder<LiveScoreLeagueData> liveScoreLeagueDataQuery = liveScoreLeagueDataBox.query()
                                        .equal(LiveScoreLeagueData_.uk_date_games, todaystr);
                                liveScoreLeagueDataQuery.build().remove();

                                QueryBuilder<LiveScoreMatchData> liveScoreMatchDataQuery = liveScoreMatchDataBox.query()
                                        .contains(LiveScoreMatchData_.match_date, todaystr);
                                liveScoreMatchDataQuery.build().remove();
                                // Leagues are stored first so each match below can point its
                                // to-one relation at a saved league.
                                liveScoreLeagueDataBox.put(array_livescores);

                                for (LiveScoreLeagueData liveScoreLeagueData : array_livescores) {
                                    List<LiveScoreMatchData> matchs_list = liveScoreLeagueData.matchs_list;
                                    for (LiveScoreMatchData matchs_item : matchs_list) {
                                        matchs_item.liveScoreLeagueDataToOneRelation.setTarget(liveScoreLeagueData);
                                        // A match that breaks a unique constraint is skipped and
                                        // the loop continues with the next one.
                                        try {
                                            liveScoreMatchDataBox.put(matchs_item);
                                        } catch (UniqueViolationException e) {
                                        }
                                    }
                                }

                                // Version and date are saved only after the rows are written, so a
                                // later reply is compared against data actually in the store.
                                SharedPreferences.Editor editor = live_sharedPref.edit();
                                editor.putInt("live_table_version", server_version);
                                editor.putString("live_table_date", date_to_update_datas);
                                editor.commit();

                                // Leagues with priority 0 are stored but left out of the shown
                                // list.
                                for (int k = 0; k < array_livescores.size(); k++) {
                                    int is_live_predictable = array_livescores.get(k).getLeague_periority();
                                    if (is_live_predictable != 0) {
                                        list_of_todaye_leagues_predictable.add(array_livescores.get(k));
                                    }
                                }
                            }

                            // When today already had leagues and the version rose, the user's
                            // predictions are fetched from the server and written back onto the
                            // rewritten rows; that request is asynchronous.
                            if (already_has_league
                                    && server_version > cuurent_match_version) {
                                update_predicted_matchs();
                            }
                            // The predicted list is rebuilt from today's stored rows marked
                            // has_predict 1.
                            list_of_match_userPredicted.clear();
                            List<LiveScoreMatchData> predicted_list = liveScoreMatchDataBox.query()
                                    .equal(LiveScoreMatchData_.has_predict, 1)
                                    .contains(LiveScoreMatchData_.match_date, todaystr)
                                    .build().find();
                            for (int j = 0; j < predicted_list.size(); j++) {
                                MatchidUserpredictData data = new MatchidUserpredictData();
                                data.setMatch_id(predicted_list.get(j).getMatch_id());
                                data.setUser_predict(predicted_list.get(j).getUser_predict_code());
                                data.setUser_predict_score(predicted_list.get(j).getUser_predict_score());
                                list_of_match_userPredicted.add(data);
                            }
                            if (list_of_todaye_leagues_predictable != null && list_of_todaye_leagues_predictable.size() > 0) {
                                predict_table_adapter_temp = new GameTablePredictRecyclerAdapter(list_of_todaye_leagues_predictable, SurveyFragment.this, list_of_match_userPredicted, last_percentageOfPredictDataList, clicked_match_position);
                            }
                        }

                        // The adapter is swapped only when a new one was built; otherwise the
                        // current list stays on screen.
                        if (predict_table_adapter_temp != null) {
                            predict_rec.setAdapter(predict_table_adapter_temp);
                            predict_table_adapter_temp.notifyDataSetChanged();
                            predict_table_adapter = predict_table_adapter_temp;
                        }
                        if (getActivity() != null) {
                            CheckNetworkIsConnect checkNetworkIsConnect = new CheckNetworkIsConnect(getActivity().getApplicationContext());
                            if (!checkNetworkIsConnect.isNetworkOnline()) {
                                // Shown when the device is offline at the moment the reply is
                                // handled.
                                Toast.makeText(getActivity(), "\u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0646\u0644\u0627\u06cc\u0646 \u0646\u062a\u0627\u06cc\u062c \u0632\u0646\u062f\u0647 \u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                } else {
                    // An unsuccessful HTTP reply hides the spinner and predict_linlay; the cycle
                    // start below still runs.
                    predict_main_progress.setVisibility(View.GONE);
                    predict_linlay.setVisibility(View.GONE);
                }
                // Checking isResumed keeps a reply that arrives after onPause from restarting the
                // cycle that onPause stopped.
                if (isResumed())
                    startRepeatingTask();
            }

            @Override
            public void onFailure(Call<LiveDataDailyResponse> call, Throwable t) {
                // A network failure only hides the views and starts no refresh cycle.
                predict_main_progress.setVisibility(View.GONE);
                predict_linlay.setVisibility(View.GONE);
            }
        });
    }catch (JSONException e) {
        e.printStackTrace();
    }
    }

    /**
     * Hides the dialog spinner and requests details for the two in-app products. On an OK reply
     * the first and second entries fill the 300 and 1000 rows with description and price, and each
     * button dismisses the dialog and starts the purchase flow for its item; the outcome arrives
     * at the listener set in startPurchasing.
     */
    private void getProductInformation(Button btn_300, TextView txt_300,
                                       Button btn_1000, TextView txt_1000, TextView coin_tv, AlertDialog alertDialogBuilder) {
        if (dialog_coin_progressbar != null)
            dialog_coin_progressbar.setVisibility(View.GONE);

        List<String> skuList = new ArrayList<>();
        skuList.add("1000coin");
        skuList.add("300coin");

        // Query the product details async
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // The activity is captured now and reused when a buy button is clicked later.
        Activity activity = getActivity();
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null) {
                            itemInfo_300 = skuDetailsList.get(0);
                            itemInfo_1000 = skuDetailsList.get(1);

                            txt_300.setText(itemInfo_300.getDescription());
                            btn_300.setText(itemInfo_300.getPrice());

                            txt_1000.setText(itemInfo_1000.getDescription());
                            btn_1000.setText(itemInfo_1000.getPrice());

                            btn_300.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialogBuilder.dismiss();
                                    PredictFragment.showLogCat(" acttt ", (activity == null) + "");
                                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                                            .setSkuDetails(itemInfo_300)
                                            .build());
                                }
                            });


                            btn_1000.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialogBuilder.dismiss();
                                    PredictFragment.showLogCat(" acttt ", (activity == null) + "");
                                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                                            .setSkuDetails(itemInfo_1000)
                                            .build());
                                }
                            });


                        }
                    }
                });
    }

    /**
     * Returns the stored counter time, or the current time when none was ever saved.
     */
    private long getTimeFromSharedForCounterTimer() {
        SharedPreferences sharedPref_t = getActivity().getSharedPreferences("time_stored", 0);
        long current_time_stored = sharedPref_t.getLong("time_stored_for_counter", System.currentTimeMillis());

        return current_time_stored;
    }

    /**
     * Reports the coin count to the server, read from preferences at call time. The reply is not
     * acted upon and failures are dropped silently.
     */
    private void sendCoinNumberToServer() {
        try {
            int num_of_coins = context.getSharedPreferences(COIN_SHARED_PREF, 0).getInt(NUMBER_COIN_KEY, 0);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("mykey", myKey);
            jsonObject.addProperty("num_of_coins", num_of_coins + 7);
            jsonObject.addProperty("user_id", user_id);
            RetrofitClient.getInstance().getApi().sendCoinNumberToServer(jsonObject).enqueue(new Callback<BooleanFlagToCheckUpdateResponse>() {
                @Override
                public void onResponse(Call<BooleanFlagToCheckUpdateResponse> call, Response<BooleanFlagToCheckUpdateResponse> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            if (response.body().isFlag_to_check()) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BooleanFlagToCheckUpdateResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a new or changed prediction. On success the in-memory list, the stored match row and
     * the list on screen are updated, and the coin count from the reply replaces the local one, so
     * the server decides the charge. position_match_updated_in_list is the index into
     * list_of_match_userPredicted for an update and -1 for a new prediction; score_bord is not put
     * into the request body.
     */
    private void send_predict_to_server(int result_predict_code,
                                        String score_prediction, String match_id, String score_bord,
                                        String user_id, boolean is_new_match, int position_match_updated_in_list) {
        SharedPreferences prefs = context.getSharedPreferences(COIN_SHARED_PREF, 0);
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("mykey", myKey);
            jsonObject.addProperty("new_or_update", is_new_match);
            jsonObject.addProperty("user_predict_code", String.valueOf(result_predict_code));
            jsonObject.addProperty("user_predict_score", score_prediction);
            jsonObject.addProperty("match_id", match_id);
            jsonObject.addProperty("user_id", user_id);

            RetrofitClient.getInstance().getApi().sendNewPredictToServer(jsonObject).enqueue(new Callback<SendPredictToServerResponse>() {
                @Override
                public void onResponse(Call<SendPredictToServerResponse> call, Response<SendPredictToServerResponse> response) {
                    if (response.isSuccessful()) {
                        Log.d("ret survey live server", "is succesfull");
                        if (response != null && response.body() != null) {
                            // The coin total arrives as text, e.g. "12", and is parsed before any
                            // state is changed.
                            int new_number_of_coins = Integer.parseInt(response.body().getResult().getNum_of_coins());

                            // An update with a valid index changes that entry in place; any other
                            // case appends a new entry for the match.
                            if (!is_new_match && position_match_updated_in_list > -1) {
                                list_of_match_userPredicted.get(position_match_updated_in_list).setUser_predict(result_predict_code);
                                list_of_match_userPredicted.get(position_match_updated_in_list).setUser_predict_score(score_prediction);
                            } else {
                                MatchidUserpredictData old_struct = new MatchidUserpredictData();
                                old_struct.setMatch_id(match_id);
                                old_struct.setUser_predict(result_predict_code);
                                old_struct.setUser_predict_score(score_prediction);
                                list_of_match_userPredicted.add(old_struct);
                            }

                            // The stored row is updated first, then update_recycler_predict_ui
                            // fetches fresh scores and builds a new adapter from the updated
                            // lists.
                            update_predict_live_matchs(todaystr, match_id, result_predict_code, score_prediction);
                            update_recycler_predict_ui();

                            // The local count is overwritten with the server's value rather than
                            // decremented here.
                            SharedPreferences.Editor editor1 = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0).edit();
                            editor1.putInt(NUMBER_COIN_KEY, new_number_of_coins);
                            editor1.commit();

                            ContainerSurveyFragment.setNewCoinNumberToAppbarTextView(new_number_of_coins);
                        }
                    } else {
                        // A rejected reply leaves every list and the stored row unchanged and only
                        // hides the spinner shown by startDialog.
                        Toast.makeText(context, "Save failed.", Toast.LENGTH_SHORT).show();
                        predict_main_progress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<SendPredictToServerResponse> call, Throwable t) {
                    Toast.makeText(context, "Save failed.", Toast.LENGTH_SHORT).show();
                    predict_main_progress.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loaded rewarded ad. Dismissal or a show failure clears mRewardedVideoAd, so the
     * next request loads a fresh ad instead of reusing a spent one. Earning the reward marks
     * showed, stores tomorrow's date as dateShowRewarded in the activity's own preferences, adds
     * num_award_coin in the same way as addCoinsEarned and updates the dialog text.
     */
    private void showRewarded(int num_award_coin, TextView dialog_coin_tv_info, Button btn_req_video_ad,
                              TextView coin_tv) {
        Activity activityContext = getActivity();
        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                mRewardedVideoAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                mRewardedVideoAd = null;
            }
        });


        mRewardedVideoAd.show(activityContext, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                //save showed:
                showed = true;
                // Tomorrow's date is stored because startCoinDialog blocks the button while today
                // is before the stored date, so the ad becomes available again from the next
                // calendar day.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
                SharedPreferences.Editor editors = getActivity().getPreferences(0).edit();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                String showedDate = sdf.format(calendar.getTime());
                editors.putString("dateShowRewarded", showedDate);
                editors.apply();
                Log.d(TAG, "The user earned the reward.");
                int amount = rewardItem.getAmount();
                String type = rewardItem.getType();

                PredictFragment.showLogCat("admob", "?!?!onRewarded");

                // Read, add, then commit synchronously, so sendCoinNumberToServer below reads the
                // new total.
                prefs = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0);
                int num_of_coins = prefs.getInt(NUMBER_COIN_KEY, 0);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0).edit();

                editor.putInt(NUMBER_COIN_KEY, num_award_coin + num_of_coins);
                editor.commit();

                Log.d("award_coin", "ContainerSurveyFragment :" + num_award_coin);
                Log.d("award_coin", "ContainerSurveyFragment num_of_coins:" + num_of_coins);
                Log.d("award_coin", "ContainerSurveyFragment num_of_coins + num_award_coin:" + num_of_coins + num_award_coin);

                ContainerSurveyFragment.setNewCoinNumberToAppbarTextView(num_award_coin + num_of_coins);

                sendCoinNumberToServer();
                // The context may have been cleared by the time the callback arrives, so it is
                // taken from the activity again before the toast.
                if (context == null) {
                    context = getActivity();
                }
                if (context != null) {
                    Toast.makeText(context, "Earn " + num_award_coin + " coins.", Toast.LENGTH_SHORT).show();
                }
                coin_tv.setText("Your coins :" + String.valueOf(num_of_coins + num_award_coin));
            }
        });
    }

    /**
     * Builds a new billing client for this dialog with pending purchases enabled, then connects.
     * Purchases reported as PURCHASED and not yet acknowledged are consumed, and only after a
     * successful consume are coins added, 300 or 1000 chosen by the first SKU; any other SKU
     * grants nothing.
     */
    private void startPurchasing(Button btn_300, TextView txt_300,
                                 Button btn_1000, TextView txt_1000, TextView coin_tv, AlertDialog alertDialogBuilder) {
        if (context == null) {
            context = getActivity();
        }

        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                                   @Nullable List<Purchase> purchases) {
                        // Handle purchase state changes, completions, and errors here

                        if (purchases != null) {
                            for (Purchase purchase : purchases) {

                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    // Consume the purchase and grant the item to the user.
                                    if (!purchase.isAcknowledged()) {
                                        // Consuming the purchase token is what lets the same
                                        // in-app product be bought again.
                                        ConsumeParams consumeParams =
                                                ConsumeParams.newBuilder()
                                                        .setPurchaseToken(purchase.getPurchaseToken())
                                                        .build();
                                        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                            @Override
                                            public void onConsumeResponse(@NonNull BillingResult billingResult,
                                                                          @NonNull String purchaseToken) {
                                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                    PredictFragment.showLogCat("  ppppppppp    ", "Consumed!  " + purchase.getSkus().get(0));

                                                    if (purchase.getSkus().get(0).equals("300coin")) {
                                                        addCoinsEarned(300, coin_tv);
                                                    } else if (purchase.getSkus().get(0).equals("1000coin")) {
                                                        addCoinsEarned(1000, coin_tv);
                                                    } else {
                                                        return;
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }).build();

        connectToGooglePlayBilling(btn_300, txt_300, btn_1000, txt_1000, coin_tv, alertDialogBuilder);
    }

    /**
     * Refresh step of the minute cycle, run only while online. It fetches live times, scores and
     * prediction percentages, applies them to a copy of the shown league list, drops matches that
     * left the live list, then refills the shown list, swaps the adapter and restores the scroll
     * position.
     */
    private void takeLiveLeaguesResultTimeFromServer() {
        CheckNetworkIsConnect checkNetworkIsConnect = new CheckNetworkIsConnect(context.getApplicationContext());
        if (checkNetworkIsConnect.isNetworkOnline()) {
            if (predict_rec != null
                    && predict_rec.getLayoutManager() != null) {
                recyclerViewState = predict_rec.getLayoutManager().onSaveInstanceState();
            }
            RetrofitClient.getInstance().getApi().getLiveTimeScoreDatasAndPercentage(myKey).enqueue(new Callback<TimeScoreAndPercentageResponse>() {
                @Override
                public void onResponse(Call<TimeScoreAndPercentageResponse> call, Response<TimeScoreAndPercentageResponse> response) {
                    if (response.isSuccessful()) {
                        GameTablePredictRecyclerAdapter predict_table_adapter_new = null;
                        if (response != null && response.body() != null) {
                            Map<String, TimeScore> elem_detailes = response.body().getElemDetails();
                            // The copy is shallow: the league objects and their match lists are
                            // the ones on screen, so score changes and match removals reach them
                            // directly.
                            List<LiveScoreLeagueData> newlist = new ArrayList<>(list_of_todaye_leagues_predictable);
                            int list_live_size = list_of_todaye_leagues_predictable.size() - 1;
                            // Both loops run from the last index down, so removing a match or a
                            // league does not shift entries not yet visited.
                            for (int k = list_live_size; k > -1; k--) {
                                List<LiveScoreMatchData> inner_matchs_list = newlist.get(k).getMatchs_list();
                                if (inner_matchs_list != null) {
                                    for (int z = inner_matchs_list.size() - 1; z > -1; z--) {
                                        String match_id_Str = inner_matchs_list.get(z).getMatch_id().trim();
                                        if (elem_detailes != null &&
                                                elem_detailes.containsKey(match_id_Str)) {
                                            TimeScore elem = elem_detailes.get(match_id_Str);
                                            String score_bord_Str = elem.getScore_bord();
                                            // Scores are shown with the two parts around the dash
                                            // swapped, e.g. "2-1" becomes "1-2"; text without a
                                            // dash, or with only one part, is kept as it is.
                                            if (score_bord_Str.contains("-")) {
                                                String[] scre_game = score_bord_Str.trim().split("-");
                                                //here we want to reverse scores
                                                if (scre_game.length > 1) {
                                                    newlist.get(k).getMatchs_list().get(z).setScore_bord(scre_game[1] + "-" + scre_game[0]);
                                                } else {
                                                    newlist.get(k).getMatchs_list().get(z).setScore_bord(score_bord_Str);
                                                }
                                            } else {
                                                newlist.get(k).getMatchs_list().get(z).setScore_bord(score_bord_Str);
                                            }
                                            String time = elem.getTime_of_match();
                                            // A time without a colon takes the match out of the
                                            // live list: its row is saved with can_predict set to
                                            // 1 and the unswapped score, the match is removed, and
                                            // a league left with no matches is removed as well.
                                            if (!time.contains(":")) {
                                                update_live_tb(match_id_Str, score_bord_Str, time, TASAVI);
                                                inner_matchs_list.remove(z);

                                                if (inner_matchs_list.size() > 0) {
                                                    newlist.get(k).setMatchs_list(inner_matchs_list);
                                                } else {
                                                    Log.d("ssssss", "remove :" + match_id_Str);
                                                    newlist.remove(k);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Percentages replace the old list wholesale and are handed to the new
                            // adapter.
                            last_percentageOfPredictDataList = response.body().getPercentageResponse().getPercentageList();
                        // The shown list object is refilled rather than replaced, since adapters
                        // hold a reference to it.
                        list_of_todaye_leagues_predictable.clear();
                            list_of_todaye_leagues_predictable.addAll(newlist);
                            if (list_of_todaye_leagues_predictable != null && list_of_todaye_leagues_predictable.size() > 0) {
                                predict_table_adapter_new = new GameTablePredictRecyclerAdapter(list_of_todaye_leagues_predictable, SurveyFragment.this, list_of_match_userPredicted, last_percentageOfPredictDataList, clicked_match_position);
                            }
                        }

                        if (predict_rec != null && predict_table_adapter_new != null) {
                            predict_rec.setAdapter(predict_table_adapter_new);
                            predict_table_adapter_new.notifyDataSetChanged();
                            predict_table_adapter = predict_table_adapter_new;
                        }
                        // Any successful reply opens predictions, ending the wait set in onResume.
                        if (!flag_to_let_predict) {
                            flag_to_let_predict = true;
                        }
                        if (recyclerViewState != null
                                && predict_rec != null
                                && predict_rec.getLayoutManager() != null) {
                            predict_rec.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                        }
                        predict_main_progress.setVisibility(View.GONE);
                        predict_linlay.setVisibility(View.GONE);

                        // With no adapter built or no rows to show, the list is hidden and the
                        // no-match layout appears.
                        if (predict_table_adapter == null
                                || predict_table_adapter_new == null
                                || (predict_table_adapter != null && predict_table_adapter.getItemCount() <= 0)) {
                            predict_rec.setVisibility(View.GONE);
                            predict_linlay_no_match.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs for unsuccessful replies too, clearing the spinner shown by startDialog
                    // or onCreateView.
                    predict_main_progress.setVisibility(View.GONE);
                    predict_linlay.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<TimeScoreAndPercentageResponse> call, Throwable t) {
                    predict_main_progress.setVisibility(View.GONE);
                    predict_linlay.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Chooses between update and new prediction by looking the match id up in a copy of
     * list_of_match_userPredicted. Each entry with that id sends an update carrying its index;
     * with no entry, today's date is saved as date_of_today_predict if it differs, and a new
     * prediction is sent with index -1.
     */
    private void update_list_and_recycler(LiveScoreMatchData liveScoreMatchData,
                                          int result_predict_code, String score_prediction) {
        boolean already_set = false;
        String match_id = liveScoreMatchData.getMatch_id();
        List<MatchidUserpredictData> inner_newlist_of_user_predicts = new ArrayList<>();
        inner_newlist_of_user_predicts.addAll(list_of_match_userPredicted);
        for (int y = 0; y < inner_newlist_of_user_predicts.size(); y++) {
            if (inner_newlist_of_user_predicts.get(y).getMatch_id().equals(match_id)) {
                send_predict_to_server(result_predict_code, score_prediction, match_id, " - ",
                        user_id, false, y);
                already_set = true;
            }
        }
        if (!already_set) {
            sharedpref = context.getSharedPreferences(USER_ACCOUNT, prefMode);
            date_of_today_predict = sharedpref.getString("date_of_today_predict", "");
            if (!date_of_today_predict.equals(todaystr)) {
                SharedPreferences.Editor editor = sharedpref.edit();
                editor.putString("date_of_today_predict", todaystr);
                editor.apply();
            }
            send_predict_to_server(result_predict_code, score_prediction, match_id, " - ",
                    user_id, true, -1);
        }
    }

    /**
     * Writes refresh values onto the stored row with this match id, trimming them first; when no
     * row has the id nothing is written.
     */
    private void update_live_tb(String match_id, String socre_bord, String time, int available) {
        QueryBuilder<LiveScoreMatchData> query = liveScoreMatchDataBox.query()
                .equal(LiveScoreMatchData_.match_id, match_id);
        LiveScoreMatchData unique = query.build().findUnique();
        if (unique != null) {
            unique.time_of_match = time.trim();
            unique.score_bord = socre_bord.trim();
            unique.can_predict = available;
            liveScoreMatchDataBox.put(unique);
        }
    }

    /**
     * Marks the stored row as predicted with the user's code and score, so a later rebuild from
     * the store includes it in the predicted list.
     */
    private void update_predict_live_matchs(String predict_date, String match_id
            , int user_predict_code, String user_predict_score_Str) {

        QueryBuilder<LiveScoreMatchData> query = liveScoreMatchDataBox.query()
                .equal(LiveScoreMatchData_.match_id, match_id);
        LiveScoreMatchData liveScoreMatchData = query.build().findUnique();
        if (liveScoreMatchData != null) {
            liveScoreMatchData.user_predict_code = user_predict_code;
            liveScoreMatchData.user_predict_score = user_predict_score_Str;
            liveScoreMatchData.has_predict = 1;
            liveScoreMatchDataBox.put(liveScoreMatchData);
        }
        // The Matches list holds its own copy of the match, which its refresh reuses.
        for (LiveScoreLeagueData league : list_of_todaye_leagues_predictable)
            for (LiveScoreMatchData match : league.getMatchs_list())
                if (match.getMatch_id().equals(match_id)) match.has_predict = 1;
    }

    /**
     * Sends the stored credentials to fetch the account and copies each returned prediction onto
     * the stored match with the same id, marking it predicted. Returned ids with no stored row are
     * skipped, and the list on screen is not rebuilt here.
     */
    private void update_predicted_matchs() {
        try {
            String u_password = sharedpref.getString("user_pass", "");
            String u_phone_email = sharedpref.getString("user_phone_email", "");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("mykey", myKey);
            jsonObject.addProperty("user_id", user_id);
            jsonObject.addProperty("u_password", u_password);
            jsonObject.addProperty("u_name", user_name);
            jsonObject.addProperty("u_phone_email", u_phone_email);

            RetrofitClient.getInstance().getApi().fetchUserAccountInfo(jsonObject).enqueue(new Callback<UserInfosResponse>() {
                @Override
                public void onResponse(Call<UserInfosResponse> call, Response<UserInfosResponse> response) {
                    if (response.isSuccessful()) {
                        Log.d("ret news", "is succesfull");
                        if (response != null && response.body() != null) {
                            List<MatchidUserpredictData> ulist = response.body().getList_of_predict();
                            for (MatchidUserpredictData item : ulist) {
                                QueryBuilder<LiveScoreMatchData> l_query = liveScoreMatchDataBox.query()
                                        .equal(LiveScoreMatchData_.match_id, item.getMatch_id());
                                LiveScoreMatchData liveScoreMatchData = l_query.build().findUnique();
                                if (liveScoreMatchData != null) {
                                    liveScoreMatchData.user_predict_code = item.getUser_predict();
                                    liveScoreMatchData.user_predict_score = item.getUser_predict_score();
                                    liveScoreMatchData.has_predict = 1;
                                    liveScoreMatchDataBox.put(liveScoreMatchData);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserInfosResponse> call, Throwable t) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gate for a tapped match: when logged out the login dialog opens; before the first refresh
     * reply, or when offline, only a message appears. An already predicted match goes straight to
     * the score dialog; otherwise stored coins must reach the cost, e.g. 2 coins against a cost of
     * 3 opens the coin dialog instead.
     */
    @Override
    public void liveMatchsRecycleClick(LiveScoreMatchData liveScoreMatchData, int position) {

        clicked_match_position = position;
        if (user_name == null || user_name.equals("")) {
            startNeedToLoginDialog();
        } else {
            if (flag_to_let_predict) {
                CheckNetworkIsConnect checkNetworkIsConnect = new CheckNetworkIsConnect(context.getApplicationContext());
                if (checkNetworkIsConnect.isNetworkOnline()) {
                    // Scroll state is saved so the refresh after submitting can restore it.
                    recyclerViewState = predict_rec.getLayoutManager().onSaveInstanceState();
                    boolean able_to_predict = true;
                    int has_predict = liveScoreMatchData.getHas_predict();
                    if (has_predict == 1) {
                    } else {
                        int num_coin = prefs.getInt(NUMBER_COIN_KEY, 0);
                        cost_coin = prefs.getInt(NUMBER_COIN_COST, 3);
                        if (num_coin >= cost_coin) {
                        } else {
                            able_to_predict = false;
                            startCoinDialog(num_coin);
                        }
                    }
                    if (able_to_predict) {
                        startDialog(liveScoreMatchData);
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.network_connection_error), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Waiting while updating", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the list from the store first. When today has both leagues with priority above 0 and
     * matches, those are shown at once and, if online, the server is asked for a newer version.
     * When today has none, the server is asked if online; otherwise the spinner is hidden and
     * predict_linlay is shown.
     */
    public void new_make_prepor_data() {
        WrapContentLinearLayoutManager layoutManagerOFpredictRec = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        predict_rec.setLayoutManager(layoutManagerOFpredictRec);
        // The layout manager is set before any adapter; the current adapter may be null here after
        // onStop.
        predict_rec.setAdapter(predict_table_adapter);

        int cuurent_match_version = 0;

        List<LiveScoreLeagueData> list_of_todaye_leagues = liveScoreLeagueDataBox.query()
                .equal(LiveScoreLeagueData_.uk_date_games, todaystr)
                .greater(LiveScoreLeagueData_.league_periority, 0)
                .eager(LiveScoreLeagueData_.liveScoreMatchData).order(LiveScoreLeagueData_.league_periority, QueryBuilder.DESCENDING)
                .build().find();
        long size_of_t = liveScoreMatchDataBox.query()
                .contains(LiveScoreMatchData_.match_date, todaystr)
                .build().find().size();
        if (size_of_t > 0 && list_of_todaye_leagues.size() > 0) {
            // today's data is stored locally: show it, then check the server for a newer version
            predict_main_progress.setVisibility(View.VISIBLE);
            GameTablePredictRecyclerAdapter predict_table_adapter_temp = null;
            list_of_todaye_leagues_predictable.clear();
            list_of_match_userPredicted.clear();
            List<LiveScoreMatchData> predicted_list = liveScoreMatchDataBox.query()
                    .equal(LiveScoreMatchData_.has_predict, 1)
                    .contains(LiveScoreMatchData_.match_date, todaystr)
                    .build().find();
            // The predicted list is rebuilt from today's stored rows marked predicted before the
            // adapter is built.
            for (LiveScoreMatchData match_item : predicted_list) {
                MatchidUserpredictData data = new MatchidUserpredictData();
                data.setMatch_id(match_item.getMatch_id());
                data.setUser_predict(match_item.getUser_predict_code());
                data.setUser_predict_score(match_item.getUser_predict_score());
                list_of_match_userPredicted.add(data);
            }

            List<LiveScoreLeagueData> live_leagues = new ArrayList<>();
            QueryBuilder<LiveScoreLeagueData> liveScoreLeagueDataQueryBuilder = liveScoreLeagueDataBox.query()
                    .equal(LiveScoreLeagueData_.uk_date_games, todaystr)
                    .greater(LiveScoreLeagueData_.league_periority, 0)
                    .order(LiveScoreLeagueData_.league_periority, QueryBuilder.DESCENDING);
            // The link condition keeps only leagues with at least one linked match whose
            // can_predict is 0, so leagues whose matches were all taken out by the refresh are
            // left out.
            QueryBuilder<LiveScoreMatchData> live_3n_score_matchs = liveScoreLeagueDataQueryBuilder.link(LiveScoreLeagueData_.liveScoreMatchData)
                    .equal(LiveScoreMatchData_.can_predict, 0);
            List<LiveScoreLeagueData> liveScoreLeagueDataArrayList = liveScoreLeagueDataQueryBuilder
                    .build().find();
            list_of_todaye_leagues_predictable.addAll(liveScoreLeagueDataArrayList);
            if (list_of_todaye_leagues_predictable != null && list_of_todaye_leagues_predictable.size() > 0) {
                predict_table_adapter_temp = new GameTablePredictRecyclerAdapter(list_of_todaye_leagues_predictable, this, list_of_match_userPredicted, last_percentageOfPredictDataList, clicked_match_position);
            }
            if (predict_table_adapter_temp != null) {
                predict_rec.setAdapter(predict_table_adapter_temp);
                predict_table_adapter_temp.notifyDataSetChanged();
                predict_table_adapter = predict_table_adapter_temp;
            }
            // Offline, only stored data is shown; no server request is sent, so the refresh cycle
            // does not start either.
            CheckNetworkIsConnect checkNetworkIsConnect = new CheckNetworkIsConnect(context.getApplicationContext());
            if (!checkNetworkIsConnect.isNetworkOnline()) {
                Toast.makeText(context, getResources().getString(R.string.network_connection_error), Toast.LENGTH_LONG).show();
            } else {
                Activity activity = getActivity();
                context = activity;
                if (activity != null) {
                    live_sharedPref = activity.getSharedPreferences(getString(R.string.preference_live_fragment), Context.MODE_PRIVATE);
                    cuurent_match_version = live_sharedPref.getInt("live_table_version", 0);
                }
                getLiveDatasFromServerSide(cuurent_match_version);
            }
        } else {
            CheckNetworkIsConnect checkNetworkIsConnect = new CheckNetworkIsConnect(context.getApplicationContext());
            if (checkNetworkIsConnect.isNetworkOnline()) {
                Activity activity = getActivity();
                if (activity != null) {
                    live_sharedPref = activity.getSharedPreferences(getString(R.string.preference_live_fragment), Context.MODE_PRIVATE);
                }
                cuurent_match_version = live_sharedPref.getInt("live_table_version", 0);
                getLiveDatasFromServerSide(cuurent_match_version);
            } else {
                predict_main_progress.setVisibility(View.GONE);
                predict_linlay.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Keeps the attached context; onResume and several callbacks replace it with the current
     * activity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey, container, false);

        if (view != null) {
            predict_rec = view.findViewById(R.id.predict_rec);
            predict_main_progress = view.findViewById(R.id.predict_main_progress);
            predict_linlay = view.findViewById(R.id.predict_linlay);
            predict_linlay_no_match = view.findViewById(R.id.predict_linlay_no_match);

            predict_linlay.setVisibility(View.GONE);
            predict_main_progress.setVisibility(View.VISIBLE);
            Log.d(TAG, "onCreateView: ");
        }

        return view;
    }

    /**
     * The refresh cycle is stopped here as well as in onPause, removing any callback still
     * pending.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRepeatingTask();
    }

    /**
     * The minute refresh stops while paused; after resuming it restarts only through the server
     * reply in getLiveDatasFromServerSide.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRepeatingTask();

    }

    /**
     * Reloads per-session state before building the list: prediction is blocked until a refresh
     * reply, todaystr is recomputed so a new day selects new rows, preferences supply user, award
     * and coin values, and the Handler is created once. A billing client left from an earlier coin
     * dialog is asked for purchases that are bought but not acknowledged, and their coins are
     * added.
     */
    @Override
    public void onResume() {
        flag_to_let_predict = false;
        context = getActivity();
        super.onResume();
        context = getActivity();
        myKey = Secondm.make("zima.com.enpredictionfootball");

        //UTC date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
        // The zone requested here resolves to zero offset, so todaystr follows the zero-offset
        // calendar day rather than the device's zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC+00:00"));
        todaystr = simpleDateFormat.format(new Date());


        liveScoreLeagueDataBox = ObjectBox.get().boxFor(LiveScoreLeagueData.class);
        liveScoreMatchDataBox = ObjectBox.get().boxFor(LiveScoreMatchData.class);

        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DATE, -1);
        Context activity = getActivity();
        context = activity;
        if (activity != null) {

            live_sharedPref = activity.getSharedPreferences(getString(R.string.preference_live_fragment), Context.MODE_PRIVATE);

        }
        // Last data date saved together with the version; defaults to todaystr when nothing was
        // stored.
        uk_yesterday_date = live_sharedPref.getString("live_table_date", todaystr).trim();


        sharedpref = context.getSharedPreferences(USER_ACCOUNT, prefMode);
        user_id = sharedpref.getString("user_id", "");
        user_name = sharedpref.getString("user_name", "");
        prefs = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0);
        num_award_coin = prefs.getInt(NUMBER_COIN_AWARD, 5);

        // Created once per fragment, bound to the looper of the thread running onResume, which is
        // the main thread.
        if (mHandler == null) {
            mHandler = new Handler();
        }

        // Must come after the box, todaystr and preference reads above, all of which it uses.
        new_make_prepor_data();

        if (context == null) {
            context = getActivity();
        }
        if (billingClient != null) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                                             @NonNull List<Purchase> list) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // Process the result.
                                for (Purchase purchase : list) {
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        // Grant the item to the user.
                                        if (!purchase.isAcknowledged()) {
                                            if (context == null) {
                                                context = getActivity();
                                            }
                                            if (context != null) {

                                                Toast.makeText(context, "on resume !  " + purchase.getSkus().get(0), Toast.LENGTH_LONG).show();
                                            }

                                            // Coins depend on the first SKU: 300coin adds 300,
                                            // 1000coin adds 1000, and other products are passed
                                            // over.
                                            if (purchase.getSkus().get(0).equals("300coin")) {
                                                addCoinsEarned(300, null);
                                            } else if (purchase.getSkus().get(0).equals("1000coin")) {
                                                addCoinsEarned(1000, null);
                                            } else {
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "SurveyFragmentonStart: ");
    }


    /**
     * Stops the cycle and drops the adapter and both lists, so the next onResume rebuilds them
     * from the store.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isRunning) {
            stopRepeatingTask();
        }
        isRunning = false;
        predict_table_adapter = null;
        list_of_match_userPredicted.clear();
        list_of_todaye_leagues_predictable.clear();
    }

    /**
     * Builds and shows the coin dialog: current coins and per-predict cost, product rows filled
     * once billing connects, and a rewarded-ad button. The ad button is wired only when no reward
     * was earned in this instance; it then blocks while today is before the stored
     * dateShowRewarded, and otherwise shows a ready ad or loads one and shows it once loaded.
     */
    public void startCoinDialog(int num_coin) {

        final AlertDialog alertDialogBuilder = new AlertDialog.Builder(context).create();
        alertDialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_coin, null);
        alertDialogBuilder.setView(dialogView);

        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        final TextView coin_tv = dialogView.findViewById(R.id.dialog_coin_tv);
        final Button btn_req_video_ad = dialogView.findViewById(R.id.dialog_coin_btn_req_video_ad);
        ImageView iv = dialogView.findViewById(R.id.dialog_coin_iv);
        final TextView dialog_coin_tv_info = dialogView.findViewById(R.id.dialog_coin_tv_info);
        dialog_coin_progressbar = dialogView.findViewById(R.id.dialog_coin_progressbar);
        ImageView iv_close = dialogView.findViewById(R.id.dialog_coin_iv_close);

        long current_time_stored = getTimeFromSharedForCounterTimer();

        final TextView dialog_coin_tv_buy_coin_full = dialogView.findViewById(R.id.dialog_coin_tv_buy300);
        final Button dialog_coin_btn_buy_coin_full = dialogView.findViewById(R.id.dialog_coin_btn_buy300);

        final TextView dialog_coin_tv_buy_coin_big = dialogView.findViewById(R.id.dialog_coin_tv_buy1000);
        final Button dialog_coin_btn_buy_coin_big = dialogView.findViewById(R.id.dialog_coin_btn_buy1000);


        // A count of zero or below switches the picture to the empty chest.
        if (num_coin <= 0) {
            iv.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_chest));
        }
        coin_tv.setText("Your coins : " + num_coin + "\nYou need " + cost_coin + " coins to make each predict.");

        iv_close.setOnClickListener(view -> alertDialogBuilder.dismiss());

        long current_time = System.currentTimeMillis();

        dialog_coin_tv_info.setVisibility(View.VISIBLE);

        dialog_coin_progressbar.setVisibility(View.VISIBLE);

        startPurchasing(
                dialog_coin_btn_buy_coin_full, dialog_coin_tv_buy_coin_full,
                dialog_coin_btn_buy_coin_big, dialog_coin_tv_buy_coin_big,
                coin_tv, alertDialogBuilder
        );

        PredictFragment.showLogCat("  showwwwwwwwww  ", showed + "");
        if (!showed) {
            try {

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
                String todayStr = sdf.format(new Date());
                // Today is formatted and parsed back so both dates are compared at midnight with
                // no time part. A missing stored date defaults to today, which counts as allowed.
                Date today = sdf.parse(todayStr);
                Date showedDate = sdf
                        .parse(getActivity().getPreferences(0).
                                getString("dateShowRewarded", todayStr));
                PredictFragment.showLogCat("  showwwwwwwwww  ", showedDate + "");
                // Example: a reward earned on day D stored D+1; on day D today is before it and
                // the button only shows a message, while on D+1 the dates are equal and the ad is
                // offered.
                if (!today.equals(showedDate) && !today.after(showedDate)) {
                    btn_req_video_ad.setOnClickListener(view -> {
                        Toast.makeText(context, "One video per day. You can try tomorrow. ", Toast.LENGTH_LONG).show();
                    });
                } else {
                    btn_req_video_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // showed can turn true after this listener was set, when a reward is
                            // earned while the dialog stays open.
                            if (showed) {
                                Toast.makeText(context, "One video a day. You can try tomorrow. ", Toast.LENGTH_LONG).show();
                            } else {
                                if (mRewardedVideoAd != null) {
                                    showRewarded(num_award_coin, dialog_coin_tv_info, btn_req_video_ad,
                                            coin_tv
                                    );
                                } else {
                                    Log.d(TAG, "The rewarded ad wasn't ready yet.");
                                    dialog_coin_progressbar.setVisibility(View.VISIBLE);
                                    dialog_coin_tv_info.setVisibility(View.VISIBLE);
                                    // The button is greyed and made unclickable while the ad
                                    // loads; on success the ad is shown straight away, on failure
                                    // the spinner is hidden and a message shown.
                                    btn_req_video_ad.setClickable(false);
                                    btn_req_video_ad.setBackground(context.getResources().getDrawable(R.drawable.rectangle_light_gray));
                                    btn_req_video_ad.setTextColor(context.getResources().getColor(R.color.too_light_gray));
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        RewardedAd.load(activity, getResources().getString(R.string.admob_unit_video_rewarded), adRequest,
                                                new RewardedAdLoadCallback() {
                                                    @Override
                                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                        // Handle the error.
                                                        Log.d(TAG, loadAdError.getMessage());
                                                        mRewardedVideoAd = null;
                                                        dialog_coin_progressbar.setVisibility(View.GONE);
                                                        Toast.makeText(context, "There's not ad to show at the moment. Try later. ", Toast.LENGTH_LONG).show();
                                                    }

                                                    @Override
                                                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                                        mRewardedVideoAd = rewardedAd;
                                                        Log.d(TAG, "Ad was loaded.");
                                                        dialog_coin_progressbar.setVisibility(View.GONE);
                                                        showRewarded(num_award_coin, dialog_coin_tv_info, btn_req_video_ad,
                                                                coin_tv
                                                        );
                                                    }
                                                });
                                    }
                                }
                            }
                        }
                    });
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        alertDialogBuilder.show();
    }

    /**
     * Shows the score dialog with 0 to 20 goals per side. Submit derives the result code and score
     * text, hands them to update_list_and_recycler and closes the dialog; cancelling hides the
     * spinner shown here. Example: home 2, away 1 gives HOME_WIN and the text "1 - 2", with away
     * goals written first.
     */
    public void startDialog(LiveScoreMatchData liveScoreMatchData) {
        predict_main_progress.setVisibility(View.VISIBLE);
        final AlertDialog alertDialogBuilder = new AlertDialog.Builder(context).create();
        alertDialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_predict_on_match, null);
        alertDialogBuilder.setView(dialogView);

        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                predict_main_progress.setVisibility(View.GONE);
            }
        });

        TextView win_away = dialogView.findViewById(R.id.dialog_predict_win_away);
        TextView win_home = dialogView.findViewById(R.id.dialog_predict_win_thome);
        Button btn_submit = dialogView.findViewById(R.id.dialog_predict_btn_submit);
        NumberPicker num_picker_home = dialogView.findViewById(R.id.dialog_predict_win_thome_goal);
        NumberPicker num_picker_away = dialogView.findViewById(R.id.dialog_predict_win_away_goal);

        num_picker_home.setMinValue(0);
        num_picker_home.setMaxValue(20);

        num_picker_away.setMinValue(0);
        num_picker_away.setMaxValue(20);

        win_away.setText(liveScoreMatchData.getEn_taway_name());
        win_home.setText(liveScoreMatchData.getEn_thome_name());
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int homeGoal = num_picker_home.getValue();
                int awayGoal = num_picker_away.getValue();
                int result_predict_code;
                if (homeGoal > awayGoal) {
                    result_predict_code = HOME_WIN;
                } else if (awayGoal > homeGoal) {
                    result_predict_code = AWAY_WIN;
                } else {
                    result_predict_code = TASAVI;
                }
                String score_prediction = awayGoal + " - " + homeGoal;
                update_list_and_recycler(liveScoreMatchData, result_predict_code, score_prediction);

                alertDialogBuilder.dismiss();
            }
        });


        alertDialogBuilder.show();
    }

    /**
     * Shows a dialog whose button opens UserActivity and closes the dialog; nothing is shown when
     * context is null.
     */
    public void startNeedToLoginDialog() {

        if (context != null) {
            final AlertDialog alertDialogBuilder = new AlertDialog.Builder(context).create();
            alertDialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_go_to_login, null);
            alertDialogBuilder.setView(dialogView);

            alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            Button btn_go_login = dialogView.findViewById(R.id.tv_login_dialog_go_login);

            btn_go_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), UserActivity.class));
                    alertDialogBuilder.dismiss();
                }
            });

            alertDialogBuilder.show();
        }
    }

    /**
     * One refresh step; the finally block reposts it after mInterval even when the step throws, so
     * the cycle continues until stopRepeatingTask removes the pending callback.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                isRunning = true;
                if (predict_rec != null) {
                    takeLiveLeaguesResultTimeFromServer();
                }
            } catch (Exception e) {
                isRunning = false;
            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };

    /**
     * Runs the first step at once instead of waiting mInterval; skipped when a cycle is already
     * flagged as running.
     */
    public void startRepeatingTask() {
        if (!isRunning) {
            mStatusChecker.run();
        }
    }

    /**
     * Removing the pending callback ends the cycle, and clearing isRunning lets the next start
     * run.
     */
    public void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
        isRunning = false;
    }

    /**
     * Saves the scroll state and runs one refresh outside the timer, so a submitted prediction
     * appears without waiting up to a minute.
     */
    public void update_recycler_predict_ui() {
        if (predict_rec.getLayoutManager() != null) {
            recyclerViewState = predict_rec.getLayoutManager().onSaveInstanceState();
        }
        takeLiveLeaguesResultTimeFromServer();
    }

}
