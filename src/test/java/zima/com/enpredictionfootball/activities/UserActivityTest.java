/*
 * Drives the account screens end to end under Robolectric, against the API server that StandIn
 * starts. Each test checks what the screens show and what the server, the USER_ACCOUNT preferences
 * and the coin preferences hold afterwards. The profile screen is kept as an ActivityController in
 * user. That lets it be paused while a form it started for a result is in front, and resumed once
 * the form's result is handed back. toForm keeps the intent the form was started with, so
 * receiveResult can match it. Helpers settle after each click, so every server reply is handled
 * before the next assertion.
 */
package zima.com.enpredictionfootball.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.StandIn;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.api.RetrofitClientForHamechiFootball;
import zima.com.enpredictionfootball.datamodels.ScorePlaceResponse;
import zima.com.enpredictionfootball.datamodels.UserInfosResponse;

/** Sign up, log in, profile, edit, favourite team, sign out; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    /**
     * Set by openProfile. nextForm, backToProfile and the tests all read it, so openProfile or
     * loggedInProfile has to run first in each test.
     */
    private ActivityController<UserActivity> user;
    /**
     * Written by nextForm and read by backToProfile. A form should be closed through backToProfile
     * before the next nextForm call replaces the intent.
     */
    private Intent toForm;

    /** StartActivity, the tab's profile icon, the profile screen and (when logged out) the form it opens. */
    private RegisterActivity openProfile(int tab, int profileIcon) {
        StartActivity start = StandIn.startApp();
        ((BottomNavigationView) start.findViewById(R.id.navigation)).setSelectedItemId(tab);
        StandIn.settle();
        start.findViewById(profileIcon).performClick();
        // setup takes the profile through create, start and resume. With no account stored, the
        // profile opens the register form for a result, and nextRegister picks that form up.
        user = Robolectric.buildActivity(UserActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        StandIn.settle();
        return nextRegister();
    }

    private RegisterActivity nextRegister() {
        return nextForm(RegisterActivity.class);
    }

    /** The form that the profile has started for a result, in front of the paused profile. */
    private <T extends Activity> T nextForm(Class<T> form) {
        // getNextStartedActivityForResult consumes the recorded start. If nothing was started it
        // returns null, and reading .intent then throws a NullPointerException.
        toForm = shadowOf(user.get()).getNextStartedActivityForResult().intent;
        // The profile is paused before the form is built, as on a device. resume in backToProfile
        // then takes it through a real pause and resume.
        user.pause();
        return Robolectric.buildActivity(form, toForm).setup().get();
    }

    /** The form has closed: its result (if any) reaches the profile, which comes back to the front. */
    private void backToProfile(Activity form) {
        assertTrue(form.isFinishing());
        // receiveResult delivers the form's result code and data to the profile's
        // onActivityResult. It needs the very intent the form was started with, which is why
        // toForm is kept.
        shadowOf(user.get()).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        user.resume();
        StandIn.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Each click is followed by settle, so any request the click started has been answered and
     * handled before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        StandIn.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the error set on the TextInputLayout, not on its EditText. It returns null when no
     * error is set, so a caller's toString would then throw.
     */
    private static CharSequence error(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The file name must match the one the app stores the account
     * in.
     */
    private static SharedPreferences account() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER_ACCOUNT", 0);
    }

    /**
     * The default of -1 tells "never written" apart from a stored count of 0, which sign-out is
     * expected to leave.
     */
    private static int coins() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("coin_shared_prefrence", 0).getInt("number_coin", -1);
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Puts back a connected Wi-Fi network, so the app's connectivity checks pass again after
     * offline().
     */
    private static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** The account as the stand-in holds it, asked the way the log-in form asks. */
    private static UserInfosResponse serverAccount(String name, String password) throws Exception {
        // mykey is Secondm's lower-case SHA-256 hex of the package name. u_phone_email is left
        // empty, so only the name and password pick out the account.
        JsonObject body = new JsonObject();
        body.addProperty("mykey", Secondm.make("zima.com.enpredictionfootball"));
        body.addProperty("u_password", password);
        body.addProperty("u_name", name);
        body.addProperty("u_phone_email", "");
        // execute runs synchronously on the test thread, not through the main-thread callback
        // executor. body is null for a reply that is not 2xx.
        return RetrofitClient.getInstance().getApi().fetchUserAccountInfo(body).execute().body();
    }

    private RegisterActivity logIn(RegisterActivity register, String name, String password) {
        // The first click switches the register form from signing up to logging in.
        click(register, R.id.register_tv_change_operation);
        type(register, R.id.input_name, name);
        type(register, R.id.input_password, password);
        click(register, R.id.btn_signup);
        return register;
    }

    private void loggedInProfile(String name, String password) {
        // Opens the profile from the Live tab and logs in. The name shown on the profile
        // afterwards proves that the form's result reached it.
        backToProfile(logIn(openProfile(R.id.navigation_live, R.id.live_iv_user_appbar), name, password));
        assertEquals(name, text(user.get(), R.id.user_activity_user_name));
    }

    @Test
    public void signUpFromTheLiveTabStoresTheAccountAndShowsIt() throws Exception {
        RegisterActivity register = openProfile(R.id.navigation_live, R.id.live_iv_user_appbar);
        type(register, R.id.input_name, "newbie");
        type(register, R.id.input_password, "secret1");
        type(register, R.id.input_phone_email, "newbie@example.com");
        click(register, R.id.btn_signup);
        backToProfile(register);

        assertEquals("Succesfully registered", ShadowToast.getTextOfLatestToast());
        assertEquals("newbie", text(user.get(), R.id.user_activity_user_name));
        assertEquals("Edit profile", text(user.get(), R.id.user_activity_tv_change));
        // A new account has no predictions yet, so the count reads 0.
        assertEquals("0", text(user.get(), R.id.user_tv_tedad_predict));
        UserInfosResponse held = serverAccount("newbie", "secret1");
        assertEquals("true", held.getUser_available());
        // The id stored locally must equal the server's id. The stored coin count must equal the
        // server's num_of_coins parsed as an int, and be above zero.
        assertEquals(account().getString("user_id", ""), held.getUser_id());
        assertEquals("newbie@example.com", held.getU_phone_email());
        assertEquals(Integer.parseInt(held.getNum_of_coins()), coins());
        assertTrue(coins() > 0);
    }

    @Test
    public void logInWithPasswordFromTheGameTabShowsScoresAndPredictions() throws Exception {
        // Logs in through the profile icon on the navigation_survey tab rather than the Live tab,
        // so the flow is checked from both icons.
        RegisterActivity register = logIn(openProfile(R.id.navigation_survey, R.id.container_survey_iv_user_appbar), "alex", "alexpass");
        assertEquals("Logged", ShadowToast.getTextOfLatestToast());
        backToProfile(register);

        UserActivity profile = user.get();
        assertEquals("alex", text(profile, R.id.user_activity_user_name));
        assertEquals(serverAccount("alex", "alexpass").getNum_of_coins(), String.valueOf(coins()));
        JsonObject body = new JsonObject();
        body.addProperty("mykey", Secondm.make("zima.com.enpredictionfootball"));
        body.addProperty("user_id", account().getString("user_id", ""));
        // The expected figures are fetched straight from the server with the stored user_id. The
        // checks therefore follow whatever the server currently holds rather than fixed numbers.
        ScorePlaceResponse expected = RetrofitClient.getInstance().getApi().getscore_Place(body).execute().body();
        assertEquals(expected.getUser_score(), text(profile, R.id.user_tv_emtiaz));
        assertEquals(expected.getUser_place(), text(profile, R.id.user_tv_rotbe));
        assertEquals(expected.getUser_number_predict(), text(profile, R.id.user_tv_tedad_predict));
        assertEquals(expected.getUser_day_number_predict(), text(profile, R.id.user_tv_day_tedad_predict));
        assertEquals(expected.getUser_week_score(), text(profile, R.id.user_tv_week_emtiaz));
        assertEquals(expected.getUser_month_place(), text(profile, R.id.user_tv_month_rotbe));
        // The one fixed value: the server holds three predictions for this user for the day.
        assertEquals("3", text(profile, R.id.user_tv_day_tedad_predict));

        profile.finish();
        StartActivity start = StandIn.startApp();
        ((BottomNavigationView) start.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_survey);
        StandIn.settle();
        String texts = StandIn.texts(start.getWindow().getDecorView());
        assertTrue(texts, texts.contains("\n0 - 2\n"));
    }

    @Test
    public void logInWithNameAndEmailAndAWrongPair() {
        RegisterActivity register = openProfile(R.id.navigation_live, R.id.live_iv_user_appbar);
        click(register, R.id.register_tv_change_operation);
        // register_tv_forget_pass switches log-in from name and password to name and email. The
        // button then reads Sign in.
        click(register, R.id.register_tv_forget_pass);
        assertEquals("Sign in", text(register, R.id.btn_signup));
        type(register, R.id.input_name, "sam");
        type(register, R.id.input_phone_email, "kim@example.com");
        click(register, R.id.btn_signup);
        assertEquals("Not matched", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // A failed log-in stores nothing, so the stored user name stays empty.
        assertEquals("", account().getString("user_name", ""));

        type(register, R.id.input_phone_email, "sam@example.com");
        click(register, R.id.btn_signup);
        assertEquals("Logged", ShadowToast.getTextOfLatestToast());
        // A log-in by name and email stores the account's password, sampass, as the server returns
        // it.
        assertEquals("sampass", account().getString("user_pass", ""));
        backToProfile(register);
        assertEquals("sam", text(user.get(), R.id.user_activity_user_name));
    }

    @Test
    public void editProfileChangesNameEmailAndPasswordOnTheStandIn() throws Exception {
        loggedInProfile("kim", "kimpass");
        click(user.get(), R.id.user_activity_tv_change);
        EditAccountActivity edit = nextForm(EditAccountActivity.class);
        // The edit form opens already filled with the stored name.
        assertEquals("kim", text(edit, R.id.input_edit_name));

        type(edit, R.id.input_edit_name, "alex");
        click(edit, R.id.btn_edit_account);
        // Taking another user's name is refused with an error on the name field. The progress bar
        // is hidden again, so the form can take another try.
        assertEquals("This username is already registered.", error(edit, R.id.input_layout_edit_name).toString());
        assertEquals(android.view.View.GONE, edit.findViewById(R.id.edit_activity_progress).getVisibility());
        type(edit, R.id.input_edit_password, "kimnewpass");
        type(edit, R.id.input_last_password, "wrong");
        click(edit, R.id.btn_edit_account);
        // A new password is refused when the previous password is wrong. The error appears on the
        // previous-password field and the form stays open.
        assertEquals("Incorrect previous password", error(edit, R.id.input_layout_last_password).toString());
        assertFalse(edit.isFinishing());

        // Sends three changes at once: the new name, a new email, and the new password typed
        // earlier, now with the right previous password.
        type(edit, R.id.input_edit_name, "kimberly");
        type(edit, R.id.input_edit_phone_email, "kimberly@example.com");
        type(edit, R.id.input_last_password, "kimpass");
        click(edit, R.id.btn_edit_account);
        backToProfile(edit);

        assertEquals("kimberly", text(user.get(), R.id.user_activity_user_name));
        UserInfosResponse held = serverAccount("kimberly", "kimnewpass");
        assertEquals("true", held.getUser_available());
        assertEquals("kimberly@example.com", held.getU_phone_email());
        // The old name and password no longer match any account on the server.
        assertEquals("false", serverAccount("kim", "kimpass").getUser_available());
    }

    @Test
    public void choosingAFavouriteTeamStoresItAndShowsItsFlag() throws Exception {
        loggedInProfile("noor", "noorpass");
        // Picasso is swapped before the flag is clicked, so every image load from then on is
        // recorded.
        List<Object> loaded = recordPicasso();
        click(user.get(), R.id.user_activity_fav_flag);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.select_fav_team_spinner);
        // The spinner opens on arsenal, the favourite team this account starts with, and holds
        // exactly as many entries as the server's list of team names.
        assertEquals("arsenal", spinner.getSelectedItem());
        assertEquals(RetrofitClientForHamechiFootball.getInstance().getApi().getListOfFavoriteTeam().execute()
                .body().getTeam_names_en().size(), spinner.getCount());
        int chelsea = -1;
        for (int i = 0; i < spinner.getCount(); i++)
            if ("chelsea".equals(spinner.getItemAtPosition(i))) chelsea = i;
        // Clearing just before the selection keeps only the loads that the new choice causes.
        loaded.clear();
        // Selecting a team changes the stored team and the flag at once. The Saved toast and the
        // server's value are checked only after the dialog's button is pressed.
        spinner.setSelection(chelsea);
        StandIn.settle();
        assertEquals("chelsea", account().getString("user_fave_team", ""));
        String flags = "http://football-api.example/getpredict/teamlogos/";
        assertTrue(loaded.toString(), loaded.contains(Uri.parse(flags + "flag_chelsea.png")));
        assertFalse(loaded.toString(), loaded.contains(Uri.parse(flags + "flag_arsenal.png")));

        dialog.findViewById(R.id.btn_cancle).performClick();
        StandIn.settle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("chelsea", serverAccount("noor", "noorpass").getFave_team());
    }

    /** Swaps Picasso's instance for one that records what each load asks for. */
    private static List<Object> recordPicasso() throws Exception {
        List<Object> loaded = new ArrayList<>();
        // Picasso.setSingletonInstance throws when an instance already exists. The private
        // singleton field is therefore cleared by reflection first.
        java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                .requestTransformer(request -> {
                    // The transformer sees each request before it runs. A load by URI records the
                    // Uri; a load by resource records its id boxed as an Integer.
                    loaded.add(request.uri != null ? request.uri : request.resourceId);
                    return request;
                }).build());
        return loaded;
    }

    @Test
    public void signOutClearsTheAccountAndOffersSignUp() {
        loggedInProfile("sam", "sampass");
        click(user.get(), R.id.tv_user_activity_exit);
        // Signing out clears the stored name and id and sets the coins to 0. The profile goes back
        // to its logged-out texts.
        assertEquals("Signed out", ShadowToast.getTextOfLatestToast());
        assertEquals("", account().getString("user_name", ""));
        assertEquals("", account().getString("user_id", ""));
        assertEquals(0, coins());
        assertEquals("User name", text(user.get(), R.id.user_activity_user_name));
        assertEquals("Register/Sign in", text(user.get(), R.id.user_activity_tv_change));
        click(user.get(), R.id.user_activity_tv_change);
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(user.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void signUpFormChecksEachFieldAndTheName() {
        RegisterActivity register = openProfile(R.id.navigation_live, R.id.live_iv_user_appbar);
        // Fields are checked in order, and only the first failing one gets an error. The order is
        // name, then password, then a password of at least 6 characters, then email format.
        click(register, R.id.btn_signup);
        assertEquals("Enter your user name.", error(register, R.id.input_layout_name).toString());
        type(register, R.id.input_name, "fresh");
        click(register, R.id.btn_signup);
        assertEquals("Enter your password", error(register, R.id.input_layout_password).toString());
        type(register, R.id.input_password, "12345");
        click(register, R.id.btn_signup);
        assertEquals("Password must be at least 6 characters.", error(register, R.id.input_layout_password).toString());
        type(register, R.id.input_password, "123456");
        // Only the last text typed counts: "not an email" replaces the valid address and fails the
        // email check.
        type(register, R.id.input_phone_email, "fresh@example.com");
        type(register, R.id.input_phone_email, "not an email");
        click(register, R.id.btn_signup);
        assertEquals("Please enter a valid email or leave blank.", error(register, R.id.input_layout_phone_email).toString());
        assertFalse(register.isFinishing());
        type(register, R.id.input_phone_email, "");
        // Sam differs from the existing account sam only in letter case, and is still refused as
        // already registered.
        type(register, R.id.input_name, "Sam");
        click(register, R.id.btn_signup);
        assertEquals("This username is already registered.", error(register, R.id.input_layout_name).toString());
        assertFalse(register.isFinishing());
        assertEquals("", account().getString("user_name", ""));
        assertEquals("", account().getString("user_id", ""));
    }

    @Test
    public void logInNeedsBothFieldsAndTheRightPassword() {
        RegisterActivity register = openProfile(R.id.navigation_live, R.id.live_iv_user_appbar);
        click(register, R.id.register_tv_change_operation);
        type(register, R.id.input_name, "alex");
        click(register, R.id.btn_signup);
        // A name without a password is refused with a toast, not with a field error.
        assertEquals("Please enter the needed information", ShadowToast.getTextOfLatestToast());
        type(register, R.id.input_password, "alexpas");
        click(register, R.id.btn_signup);
        // alexpas is one letter short of alexpass, so the server reports no match.
        assertEquals("Not matched", ShadowToast.getTextOfLatestToast());
        click(register, R.id.register_tv_forget_pass);
        // After the switch to name-and-email mode the email field is empty. The reset makes sure
        // the toast checked next comes from this click, not from the earlier one with the same
        // text.
        ShadowToast.reset();
        click(register, R.id.btn_signup);
        assertEquals("Please enter the needed information", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertEquals("", account().getString("user_name", ""));
    }

    @Test
    public void editFormChecksPasswordAndEmail() throws Exception {
        loggedInProfile("noor", "noorpass");
        click(user.get(), R.id.user_activity_tv_change);
        EditAccountActivity edit = nextForm(EditAccountActivity.class);
        type(edit, R.id.input_edit_password, "short");
        // A new password shorter than 6 characters is caught on its own field, and the progress
        // bar is gone again.
        click(edit, R.id.btn_edit_account);
        assertEquals("Password must be at least 6 characters.", error(edit, R.id.input_layout_edit_password).toString());
        assertEquals(android.view.View.GONE, edit.findViewById(R.id.edit_activity_progress).getVisibility());
        type(edit, R.id.input_edit_password, "longenough");
        click(edit, R.id.btn_edit_account);
        // A new password of the right length still needs the previous password.
        assertEquals("Enter the previous password.", error(edit, R.id.input_layout_last_password).toString());
        type(edit, R.id.input_edit_password, "");
        type(edit, R.id.input_edit_phone_email, "noor@");
        click(edit, R.id.btn_edit_account);
        assertEquals("Please enter a valid email or leave blank.", error(edit, R.id.input_layout_edit_phone_email).toString());
        assertEquals(android.view.View.GONE, edit.findViewById(R.id.edit_activity_progress).getVisibility());
        assertFalse(edit.isFinishing());
        // None of the refused attempts changed the stored email or password.
        assertEquals("noor@example.com", account().getString("user_phone_email", ""));
        assertEquals("noorpass", account().getString("user_pass", ""));

        // a new password typed and erased leaves the password as it was; an emptied email is removed
        type(edit, R.id.input_last_password, "noorpass");
        type(edit, R.id.input_edit_password, "tempwords");
        type(edit, R.id.input_edit_password, "");
        type(edit, R.id.input_edit_phone_email, "");
        click(edit, R.id.btn_edit_account);
        backToProfile(edit);
        assertEquals("noorpass", account().getString("user_pass", ""));
        // The default "-" would come back if the key were removed. Reading "" means the email is
        // now stored as an empty string.
        assertEquals("", account().getString("user_phone_email", "-"));
        // The server still accepts the old password, so the empty password field left it unchanged
        // there too.
        assertEquals("true", serverAccount("noor", "noorpass").getUser_available());
    }

    @Test
    public void offlineNothingIsSentOrStoredAndTheFormsWorkOnceOnline() throws Exception {
        loggedInProfile("alex", "alexpass");
        offline();
        // The latest dialog is noted before the click. An unchanged latest dialog afterwards shows
        // that the offline click opened none.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(user.get(), R.id.user_activity_fav_flag);
        assertEquals("Please check your network connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        click(user.get(), R.id.user_activity_tv_change);
        EditAccountActivity edit = nextForm(EditAccountActivity.class);
        type(edit, R.id.input_edit_name, "alexander");
        click(edit, R.id.btn_edit_account);
        assertEquals("Please check your network connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Sign-out still works offline and clears the account, so the change button now opens the
        // register form.
        click(user.get(), R.id.tv_user_activity_exit);

        // sign up and log in offline, then again once the network is back
        click(user.get(), R.id.user_activity_tv_change);
        RegisterActivity register = nextRegister();
        type(register, R.id.input_name, "offline");
        type(register, R.id.input_password, "offline1");
        // Reset first, so the toast checked is the one from this click.
        ShadowToast.reset();
        click(register, R.id.btn_signup);
        assertEquals("Please check your network connection.", ShadowToast.getTextOfLatestToast());
        // After an offline refusal the form must take a retry: its button is clickable again and
        // its progress bar is gone.
        assertReady(register);
        assertEquals("", account().getString("user_name", ""));
        online();
        // The same form, with the same fields, signs up once the network is back.
        click(register, R.id.btn_signup);
        assertEquals("Succesfully registered", ShadowToast.getTextOfLatestToast());
        backToProfile(register);
        assertEquals("true", serverAccount("offline", "offline1").getUser_available());

        offline();
        // Built without an intent, as a fresh form outside the profile flow.
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.register_tv_change_operation);
        type(register, R.id.input_name, "alex");
        type(register, R.id.input_password, "alexpass");
        ShadowToast.reset();
        click(register, R.id.btn_signup);
        assertEquals("Please check your network connection.", ShadowToast.getTextOfLatestToast());
        assertReady(register);
        assertFalse(register.isFinishing());
        // The offline log-in left the stored account as it was, still the one just signed up.
        assertEquals("offline", account().getString("user_name", ""));
        online();
        click(register, R.id.btn_signup);
        assertEquals("Logged", ShadowToast.getTextOfLatestToast());
        assertEquals("alex", account().getString("user_name", ""));
    }

    /** The form takes the next tap: its button is clickable and its progress bar gone. */
    private static void assertReady(RegisterActivity register) {
        assertTrue(register.findViewById(R.id.btn_signup).isClickable());
        assertEquals(android.view.View.GONE, register.findViewById(R.id.register_progressbar).getVisibility());
    }
}
