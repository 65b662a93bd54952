/*
 * Hosts the app's main screen. A bottom navigation bar swaps one fragment per tab into
 * frame_container, and a detail fragment can be stacked over it on the back stack. Each tab change
 * and each detail opening bumps two counters: one decides when a preloaded interstitial ad is
 * shown, the other when a new one is requested, and onPause and onResume act on the same state.
 * Native ads are loaded in a batch and pushed to the current tab fragment. On creation the
 * activity also starts consent handling, checks Play for a flexible update and listens for its
 * download, and schedules an in-app review prompt every 28 days through a stored date.
 */
package zima.com.enpredictionfootball.activities;

import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zima.com.enpredictionfootball.EU_Consent;
import zima.com.enpredictionfootball.G;
import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.fragments.ContainerSurveyFragment;
import zima.com.enpredictionfootball.fragments.DetailFragment;
import zima.com.enpredictionfootball.fragments.LiveFragment;
import zima.com.enpredictionfootball.fragments.NewsFragment;
import zima.com.enpredictionfootball.fragments.PredictFragment;

/**
 * Fragments reach the activity through onOpenDetailFragment from FilterValuePassInterface to open
 * the detail view.
 */
public class StartActivity extends AppCompatActivity implements FilterValuePassInterface {

    BottomNavigationView navigation;
    /**
     * Holds the fragment last created by the navigation listener. insertNativeAdInRecyclerItems
     * checks its type to decide which tab receives native ads.
     */
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private static final String FIRST_USE = "USER_ACCOUNT";
    private Context context;
    int prefMode = Context.MODE_PRIVATE;
    private SharedPreferences sharedpref;
    String manifacture = Build.MANUFACTURER;
    String device_model = Build.MODEL;
    int device_api_version = Build.VERSION.SDK_INT;
    private SharedPreferences preferences;
    private static final String SHP_KEY = "shared_pref_purchase";
    private boolean mIsPremium2 = false;
    /**
     * The fragment currently placed in frame_container. The detail transaction hides it, and
     * show_fragment commits it.
     */
    public Fragment mContent;
    private boolean request_to_display_fragment = false;
    private AdLoader adLoader;
    private SharedPreferences pref_flag_show_ads;
    private InterstitialAd mInterstitialAd;
    /**
     * Request code passed when the flexible update flow is started.
     */
    private static final int MY_REQUEST_CODE = 103;
    private int RC_APP_UPDATE = 300;

    private String TAG = "start_activity";
    public int adShowInDetail;
    /**
     * Native ads accumulate here as the loader delivers them. onDestroy destroys each one, and
     * onResume starts a new load only while the list is empty.
     */
    List<NativeAd> nativeAdList = new ArrayList<>();
    /**
     * Passed to loadAds as the number of native ads to request in one batch.
     */
    int NUMBER_OF_ADS = 3;
    private AdLoadedListenerStartActivity adLoadedListener;

    /**
     * loadedFrags_show counts fragment changes since the last interstitial was shown. Once it
     * reaches 4 and an ad is held, the next check in loadFragment, onOpenDetailFragment or onPause
     * shows the ad and resets the count to 0.
     */
    int loadedFrags_show = 0, condition_loadFragmentsBeforShowAD = 4;
    /**
     * loadedFrags_req counts changes since the last load request. At 4 with no ad held, a new
     * interstitial is requested and the count resets. For example, starting from 0 with
     * mInterstitialAd null, the fourth tab switch calls load_ads.
     */
    int loadedFrags_req = 0, condition_loadFragmentsBeforReqAD = 4;
    private AppUpdateManager mAppUpdateManager;

    private int DAYS_FOR_FLEXIBLE_UPDATE = 0;

    //in app review
    private String todaystr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        context = this;
        sharedpref = getSharedPreferences(FIRST_USE, prefMode);
        fragmentManager = getSupportFragmentManager();

