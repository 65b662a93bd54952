/*
 * Shows the signed-in user's account screen. It reads the stored account fields from the
 * USER_ACCOUNT preferences and sends the user id to the server to fetch score, place and
 * prediction-count figures in overall, monthly, weekly and daily views. It also lets the user pick
 * a favorite team, edit the profile or sign out. onCreate and onResume both reload the account
 * from preferences and redraw through setNewView. Results from registration and profile editing
 * come back to onActivityResult under request code 1, which merges the changed fields, pushes them
 * to the server and redraws. Picking a team runs in three steps: a network fetch of team names, an
 * AsyncTask that builds the spinner adapter, and a dialog whose selections are saved locally at
 * once and sent to the server when its button is pressed.
 */
package zima.com.enpredictionfootball.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.ObjectBox;
import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.api.RetrofitClientForHamechiFootball;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData_;
import zima.com.enpredictionfootball.datamodels.ScorePlaceResponse;
import zima.com.enpredictionfootball.datamodels.SendPredictToServerResponse;
import zima.com.enpredictionfootball.datamodels.TeamNameDataResponse;
import zima.com.enpredictionfootball.fragments.PredictFragment;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

public class UserActivity extends AppCompatActivity {
    TextView tv_emtiaz;
    TextView tv_rotbe;
    TextView tv_user_name;
    ProgressBar fave_progress;
    TemplateView calendar_frag_frame_native_ad;
    NativeAd nativeAd;
    /**
     * Mode used for every read and write of the USER_ACCOUNT preferences in this activity.
     */
    int prefMode = Context.MODE_PRIVATE;
    String user_name;
    String user_id;
    String user_fave_team;
    String user_phone_email;
    String user_pass;
    TextView user_tv_week_rotbe;
    TextView user_tv_week_emtiaz;
    TextView user_tv_month_rotbe;
    TextView user_tv_month_emtiaz;
    /**
     * Preference file holding the account fields and the score and place values that
     * gescore_rotbe_from_server caches.
     */
    private static final String USER_ACCOUNT = "USER_ACCOUNT";
    /**
     * Separate preference file whose NUMBER_COIN_KEY int is set from the server after a profile
     * update and reset to 0 on sign-out.
     */
    private static final String COIN_SHARED_PREF = "coin_shared_prefrence";
    private static final String NUMBER_COIN_KEY = "number_coin";
    private SharedPreferences sharedpref;
    private Context context;
    /**
     * Set in onCreate from Secondm.make on the package name and sent as "mykey" in the body of
     * every request this activity makes.
     */
    private String myKey;
    TextView tv_change;
    /**
     * Filled from the team-list response. MyCustomAdapter and the spinner's selection listener
     * both index this list by position, so its order is what maps a spinner row to a team name.
     */
    List<String> team_names_en = new ArrayList<>();
    /**
     * Index of the stored favorite in team_names_en. It is -1 when there is no match, and in that
     * case the spinner is left at its default row.
     */
    private int fave_position = -1;
    private boolean theres_new_fave_team = false;
    private AdLoader adLoader;
    ImageView iv_fav_flag;
    TextView tv_user_activity_exit;
    private TextView user_tv_tedad_predict;
    private TextView user_tv_month_tedad_predict;
    private TextView user_tv_week_tedad_predict;
    private TextView user_tv_day_emtiaz;
    private TextView user_tv_day_rotbe;
    private TextView user_tv_day_tedad_predict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Must run before anything below, because it assigns context and every view field that
        // setNewView and the callbacks use.
        initialize();
        myKey = Secondm.make("zima.com.enpredictionfootball");

        sharedpref = getSharedPreferences(USER_ACCOUNT, prefMode);

