/*
 * Hosts three child screens (matches, my predictions and best scores) in one container, along with
 * an app bar of navigation icons and a coin wallet. The coin balance lives in a SharedPreferences
 * file and is shown in a static app-bar TextView. Each resume fetches the balance from the server,
 * and each local credit from a rewarded video or an in-app purchase is written locally first and
 * then posted back. Opening the coin dialog builds a fresh billing client, connects it, loads the
 * two coin products into the dialog and launches purchases from its buttons. onCreateView must
 * bind the views and app-bar handlers before onResume sets the context, wires the tabs, fetches
 * coins and shows the matches tab.
 */
package zima.com.enpredictionfootball.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.activities.ContactUsActivity;
import zima.com.enpredictionfootball.activities.GuidActivity;
import zima.com.enpredictionfootball.activities.PrivacyPolicyActivity;
import zima.com.enpredictionfootball.activities.UserActivity;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.BooleanFlagToCheckUpdateResponse;
import zima.com.enpredictionfootball.datamodels.CoinNumbersResponse;
import zima.com.enpredictionfootball.datamodels.MatchidUserpredictData;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

/**
 * Keeps view references, the billing client, the loaded rewarded ad and the current child fragment
 * as fields, so that listeners and callbacks created in one method can reach them after that
 * method has returned.
 */
