package zima.com.enpredictionfootball.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.exception.UniqueViolationException;
import io.objectbox.query.Query;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.EU_Consent;
import zima.com.enpredictionfootball.EndlessRecyclerViewScrollListener;
import zima.com.enpredictionfootball.G;
import zima.com.enpredictionfootball.ObjectBox;
import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.WrapContentLinearLayoutManager;
import zima.com.enpredictionfootball.activities.ContactUsActivity;
import zima.com.enpredictionfootball.activities.CustomizeActivity;
import zima.com.enpredictionfootball.activities.DetailActivity;
import zima.com.enpredictionfootball.activities.PrivacyPolicyActivity;
import zima.com.enpredictionfootball.activities.StartActivity;
import zima.com.enpredictionfootball.activities.WholeLeagueTableActivity;
import zima.com.enpredictionfootball.adapters.LiveEventForPredictRecyclerAdapter;
import zima.com.enpredictionfootball.adapters.MainOuterRecycleAdapter;
import zima.com.enpredictionfootball.adapters.MainTableRecycleAdapter;
import zima.com.enpredictionfootball.adapters.TopMainListRecyclerAdapter;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.EventsResponse;
import zima.com.enpredictionfootball.datamodels.LeaguesCustomData;
import zima.com.enpredictionfootball.datamodels.LiveEventData;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.datamodels.MainTableResponse;
import zima.com.enpredictionfootball.datamodels.OuterListData;
import zima.com.enpredictionfootball.datamodels.TopListData;
import zima.com.enpredictionfootball.datamodels.TopListData_;
import zima.com.enpredictionfootball.datamodels.TopListResponse;

/**
 * The three interfaces route events back here: tab taps reach topListOnClick, table rows reach
 * mainTableClick and mainTableLiveClick, and StartActivity's back-press hook reaches
 * onBackPressed.
 */