        // Consent handling starts on every creation, before onResume issues any ad request.
        EU_Consent personalizedAdsUtil = new EU_Consent(getApplicationContext(), this);
        personalizedAdsUtil.getConsent(false, false);

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Creates mAppUpdateManager, which onStart, onStop and the install listener test for null
        // before using it.
        checkUpdateTask();
        checkForInAppReviewRequest();
        // Selecting the predict item programmatically fires the navigation listener. So the first
        // fragment also goes through loadFragment and counts toward both ad counters.
        navigation.setSelectedItemId(R.id.navigation_predict);
    }

    /**
     * provide fragment value with these methods
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each tap builds a new fragment instance. An unknown id returns false, so the item is
            // not marked selected and nothing is loaded.
            switch (item.getItemId()) {
                case R.id.navigation_predict:
                    fragment = new PredictFragment();
                    break;
                case R.id.navigation_news:
                    fragment = new NewsFragment();
                    break;
                case R.id.navigation_live:
                    fragment = new LiveFragment();
                    break;
                case R.id.navigation_survey:
                    fragment = new ContainerSurveyFragment();
                    break;
                default:
                    return false;
            }
            loadFragment(fragment);
            return true;
        }
    };
    /**
     * Follows flexible update progress: a finished download offers a restart snackbar, and a
     * completed install removes the listener.
     */
    InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                PredictFragment.showLogCat("  upppp dateeeee ", "InstallStateUpdatedListener: state: " + state.installStatus());
                popupSnackbarForCompleteUpdate();

            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                PredictFragment.showLogCat("  upppp dateeeee ", "InstallStateUpdatedListener: state: " + state.installStatus());


                // After installation no further states matter, so the listener stops receiving
                // callbacks.
                if (mAppUpdateManager != null)
                    mAppUpdateManager.unregisterListener(installStateUpdatedListener);



            } else {
                PredictFragment.showLogCat("  upppp dateeeee ", "InstallStateUpdatedListener: state: " + state.installStatus());

            }
        }
    };

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PredictFragment.showLogCat("start onDestroy", "   ----");
        // A native ad holds resources until it is destroyed, so each loaded one is released with
        // the activity.
        adShowInDetail = 0;
        for (NativeAd ad : nativeAdList) ad.destroy();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so install states are received only while the
        // activity is started.
        if (mAppUpdateManager != null)
            mAppUpdateManager.registerListener(installStateUpdatedListener);

    }

    @Override
    protected void onStop() {
        // onStart attaches the listener again.
        if (mAppUpdateManager != null)
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);

        super.onStop();


    }

    @Override
    public void onPause() {
        super.onPause();

        PredictFragment.showLogCat("interstitial ", "opause show " + loadedFrags_show + "  " + loadedFrags_req + (mInterstitialAd == null));
        // Leaving the activity also shows a held interstitial once the show counter has reached
        // the threshold, and resets it to 0.
        if (mInterstitialAd != null && loadedFrags_show >= condition_loadFragmentsBeforShowAD) {
            loadedFrags_show = 0;
            mInterstitialAd.show(this);
        }

    }

    /*
    1st step called by back press on fragment user wan to back
     */
    @Override
    public void onBackPressed() {
        // A fragment in frame_container can consume the back press by implementing IOnBackPressed
        // and returning true. Otherwise the default handling runs, which pops a back-stack entry
        // such as the detail fragment, or closes the activity when the stack is empty.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (!(currentFragment instanceof IOnBackPressed) || !((IOnBackPressed) currentFragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void backBtnOnDetailFragment() {
        PredictFragment.showLogCat("detail  ", "backBtnOnDetailFragment");
        // Pops the newest back-stack entry. When that is the detail transaction, this removes the
        // detail fragment and shows the hidden tab fragment again.
        getSupportFragmentManager().popBackStack();
    }

    /*
    count the fragment change, show or request the interstitial when due, then display the fragment
     */
    private void loadFragment(Fragment mContent) {

        // Stored so show_fragment and the detail transaction know which fragment is current.
        this.mContent = mContent;
        loadedFrags_show++;
        loadedFrags_req++;

        PredictFragment.showLogCat("interstitial ", "show " + loadedFrags_show + "  " + loadedFrags_req + (mInterstitialAd == null));
        // Showing takes priority over requesting: a held ad is shown once the show counter reaches
        // 4, and a new load is considered only when no ad is held. Example: counters 3 and 3
        // become 4 and 4, and with an ad held it is shown, show resets to 0 and req stays at 4.
        if (mInterstitialAd != null && loadedFrags_show >= condition_loadFragmentsBeforShowAD) {
            loadedFrags_show = 0;
            mInterstitialAd.show(this);
        }
        else {
            PredictFragment.showLogCat("interstitial ", "loadFragment else " + loadedFrags_show + "   " + loadedFrags_req + (mInterstitialAd == null));
            if (mInterstitialAd == null && loadedFrags_req >= condition_loadFragmentsBeforReqAD) {
                loadedFrags_req = 0;
                load_ads();
            }
        }

        // The fragment is swapped in whether or not an ad was shown.
        show_fragment();
    }

    /**
     * replace the content of the frame container with mContent
     */
    private void show_fragment() {
        try {
            // Nothing is committed once the activity is finishing or destroyed. commit can also
            // throw after state has been saved, and the catch swallows that.
            if (!isFinishing() && !isDestroyed() && mContent != null) {
                fragmentManager.beginTransaction().replace(R.id.frame_container, mContent).commit();
            }
            request_to_display_fragment = false;
        } catch (Exception e) {
        }
    }


    /**
     * Returns the integer versionCode as a string, or null when the package lookup fails.
     */
    public String getVersion() {
        Context context = getApplicationContext();
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = String.valueOf(packageInfo.versionCode);
            Log.d("version app", versionName);
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
     open detail dialog when click on live raw
    */

    @Override
    public void onOpenDetailFragment(String link_st, String league_name_st, MainTableData item, int adapterPosition) {
        PredictFragment.showLogCat("interstitial ", "show :" + loadedFrags_show + "    req:" + loadedFrags_req + (mInterstitialAd == null));
        // Here the ad checks run before the counters are bumped, unlike loadFragment, so the
        // threshold is tested against the count before this opening. Example: show counter 4 with
        // an ad held shows it, resets to 0 and then becomes 1. Since mInterstitialAd stays set
        // until its callback clears it, the request check below cannot also fire in that call.
        if (mInterstitialAd != null && loadedFrags_show >= condition_loadFragmentsBeforShowAD) {
            loadedFrags_show = 0;
            mInterstitialAd.show(this);
        }
        if (mInterstitialAd == null && loadedFrags_req >= condition_loadFragmentsBeforReqAD) {
            loadedFrags_req = 0;

            load_ads();
        }
        loadedFrags_show++;
        loadedFrags_req++;

        // The detail is added on top and mContent is hidden rather than removed, so the tab
        // fragment keeps its state. The back-stack entry lets a back press or
        // backBtnOnDetailFragment undo both steps.
        DetailFragment detailFragment = DetailFragment.newInstance(link_st, league_name_st, item, adapterPosition);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_container, detailFragment)
                .hide(mContent)
                .addToBackStack("detailFragment")
                .commit();

    }

    @Override
    protected void onResume() {
        PredictFragment.showLogCat("ad :: ", "onResume: StartActivity");

        // While no interstitial is held, each resume requests one until G.InterstitialShowed is
        // set. That flag is set when an ad appears and nothing in this class clears it, so
        // afterwards only the counter thresholds trigger loads.
        if (mInterstitialAd == null && !G.InterstitialShowed) {
            loadedFrags_req = 0;
            load_ads();
        }
        // Native ads are requested only when none have arrived yet.
        if (nativeAdList.size() == 0)
            loadNativeAds();
        context = this;
        super.onResume();

    }

    /**
     * Requests one interstitial. On success it is stored in mInterstitialAd, which the checks in
     * loadFragment, onOpenDetailFragment, onPause and onResume read.
     */
    private void load_ads() {
        PredictFragment.showLogCat("ad :: ", " load_ads interstitial");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_unit_interstitial_bottom_item), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                PredictFragment.showLogCat("Ad :: ", "onAdLoaded interstitial");
                // The dismiss, failed-to-show and shown callbacks all clear mInterstitialAd. This
                // way one ad object is shown at most once and the request checks can pass again.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        PredictFragment.showLogCat("Ad :: ", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                        mInterstitialAd = null;
                        PredictFragment.showLogCat("Ad :: ", "The ad failed to show.");

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        PredictFragment.showLogCat("Ad :: ", "The ad was shown.");
                        // Records app-wide that an interstitial has appeared, which stops onResume
                        // from requesting more.
                        G.InterstitialShowed = true;
                        mInterstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                PredictFragment.showLogCat("Ad :: ", loadAdError.getMessage());
                if (loadAdError.getResponseInfo() != null)
                    PredictFragment.showLogCat("Ad -- :: ", loadAdError.getResponseInfo().getResponseId());
                if (loadAdError.getCause() != null)
                    PredictFragment.showLogCat("Ad --- :: ", loadAdError.getCause().toString());

                // Leaving the field null lets the next counter threshold, or the next resume while
                // the flag is unset, retry the load.
                mInterstitialAd = null;

                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                PredictFragment.showLogCat("Ad onAdFailedToLoad()", " with error: " +
                        error);

            }
        });
    }

    /**
     * load native ad before display them on predict screen
     */
    public void loadNativeAds() {
        // The builder uses context, which onCreate sets, so this runs correctly only after
        // onCreate.
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_in_detail_activity));
        adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                PredictFragment.showLogCat("loadNativeAds", "onNativeAdLoaded ");

                // Ads that arrive after the activity is destroyed are released immediately instead
                // of being stored.
                if (isDestroyed()) {
                    ad.destroy();
                    return;
                }
                nativeAdList.add(ad);
                // Each arriving ad pushes the whole list again, so the current tab can be updated
                // once per ad as they come in.
                insertNativeAdInRecyclerItems();
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                PredictFragment.showLogCat("loadNativeAds", "" + "onAdFailedToLoad " + adError);

            }

        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();
        // Asks for NUMBER_OF_ADS ads in one request. Each one arrives separately through
        // onNativeAdLoaded.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);

    }

    private void insertNativeAdInRecyclerItems() {
        if (nativeAdList != null && nativeAdList.size() > 0) {
            int ads_size = nativeAdList.size();
            Log.d("nativeAdLoaded", "activity: " + "NUMBER_OF_ADS " + NUMBER_OF_ADS);
            Log.d("nativeAdLoaded", "activity: " + "ads_size " + ads_size);
            if (nativeAdList != null && nativeAdList.size() > 0) {
                // Only the fragment last created by navigation is checked. Only these three tab
                // types receive ads, so the survey tab and a detail fragment get none.
                if (fragment != null && fragment instanceof PredictFragment) {
                    ((PredictFragment) fragment).updateFragmentToShowAd(nativeAdList);
                }
                if (fragment != null && fragment instanceof NewsFragment) {
                    ((NewsFragment) fragment).updateFragmentToShowAd(nativeAdList);
                }
                if (fragment != null && fragment instanceof LiveFragment) {
                    ((LiveFragment) fragment).updateFragmentToShowAd(nativeAdList);
                }
            }
        }
    }

    /**
     * Returns the list field itself, so callers see ads that are added later.
     */
    public List<NativeAd> returnAdLoaded() {
        PredictFragment.showLogCat("returnAdLoaded native size ", "native size" + nativeAdList.size());
        return nativeAdList;
    }


    /*
    NOTIFY ACTIVITY TO UPDATE APP FROM CACHE
     */
    private void checkUpdateTask() {
        PredictFragment.showLogCat("  upppp dateeeee ", "checkUpdateTask");

        //   Create a manager object, which is used to request information about available updates and to start an update flow:
        mAppUpdateManager = AppUpdateManagerFactory.create(StartActivity.this);
//        Returns a task that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
//Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // An update flow starts only when an update is available and the flexible type is
            // allowed. Download progress then reaches installStateUpdatedListener.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(
                                // Pass the intent that is returned by 'getAppUpdateInfo()'.
                                appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                // The current activity making the update request.
                                this,
                                // Include a request code to later monitor this update request.
                                MY_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The listener is registered as soon as the manager exists; onStart registers it again.
        mAppUpdateManager.registerListener(installStateUpdatedListener);


    }

    /**
     * alert the user that update is finished and reclick to refresh the app,
     */

    private void popupSnackbarForCompleteUpdate() {

        // The indefinite snackbar stays until the user acts on it. RESTART calls completeUpdate,
        // which installs the downloaded update and restarts the app.
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.start_activity_coordinate_lay_parent),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> mAppUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimaryDark));
        snackbar.show();
    }

    /*
   *In-app review API
   * check if now to allow user to give his review
   * - every 28 days
   */
    private void checkForInAppReviewRequest() {

        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat inst = null;
        String date2_ToShowReview_Str = "";

        try {

            // Formatting today and parsing it back drops the time of day, so the comparison below
            // is by calendar date only.
            inst = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));

            todaystr = inst.format(new Date());
            date1 = inst.parse(todaystr);

            SharedPreferences mPreferences = getPreferences(MODE_PRIVATE);
            //get date stored / first time : equal today
            date2_ToShowReview_Str = mPreferences.getString("dateShowReview", todaystr);
            date2 = inst.parse(date2_ToShowReview_Str);
            PredictFragment.showLogCat(" InAppReview ", "-----??---- " + date2_ToShowReview_Str + "  " + todaystr);
            // Example: if the prompt ran on day D, the stored date is D+28. Launches on days D+1
            // to D+27 have an earlier date1 and skip. A launch on D+28 or later prompts again and
            // stores its own day plus 28.
            if (date1.equals(date2) || date1.after(date2)) {
                System.out.println("today is equal or after date2_ToShowReview");

                SharedPreferences.Editor editor = mPreferences.edit();

                Calendar c = Calendar.getInstance();
                // The next date is computed from the current time rather than from date1.
                // Formatting it back to dd/MM/yyyy drops the time part.
                c.add(Calendar.DAY_OF_YEAR, 28);
                Date newDate = c.getTime();
                String new_date_str = inst.format(newDate);

                editor.putString("dateShowReview", new_date_str);
                editor.apply();

                PredictFragment.showLogCat(" InAppReview ", "-----show---- " + date2_ToShowReview_Str + "  " + todaystr);

                // The stored date moves forward before the review flow is requested, so a failed
                // request still waits the full 28 days.
                requestToInAppReview();
            }
        } catch (ParseException e) {
            // String to Date failed
            e.printStackTrace();
        }
    }

    //REQUESTING AN IN-APP REVIEW
    private void requestToInAppReview() {
        //1. Request the Review Flow
        ReviewManager manager = ReviewManagerFactory.create(this);
        // The review is requested in two asynchronous steps. requestReviewFlow obtains a
        // ReviewInfo, and launchReviewFlow is called with it only on success. A failed request is
        // silently ignored.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                PredictFragment.showLogCat(" InAppReview ", " successful : ");
                // 2. Launch preloaded Review Flow
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown
                    // so don't do anything
                });

            }
        });

    }


    /**
     * Contract for receiving the loaded native ad list. setAdLoadedListenerStartActivity stores a
     * single receiver and replaces any earlier one.
     */
    public interface AdLoadedListenerStartActivity {
        void onAdLoadedListenerStartActivity(List<NativeAd> nativeAdList);
    }

    public void setAdLoadedListenerStartActivity(AdLoadedListenerStartActivity event) {
        this.adLoadedListener = event;
    }

    /**
     * Implemented by fragments in frame_container that want first claim on back presses, which the
     * activity's onBackPressed checks before its default handling.
     */
    public interface IOnBackPressed {
        /**
         * If you return true the back press will not be taken into account, otherwise the activity will act naturally
         *
         * @return true if your processing has priority if not false
         */
        boolean onBackPressed();
    }

}