        // Each field falls back to "" when its key is absent, so an account that was never stored
        // fails the check below.
        user_id = sharedpref.getString("user_id", "");
        user_name = sharedpref.getString("user_name", "");
        user_pass = sharedpref.getString("user_pass", "");
        user_phone_email = sharedpref.getString("user_phone_email", "");
        user_fave_team = sharedpref.getString("user_fave_team", "");
        // An empty name, password or id counts as signed out; phone/email and favorite team are
        // not checked. Request code 1 is also used for EditAccountActivity, so onActivityResult
        // handles both results the same way.
        if (user_name == null || user_name.equals("") || user_pass == null || user_pass.equals("") || user_id == null || user_id.equals("")) {
            startActivityForResult(new Intent(UserActivity.this, RegisterActivity.class), 1);
        } else {
            setNewView();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Puts the loaded native ad into the template view. It does nothing while no ad has been
     * stored, and any exception from setNativeAd is logged and swallowed, leaving the template as
     * it was.
     */
    public void showAd() {
        Log.d("usernativeAdLoaded", "showAd");
        if (nativeAd != null) {
            Log.d("usernativeAdLoaded", "not null");
            try {
                calendar_frag_frame_native_ad.setNativeAd(nativeAd);
            } catch (Exception e) {
                Log.d("usernativeAdLoaded", "e: " + e.toString());
            }
        }

    }

    /**
     * Forwards to showAd only once the ad-loaded callback has stored an ad.
     */
    private void insertNativeAdInRecyclerItems() {
        if (nativeAd == null) return;
        if (nativeAd != null) {
            Log.d("usernativeAdLoaded", " call updateRecyclerToShowAd");
            showAd();
        }
    }

    /**
     * Loads a native ad and shows it once it has loaded.
     */
    private void loadNativeAds() {

        // The ad unit id comes from a string resource. Because the builder uses context,
        // initialize must already have run.
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_in_detail_activity));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The callback parameter shadows the field, so the outer instance is named
                // explicitly to store the ad.
                UserActivity.this.nativeAd = nativeAd;
                insertNativeAdInRecyclerItems();
            }
        }).withAdListener(new AdListener() {

            // Load failures are ignored, so the template view simply stays empty.
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build()
                .loadAds(new AdRequest.Builder().build(), 1);
    }

    /**
     * Binds every view field and sets context to this activity. Both back controls call finish()
     * without setting a result.
     */
    private void initialize() {
        context = UserActivity.this;
        tv_user_name = findViewById(R.id.user_activity_user_name);
        tv_emtiaz = findViewById(R.id.user_tv_emtiaz);
        tv_rotbe = findViewById(R.id.user_tv_rotbe);
        user_tv_tedad_predict = findViewById(R.id.user_tv_tedad_predict);
        user_tv_month_emtiaz = findViewById(R.id.user_tv_month_emtiaz);
        user_tv_month_rotbe = findViewById(R.id.user_tv_month_rotbe);
        user_tv_month_tedad_predict = findViewById(R.id.user_tv_month_tedad_predict);
        user_tv_week_emtiaz = findViewById(R.id.user_tv_week_emtiaz);
        user_tv_week_rotbe = findViewById(R.id.user_tv_week_rotbe);
        user_tv_week_tedad_predict = findViewById(R.id.user_tv_week_tedad_predict);
        user_tv_day_emtiaz = findViewById(R.id.user_tv_day_emtiaz);
        user_tv_day_rotbe = findViewById(R.id.user_tv_day_rotbe);
        user_tv_day_tedad_predict = findViewById(R.id.user_tv_day_tedad_predict);
        iv_fav_flag = findViewById(R.id.user_activity_fav_flag);
        tv_change = findViewById(R.id.user_activity_tv_change);
        tv_user_activity_exit = findViewById(R.id.tv_user_activity_exit);
        fave_progress = findViewById(R.id.fave_progress);

        Button dialogButton = findViewById(R.id.user_activity_btn_back);
        ImageView imageView = findViewById(R.id.user_activity_iv_back);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Draws the signed-in state: favorite flag, name, edit-profile action and, through the server
     * call, the statistics. The progress bar shown here is hidden when that call succeeds with a
     * body, returns unsuccessfully, fails, or cannot start because there is no network.
     */
    private void setNewView() {
        fave_progress.setVisibility(View.VISIBLE);
        // With no stored favorite, a gray placeholder flag is shown.
        if (user_fave_team.equals("")) {
            iv_fav_flag.setImageDrawable(getResources().getDrawable(R.drawable.flaggray));

        } else {
            // Example: a stored "brazil.png" is trimmed and loses ".png", giving "flag_brazil",
            // which is looked up among bundled drawables. getIdentifier returns 0 when no such
            // drawable exists.
            int resId = context.getResources().getIdentifier("flag_" + user_fave_team.trim().replace(".png", ""), "drawable", context.getPackageName());
            PredictFragment.showLogCat(" flaggg  ", user_fave_team.trim());
            PredictFragment.showLogCat(" flaggg  ", "flag_" + user_fave_team.trim().replace(".png", ""));
            PredictFragment.showLogCat(" flaggg  ", "" + resId);
            // A bundled drawable is preferred. Otherwise the flag image is fetched by Picasso from
            // a remote teamlogos path built from the stored name.
            if (resId != 0) {
                Picasso.get()
                        .load(resId)
                        .into(iv_fav_flag);
            } else {
                String url = "http://football-api.example/getpredict/teamlogos/flag_" + user_fave_team.trim() + ".png";
                Picasso.get()
                        .load(url)
                        .into(iv_fav_flag);
            }
        }
        // Tapping the flag opens the favorite-team picker. Sign-out replaces this listener with
        // one that only shows a "Need to register" toast, so setNewView sets it again on every
        // redraw.
        iv_fav_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_fave_teamclick();
            }
        });
        // Asynchronous: the statistic views are filled later, inside the callback, not by the time
        // the lines below run.
        gescore_rotbe_from_server();
        tv_user_name.setText(user_name);
        // The label and listener are set again on every redraw because sign-out and onResume's
        // signed-out branch change them to "Register/Sign in".
        tv_change.setText("Edit profile");
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserActivity.this, EditAccountActivity.class)
                        .putExtra("user_id", user_id)
                        .putExtra("user_name", user_name)
                        .putExtra("user_pass", user_pass)
                        .putExtra("user_phone_email", user_phone_email);

                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Fetches the team names when online. On a successful response with a body it replaces
     * team_names_en and starts LongOperation, which builds the adapter and shows the picker
     * dialog. An unsuccessful response or a failure is only logged; offline, a toast is shown.
     */
    private void tv_fave_teamclick() {
        if (new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline()) {
            RetrofitClientForHamechiFootball.getInstance()
                    .getApi().getListOfFavoriteTeam()
                    .enqueue(new Callback<TeamNameDataResponse>() {
                        @Override
                        public void onResponse(Call<TeamNameDataResponse> call, Response<TeamNameDataResponse> response) {
                            if (response.isSuccessful()) {
                                Log.d("ret news", "is succesfull");
                                if (response != null && response.body() != null) {
                                    TeamNameDataResponse data = response.body();
                                    // The list is cleared first so that repeated taps replace the
                                    // names instead of appending duplicates.
                                    team_names_en.clear();
                                    team_names_en.addAll(data.getTeam_names_en());
                                    new LongOperation().execute("");
                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<TeamNameDataResponse> call, Throwable t) {
                            Log.d("retrofit_onFailure ", "news live  : " + t);
                        }
                    });
        } else {

            Toast.makeText(context, context.getResources().getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Handles results from both RegisterActivity and EditAccountActivity, since both are started
     * with request code 1. Non-empty values that differ from the current fields replace them. If
     * the name, password or phone/email changed and the device is online, the merged account is
     * sent to the server before the screen is redrawn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hidden for every result, including a canceled one; setNewView below shows the bar again
        // on the RESULT_OK path.
        fave_progress.setVisibility(View.GONE);
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {

                String result = data.getStringExtra("user_id");
                String user_name1 = data.getStringExtra("user_name");
                String user_pass1 = data.getStringExtra("user_pass");
                String user_email_phone1 = data.getStringExtra("user_phone_email");

                // Tracks whether the name, password or phone/email changed. A changed id alone
                // does not set it, so a new id by itself triggers no upload.
                boolean edit = false;
                // Empty or unchanged values keep the current field. For example, an unchanged name
                // with a new password updates only user_pass and still sets edit.
                if (!user_name1.isEmpty() && !user_name1.equals("") && !user_name1.equals(user_name)) {
                    user_name = user_name1;
                    edit = true;
                }
                if (!user_pass1.isEmpty() && !user_pass1.equals("") && !user_pass1.equals(user_pass)) {
                    user_pass = user_pass1;
                    edit = true;
                }
                if (result != null && !result.isEmpty() && !result.equals("") && !result.equals(user_id)) {
                    user_id = result;

                }
                if (!user_email_phone1.isEmpty() && !user_email_phone1.equals("") && !user_email_phone1.equals(user_phone_email)) {
                    user_phone_email = user_email_phone1;
                    edit = true;

                }

                // Sent as an update (new_or_update 0) with empty fave_team and u_score, so only
                // the account fields and user_id carry values.
                if (edit) {
                    if (new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline()) {
                        try {
                            JsonObject jsonBody = new JsonObject();
                            jsonBody.addProperty("mykey", myKey);
                            jsonBody.addProperty("new_or_update", 0);
                            jsonBody.addProperty("u_password", user_pass);
                            jsonBody.addProperty("u_name", user_name);
                            jsonBody.addProperty("u_phone_email", user_phone_email);
                            jsonBody.addProperty("fave_team", "");
                            jsonBody.addProperty("u_score", "");
                            jsonBody.addProperty("user_id", user_id);
                            RetrofitClient.getInstance().getApi().sendUserAccountInfo(jsonBody)
                                    .enqueue(new Callback<SendPredictToServerResponse>() {
                                        @Override
                                        public void onResponse(Call<SendPredictToServerResponse> call, Response<SendPredictToServerResponse> response) {
                                            if (response.isSuccessful()) {

                                                // The toast and coin update happen only when the
                                                // server reports store_result as true.
                                                if (response != null && response.body() != null && response.body().getResult().isStore_result()) {
                                                    Toast.makeText(context, "Succesfully registered", Toast.LENGTH_SHORT).show();
                                                    SharedPreferences sharedPreferences
                                                            = context.getSharedPreferences(COIN_SHARED_PREF, MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                                    // The coin count arrives as a string and is trimmed
                                                    // before parsing, so " 25" is stored as the int 25
                                                    // under number_coin.
                                                    editor.putInt(NUMBER_COIN_KEY, Integer.parseInt(response.body().getResult().getNum_of_coins().trim()));
                                                    editor.commit();
                                                }

                                            } else {
                                                Log.d("ret ", "is not succesfull");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<SendPredictToServerResponse> call, Throwable t) {
                                            Log.d("retrofit_onFailure", String.valueOf(t));
                                        }
                                    });

                        } catch (Exception ignored) {
                        }

                        Log.e("userrrr", "  useractivity sendUserAccountInfo");
                    } else
                        Toast.makeText(context, context.getResources().getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show();
                }
                // Redraws with the merged fields. Android calls onResume after this callback, and
                // onResume reloads the fields from USER_ACCOUNT and draws again.
                setNewView();

            }
        }

    }

    /**
     * Reloads the account from preferences each time the screen returns to the foreground, so
     * changes written by other activities are picked up. It also wires the sign-out control.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sharedpref = getSharedPreferences(USER_ACCOUNT, prefMode);
        user_id = sharedpref.getString("user_id", "");
        user_name = sharedpref.getString("user_name", "");
        user_pass = sharedpref.getString("user_pass", "");
        user_phone_email = sharedpref.getString("user_phone_email", "");
        user_fave_team = sharedpref.getString("user_fave_team", "");
        // In the signed-out branch only the edit label is changed so that it opens registration.
        // The statistic views keep whatever they showed before.
        if (user_name == null || user_name.equals("") || user_pass == null || user_pass.equals("") || user_id == null || user_id.equals("")) {
            tv_change.setText("Register/Sign in");
            tv_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(UserActivity.this, RegisterActivity.class), 1);
                }
            });
        } else {
            setNewView();
        }
        // Sign-out blanks the stored account, resets the screen and the coin balance, clears
        // stored predictions and records a timestamp.
        tv_user_activity_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no name in memory there is nothing to clear, so the tap is ignored.
                if (user_name == null || user_name.equals("")) {
                    //no need for anything
                } else {
                    sharedpref = getSharedPreferences(USER_ACCOUNT, prefMode);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    // Keys are set to "" rather than removed. The empty strings are what the
                    // checks in onCreate and onResume treat as signed out.
                    editor.putString("user_id", "");
                    editor.putString("user_name", "");
                    editor.putString("user_pass", "");
                    editor.putString("user_phone_email", "");
                    editor.putString("user_fave_team", "");
                    editor.putString("user_score", "");
                    editor.putString("user_place", "");
                    editor.putString("month_score", "");
                    editor.putString("week_score", "");
                    editor.putString("week_place", "");
                    editor.putString("month_place", "");
                    editor.commit();
                    user_name = "";
                    user_pass = "";
                    user_id = "";
                    user_phone_email = "";
                    user_fave_team = "";
                    // All twelve statistic views (overall, month, week and day, each with score,
                    // place and prediction count) are reset to "-".
                    tv_emtiaz.setText("-");
                    tv_rotbe.setText("-");
                    user_tv_week_rotbe.setText("-");
                    user_tv_week_emtiaz.setText("-");
                    user_tv_month_rotbe.setText("-");
                    user_tv_month_emtiaz.setText("-");
                    user_tv_tedad_predict.setText("-");
                    user_tv_month_tedad_predict.setText("-");
                    user_tv_week_tedad_predict.setText("-");

                    user_tv_day_emtiaz.setText("-");
                    user_tv_day_rotbe.setText("-");
                    user_tv_day_tedad_predict.setText("-");

                    tv_user_name.setText("User name");
                    iv_fav_flag.setImageDrawable(getResources().getDrawable(R.drawable.flaggray));

                    tv_change.setText("Register/Sign in");
                    tv_change.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(UserActivity.this, RegisterActivity.class), 1);
                        }
                    });
                    // The coin balance is reset to 0 alongside the account.
                    SharedPreferences.Editor coinEditor = context.getSharedPreferences(COIN_SHARED_PREF, MODE_PRIVATE).edit();
                    coinEditor.putInt(NUMBER_COIN_KEY, 0);
                    coinEditor.commit();
                    // While signed out, tapping the flag only shows a toast instead of opening the
                    // picker.
                    iv_fav_flag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "Need to register", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Clear stored predictions of the signed-out user
                    Box<LiveScoreMatchData> boxStore;
                    // Every stored match with has_predict == 1 has its prediction code reset to 0,
                    // its score reset to "_" and its has_predict flag reset to 0, and is then put
                    // back. After this the query matches nothing.
                    boxStore = ObjectBox.get().boxFor(LiveScoreMatchData.class);
                    for (LiveScoreMatchData data : boxStore.query().equal(LiveScoreMatchData_.has_predict, 1).build().find()) {
                        if (data != null) {
                            data.user_predict_code = 0;
                            data.user_predict_score = "_";
                            data.has_predict = 0;
                            boxStore.put(data);
                        }

                    }
                    // Stores the current time in milliseconds under time_stored_for_counter in the
                    // time_stored preferences.
                    SharedPreferences.Editor calenderEditor = context.getSharedPreferences("time_stored", MODE_PRIVATE).edit();
                    long time = System.currentTimeMillis();
                    calenderEditor.putLong("time_stored_for_counter", time);
                    calenderEditor.commit();
                    Toast.makeText(context, "Signed out", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Sends myKey and user_id to fetch the user's figures. A successful response with a body fills
     * all twelve statistic views and caches part of the result in USER_ACCOUNT. Every path except
     * a successful response with a null body hides the progress bar.
     */
    private void gescore_rotbe_from_server() {
        if (new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline()) {
            try {
                JsonObject jsonBody = new JsonObject();
                jsonBody.addProperty("mykey", myKey);
                jsonBody.addProperty("user_id", user_id);
                RetrofitClient.getInstance()
                        .getApi().getscore_Place( jsonBody)
                        .enqueue(new Callback<ScorePlaceResponse>() {
                            @Override
                            public void onResponse(Call<ScorePlaceResponse> call, Response<ScorePlaceResponse> response) {
                                if (response.isSuccessful()) {
                                    if (response != null && response.body() != null) {
                                        ScorePlaceResponse data = response.body();
                                        // Values are shown exactly as the server returns them, as
                                        // strings.
                                        tv_emtiaz.setText(data.getUser_score());
                                        tv_rotbe.setText(data.getUser_place());
                                        user_tv_week_emtiaz.setText(data.getUser_week_score());
                                        ;
                                        user_tv_week_rotbe.setText(data.getUser_week_place());
                                        user_tv_month_emtiaz.setText(data.getUser_month_score());
                                        ;
                                        user_tv_month_rotbe.setText(data.getUser_month_place());

                                        user_tv_tedad_predict.setText(data.getUser_number_predict());
                                        user_tv_month_tedad_predict.setText(data.getUser_month_number_predict());
                                        user_tv_week_tedad_predict.setText(data.getUser_week_number_predict());

                                        user_tv_day_emtiaz.setText(data.getUser_day_score());
                                        user_tv_day_rotbe.setText(data.getUser_day_place());
                                        user_tv_day_tedad_predict.setText(data.getUser_day_number_predict());

                                        // Only the overall, week and month score and place are
                                        // cached. The day figures and the prediction counts are
                                        // displayed but not stored.
                                        sharedpref = getSharedPreferences(USER_ACCOUNT, prefMode);
                                        SharedPreferences.Editor editor = sharedpref.edit();
                                        editor.putString("user_score", data.getUser_score());
                                        editor.putString("user_place", data.getUser_place());
                                        editor.putString("week_score", data.getUser_week_score());
                                        editor.putString("week_place", data.getUser_week_place());
                                        editor.putString("month_score", data.getUser_month_score());
                                        editor.putString("month_place", data.getUser_month_place());
                                        editor.commit();
                                        fave_progress.setVisibility(View.GONE);
                                    }

                                } else {
                                    Log.d("ret ", "is not succesfull");
                                    fave_progress.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onFailure(Call<ScorePlaceResponse> call, Throwable t) {
                                Log.d("retrofit_onFailure", String.valueOf(t));
                                fave_progress.setVisibility(View.GONE);
                            }
                        });


            } catch (Exception ignored) {

            }

        } else {
            fave_progress.setVisibility(View.GONE);
            Toast.makeText(context, context.getResources().getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the spinner adapter off the UI thread, then shows the favorite-team dialog in
     * onPostExecute, which runs on the UI thread.
     */
    private class LongOperation extends AsyncTask<String, Void, MyCustomAdapter> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(MyCustomAdapter adapter) {
            final AlertDialog dialog = new AlertDialog.Builder(UserActivity.this).create();
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // With no stored favorite, fave_position keeps its previous value. Otherwise it
            // becomes the favorite's index, or -1 when the name is not in the fetched list.
            if (!(user_fave_team == null || user_fave_team.equals("")))
                fave_position = team_names_en.indexOf(user_fave_team);
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View view = inflater.inflate(R.layout.dialog_select_fave_team, null);
            dialog.setView(view);
            dialog.setCanceledOnTouchOutside(false);
            final Spinner select_fav_team_spinner = view.findViewById(R.id.select_fav_team_spinner);
            final Button btn_cancle = view.findViewById(R.id.btn_cancle);
            select_fav_team_spinner.setAdapter(adapter);
            // Preselects the stored favorite. Spinner reports its current selection to the
            // listener after layout, so the preselected team is passed through onItemSelected once
            // the dialog is shown.
            if (!(fave_position == -1))
                select_fav_team_spinner.setSelection(fave_position);
            select_fav_team_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each selection updates the field, the flag and USER_ACCOUNT at once. The
                    // server is told only when the dialog's button is pressed.
                    user_fave_team = team_names_en.get(position);
                    try {
                        int resId = context.getResources().getIdentifier("flag_" + user_fave_team.trim().replace(".png", ""), "drawable", context.getPackageName());
                        if (resId != 0) {
                            Picasso.get()
                                    .load(resId)
                                    .into(iv_fav_flag);
                        } else {
                            String url = "http://football-api.example/getpredict/teamlogos/flag_" + user_fave_team.trim() + ".png";
                            Picasso.get()
                                    .load(url)
                                    .into(iv_fav_flag);
                        }
                    } catch (Exception ignored) {
                    }
                    // Writes through sharedpref, which onCreate or onResume has already assigned
                    // to the USER_ACCOUNT file.
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putString("user_fave_team", team_names_en.get(position));
                    editor.commit();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // The dialog's only button both closes it and sends the currently selected favorite to
            // the server.
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline()) {
                        try {
                            JsonObject jsonBody = new JsonObject();
                            jsonBody.addProperty("mykey", myKey);
                            // Sent with new_or_update 1, with only fave_team and user_id filled
                            // and every other account field empty.
                            jsonBody.addProperty("new_or_update", 1);
                            jsonBody.addProperty("u_password", "");
                            jsonBody.addProperty("u_name", "");
                            jsonBody.addProperty("u_photo", "");
                            jsonBody.addProperty("u_bio", "");
                            jsonBody.addProperty("u_phone_email", "");
                            jsonBody.addProperty("fave_team", user_fave_team);
                            jsonBody.addProperty("u_score", "");
                            jsonBody.addProperty("user_id", user_id);
                            RetrofitClient.getInstance().getApi().sendUserAccountInfo(jsonBody)
                                    .enqueue(new Callback<SendPredictToServerResponse>() {
                                        @Override
                                        public void onResponse(Call<SendPredictToServerResponse> call, Response<SendPredictToServerResponse> response) {
                                            if (response.isSuccessful()) {
                                                if (response != null && response.body() != null && response.body().getResult().isStore_result()) {
                                                    Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
                                                    // After the server confirms, the flag is redrawn
                                                    // with the same lookup: bundled drawable first,
                                                    // remote image otherwise.
                                                    int resId = context.getResources().getIdentifier("flag_" + user_fave_team.trim().replace(".png", ""), "drawable", context.getPackageName());
                                                    if (resId != 0) {
                                                        Picasso.get()
                                                                .load(resId)
                                                                .into(iv_fav_flag);
                                                    } else {
                                                        String url = "http://football-api.example/getpredict/teamlogos/flag_" + user_fave_team.trim() + ".png";
                                                        Picasso.get()
                                                                .load(url)
                                                                .into(iv_fav_flag);
                                                    }
                                                }

                                            } else {
                                                Log.d("ret ", "is not succesfull");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<SendPredictToServerResponse> call, Throwable t) {
                                            Log.d("retrofit_onFailure", String.valueOf(t));
                                        }
                                    });
                        } catch (Exception ignored) {
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // context is this activity. The dialog is not shown when the activity is already
            // finishing, because the task can complete after the user has left.
            if (!((Activity) context).isFinishing()) {
                //show dialog
                dialog.show();
            }


        }

        /**
         * Only wraps the shared team_names_en list in the adapter; the list was already filled by
         * the network callback.
         */
        @Override
        protected MyCustomAdapter doInBackground(String... strings) {
            MyCustomAdapter adapter = new MyCustomAdapter(context,
                    R.layout.custom_sppiner_item, team_names_en);
            return adapter;
        }
    }

    /**
     * Builds both the closed spinner row and the drop-down rows through buildView, so both show
     * the same capitalized team name.
     */
    public class MyCustomAdapter extends ArrayAdapter<String> {

        MyCustomAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(
                int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return buildView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
            return buildView(position, convertView, parent);
        }

        View buildView(final int position, View convertView, @NonNull ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            View itemView = getLayoutInflater().inflate(R.layout.custom_sppiner_item, parent, false);
            final TextView tv_row_spinner = itemView.findViewById(R.id.tv_row_spinner);
            String teamName = team_names_en.get(position);
            // Only the first letter is uppercased, so "chelsea" is displayed as "Chelsea" while
            // the stored name keeps its original case.
            teamName = teamName.substring(0, 1).toUpperCase() + teamName.substring(1);
            tv_row_spinner.setText(teamName);
            return itemView;
        }
    }
}
