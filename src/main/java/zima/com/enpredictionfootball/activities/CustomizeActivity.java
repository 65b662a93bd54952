/*
 * Screen that lists the stored top leagues in priority order, each with a check state showing
 * whether the user picked it as a favorite for prediction. On creation it reads the TopListData
 * and LeaguesCustomData boxes, marks each league whose English name appears in the second box, and
 * hands the list to CustLeaguesRecyclerAdapter. The adapter reports each toggle back through
 * leagueCheckOnClick. That method writes the flag to TopListData and adds or deletes the matching
 * LeaguesCustomData row, so the two boxes stay keyed by English league name. A snackbar with a
 * retry hook appears when the network check fails.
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
import zima.com.enpredictionfootball.datamodels.LeaguesCustomData;
import zima.com.enpredictionfootball.datamodels.LeaguesCustomData_;
import zima.com.enpredictionfootball.datamodels.TopListData;
import zima.com.enpredictionfootball.datamodels.TopListData_;
import zima.com.enpredictionfootball.fragments.PredictFragment;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

/**
 * This activity is used to choose favorite leagues for prediction.
 * Leagues are read from the TopListData box.
 * If the excluded flag is true, the league is added to the LeaguesCustomData box,
 * otherwise it is removed from it.
 */


public class CustomizeActivity extends AppCompatActivity implements CustLeaguesRecyclerAdapter.LeagueCustCheckRecyclerListener {


    Context context;
    RelativeLayout lin_lay;
    RecyclerView leaguesRec;
    private FrameLayout progressbar_lay;
    private CustLeaguesRecyclerAdapter top_rec_adapter;
    private SharedPreferences preferences;
    /**
     * Holds the last non-empty list given to the adapter. It stays an empty list when the box
     * holds no leagues.
     */
    List<TopListData> wholeTopListData = new ArrayList<>();
    private Box<LeaguesCustomData> leaguesCustomDataBox;
    private Box<TopListData> topListDataBox;

    /**
     * sets up the views and boxes and loads the league list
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
        textView.setText("Favorite leagues for prediction");

        // Both boxes must be assigned before setTopListFromDB runs, because it queries them
        // straight away.
        topListDataBox = ObjectBox.get().boxFor(TopListData.class);
        leaguesCustomDataBox = ObjectBox.get().boxFor(LeaguesCustomData.class);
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
        // Leagues come ordered by league_priority, and that order is what the list shows.
        List<TopListData> list = topListDataBox.query().order(TopListData_.league_priority).build().find();
        List<LeaguesCustomData> customList = leaguesCustomDataBox.query().order(LeaguesCustomData_.leaguename_en).build().find();
        // Sets the favorite flag when a league's English name exactly equals a saved row's name.
        // For example, saved [Serie A] against leagues [La Liga, Serie A] flags only the second.
        // Every pair is compared, and unmatched leagues keep the flag already stored in
        // TopListData.
        for (int i = 0; i < customList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getLeaguename_en().equals(customList.get(i).getLeaguename_en())) {
                    list.get(j).setExcluded(true);
                }
            }
        }
        try {
            if (list != null && list.size() > 0) {
                wholeTopListData = list;
                for (int i1 = 0; i1 < list.size(); i1++) {
                }
                top_rec_adapter = new CustLeaguesRecyclerAdapter(context, list, 0);
            } else {
                // With no leagues stored, no adapter is built and saved_league_code is reset to 0
                // in its own preferences file. commit writes synchronously before returning.
                top_rec_adapter = null;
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
        if (top_rec_adapter != null) {
            leaguesRec.setAdapter(top_rec_adapter);
            top_rec_adapter.setLeagueCustCheckRecyclerListener(this);
        }

    }


    /**
     * Copies data's own excluded flag onto the stored league with the same English name and saves
     * it. The isExcluded argument only appears in the log text. A true flag then stores a
     * LeaguesCustomData row for that name, and a false flag deletes the row found by that name. If
     * no league matches, nothing is written.
     */
    @Override
    public void leagueCheckOnClick(TopListData data, boolean isExcluded, int position) {
        // findUnique returns null when no league has this name, and ObjectBox throws if more than
        // one does.
        TopListData data1 = topListDataBox.query().equal(TopListData_.leaguename_en, data.getLeaguename_en()).build().findUnique();
        if (data1!=null){
            PredictFragment.showLogCat(" exclude click--> ", data.getLeaguename_en() + "  " + data.isExcluded() + "  " + !isExcluded);
            data1.setExcluded(data.isExcluded());
            topListDataBox.put(data1);
            if (data.isExcluded()){
                leaguesCustomDataBox.put(new LeaguesCustomData(data.getLeaguename_en()));
            }else{
                LeaguesCustomData data2 = leaguesCustomDataBox.query().equal(LeaguesCustomData_.leaguename_en, data.getLeaguename_en()).build().findUnique();
                leaguesCustomDataBox.remove(data2);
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
     * reruns setdatastoRecyclerview. With showtryagain false, that text is hidden and only the
     * action stays visible.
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