public class ContainerSurveyFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int HOME_WIN = 0;
    private static final int TASAVI = 1;
    private static final int AWAY_WIN = 2;
    /**
     * Preferences file that holds "user_id". An empty id is treated as logged out: it blocks the
     * coin dialog and skips the server fetch.
     */
    private static final String USER_ACCOUNT = "USER_ACCOUNT";
    /**
     * Preferences file for the wallet. NUMBER_COIN_KEY holds the current balance, and every read
     * here defaults it to 0.
     */
    private static final String COIN_SHARED_PREF = "coin_shared_prefrence";
    private static final String NUMBER_COIN_KEY = "number_coin";
    /**
     * Rule keys that getCoinFromServer writes through putCoinRule. Of these, this class reads back
     * only NUMBER_COIN_AWARD, with a default of 5, in startCoinDialog.
     */
    private static final String NUMBER_COIN_COST = "NUMBER_COIN_COST";
    private static final String NUMBER_COIN_AWARD = "NUMBER_COIN_AWARD";
    private static final String NUMBER_COIN_BONOUS_1 = "NUMBER_COIN_BONOUS_1";
    private static final String NUMBER_COIN_BONOUS_2 = "NUMBER_COIN_BONOUS_2";
    private static final String NUMBER_COIN_BONOUS_3 = "NUMBER_COIN_BONOUS_3";
    private static final String NUMBER_COIN_BONOUS_4 = "NUMBER_COIN_BONOUS_4";
    private String mParam1;
    private String mParam2;
    Context context;
    private List<MatchidUserpredictData> list_user_predict_matchData;
    private String TAG = "ContainerSurveyFragment";
    private String todayStr = "";
    /**
     * Written to the saved-state bundle and read back in onViewStateRestored, but onResume always
     * opens the matches tab whatever this holds.
     */
    private int selected_tab_index = 0;
    private FragmentManager fragmentManager;
    /**
     * The child fragment currently in survey_frame_container. Every tab switch and every resume
     * replaces it, and onPause casts it to SurveyFragment to stop that screen's repeating task.
     */
    private Fragment fragment;
    private ImageView iv_rules;
    private ImageView iv_more_appbar;
    private ImageView iv_user_appbar;
    private TextView tab_btn_matchs;
    private TextView tab_btn_mypre;
    private TextView tab_btn_ranking;
    private FragmentTransaction ft;
    private ImageView    survey_about_appbar;
    private ImageView    survey_coin_appbar;
    private ImageView    survey_privacy_appbar;
    private ImageView    survey_share_appbar;
    /**
     * Static so that setNewCoinNumberToAppbarTextView can update it without an instance. It always
     * points at the view bound by the most recent onCreateView.
     */
    public static TextView survey_coin_number_appbar;
    /**
     * Becomes true once the user earns a video reward in this fragment instance. It is not
     * persisted, so a new instance relies only on the stored "dateShowRewarded" date.
     */
    private boolean showed;

    RecyclerView predict_rec;
    RelativeLayout dialog_coin_progressbar;

    /**
     * Built anew each time the coin dialog opens. onResume can query past purchases only after the
     * dialog has been opened at least once in this instance, because before that this is null.
     */
    private BillingClient billingClient;
    /**
     * Set from the product-details response and used later when a buy button launches the billing
     * flow.
     */
    private SkuDetails itemInfo_300;
    private SkuDetails itemInfo_1000;
    /**
     * Null until an ad loads. The full-screen callbacks set it back to null on dismissal or a show
     * failure, so each loaded ad is shown at most once.
     */
    private RewardedAd mRewardedVideoAd;

    private SharedPreferences prefs;

    int prefMode = Context.MODE_PRIVATE;

    public ContainerSurveyFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings as fragment arguments so they survive recreation. onCreate copies them
     * back into mParam1 and mParam2.
     */
    public static ContainerSurveyFragment newInstance(String param1, String param2) {
        ContainerSurveyFragment fragment = new ContainerSurveyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    TextView container_survey_about_tv_appbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("livesssssss" , "ContainerSurveyFragment");

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_container_survey, container, false);

        // Binds the app-bar icons, the three tab labels and the coin counter. Every later handler
        // depends on these fields, so click_top_icons has to run after this block.
        if (view != null) {
            iv_more_appbar = (ImageView) view.findViewById(R.id.container_survey_contact_appbar);
            iv_user_appbar = (ImageView) view.findViewById(R.id.container_survey_iv_user_appbar);
             tab_btn_matchs = view.findViewById(R.id.countainer_surcey_tab_btn_matchs);
            tab_btn_mypre = view.findViewById(R.id.countainer_surcey_tab_btn_mypre);
            tab_btn_ranking = view.findViewById(R.id.countainer_surcey_tab_btn_ranking);
            survey_share_appbar = view.findViewById(R.id.container_survey_share_appbar);
            survey_about_appbar = view.findViewById(R.id.container_survey_about_appbar);
            survey_privacy_appbar = view.findViewById(R.id.container_survey_privacy_appbar);
            survey_coin_appbar = view.findViewById(R.id.container_survey_coin_appbar);
            survey_coin_number_appbar = view.findViewById(R.id.container_survey_coin_tv_appbar);
            survey_coin_number_appbar.setTypeface(survey_coin_number_appbar.getTypeface(), Typeface.BOLD);
        }

        // Runs before onResume assigns context. The handlers registered here read context only
        // when clicked, and the balance shown on creation is read through getActivity() directly.
        click_top_icons();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // When the current tab is not the matches screen, this cast throws ClassCastException
            // and the empty catch swallows it. Only the matches screen's task is stopped this way.
            SurveyFragment sf = (SurveyFragment)fragment;
            sf.stopRepeatingTask();

        }catch (Exception e){

        }
        Log.d(TAG, "onPause: ");

    }

    @Override
    public void onResume() {

        // Assigned before super.onResume() so that initialize(), the purchase query below and
        // later dialogs all have a context.
        context = getActivity();
        super.onResume();
        initialize();
        Log.d(TAG, "onResume: ");

        Log.d("start_activity" , "onResume: ContainerSurveyFragment");


        // Each resume commits a fresh SurveyFragment into the container, so returning to this
        // screen always lands on the matches tab, whichever tab was open before.
        fragmentManager = getFragmentManager();
        fragment = new SurveyFragment();
        ft = fragmentManager.beginTransaction();
        ft.replace(R.id.survey_frame_container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        ft.commit();

        try{

            // Styles the selected tab at 15sp in bgBottomNavigation and the other two at 12sp in
            // card_background_trans. Any exception, such as getContext() returning null, is
            // ignored.
            tab_btn_matchs.setTextColor(getContext().getResources().getColor(R.color.bgBottomNavigation));
            tab_btn_mypre.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
            tab_btn_ranking.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
            tab_btn_matchs.setTextSize(15);
            tab_btn_mypre.setTextSize(12);
            tab_btn_ranking.setTextSize(12);
        }catch (Exception e){

        }


        if(context==null){
            context = getActivity();
        }

        // Catches purchases that finished while this screen was away. Each purchased,
        // unacknowledged item is credited by its first SKU: 300 coins for "300coin", 1000 for
        // "1000coin", and nothing for any other SKU. A null text view is passed because no dialog
        // is open.
        if(billingClient != null){
            billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        for (Purchase p : list){
                            if(p.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                                if(!p.isAcknowledged()){

                                    if(context==null){
                                        context = getActivity();
                                    }

                                    if(context != null){
                                        Toast.makeText(context, "on resume !  " +p.getSkus().get(0), Toast.LENGTH_LONG).show();
                                    }




                                    if(p.getSkus().get(0).equals("300coin")){
                                        addCoinsEarned(300 ,null);

                                    }else if(p.getSkus().get(0).equals("1000coin")){
                                        addCoinsEarned(1000 ,null);
                                    }
                                }

                            }
                        }
                    }
                }
            });
        }


    }



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_tab_index" ,selected_tab_index);
        Log.d(TAG, "onSaveInstanceState: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");

        Log.d("mainfrags" ,"ContainerSurveyFragment onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the tab index only when a bundle exists. Otherwise the field keeps its initial
        // 0.
        if(savedInstanceState!=null){
            selected_tab_index = savedInstanceState.getInt("selected_tab_index" ,0);
            Log.d(TAG, "onViewStateRestored: ");
        }
    }

    /**
     * Shares a plain-text link to the app's store page, built from the package name. It relies on
     * context having been set in onResume.
     */
    public void shareData() {
        String body = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(sharingIntent, "Introduce to your friend ... "));
    }

    /**
     * Refreshes context, attaches the tab listeners and starts the server balance fetch. onResume
     * runs it on every resume, so listeners are reattached and the balance is fetched again each
     * time.
     */
    private void initialize() {
        context = getActivity();
        setupTabIcons();
        getCoinFromServer();

    }

    /**
     * Each tab listener restyles the three labels the same way onResume does and then commits a
     * new instance of its screen. It updates the fragment field so that onPause sees whichever
     * screen is current.
     */
    private void setupTabIcons() {

        tab_btn_matchs.setOnClickListener(v -> {
            try{

                tab_btn_matchs.setTextColor(getContext().getResources().getColor(R.color.bgBottomNavigation));
                tab_btn_mypre.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                tab_btn_ranking.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                tab_btn_matchs.setTextSize(15);
                tab_btn_mypre.setTextSize(12);
                tab_btn_ranking.setTextSize(12);
            }catch (Exception e){

            }

            fragment = new SurveyFragment();
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.survey_frame_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            ft.commit();

        });

        tab_btn_mypre.setOnClickListener(v -> {

            try{
                tab_btn_mypre.setTextColor(getContext().getResources().getColor(R.color.bgBottomNavigation));
                tab_btn_matchs.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                tab_btn_ranking.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                tab_btn_mypre.setTextSize(15);
                tab_btn_matchs.setTextSize(12);
                tab_btn_ranking.setTextSize(12);
            }catch (Exception e){

            }

            fragment = new MyPredictionFragment();
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.survey_frame_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();

        });

        tab_btn_ranking.setOnClickListener(v -> {

            try{

                tab_btn_ranking.setTextColor(getContext().getResources().getColor(R.color.bgBottomNavigation));
                tab_btn_mypre.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                tab_btn_matchs.setTextColor(getContext().getResources().getColor(R.color.card_background_trans));
                tab_btn_ranking.setTextSize(15);
                tab_btn_mypre.setTextSize(12);
                tab_btn_matchs.setTextSize(12);
            }catch (Exception e){

            }

            fragment = new BestPredictionScoresFragment();
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.survey_frame_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            ft.commit();

        });

    }

    /**
     * Besides the navigation icons, this seeds the counter from the locally stored balance, so a
     * number shows before the server answer arrives.
     */
    private void click_top_icons(){
       iv_user_appbar.setOnClickListener(view -> {
           startActivity(new Intent(context ,UserActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
       });
       iv_more_appbar.setOnClickListener(view -> {
           startActivity(new Intent(context ,ContactUsActivity.class));
       });

        survey_about_appbar.setOnClickListener(v -> {
            startActivity(new Intent(context ,GuidActivity.class));
        });

       survey_share_appbar.setOnClickListener(view -> {
           shareData();
       });
        survey_privacy_appbar.setOnClickListener(view -> {
            startActivity(new Intent(context ,PrivacyPolicyActivity.class));
        });
       // Reads through getActivity() because the context field is first assigned in onResume,
       // which runs after onCreateView.
       prefs = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0);
       int coin = prefs.getInt(NUMBER_COIN_KEY, 0);
       Log.d("num_coin" ,"  useractivity :"+coin);
       survey_coin_number_appbar.setText(String.valueOf(coin));
       // The coin icon and the counter behave the same way: a stored non-empty user_id opens the
       // coin dialog, and otherwise the login prompt appears.
       survey_coin_appbar.setOnClickListener(view -> {
           SharedPreferences prefs = context.getSharedPreferences(USER_ACCOUNT, prefMode);
           String user_id = prefs.getString("user_id", "");
           if(user_id!= null && !user_id.equals("")){PredictFragment.showLogCat("  showwwwwwwwww  ",showed+"");
                startCoinDialog();
           }else{
               startNeedToLoginDialog();

           }

       });
        survey_coin_number_appbar.setOnClickListener(view -> {
            SharedPreferences prefs = context.getSharedPreferences(USER_ACCOUNT, prefMode);
            String user_id = prefs.getString("user_id", "");
            if(user_id!= null && !user_id.equals("")){

                startCoinDialog();
            }else{
                startNeedToLoginDialog();

            }

        });

    }

    /**
     * Sets the text on whichever counter view was bound last. It must run after onCreateView has
     * set the field, or it throws NullPointerException.
     */
    public static void setNewCoinNumberToAppbarTextView(int coin){
        survey_coin_number_appbar.setText(String.valueOf(coin));
    }

    /**
     * Returns the stored "time_stored_for_counter" timestamp, or the current time in milliseconds
     * when none has been stored.
     */
    private long getTimeFromSharedForCounterTimer() {

        long time_stored = getActivity().getSharedPreferences("time_stored" ,
                0).getLong("time_stored_for_counter" ,System.currentTimeMillis());

        return time_stored;

    }



    /**
     * Shows nothing when context is null. The window background is made transparent so only the
     * inflated layout's own shape is visible.
     */
    public void startNeedToLoginDialog() {
        if (context != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            final AlertDialog alertDialogBuilder = dialogBuilder.create();
            alertDialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_go_to_login, null);

            alertDialogBuilder.setView(dialogView);
            alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
            Button tv_login = dialogView.findViewById(R.id.tv_login_dialog_go_login);
            TextView title_dialog_go_login = dialogView.findViewById(R.id.title_dialog_go_login);

            title_dialog_go_login.setText("Login in your account or create a new one.");

            // The login button opens UserActivity and closes the prompt.
            tv_login.setOnClickListener(new View.OnClickListener() {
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
     * Builds the coin dialog: it shows the balance, starts loading the purchase options, and
     * attaches the rewarded-video handler according to the daily limit. It expects context to be
     * set and the fragment to be attached, because it calls getActivity() directly.
     */
    public void startCoinDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final AlertDialog alertDialogBuilder = dialogBuilder.create();
        alertDialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_coin, null);

        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        TextView coin_tv = dialogView.findViewById(R.id.dialog_coin_tv);
        Button btn_req_video_ad = dialogView.findViewById(R.id.dialog_coin_btn_req_video_ad);
        ImageView iv = dialogView.findViewById(R.id.dialog_coin_iv);
        TextView dialog_coin_tv_info = dialogView.findViewById(R.id.dialog_coin_tv_info);
        dialog_coin_progressbar = dialogView.findViewById(R.id.dialog_coin_progressbar);
        ImageView dialog_coin_iv_close = dialogView.findViewById(R.id.dialog_coin_iv_close);
        getTimeFromSharedForCounterTimer();

        TextView dialog_coin_tv_buy300 = dialogView.findViewById(R.id.dialog_coin_tv_buy300);
        Button dialog_coin_btn_buy300 = dialogView.findViewById(R.id.dialog_coin_btn_buy300);

        TextView dialog_coin_tv_buy1000 = dialogView.findViewById(R.id.dialog_coin_tv_buy1000);
        Button dialog_coin_btn_buy1000 = dialogView.findViewById(R.id.dialog_coin_btn_buy1000);
        // Shows the locally stored balance and switches to the empty-chest image when the balance
        // is 0 or below.
        prefs = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0);
        int num_of_coins = prefs.getInt(NUMBER_COIN_KEY, 0);
        // Coins granted per rewarded video. The server response stores this value, and 5 is used
        // until one arrives.
        int num_award_coin = prefs.getInt(NUMBER_COIN_AWARD , 5);
        Log.d("award_coin" ,"ContainerSurveyFragment :"+num_award_coin);
        if (num_of_coins <= 0) {
            iv.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_chest));
        }
        coin_tv.setText("Your coins :" + num_of_coins);

        dialog_coin_iv_close.setOnClickListener(v -> alertDialogBuilder.dismiss());

                // The info text and progress bar stay visible until getProductInformation hides
                // the bar once billing has connected.
                dialog_coin_tv_info.setVisibility(View.VISIBLE);
                dialog_coin_progressbar.setVisibility(View.VISIBLE);

                // Creates and connects a new billing client every time the dialog opens, filling
                // the buy buttons once product details arrive.
                startPurchasing(dialog_coin_btn_buy300 ,dialog_coin_tv_buy300 ,dialog_coin_btn_buy1000 ,dialog_coin_tv_buy1000 ,  coin_tv  ,alertDialogBuilder);

                PredictFragment.showLogCat("  showwwwwwwwww  ",showed+"");
                // Sets up the video button only while no reward has been earned in this instance.
                // Once showed is true, the button in later dialogs gets no click listener at all.
                if (!showed) {
                    try {
                        // Today is formatted and parsed back so it has no time of day and compares
                        // by day with the stored date. When nothing is stored, the stored date
                        // defaults to today, so a first-time user passes the check.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy" , new Locale("en" , "US"));
                        String todayStr = dateFormat.format(new Date());
                        Date todayDate = dateFormat.parse(todayStr);
                        Date olderDate = dateFormat.parse(getActivity().getPreferences(Context.MODE_PRIVATE)
                                .getString("dateShowRewarded" , todayStr));

                        PredictFragment.showLogCat("  showwwwwwwwww  ",olderDate+"");

                        // a rewarded video may be watched again once the stored date is reached
                        if (todayDate.equals(olderDate) || todayDate.after(olderDate)) {
                            btn_req_video_ad.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Checked again at click time because a reward earned while
                                    // this dialog is open sets showed without rebuilding the
                                    // listener.
                                    if (showed) {
                                        Toast.makeText(context, "One video a day. You can try tomorrow. " ,
                                                Toast.LENGTH_LONG).show();
                                    } else if (mRewardedVideoAd != null) {
                                        showRewarded(num_award_coin, dialog_coin_tv_info , btn_req_video_ad , coin_tv);
                                    } else {
                                        // With no ad loaded, the button is greyed out and made
                                        // unclickable, and an ad is loaded on demand. A successful
                                        // load shows it immediately, while a failed load hides the
                                        // bar and shows a toast.
                                        Log.d(TAG, "The rewarded ad wasn't ready yet.");
                                        dialog_coin_progressbar.setVisibility(View.VISIBLE);
                                        dialog_coin_tv_info.setVisibility(View.VISIBLE);
                                        btn_req_video_ad.setClickable(false);
                                        btn_req_video_ad.setBackground(context.getResources().getDrawable(R.drawable.rectangle_light_gray));
                                        btn_req_video_ad.setTextColor(context.getResources().getColor(R.color.too_light_gray));
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        FragmentActivity activity = getActivity();
                                        if(activity!=null) {
                                            // The ad unit id comes from a string resource. Loading
                                            // is skipped when the fragment is no longer attached
                                            // to an activity.
                                            RewardedAd.load(activity,getResources().getString(R.string.admob_unit_video_rewarded), adRequest,
                                                    new RewardedAdLoadCallback() {
                                                        @Override
                                                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                                            // Handle the error.
                                                            Log.d(TAG, adError.getMessage());
                                                            mRewardedVideoAd = null;
                                                            dialog_coin_progressbar.setVisibility(View.GONE);
                                                            Toast.makeText(context, "There's not ad to show at the moment. Try later. ", Toast.LENGTH_LONG).show();
                                                        }


                                                        @Override
                                                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                                            mRewardedVideoAd = rewardedAd;
                                                            Log.d(TAG, "Ad was loaded.");
                                                            dialog_coin_progressbar.setVisibility(View.GONE);
                                                            showRewarded(num_award_coin, dialog_coin_tv_info , btn_req_video_ad , coin_tv);

                                                        }
                                                    });
                                        }
                                    }
                                }
                            });
                        } else {
                            btn_req_video_ad.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Toast.makeText(context, "One video per day. You can try tomorrow. " , Toast.LENGTH_LONG).show();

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
     * Requires mRewardedVideoAd to be non-null. It registers the full-screen callbacks first and
     * then shows the ad in the current activity.
     */
    private void showRewarded(int num_award_coin,TextView dialog_coin_tv_info ,Button btn_req_video_ad , TextView coin_tv  ) {
        FragmentActivity activity = getActivity();
        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "onAdShowedFullScreenContent");

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d(TAG, "onAdFailedToShowFullScreenContent");
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                mRewardedVideoAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the
                // ad a second time.
                Log.d(TAG, "onAdDismissedFullScreenContent");
                mRewardedVideoAd = null;
            }
        });
        // On reward, this marks the day as used, credits the stored award amount rather than the
        // ad item's amount, updates the app bar and the dialog text, and posts the new total to
        // the server.
        mRewardedVideoAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                // Handle the reward.

                showed = true;
                SimpleDateFormat dateFormatYearToDay = new SimpleDateFormat("dd/MM/yyyy" , new Locale("en" , "US"));
                SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
                Calendar calendar = Calendar.getInstance();
                // Adding one day through Calendar rolls over month and year ends. The result is
                // stored as the earliest day the next video is allowed.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                editor.putString("dateShowRewarded", dateFormatYearToDay.format(calendar.getTime()));
                editor.apply();
                Log.d(TAG, "The user earned the reward.");
                int rewardAmount = rewardItem.getAmount();
                String rewardType = rewardItem.getType();
                PredictFragment.showLogCat("admob" ,"?!?!onRewarded");

                // Read-modify-write on the stored balance. For example, 20 stored plus an award of
                // 5 commits 25.
                prefs = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0);
                int num_of_coins = prefs.getInt(NUMBER_COIN_KEY, 0);
                SharedPreferences.Editor edit = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0).edit();
                edit.putInt(NUMBER_COIN_KEY, num_of_coins + num_award_coin);
                // commit() writes synchronously, so sendCoinNumberToServer, which reads the
                // balance from preferences again, sends the new total.
                edit.commit();

                Log.d("award_coin" ,"ContainerSurveyFragment :"+num_award_coin);
                Log.d("award_coin" ,"ContainerSurveyFragment num_of_coins:"+num_of_coins);
                Log.d("award_coin" ,"ContainerSurveyFragment num_of_coins + num_award_coin:"+num_of_coins + num_award_coin);

                setNewCoinNumberToAppbarTextView(num_of_coins + num_award_coin);
                sendCoinNumberToServer();

                if(context==null){
                     context = getActivity();
                 }

                if(context != null){
                    Toast.makeText(context, "Earn " +num_award_coin+ " coins.", Toast.LENGTH_SHORT).show();
                }



                coin_tv.setText("Your coins :" + String.valueOf(num_of_coins + num_award_coin));

            }
        });
    }

    /**
     * Builds a client whose purchase listener consumes each purchased, unacknowledged item and
     * credits coins only after the consume succeeds. The client is kept in a field so that
     * onResume and the buy buttons use the same instance.
     */
    private void startPurchasing(Button dialog_coin_btn_buy300, TextView dialog_coin_tv_buy300, Button dialog_coin_btn_buy1000, TextView dialog_coin_tv_buy1000, TextView coin_tv, AlertDialog alertDialogBuilder) {

        if(context==null){
            context = getActivity();
        }

        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                        if(list != null){
                            for (Purchase p : list){
                                if(p.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                                    if(!p.isAcknowledged()){
                                        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                                .setPurchaseToken(p.getPurchaseToken())
                                                .build();
                                        // Consuming lets the same coin product be bought again.
                                        // The credit is tied to a successful consume, so a failed
                                        // consume grants nothing at this point.
                                        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                            @Override
                                            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                                                    PredictFragment.showLogCat("  ppppppppp    " , "Consumed!  "+  p.getSkus().get(0));

                                                    // Matches only the first SKU of the purchase: 300
                                                    // coins for "300coin", 1000 for "1000coin", and
                                                    // nothing for any other SKU.
                                                    if(p.getSkus().get(0).equals("300coin")){
                                                        addCoinsEarned(300 ,coin_tv);

                                                    }else if(p.getSkus().get(0).equals("1000coin")){
                                                        addCoinsEarned(1000 ,coin_tv);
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
        // Setup continues asynchronously in connectToGooglePlayBilling, and product details are
        // requested only after an OK connection.
        connectToGooglePlayBilling(dialog_coin_btn_buy300 , dialog_coin_tv_buy300 , dialog_coin_btn_buy1000 , dialog_coin_tv_buy1000 ,coin_tv , alertDialogBuilder);

    }

    /**
     * Adds the given amount to the stored balance, updates the app bar and, when a dialog text
     * view is passed, the dialog too, then posts the total. For example, 40 stored plus a 300
     * purchase commits and shows 340.
     */
    private void addCoinsEarned(int num_award_coin ,TextView coin_tv) {
        prefs = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0);
        int num_of_coins = prefs.getInt(NUMBER_COIN_KEY, 0);

        SharedPreferences.Editor edit = getActivity().getSharedPreferences(COIN_SHARED_PREF, 0).edit();
        edit.putInt(NUMBER_COIN_KEY, num_of_coins + num_award_coin);
        // Synchronous commit so that the following sendCoinNumberToServer reads the updated total.
        edit.commit();

        Log.d("award_coin" ,"ContainerSurveyFragment :"+num_award_coin);
        Log.d("award_coin" ,"ContainerSurveyFragment num_of_coins:"+num_of_coins);
        Log.d("award_coin" ,"ContainerSurveyFragment num_of_coins + num_award_coin:"+num_of_coins + num_award_coin);

        setNewCoinNumberToAppbarTextView(num_of_coins + num_award_coin);

        sendCoinNumberToServer();

        if(coin_tv!= null){
            coin_tv.setText("Your coins :" + String.valueOf(num_of_coins + num_award_coin));
        }

        if(this.context!= null) {
            // The toast is posted to the UI thread so it shows whichever thread the billing
            // callback arrives on.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Earn " +num_award_coin+ " coins.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Starts the connection asynchronously. A disconnect calls this method again with the same
     * views, so the same client keeps reconnecting while the service drops.
     */
    private void connectToGooglePlayBilling(Button dialog_coin_btn_buy300, TextView dialog_coin_tv_buy300, Button dialog_coin_btn_buy1000, TextView dialog_coin_tv_buy1000, TextView coin_tv, AlertDialog alertDialogBuilder) {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Any response code other than OK stops here. In that case the buy buttons get no
                // listeners and the progress bar stays visible.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    getProductInformation(dialog_coin_btn_buy300 ,dialog_coin_tv_buy300 ,dialog_coin_btn_buy1000 ,dialog_coin_tv_buy1000  ,coin_tv , alertDialogBuilder);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connectToGooglePlayBilling(dialog_coin_btn_buy300 ,dialog_coin_tv_buy300 ,dialog_coin_btn_buy1000 ,dialog_coin_tv_buy1000  ,coin_tv , alertDialogBuilder);
            }
        });
    }

    /**
     * Hides the progress bar and requests details for both coin products. The first returned entry
     * is used for the 300 item and the second for the 1000 item, so the response must hold two
     * entries.
     */
    private void getProductInformation(Button dialog_coin_btn_buy300, TextView dialog_coin_tv_buy300, Button dialog_coin_btn_buy1000, TextView dialog_coin_tv_buy1000, TextView coin_tv, AlertDialog alertDialogBuilder) {
        if(dialog_coin_progressbar!=null) {
            dialog_coin_progressbar.setVisibility(View.GONE);
        }
        List<String> skuList = new ArrayList<>();
        skuList.add("1000coin");
        skuList.add("300coin");
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
        // The activity is captured when the query is made and used later by both buy buttons to
        // launch the billing flow.
        Activity activity = getActivity();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    if(list != null){
                    itemInfo_300 = list.get(0);
                    itemInfo_1000 = list.get(1);
                    dialog_coin_tv_buy300.setText(itemInfo_300.getDescription());
                    dialog_coin_btn_buy300.setText(itemInfo_300.getPrice());
                    dialog_coin_tv_buy1000.setText(itemInfo_1000.getDescription());
                    dialog_coin_btn_buy1000.setText(itemInfo_1000.getPrice());
                   // Each buy button closes the dialog before launching its purchase. The outcome
                   // comes back through the listener set in startPurchasing.
                   dialog_coin_btn_buy300.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialogBuilder.dismiss();
                                    PredictFragment.showLogCat(" acttt " ,(activity==null)+"");

                                    billingClient.launchBillingFlow(   activity ,
                                            BillingFlowParams.newBuilder().setSkuDetails(itemInfo_300).build());
                                }
                            });
                    dialog_coin_btn_buy1000.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogBuilder.dismiss();
                            PredictFragment.showLogCat(" acttt " ,(activity==null)+"");
                            billingClient.launchBillingFlow(activity ,
                                    BillingFlowParams.newBuilder().setSkuDetails(itemInfo_1000).build());
                        }
                    });
                    }
                }

            }

        });
    }

    /**
     * Posts the stored balance and user id, with the key from Secondm, to the server. It sends the
     * request without waiting, and the response is only logged. Any exception, such as a null
     * context after the fragment detaches, is caught and logged.
     */
    private void sendCoinNumberToServer() {
        String mykey = Secondm.make("zima.com.enpredictionfootball");
        retrofit2.Call<BooleanFlagToCheckUpdateResponse> call;
        try {
            // Refreshed from getContext() because this can run from ad or billing callbacks after
            // the context field was last set.
            context = getContext();
            SharedPreferences prefs = context.getSharedPreferences(COIN_SHARED_PREF, 0);
            int num_of_coins = prefs.getInt(NUMBER_COIN_KEY, 0);
            SharedPreferences prefs2 = context.getSharedPreferences(USER_ACCOUNT, prefMode);
            String user_id = prefs2.getString("user_id", "");

            JsonObject jo = new JsonObject();
            jo.addProperty("mykey", mykey);
            // the coin count is sent with an offset of 7
            jo.addProperty("num_of_coins", Integer.valueOf(num_of_coins + 7));
            jo.addProperty("user_id", user_id);

            call = RetrofitClient.getInstance().getApi().sendCoinNumberToServer(jo);
            call.enqueue(new Callback<BooleanFlagToCheckUpdateResponse>() {
                @Override
                public void onResponse(Call<BooleanFlagToCheckUpdateResponse> call, Response<BooleanFlagToCheckUpdateResponse> response) {
                    // Only a successful response with a body and a true flag is logged as stored.
                    // Every other outcome is silent.
                    if (response.isSuccessful() && response != null && response.body() != null) {
                        if (response.body().isFlag_to_check()) {
                            Log.d("ret survey live server", "store new coin value ,is succesfull");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BooleanFlagToCheckUpdateResponse> call, Throwable t) {
                    Log.d("retrofit_onFailure ", "survey live " + " : " + t);
                }
            });


        } catch (Exception e) {
            Log.d("retrofit ", "catch survey live " + " : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * With no user_id it only shows 0 and leaves the stored balance alone. Offline, it shows a
     * toast. Otherwise it fetches the balance and coin rules and stores them before updating the
     * app bar.
     */
    public void getCoinFromServer() {

        SharedPreferences prefs = context.getSharedPreferences(USER_ACCOUNT, prefMode);
        String user_id = prefs.getString("user_id", "");
        if (!user_id.equals("")) {
            String mykey = Secondm.make("zima.com.enpredictionfootball");
            retrofit2.Call<CoinNumbersResponse> call;
            CheckNetworkIsConnect checkNetworkIsConnect = new CheckNetworkIsConnect(context.getApplicationContext());
            if (checkNetworkIsConnect.isNetworkOnline()) {
                try {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("mykey", mykey);
                    jo.addProperty("user_id", user_id);

                    call = RetrofitClient.getInstance().getApi().getCoinNumberFromServer(jo);
                    call.enqueue(new Callback<CoinNumbersResponse>() {
                        @Override
                        public void onResponse(Call<CoinNumbersResponse> call, Response<CoinNumbersResponse> response) {

                            if (response.isSuccessful()) {
                                if (response != null && response.body() != null) {
                                    final String raw_num_of_coins = response.body().getNum_of_coins();
                                    // Trimmed so that surrounding whitespace, such as " 12 ",
                                    // still parses as 12.
                                    final String num_of_coins = raw_num_of_coins == null ? null : raw_num_of_coins.trim();
                                    Log.d("award_coin" ,"num_of_coins :"+num_of_coins);
                                    // A missing, blank or literal "null" balance shows 0 but
                                    // leaves the stored balance and rules unchanged.
                                    if(num_of_coins==null || num_of_coins.equals("") || num_of_coins.equals("null")){
                                        setNewCoinNumberToAppbarTextView(0);
                                    }else {
                                        // The balance and all six rule values are written in one
                                        // editor and saved together by a single commit.
                                        SharedPreferences.Editor   editor =  context.getSharedPreferences(COIN_SHARED_PREF ,0).edit();
                                        editor.putInt(NUMBER_COIN_KEY , Integer.valueOf(num_of_coins));
                                        putCoinRule(editor, NUMBER_COIN_AWARD, response.body().getAward());
                                        putCoinRule(editor, NUMBER_COIN_COST, response.body().getCost());
                                        putCoinRule(editor, NUMBER_COIN_BONOUS_1, response.body().getBonous_1());
                                        putCoinRule(editor, NUMBER_COIN_BONOUS_2, response.body().getBonous_2());
                                        putCoinRule(editor, NUMBER_COIN_BONOUS_3, response.body().getBonous_3());
                                        putCoinRule(editor, NUMBER_COIN_BONOUS_4, response.body().getBonous_4());
                                        editor.commit();
                                        // The app bar is updated only after the commit, so the
                                        // counter and the stored balance agree.
                                        setNewCoinNumberToAppbarTextView(Integer.parseInt(num_of_coins));


                                    }
                                }
                            } else {
                                Log.d("ret ", "is not succesfull");
                            }
                        }

                        @Override
                        public void onFailure(Call<CoinNumbersResponse> call, Throwable t) {
                            Log.d("retrofit_onFailure", t + "");
                        }
                    });
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(context, "Please check your network connection.", Toast.LENGTH_SHORT).show();
            }
        }else{
            setNewCoinNumberToAppbarTextView(0);
        }
    }

    /** Stores one of the game's coin rules that get_user_coin.php sends; one that is no number is left as stored. */
    private static void putCoinRule(SharedPreferences.Editor editor, String key, String value) {
        // A null value throws NullPointerException at trim(), and non-numeric text throws
        // NumberFormatException. Both are RuntimeExceptions, so either way the editor keeps the
        // key's earlier value.
        try {
            editor.putInt(key, Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
        }
    }
}
