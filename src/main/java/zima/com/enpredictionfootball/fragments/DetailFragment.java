/*
 * Shows one match's detail content in a RecyclerView, with a native ad from the host StartActivity
 * placed into the list. newInstance packs the detail link, league name, a position and a
 * JSON-serialised MainTableData into the arguments, and onCreate unpacks them. Every onResume
 * picks a preloaded native ad and calls setdatastoRecyclerview, which fetches the details through
 * Retrofit and builds the adapter from the response, the table data and the ad.
 * insertNativeAdInRecyclerItems may then pick an ad and rebuild the adapter. Failures are reported
 * with an indefinite Snackbar whose message text, when visible, retries the load.
 */
package zima.com.enpredictionfootball.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.activities.StartActivity;
import zima.com.enpredictionfootball.adapters.DetailActivityRecycleAdapter;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.DetailsContentData;
import zima.com.enpredictionfootball.datamodels.DetailsContentDataResponse;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

public class DetailFragment extends Fragment {
    /**
     * Argument keys: PARAM1 holds the detail link, PARAM2 the league name, PARAM3 an int position,
     * and PARAM4 the MainTableData as a Gson JSON string.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * Loading overlay, shown at the start of each load and hidden on every completion path.
     */
    private FrameLayout progressbar_lay;


    String detail_link;
    private String mleague_name;
    private int mouter_position;

    Context context ;
    RecyclerView main_rec_detailactivity;
    DetailActivityRecycleAdapter adapter ;
    RelativeLayout lin_lay ;
    /**
     * Ad given to every adapter built here. It is chosen in onResume and, if still null, in
     * insertNativeAdInRecyclerItems.
     */
    NativeAd nativeAd ;


    private AdLoader adLoader;
    String lige_name ;


    /**
     * Reset to a new empty object on every resume.
     */
    DetailsContentData detail_all_datas ;
    /**
     * Last response body. insertNativeAdInRecyclerItems rebuilds the list only when this is set.
     */
    DetailsContentDataResponse detailsContentData;
    int NUMBER_OF_ADS = 1;

    MainTableData mainTableData ;

