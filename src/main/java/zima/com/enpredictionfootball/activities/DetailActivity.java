/*
 * Shows the details of one match in a list, plus one native ad. initiallize reads the link, the
 * league name and a JSON-encoded MainTableData from the intent extras. Each onResume calls
 * setdatastoRecyclerview, which shows the progress overlay and asks the API for the details of
 * detail_link. It then builds a DetailActivityRecycleAdapter from the response body and the
 * decoded table row. Errors show an indefinite snackbar, and tapping its text runs the fetch
 * again. Each onResume also requests a native ad, which is passed to whatever
 * AdLoadedListenerCalendar has been registered. onDestroy destroys the ads and nulls context,
 * which the network callbacks check before showing a snackbar.
 */
package zima.com.enpredictionfootball.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.adapters.DetailActivityRecycleAdapter;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.DetailsContentData;
import zima.com.enpredictionfootball.datamodels.DetailsContentDataResponse;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.fragments.PredictFragment;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

public class DetailActivity extends AppCompatActivity {

    private AdLoader adLoader;
    /**
     * Loaded ads are added to this list and never removed, so a new one arrives on each resume.
     * Only element 0 is ever handed to the listener, and onDestroy destroys every entry.
     */
    List<NativeAd> nativeAdList=new ArrayList<>();
    /**
     * Passed to loadAds as the number of ads to request per load.
     */
    int NUMBER_OF_ADS=1;
    private AdLoadedListenerCalendar adLoadedListener;

    /**
     * Ads reach a view only through this listener; if none is set, loaded ads stay in nativeAdList
     * and are not delivered.
     */
    public void setAdLoadedListenerCalendar(AdLoadedListenerCalendar adLoadedListener) {
        this.adLoadedListener = adLoadedListener;
    }

    /**
     * Receives the native ad that the activity has loaded, so another component can place it.
     */
    public interface AdLoadedListenerCalendar {
        void onAdLoadedListenerCalendar(NativeAd nativeAd);
    }

    /**
     * Set in initiallize and cleared in onDestroy; the Retrofit callbacks test it for null because
     * they can run after the activity is destroyed.
     */
    Context context;
    RecyclerView main_rec_detailactivity;
    DetailActivityRecycleAdapter adapter;
    DetailsContentData detail_all_datas;
    String detail_link, lige_name;
    RelativeLayout lin_lay;
    private FrameLayout progressbar_lay;
    /**
     * Decoded from the "mainTableData" JSON extra and stays null when there are no extras; it is
     * passed to the adapter next to the fetched details.
     */
    MainTableData mainTableData;

