/*
 * Screen that lets the user pick favorite countries for live scores, where a country is identified
 * by the league_img value shared by its LiveScoreLeagueData rows. On creation it loads all rows
 * sorted by league_img and keeps one row per distinct value. It then marks the rows whose value
 * appears in the CountriesCustomData box and shows them through CustLeaguesRecyclerAdapter. Each
 * toggle comes back through CountryCheckOnClick. That method writes the flag to every row sharing
 * that league_img and adds or deletes the matching CountriesCustomData row, so both boxes stay
 * keyed by the same value.
 */
package zima.com.enpredictionfootball.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zima.com.enpredictionfootball.ObjectBox;
import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.adapters.CustLeaguesRecyclerAdapter;
import zima.com.enpredictionfootball.datamodels.CountriesCustomData;
import zima.com.enpredictionfootball.datamodels.CountriesCustomData_;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData_;
import zima.com.enpredictionfootball.fragments.PredictFragment;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

/**
 * This activity is used to choose favorite countries for livescore.
 * Countries are read from the LiveScoreLeagueData box.
 * If the excluded flag is true, the country is added to the CountriesCustomData box,
 * otherwise it is removed from it.
 */


public class CustomizeCountryActivity extends AppCompatActivity implements CustLeaguesRecyclerAdapter.CountryCheckOnClickRecyclerListener {
    Context context;
    RelativeLayout lin_lay;
    RecyclerView leaguesRec;
    private FrameLayout progressbar_lay;
    private CustLeaguesRecyclerAdapter cust_rec_adapter;
    private SharedPreferences preferences;
    /**
     * Holds the deduplicated list last given to the adapter, one row per league_img value.
     */
    List<LiveScoreLeagueData> wholeCountriesList = new ArrayList<>();
    private Box<LiveScoreLeagueData> LiveScoreLeagueDataBox;
    private Box<CountriesCustomData> countriesCustomDataBox;


    /**
     * sets up the views and boxes and loads the country list
     */
    private void initiallize() {
        Bundle bun = getIntent().getExtras();
        leaguesRec = findViewById(R.id.rec_cust_activity);
        context = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        leaguesRec.setLayoutManager(layoutManager);
        lin_lay = findViewById(R.id.rel_lay_cust_activity);
        progressbar_lay = findViewById(R.id.progressbar_cust_activity);
        ImageView iv = findViewById(R.id.iv_back_cust_activity);
        iv.setOnClickListener(view -> finish());
        TextView textView = findViewById(R.id.textview_title_cust_activity);
        textView.setText("Favorite countries for livescore");


        // Both boxes must exist before setTopListFromDB, which queries them immediately.
        LiveScoreLeagueDataBox = ObjectBox.get().boxFor(LiveScoreLeagueData.class);
        countriesCustomDataBox = ObjectBox.get().boxFor(CountriesCustomData.class);
        setTopListFromDB();
    }


