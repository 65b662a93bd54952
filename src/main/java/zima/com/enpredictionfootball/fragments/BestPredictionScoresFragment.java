/*
 * Loads a ranked list of the best-scoring users from the server and shows it in a RecyclerView,
 * with four pill-shaped tabs choosing the period: day, week, month, or the whole table. onCreate
 * reads the signed-in user's id from shared preferences. onStart sets up the list, marks the day
 * tab and requests the day list when online. Each tab click repaints the tabs and calls
 * getBestUserWholeTable, which posts the period as "type_list" through Retrofit. A successful
 * response goes to the SetRecycler task, which builds a new adapter and swaps it into the list. A
 * banner ad is reloaded on every resume.
 */
package zima.com.enpredictionfootball.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.adapters.BestScoresRecyclerAdapter;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.ListBestUserResponse;
import zima.com.enpredictionfootball.datamodels.UserPlaceData;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

/**
 * A simple {@link Fragment} subclass showing the best prediction scores.
 */
public class BestPredictionScoresFragment extends Fragment {
    /**
     * Name of the private preferences file that initialize reads "user_id" and "user_name" from.
     */
    private static final String USER_ACCOUNT = "USER_ACCOUNT" ;

    List<UserPlaceData> userPlaceDataList ;

    RecyclerView bestscore_rec ;
    Context context ;


    /**
     * Turns a raw JSON object into list entries by reading each element of its "list_of_best"
     * array and copying seven fields into a new UserPlaceData. Getters throw when a key is missing
     * or has the wrong type, so every field must be present in every element.
     */
    private List<UserPlaceData> fetch_data_from_json(JSONObject data){
        List<UserPlaceData> userlist= new ArrayList<UserPlaceData>()  ;

        try {
            // A missing "list_of_best" key throws here, so the method returns an empty list.
            JSONArray data_array = data.getJSONArray("list_of_best") ;
            int size = data_array.length();
            for (int i = 0; i < size; i ++) {
                UserPlaceData userPlace = new UserPlaceData() ;
                JSONObject alldata = data_array.getJSONObject(i);
                userPlace.setPlace(alldata.getInt("place"));
                userPlace.setNumber_of_predict(alldata.getInt("number_of_predict"));
                userPlace.setScore(alldata.getInt("score"));
                userPlace.setUser_faveteam(alldata.getString("user_faveteam"));
                userPlace.setUser_name(alldata.getString("user_name"));
                userPlace.setUser_id(alldata.getInt("user_id"));
                userPlace.setUser_pic(alldata.getString("user_pic"));
                userlist.add(userPlace) ;
            }
        }catch (JSONException e){
            // The exception ends the loop but keeps what was already added. For example, if the
            // third element has no "score", the returned list holds the first two users.
            e.printStackTrace();
        }

        return userlist ;
    }

    /**
     * Empty string when the preferences have no stored id. It is sent as "user_id" in every
     * request and passed to each new adapter.
     */
    private String user_id ;
    private String user_name ;

    /**
     * Message panel shown only when onStart finds no network. It is hidden at creation and again
     * whenever a list arrives.
     */
    private LinearLayout bestscore_linlay ;


    private TextView best_space_tv ;

    /**
     * The four period tabs. The selected one gets pill_shape_dark and the other three get
     * pill_shape.
     */
    private TextView best_of_week ;
    private TextView best_of_day ;
    private TextView best_of_month ;
    private TextView best_ontop_table ;

    private ProgressBar bestscore_main_progress ;

    private SharedPreferences sharedpref ;
    int prefMode = Context.MODE_PRIVATE ;


    /**
     * Replaced on every successful response. It is written in SetRecycler.doInBackground and read
     * in onPostExecute, not taken from that method's parameter.
     */
    private BestScoresRecyclerAdapter best_score_adapter ;
    AdView mAdView;

