/*
 * Shows a league's full standings fetched from a server. onCreate reads the two league names from
 * the intent extras, and initialization binds the views, sets the title and loads the logo.
 * onResume then calls displayTableData, so the table is requested again each time the screen
 * returns to the foreground. The Retrofit callback counts how many tables the response holds and
 * hands the rows to SetWholeTableLeague, which builds the adapter off the main thread and attaches
 * it in onPostExecute. Every failure path hides the progress overlay and shows a snackbar whose
 * text tap retries displayTableData.
 */
package zima.com.enpredictionfootball.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.G;
import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.adapters.WholePlaceTableRecycleAdapter;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.LeagueTableResponse;
import zima.com.enpredictionfootball.datamodels.PlaceLeaugeTableData;
import zima.com.enpredictionfootball.datamodels.TopListData;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

public class WholeLeagueTableActivity extends AppCompatActivity {
    /**
     * Sent to the server to pick the league and used as the logo file name; it stays null when the
     * intent carries no extras.
     */
    String league_name_en;
    /**
     * Shown as the screen title by initialization.
     */
    String league_name_fa;


    private CoordinatorLayout whole_lay_coordinate;
    private WholePlaceTableRecycleAdapter place_table_adapter;

    private TopListData selected_league_data;
    ImageView whole_iv_back_ic;
    TextView whole_textview_title_leaguen, whole_tv_trend;
    FrameLayout whole_fram_main_progress;
    ProgressBar whole_progressbar;
    CircleImageView whole_league_entekhabi;
    RecyclerView whole_table_recycler;
    /**
     * Number of separate tables in the last response, counted as rows whose place is 1; it is
     * passed to the adapter along with the rows.
     */
    private int number_of_table = 0;
    /**
     * Set to this activity in initialization and used as the Context for snackbars, Glide and the
     * adapter; it is null until initialization runs.
     */
    private WholeLeagueTableActivity context;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whole_league_table);
        Bundle extras = getIntent().getExtras();
        String selected_data = "";
        if (extras != null) {
            league_name_en = extras.getString("lige_name");
            league_name_fa = extras.getString("lige_name_fa");
            // The selected league's JSON is read only when the activity is being recreated from
            // saved state.
            if ((savedInstanceState != null)) {
                selected_data = savedInstanceState.getString("selected_league_data");
            }
            Gson gson = new Gson();
            selected_league_data = gson.fromJson(selected_data, TopListData.class);
        }


        // Views must be bound here, before onResume runs displayTableData, which uses the progress
        // overlay and the coordinator layout.
        initialization();
    }


    @Override
    protected void onResume() {

        super.onResume();
        // Reloads the table on every resume, including the first one after onCreate.
        displayTableData();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


    private void displayTableData() {
        // The overlay stays visible until onPostExecute or a failure path hides it.
        whole_fram_main_progress.setVisibility(View.VISIBLE);
        List<TopListData> menu_data_list = new ArrayList<>();

        // The key and the English league name make up the JSON request body.
        String key = Secondm.make("zima.com.enpredictionfootball");
        if (G.isOnline()) {
            try {
                JsonObject object = new JsonObject();
                object.addProperty("mykey", key);
                object.addProperty("league_name_en", league_name_en);
                Call<LeagueTableResponse> request_league_table = RetrofitClient.getInstance()
                        .getApi().getWholeCurrentTableLeagueDatas(object);
                request_league_table.enqueue(new Callback<LeagueTableResponse>() {

                                                 @Override
                                                 public void onResponse(Call<LeagueTableResponse> call, Response<LeagueTableResponse> response) {

                                                     if (response.isSuccessful() && response.body() != null) {
                                                         List<PlaceLeaugeTableData> array_transfer_pal = new ArrayList<>();
                                                         if (response != null && response.body() != null) {
                                                             array_transfer_pal = response.body().getArray_data_table();
                                                             // count tables afresh on every load
                                                             number_of_table = 0;
                                                             // Each row whose trimmed place parses to 1 starts a
                                                             // new table; for example, two groups each ranked 1
                                                             // to 4 give number_of_table 2.
                                                             for (PlaceLeaugeTableData data : array_transfer_pal) {
                                                                 if (Integer.valueOf(data.getPlace().trim()) == 1) {
                                                                     number_of_table++;
                                                                 }
                                                             }
                                                             // The count must be set before execute, because
                                                             // doInBackground reads number_of_table when it
                                                             // builds the adapter.
                                                             new SetWholeTableLeague().execute(array_transfer_pal);
                                                         }


                                                     } else {
                                                         // A non-2xx status or an empty body ends the load
                                                         // with the retry snackbar.
                                                         Log.d("ret ", "is not succesfull");
                                                         snackbarShow(whole_lay_coordinate, "Try again later.", context, true);
                                                         whole_fram_main_progress.setVisibility(View.GONE);
                                                     }
                                                 }


                                                 @Override
                                                 public void onFailure(Call<LeagueTableResponse> call, Throwable t) {
                                                     Log.d("retrofit_onFailure", String.valueOf(t));
                                                     snackbarShow(whole_lay_coordinate, "Try again later.", context, true);
                                                     whole_fram_main_progress.setVisibility(View.GONE);
                                                 }

                                             }
                );
            } catch (Exception e) {
                // Exceptions thrown while building or enqueueing the request land here; errors
                // during the call arrive in onFailure instead.
                snackbarShow(whole_lay_coordinate, "Try again later.", context, true);
                whole_fram_main_progress.setVisibility(View.GONE);
            }
        } else {
            // Offline: nothing is requested, and the snackbar shows the network error string.
            whole_fram_main_progress.setVisibility(View.GONE);
            snackbarShow(whole_lay_coordinate, getResources().getString(R.string.network_connection_error), context, true);

        }
    }


    private void initialization() {
        // context must be set first, because every later snackbar, Glide call and adapter uses it.
        context = this;
        whole_iv_back_ic = (ImageView) findViewById(R.id.whole_iv_back_ic);


        whole_textview_title_leaguen = (TextView) findViewById(R.id.whole_textview_title_leaguen);
        whole_league_entekhabi = (CircleImageView) findViewById(R.id.whole_league_entekhabi);
        whole_fram_main_progress = (FrameLayout) findViewById(R.id.whole_fram_main_progress);
        whole_progressbar = (ProgressBar) findViewById(R.id.whole_progressbar);
        whole_table_recycler = (RecyclerView) findViewById(R.id.whole_table_recycler);
        whole_lay_coordinate = (CoordinatorLayout) findViewById(R.id.whole_lay_coordinate);

        whole_iv_back_ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        whole_textview_title_leaguen.setText(league_name_fa);
        // The logo is requested only when CheckNetworkIsConnect reports a connection; otherwise
        // the image view keeps its layout default.
        boolean is_network_online = new CheckNetworkIsConnect(getApplicationContext()).isNetworkOnline();
        if (is_network_online) {
            // The logo file is the English league name plus .jpg under the leaguelogos path.
            String leagueURL = "http://footballdata.example/getpredict/leaguelogos/" + league_name_en + ".jpg";
            // Loading with the application context ties the Glide request to the app rather than
            // to this activity's lifecycle.
            Glide.with(context.getApplicationContext())
                    .load(leagueURL).into(whole_league_entekhabi);
        }

    }


    /**
     * Builds the adapter on a background thread and attaches it on the main thread; the rows
     * arrive as the single varargs parameter.
     */
    private class SetWholeTableLeague extends AsyncTask<List<PlaceLeaugeTableData>, Void, WholePlaceTableRecycleAdapter> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected WholePlaceTableRecycleAdapter doInBackground(List<PlaceLeaugeTableData>[] params) {

            // Only a non-empty list replaces the adapter field; otherwise the field keeps its
            // current value, and that value is returned.
            if ((params[0] != null) && (params[0].size() > 0)) {

                place_table_adapter = new WholePlaceTableRecycleAdapter(context, params[0], number_of_table);

            } else {
                // Snackbars must be created on the main thread, so this branch posts the message
                // instead of showing it from the worker thread.
                runOnUiThread(() -> snackbarShow(whole_lay_coordinate, "There is not any data.", context, true));

            }

            return place_table_adapter;
        }


        @Override
        protected void onPostExecute(WholePlaceTableRecycleAdapter place_table_adapter) {

            // A new vertical layout manager is attached on each load, replacing the previous one.
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

            whole_table_recycler.setLayoutManager(linearLayoutManager);


            // This runs on the main thread, so the adapter is attached and the overlay is hidden
            // only after the table is ready.
            whole_table_recycler.setAdapter(place_table_adapter);
            whole_fram_main_progress.setVisibility(View.GONE);
        }


    }

    /**
     * The snackbar text is always "Try again" and msg becomes the action label. When showtryagain is
     * false the text view is hidden, which also removes its retry tap. The snackbar stays until
     * dismissed and is laid out right to left.
     */
    public void snackbarShow(View view, String msg, Context context, boolean showtryagain) {
        Snackbar snackbar = Snackbar.make(view, "Try again", Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE);

        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.card_background3));
        // Forcing right-to-left mirrors the snackbar's text and action positions whatever the
        // device locale.
        ViewCompat.setLayoutDirection(snackbar.getView(), ViewCompat.LAYOUT_DIRECTION_RTL);

        ImageView snackbar_imageview = (ImageView) snackbar.getView().findViewById(R.id.action_image);

        TextView snackbar_text = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (!showtryagain) {
            snackbar_text.setVisibility(View.GONE);
        }

        // tapping the text retries loading the table
        snackbar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snackbar is indefinite, so it must be dismissed here or it would stay on
                // screen while the reload runs.
                snackbar.dismiss();
                displayTableData();
            }
        });
        snackbar_text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        snackbar.show();


        // Tapping the label runs the empty listener and Snackbar then dismisses itself, so only
        // the text offers a retry.
        snackbar.setAction(msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

}