    /**
     * Runs after a successful load. If no ad is held yet and the activity's adShowInDetail counter
     * is below 3, it takes one from the activity's preloaded list and increments the counter. It
     * then rebuilds the adapter when both the details and an ad are present.
     */
    private void insertNativeAdInRecyclerItems() {

        // if no native ad is set yet, take one of the ads pre-loaded by the activity

        if (nativeAd == null
                && ((StartActivity) getActivity()).adShowInDetail < 3) {
            Log.d("native_tess", "native nulllllllll ");
            List<NativeAd> listAds = ((StartActivity) getActivity()).returnAdLoaded();
            if (listAds != null) {
                if (listAds != null && listAds.size() > 0) {
                    // Picks by list size: the third ad when there are three or more, otherwise the
                    // second, otherwise the first. For example, a size of 2 gives index 1.
                    if (listAds.size() > 2) {
                        nativeAd = listAds.get(2);
                    }else  if (listAds.size() > 1){
                        nativeAd = listAds.get(1);
                    }
                    else {
                        nativeAd = listAds.get(0);
                    }
                    // The counter is incremented only after an ad is taken. Once it reaches 3, the
                    // branch above is skipped.
                    PredictFragment.showLogCat(" native size ", "" + listAds.size());
                    ((StartActivity) getActivity()).adShowInDetail++;
                }
            }
        }
        // test whether the adLoadedListener was set
        if (adLoadedListener == null)
            PredictFragment.showLogCat("adLoadedListener is nulllllllllll ", "------");

        // rebuild the recyclerview with the loaded data and the native ad
        if (detailsContentData != null) {

            // When no ad is available, the adapter from the response callback stays in place.
            if (nativeAd != null) {
                adapter = new DetailActivityRecycleAdapter(detailsContentData, mainTableData, nativeAd);
                main_rec_detailactivity.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Set through setAdLoadedListenerCalendar. Here it is only tested for null to write a log
     * line.
     */
    private AdLoadedListenerCalendar adLoadedListener;


    /**
     * MainTableData is stored in the Bundle as a JSON string and parsed back in onCreate.
     */
    public static DetailFragment newInstance(String param1, String param2, MainTableData mainTableData, int param3) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3) ;

        String maintableS = new Gson().toJson(mainTableData);
        args.putString(ARG_PARAM4, maintableS);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all four fields keep their defaults: null, null, 0 and null.
        if (getArguments() != null) {
            detail_link = getArguments().getString(ARG_PARAM1);
            mleague_name = getArguments().getString(ARG_PARAM2) ;
            mouter_position = getArguments().getInt(ARG_PARAM3) ;

            String maintable1 = getArguments().getString(ARG_PARAM4) ;
            // Gson returns null when the stored string is null.
            mainTableData = new Gson().fromJson(maintable1, MainTableData.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_detail, container, false);

        main_rec_detailactivity = view.findViewById(R.id.main_rec_detailactivity);
        lin_lay = view.findViewById(R.id.rel_lay_detailactivity) ;
        progressbar_lay = view.findViewById(R.id.detail_progressbar);

        ImageView backbtn = view.findViewById(R.id.detail_iv_back_ic) ;
        // The back arrow hands navigation to the host StartActivity.
        backbtn.setOnClickListener((v) -> {
            ((StartActivity) getActivity()).backBtnOnDetailFragment();
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PredictFragment.showLogCat(" detail ", " fragment") ;
        // Set only once. Later resumes keep the first activity reference.
        if (context == null) {
            context = getActivity();
        }
        detail_all_datas = new DetailsContentData();
        LinearLayoutManager main_rec_detail_layoutmanager = new LinearLayoutManager(context
                , LinearLayoutManager.VERTICAL,false);
        main_rec_detailactivity.setLayoutManager(main_rec_detail_layoutmanager);

        // Uses the same index rule as insertNativeAdInRecyclerItems, but does not touch the
        // activity's counter.
        List<NativeAd> listAds = ((StartActivity) getActivity()).returnAdLoaded();
        if (listAds != null && listAds.size() > 0) {
            if (listAds.size() > 2) {
                nativeAd = listAds.get(2);
            } else if (listAds.size() > 1) {
                nativeAd = listAds.get(1);
            } else {
                nativeAd = listAds.get(0);
            }

            PredictFragment.showLogCat(" native size ", "" + listAds.size());

        }

        // The details are fetched again on every resume.
        setdatastoRecyclerview() ;
    }

    // methods needed for using ads
    public void setAdLoadedListenerCalendar(AdLoadedListenerCalendar adLoadedListener) {
        this.adLoadedListener = adLoadedListener;
    }

    public interface AdLoadedListenerCalendar {
        void onAdLoadedListenerCalendar(NativeAd nativeAd);
    }

    /**
     * Fetches match details for detail_link. The overlay is shown first and hidden in every
     * callback branch and on the offline path. It is also the retry action behind the Snackbar's
     * message text.
     */
    public void setdatastoRecyclerview() {
        progressbar_lay.setVisibility(View.VISIBLE);
        // Copied into a local variable so the anonymous callback can use it, since lambdas and
        // inner classes need an effectively final local.
        MainTableData mainTableData1 = mainTableData;

        CheckNetworkIsConnect networkconnect = new CheckNetworkIsConnect(context.getApplicationContext());
        Boolean is_connect = networkconnect.isNetworkOnline();

        if (is_connect) {
            // The value from Secondm.make for the package name is sent with the detail link.
            String mykey = Secondm.make("zima.com.enpredictionfootball");
            // JSONObject.put declares JSONException, which is what the catch at the end of this
            // block handles.
            JSONObject postParam = new JSONObject();
            try {
                postParam.put("selected_match_link", detail_link) ;
                PredictFragment.showLogCat("detail ", detail_link) ;
                // The call takes detail_link and mykey as direct arguments.
                Call<DetailsContentDataResponse> call = RetrofitClient
                        .getInstance().getApi().getDetailsDatas(detail_link, mykey) ;


                call.enqueue(new Callback<DetailsContentDataResponse>() {
                    @Override
                    public void onResponse(Call<DetailsContentDataResponse> call, Response<DetailsContentDataResponse> response) {
                        if (response.isSuccessful()) {
                            if (response != null && response.body() != null) {
                                try {


                                    // Saved so insertNativeAdInRecyclerItems can rebuild the list
                                    // from the same body.
                                    detailsContentData = response.body();

                                    adapter = new DetailActivityRecycleAdapter(response.body(),
                                            mainTableData1, nativeAd);
                                    main_rec_detailactivity.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // The adapter has just been set, and this call may replace it
                                    // with one holding a newly picked ad.
                                    insertNativeAdInRecyclerItems();
                                } catch (Exception ex) {

                                }
                            }
                            else{
                                // Successful response with an empty body: a Snackbar without the
                                // retry text appears, and after 2000 ms the activity goes back.
                                if (context != null && lin_lay != null) {
                                    snackbarShow(lin_lay, "No Data Available", context ,
                                            false);
                                }

                                // A Handler made with no arguments posts to the current thread's
                                // looper, which here is the main thread that runs the callback.
                                Handler handler = new Handler() ;
                                handler.postDelayed(()-> {
                                    // Skipped if the fragment has been detached by the time the
                                    // delay ends.
                                    if (getActivity() != null)
                                        ((StartActivity)getActivity()).backBtnOnDetailFragment();
                                }, 2000) ;
                            }

                            // Runs for both the body and no-body cases.
                            progressbar_lay.setVisibility(View.GONE);
                        } else {
                            Log.d("ret MainData ", "is not succesfull");
                            progressbar_lay.setVisibility(View.GONE);

                            // Unsuccessful HTTP responses and network failures show the Snackbar
                            // with its retry text visible.
                            if (context != null && lin_lay != null) {
                                snackbarShow(lin_lay, "No Data Available", context ,
                                        true);
                            }

                        }
                    }


                    @Override
                    public void onFailure(Call<DetailsContentDataResponse> call, Throwable t) {
                        Log.d("retrofit_onFailure ", " MainData: " + t);
                        progressbar_lay.setVisibility(View.GONE);

                        if (context != null && lin_lay != null) {
                            snackbarShow(lin_lay, "No Data Available", context ,
                                    true);
                        }

                        // Records in Crashlytics which reference was null, since the Snackbar was
                        // skipped in that case.
                        if (context == null) {

                            FirebaseCrashlytics.getInstance().log("Detail avtivity onErrorDetails, context is null.");
                        }
                        if (lin_lay == null) {

                            FirebaseCrashlytics.getInstance().log("Detail avtivity onErrorDetails, lin_lay is null.");
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            progressbar_lay.setVisibility(View.GONE);
            snackbarShow(lin_lay, "Please check your network connection.", context , true);
        }

    }

    /**
     * Builds an indefinite, right-to-left Snackbar. Its message reads "Try again" and retries when
     * tapped, and the given text becomes the action label. When showtryagain is false, the message
     * view is hidden, so only the action remains.
     */
    public void snackbarShow(View root_layout, String text, Context context, boolean showtryagain){
        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or its action is tapped.
        Snackbar snackbar = Snackbar.make(root_layout,
                "Try again" ,
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE);

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.card_background3));



        ViewCompat.setLayoutDirection(snackbar.getView(), ViewCompat.LAYOUT_DIRECTION_RTL);

        ImageView imageView = (ImageView) snackbar.getView().
                findViewById(R.id.action_image);


        TextView textView = (TextView)snackbar.getView().findViewById(R.id.snackbar_text);
        // Hiding the message also removes the retry tap target.
        if (!showtryagain)
            textView.setVisibility(View.GONE);

        // tapping the "Try again" text reloads the data
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is dismissed before reloading, so it is gone before the new request can
                // show another one.
                snackbar.dismiss();
                setdatastoRecyclerview() ;
            }
        });
        textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        snackbar.show();


        // The action listener is empty. Tapping the label only dismisses the bar, which Snackbar
        // does by default when its action is clicked.
        snackbar
                .setAction(text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
    }


}