    /**
     * Requests the best-users list for one period: "day", "week", "month", or "" for the whole
     * table. The result arrives asynchronously and reaches the screen through SetRecycler. It
     * needs initialize to have set context and user_id first.
     */
    private void getBestUserWholeTable(final String best_type_list){
        // The value from Secondm.make for the package name is sent as the "mykey" field.
        String mykey = Secondm.make("zima.com.enpredictionfootball") ;

        CheckNetworkIsConnect networkconnect = new CheckNetworkIsConnect(context.getApplicationContext()) ;
        Boolean is_connect = networkconnect.isNetworkOnline() ;

        // When offline, only a short toast is shown and the progress bar keeps whatever visibility
        // the caller gave it.
        if (is_connect) {
            try {
                // Request body as a Gson JsonObject with three string fields.
                JsonObject postParam = new JsonObject();
                postParam.addProperty("mykey", mykey);
                postParam.addProperty("user_id", user_id);
                postParam.addProperty("type_list", best_type_list);

                Call<ListBestUserResponse> call = RetrofitClient
                        .getInstance().getApi().getBestUsersList(postParam);

                // enqueue runs the call off the main thread. On Android, Retrofit delivers these
                // callbacks on the main thread.
                call.enqueue(new Callback<ListBestUserResponse>() {
                    @Override
                    public void onResponse(Call<ListBestUserResponse> call, Response<ListBestUserResponse> response) {
                        if (response.isSuccessful()) {
                            if (response != null && response.body() != null) {
                                // A non-null body is handed to SetRecycler. A successful response
                                // with an empty body does nothing.
                                new SetRecycler().execute(response.body()) ;
                            }
                        }else{
                            // Unsuccessful HTTP responses and network failures are only logged.
                            // The progress bar stays as it is.
                            Log.d("ret ", "is not succesfull") ;
                        }
                    }

                    @Override
                    public void onFailure(Call<ListBestUserResponse> call, Throwable t) {
                        Log.d( "retrofit_onFailure",String.valueOf(t)) ;
                    }

                });
            }catch(Exception e){}
        }else{
            String text_notification = "لطفا از اتصال اینترنت خود مطمئن شوید و مجددا تلاش کنید.";
            Toast.makeText(context ,text_notification,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the adapter in doInBackground and attaches it in onPostExecute, which runs on the
     * main thread after the background step.
     */
    private class SetRecycler extends AsyncTask<ListBestUserResponse, Void, BestScoresRecyclerAdapter> {

        @Override
        protected BestScoresRecyclerAdapter doInBackground(final ListBestUserResponse... datas) {
            // The adapter gets the current user's id along with the list, and this replaces the
            // previous adapter.
            best_score_adapter = new BestScoresRecyclerAdapter(
                    user_id,
                    datas[0].getList_of_best());

            return best_score_adapter ;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(BestScoresRecyclerAdapter a) {
            // Hides both the offline panel and the spinner before showing the new list.
            bestscore_linlay.setVisibility(View.GONE);
            bestscore_main_progress.setVisibility(View.GONE);
            bestscore_rec.setAdapter(best_score_adapter);
            best_score_adapter.notifyDataSetChanged();
        }
    }

    public BestPredictionScoresFragment() {
        // Required empty public constructor
    }

    /**
     * Sets context from the host activity and loads the stored user id and name, using "" for
     * either one if it is absent. It must run before any request, which is why onCreate calls it.
     */
    private  void initialize(){
        context = getActivity() ;
        sharedpref = context.getSharedPreferences(USER_ACCOUNT, prefMode) ;
        user_id = sharedpref.getString("user_id", "") ;
        user_name = sharedpref.getString("user_name", "") ;
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BestPredictionScoresFragment.
     */
    public static BestPredictionScoresFragment newInstance() {
        // The arguments bundle is empty, and this class reads nothing from it.
        BestPredictionScoresFragment fragment = new BestPredictionScoresFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onStart, which both use context.
        initialize() ;
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_best_prediction_scores, container, false);
        // View references that the listeners and callbacks use later. The layout must contain
        // every one of these ids.
        bestscore_linlay = view.findViewById(R.id.bestscore_linlay) ;

        bestscore_rec = view.findViewById(R.id.bestscore_rec) ;

        best_space_tv = view.findViewById(R.id.best_space_tv) ;

        bestscore_main_progress = view.findViewById(R.id.bestscore_main_progress) ;

        best_of_week = view.findViewById(R.id.best_of_week) ;
        best_of_day = view.findViewById(R.id.best_of_day) ;
        best_of_month = view.findViewById(R.id.best_of_month) ;
        best_ontop_table = view.findViewById(R.id.best_ontop_table) ;

        // Starts in loading state: spinner visible, offline panel hidden, until onStart decides
        // which one applies.
        bestscore_linlay.setVisibility(View.GONE);
        bestscore_main_progress.setVisibility(View.VISIBLE);


        // Stored here and loaded in onResume, which runs after this view exists.
        mAdView = view.findViewById(R.id.best_score_ad);


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes context from the activity, which may differ after a recreate.
        context = getActivity() ;
        // A fresh ad request is built and loaded on every resume.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("frag", "BestPredictionScoresFraonStart: ");
        // A vertical, non-reversed layout manager is set again on every start.
        LinearLayoutManager main_rec_layoutmanager = new LinearLayoutManager(context
                , LinearLayoutManager.VERTICAL,false);
        bestscore_rec.setLayoutManager(main_rec_layoutmanager);

        // Day is the default tab, so its pill is drawn dark to match the "day" request below.
        best_of_day.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape_dark));
        best_of_week.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
        best_of_month.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
        CheckNetworkIsConnect checknetworkonline = new CheckNetworkIsConnect(context.getApplicationContext()) ;
        Boolean is_network_on = checknetworkonline.isNetworkOnline() ;
        if (is_network_on){
            // The initial load asks for the day list.
            getBestUserWholeTable("day");
        }else{
            // Offline: the spinner is swapped for the message panel and no request is made.
            bestscore_main_progress.setVisibility(View.GONE);
            bestscore_linlay.setVisibility(View.VISIBLE);
        }

        // Whole-table tab. It sends an empty type_list, unlike the three period tabs.
        best_ontop_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                best_ontop_table.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape_dark));
                best_of_week.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
                best_of_month.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
                best_of_day.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));

                CheckNetworkIsConnect checknetworkonline = new CheckNetworkIsConnect(context.getApplicationContext()) ;
                Boolean is_network_on = checknetworkonline.isNetworkOnline() ;
                if (is_network_on){
                    // The spinner is shown only when a request is actually sent. Offline clicks
                    // change just the tab colours.
                    bestscore_main_progress.setVisibility(View.VISIBLE);
                    getBestUserWholeTable("");
                }

            }
        });

        best_of_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                best_ontop_table.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
                best_of_week.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape_dark));
                best_of_month.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
                best_of_day.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));

                CheckNetworkIsConnect checknetworkonline = new CheckNetworkIsConnect(context.getApplicationContext()) ;
                Boolean is_network_on = checknetworkonline.isNetworkOnline() ;
                if (is_network_on){
                    bestscore_main_progress.setVisibility(View.VISIBLE);
                    // Week tab request, shown after the week pill is drawn dark.
                    getBestUserWholeTable("week");
                }
            }
        });

        best_of_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                best_ontop_table.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
                best_of_week.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
                best_of_day.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
                best_of_month.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape_dark));
                CheckNetworkIsConnect checknetworkonline = new CheckNetworkIsConnect(context.getApplicationContext()) ;
                Boolean is_network_on = checknetworkonline.isNetworkOnline() ;
                if (is_network_on){
                    bestscore_main_progress.setVisibility(View.VISIBLE);
                    // Month tab request, shown after the month pill is drawn dark.
                    getBestUserWholeTable("month");
                }
            }
        });

        best_of_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                best_ontop_table.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
                best_of_week.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
                best_of_month.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape));
                best_of_day.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.pill_shape_dark));

                CheckNetworkIsConnect checknetworkonline = new CheckNetworkIsConnect(context.getApplicationContext()) ;
                Boolean is_network_on = checknetworkonline.isNetworkOnline() ;
                if (is_network_on){
                    bestscore_main_progress.setVisibility(View.VISIBLE);
                    // Day tab request, the same period that onStart loads by default.
                    getBestUserWholeTable("day");
                }
            }
        });
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
