/*
 * Shows one screen that switches between three modes on the same views: creating an account,
 * logging in with name and password, and logging in with name plus phone or email. onCreate binds
 * the views and opens sign-up mode. Each mode method rewrites the labels and click listeners, so
 * the mode method that ran last decides what the main button does. Sign-up validates the fields
 * and asks the server whether the name is taken. If the name is free, it reuses a stored user_id
 * or fetches a new one, saves the account to the USER_ACCOUNT preferences and finishes with
 * RESULT_OK. Both login modes call CheckServerForThisAccount; on a match it stores the returned
 * account, the coin count and the user's predictions in the local ObjectBox store, then finishes.
 */
package zima.com.enpredictionfootball.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import io.objectbox.Box;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.ObjectBox;
import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.BooleanFlagToCheckUpdateResponse;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData_;
import zima.com.enpredictionfootball.datamodels.MatchidUserpredictData;
import zima.com.enpredictionfootball.datamodels.StringResponse;
import zima.com.enpredictionfootball.datamodels.UserInfosResponse;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

/**
 * State lives in fields because the Retrofit callbacks run after the click handler has returned.
 * They read values the validators stored earlier, such as new_namee, user_pass and
 * user_phone_email.
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * Local ObjectBox store of matches. A login writes the user's saved predictions into rows
     * already in this box, matched by match_id.
     */
    private Box<LiveScoreMatchData> liveScoreMatchDataBox;

    private ProgressBar progressbar;
    /**
     * Set only after the server reports the name as free. Until then it stays empty. It is saved
     * to preferences and returned in the result intent.
     */
    String user_name="";
    /**
     * Filled each time validatePassword succeeds, including calls made by the password watcher
     * while the user types.
     */
    String user_pass="";
    /**
     * Filled by validatePhone_email only when the field is non-blank and valid. It stays empty
     * when the field is left blank, which sign-up allows.
     */
    String user_phone_email="";

    String u_unique_dev_id="";

    String user_phone ="";
    String user_email ="";

    /**
     * Trimmed contents of the phone/email field as read by submitForm. An empty value skips
     * validation of that field.
     */
    String phone_email="";

    private TextView btnSignUp;
    private EditText inputName, inputPassword,input_phone_email;
    private TextInputLayout inputLayoutName, inputLayoutPassword,input_layout_phone_email;
    private TextInputLayout input_layout_phone_number;
    private TextInputLayout inputLayoutEmail;
    TextView register_tv_change_operation,register_tv_forget_pass;


    private SharedPreferences sharedpref;
    /**
     * Name of the preferences file that holds the account fields: user_id, user_name, user_pass
     * and user_phone_email, plus u_score and user_fave_team after a login.
     */
    private final static String USER_ACCOUNT ="USER_ACCOUNT";
    /**
     * Separate preferences file where a login stores the coin count from the server as an int
     * under NUMBER_COIN_KEY.
     */
    private static final String COIN_SHARED_PREF = "coin_shared_prefrence";
    private static final String NUMBER_COIN_KEY = "number_coin";

    /**
     * Mode used whenever USER_ACCOUNT is opened.
     */
    int prefMode = Context.MODE_PRIVATE;
    private Context context;



    /**
     * Computed once in onCreate and sent as the mykey property with the name check and the user id
     * request.
     */
    private String myKey;
    /**
     * Starts false, and every error path in the server calls sets it back to false. submitForm
     * continues past a failed name check only when it is true.
     */
    boolean is_unique = false;
    /**
     * Trimmed name stored by validateName. The name check sends it to the server, and it becomes
     * user_name once the server accepts it.
     */
    private String new_namee;
    /**
     * Chooses the first mode in onCreate. It starts false, so the screen opens in sign-up mode.
     */
    boolean is_enter = false;
    /**
     * Set to true when the user taps the link that switches to phone/email login.
     */
    boolean enter_with_email_phone = false;
    /**
     * Compared with "false" when a login reply does not report the user as available. It holds
     * "false" from this initializer, and this class never changes it.
     */
    private String user_available_on_server = "false";
    boolean waiting_for_response = true;

    /**
     * Binds the views, opens the ObjectBox box and picks the starting mode. The views must be
     * bound before any mode method runs, because every mode method calls methods on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;


                inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
                inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);
                inputName = (EditText) findViewById(R.id.input_name);
                inputPassword = (EditText) findViewById(R.id.input_password);
                btnSignUp = (TextView) findViewById(R.id.btn_signup);



                input_layout_phone_email = (TextInputLayout) findViewById(R.id.input_layout_phone_email);
                input_phone_email = (EditText) findViewById(R.id.input_phone_email);
                register_tv_change_operation=(TextView) findViewById(R.id.register_tv_change_operation);
                register_tv_forget_pass=(TextView) findViewById(R.id.register_tv_forget_pass);



                progressbar = (ProgressBar) findViewById(R.id.register_progressbar);
        // The box comes from the app-wide ObjectBox store. CheckServerForThisAccount uses it to
        // write predictions after a login.
        liveScoreMatchDataBox = ObjectBox.get().boxFor(LiveScoreMatchData.class);


        // hide the keyboard for the first time whn we open the app
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Obtained from Secondm.make for the package name and kept for the requests in submitForm
        // and takeAUserIdFromServer.
        myKey = Secondm.make("zima.com.enpredictionfootball");


        // is_enter is still false at this point, so creatingNewAccount sets up the first screen.
        if (is_enter)
                signIn();
        else
                        creatingNewAccount();


    }



                /**
                 * Sign-up mode. It shows the password and phone/email fields, hides the
                 * forgot-password link and makes the main button run submitForm.
                 */
                private void creatingNewAccount() {
                        inputLayoutPassword.setVisibility(View.VISIBLE);
                        input_layout_phone_email.setVisibility(View.VISIBLE);
                        register_tv_forget_pass.setVisibility(View.GONE);
                        register_tv_change_operation.setText("Login");
                        // In this mode the secondary link switches to name/password login.
                        register_tv_change_operation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // is_enter is cleared on both link paths. Only onCreate
                                        // reads it.
                                        is_enter = false;
                                        signIn();
                                }
                        });
                        btnSignUp.setText("Sign up");
                        // The watchers give live feedback. Editing the name only clears its error,
                        // while the password and phone/email fields are re-validated on every
                        // change.
                        inputName.addTextChangedListener(new MyTextWatcher(inputName));
                        input_phone_email.addTextChangedListener(new MyTextWatcher(input_phone_email));
                        inputPassword.addTextChangedListener(new MyTextWatcher(inputPassword));

                        btnSignUp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // Shows progress and blocks repeat taps while the form is
                                        // checked and sent. submitForm makes the button clickable
                                        // again once the request is queued or rejected.
                                        progressbar.setVisibility(View.VISIBLE);
                                        btnSignUp.setClickable(false);
                                        submitForm();
                                }
                        });
                }

                /**
                 * Login mode that uses the phone/email field in place of the password. The button
                 * sends the name and phone/email, with an empty password, to
                 * CheckServerForThisAccount. It does so only when both fields are non-blank after
                 * trimming.
                 */
                private void enterWithEmailPhone() {
                        input_layout_phone_email.setVisibility(View.VISIBLE);
                        inputLayoutPassword.setVisibility(View.GONE);
                        register_tv_forget_pass.setText("Login by password");
                        // This link goes back to password login. signIn hides the phone/email
                        // field again, and the password field is made visible here because this
                        // mode hid it.
                        register_tv_forget_pass.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        inputLayoutPassword.setVisibility(View.VISIBLE);
                                        signIn();
                                }
                        });
                        btnSignUp.setText("Sign in");
                        btnSignUp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // Unlike the other two modes, this button is not disabled
                                        // before the request. The server callback still sets it
                                        // clickable afterwards.
                                        if(!inputName.getText().toString().trim().equals("") && !input_phone_email.getText().toString().trim().equals("")) {
                                                progressbar.setVisibility(View.VISIBLE);
                                                CheckServerForThisAccount(inputName.getText().toString().trim(),"",input_phone_email.getText().toString().trim());
                                        }else {
                                                Toast.makeText(context, "Please enter the needed information", Toast.LENGTH_SHORT).show();
                                        }
                                }
                        });
                }










                /**
                 * Sends name, password and phone/email as one JSON body to fetchUserAccountInfo.
                 * Password login passes an empty phone/email, and phone/email login passes an
                 * empty password. When the reply reports user_available as "true", it saves the
                 * account, stores the coins, copies the predictions into local matches and
                 * finishes. Any other reply shows a toast or nothing. When offline it only shows
                 * the network error and restores the button.
                 */
                private void CheckServerForThisAccount(String u_name,String u_password, String u_phone_email) {
                        if (new CheckNetworkIsConnect(context).isNetworkOnline()) {
                                try {
                                        // Same derivation as myKey in onCreate, computed again
                                        // here as a local.
                                        String mykey = Secondm.make("zima.com.enpredictionfootball");
                                        final JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("mykey", mykey);
                                        jsonObject.addProperty("u_password", u_password);
                                        jsonObject.addProperty("u_name", u_name);
                                        jsonObject.addProperty("u_phone_email", u_phone_email);
                                        RetrofitClient.getInstance().getApi()
                                                .fetchUserAccountInfo(jsonObject)
                                                .enqueue(new Callback<UserInfosResponse>() {
                                                        @Override
                                                        public void onResponse(Call<UserInfosResponse> call, Response<UserInfosResponse> response) {
                                                                // Progress is cleared and the button restored on any
                                                                // HTTP reply, successful or not, before the body is
                                                                // read.
                                                                progressbar.setVisibility(View.GONE);
                                                                btnSignUp.setClickable(true);
                                                                if (response.isSuccessful()) {
                                                                        Log.d("ret news", "is succesfull");
                                                                        // A successful reply with no body ends here without
                                                                        // any message.
                                                                        if (response == null || response.body() == null) {
                                                                                return;
                                                                        }
                                                                        else

                                                                                if(response.body().getUser_available() != null && response.body().getUser_available().trim().equals("true")){
                                                                                        // Writes into USER_ACCOUNT under the same keys that
                                                                                        // sign-up uses, replacing any values already stored
                                                                                        // there.
                                                                                        sharedpref =  context.getSharedPreferences(USER_ACCOUNT,prefMode);
                                                                                        // Trimmed so that the Integer.valueOf below reads a
                                                                                        // value such as " 120 " as 120.
                                                                                        String num_coins = response.body().getNum_of_coins().trim();

                                                                                        SharedPreferences.Editor editor = sharedpref.edit();

                                                                                        editor.putString("user_id", response.body().getUser_id());
                                                                                        editor.putString("user_name", response.body().getU_name());
                                                                                        editor.putString("user_pass", response.body().getU_password());
                                                                                        editor.putString("user_phone_email", response.body().getU_phone_email());
                                                                                        editor.putString("u_score", response.body().getU_score());
                                                                                        editor.putString("user_fave_team", response.body().getFave_team());
                                                                                        // commit writes synchronously, so these values are
                                                                                        // stored before finish runs.
                                                                                        editor.commit();
                                                                                        Toast.makeText(context,"Logged",Toast.LENGTH_SHORT).show();

                                                                                        // Mode 0 is the same value as MODE_PRIVATE.
                                                                                        SharedPreferences  sharedPreferences_coin = context.getSharedPreferences(COIN_SHARED_PREF,0);
                                                                                        SharedPreferences.Editor editor1 = sharedPreferences_coin.edit();
                                                                                        editor1.putInt(NUMBER_COIN_KEY,Integer.valueOf(num_coins));
                                                                                        editor1.commit();

                                                                                        // Each prediction from the server is looked up by
                                                                                        // match_id, and findUnique expects at most one row
                                                                                        // per id. Predictions for matches not yet in the box
                                                                                        // are skipped. A matched row gets the prediction
                                                                                        // code and score, and has_predict is set to 1 before
                                                                                        // it is put back.
                                                                                        for (MatchidUserpredictData liveScoreMatchData : response.body().getList_of_predict()){
                                                                                                LiveScoreMatchData liveScoreMatchData1 = liveScoreMatchDataBox.query().equal(LiveScoreMatchData_.match_id,liveScoreMatchData.getMatch_id()).build().findUnique();
                                                                                                if(liveScoreMatchData1 != null) {
                                                                                                        liveScoreMatchData1.user_predict_code = liveScoreMatchData.getUser_predict();
                                                                                                        liveScoreMatchData1.user_predict_score = liveScoreMatchData.getUser_predict_score();
                                                                                                        liveScoreMatchData1.has_predict = 1;

                                                                                                        liveScoreMatchDataBox.put(liveScoreMatchData1);
                                                                                                }
                                                                                        }

                                                                                        // This path calls finish without setResult, unlike
                                                                                        // the sign-up paths, which return the account in a
                                                                                        // RESULT_OK intent.
                                                                                        finish();

                                                                                }
                                                                                else if(user_available_on_server.trim().equals("false")){
                                                                                        Toast.makeText(context,"Not matched",Toast.LENGTH_SHORT).show();

                                                                                }

                                                                }
                                                        }

                                                        // A network or conversion failure restores the
                                                        // progress bar and the button. The error is only
                                                        // logged, and the user sees no message.
                                                        @Override
                                                        public void onFailure(Call<UserInfosResponse> call, Throwable t) {
                                                                progressbar.setVisibility(View.GONE);
                                                                btnSignUp.setClickable(true);

                                                                Log.d("retrofit_onFailure ", "news live  : " + t);

                                                        }
                                                });
                                } catch (Exception e) {
                                        // This catches exceptions thrown while building or queuing
                                        // the request. Exceptions raised later inside the
                                        // callbacks do not reach this block.
                                        Log.d("retrofit ", "catch news live  : " + e.toString());
                                        progressbar.setVisibility(View.GONE);

                                        e.printStackTrace();
                                }
                        } else {
                                // Offline path: no request is made, and the UI is restored at
                                // once.
                                Toast.makeText(context, context.getResources().getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show();
                                progressbar.setVisibility(View.GONE);
                                btnSignUp.setClickable(true);
                        }

                    }



                    private static boolean isValidEmail(String email) {
                             return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
                       }

                /**
                 * Checks name, then password, then phone/email, and stops at the first failure
                 * with that field's error shown. It then asks the server whether new_namee is
                 * taken. If the name is free, it either registers under the user_id already stored
                 * or asks takeAUserIdFromServer for a new id when the stored one is empty or "0".
                 */
                private void submitForm() {
                       // validate user credentials
                                sharedpref =  getSharedPreferences(USER_ACCOUNT,prefMode);
                                // Read before the request so the callback can choose between
                                // reusing this id and requesting a new one.
                                final String user_id = sharedpref.getString("user_id","");
                                // Created here and captured by the callback, which passes it to
                                // takeAUserIdFromServer. Every account write in sign-up therefore
                                // goes through this one editor.
                                SharedPreferences.Editor editor = sharedpref.edit();
                                Log.d("--- user_id"," Registeractivity  from shareeee:  "+user_id);
                                // A failed name check stops the form unless is_unique is true.
                                if (!validateName()) {
                                                if(is_unique) {
                                                        Log.d("--- validateName", " valid");
                                                }
                                                else {
                                                        Log.d("--- validateName", "not valid");
                                                        progressbar.setVisibility(View.GONE);
                                                        btnSignUp.setClickable(true);
                                                        return;
                                                }
                                        }


                                // The password must be present and at least six characters.
                                // validatePassword also stores it in user_pass for the callbacks.
                                if(!validatePassword()){
                                                        Log.d("--- validatePassword","not valid");
                                                        progressbar.setVisibility(View.GONE);
                                                        btnSignUp.setClickable(true);
                                                        return;
                                                }

                                // A blank phone/email is allowed, so validation runs only when
                                // something was typed.
                                phone_email = input_phone_email.getText().toString().trim();
                                if(!phone_email.equals("")) {
                                                if (!validatePhone_email()) {
                                                        Log.d("--- validatePhone_email","not valid");
                                                        progressbar.setVisibility(View.GONE);
                                                        btnSignUp.setClickable(true);
                                                        return;
                                                }
                                        }


                                // request for server unique username
                                if (new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline()) {
                                                try {
                                                        final JsonObject jsonObject = new JsonObject();
                                                        jsonObject.addProperty("mykey", myKey);
                                                        // new_namee was set by validateName, which ran
                                                        // above.
                                                        jsonObject.addProperty("u_name", new_namee);
                                                        RetrofitClient.getInstance().getApi().sendNameToCheck(jsonObject).enqueue(new Callback<BooleanFlagToCheckUpdateResponse>() {
                                                                @Override
                                                                public void onResponse(Call<BooleanFlagToCheckUpdateResponse> call, final Response<BooleanFlagToCheckUpdateResponse> response) {
                                                                        if (response.isSuccessful()) {
                                                                                if (response == null || response.body() == null) {
                                                                                                return;
                                                                                        }
                                                                                // flag_to_check being true means the name is taken.
                                                                                // The name field shows the error, and the form stays
                                                                                // open for another name.
                                                                                if (response.body().isFlag_to_check()) {
                                                                                        progressbar.setVisibility(View.GONE);
                                                                                        inputLayoutName.setError("This username is already registered.");
                                                                                        requestFocus(inputName);
                                                                                } else {
                                                                                        user_name = new_namee;
                                                                                        inputLayoutName.setErrorEnabled(false);
                                                                                        // An empty or "0" stored id means this device has no
                                                                                        // account yet. For example, a first run reads the
                                                                                        // default "" from getString and goes to
                                                                                        // takeAUserIdFromServer.
                                                                                        if (user_id.isEmpty() || user_id.equals("") || user_id.equals("0")) {
                                                                                                takeAUserIdFromServer(editor);
                                                                                        }else {
                                                                                                // For an existing id, only name, password and
                                                                                                // phone/email are replaced. The same values, plus
                                                                                                // the id, go back to the caller in the result
                                                                                                // intent.
                                                                                                editor.putString("user_name", user_name);
                                                                                                editor.putString("user_pass", user_pass);
                                                                                                editor.putString("user_phone_email", user_phone_email);
                                                                                                editor.commit();

                                                                                                Intent resultIntent = new Intent();
                                                                                                resultIntent.putExtra("user_id", user_id);
                                                                                                resultIntent.putExtra("user_name", user_name);
                                                                                                resultIntent.putExtra("user_pass", user_pass);
                                                                                                resultIntent.putExtra("user_phone_email", user_phone_email);

                                                                                                setResult(RESULT_OK, resultIntent);
                                                                                                // finish only schedules the activity's teardown, so
                                                                                                // the progress and toast lines after it still run.
                                                                                                finish();
                                                                                                progressbar.setVisibility(View.GONE);
                                                                                                Toast.makeText(getApplicationContext(), "Succesfully registered", Toast.LENGTH_SHORT).show();
                                                                                        }
                                                                                }

                                                                        }
                                                                        else {
                                                                                // A non-2xx reply hides the progress and leaves the
                                                                                // form open for a retry.
                                                                                Log.d("ret ", "is not succesfull"+new_namee);
                                                                                progressbar.setVisibility(View.GONE);
                                                                                is_unique = false;
                                                                                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();

                                                                        }
                                                                }


                                                                @Override
                                                                public void onFailure(Call<BooleanFlagToCheckUpdateResponse> call, Throwable t) {
                                                                        // A failed name check request resets is_unique and
                                                                        // asks the user to try again.
                                                                        Log.d("retrofit_onFailure", String.valueOf(t));
                                                                        progressbar.setVisibility(View.GONE);
                                                                        is_unique = false;
                                                                        Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                                                                }
                                                        });


                                        } catch (Exception e){
                                                                // Reached when building or queuing the name check
                                                                // throws. The user gets a message and can submit
                                                                // again.
                                                                is_unique = false;
                                                                Toast.makeText(context, "Please try later", Toast.LENGTH_SHORT).show();
                                        }
                                        // Runs right after the request is queued and before any
                                        // reply arrives, so the button is usable again while the
                                        // name check is still in flight.
                                        btnSignUp.setClickable(true);
                                } else {
                                        // Offline path: the request is never sent, and the
                                        // progress bar and button are restored.
                                        Toast.makeText(context, context.getResources().getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show();
                                        progressbar.setVisibility(View.GONE);
                                        btnSignUp.setClickable(true);
                                }

                        }


                /**
                 * Second step of sign-up for a device with no stored id. It requests a fresh id.
                 * When the trimmed reply is non-empty, it writes the id with user_name, user_pass
                 * and user_phone_email through the editor from submitForm, returns the same values
                 * in the result intent and finishes.
                 */
                private void takeAUserIdFromServer(final SharedPreferences.Editor editor){
                        try {
                                final JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("mykey", myKey);
                                RetrofitClient.getInstance().getApi().takeAUserIdFromServer(jsonObject).enqueue(new Callback<StringResponse>() {
                                        @Override
                                        public void onResponse(Call<StringResponse> call, final Response<StringResponse> response) {
                                                if (response.isSuccessful()) {
                                                        if (response == null || response.body() == null) {
                                                                return;
                                                        }
                                                        // Trimmed so that a reply made only of spaces counts
                                                        // as empty and shows the retry toast.
                                                        String u_id = response.body().getStr().trim();
                                                        if (u_id.isEmpty() || u_id.equals("")) {
                                                                progressbar.setVisibility(View.GONE);
                                                                Toast.makeText(getApplicationContext(), "Try again later", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                                Log.d("---user_id", " new  from server:  "+u_id);
                                                                // The new id and the other fields go into one
                                                                // commit, so the stored id and name are written
                                                                // together.
                                                                editor.putString("user_id", u_id);
                                                                editor.putString("user_name", user_name);
                                                                editor.putString("user_pass", user_pass);
                                                                editor.putString("user_phone_email", user_phone_email);
                                                                editor.commit();

                                                                Intent resultIntent = new Intent();
                                                                resultIntent.putExtra("user_id", u_id);
                                                                resultIntent.putExtra("user_name", user_name);
                                                                resultIntent.putExtra("user_pass", user_pass);
                                                                resultIntent.putExtra("user_phone_email", user_phone_email);

                                                                setResult(RESULT_OK, resultIntent);
                                                                // As in submitForm, the progress and toast lines
                                                                // after finish still run.
                                                                finish();
                                                                progressbar.setVisibility(View.GONE);
                                                                Toast.makeText(getApplicationContext(), "Succesfully registered", Toast.LENGTH_SHORT).show();

                                                        }

                                                }
                                                else {
                                                        // A non-2xx reply leaves the form open and resets
                                                        // is_unique.
                                                        progressbar.setVisibility(View.GONE);
                                                        Log.d("ret ", "is not succesfull");
                                                        is_unique = false;
                                                        Toast.makeText(context, "Try again later", Toast.LENGTH_SHORT).show();


                                                }
                                        }


                                        @Override
                                        public void onFailure(Call<StringResponse> call, Throwable t) {
                                                // A failure of the id request hides the progress,
                                                // resets is_unique and asks the user to try later.
                                                progressbar.setVisibility(View.GONE);
                                                Log.d("retrofit_onFailure", String.valueOf(t));
                                                is_unique = false;
                                                Toast.makeText(context, "Try again later", Toast.LENGTH_SHORT).show();
                                        }
                                });


                        } catch (Exception e) {
                                // Reached when building or queuing the id request throws.
                                is_unique = false;
                                Toast.makeText(context, "Try again later", Toast.LENGTH_SHORT).show();
                        }
                }


                /**
                 * Returns false and shows an error for an empty or whitespace-only name. Otherwise
                 * it stores the trimmed name in new_namee. It does not clear an earlier error; the
                 * name watcher and a free-name reply do that.
                 */
                private boolean validateName() {
                        String new_name = inputName.getText().toString().trim();
                        if ((new_name.isEmpty()) || new_name.trim().equals("")) {
                                inputLayoutName.setError("Enter your user name.");
                                requestFocus(inputName);
                                return false;
                        } else {
                                     new_namee =new_name.trim();
                        }
                return true;
                        }


                /**
                 * Trims before checking, so "  abc  " counts as three characters and fails the
                 * six-character minimum, while "abcdef" passes and is stored in user_pass. The
                 * password watcher calls it on every edit, so the error updates while typing.
                 */
                private boolean validatePassword() {
                        String password = inputPassword.getText().toString().trim();
                        if (password.isEmpty()) {
                                inputLayoutPassword.setError("Enter your password");
                                requestFocus(inputPassword);
                                return false;
                        } else {
                                if(inputPassword.getText().toString().trim().length() < 6){
                                        inputLayoutPassword.setError("Password must be at least 6 characters.");
                                        requestFocus(inputPassword);
                                        return false;
                                } else
                                        inputLayoutPassword.setErrorEnabled(false);
                                        // Only the valid path reaches this line, because both
                                        // error branches above have already returned.
                                        user_pass=password;

                        }

                        return true;
                }

                private boolean validatePhone_email() {
                        String phone_number_str = input_phone_email.getText().toString().trim();

                        if (phone_number_str.isEmpty()){
                                return true;
                        }
                        else{
                                // Input that is not exactly ten digits must pass isValidEmail, or
                                // it is rejected.
                                if( (phone_number_str.matches("^[0-9]{10}$") && phone_number_str.length()<10) || (!phone_number_str.matches("^[0-9]{10}$") && !isValidEmail(phone_number_str))){
                                        input_layout_phone_email.setError("Please enter a valid email or leave blank.");
                                        requestFocus(input_phone_email);
                                        return false;
                                }
                                else {
                                        input_layout_phone_email.setErrorEnabled(false);
                                        user_phone_email = phone_number_str;
                                }
                        }

                        return true;
                }




                /**
                 * Moves focus to the field that failed. When the field takes focus, the soft
                 * keyboard is set to stay hidden.
                 */
                private void requestFocus(View view) {
                                if (view.requestFocus()) {
                                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                }
                        }

                /**
                 * Switches on the id of the view it was created for, so one class serves all three
                 * fields. Only afterTextChanged does any work.
                 */
                private class MyTextWatcher implements TextWatcher {
                                private View view;
                                private MyTextWatcher(View view) {
                                        this.view = view;
                                }

                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                public void afterTextChanged(Editable editable) {
                                        switch (view.getId()) {
                                                // Editing the name only clears its error; the full
                                                // name check waits for submit.
                                                case R.id.input_name:
                                                        inputLayoutName.setErrorEnabled(false);
                                                        break;
                                                case R.id.input_password:
                                                        // The password and phone/email fields are
                                                        // re-validated in full after every edit, which also
                                                        // refreshes user_pass and user_phone_email.
                                                        validatePassword();
                                                        break;

                                                case R.id.input_phone_email:
                                                        validatePhone_email();
                                                        break;

                                                default:
                                                        break;
                                        }
                                }
                        }


        /**
         * Name/password login mode. It hides the phone/email field, shows the forgot-password link
         * that leads to enterWithEmailPhone and points the other link back to sign-up. The button
         * requires both fields to be non-blank after trimming. It then disables itself and sends
         * the name and password, with an empty phone/email, to CheckServerForThisAccount.
         */
        private void signIn() {
                        input_layout_phone_email.setVisibility(View.GONE);
                        register_tv_forget_pass.setVisibility(View.VISIBLE);
                        register_tv_change_operation.setText("Create an account");
                        btnSignUp.setText("Log in");
                        register_tv_forget_pass.setText("Forgot the password");
                        register_tv_forget_pass.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // Switches to login by name plus phone/email.
                                        enter_with_email_phone = true;
                                        enterWithEmailPhone();
                                }
                        });
                        register_tv_change_operation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // Returns to sign-up, which shows the password and
                                        // phone/email fields again and re-wires the button to
                                        // submitForm.
                                        is_enter = false;
                                        creatingNewAccount();
                                }
                        });
                        btnSignUp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // Blank name or password shows a toast and sends nothing,
                                        // leaving the button enabled.
                                        if(!inputName.getText().toString().trim().equals("") && !inputPassword.getText().toString().trim().equals("")) {
                                                progressbar.setVisibility(View.VISIBLE);
                                                btnSignUp.setClickable(false);
                                                CheckServerForThisAccount(inputName.getText().toString().trim(),inputPassword.getText().toString().trim(),"");
                                        }else {
                                                Toast.makeText(context, "Please enter the needed information", Toast.LENGTH_SHORT).show();
                                        }
                                }
                        });
                    }
	}
