/*
 * Shows guide and rule texts fetched from a server in two text views. onCreate reads several coin
 * counts from the private coin preferences and clears both views. If the network check passes, it
 * posts a JSON body holding a key derived from the package name through Retrofit. A successful
 * response with a body is handed to an AsyncTask, which copies four strings and appends them to
 * the views on the UI thread. When offline, only a toast is shown and the views stay empty.
 */
package zima.com.enpredictionfootball.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.GuidTextsResponse;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

public class GuidActivity extends AppCompatActivity {

    /**
     * tv receives the two guide strings and tv_rule the two rule strings;
     * SetTextFromServer.onPostExecute is the only code that writes server text into them.
     */
    private TextView tv;
    private TextView tv_rule;
    private Context context;

    int num_award;
    private String NUMBER_COIN_AWARD = "NUMBER_COIN_AWARD";
    private static final String NUMBER_COIN_KEY = "number_coin";
    private static final String COIN_SHARED_PREF = "coin_shared_prefrence";

    int num_coins_bonous_4;
    private String NUMBER_COIN_BONOUS_4 = "NUMBER_COIN_BONOUS_4";

    int num_coins_bonous_3;
    private String NUMBER_COIN_BONOUS_3 = "NUMBER_COIN_BONOUS_3";

    int num_coins_bonous_2;
    private String NUMBER_COIN_BONOUS_2 = "NUMBER_COIN_BONOUS_2";

    int num_coins_bonous_1;
    private String NUMBER_COIN_BONOUS_1 = "NUMBER_COIN_BONOUS_1";

    private String NUMBER_COIN_COST = "NUMBER_COIN_COST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);
        tv = (TextView) findViewById(R.id.tv_guid);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        context = this;

        SharedPreferences sharedPreferences = getSharedPreferences(COIN_SHARED_PREF, Context.MODE_PRIVATE);
        // getInt returns the given default while a key has never been stored, so a fresh install
        // reads an award of 3 and bonus counts of 0.
        num_award = sharedPreferences.getInt(NUMBER_COIN_AWARD, 3);
        num_coins_bonous_4 = sharedPreferences.getInt(NUMBER_COIN_BONOUS_4, 0);
        num_coins_bonous_3 = sharedPreferences.getInt(NUMBER_COIN_BONOUS_3, 0);
        num_coins_bonous_2 = sharedPreferences.getInt(NUMBER_COIN_BONOUS_2, 0);
        num_coins_bonous_1 = sharedPreferences.getInt(NUMBER_COIN_BONOUS_1, 0);
        sharedPreferences.getInt(NUMBER_COIN_COST, 5);

        // The views start empty so the later appends show only server text; without this, any
        // layout text would come before it.
        tv.setText("");
        tv_rule.setText("");

        // The key is computed from the package name string and sent as the "mykey" property of the
        // request body.
        String myKey = Secondm.make("zima.com.enpredictionfootball");
        // The connectivity check runs once; there is no retry if the device comes online later.
        if (new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline()){
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mykey", myKey);
                Call<GuidTextsResponse> call = RetrofitClient.getInstance()
                        .getApi()
                        .getGuidTexts(jsonObject);
                // enqueue returns at once and onCreate finishes before any reply, so the views
                // fill in later.
                call.enqueue(new Callback<GuidTextsResponse>() {
                    @Override
                    public void onResponse(Call<GuidTextsResponse> call, Response<GuidTextsResponse> response) {

                        // A non-success response is only logged, and both views stay blank.
                        if (response.isSuccessful()) {

                            if (response != null && response.body() != null) {
                                // Each response gets a new task instance because an AsyncTask can
                                // be executed only once.
                                new SetTextFromServer().execute(response.body());
                            }

                        } else {
                            Log.d("ret ", "is not succesfull");
                        }

                    }

                    @Override
                    public void onFailure(Call<GuidTextsResponse> call, Throwable t) {
                        // Transport or parsing failures end here and are only logged.
                        Log.d("retrofit_onFailure", String.valueOf(t));
                    }
                });
            }catch (Exception ex){

            }
        }else {
            Toast.makeText(context, "Check your network connection.",Toast.LENGTH_SHORT).show();
        }

    }

    private class SetTextFromServer extends AsyncTask<GuidTextsResponse, Void, Void>{
        /**
         * The fields start as empty strings, so a null response element leaves the views
         * unchanged.
         */
        String rule_str = "";
        String rule_str2 = "";
        String guidt1 = "";
        String guidt2 = "";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(GuidTextsResponse... guidTextsResponses) {
            // Only the first argument is read; its values reach onPostExecute through these fields
            // after doInBackground returns.
            if (guidTextsResponses[0] != null){
                rule_str = guidTextsResponses[0].getRule_str();
                rule_str2 = guidTextsResponses[0].getRule_str2();
                guidt1 = guidTextsResponses[0].getGuidt1();
                guidt2 = guidTextsResponses[0].getGuidt2();
            }

            Log.d("livesurvey ", "from server ");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The strings are appended with no separator, so guide texts "A" and "B" show as "AB".
            tv.append(guidt1);
            tv.append(guidt2);
            tv_rule.append(rule_str);
            tv_rule.append(rule_str2);
        }
    }

}
