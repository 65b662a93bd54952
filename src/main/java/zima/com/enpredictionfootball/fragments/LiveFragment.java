/*
 * Shows today's live football table and keeps it refreshed. On resume it loads today's leagues and
 * matches from ObjectBox, drops leagues whose league_img matches a stored CountriesCustomData
 * entry, and asks the server for the live table with a version number. A reply replaces today's
 * stored rows when the store has no rows for today or the server's version is newer. After any
 * HTTP reply, a repeating task refreshes times and scores every 20 seconds and match events are
 * fetched. Each refresh builds a new LiveTableRecyclerAdapter from the shared league list,
 * events_map, expand state and native ad, keeping the scroll position; onPause stops the repeating
 * task.
 */
package zima.com.enpredictionfootball.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.JsonObject;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import io.objectbox.Box;
import io.objectbox.exception.UniqueViolationException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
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
import zima.com.enpredictionfootball.activities.ContactUsActivity;
import zima.com.enpredictionfootball.activities.CustomizeCountryActivity;
import zima.com.enpredictionfootball.activities.GuidActivity;
import zima.com.enpredictionfootball.activities.PrivacyPolicyActivity;
import zima.com.enpredictionfootball.activities.StartActivity;
import zima.com.enpredictionfootball.activities.UserActivity;
import zima.com.enpredictionfootball.adapters.LiveExpandableRecyclerAdapter;
import zima.com.enpredictionfootball.adapters.LiveTableRecyclerAdapter;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.CountriesCustomData;
import zima.com.enpredictionfootball.datamodels.EventsResponse;
import zima.com.enpredictionfootball.datamodels.LiveDataDailyResponse;
import zima.com.enpredictionfootball.datamodels.LiveEventData;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData_;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData_;
import zima.com.enpredictionfootball.datamodels.MatchidUserpredictData;
import zima.com.enpredictionfootball.datamodels.ObjectOfLiveEventData;
import zima.com.enpredictionfootball.datamodels.TimeScore;
import zima.com.enpredictionfootball.datamodels.TimeScoreResponse;
import zima.com.enpredictionfootball.datamodels.UserInfosResponse;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

/**
 * The adapter reports expand changes through the listener method, so the fragment can hand the
 * same expand state to every adapter it rebuilds.
 */
public class LiveFragment extends Fragment implements LiveExpandableRecyclerAdapter.LiveExpandableRecyclerAdapterListener {

    RecyclerView live_rec;
    private ProgressBar live_main_progress;
    private final static String USER_ACCOUNT = "USER_ACCOUNT";
    private LinearLayout live_linlay;
    private ImageView iv_user_appbar;
    private String user_id = "";
    private String user_name = "";
    /**
     * Set on each resume from Secondm.make and sent with the live table, time-score and account
     * requests.
     */
    private String myKey;

    private JSONObject jsonObject_all_live_events, jsonObject_live_time_score;
    private SharedPreferences sharedpref;
    /**
     * The leagues currently shown. The stored-data load, the server reply and each score refresh
     * all read or rewrite this one list, and each new adapter is built from it.
     */
    List<LiveScoreLeagueData> last_leagueslives_received = new ArrayList<>();
    Context context;

    private Handler mHandler;
    private long mInterval = 20000; // 20 seconds between live score refreshes
    /**
     * Layout manager state saved before an adapter is replaced and restored afterwards, so the
     * list keeps its scroll position.
     */
    private Parcelable recyclerViewState;

    ImageView live_share_appbar, live_about_appbar, live_contact_appbar,
            live_privacy_appbar, live_buy_appbar;
    private ImageView live_iv_cust_appbar;
    SharedPreferences live_sharedPref;
    TextView live_about_tv_appbar;

