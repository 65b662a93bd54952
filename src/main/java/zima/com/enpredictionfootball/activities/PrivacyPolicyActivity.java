/*
 * Shows the privacy policy page in a WebView when G.isOnline() returns true, and otherwise shows a
 * network error toast. The back image closes the screen.
 */
package zima.com.enpredictionfootball.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zima.com.enpredictionfootball.G;
import zima.com.enpredictionfootball.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    WebView wv_policy;
    ImageView policy_back_iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        wv_policy = (WebView) findViewById(R.id.wv_policy);
        policy_back_iv = (ImageView) findViewById(R.id.policy_back_iv);

        // The check runs only at creation, and nothing reloads the page later, so a false result
        // leaves the WebView blank.
        if (G.isOnline()){

            wv_policy.loadUrl("https://policy-host.example/enprediction/index.html");
        }
        else {

            Toast.makeText(PrivacyPolicyActivity.this, getResources().getString(R.string.network_connection_error),Toast.LENGTH_SHORT).show();
        }

        policy_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish ends this activity, and the user returns to the screen that opened it.
                finish();
            }
        });
    }


}