public class PredictFragment extends Fragment implements TopMainListRecyclerAdapter.TopMainListRecyclerListener,
        MainTableRecycleAdapter.MainTableRecycleAdapterListener, StartActivity.IOnBackPressed {

    /**
     * Page size for the grouped list, counted in league groups rather than match rows; it is also
     * the threshold below which every group is shown at once with no paging.
     */
    private static final int NUMBER_OF_ROWS_IN_EACH_LOAD_IN_ENDLESS = 6;
    /**
     * Day code sent to the table request: 1 yesterday, 2 today, 3 tomorrow, as set by the three
     * day labels. It is static, so the chosen day survives a new fragment instance;
     * getMainDataFromServer sends 0 instead of this value.
     */
    public static int day = 2;
    /**
     * Static English name of the selected league; it is overwritten by onResume from the "example"
     * preferences, by onViewStateRestored, by tab clicks and by the top-list reply.
     */
    static String league_en_of_league_selected;
    /**
     * Static selected league. Its league table type picks the data path throughout: type 3 means
     * day-based grouped matches with the day selector and live refresh, any other type means a
     * single league table; types 3 and 4 both have no standings screen.
     */
    static TopListData selected_league_data;
    private ImageView ImageNavDrawe;
    private DetailActivity.AdLoadedListenerCalendar adLoadedListener;
    private AdLoader adLoader;
    /**
     * Running total of rows received by getMainDataFromServer; the upward-scroll branch of the
     * endless listener compares it with the child count.
     */
    int allTableData;
    String awayNameForEvent, homeNameForEvent;
    MainTableRecycleAdapter certainLeagueAdapter;
    RecyclerView certain_league_recycler;
    Context context;
    FloatingActionButton go_whole_table;
    private WrapContentLinearLayoutManager layoutManag;
    LinearLayoutManager layoutManager;
    private String league_name_en;
    private Box<LeaguesCustomData> leaguesCustomDataBox;
    DrawerLayout mDrawerLayout;
    private Handler mHandler;
    private MainOuterRecycleAdapter mainOuterRecycleAdapter;
    List<MainTableData> main_get_data;
    private CoordinatorLayout main_lay_coordinate;
    NativeAd nativeAd;
    private NavigationView navigationView;
    private int pastVisiblesItems;
    private int position_clicked;
    LinearLayout predict_frag_lin_days_select;
    TextView predict_frag_today_select, predict_frag_tomorrow_select, predict_frag_yesterday_select;
    SharedPreferences preferences;
    ProgressBar progress_top_rec, progressbar_lay;
    /**
     * Layout manager state saved just before a list rebuild and restored by the live refresh so
     * the list does not jump back to the top.
     */
    private Parcelable recyclerViewState;
    /**
     * Latest live time and score JSON; each new MainOuterRecycleAdapter is built with it, so
     * paging and refreshes show the newest values.
     */
    JSONObject result_time_json;
    private EndlessRecyclerViewScrollListener scrollListener;
    String myKey;
    Date today_date;
    private Box<TopListData> topListDataBox;
    FrameLayout top_frame_progress;
    /**
     * Index of the selected tab, read from preferences on resume and used to index the cached tab
     * list in setTopListFromDB.
     */
    int top_list_selected_position = 0;
    RecyclerView top_list_recycler_view;
    TopMainListRecyclerAdapter top_rec_adapter;
    private int totalItemCount;
    private int visibleItemCount;
    /**
     * First visible row of the main list to return to after a refresh, a resume or a return from
     * the detail screen; 0 means the top and -1 means no row was visible.
     */
    private int lastFirstVisiblePosition = 0;
    private int lastVisiblePositionTop = 0;
    /**
     * Maps each league's English name to its fa name; every adapter gets this map.
     */
    Map<String, String> league_list_map = new HashMap<>();
    /**
     * Tab list after excluded leagues are removed; fetchOuterList looks up league details in it,
     * so a league missing here gets no group.
     */
    List<TopListData> wholeTopListData = new ArrayList<>();
    /**
     * The match id, team names and score kept here carry data from the live-click request through
     * the background parse into startDialog.
     */
    String matchIdForEvent = "";
    String resultForEvent = "";
    int goalhomeForEvent = 0, goalawayForEvent = 0;
    /**
     * Delay between live refreshes in milliseconds: 50000 ms is 50 seconds.
     */
    private long mInterval = 50000;
    /**
     * Every league group for the current day; all_outer_data_for_endless below holds only the
     * groups paged in so far, always a prefix of this list.
     */
    List<OuterListData> container_outerListData = new ArrayList<>();
    private List<OuterListData> all_outer_data_for_endless = new ArrayList<>();
    /**
     * True while a refresh chain is scheduled; each direct mStatusChecker.run() queues one more
     * delayed post, so callers check this flag to avoid running two chains side by side.
     */
    boolean isRunning = false;
    /**
     * Leagues stored in ObjectBox as excluded, and their English names; remove_Extera_data filters
     * match rows against the name list.
     */
    List<LeaguesCustomData> excludedLeaguesList = new ArrayList<>();
    List<String> excludedNameStrList = new ArrayList<>();
    /**
     * Set when a table row opens the detail screen, so onPause keeps the clicked position instead
     * of reading the scroll position.
     */
    boolean match_clicked = false;
    String TAG = "PredictFragment";
    int NUMBER_OF_ADS = 1;
    /**
     * Priority of the last shown league group; 0 makes getDatasAfterLastRow build a fresh adapter,
     * any other value takes its insert-notification paths.
     */
    private int lastLeaguePriorityId = 0;
    /**
     * Exclusive end index of the groups paged in by the latest getDatasAfterLastRow call.
     */
    private int next_item_pos = 0;
    private boolean loading = true;

    // Periodically refreshes live times and scores while the list is shown
    Runnable mStatusChecker = new Runnable() {
        // Calling run() directly sends one request at once and schedules the next; the finally
        // block reposts even after an exception, so the chain only stops through removeCallbacks
        // in manageDaySeletLayout, setEndlessScrollerToRecyclerview, onStop or onDestroy.
        @Override
        public void run() {
            try {
                if (certain_league_recycler != null) {
                    isRunning = true;
                    // The stored position is replaced when it is 0 or less, or when the list now
                    // shows a different positive first row. A first visible row of 0 never
                    // overwrites a saved positive one: saved 5 and now 0 keeps 5, saved 5 and now
                    // 8 becomes 8.
                    if (lastFirstVisiblePosition <= 0 ||
                            (((LinearLayoutManager) certain_league_recycler.getLayoutManager()).
                                    findFirstVisibleItemPosition() > 0 && lastFirstVisiblePosition !=
                                    ((LinearLayoutManager) certain_league_recycler.getLayoutManager()).
                                            findFirstVisibleItemPosition())) {

                        lastFirstVisiblePosition = ((LinearLayoutManager)
                                certain_league_recycler.getLayoutManager()).findFirstVisibleItemPosition();
                    }
                    take_time_score_from_server(container_outerListData);
                }
            } catch (Exception ignored) {
                // An exception clears the flag; the finally block below still schedules the next
                // run.
                isRunning = false;
            } finally {
                if (mHandler != null) {
                    mHandler.postDelayed(mStatusChecker, mInterval);

                }

            }

        }
    };

    /**
     * Highlights the chosen day label with the bgBottomNavigation color at 15sp and dims the other
     * two to card_background_trans at 12sp. It does nothing below API 23 or without a context, and
     * a day value other than 1, 2 or 3 leaves the labels as they are.
     */
    private void buttonBackgroundSelected() {
        if (Build.VERSION.SDK_INT >= 23 && getContext() != null) {
            switch (day) {
                case 1:
                    predict_frag_tomorrow_select.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                    predict_frag_today_select.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                    predict_frag_yesterday_select.setTextColor(getContext().getResources().getColor(R.color.bgBottomNavigation));
                    predict_frag_tomorrow_select.setTextSize(12);
                    predict_frag_today_select.setTextSize(12);
                    predict_frag_yesterday_select.setTextSize(15);

                    break;
                case 2:
                    predict_frag_tomorrow_select.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                    predict_frag_today_select.setTextColor(getContext().getResources().getColor(R.color.bgBottomNavigation));
                    predict_frag_yesterday_select.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                    predict_frag_tomorrow_select.setTextSize(12);
                    predict_frag_today_select.setTextSize(15);
                    predict_frag_yesterday_select.setTextSize(12);
                    break;
                case 3:
                    predict_frag_tomorrow_select.setTextColor(getContext().getResources().getColor(R.color.bgBottomNavigation));
                    predict_frag_today_select.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                    predict_frag_yesterday_select.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                    predict_frag_tomorrow_select.setTextSize(15);
                    predict_frag_today_select.setTextSize(12);
                    predict_frag_yesterday_select.setTextSize(12);
                    break;


            }

        }


    }

    /**
     * Each label changes day and reloads only when a different day is chosen, so tapping the
     * current day sends no request.
     */
    private void daySelectedClick() {
        predict_frag_tomorrow_select.setOnClickListener(view -> {
            showLogCat("Day   =====>  ", "tomorrow");

            if (day != 3) {
                day = 3;
                reloadForSelectedDay();

            }
        });
        predict_frag_today_select.setOnClickListener(view -> {
            showLogCat("Day   =====>  ", "today");

            if (day != 2) {
                day = 2;
                reloadForSelectedDay();

            }
        });
        predict_frag_yesterday_select.setOnClickListener(view -> {
            showLogCat("Day   =====>  ", "yesterday");

            if (day != 1) {
                day = 1;
                reloadForSelectedDay();

            }
        });
        // Runs while the listeners are set up, not on a click, and copies whatever league name the
        // last table request stored, which is null before any request.
        league_en_of_league_selected = league_name_en;


    }

    /**
     * Groups match rows into one entry per league. A name-to-league map is built from the tab
     * list, distinct league names are collected in order of first appearance, and each name gets
     * the league's country and names plus every row with that trimmed league name. Rows A, B, A
     * give two groups, A with two rows and B with one. Group order follows the rows, not league
     * priority. Any exception returns the groups built so far.
     */
    private List<OuterListData> fetchOuterList(List<MainTableData> main_get_data) {

        List<OuterListData> outerListData = new ArrayList<>();
        try {
            Map<String, TopListData> map = new HashMap<>();

            showLogCat("fetchOuterList ", "" + wholeTopListData.size());

            for (int i = 0; i < wholeTopListData.size(); i++) {
                // When two tabs share an English name, the later one wins in the map.
                map.put(wholeTopListData.get(i).getLeaguename_en(), wholeTopListData.get(i));
            }

            List<String> list = new ArrayList<>();
            for (int i = 0; i < main_get_data.size(); i++) {
                String s = main_get_data.get(i).getLige_name();
                if (!list.contains(s))
                    list.add(s);

            }

            for (int i = 0; i < list.size(); i++) {

                String leagueName = list.get(i).trim();

                TopListData mainData = map.get(leagueName);
                // Leagues absent from the tab list, excluded ones included, get no group, and
                // their rows are dropped.
                if (mainData == null) continue;

                OuterListData outerListData1 = new OuterListData();
                outerListData1.setLeague_priority(mainData.getLeague_priority());
                outerListData1.setLeague_country_name_en(mainData.getLeague_country_name_en());
                outerListData1.setLeague_country_name_fa(mainData.getLeague_country_name_fa());
                outerListData1.setLeaguename_en(list.get(i));
                outerListData1.setLeaguename_fa(mainData.getLeaguename_fa());
                List<MainTableData> mainTableData = new ArrayList<>();
                for (int j = 0; j < main_get_data.size(); j++) {
                    if (main_get_data.get(j).getLige_name().trim().equals(leagueName)) {
                        mainTableData.add(main_get_data.get(j));
                    }
                }

                outerListData1.setListForInnerRecycler(mainTableData);
                outerListData.add(outerListData1);

            }

        } catch (Exception ignored) {
        }

        return outerListData;

    }

    /**
     * Asks for one day's matches of the league. A successful reply has excluded leagues removed
     * and goes to setEndlessScrollerToRecyclerview, which builds the grouped list and hides the
     * progress bar; a failed call only hides the progress bar.
     */
    private void getMainDataBasedOnDateFromServer(String league_name_en, TopListData first_league_top) {
        showLogCat("------", "new adapter -------in getMainDataBasedOnDateFromServer");
        // Stored so that a day change through reloadForSelectedDay asks for the same league.
        this.league_name_en = league_name_en;

        mainProgressVisible(true);

        showLogCat("ddddddddddestry", "getMainDataBasedOnDateFromServer");
        RetrofitClient.getInstance().getApi().getMainTableDatas(league_name_en, myKey, day).enqueue(new Callback<MainTableResponse>() {
            @Override
            public void onResponse(Call<MainTableResponse> call, Response<MainTableResponse> response) {
                if (response.isSuccessful()) {
                    showLogCat("ret  MainData", "is succesfull");
                    if (response != null && response.body() != null) {

                        mainProgressVisible(true);
                        buttonBackgroundSelected();
                        // The current scroll state is saved before the list is replaced.
                        if (certain_league_recycler.getLayoutManager() != null)
                            if (certain_league_recycler != null)
                                recyclerViewState = certain_league_recycler.getLayoutManager().onSaveInstanceState();
                        List<MainTableData> dataList = response.body().getMainTableDataList();

                        List<MainTableData> listData = remove_Extera_data(dataList);
                        showLogCat("---league based date---", dataList.size() + "  " + listData.size());

                        // The old group list is emptied here; setEndlessScrollerToRecyclerview
                        // then replaces it with the new grouping.
                        container_outerListData.clear();

                        showLogCat("checkendless", "onResponse call setEndlessScrollerToRecyclerview");
                        setEndlessScrollerToRecyclerview(listData);


                    }


                } else
                    showLogCat("ret MainData ", "is not succesfull");
            }

            @Override
            public void onFailure(Call<MainTableResponse> call, Throwable t) {
                showLogCat("retrofit_onFailure ", " MainData: " + t);

                mainProgressVisible(false);

            }
        });

    }

    /**
     * Asks for one league's table rows with day 0. An adapter is built only when the selected
     * league is not type 3 and the first row has both team names; otherwise the recycler keeps
     * whatever adapter it has, which after a tab click is none.
     */
    private void getMainDataFromServer(String league_name_en) {
        this.league_name_en = league_name_en;

        mainProgressVisible(true);

        RetrofitClient.getInstance().getApi().getMainTableDatas(league_name_en, myKey, 0).enqueue(new Callback<MainTableResponse>() {
            @Override
            public void onResponse(Call<MainTableResponse> call, Response<MainTableResponse> response) {
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {

                        List<MainTableData> dataList = response.body().getMainTableDataList();
                        showLogCat("-----", " data size " + allTableData + "   " + dataList.size());
                        // Adds this reply's row count to the total read by the endless listener's
                        // upward-scroll branch.
                        allTableData = allTableData + dataList.size();
                        mainProgressVisible(true);
                        main_get_data = new ArrayList<>();
                        MainTableData data;

                        // For a type 3 league this branch builds nothing; the grouped view comes
                        // from the day-based request instead.
                        if (selected_league_data != null && selected_league_data.getLeague_table_type() != 3) {


                            showLogCat("----------", "mainfromserver   league_name_en: " + PredictFragment.this.league_name_en);
                            showLogCat("----------", "getLeague_table_typen: " + selected_league_data.getLeague_table_type());

                            // A new adapter is built only when the first row has both team names.
                            // Otherwise the list that topListOnClick emptied stays empty.
                            certainLeagueAdapter = null;
                            if (dataList != null && dataList.size() > 0 && dataList.get(0) != null) {
                                data = dataList.get(0);
                                if (data != null && data.getAway_name() != null && data.getHome_name() != null) {
                                    main_get_data = dataList;
                                    certainLeagueAdapter = new MainTableRecycleAdapter(dataList, selected_league_data, league_list_map, false);
                                }


                            }

                        } else {
                            showLogCat("--------", "new adapter -------SetResponseServerToMain");

                        }

                        mainProgressVisible(false);
                        if (certainLeagueAdapter != null) {
                            certain_league_recycler.setAdapter(certainLeagueAdapter);
                            showLogCat("checkendless", "getMainDataFromServer  setAdapter " );

                            // The listener lets row taps in the single table reach mainTableClick
                            // and mainTableLiveClick.
                            certainLeagueAdapter.setMainRecyclerListener(PredictFragment.this);
                        }


                    }


                } else
                    showLogCat("ret MainData ", "is not succesfull");
            }

            @Override
            public void onFailure(Call<MainTableResponse> call, Throwable t) {
                showLogCat("retrofit_onFailure ", " MainData: " + t);

                mainProgressVisible(false);
            }
        });

    }

    /**
     * Hands the stored native ad to the grouped adapter; without an ad or an adapter it returns
     * without doing anything.
     */
    private void insertNativeAdInRecyclerItems() {

        if (nativeAd == null)
            return;

        showLogCat("native_tess", "activity: NUMBER_OF_ADS " + NUMBER_OF_ADS);

        if (nativeAd != null) {
            if (mainOuterRecycleAdapter != null) {
                Log.e("nativeAdLoaded", " call updateRecyclerToShowAd");
                mainOuterRecycleAdapter.updateRecyclerToShowAd(nativeAd);
            }
        }

    }

    /**
     * Only fills in the context from the host activity.
     */
    private void loadNativeAds() {
        if (context == null)
            context = getActivity();

    }

    /**
     * Shows or hides the bottom progress bar; hidden uses GONE, so it takes no layout space.
     */
    private void mainProgressVisible(boolean visible) {
        if (visible) {

            progressbar_lay.setVisibility(View.VISIBLE);
        } else {

            progressbar_lay.setVisibility(View.GONE);

        }
    }

    /**
     * The day selector appears only on the first tab and only when the selected league is null or
     * of type 3; for example tab 0 with type 3 shows it, while tab 2 hides it. Hiding it also
     * stops the live refresh chain and clears isRunning.
     */
    private void manageDaySeletLayout() {

        if (top_list_selected_position == 0 && (selected_league_data == null || selected_league_data.getLeague_table_type() == 3)) {
            predict_frag_lin_days_select.setVisibility(View.VISIBLE);
            buttonBackgroundSelected();

        } else {

            predict_frag_lin_days_select.setVisibility(View.GONE);

            if (mHandler != null) {
                mHandler.removeCallbacks(mStatusChecker);
                isRunning = false;

                showLogCat("---------", "handler remove");
            }

        }

    }

    /**
     * Both parameters are ignored; the fragment gets an empty argument bundle.
     */
    public static PredictFragment newInstance(String param1, String param2) {
        PredictFragment fragment = new PredictFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private List<LiveEventData> parse_json_event_object(JSONObject json_tv, String match_id) {
        Log.d("event-live", "parse_json_event_object");
        List<LiveEventData> eventDatas = new ArrayList<>();

        if (json_tv != null) {
            try {
                if (json_tv.has(match_id)) {

                    JSONArray json_array = json_tv.getJSONArray(match_id);

                    if (json_array.length() > 0) {
                        for (int i = 0; i < json_array.length(); i++) {
                            LiveEventData eventData = new LiveEventData();
                            JSONObject obj = json_array.getJSONObject(i).getJSONObject("@attributes");
                            eventData.setAssist(obj.getString("assist"));
                            eventData.setExtra_min(obj.getString("extra_min"));
                            eventData.setMatch_id(match_id);
                            eventData.setMinute(obj.getString("minute"));
                            eventData.setPlayer(obj.getString("player"));
                            String r = obj.getString("result").trim();

                            String[] split = r.replaceAll("\\[|\\]", "").split("-");

                            // A result with no "-" gives one part, so the raw result string is
                            // kept as it is.
                            r = (split.length > 1) ? (split[1] + "-" + split[0]) : obj.getString("result");

                            eventData.setResult(r);
                            String team = obj.getString("team");
                            eventData.setTeam(team);
                            String type = obj.getString("type");
                            eventData.setType(type);
                            if (type.equals("goal")) {
                                if (team.equals("home"))
                                    goalhomeForEvent++;
                                if (team.equals("away"))
                                    goalawayForEvent++;

                                // The reversed score of the last goal read becomes the score shown
                                // in the dialog.
                                resultForEvent = split[1] + "-" + split[0];

                            }

                            eventDatas.add(eventData);

                        }

                        return eventDatas;
                    }

                }

            } catch (JSONException e1) {
                e1.printStackTrace();
                return eventDatas;
            }
        }


        return null;
    }

    /**
     * The top progress bar and its frame are always shown or hidden together.
     */
    private void progressTopVisible(boolean visible) {

        if (visible) {

            progress_top_rec.setVisibility(View.VISIBLE);
            top_frame_progress.setVisibility(View.VISIBLE);
        } else {

            progress_top_rec.setVisibility(View.GONE);
            top_frame_progress.setVisibility(View.GONE);

        }
    }

    /**
     * Keeps rows whose league name exactly matches no excluded name; the match is untrimmed and
     * case-sensitive. The name list is filled when the top-list reply arrives.
     */
    private List<MainTableData> remove_Extera_data(List<MainTableData> main_get_data) {

        List<MainTableData> listData = new ArrayList<>();

        for (int i = 0; i < main_get_data.size(); i++) {
            if (!excludedNameStrList.contains(main_get_data.get(i).getLige_name())) {
                listData.add(main_get_data.get(i));
            }

        }

        return listData;
    }

    /**
     * Groups the rows and picks the display mode. Fewer than six groups are shown at once through
     * a new grouped adapter, and the live refresh is started if it is not running. With six or
     * more, the refresh is stopped, the first page is loaded through getDatasAfterLastRow and a
     * fresh endless scroll listener loads further pages.
     */
    private void setEndlessScrollerToRecyclerview(List<MainTableData> listData) {

        container_outerListData = fetchOuterList(listData);
        showLogCat("checkendless", "  main_table_recycler.getChildCount(): " + certain_league_recycler.getChildCount());
        showLogCat("endless", "container_outerListData.size(): " + container_outerListData.size());

        // For example, 4 groups are shown directly, while 10 groups are paged as 6 and then 4.
        if (container_outerListData.size() < NUMBER_OF_ROWS_IN_EACH_LOAD_IN_ENDLESS) {

            showLogCat("checkendless", " setEndlessScrollerToRecyclerview  < 6");
            // The live refresh rebuilds the list from the paged groups, so they hold this list too.
            all_outer_data_for_endless.clear();
            all_outer_data_for_endless.addAll(container_outerListData);

            // With no groups no new adapter is made, and the adapter already held, if any, is
            // attached again.
            if (container_outerListData != null && container_outerListData.size() > 0 && container_outerListData.get(0) != null) {
                mainOuterRecycleAdapter = new MainOuterRecycleAdapter(container_outerListData,
                        wholeTopListData, selected_league_data, league_list_map, PredictFragment.this, result_time_json, nativeAd);
            }

            mainProgressVisible(false);
            if (mainOuterRecycleAdapter != null) {

                certainLeagueAdapter = null;

                // Blocking descendant focus keeps child views of the rows from taking focus.
                certain_league_recycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                certain_league_recycler.setAdapter(mainOuterRecycleAdapter);
                showLogCat("checkendless", "setEndlessScrollerToRecyclerview  setAdapter ");

                // The pool is cleared so no view holder bound by the previous adapter is reused
                // for the new one.
                certain_league_recycler.getRecycledViewPool().clear();
                mainOuterRecycleAdapter.notifyDataSetChanged();
            }


            // The flag check keeps a second refresh chain from starting when one is already
            // scheduled.
            if (!isRunning) {
                showLogCat("checkendless", "setEndlessScrollerToRecyclerview handler ");
                mStatusChecker.run();
                showLogCat("---------", "handler run");

            }


        } else {

            showLogCat("endless", "> 6");
            showLogCat("checkendless", " setEndlessScrollerToRecyclerview  > 6");
            if (mHandler != null) {
                // The refresh is stopped here, and getDatasAfterLastRow starts it again at its end
                // because isRunning is now false.
                isRunning = false;
                mHandler.removeCallbacks(mStatusChecker);
            }
            showLogCat("checkendless", " setEndlessScrollerToRecyclerview  call getDatasAfterLastRow");
            // The first page uses the stored lastLeaguePriorityId; when it is 0,
            // getDatasAfterLastRow builds a new adapter over the first six groups.
            getDatasAfterLastRow(0, "down", lastLeaguePriorityId, layoutManag.findLastVisibleItemPosition(), certain_league_recycler);


            // The old listener is removed first so that only one paging listener is attached to
            // the list.
            certain_league_recycler.removeOnScrollListener(scrollListener);
            scrollListener = new EndlessRecyclerViewScrollListener(layoutManag) {
                @Override
                public void onLoadMore(int pages, int totalItemsCount, RecyclerView view, int dx, int dy) {
                    showLogCat("checkendless", "-onLoadMore-  ");
                    try {
                        mainProgressVisible(true);

                        if (dy > 0) {
                            showLogCat("checkendless", "dy > 0  : " + dy);
                            certain_league_recycler.setVisibility(View.VISIBLE);
                            int pos = layoutManag.findLastVisibleItemPosition();
                            visibleItemCount = layoutManag.getChildCount();
                            totalItemCount = layoutManag.getItemCount();
                            pastVisiblesItems = layoutManag.findFirstVisibleItemPosition();
                            showLogCat("checkendless", "...visibleItemCount  " + visibleItemCount);
                            showLogCat("checkendless", "...totalItemCount  " + totalItemCount);
                            showLogCat("checkendless", "...pastVisiblesItems  " + pastVisiblesItems);
                            showLogCat("checkendless", "...pos   " + pos);


                            // The flag is reset to true right after the synchronous
                            // getDatasAfterLastRow call below, so it guards only within that call.
                            if (!loading) {
                                return;
                            }
                            if ((visibleItemCount + pos) >= totalItemCount) {
                                loading = false;
                                showLogCat("checkendless", "...Last Item Wow !");
                                // The last paged group's priority is passed on; a non-zero value
                                // makes getDatasAfterLastRow announce inserted rows rather than
                                // rebuild the adapter.
                                lastLeaguePriorityId = all_outer_data_for_endless.get(all_outer_data_for_endless.size() - 1).getLeague_priority();
                                getDatasAfterLastRow(pages, "down", lastLeaguePriorityId, pos, view);
                                loading = true;
                            } else {
                                mainProgressVisible(false);
                            }


                        } else {

                            showLogCat("checkendless", "dy <>> 0  : " + dy + "   " + allTableData + "   " + layoutManag.getChildCount());


                            if (allTableData - 3 <= layoutManag.getChildCount()) {

                                if (!loading) {
                                    return;
                                }
                                loading = false;
                                showLogCat("checkendless", "...Last Item Wow !");

                                // An empty paged list has no last group to read, so this case only
                                // hides the progress bar.
                                if (all_outer_data_for_endless.size() > 0) {
                                    lastLeaguePriorityId = all_outer_data_for_endless.get(all_outer_data_for_endless.size() - 1).getLeague_priority();
                                    getDatasAfterLastRow(pages, "down", lastLeaguePriorityId, layoutManag.findLastVisibleItemPosition(), view);
                                } else {
                                    mainProgressVisible(false);
                                }

                                loading = true;
                                if (allTableData == layoutManag.getChildCount()) {

                                    mainProgressVisible(false);

                                }
                            } else {
                                mainProgressVisible(false);

                            }


                        }


                    } catch (Exception ignored) {

                    }

                }

            };

            certain_league_recycler.addOnScrollListener(scrollListener);

        }

    }

    /**
     * Shows cached tabs from ObjectBox sorted by league priority, with excluded leagues removed,
     * and then always asks the server for fresh ones. An empty cache resets the stored league code
     * to 0, so the next top-list request sends 0.
     */
    private void setTopListFromDB() {
        progressTopVisible(true);
        Query<TopListData> totalListDataQuery = topListDataBox.query().order(TopListData_.league_priority).build();
        List<TopListData> db_top_data = totalListDataQuery.find();

        excludedLeaguesList = leaguesCustomDataBox.query().build().find();
        for (int i = 0; i < excludedLeaguesList.size(); i++) {
            for (int j = 0; j < db_top_data.size(); j++) {
                if (db_top_data.get(j).getLeaguename_en().equals(excludedLeaguesList.get(i).getLeaguename_en())) {
                    // The break removes at most one tab per excluded league name.
                    db_top_data.remove(j);
                    break;
                }
            }
        }

        TopListData first_league_top = null;


        try {

            if (db_top_data != null && db_top_data.size() > 0) {

                wholeTopListData = db_top_data;
                for (int i = 0; i < db_top_data.size(); i++)
                    league_list_map.put(db_top_data.get(i).getLeaguename_en(), db_top_data.get(i).getLeaguename_fa());

                top_rec_adapter = new TopMainListRecyclerAdapter(context, db_top_data, top_list_selected_position);

                // An empty saved name falls back to the first tab's league.
                if (league_en_of_league_selected.equals("")) {
                    league_en_of_league_selected = db_top_data.get(0).getLeaguename_en();
                }


                // With no selection yet, the first tab becomes the selected league.
                if (selected_league_data == null) {
                    selected_league_data = db_top_data.get(0);
                    Log.d("Failure", "selected_league_data: " + selected_league_data.getLeaguename_en());
                }


                first_league_top = db_top_data.get(top_list_selected_position);

            } else {
                top_rec_adapter = null;
                if (context != null && PreferenceManager.getDefaultSharedPreferences(context) != null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // This second assignment replaces the default preferences with the
                    // "saved_league_code" file, the same file set_top_list_from_server reads.
                    preferences = context.getSharedPreferences("saved_league_code", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putInt("saved_league_code", 0);
                    editor.commit();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        progressTopVisible(false);

        if (top_rec_adapter != null) {
            top_list_recycler_view.setAdapter(top_rec_adapter);
            top_rec_adapter.setMainListRecyclerListene(PredictFragment.this);

        }

        // The server request follows the cached display in every case, including an empty cache.
        set_top_list_from_server();


    }

    /**
     * Without a network connection this only shows a snackbar and returns, and no match data is
     * requested. Otherwise it sends the stored league code and myKey, and handles the reply. The
     * reply's new code is stored, the ObjectBox contents are replaced, the tab list is rebuilt
     * without excluded leagues, and the selection moves to the first league.
     */
    private void set_top_list_from_server() {
        if (context == null)
            context = getActivity();
        // The code stays 0 when no context or preferences are available.
        int saved_league_code = 0;


        if (!G.isOnline()) {

            showLogCat("yyyyyy", "else set_top_list_from_server");
            progressTopVisible(false);

            snackbarShow(main_lay_coordinate, "Please check your network connection.", context);

            return;

        } else {
            if (context != null && PreferenceManager.getDefaultSharedPreferences(context) != null) {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
                preferences = context.getSharedPreferences("saved_league_code", Context.MODE_PRIVATE);
                saved_league_code = preferences.getInt("saved_league_code", 0);
            }

            showLogCat(TAG, "set_top_list_from_server: ");

            JSONObject jsonObject = new JSONObject();

            try {
                // The request body is a JSON string holding the stored league code and myKey.
                jsonObject.put("saved_league_code", saved_league_code);
                jsonObject.put("mykey", myKey);

                RetrofitClient.getInstance().getApi().getTopListDatas(jsonObject.toString()).enqueue(new Callback<TopListResponse>() {
                    @Override
                    public void onResponse(Call<TopListResponse> call, Response<TopListResponse> response) {
                        if (response.isSuccessful()) {

                            showLogCat("ret  top", "is succesfull");
                            if (response != null && response.body() != null) {
                                TopListData first_league_top;
                                SharedPreferences.Editor editor = preferences.edit();

                                // The code from the reply is stored so the next request sends it.
                                editor.putInt("saved_league_code", response.body().getNewLeagueCode());
                                editor.commit();

                                progressTopVisible(true);
                                try {
                                    // All cached tabs are replaced by the reply's list; a
                                    // unique-constraint failure while storing is ignored, and the
                                    // in-memory list below is still rebuilt.
                                    topListDataBox.removeAll();
                                    showLogCat("top exclude allll", "put");
                                    topListDataBox.put(response.body().getTopLeaguesList());

                                } catch (UniqueViolationException ignored) {
                                }
                                wholeTopListData.clear();
                                wholeTopListData.addAll(response.body().getTopLeaguesList());
                                showLogCat(TAG, " :  :" + response.body().getTopLeaguesList().size());

                                excludedLeaguesList = leaguesCustomDataBox.query().build().find();
                                excludedNameStrList.clear();
                                // Excluded names are collected for remove_Extera_data while the
                                // matching tabs are dropped from the list.
                                for (int i = 0; i < excludedLeaguesList.size(); i++) {
                                    excludedNameStrList.add(excludedLeaguesList.get(i).getLeaguename_en());
                                    for (int j = 0; j < wholeTopListData.size(); j++) {
                                        if (wholeTopListData.get(j).getLeaguename_en().equals(excludedLeaguesList.get(i).getLeaguename_en())) {
                                            wholeTopListData.remove(j);

                                        }
                                    }

                                }

                                first_league_top = new TopListData();
                                // When every league is excluded, the top progress bar is hidden
                                // and no match data is requested.
                                if (wholeTopListData.isEmpty()) {
                                    progressTopVisible(false);
                                    return;
                                }
                                if (wholeTopListData != null) {

                                    for (int i = 0; i < wholeTopListData.size(); i++)
                                        league_list_map.put(wholeTopListData.get(i).getLeaguename_en(), wholeTopListData.get(i).getLeaguename_fa());
                                    // The selected name is reset to the first league on every
                                    // successful reply.
                                    league_en_of_league_selected = wholeTopListData.get(0).getLeaguename_en();
                                    top_rec_adapter = new TopMainListRecyclerAdapter(context, wholeTopListData, top_list_selected_position);
                                    first_league_top = wholeTopListData.get(0);
                                    // The following request is for the first league, as selected.
                                    league_name_en = first_league_top.getLeaguename_en();


                                }


                                progressTopVisible(false);
                                top_list_recycler_view.setItemAnimator(new DefaultItemAnimator());
                                top_list_recycler_view.setAdapter(top_rec_adapter);
                                top_rec_adapter.notifyDataSetChanged();

                                // The static selection also moves to the first league, so the
                                // request below and later tab-type checks use it.
                                selected_league_data = first_league_top;

                                // Types other than 3 load the single table. Type 3 loads the day
                                // view only when the grouped adapter is missing or empty, so a
                                // grouped list already on screen is not reloaded by each top-list
                                // reply.
                                if (first_league_top != null && first_league_top.getLeague_table_type() != 3) {

                                    showLogCat("ddddddddddestry", "setTop from server- first_league_top !3: " + first_league_top.getLeaguename_en() + "--" + first_league_top.getLeague_table_type());
                                    getMainDataFromServer(league_name_en);
                                } else {
                                    try {

                                        if (first_league_top != null && first_league_top.getLeague_table_type() == 3 &&
                                                (mainOuterRecycleAdapter == null || mainOuterRecycleAdapter.getItemCount() <= 0)) {
                                            showLogCat("ddddddddddestry", "setTop from server- first_league_top 3 : " + first_league_top.getLeaguename_en() + "--" + first_league_top.getLeague_table_type());
                                            getMainDataBasedOnDateFromServer(league_name_en, first_league_top);
                                        }

                                    } catch (Exception e) {

                                    }
                                }


                                // The listener is attached after the new adapter is in place, so
                                // tab taps reach topListOnClick.
                                top_rec_adapter.setMainListRecyclerListene(PredictFragment.this);


                            }

                        } else {
                            showLogCat("ret top", "is not succesfull");
                        }
                    }

                    @Override
                    public void onFailure(Call<TopListResponse> call, Throwable t) {
                        showLogCat("retrofit_onFailure ", "top : " + t);

                        progressTopVisible(false);
                        // On failure the day view is requested for the league and selection
                        // already held, the cached ones included.
                        getMainDataBasedOnDateFromServer(league_name_en, selected_league_data);

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * The body is empty, so every showLogCat call in this fragment discards its message; only the
     * direct Log calls write to logcat.
     */
    public static void showLogCat(String headr, String msg) {
    }

    /**
     * Opens the live-events dialog only for an adapter with at least one event; otherwise it just
     * hides the progress bar. The dialog window gets a transparent background, and closing or
     * cancelling the dialog hides the progress bar.
     */
    private void startDialog(LiveEventForPredictRecyclerAdapter adapter) {
        Log.d("event-live", "startDialog");
        if (adapter != null && adapter.getItemCount() > 0) {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_in_predict_frag, null);
            dialog.setView(view);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    mainProgressVisible(false);
                }
            });
            RecyclerView event_live_rec = view.findViewById(R.id.dialog_predict_live_event_rec);
            TextView away_name = view.findViewById(R.id.dialog_predict_live_event_away_name);
            TextView home_name = view.findViewById(R.id.dialog_predict_live_event_home_name);
            TextView match_live_result = view.findViewById(R.id.dialog_predict_live_event_score);
            ImageView cancel_btn = view.findViewById(R.id.dialog_predict_live_event_close);

            event_live_rec.setAdapter(adapter);
            event_live_rec.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            away_name.setText(awayNameForEvent);
            home_name.setText(homeNameForEvent);
            // A score without "-" is replaced by the placeholder: "1-2" is shown as it is, while
            // an empty result shows " 0 - 0 ".
            String score = resultForEvent.contains("-") ? resultForEvent : " 0 - 0 ";
            match_live_result.setText(score);
            dialog.show();
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mainProgressVisible(false);

                }
            });
            // The text views already hold these strings, so clearing the fields here only resets
            // them for the next live click.
            awayNameForEvent = "";
            homeNameForEvent = "";
            resultForEvent = "";

        } else

            mainProgressVisible(false);

    }

    /**
     * Fetches the live time and score JSON and stores it for every league type. Only for type 3
     * leagues is the grouped adapter then rebuilt over the paged groups with the new JSON, after
     * which the saved layout state is restored and the list scrolls back to
     * lastFirstVisiblePosition.
     */
    private void take_time_score_from_server(List<OuterListData> container_outerListData) {
        RetrofitClient.getInstance().getApi().getResultTimeJsonToPredict().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    showLogCat("json time_score", "is succesfull");
                    if (response != null && response.body() != null) {
                        String json_str_tv_count = null;
                        try {
                            json_str_tv_count = response.body().string();


                            // The JSON is stored before the type check, so adapters built later by
                            // paging get the newest values even when the rebuild below is skipped.
                            result_time_json = new JSONObject(json_str_tv_count);

                            // Single-table leagues keep their current adapter.
                            if (selected_league_data == null || selected_league_data.getLeague_table_type() != 3)
                                return;

                            mainProgressVisible(true);


                            if (certain_league_recycler.getLayoutManager() != null) {
                                if (certain_league_recycler != null)
                                    recyclerViewState = certain_league_recycler.getLayoutManager().onSaveInstanceState();
                            }


                            if (all_outer_data_for_endless != null && all_outer_data_for_endless.size() > 0 && all_outer_data_for_endless.get(0) != null) {

                                showLogCat("json", "is not null  and  outerListData.size() > 0 ");
                                // A new adapter is built on each refresh; with no paged groups the
                                // adapter already held is reused, and with none held the method
                                // returns.
                                mainOuterRecycleAdapter = new MainOuterRecycleAdapter(all_outer_data_for_endless,
                                        wholeTopListData, selected_league_data, league_list_map, PredictFragment.this,
                                        result_time_json, nativeAd);
                            }

                            mainProgressVisible(false);
                            if (mainOuterRecycleAdapter == null) {
                                return;
                            }

                            certainLeagueAdapter = null;

                            certain_league_recycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                            certain_league_recycler.setAdapter(mainOuterRecycleAdapter);


                            certain_league_recycler.getRecycledViewPool().clear();
                            // Marks item count minus one positions from 0 as changed; with 6 items
                            // that is positions 0 to 4.
                            mainOuterRecycleAdapter.notifyItemRangeChanged(0, mainOuterRecycleAdapter.getItemCount() - 1);


                            if (certain_league_recycler.getLayoutManager() != null) {

                                // The saved state is restored first, and the explicit scroll below
                                // then takes precedence over it.
                                if (certain_league_recycler != null &&
                                        recyclerViewState != null)
                                    certain_league_recycler.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                            }
                            if (certain_league_recycler == null || certain_league_recycler.getLayoutManager() == null)
                                return;

                            // -1 is the no-position value, recorded when no row was visible, so no
                            // scroll is made.
                            if (lastFirstVisiblePosition <= -1)
                                return;

                            try {

                                certain_league_recycler.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
                            } catch (Exception ignored) {

                            }

                            Log.d("ddddddddddestry", "-----take_time_score_from_server-------------lastFirstVisiblePosition: " + lastFirstVisiblePosition);

                        } catch (JSONException e) {
                            // A body that cannot be read or parsed only hides the progress bar;
                            // the recycler keeps its current adapter.
                            mainProgressVisible(false);
                            e.printStackTrace();
                        } catch (IOException e) {
                            mainProgressVisible(false);
                            e.printStackTrace();
                        }


                    } else {
                        mainProgressVisible(false);
                        Log.d("json  ", "body response is null");
                    }


                } else {
                    Log.d("json  ", "time_score is not succesfull");
                    mainProgressVisible(false);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("json  ", "time_score onFailure:" + t);

                mainProgressVisible(false);
            }
        });


    }

    /**
     * Resets the scroll target to the top, empties the paged groups and detaches the adapter
     * before asking for the new day's matches of the same league.
     */
    void reloadForSelectedDay() {
        lastFirstVisiblePosition = 0;
        all_outer_data_for_endless.clear();
        certain_league_recycler.setAdapter(null);

        // The old adapter is notified because it may still share the list just emptied.
        if (mainOuterRecycleAdapter != null)
            mainOuterRecycleAdapter.notifyDataSetChanged();


        getMainDataBasedOnDateFromServer(league_name_en, selected_league_data);


    }

    /**
     * Appends up to six more groups from the full day list to the paged list and updates the
     * recycler, then starts the live refresh if it is not running. With 10 groups and none paged,
     * the first call adds groups 0 to 5; the next has size 6, and since 6 + 6 = 12 exceeds 10, it
     * adds groups 6 to 9.
     */
    public void getDatasAfterLastRow(int pages, String down,
                                     int lastLeaguePriorityId, int lastVisibleItemPos, RecyclerView view) {
        showLogCat("checkendless", "getDatasAfterLastRow");
        showLogCat("checkendless", "getDatasAfterLastRow lastLeaguePriorityId:" + lastLeaguePriorityId);
        showLogCat("checkendless", "getDatasAfterLastRow findLastVisibleItemPosition:" + lastVisibleItemPos);

        int size = all_outer_data_for_endless.size();
        next_item_pos = size;

        showLogCat("checkendless", " getDatasAfterLastRow " + container_outerListData.size());
        showLogCat("checkendless", " getDatasAfterLastRow size: " + size);
        // The end index is capped at the full list size, so a short last page takes only what
        // remains.
        if (container_outerListData.size() >= (size + NUMBER_OF_ROWS_IN_EACH_LOAD_IN_ENDLESS))
            next_item_pos = (size + NUMBER_OF_ROWS_IN_EACH_LOAD_IN_ENDLESS);
        else
            next_item_pos = container_outerListData.size();
        showLogCat("endless", "next_item_pos: " + next_item_pos);


        for (int i = size; i < next_item_pos; i++)
            all_outer_data_for_endless.add(container_outerListData.get(i));

        showLogCat("endless", "lastLeaguePriorityId: " + lastLeaguePriorityId);


        // A priority of 0, used for the first page, builds a new adapter over the whole paged list
        // and attaches it.
        if (lastLeaguePriorityId == 0) {

            showLogCat("qqqq_", "lastLeaguePriorityId=0 ");

            if (all_outer_data_for_endless != null && all_outer_data_for_endless.size() > 0 && all_outer_data_for_endless.get(0) != null) {
                mainOuterRecycleAdapter = new MainOuterRecycleAdapter(all_outer_data_for_endless,
                        wholeTopListData, selected_league_data, league_list_map, PredictFragment.this, result_time_json, nativeAd);
            }

            mainProgressVisible(false);
            if (mainOuterRecycleAdapter != null) {
                certainLeagueAdapter = null;

                certain_league_recycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                certain_league_recycler.setAdapter(mainOuterRecycleAdapter);
                showLogCat("checkendless", "getDatasAfterLastRow setAdapter " +
                        mainOuterRecycleAdapter.getItemCount() + " , all_outer_data_for_endless.size " + all_outer_data_for_endless.size());
            }


        }

        // After the first page, the "down" path with a non-null view keeps the existing adapter and
        // only announces inserted rows. Any other combination rebuilds the adapter over the whole
        // paged list.
        else if (view != null && down.equals("down")) {
            showLogCat("qqqq_", "down ");

            if (mainOuterRecycleAdapter != null) {
                // count is the number of groups just added; curSize is the adapter's item count
                // without them, for example 12 items with 6 new groups gives 6.
                final int count = next_item_pos - size;
                final int curSize = mainOuterRecycleAdapter.getItemCount() - count;

                // The insert notification is posted rather than sent at once, so it runs after the
                // current scroll callback and layout pass have returned. The adapter shares the
                // paged list, which already holds the new groups, so they start at curSize.
                certain_league_recycler.post(new Runnable() {
                    @Override
                    public void run() {
                        certain_league_recycler.getRecycledViewPool().clear();
                        mainOuterRecycleAdapter.notifyItemRangeInserted(curSize, count);

                    }
                });

            }


        } else {
            Log.d("qqqq_", "not null or down ");

            if (all_outer_data_for_endless != null && all_outer_data_for_endless.size() > 0 && all_outer_data_for_endless.get(0) != null) {
                mainOuterRecycleAdapter = new MainOuterRecycleAdapter(all_outer_data_for_endless,
                        wholeTopListData, selected_league_data, league_list_map, PredictFragment.this, result_time_json, nativeAd);
            }

            mainProgressVisible(false);
            if (mainOuterRecycleAdapter != null) {
                certainLeagueAdapter = null;

                certain_league_recycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                certain_league_recycler.setAdapter(mainOuterRecycleAdapter);

                Log.d("checkendless", "getDatasAfterLastRow else setAdapter " );
            }

            certain_league_recycler.getRecycledViewPool().clear();
            // After the rebuild, all next_item_pos groups are announced as inserted from position
            // 0.
            mainOuterRecycleAdapter.notifyItemRangeInserted(0, next_item_pos);


        }

        mainProgressVisible(false);

        // This restarts the refresh that setEndlessScrollerToRecyclerview stopped before paging.
        if (!isRunning) {
            mStatusChecker.run();
            Log.d("checkendless", "getDatasAfterLastRow handler ");

        }

        Log.d("checkendless", "getDatasAfterLastRow }} :all_outer_data_for_endless size:" + all_outer_data_for_endless.size());
        Log.d("checkendless", "getDatasAfterLastRow }} :recycler size:" + certain_league_recycler.getChildCount());

    }

    /**
     * Runs on every resume, before any data is loaded. It gives the main list a new vertical
     * layout manager, computes myKey, reattaches the single-table adapter or else the grouped one
     * (restarting the live refresh for type 3), and sets up the tab row, the whole-table button,
     * the drawer menu, the drawer toggle and the day labels. Each call replaces the previous
     * listeners.
     */
    public void initializing_stuff() {

        if (context == null)
            context = getActivity();


        certain_league_recycler.setNestedScrollingEnabled(false);

        layoutManag = new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        certain_league_recycler.setLayoutManager(layoutManag);

        // myKey is sent with the table and top-list requests.
        myKey = Secondm.make("zima.com.enpredictionfootball");


        // The single-table adapter takes precedence when both adapters are held.
        if (certainLeagueAdapter != null) {
            certain_league_recycler.setAdapter(certainLeagueAdapter);
            showLogCat("checkendless", "initializing_stuff    certainLeagueAdapter not null ");
        } else {
            if (mainOuterRecycleAdapter != null) {
                certain_league_recycler.setAdapter(mainOuterRecycleAdapter);
                showLogCat("checkendless", "initializing_stuff    certainLeagueAdapter is null ");
                if (selected_league_data != null && selected_league_data.getLeague_table_type() == 3 && !isRunning)
                    mStatusChecker.run();
            }
        }


        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        top_list_recycler_view.setLayoutManager(layoutManager);


        top_list_recycler_view.setAdapter(top_rec_adapter);

        go_whole_table.setOnClickListener(v -> {

            // The standings screen opens only for table types other than 3 and 4, and gets the
            // league as Gson JSON; those two types show a snackbar instead.
            if (selected_league_data != null) {
                if (selected_league_data.getLeague_table_type() != 3
                        && selected_league_data.getLeague_table_type() != 4)
                    startActivity(new Intent(context, WholeLeagueTableActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("lige_name", selected_league_data.getLeaguename_en())
                            .putExtra("lige_name_fa", selected_league_data.getLeaguename_fa())
                            .putExtra("selected_league_data", new Gson().toJson(selected_league_data)));
                else

                    snackbarShow(main_lay_coordinate, "There is no Standing data.", context);

            }

        });

        today_date = new Date();


        navigationView.setNavigationItemSelectedListener(menuItem -> {

            switch (menuItem.getItemId()) {


                case R.id.rate_this_app:

                    try {
                        // A market URI is tried first; when no activity handles it, the
                        // ActivityNotFoundException branch opens the store page in a browser
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getApplication().getPackageName())));

                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/details?id=" + getActivity().getApplication().getPackageName())));
                    }
                    break;
                case R.id.menu_contact_us:
                    showLogCat("--", " contact us");
                    Intent contactUsIntent = new Intent(context, ContactUsActivity.class);
                    startActivity(contactUsIntent);

                    break;
                case R.id.eu_consent_app:
                    EU_Consent eu_consent = new EU_Consent(context.getApplicationContext(), getActivity());
                    eu_consent.getConsent(true, true);


                    break;
                case R.id.menu_privacy:
                    Intent privacyIntent = new Intent(context, PrivacyPolicyActivity.class);
                    startActivity(privacyIntent);
                    break;
                case R.id.menu_customize:
                    // Both grouped lists and both adapters are dropped, so on return onResume
                    // finds no single-table adapter and reloads tabs and data with the updated
                    // exclusions.
                    all_outer_data_for_endless.clear();
                    container_outerListData.clear();
                    mainOuterRecycleAdapter = null;
                    certainLeagueAdapter = null;
                    Intent customIntent = new Intent(context, CustomizeActivity.class);
                    startActivity(customIntent);

                    break;
            }
            // Any menu choice closes the drawer, and returning true marks the item as handled.
            mDrawerLayout.closeDrawers();

            return true;
        });
        ImageNavDrawe.setOnClickListener(v -> {

            // The image toggles the left drawer open or closed.
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {

                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });


        daySelectedClick();


    }

    /**
     * Records the clicked row so that onPause keeps it as the return position and onResume scrolls
     * back to it, then asks the host to open the detail screen; the cast requires a StartActivity
     * host.
     */
    @Override
    public void mainTableClick(String league_country_name_fa, String league_name_fa, MainTableData mainTableData, int position_clicked) {
        if (context == null)
            context = getActivity();
        match_clicked = true;
        lastFirstVisiblePosition = position_clicked;

        ((StartActivity) getActivity()).onOpenDetailFragment(league_country_name_fa, league_name_fa, mainTableData, position_clicked);

    }

    /**
     * Stores the match id and team names, then requests live events for all matches. The reply
     * body is turned into a JSONObject with Gson and parsed on a background task; any error,
     * including a null body, only hides the progress bar.
     */
    @Override
    public void mainTableLiveClick(MainTableData main_get_data) {
        Log.d("event-live", "mainTableLiveClick");
        matchIdForEvent = main_get_data.getMatchId();
        homeNameForEvent = main_get_data.getHome_name();
        awayNameForEvent = main_get_data.getAway_name();
        mainProgressVisible(true);
        RetrofitClient.getInstance().getApi().getLiveMatchsEvents().enqueue(new Callback<EventsResponse>() {
            @Override
            public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                try {
                    new GetEventLiveToPredictFrag().execute(new JSONObject(new Gson().toJson(response.body().getElemEvents())));
                } catch (Exception e) {
                    mainProgressVisible(false);
                }
            }

            @Override
            public void onFailure(Call<EventsResponse> call, Throwable t) {
                mainProgressVisible(false);
            }
        });

    }

    @Override
    public boolean onBackPressed() {
        // Always reports true to StartActivity's back-press hook.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("test run", "PredictFragment");

        // The handler is created in onCreate, on the main thread, so mStatusChecker and its
        // network callbacks update views on the UI thread.
        mHandler = new Handler();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout, binds the views and opens the two ObjectBox boxes; data
        // loading starts in onResume.
        View view = inflater.inflate(R.layout.fragment_predict, container, false);

        top_list_recycler_view = view.findViewById(R.id.main_recycler_view);
        certain_league_recycler = view.findViewById(R.id.main_table_recycler_outer);
        main_lay_coordinate = view.findViewById(R.id.frag_predict_coordinate);

        go_whole_table = view.findViewById(R.id.go_whole_table);

        progressbar_lay = view.findViewById(R.id.progressbar);
        progress_top_rec = view.findViewById(R.id.progress_top_rec);
        top_frame_progress = view.findViewById(R.id.top_frame_progress);

        predict_frag_tomorrow_select = view.findViewById(R.id.predict_frag_tomorrow_select);
        predict_frag_today_select = view.findViewById(R.id.predict_frag_today_select);
        predict_frag_yesterday_select = view.findViewById(R.id.predict_frag_yesterday_select);
        predict_frag_lin_days_select = view.findViewById(R.id.predict_frag_lin_days_select);


        navigationView = view.findViewById(R.id.main_actvt_navview_main);
        mDrawerLayout = view.findViewById(R.id.main_actvt_drawer_layout);
        ImageNavDrawe = view.findViewById(R.id.ImageNavDrawe);

        topListDataBox = ObjectBox.get().boxFor(TopListData.class);
        leaguesCustomDataBox = ObjectBox.get().boxFor(LeaguesCustomData.class);

        return view;
    }

    @Override
    public void onDestroy() {
        // The refresh chain is stopped and the context dropped; onStop has already cleared
        // isRunning.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // After a plain pause, the list's first visible row is saved, plus one when it is
        // positive: row 4 is saved as 5, while row 0 stays 0. After a row click, the position set
        // by mainTableClick is kept.
        if (!match_clicked) {
            if (certain_league_recycler != null) {
                lastFirstVisiblePosition = ((LinearLayoutManager) Objects.requireNonNull(certain_league_recycler.getLayoutManager())).findFirstVisibleItemPosition();
                if (lastFirstVisiblePosition > 0)
                    lastFirstVisiblePosition = lastFirstVisiblePosition + 1;
            }
        }

        // The first fully visible tab is kept for onResume, which skips the scroll when the value
        // is -1.
        lastVisiblePositionTop = ((LinearLayoutManager) (top_list_recycler_view.getLayoutManager())).findFirstCompletelyVisibleItemPosition();

    }

    @Override
    public void onResume() {
        super.onResume();

        // initializing_stuff also sets the context that the preference read below uses.
        initializing_stuff();


        showLogCat("---leag", "start_activitypredictFragment onResume: ");

        match_clicked = false;


        if (nativeAd != null) {
            if (mainOuterRecycleAdapter != null) {
                mainOuterRecycleAdapter.updateRecyclerToShowAd(nativeAd);
            }
        }

        SharedPreferences saved_position_top;
        saved_position_top = context.getSharedPreferences("example", Context.MODE_PRIVATE);
        // The tab name and position from the "example" preferences overwrite the values
        // onViewStateRestored just read.
        league_en_of_league_selected = saved_position_top.getString("saved_top_name", "");
        top_list_selected_position = saved_position_top.getInt("saved_top_position", 0);


        if (top_list_recycler_view != null && top_list_recycler_view.getLayoutManager() != null) {
            if (lastVisiblePositionTop > -1) {
                try {

                    top_list_recycler_view.getLayoutManager().scrollToPosition(lastVisiblePositionTop);
                } catch (Exception ignored) {

                }


            }

        }

        // This shows or hides the day selector for the restored tab and selection before any data
        // request.
        manageDaySeletLayout();

        // Tabs and data reload whenever no populated single table is held, grouped views included;
        // set_top_list_from_server then skips reloading a grouped list that already has items.
        if (certainLeagueAdapter == null || certainLeagueAdapter.getItemCount() == 0)
            setTopListFromDB();

        if (certain_league_recycler != null && certain_league_recycler.getLayoutManager() != null) {
            if (lastFirstVisiblePosition > -1) {

                showLogCat("---leag onresume ", "" + lastFirstVisiblePosition);
                try {

                    certain_league_recycler.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
                } catch (Exception ignored) {

                }

            }

        }
        top_list_recycler_view.scrollToPosition(top_list_selected_position);

        showLogCat("resume  ", " outersize: " + excludedLeaguesList.size() + "  <=> " + all_outer_data_for_endless.size());


    }

    /**
     * The tab name, tab position and selected league as Gson JSON are saved here and read back in
     * onViewStateRestored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("saved_top_name", league_en_of_league_selected);
        outState.putInt("saved_top_position", top_list_selected_position);
        outState.putString("selected_league_data", new Gson().toJson(selected_league_data));

    }

    @Override
    public void onStop() {
        super.onStop();

        if (mHandler != null) {
            isRunning = false;
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // With no saved state, the name becomes empty and Gson returns null for the empty string,
        // so the static selection is cleared on each fresh view.
        league_en_of_league_selected = (savedInstanceState != null) ? savedInstanceState.getString("saved_top_name") : "";
        String selected_data = (savedInstanceState != null) ? savedInstanceState.getString("selected_league_data") : "";
        selected_league_data = new Gson().fromJson(selected_data, TopListData.class);
        top_list_selected_position = (savedInstanceState != null) ? savedInstanceState.getInt("saved_top_position") : 0;
    }

    /**
     * Returns without showing anything when the view or the message is null. Otherwise it shows a
     * long snackbar laid out right to left, with the card_background3 background when an activity
     * is attached and colorPrimarylight text when a context is available.
     */
    public void snackbarShow(View view, String message, Context context) {
        if (view == null || message == null)
            return;

        if (context == null)
            context = getActivity();

        Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snack.setActionTextColor(Color.RED);
        View sbView = snack.getView();
        if (getActivity() != null)
            sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.card_background3));
        ViewCompat.setLayoutDirection(snack.getView(), ViewCompat.LAYOUT_DIRECTION_RTL);
        TextView textView = (TextView) snack.getView().findViewById(R.id.snackbar_text);

        if (context != null && context.getApplicationContext() != null)
            textView.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorPrimarylight));
        snack.show();
    }

    @Override
    @RequiresApi(api = 23)
    public void topListOnClick(TopListData selected_league_data, int position_clicked) {
        // Shows the main progress bar, clears the paged groups and detaches the adapter before the
        // new league's request, so the old matches never stay on screen under the new tab.
        mainProgressVisible(true);

        if (progress_top_rec.getVisibility() != View.GONE)
            progressTopVisible(false);


        // requireContext throws when the fragment is not attached.
        context = requireContext();

        this.top_list_selected_position = position_clicked;
        all_outer_data_for_endless.clear();
        certain_league_recycler.setAdapter(null);
        if (mainOuterRecycleAdapter != null)
            mainOuterRecycleAdapter.notifyDataSetChanged();

        league_en_of_league_selected = selected_league_data.getLeaguename_en();
        PredictFragment.selected_league_data = selected_league_data;
        // The day selector is toggled for the new selection, which also stops the live refresh
        // when the selector is hidden.
        manageDaySeletLayout();

        if (PredictFragment.selected_league_data != null && PredictFragment.selected_league_data.getLeague_table_type() != 3) {
            showLogCat("---------", "after_top_clicked + if  = " + PredictFragment.selected_league_data.getLeague_table_type() + " " + PredictFragment.selected_league_data.getLeaguename_en());

            // Leagues other than type 3 load their single table; type 3 loads the chosen day's
            // grouped matches.
            getMainDataFromServer(league_en_of_league_selected);
        } else {

            if (PredictFragment.selected_league_data != null && PredictFragment.selected_league_data.getLeague_table_type() == 3) {
                showLogCat("---------", "after_top_clicked + else = " + PredictFragment.selected_league_data.getLeague_table_type() + " " + PredictFragment.selected_league_data.getLeaguename_en());

                getMainDataBasedOnDateFromServer(league_en_of_league_selected, PredictFragment.selected_league_data);
            }
        }

        String name = selected_league_data.getLeague_logo();
        if (name != null && !TextUtils.isEmpty(name)) {

            int id = context.getResources().getIdentifier(name.replace(".jpg", ""), "drawable", context.getPackageName());
            if (id == 0) {

                String logoAddress = "http://predict-service.example/getpredict/leaguelogos/" + name.trim();
            }

        }
        // The whole-table button is hidden only for type 3, even though type 4 also has no
        // standings.
        if (PredictFragment.selected_league_data != null && PredictFragment.selected_league_data.getLeague_table_type() == 3)

            go_whole_table.setVisibility(View.GONE);
        else
            go_whole_table.setVisibility(View.VISIBLE);

    }

    /**
     * Only the first ad of the list is used, and a null or empty list changes nothing. The stored
     * ad is pushed to the current grouped adapter and passed to every grouped adapter built later.
     */
    public void updateFragmentToShowAd(List<NativeAd> adList) {

        if (adList == null || adList.size() <= 0)
            return;
        nativeAd = adList.get(0);

        if (mainOuterRecycleAdapter != null)
            mainOuterRecycleAdapter.updateRecyclerToShowAd(nativeAd);


    }

    /**
     * Parses the events and builds their adapter on a background thread, then opens the dialog on
     * the UI thread in onPostExecute. The lint suppression covers this inner task holding a
     * reference to the fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetEventLiveToPredictFrag extends AsyncTask<JSONObject, Void, LiveEventForPredictRecyclerAdapter> {
        List<LiveEventData> eventDatas = new ArrayList<>();

        @Override
        protected LiveEventForPredictRecyclerAdapter doInBackground(JSONObject... params) {
            Log.d("event-live", "doInBackground");

            // The match id is read from the field when the task runs, not when the click happened.
            eventDatas = parse_json_event_object(params[0], matchIdForEvent);
            LiveEventForPredictRecyclerAdapter adapter = null;
            if (eventDatas != null) {


                try {


                    adapter = new LiveEventForPredictRecyclerAdapter(context, eventDatas);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return adapter;
        }

        @Override
        protected void onPostExecute(LiveEventForPredictRecyclerAdapter adapter) {
            Log.d("event-live", "onPostExecute");
            // A null adapter hides the progress bar here, and startDialog hides it again for null.
            if (adapter == null)
                mainProgressVisible(false);
            startDialog(adapter);

        }

        @Override
        protected void onPreExecute() {

            Log.d("event-live", "onPreExecute");

        }
    }

}