    private LiveTableRecyclerAdapter live_table_adapter;
    private ExpandableGroup last_gruop;
    /**
     * Passed unchanged into each new adapter; updated only by the adapter callback.
     */
    private int pos_of_last_expand;
    /**
     * Names of expanded match rows, handed to each new adapter; cleared when a newer server table
     * is stored.
     */
    private List<String> expended_matchs_names = new ArrayList<>();
    private ImageView iv_more_appbar;
    /**
     * Preference file where the date of the last server table stored is written under
     * "lives_last_date".
     */
    private String LIVE_PREFS_NAME = "LIVE_PREFS_DATE";
    private Box<LiveScoreLeagueData> liveScoreLeagueDataBox;
    private Box<LiveScoreMatchData> liveScoreMatchDataBox;

    List<LiveEventData> liveEventData = new ArrayList<>();

    /**
     * Today's date as dd/MM/yyyy in UTC. League rows are selected by an exact match on
     * uk_date_games, and match rows by match_date containing it.
     */
    String date;
    int prefMode = Context.MODE_PRIVATE;
    NativeAd nativeAd;
    SharedPreferences preferences;
    private String PREMIUMPREF = "premium_prefrences";
    private String uk_yesterday_date = "";
    /**
     * Guards startRepeatingTask so that a second chain of posted runs is not started while one is
     * active.
     */
    private boolean itsRunning = false;
    /**
     * Events per match from the events endpoint; replaced whole on each successful reply and
     * passed to every later adapter.
     */
    Map<String, List<ObjectOfLiveEventData>> events_map = new HashMap<>();
    FrameLayout live_event_progress;

    private static final String SHP_KEY = "shared_pref_purchase";
    private static final String FIRST_USE = "USER_ACCOUNT";

    private Box<CountriesCustomData> countriesCustomDataBox;
    /**
     * Leagues the user has excluded; a league is hidden when its league_img equals one of these
     * entries' league_img.
     */
    List<CountriesCustomData> excludedLeaguesList = new ArrayList<>();
    List<String > excludedNameStrList = new ArrayList<>();

