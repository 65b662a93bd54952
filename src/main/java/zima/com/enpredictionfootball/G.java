/*
 * Application subclass that, when the process starts, stores itself in static fields, installs
 * MultiDex, initializes ObjectBox and starts the Mobile Ads SDK. isOnline reads the static
 * CONTEXT, so it must not be called before onCreate has set that field.
 */
package zima.com.enpredictionfootball;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class G extends Application {
    public static final String TAG = G.class
            .getSimpleName();
    private static G mInstance;
    static Context CONTEXT;
    public static boolean InterstitialShowed = false;

    public static synchronized G getInstance() {
        return mInstance;
    }


    /**
     * Returns true only when an active network is both connected and available. If the
     * connectivity service cannot be obtained, it returns true.
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
        } else {
            return true;
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so that classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        CONTEXT = this;
        ObjectBox.init(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }
}