    private void progressTopVisible(boolean visible) {
        progressbar_lay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setTopLeagueRecyclerview() {

    }

    /**
     * Runs synchronously during onCreate, so the progress layout is shown and hidden within this
     * one call.
     */
    private void setTopListFromDB() {
        Log.d("ddddddddddestry", "setTopListFromDB--");
        progressTopVisible(true);
        List<LiveScoreLeagueData> listToShow = new ArrayList<>();

        // Sorting by league_img places rows of the same country next to each other, which the
        // dedup loop below relies on.
        List<LiveScoreLeagueData> list = LiveScoreLeagueDataBox.query().order(LiveScoreLeagueData_.league_img).build().find();
        // keep one entry per country (list is sorted by league_img)
        if (!list.isEmpty()) {
            listToShow.add(list.get(0));
        }
        // Keeps a row only when its league_img differs from the last kept one. For example, sorted
        // values [a, a, b, c, c] give [a, b, c]. Index 0 is compared with itself and skipped. An
        // empty list never reaches the lookup, because listToShow stays empty and the loop
        // condition fails at once.
        for (int i = 0; i < list.size(); i++) {
            if (!listToShow.get(listToShow.size() - 1).getLeague_img().equals(list.get(i).getLeague_img())) {
                listToShow.add(list.get(i));
            }
        }
        List<CountriesCustomData> customList = countriesCustomDataBox.query().order(CountriesCustomData_.league_img).build().find();
        // Flags each shown row whose league_img exactly equals a saved value. Every pair is
        // compared, and unmatched rows keep the flag loaded from the box.
        for (int i = 0; i < customList.size(); i++) {
            for (int j = 0; j < listToShow.size(); j++) {
                if (listToShow.get(j).getLeague_img().equals(customList.get(i).getLeague_img())) {
                    listToShow.get(j).setExcluded(true);
                }
            }
        }
        try {
            if (listToShow.size() > 0) {
                wholeCountriesList = listToShow;
                for (int i1 = 0; i1 < listToShow.size(); i1++) {
                }
                cust_rec_adapter = new CustLeaguesRecyclerAdapter(context, listToShow, 0, true);
            } else {
                // With no rows stored, no adapter is built and saved_league_code is reset to 0 in
                // its own preferences file. commit writes synchronously.
                cust_rec_adapter = null;
                if (context != null && PreferenceManager.getDefaultSharedPreferences(context) != null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(context);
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

        // The listener is attached only when an adapter exists, so an empty box leaves the
        // RecyclerView with no adapter and no callbacks.
        if (cust_rec_adapter != null) {
            leaguesRec.setAdapter(cust_rec_adapter);
            PredictFragment.showLogCat(" exclude ===>: adapter click ", "set listener");
            cust_rec_adapter.setCountryCustCheckRecyclerListener(this);
        }

    }


    /**
     * Applies data's own excluded flag, not the isExcluded argument, which only feeds the log
     * text. A true flag then stores a CountriesCustomData row for that league_img, and a false
     * flag removes the row found by it.
     */
    @Override
    public void CountryCheckOnClick(LiveScoreLeagueData data, boolean isExcluded, int position) {

        PredictFragment.showLogCat(" exclude click--> ", data.getLeague_img() + "  " + data.isExcluded() + "  " + !isExcluded);

        // find returns every row with this league_img, so each league belonging to the country is
        // updated and saved one by one. The shown row is one of several sharing that value.
        List<LiveScoreLeagueData> data1 = LiveScoreLeagueDataBox.query().equal(LiveScoreLeagueData_.league_img, data.getLeague_img()).build().find();
        if (data1 != null) {
            PredictFragment.showLogCat(" exclude click--> not null ", data.getLeague_img() + "  " + data.isExcluded() + "  " + !isExcluded);
            for (int i = 0; i < data1.size(); i++) {
                data1.get(i).setExcluded(data.isExcluded());
                LiveScoreLeagueDataBox.put(data1.get(i));
            }
            if (data.isExcluded()) {
                countriesCustomDataBox.put(new CountriesCustomData(data.getLeague_img()));
            } else {
                // findUnique returns null when nothing matches, and ObjectBox throws if more than
                // one row does.
                CountriesCustomData data2 = countriesCustomDataBox.query().equal(CountriesCustomData_.league_img, data.getLeague_img()).build().findUnique();
                countriesCustomDataBox.remove(data2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize);
        initiallize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
        finish();
    }

    /**
     * The list is loaded once in onCreate; resuming does not reload it from the boxes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTopLeagueRecyclerview();
    }

    /**
     * checks the network; shows a snackbar when offline
     */
    public void setdatastoRecyclerview() {
        // The progress layout is shown first and is hidden again only on the offline branch.
        progressbar_lay.setVisibility(View.VISIBLE);
        CheckNetworkIsConnect checkNetworkIsConnect = new CheckNetworkIsConnect(getApplicationContext());
        if (checkNetworkIsConnect.isNetworkOnline()) {
            Secondm.make("zima.com.enpredictionfootball");
            JSONObject object = new JSONObject();

        } else {
            // The snackbar's message text calls this method again, so each tap repeats the network
            // check.
            progressbar_lay.setVisibility(View.GONE);
            snackbarShow(lin_lay, "Please check your network connection.", context, true);
        }
    }


    /**
     * Shows an indefinite snackbar whose message is always "Try again", while str becomes the
     * action label with an empty click handler. Tapping the message dismisses the snackbar and
     * reruns setdatastoRecyclerview. With showtryagain false, that text is hidden.
     */
    @SuppressLint("WrongViewCast")
    public void snackbarShow(View view, String str, final Context context, boolean showtryagain) {


        final Snackbar snackbar = Snackbar.make(view, "Try again", Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE);

        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.card_background3));

        // Forces right-to-left layout, which swaps the sides where the message and the action
        // appear.
        ViewCompat.setLayoutDirection(snackbar.getView(), ViewCompat.LAYOUT_DIRECTION_RTL);

        final ImageView imageView = snackbar.getView().findViewById(R.id.action_image);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);

        if (!showtryagain) {
            textView.setVisibility(View.GONE);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
                setdatastoRecyclerview();
            }
        });
        textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        snackbar.show();
        snackbar.setAction(str, new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }

        });


    }
}
