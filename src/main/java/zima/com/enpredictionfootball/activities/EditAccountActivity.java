/*
 * Lets a user change their username, password and optional phone number or email, starting from
 * values passed in the intent extras. On save, submitForm checks the new password, then the
 * phone/email field. If the name is empty or unchanged, it writes straight to the USER_ACCOUNT
 * preferences and returns RESULT_OK with the new values. If the name changed, it first asks the
 * server through sendNameToCheck whether the name is taken, and saves only if it is not. The
 * validators store accepted values in user_pass and user_phone_email, and text watchers rerun them
 * on every edit, so those fields follow what is typed.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.BooleanFlagToCheckUpdateResponse;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

public class EditAccountActivity extends AppCompatActivity {
    private Context context;
    private static final String USER_ACCOUNT = "USER_ACCOUNT";// Here we define the shared preference file name.
    /**
     * MODE_PRIVATE keeps the USER_ACCOUNT preferences file readable only by this app.
     */
    int prefMode = Context.MODE_PRIVATE;
    private SharedPreferences sharedpref;  // Declare Shared Preference globally.
    private TextInputLayout inputLayoutName,input_layout_phone_email;
    private EditText inputName;
    private EditText input_phone_email;
    private String new_name;
    private TextInputLayout inputLayoutPassword, input_layout_last_password;
    private EditText inputPassword, input_last_password;
    private Button btnSaveEdit;
    /**
     * The user_last_* values hold what came in the extras. user_name, user_pass and
     * user_phone_email are the working values that are saved and returned; onCreate sets them
     * equal to the stored ones.
     */
    String user_name = "", user_pass = "", user_id, user_last_name, user_last_pass = "", user_phone_email = "", u_unique_dev_id = "", user_phone = "", user_email = "", phone_email = "";
    boolean is_unique = false;
    TextView edit_activity_tv_warn;
    ProgressBar edit_activity_progress;
    /**
     * Watchers are attached to the name, phone/email and new-password fields, but MyTextWatcher
     * has no case for the name field, so edits to it trigger nothing.
     */
    private void initialize() {
        context = EditAccountActivity.this;
        input_layout_last_password = (TextInputLayout) findViewById(R.id.input_layout_last_password);
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_edit_name);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_edit_password);
        inputName = (EditText) findViewById(R.id.input_edit_name);
        input_last_password = (EditText) findViewById(R.id.input_last_password);
        inputPassword = (EditText) findViewById(R.id.input_edit_password);
        btnSaveEdit = (Button) findViewById(R.id.btn_edit_account);
        edit_activity_tv_warn = findViewById(R.id.edit_activity_tv_warn);

        input_layout_phone_email = (TextInputLayout) findViewById(R.id.input_layout_edit_phone_email);
        input_phone_email = (EditText) findViewById(R.id.input_edit_phone_email);

        edit_activity_progress = findViewById(R.id.edit_activity_progress);

        //Set TextWatcher
        inputName.addTextChangedListener(new MyTextWatcher(inputName));
        input_phone_email.addTextChangedListener(new MyTextWatcher(input_phone_email));
        inputPassword.addTextChangedListener(new MyTextWatcher(inputPassword));

    }


    /**
     * Accepts only non-empty text that fully matches Android's built-in email pattern.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    private void requestFocus(View view) {
        view.requestFocus();
    }


    /**
     * Order matters: the password check runs first and sets user_pass, then the phone/email check
     * sets user_phone_email, and only then is the name handled and the result saved. Any failed
     * check returns early, with its error already shown on the field and the progress bar not yet
     * shown.
     */
    private void submitForm() {
        // validate your textfields here.
        if (!user_pass.equals("") && !validateNewPassword()) {
            return;
        }
        phone_email = input_phone_email.getText().toString().trim();
        // An empty field skips the check here. user_phone_email then keeps whatever the watcher
        // last set, which is "" once the field has been cleared.
        if (!phone_email.equals("") && !validatePhone_email()) {
            return;
        }
        edit_activity_progress.setVisibility(View.VISIBLE);

        final String namee = inputName.getText().toString().trim();
        String mykey = Secondm.make("zima.com.enpredictionfootball");

        // An empty name counts as unchanged, so user_name keeps the stored name and no server
        // check is made.
        if (namee.isEmpty() || namee.equals("") || namee.equals(user_last_name)) {   //user did not change the name, so no uniqueness check is needed.
            inputLayoutName.setErrorEnabled(false);

            sharedpref = getSharedPreferences(USER_ACCOUNT, prefMode);  //getSharedPreferences(String name, int mode)
            SharedPreferences.Editor editor = sharedpref.edit();
            editor.putString("user_name", user_name);
            editor.putString("user_pass", user_pass);
            editor.putString("user_phone_email", user_phone_email);
            // commit() writes synchronously, so the preferences are on disk before the caller
            // receives the result.
            editor.commit();  // commit changes
            Intent i = new Intent();
            // Only this branch puts user_id into the result intent.
            i.putExtra("user_id", user_id);
            i.putExtra("user_name", user_name);
            i.putExtra("user_pass", user_pass);
            i.putExtra("user_phone_email", user_phone_email);
            setResult(RESULT_OK, i);
            finish();

            // finish() does not stop this method, so this line still runs; it has no visible
            // effect once the screen closes.
            edit_activity_progress.setVisibility(View.GONE);
        } else {
            // the name was changed, so ask the server whether it is already taken

            if (new CheckNetworkIsConnect(context.getApplicationContext()).isNetworkOnline()) {
                try {
                    JsonObject jsonBody = new JsonObject();
                    // The request body carries the key from Secondm.make and the requested name
                    // under "u_name".
                    jsonBody.addProperty("mykey", mykey);
                    jsonBody.addProperty("u_name", namee);

                    RetrofitClient.getInstance().getApi().sendNameToCheck(jsonBody).enqueue(new Callback<BooleanFlagToCheckUpdateResponse>() {

                        @Override
                        public void onResponse(Call<BooleanFlagToCheckUpdateResponse> call, Response<BooleanFlagToCheckUpdateResponse> response) {
                            edit_activity_progress.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                if (response != null && response.body() != null) {
                                    // A true flag_to_check means the name already belongs to
                                    // someone else, so nothing is saved and the error stays on the
                                    // name field.
                                    boolean response_is_duplicate = response.body().isFlag_to_check();
                                    if (response_is_duplicate) {
                                        Log.d("---------edit ", "validate onresult is duplicate");
                                        inputLayoutName.setError("This username is already registered.");
                                        requestFocus(inputName);
                                    } else {
                                        // The new name is taken into user_name only after the
                                        // server reports that it is free.
                                        user_name= namee;
                                        inputLayoutName.setErrorEnabled(false);   // when button is clicked and everything is alright
                                        sharedpref = getSharedPreferences(USER_ACCOUNT, prefMode);  //getSharedPreferences(String name, int mode)
                                        SharedPreferences.Editor editor = sharedpref.edit();
                                        editor.putString("user_name", user_name);
                                        editor.putString("user_pass", user_pass);
                                        editor.putString("user_phone_email", user_phone_email);
                                        editor.commit();  // commit changes
                                        Intent i = new Intent();
                                        i.putExtra("user_name", user_name);
                                        i.putExtra("user_pass", user_pass);
                                        i.putExtra("user_phone_email", user_phone_email);
                                        setResult(RESULT_OK, i);
                                        edit_activity_progress.setVisibility(View.GONE);
                                        Toast.makeText(getApplicationContext(), "Succesfully registered", Toast.LENGTH_SHORT).show();
                                        Log.d("---------edit ", "validate onresult is newwwwwwww");
                                        finish();
                                    }
                                }
                            } else {
                                Log.d("ret ", "is not succesfull");
                                // A server error leaves the form open with the user's edits, so
                                // they can press save again.
                                is_unique = false;
                                Toast.makeText(getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<BooleanFlagToCheckUpdateResponse> call, Throwable t) {
                            Log.d("retrofit_onFailure", String.valueOf(t));
                            edit_activity_progress.setVisibility(View.GONE);
                            is_unique = false;
                            Toast.makeText(getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // This catch handles exceptions thrown while building or enqueueing the
                    // request, not errors in the response.
                    edit_activity_progress.setVisibility(View.GONE);
                    is_unique = false;
                    Toast.makeText(getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Offline: nothing is saved and the form stays open.
                Toast.makeText(context, context.getResources().getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show();
                edit_activity_progress.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Compares the trimmed text in the previous-password field with user_last_pass from the
     * extras. An empty field or a mismatch puts an error on that field and moves focus to it.
     */
    private boolean validateLastPass() {
        String user_last_pasword_typed = input_last_password.getText().toString().trim();

        if (user_last_pasword_typed.isEmpty()) {
            input_layout_last_password.setError("Enter the previous password.");
            requestFocus(input_last_password);
            return false;
        } else if (user_last_pasword_typed.equals(user_last_pass)) {
            input_layout_last_password.setErrorEnabled(false);
            return true;
        } else {
            input_layout_last_password.setError("Incorrect previous password");
            requestFocus(input_last_password);
            return false;
        }

    }

    /**
     * Returns true only when the name field is empty or still the stored name, and records that
     * text in new_name. Any other name returns false without setting an error.
     */
    private boolean validateName() {
        String namee = inputName.getText().toString().trim();

        if (namee.isEmpty() || namee.equals(user_last_name)) {
            inputLayoutName.setErrorEnabled(false);
            new_name = namee;  // update the new username
            return true;
        }
        return false;
    }

    /**
     * Empty new password: user_pass falls back to the stored password and the check passes. Fewer
     * than 6 characters, such as "abc12", fails. Six or more, such as "abc123", also needs the
     * previous password to match before user_pass becomes "abc123". The watcher runs this on every
     * keystroke, so the previous-password error can appear while the new password is still being
     * typed.
     */
    private boolean validateNewPassword() {
        String usernewpass = inputPassword.getText().toString().trim();
        if (usernewpass.isEmpty()) {
            user_pass = user_last_pass;
            return true;
        }

        if (!usernewpass.isEmpty() && usernewpass.length() < 6) {
            inputLayoutPassword.setError("Password must be at least 6 characters.");
            requestFocus(inputPassword);
            return false;
        }
        inputLayoutPassword.setErrorEnabled(false);

        if (validateLastPass()) {  // we also requir to validate the last pass word
            user_pass = usernewpass;
            return true;
        } else {
            return false;
        }
    }

    // Important validation
    private boolean validatePassword() {
        String uselastpass = input_last_password.getText().toString().trim();
        String usernewpass;

        // The previous password matches, so the new password must be non-empty and at least 6
        // characters before it becomes user_pass.
        if (!uselastpass.isEmpty() && uselastpass.equals(user_last_pass)) {                    // if the user typed a password AND it is equal to user previous password
            usernewpass = inputPassword.getText().toString().trim();                                // get the new user password being typed in
            if (usernewpass.isEmpty()) {                                                        // if the new password is empty, set error
                inputLayoutPassword.setError("Password cannot be empty.");
            } else if (inputPassword.getText().toString().trim().length() < 6) {                // if the new password is < 6 , set error
                inputLayoutPassword.setError("Password must be at least 6 characters.");
            } else {
                inputLayoutPassword.setErrorEnabled(false);                                      // so if passw is >= 6 and old passw == last, update user passw
                user_pass = usernewpass;
                return true;
            }
            requestFocus(inputPassword);
            return false;
        } else if (!uselastpass.isEmpty() && !uselastpass.equals(user_last_pass)) { //  if the user typed a password AND it does not match previous password
            input_layout_last_password.setError("Incorrect password");
            requestFocus(input_last_password);
            return false;
        } else if (!uselastpass.isEmpty() && uselastpass.equals(user_last_pass)) {                 // if the user typed a password AND it is equal to user last password

            return true;
        } else  // the last password is empty.
        {
            // With no previous password typed, this is treated as no password change and both
            // error states are cleared.
            inputLayoutPassword.setErrorEnabled(false); // user did not try to change passw
            input_layout_last_password.setErrorEnabled(false);
            return true;
        }
    }


    // ******************************************* <!-- EmailPhone Validation ---//---->

    private boolean validatePhone_email() {
        // Empty text clears user_phone_email and passes. Exactly ten digits, such as "0123456789",
        // is accepted as a phone number. Anything else must be a valid email, so "12345" is
        // rejected.
        String phone_email_string = input_phone_email.getText().toString().trim();
        if (phone_email_string.isEmpty()) {
            user_phone_email = "";
            return true;
        } else if (phone_email_string.matches("^[0-9]{10}$") && phone_email_string.length() < 10) {
            input_layout_phone_email.setError("Please enter a valid email or leave blank.");
            requestFocus(input_phone_email);
            return false;
        } else if (!phone_email_string.matches("^[0-9]{10}$") && !isValidEmail(phone_email_string)) {
            input_layout_phone_email.setError("Please enter a valid email or leave blank.");
            requestFocus(input_phone_email);
            return false;
        } else {
            input_layout_phone_email.setErrorEnabled(false);
            // Only accepted text is stored, so user_phone_email never holds a value that failed
            // these checks.
            user_phone_email = phone_email_string;
            return true;
        }
    }

    /**
     * Returns RESULT_CANCELED with an empty intent, so the caller receives no changed values.
     */
    public void goback() {
        Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        // Find id from layout
        initialize();
        // Every extra has a "" default, so a missing key leaves an empty string instead of null
        // for the later equals() calls.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            user_id = b.getString("user_id", "");
            user_last_name = b.getString("user_name", "");

            user_last_pass = b.getString("user_pass", "");

            user_phone_email = b.getString("user_phone_email","");
            // The working values start equal to the stored ones, so saving without edits writes
            // back the same name and password.
            user_pass=user_last_pass;
            user_name=user_last_name;
            // setText runs after initialize has added the watchers, so filling the phone/email
            // field already runs validatePhone_email once.
            inputName.setText(user_name);
            input_phone_email.setText(user_phone_email);

            // The hint tells users with no stored email that password recovery needs one.
            if (user_phone_email.equals("")) {
                edit_activity_tv_warn.setText("Password recovery is only possible by registering with a valid email.");
            }else {
            edit_activity_tv_warn.setText("Edit email");
            }
        }
        btnSaveEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }

    /**
     * One watcher class is shared by several fields; it picks the validator by the id of the view
     * it was created for.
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
                case R.id.input_edit_phone_email:
                    validatePhone_email();
                    break;
                case R.id.input_edit_password:
                    // Because this runs on every edit, user_pass always reflects the last accepted
                    // new password, or the stored one while the field is empty.
                    validateNewPassword();
                    break;
            }
        }
    }
}