    /**
     * Each run saves the scroll state, marks the chain as running, starts an asynchronous
     * time-score request and then posts itself again after mInterval. One call therefore starts a
     * chain that lasts until stopRepeatingTask removes the pending post.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if (live_rec != null)
                    recyclerViewState = live_rec.getLayoutManager().onSaveInstanceState();

                /* mark the repeating task as running */
                itsRunning = true;
                // Only starts the request; the reply is handled later on the callback, so the
                // catch sees only errors raised while sending it.
                takeLiveLeaguesResultTimeFromServer();

            } catch (Exception e) {
                /* on error, mark the repeating task as not running */
                itsRunning = false;

            } finally {
                // always schedule the next run, even if
                // the update method throws an exception
                if (mHandler != null)
                    mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };

    /**
     * Binds the app-bar icons. It runs from onCreateView and again on every resume;
     * setOnClickListener replaces the earlier listener, so repeated calls leave one handler per
     * icon.
     */
    private void click_top_icons() {


        iv_user_appbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, UserActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            }
        });

        live_about_appbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, GuidActivity.class));
            }
        });

        live_share_appbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData();
            }
        });

        live_contact_appbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ContactUsActivity.class));
            }
        });

        live_privacy_appbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PrivacyPolicyActivity.class));
            }
        });

        live_iv_cust_appbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the list and dropping the adapter makes the next onResume skip the
                // "adapter already filled" path and reload today's leagues from the store,
                // applying any exclusions changed in the customize screen.
                last_leagueslives_received.clear();
                live_table_adapter = null;
                startActivity(new Intent(context, CustomizeCountryActivity.class));
            }
        });


    }

    /**
     * Posts the local table version and key as a JSON string. Retrofit runs the callbacks on the
     * main thread, so they may touch views and fragment fields directly.
     */
    private void getLiveDatasFromServerSide(int live_table_version) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("live_table_version", live_table_version);
            jsonObject.put("mykey", myKey);

            // The request is asynchronous, so this method returns before any table data is stored
            // or shown.
            RetrofitClient.getInstance().getApi().getLiveScoreDaily(jsonObject.toString())
                    .enqueue(new Callback<LiveDataDailyResponse>() {

                        @Override
                        public void onFailure(Call<LiveDataDailyResponse> call, Throwable e) {

                            Log.d("retrofit_onFailure ", "live  : " + e);
                            live_main_progress.setVisibility(View.GONE);
                            live_linlay.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(Call<LiveDataDailyResponse> call, final Response<LiveDataDailyResponse> response) {


                            if (response.isSuccessful()) {

                                PredictFragment.showLogCat(" ex==> ret  live server", "is succesfull");

                                if (response != null && response.body() != null) {


                                    // Today's stored leagues and matches are looked up again at
                                    // reply time to decide whether the reply must be written.
                                    List<LiveScoreLeagueData> has_data_list = liveScoreLeagueDataBox.query().equal(LiveScoreLeagueData_.uk_date_games, date).build().find();
                                    List<LiveScoreMatchData> has_data_match_list = liveScoreMatchDataBox.query().contains(LiveScoreMatchData_.match_date, date).build().find();

                                    boolean db_has_data_today = false;
                                    boolean db_has_data_match_today = false;
                                    if (has_data_list.size() > 0) db_has_data_today = true;
                                    if (has_data_match_list.size() > 0) db_has_data_match_today = true;

                                    PredictFragment.showLogCat("ex =>>> sh_pref", "live db_has_data_today:" + has_data_list.size());
                                    Context activity = getActivity();
                                    if (activity != null) {
                                        live_sharedPref = activity.getSharedPreferences(getString(R.string.preference_live_fragment), Context.MODE_PRIVATE);

                                    }
                                    // Stored version of the last table written; it is 0 when none
                                    // has been saved yet.
                                    int local_version_live = live_sharedPref.
                                            getInt("live_table_version", 0);
                                    List<LiveScoreLeagueData> array_livescores = response.body().getArray_livescores();
                                    // The server sends the version as text; it is trimmed before
                                    // parsing.
                                    int final_version_code = Integer.parseInt(response.body().getLive_table_version().trim());

                                    // Writes the reply when the store lacks leagues or matches for
                                    // today, or when the server version is newer. For example,
                                    // with today's rows present and local version 5, a server
                                    // version of 6 writes and 5 goes to the else branch, leaving
                                    // the table untouched.
                                    if (!db_has_data_today || !db_has_data_match_today || (db_has_data_today && final_version_code > local_version_live)) {
                                        PredictFragment.showLogCat("sh_pref", "live if: true!!");


                                        // Today's old rows are deleted only when leagues for today
                                        // exist, so the new rows do not sit beside the old ones.
                                        if (db_has_data_today) {
                                            PredictFragment.showLogCat("sh_pref", "live if: inner true!!");
                                            liveScoreLeagueDataBox.query().equal(LiveScoreLeagueData_.uk_date_games, date).build().remove();
                                            liveScoreMatchDataBox.query().contains(LiveScoreMatchData_.match_date, date).build().remove();
                                        }


                                        // Leagues are stored as a batch. Each match is then linked
                                        // to its league through the to-one relation and stored on
                                        // its own.
                                        liveScoreLeagueDataBox.put(array_livescores);
                                        for (LiveScoreLeagueData leagueData : array_livescores) {
                                            for (LiveScoreMatchData liveScoreMatchData : leagueData.matchs_list) {
                                                liveScoreMatchData.liveScoreLeagueDataToOneRelation.setTarget(leagueData);
                                                try {
                                                    // ObjectBox raises UniqueViolationException when a
                                                    // unique property of this match clashes with a row
                                                    // already stored, and the loop moves on to the next
                                                    // match.
                                                    liveScoreMatchDataBox.put(liveScoreMatchData);
                                                } catch (UniqueViolationException e) {
                                                    // match already stored, skip it
                                                }
                                            }

                                        }

                                        // Only when existing rows were replaced by a newer
                                        // version, the user's predictions are fetched again and
                                        // written onto the new match rows.
                                        if (db_has_data_today && (final_version_code > local_version_live)) {


                                            Log.d("trueeeeeeeeee", "trueeeeeeeeeeeeeeeeeeeeeee ");
                                            update_predicted_matchs();
                                        }

                                        // Expand state is cleared because the rows it named belong
                                        // to the replaced table.
                                        last_leagueslives_received.clear();
                                        expended_matchs_names.clear();
                                        final SharedPreferences.Editor editor = live_sharedPref.edit();
                                        editor.putInt("live_table_version", final_version_code);
                                        editor.putString("live_table_date", response.body().getDate_to_update_datas());
                                        // commit writes synchronously, so the new version is saved
                                        // before the list and adapter are rebuilt.
                                        editor.commit();

                                        last_leagueslives_received.addAll(array_livescores);


                                        excludedLeaguesList = countriesCustomDataBox.query().build().find();
                                        // Filtering runs over a copy, so removing from the live
                                        // list does not disturb the loop. For example, with one
                                        // excluded entry whose league_img is "a", every league
                                        // with league_img "a" is removed, whatever its count.
                                        List<LiveScoreLeagueData> copyOfLiveScoreLeagueList = new ArrayList<>(last_leagueslives_received);
                                        excludedNameStrList.clear();
                                        for (int i = 0; i < excludedLeaguesList.size(); i++) {
                                            excludedNameStrList.add(excludedLeaguesList.get(i).getLeague_img());
                                            for (LiveScoreLeagueData liveScoreLeagueData : copyOfLiveScoreLeagueList) {
                                                if (liveScoreLeagueData.getLeague_img().equals(excludedLeaguesList.get(i).getLeague_img())) {
                                                    last_leagueslives_received.remove(liveScoreLeagueData);
                                                }
                                            }


                                        }



                                        // This adapter is kept in a local variable; the field
                                        // live_table_adapter is replaced by the next events or
                                        // score reply.
                                        LiveTableRecyclerAdapter adapter = new LiveTableRecyclerAdapter(last_leagueslives_received, events_map, expended_matchs_names
                                                , LiveFragment.this, pos_of_last_expand, nativeAd);
                                        live_rec.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        if(getContext()!=null){
                                            // Records the date of the table just stored, only
                                            // while the fragment is still attached to a context.
                                            SharedPreferences.Editor editor3 = getContext().getSharedPreferences(LIVE_PREFS_NAME, 0).edit();
                                            editor3.putString("lives_last_date", date);
                                            editor3.apply();
                                        }


                                    } else {
                                        PredictFragment.showLogCat(" ex==>   ", "else");
                                    }
                                }

                            } else {
                                Log.d("ret live server", "is not succesfull");
                                // An unsuccessful HTTP status hides both the progress bar and the
                                // empty-state layout.
                                live_main_progress.setVisibility(View.GONE);
                                live_linlay.setVisibility(View.GONE);

                            }
                            // This runs after any HTTP response, successful or not, but not after
                            // onFailure, so a network failure leaves refreshing and events
                            // unstarted.
                            Log.d("tekraaaa", " server response ");
                            startRepeatingTask();
                            takeEventDataFromServer();
                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every resume: it takes the activity as context, opens the account and premium
     * preference files, shows the main progress bar over a hidden empty-state layout, and binds
     * the icons again.
     */
    private void initilizing_stuf() {
        context = getActivity();
        if (context != null)
            sharedpref = context.getSharedPreferences(USER_ACCOUNT, prefMode);

        preferences = context.getSharedPreferences(PREMIUMPREF, 0);

        live_linlay.setVisibility(View.GONE);
        live_main_progress.setVisibility(View.VISIBLE);

        click_top_icons();



    }

    /**
     * Shows the events progress bar and hides it again on every outcome: a response of any status,
     * a failure, or no network.
     */
    private void takeEventDataFromServer() {

        live_event_progress.setVisibility(View.VISIBLE);

        if (new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline()) {

            RetrofitClient.getInstance().getApi().getLiveMatchsEvents()
                    .enqueue(new Callback<EventsResponse>() {
                        @Override
                        public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                            if (response.isSuccessful()) {

                                if (response != null && response.body() != null) {
                                    Log.d("events ret ", "response not null");
                                    // Stored in the field so that each later score refresh passes
                                    // the same events to its new adapter.
                                    events_map = response.body().getElemEvents();
                                    if (live_rec != null)
                                        recyclerViewState = live_rec.getLayoutManager().onSaveInstanceState();

                                    // The new adapter replaces the old one, and the saved layout
                                    // state is restored after it is attached so the scroll
                                    // position stays.
                                    live_table_adapter = new LiveTableRecyclerAdapter(last_leagueslives_received, events_map, expended_matchs_names
                                            , LiveFragment.this, pos_of_last_expand, nativeAd);
                                    Log.d("adapter f", "events ret succesfull");
                                    if (live_table_adapter != null) {
                                        live_rec.setAdapter(live_table_adapter);
                                        live_table_adapter.notifyDataSetChanged();
                                        live_rec.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                                    }

                                } else {
                                    Log.d("events ret", "is not succesfull");

                                }

                            }
                            live_event_progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<EventsResponse> call, Throwable e) {
                            Log.d("events ret ", " rofit_onFailure events : " + e);
                            live_event_progress.setVisibility(View.GONE);
                        }
                    });

        } else {
            live_event_progress.setVisibility(View.GONE);
            Log.d("net nist!!", "error---------------------------------------------");
        }


    }

    /**
     * Skips the request when offline. Otherwise the reply maps trimmed match ids to time and
     * score; each shown match found in it gets both values in memory, and started matches are also
     * written to the store.
     */
    private void takeLiveLeaguesResultTimeFromServer() {
        // refresh live times and scores from the server side

        if (!new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline()) {
        } else {


            RetrofitClient.getInstance().getApi().getLiveTimeScoreDatas(myKey)
                    .enqueue(new Callback<TimeScoreResponse>() {
                        @Override
                        public void onResponse(Call<TimeScoreResponse> call, Response<TimeScoreResponse> response) {

                            if (response.isSuccessful() && response != null && response.body() != null) {
                                Map<String, TimeScore> jsonObject_live_time_score = response.body().getElemDetails();
                                List<LiveScoreLeagueData> copyOfLiveScoreLeagueList = new ArrayList<>(last_leagueslives_received);

                                for (int i = 0; i < last_leagueslives_received.size(); i++) {
                                    List<LiveScoreMatchData> liveMatchs = last_leagueslives_received.get(i).getMatchs_list();
                                    if (liveMatchs != null)


                                        for (int j = 0; j < liveMatchs.size(); j++) {
                                            // The id is trimmed because the reply is looked up by
                                            // exact key.
                                            final String match_id = liveMatchs.get(j).getMatch_id().trim();
                                            if (jsonObject_live_time_score != null && jsonObject_live_time_score.containsKey(match_id)) {
                                                final TimeScore timeScore = jsonObject_live_time_score.get(match_id);

                                                // The score is copied to the match row without any
                                                // change to its content.
                                                String score_bord = timeScore.getScore_bord();
                                                // Kept as received: the match row swaps the sides
                                                // for display, as it does for stored scores.
                                                last_leagueslives_received.get(i).getMatchs_list().get(j).setScore_bord(score_bord);

                                                String time = timeScore.getTime_of_match();

                                                last_leagueslives_received.get(i).getMatchs_list().get(j).setTime_of_match(time);

                                                // once the match has started, store its score and time in the database too

                                                if (!time.contains(":")) {

                                                    update_live_tb(match_id, score_bord, time, 1);

                                                }
                                            }
                                        }

                                }

                                // The scroll state is saved before the adapter is swapped and
                                // restored afterwards, so every 20-second refresh keeps the user's
                                // place.
                                if (live_rec != null)
                                    recyclerViewState =Objects.requireNonNull(live_rec.getLayoutManager()).onSaveInstanceState();

                                live_table_adapter = new LiveTableRecyclerAdapter(last_leagueslives_received, events_map, expended_matchs_names
                                        , LiveFragment.this, pos_of_last_expand, nativeAd);

                                live_rec.setAdapter(live_table_adapter);
                                live_table_adapter.notifyDataSetChanged();
                                Objects.requireNonNull(live_rec.getLayoutManager()).onRestoreInstanceState(recyclerViewState);

                            }
                            // Hidden after any response, so the first refresh also ends the
                            // loading state of a table shown from the store.
                            live_main_progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<TimeScoreResponse> call, Throwable e) {
                            /* if error occurs to take score result don't show progressbar*/
                            live_main_progress.setVisibility(View.GONE);
                        }
                    });
        }

    }

    /**
     * Finds the stored match by match_id and overwrites its time, score and can_predict. When no
     * row has that id, nothing is written.
     */
    private void update_live_tb(String match_id, String score, String time, int can_pred) {


        Log.e("===>>    ", match_id);
        LiveScoreMatchData single_match = liveScoreMatchDataBox.query().equal(LiveScoreMatchData_.match_id, match_id).build().findUnique();
        if (single_match != null) {
            // Update match object
            single_match.time_of_match = time;
            single_match.score_bord = score;
            single_match.can_predict = can_pred;
            // Save match object
            liveScoreMatchDataBox.put(single_match);
        }

    }

    /**
     * Sends the account fields from the USER_ACCOUNT preferences with the key. Then, for each
     * returned prediction whose match id is stored, it copies the prediction code and score and
     * sets has_predict to 1. Predictions for matches not in the store are skipped, and a failure
     * is only logged.
     */
    private void update_predicted_matchs() {

        try {
            final String user_pass = sharedpref.getString("user_pass", "");
            final String user_phone_email = sharedpref.getString("user_phone_email", "");
            /* create json object to pass to server side */
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("mykey", myKey);
            jsonObject.addProperty("user_id", user_id);
            jsonObject.addProperty("u_password", user_pass);
            jsonObject.addProperty("u_name", user_name);
            jsonObject.addProperty("u_phone_email", user_phone_email);

            RetrofitClient.getInstance().getApi().fetchUserAccountInfo(jsonObject)
                    .enqueue(new Callback<UserInfosResponse>() {

                        @Override
                        public void onFailure(Call<UserInfosResponse> call, Throwable e) {

                            Log.d("retrofit_onFailure ", "news live  : " + e);

                        }

                        @Override
                        public void onResponse(Call<UserInfosResponse> call, final Response<UserInfosResponse> response) {
                            if (response.isSuccessful()) {
                                Log.d("ret news", "is succesfull");
                                if (response != null && response.body() != null) {
                                    List<MatchidUserpredictData> list_of_predict = response.body().getList_of_predict();
                                    for (MatchidUserpredictData matchidUserpredictData : list_of_predict) {

                                        LiveScoreMatchData user_preicted_match = liveScoreMatchDataBox.query()
                                                .equal(LiveScoreMatchData_.match_id, matchidUserpredictData.getMatch_id()).build().findUnique();
                                        if (user_preicted_match != null) {
                                            user_preicted_match.user_predict_code = matchidUserpredictData.getUser_predict();
                                            user_preicted_match.user_predict_score = matchidUserpredictData.getUser_predict_score();
                                            user_preicted_match.has_predict = 1;
                                            liveScoreMatchDataBox.put(user_preicted_match);
                                        }
                                    }

                                }

                            }

                        }
                    });
        } catch (Exception e) {
            Log.d("retrofit ", "catch news live  : " + e.toString());

            e.printStackTrace();

        }


    }

    /**
     * Keeps the expand position and the list reference passed by the adapter, so the next adapter
     * built in a refresh opens the same rows.
     */
    @Override
    public void liveExpandableMatchsRecycleClick(int pos_of_last_expand, List<String> expended_matchs_names) {

        this.pos_of_last_expand = pos_of_last_expand;
        this.expended_matchs_names = expended_matchs_names;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("test run", "LiveFragment");
    }

    /**
     * Finds every view used later and binds the icons before the first resume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        live_rec = view.findViewById(R.id.live_rec);
        live_main_progress = view.findViewById(R.id.live_main_progress);
        live_linlay = view.findViewById(R.id.live_linlay);
        live_share_appbar = view.findViewById(R.id.live_share_appbar);
        live_about_appbar = view.findViewById(R.id.live_about_appbar);
        live_contact_appbar = view.findViewById(R.id.live_contact_appbar);
        live_privacy_appbar = view.findViewById(R.id.live_privacy_appbar);
        iv_user_appbar = view.findViewById(R.id.live_iv_user_appbar);
        live_iv_cust_appbar = view.findViewById(R.id.live_iv_cust_appbar);
        live_event_progress = view.findViewById(R.id.live_event_progress);

        click_top_icons();


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Removes the pending refresh so no score request starts while the fragment is paused;
     * onResume starts the task again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRepeatingTask();
    }

    /**
     * Decides how to fill the table. An adapter that already has rows is reused and only
     * refreshing restarts. Otherwise today's stored rows are shown while a newer table is
     * requested, or, when nothing is stored, the table is requested from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        initilizing_stuf();

        // UTC with a fixed US English locale gives the same Western-digit date on every device.
        // For example, a device three hours ahead of UTC at 01:00 local time gets the previous
        // day's date.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
        sdf.setTimeZone(TimeZone.getTimeZone("UTC+00:00"));
        date = sdf.format(new Date());
        myKey = Secondm.make("zima.com.enpredictionfootball");

        liveScoreLeagueDataBox = ObjectBox.get().boxFor(LiveScoreLeagueData.class);
        liveScoreMatchDataBox = ObjectBox.get().boxFor(LiveScoreMatchData.class);
        countriesCustomDataBox = ObjectBox.get().boxFor(CountriesCustomData.class);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        Date yesterday = cal.getTime();

        Log.d("uk_todaystr", "onResume: date" + date);


        WrapContentLinearLayoutManager main_manager = new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        live_rec.setLayoutManager(main_manager);
        // This adapter may be null on the first resume or after the customize icon was tapped,
        // which leaves the list empty until one is built.
        live_rec.setAdapter(live_table_adapter);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        final Context activity = getActivity();
        if (activity != null) {
            live_sharedPref = activity.getSharedPreferences(getString(R.string.preference_live_fragment), Context.MODE_PRIVATE);
        }
        sharedpref = activity.getSharedPreferences(USER_ACCOUNT, prefMode);
        user_id = sharedpref.getString("user_id", "");
        Log.d("user_id", "user_id:" + user_id);
        user_name = sharedpref.getString("user_name", "");

        int local_version_live = live_sharedPref.
                getInt("live_table_version", 0);
        String live_table_date = live_sharedPref.getString("live_table_date", "").trim();

        // The first native ad already loaded by the hosting StartActivity is used, when there is
        // one.
        List<NativeAd> ad_loaded = ((StartActivity) getActivity()).returnAdLoaded();
        if (ad_loaded != null && ad_loaded.size() > 0) {
            nativeAd = ad_loaded.get(0);
        }

        // Returning to a fragment whose adapter still has rows skips all loading; the handler was
        // created by the earlier resume that built that adapter.
        if (live_table_adapter != null && live_table_adapter.getItemCount() > 0) {
            Log.d("tekraaaa", "if:      ");
            live_main_progress.setVisibility(View.GONE);
            startRepeatingTask();
        } else {
            // The league query loads each league's matches eagerly, so the list can be shown
            // without further queries.
            List<LiveScoreLeagueData> has_data = liveScoreLeagueDataBox.query().equal(LiveScoreLeagueData_.uk_date_games, date)
                    .eager(LiveScoreLeagueData_.liveScoreMatchData)
                    .build().find();
            List<LiveScoreMatchData> has_data_match_list = liveScoreMatchDataBox.query().contains(LiveScoreMatchData_.match_date, date).build().find();

            excludedLeaguesList = countriesCustomDataBox.query().build().find();
            // For each excluded entry, this removes the first league in the query result with the
            // same league_img and stops scanning for that entry.
            for (int i = 0; i < excludedLeaguesList.size(); i++) {
                for (int j = 0; j < has_data.size(); j++) {
                    if (has_data.get(j).getLeague_img().equals(excludedLeaguesList.get(i).getLeague_img())) {
                        has_data.remove(j);
                        break;
                    }
                }
            }


            // Stored data is used only when both leagues and matches exist for today.
            if (has_data_match_list.size() > 0 && has_data.size() > 0) {

                live_main_progress.setVisibility(View.VISIBLE);


                last_leagueslives_received.addAll(has_data);
                List<LiveScoreLeagueData> copyOfLiveScoreLeagueList = new ArrayList<>(has_data);
                excludedLeaguesList = countriesCustomDataBox.query().build().find();
                excludedNameStrList.clear();
                // A second pass on the shown list removes every league whose league_img matches
                // any excluded entry.
                for (int i = 0; i < excludedLeaguesList.size(); i++) {
                    excludedNameStrList.add(excludedLeaguesList.get(i).getLeague_img());
                    for (LiveScoreLeagueData liveScoreLeagueData : copyOfLiveScoreLeagueList) {
                        if (liveScoreLeagueData.getLeague_img().equals(excludedLeaguesList.get(i).getLeague_img())) {
                            last_leagueslives_received.remove(liveScoreLeagueData);
                        }
                    }


                }

                live_table_adapter = new LiveTableRecyclerAdapter(last_leagueslives_received, events_map, expended_matchs_names
                        , LiveFragment.this, pos_of_last_expand, nativeAd);
                live_rec.setAdapter(live_table_adapter);
                live_table_adapter.notifyDataSetChanged();

                live_linlay.setVisibility(View.GONE);
                // Offline, the stored table is shown with a toast and no request is sent, so
                // refreshing does not start on this path.
                if (!new CheckNetworkIsConnect(activity.getApplicationContext()).isNetworkOnline()) {
                    Toast.makeText(activity, getResources().getString(R.string.network_connection_error), Toast.LENGTH_LONG).show();
                    live_main_progress.setVisibility(View.GONE);
                } else {
                    /* refresh the locally stored live table from the server */
                    getLiveDatasFromServerSide(local_version_live);
                }

            } else {

                if (!new CheckNetworkIsConnect(activity.getApplicationContext()).isNetworkOnline()) {
                    live_main_progress.setVisibility(View.GONE);
                    live_linlay.setVisibility(View.VISIBLE);

                } else {
                    /* nothing stored for today, load the live table from the server */
                    getLiveDatasFromServerSide(local_version_live - 1);
                }

            }
        }

        // Created after the request is sent; the reply arrives later on the main thread, so the
        // handler exists before the callback starts the repeating task.
        if (mHandler == null)
            mHandler = new Handler();

    }

    /**
     * Opens a chooser to share plain text with a store link built from the app's package name.
     */
    public void shareData() {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        startActivity(Intent.createChooser(i, "Introduce to your friend ... "));
    }

    /**
     * Runs the first refresh at once when no chain is active; that run then posts the later ones.
     */
    void startRepeatingTask() {

        Log.d("tekrar", "startRepeatingTask: ");
        if (!itsRunning)
            mStatusChecker.run();
    }

    /**
     * Clears the flag and removes the pending post. A request already sent still updates the table
     * when its reply arrives, but no further run is queued.
     */
    public void stopRepeatingTask() {

        if (mHandler != null) {
            if (itsRunning) {
                Log.d("tekrar", "stopRepeatingTask: ");

                itsRunning = false;
                mHandler.removeCallbacks(mStatusChecker);
            }

        }


    }

    /**
     * Picks the ad by list size: one ad uses index 0, two use index 1, and three or more use index
     * 2. For size 2, the first test sets index 1 and neither later test changes it. An existing
     * adapter is told at once; otherwise the next adapter built receives the chosen ad.
     */
    public void updateFragmentToShowAd(List<NativeAd> adLoaded) {

        if (adLoaded != null && adLoaded.size() > 0) {

            if (adLoaded.size() > 1) {
                nativeAd = adLoaded.get(1);
            }
            if (adLoaded.size() > 2) {
                nativeAd = adLoaded.get(2);

            } else if (adLoaded.size() == 1) {
                nativeAd = adLoaded.get(0);

            }

            if (live_table_adapter != null) {

                /* notify all items to update ad*/
                live_table_adapter.updateRecyclerToShowAd(nativeAd);

            }

        }


    }
}
