package zima.com.enpredictionfootball.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The same test as G.isOnline(), for a given context: a connected, available active network, or
 * true when there is no ConnectivityManager.
 */
public class CheckNetworkIsConnect {
    private Context context;

    public CheckNetworkIsConnect(Context context) {
        this.context = context;
    }

    public boolean isNetworkOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
        } else {
            return true;
        }
    }
}
