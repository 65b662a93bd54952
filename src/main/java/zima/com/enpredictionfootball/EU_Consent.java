package zima.com.enpredictionfootball;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user whether ads may be personalised and keeps the answer in the "eu_consent"
 * preferences (key "personalized_ads").
 */
public class EU_Consent {
    private static final String PREFS_NAME = "eu_consent";
    private static final String KEY_PERSONALIZED = "personalized_ads";

    private Context context;
    private Activity activity;

    public EU_Consent(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Shows the question when no answer is stored yet, or always when askAgain is true. A
     * cancelable dialog may be left without answering, which keeps the stored answer; otherwise
     * one of the two buttons must be chosen.
     */
    public void getConsent(boolean askAgain, boolean cancelable) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!askAgain && prefs.contains(KEY_PERSONALIZED)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("We show ads to keep this app free. May they be personalised for you?")
                .setCancelable(cancelable)
                .setPositiveButton("Personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_PERSONALIZED, true).apply();
                    }
                })
                .setNegativeButton("Non-personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_PERSONALIZED, false).apply();
                    }
                })
                .show();
    }
}