    /**
     * Must run after setContentView because it looks up views. When extras exist, "detail_link"
     * and "lige_name" must be present, because trim() is called on them directly.
     */
    private void initiallize() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            detail_link = b.getString("detail_link");
            detail_link = detail_link.trim();
            lige_name = b.getString("lige_name");
            lige_name = lige_name.trim();
            String json = b.getString("mainTableData");
            mainTableData = new Gson().fromJson(json, MainTableData.class);
        }

        main_rec_detailactivity = findViewById(R.id.main_rec_detailactivity);
        context = DetailActivity.this;
        detail_all_datas = new DetailsContentData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        main_rec_detailactivity.setLayoutManager(linearLayoutManager);
        lin_lay = findViewById(R.id.rel_lay_detailactivity);
        progressbar_lay = findViewById(R.id.detail_progressbar);
        ImageView detail_iv_back_ic = findViewById(R.id.detail_iv_back_ic);
        // The back icon simply closes the activity.
        detail_iv_back_ic.setOnClickListener((l) -> finish());
    }

    /**
     * Runs after each ad load and always forwards the first ad in the list, so with NUMBER_OF_ADS
     * = 1 the listener gets the same ad the first load produced.
     */
    private void insertNativeAdInRecyclerItems() {
        int ads_size = nativeAdList.size();
        if (ads_size < 0) {
            return;
        }
        Log.d("native_tess", "activity: NUMBER_OF_ADS " + NUMBER_OF_ADS);
        Log.d("native_tess", "activity: ads_size " + ads_size);

        if (nativeAdList.size() > 0) {
            if(adLoadedListener!=null){
                adLoadedListener.onAdLoadedListenerCalendar(nativeAdList.get(0));
            }
          }
    }

    private void loadNativeAds() {
        // The ad unit id comes from the string resource native_in_detail_activity.
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_in_detail_activity));

        adLoader = builder.forNativeAd(
                nativeAd -> {
                    PredictFragment.showLogCat("loadNativeAds", "onNativeAdLoaded ");
                    // Each ad is stored first so that onDestroy can release it, even if no
                    // listener takes it.
                    nativeAdList.add(nativeAd);
                    insertNativeAdInRecyclerItems();
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load is only logged; nothing is retried or shown.
                PredictFragment.showLogCat("loadNativeAds", "onAdFailedToLoad "+loadAdError);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Views and extras are bound here; the data fetch and ad load wait for onResume.
        initiallize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Native ads hold resources until destroy() is called, so every ad loaded during the
        // activity's life is released here.
        for (NativeAd ad : nativeAdList) ad.destroy();
        // A null context tells any pending network callback to skip showing the snackbar.
        context = null;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PredictFragment.showLogCat(" detail ", "activity !! ");
        // Both run on every resume, so returning to this screen fetches the details again and
        // requests another ad.
        setdatastoRecyclerview();
        loadNativeAds();
    }

    /**
     * Also used as the retry action from snackbarShow. The progress overlay stays visible until
     * one of the callback branches or the offline branch hides it.
     */
    public void setdatastoRecyclerview() {
        progressbar_lay.setVisibility(View.VISIBLE);
        // Copied into a local variable so the anonymous callback can capture it.
        MainTableData first_datas = mainTableData;

        if (new CheckNetworkIsConnect(getApplicationContext()).isNetworkOnline()) {
            // Secondm.make is applied to the package name, and its result goes with the link to
            // getDetailsDatas.
            String mykey = Secondm.make("zima.com.enpredictionfootball");
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("selected_match_link", detail_link);

                RetrofitClient.getInstance().getApi().getDetailsDatas(detail_link, mykey).enqueue(new Callback<DetailsContentDataResponse>() {
                    @Override
                    public void onResponse(Call<DetailsContentDataResponse> call, Response<DetailsContentDataResponse> response) {
                        if (response.isSuccessful()) {
                            Log.d("ret  MainData", "is succesfull");
                            if (response != null && response.body() != null) {
                                try {
                                    // The adapter is rebuilt from scratch on every successful
                                    // fetch, so a retry replaces the list rather than adding to
                                    // it.
                                    adapter = new DetailActivityRecycleAdapter(response.body(), first_datas, null);
                                    main_rec_detailactivity.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            } else {
                                // A successful response with no body shows the snackbar without
                                // its text (show_messages false), so there is no tap-to-retry, and
                                // the screen closes instead.
                                if (context != null) {
                                    if (lin_lay != null) {
                                        snackbarShow(lin_lay, "No Data Available", context, false);
                                    }
                                }
                                // The 2000 ms delay keeps the snackbar on screen briefly before
                                // the activity finishes.
                                new Handler().postDelayed(() -> {
                                    DetailActivity.this.finish();
                                }, 2000);
                            }
                            // Hidden after both the filled and the empty body cases.
                            progressbar_lay.setVisibility(View.GONE);
                        } else {
                            Log.d("ret MainData ", "is not succesfull");
                            progressbar_lay.setVisibility(View.GONE);
                            if (context != null) {
                                if (lin_lay != null) {
                                    // An unsuccessful HTTP status keeps the text visible, so the
                                    // user can tap it to retry.
                                    snackbarShow(lin_lay, "No Data Available", context, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DetailsContentDataResponse> call, Throwable t) {
                        Log.d("retrofit_onFailure ", " MainData: " + t);
                        progressbar_lay.setVisibility(View.GONE);
                        if (context != null) {
                            if (lin_lay != null) {
                                snackbarShow(lin_lay, "No Data Available", context, true);
                            }
                        }

                        // Records which of the two guards kept the failure snackbar from
                        // appearing.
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
            // Offline: the snackbar keeps its text, so tapping it runs the network check and fetch
            // again.
            snackbarShow(lin_lay, "Please check your network connection.", context, true);
        }


    }

    /**
     * Shows an indefinite snackbar whose text is always "Try again" and whose action label is the
     * given action string. Tapping the text dismisses the bar and calls setdatastoRecyclerview
     * again. Passing show_messages false hides the text, which also removes this way to retry.
     */
    public void snackbarShow(View view, String action, Context con, boolean show_messages) {
        final Snackbar mySnackbar = Snackbar.make(view, "Try again", Snackbar.LENGTH_INDEFINITE);
        // Making Action button text color to white
        mySnackbar.setActionTextColor(Color.WHITE);
        View sbView = mySnackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(con, R.color.card_background3));
        // Change snackBar's direction
        ViewCompat.setLayoutDirection(mySnackbar.getView(), ViewCompat.LAYOUT_DIRECTION_RTL);
        // Now get snackBar's action image and text views.
        ImageView actionVect = (ImageView) mySnackbar.getView().findViewById(R.id.action_image);
        TextView snackbarTxt = mySnackbar.getView().findViewById(R.id.snackbar_text);
        if (!show_messages) {
            snackbarTxt.setVisibility(View.GONE);
        }
        // Tapping the text retries loading the data
        snackbarTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySnackbar.dismiss();
                setdatastoRecyclerview();
            }
        });
        // The text is recoloured with colorPrimary from the given context's resources, so con must
        // be non-null.
        snackbarTxt.setTextColor(con.getResources().getColor(R.color.colorPrimary));

        mySnackbar.show();

        // The action is added after show(); its listener is empty, so the button only displays the
        // action string, such as "No Data Available".
        mySnackbar.setAction(action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
