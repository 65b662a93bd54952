/*
 * Drives the app's Game screen through its real views under Robolectric and checks what it shows
 * against what the server from StandIn.server() stores. Each test starts the app with
 * StandIn.startApp, usually signs up a fresh account with register, and switches to the Game tab
 * with openGame. It then taps rows and dialog buttons, calling StandIn.settle after each step so
 * pending work finishes before anything is asserted. Rows are found by scanning the laid-out view
 * tree for a TextView's exact text and climbing to its RecyclerView item. Server state is read
 * back with post, which sends the account JSON to the PHP scripts.
 */
package zima.com.enpredictionfootball.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import zima.com.enpredictionfootball.ObjectBox;
import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.StandIn;
import zima.com.enpredictionfootball.activities.StartActivity;
import zima.com.enpredictionfootball.activities.UserActivity;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;

/** The Game tab (Matches, My predictions, Ranking), coins and winners. */
@RunWith(RobolectricTestRunner.class)
public class GameTabTest {
    /**
     * Fixed once per run in UTC; storePrediction builds both its match ids and its dates from it,
     * so every row written in one run is keyed to the same day.
     */
    private static final LocalDate TODAY = LocalDate.now(ZoneOffset.UTC);

    @Test
    public void matchesListTodaysMatchesWithTheCrowdsShares() {
        StartActivity activity = openGame(StandIn.startApp());
        // Valencia - Sevilla: the stand-in's players chose a draw once and an away win once
        View row = row(activity, "Valencia");
        assertEquals("Sevilla", text(row, R.id.predict_rec_match_item_taway));
        assertEquals("50%", text(row, R.id.predict_rec_match_item_tv_percent_away));
        assertEquals("50%", text(row, R.id.predict_rec_match_item_tv_percent_draw));
        assertEquals("0%", text(row, R.id.predict_rec_match_item_tv_percent_home));
        // " - " is the score cell of a match that has no prediction yet.
        assertEquals(" - ", text(row, R.id.predict_rec_match_item_predic_score));
        assertTrue(texts(activity).contains("La Liga"));
    }

    @Test
    public void aPredictionIsStoredChargedAndReadTheSameOnBothTabs() throws Exception {
        StartActivity activity = StandIn.startApp();
        JsonObject account = register(activity);
        openGame(activity);
        // A fresh account starts with 20 coins, the count users_add_up_account returns and
        // register writes into the preferences.
        assertEquals("20", appBarCoins(activity));
        predict(activity, "Chelsea", 2, 1);
        View row = row(activity, "Chelsea");
        // predict was given home 2, away 1; the row shows away goals first, so it reads "1 - 2".
        assertEquals("1 - 2", text(row, R.id.predict_rec_match_item_predic_score));
        assertEquals("Edit your predict", text(row, R.id.predict_rec_match_item_edit));
        // the stand-in's cost is 4
        assertEquals("16", appBarCoins(activity));
        // The charge reaches the server as well as the app bar: 20 - 4 = 16.
        assertEquals("16", post("get_user_coin", account).get("num_of_coins").getAsString());
        assertEquals("1 - 2", storedPrediction(account, "Chelsea").get("user_predict_score").getAsString());

        // The same row on the My predictions tab must read back the same score and the same edit
        // label.
        activity.findViewById(R.id.countainer_surcey_tab_btn_mypre).performClick();
        StandIn.settle();
        row = row(activity, "Chelsea");
        assertEquals("1 - 2", text(row, R.id.predict_rec_match_item_predic_score));
        assertEquals("Edit your predict", text(row, R.id.predict_rec_match_item_edit));
    }

    @Test
    public void editingFromEitherTabChangesThePredictionForFree() throws Exception {
        StartActivity activity = StandIn.startApp();
        JsonObject account = register(activity);
        openGame(activity);
        predict(activity, "Porto", 1, 0);
        // This second call taps a row that already has a prediction, so it is an edit; the later
        // coin check of 16 shows that only the first prediction was charged.
        predict(activity, "Porto", 0, 0);
        assertEquals("0 - 0", storedPrediction(account, "Porto").get("user_predict_score").getAsString());
        assertEquals(1, storedPrediction(account, "Porto").get("user_predict_code").getAsInt());

        activity.findViewById(R.id.countainer_surcey_tab_btn_mypre).performClick();
        StandIn.settle();
        row(activity, "Porto").findViewById(R.id.predict_rec_match_item_edit).performClick();
        // submit(1, 3) means home 1, away 3, which is stored away goals first as "3 - 1".
        submit(1, 3);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("3 - 1", storedPrediction(account, "Porto").get("user_predict_score").getAsString());
        assertEquals(20, storedPrediction(account, "Porto").get("user_predict_code").getAsInt());
        // 20 minus one charge of 4; neither edit cost a coin.
        assertEquals("16", post("get_user_coin", account).get("num_of_coins").getAsString());
        assertEquals("3 - 1", text(row(activity, "Porto"), R.id.predict_rec_match_item_predic_score));
    }

    @Test
    public void theCoinGateStopsANewPredictionButNotAnEdit() throws Exception {
        StartActivity activity = StandIn.startApp();
        JsonObject account = register(activity);
        // The copy carries the coin count, so the account body that storedPrediction sends later
        // stays without num_of_coins.
        JsonObject coins = account.deepCopy();
        coins.addProperty("num_of_coins", 4 + 7);
        post("set_user_coin", coins);
        openGame(activity);
        assertEquals("4", appBarCoins(activity));
        // the last coins go on a prediction, and its edit in the same visit is not charged
        predict(activity, "Chelsea", 1, 1);
        // 4 - 4 = 0 after the first prediction of this visit.
        assertEquals("0", appBarCoins(activity));
        predict(activity, "Chelsea", 2, 2);
        assertEquals("2 - 2", storedPrediction(account, "Chelsea").get("user_predict_score").getAsString());
        assertEquals("0", appBarCoins(activity));

        // With 0 coins a new match opens the coin dialog instead of the prediction dialog, and
        // nothing is stored for Porto.
        row(activity, "Porto").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your coins : 0\nYou need 4 coins to make each predict.",
                ((TextView) dialog.findViewById(R.id.dialog_coin_tv)).getText().toString());
        assertNull(storedPrediction(account, "Porto"));
        dialog.findViewById(R.id.dialog_coin_iv_close).performClick();
    }

    @Test
    public void aRewardedVideoAddsTheAwardOnceADay() throws Exception {
        StartActivity activity = StandIn.startApp();
        JsonObject account = register(activity);
        openGame(activity);
        activity.findViewById(R.id.container_survey_coin_appbar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This dialog text has no space after the colon, unlike the coin-gate message in the test
        // above.
        assertEquals("Your coins :20", ((TextView) dialog.findViewById(R.id.dialog_coin_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_coin_btn_req_video_ad).performClick();
        StandIn.settle();
        // the stand-in's award is 6
        assertEquals("Your coins :26", ((TextView) dialog.findViewById(R.id.dialog_coin_tv)).getText().toString());
        assertEquals("26", appBarCoins(activity));
        assertEquals("26", post("get_user_coin", account).get("num_of_coins").getAsString());

        // Reopening the tab starts a new visit on the same day; the second video request is
        // refused with a toast and the server keeps 26.
        openGame(activity);
        activity.findViewById(R.id.container_survey_coin_tv_appbar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_coin_btn_req_video_ad).performClick();
        StandIn.settle();
        assertEquals("One video per day. You can try tomorrow. ", ShadowToast.getTextOfLatestToast());
        assertEquals("26", post("get_user_coin", account).get("num_of_coins").getAsString());
    }

    @Test
    public void buyingCoinsFindsNoStoreAndAddsNothing() throws Exception {
        StartActivity activity = StandIn.startApp();
        JsonObject account = register(activity);
        openGame(activity);
        activity.findViewById(R.id.container_survey_coin_appbar).performClick();
        StandIn.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both buy buttons are tapped; afterwards the dialog stays open and the count stays 20 in
        // the dialog, in the app bar and on the server.
        dialog.findViewById(R.id.dialog_coin_btn_buy300).performClick();
        dialog.findViewById(R.id.dialog_coin_btn_buy1000).performClick();
        StandIn.settle();
        assertTrue(dialog.isShowing());
        assertEquals("Your coins :20", ((TextView) dialog.findViewById(R.id.dialog_coin_tv)).getText().toString());
        assertEquals("20", appBarCoins(activity));
        assertEquals("20", post("get_user_coin", account).get("num_of_coins").getAsString());
    }

    @Test
    public void myPredictionsScoreEndedMatchesByTierWithTheServersBonuses() {
        StartActivity activity = StandIn.startApp();
        // sam, a player of the stand-in's data: 12 coins and seven finished predictions, whose bonuses
        // (exact 5, same difference 3, same outcome 2, other 1) the stand-in adds once: 1013 exact;
        // 1001, 1014 and 1017 same difference; 1004, 2014 and 2016 same outcome
        activity.getSharedPreferences("USER_ACCOUNT", 0).edit().putString("user_id", "2").putString("user_name", "sam").commit();
        // predictions of earlier days as the app writes them (away goals first); results from
        // getresult_of_match.php: 1001 Arsenal 2-1 Chelsea, 1013 Tottenham 1-2 Arsenal,
        // 1015 Newcastle 0-3 Liverpool, 1014 Everton 1-1 Chelsea
        storePrediction(1001, -35, "Arsenal", "Chelsea", "1 - 2", 10);
        // The prediction "1 - 0" reads Arsenal 1, Tottenham 0, against an Arsenal 2-1 result: the
        // same difference, so 8 points and 3 coins below.
        storePrediction(1013, -7, "Tottenham", "Arsenal", "1 - 0", 20);
        // Liverpool 1-0 was predicted against Liverpool 3-0: the same outcome, so 5 points and 2
        // coins.
        storePrediction(1015, -7, "Newcastle", "Liverpool", "1 - 0", 20);
        // Chelsea 1, Everton 2 was predicted against 1-1: any other case, so 1 point and 1 coin,
        // while Arsenal's "1 - 2" matches 2-1 exactly for 10 and 5.
        storePrediction(1014, -7, "Everton", "Chelsea", "1 - 2", 10);
        openGame(activity);
        // sam's 12 coins plus the server's bonuses: 5 + 3×3 + 2×3 = 20, giving 32.
        assertEquals("32", appBarCoins(activity));
        // The tab is tapped and settled twice before the rows are read.
        activity.findViewById(R.id.countainer_surcey_tab_btn_mypre).performClick();
        StandIn.settle();
        activity.findViewById(R.id.countainer_surcey_tab_btn_mypre).performClick();
        StandIn.settle();
        assertPoints(row(activity, "Arsenal"), "1 - 2", "10", "5");
        assertPoints(row(activity, "Tottenham"), "2 - 1", "8", "3");
        assertPoints(row(activity, "Newcastle"), "3 - 0", "5", "2");
        assertPoints(row(activity, "Everton"), "1 - 1", "1", "1");
        // Reopening the tab still shows 32, so the bonuses are not added a second time.
        openGame(activity);
        assertEquals("32", appBarCoins(activity));
    }

    @Test
    public void rankingListsEachPeriodAndMarksTheUsersRow() {
        StartActivity activity = StandIn.startApp();
        activity.getSharedPreferences("USER_ACCOUNT", 0).edit().putString("user_id", "1").putString("user_name", "alex").commit();
        openGame(activity);
        activity.findViewById(R.id.countainer_surcey_tab_btn_ranking).performClick();
        StandIn.settle();
        // Before any period pill is tapped, the list shows alex with 3 predictions.
        assertEquals("3 predict", predictions(activity, "alex"));
        // Each period pill must still list alex; after the last one, the overall table, the count
        // reads 10.
        for (int pill : new int[]{R.id.best_of_week, R.id.best_of_month, R.id.best_ontop_table}) {
            activity.findViewById(pill).performClick();
            StandIn.settle();
            assertNotNull(predictions(activity, "alex"));
        }
        assertEquals("10 predict", predictions(activity, "alex"));
        // Only the signed-in user's row takes the main_nav_back0 background; sam's row, another
        // player's, does not.
        int marked = activity.getResources().getColor(R.color.main_nav_back0);
        assertEquals(marked, background(rowOf(find(activity.getWindow().getDecorView(), "alex"))));
        assertNotEquals(marked, background(rowOf(find(activity.getWindow().getDecorView(), "sam"))));
    }

    private static int background(View row) {
        // Throws ClassCastException if the row's background is not a plain color.
        return ((ColorDrawable) row.findViewById(R.id.bestscore_u_item_lay).getBackground()).getColor();
    }

    private static String predictions(StartActivity activity, String name) {
        // Finds the name's TextView anywhere in the window and reads the prediction count from the
        // same list row.
        return text(rowOf(find(activity.getWindow().getDecorView(), name)), R.id.bestscore_u_number_predict);
    }

    @Test
    public void winnersShowWhenTheFragmentIsShown() {
        StartActivity activity = StandIn.startApp();
        // The fragment is put straight into the main container, without going through the bottom
        // navigation.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new BestPlayerAndWinnerFragment()).commit();
        StandIn.settle();
        List<String> shown = texts(activity);
        assertTrue(shown.contains("Winners of the prediction game"));
        assertTrue(shown.contains("Exact score: 10 points"));
        // At least one shown line must start with the first rank, "1. ".
        assertTrue(shown.stream().anyMatch(t -> t.startsWith("1. ")));
    }

    @Test
    public void aTapChecksTheAccountTheFirstRefreshAndTheNetwork() throws Exception {
        StartActivity activity = openGame(StandIn.startApp());
        // No account is in the preferences yet, so the tap opens the login dialog, whose button
        // starts UserActivity.
        row(activity, "Chelsea").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_dialog_go_login).performClick();
        assertEquals(UserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        register(activity);
        openGame(activity);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping a match is refused with the connection error toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(activity, "Chelsea").performClick();
        assertEquals(activity.getString(R.string.network_connection_error), ShadowToast.getTextOfLatestToast());

        // offline, the stored matches show but nothing refreshes them
        ShadowToast.reset();
        // The earlier toast was cleared, so the next check proves that opening the tab itself
        // shows the error.
        openGame(activity);
        assertEquals(activity.getString(R.string.network_connection_error), ShadowToast.getTextOfLatestToast());
        row(activity, "Chelsea").performClick();
        // The matches are still listed from local storage but have not been refreshed, so a tap
        // gets the waiting toast instead of a dialog.
        assertEquals("Waiting while updating", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.countainer_surcey_tab_btn_mypre).performClick();
        StandIn.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.predict_linlay).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private static StartActivity openGame(StartActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_survey);
        // settle lets the fragment load and draw before callers look for rows; returning the
        // activity lets a call wrap StandIn.startApp directly.
        StandIn.settle();
        return activity;
    }

    /** A new stand-in account, stored in the app's preferences as the sign-up screen stores it. */
    private static JsonObject register(StartActivity activity) throws Exception {
        // A fresh id from the server gives each test its own account, with no earlier predictions
        // or coin changes.
        String id = post("get_new_user_id", new JsonObject()).get("server_user_id").getAsString();
        JsonObject account = new JsonObject();
        account.addProperty("new_or_update", 0);
        account.addProperty("user_id", id);
        account.addProperty("u_name", "player" + id);
        account.addProperty("u_password", "secret" + id);
        // The starting coins come from the server's reply and are written to coin_shared_prefrence
        // under number_coin.
        int coins = post("users_add_up_account", account).getAsJsonObject("result").get("num_of_coins").getAsInt();
        activity.getSharedPreferences("USER_ACCOUNT", 0).edit().putString("user_id", id).putString("user_name", "player" + id)
                .putString("user_pass", "secret" + id).commit();
        activity.getSharedPreferences("coin_shared_prefrence", 0).edit().putInt("number_coin", coins).commit();
        // Returned for use as the request body of later server checks such as get_user_coin and
        // users_fetch_account.
        return account;
    }

    private static JsonObject storedPrediction(JsonObject account, String home) throws Exception {
        String id = null;
        // Maps the home team to a match_id from the live-score list; if the name appears more than
        // once the last match wins, and if it is absent id stays null and no prediction can match.
        for (JsonElement league : post("livescore_forebet", new JsonObject()).getAsJsonArray("array_livescores"))
            for (JsonElement match : league.getAsJsonObject().getAsJsonArray("array_of_matchs"))
                if (match.getAsJsonObject().get("en_thome_name").getAsString().equals(home))
                    id = match.getAsJsonObject().get("match_id").getAsString();
        // Returns the account's prediction for that match, or null when none has been stored.
        for (JsonElement p : post("users_fetch_account", account).getAsJsonArray("list_of_predict"))
            if (p.getAsJsonObject().get("match_id").getAsString().equals(id))
                return p.getAsJsonObject();
        return null;
    }

    private static JsonObject post(String script, JsonObject body) throws Exception {
        // The URL is the server base plus englishgetpredict/<script>.php, so "get_user_coin"
        // becomes …/englishgetpredict/get_user_coin.php.
        HttpURLConnection connection = (HttpURLConnection) new URL(StandIn.server().baseUrl() + "englishgetpredict/" + script + ".php").openConnection();
        // Writing a body makes HttpURLConnection send a POST carrying the JSON.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next return the whole body at once; an empty body throws
            // NoSuchElementException and a reply that is not a JSON object throws
            // IllegalStateException.
            return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static void storePrediction(int dataId, int day, String home, String away, String score, int code) {
        LiveScoreMatchData match = new LiveScoreMatchData();
        // The id joins today's epoch day and dataId as text, e.g. day 20000 and 1013 give
        // "200001013".
        match.setMatch_id(TODAY.toEpochDay() + "" + dataId);
        // day is an offset from today, so -7 is a week earlier, written as dd/MM/yyyy.
        match.setMatch_date(TODAY.plusDays(day).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        match.setTime_of_match("15:00");
        match.setEn_thome_name(home);
        match.setEn_taway_name(away);
        // The board stays "-" while has_predict 1 with the stored score and code mark the row as
        // the user's own prediction; the score is written away goals first.
        match.setScore_bord("-");
        match.setHas_predict(1);
        match.setUser_predict_code(code);
        match.setUser_predict_score(score);
        // Written straight to the app's ObjectBox store; the server never sees these predictions.
        ObjectBox.get().boxFor(LiveScoreMatchData.class).put(match);
    }

    /** Taps the row of the match with that home team, picks the goals and submits. */
    private static void predict(StartActivity activity, String home, int homeGoals, int awayGoals) {
        // An unpredicted row opens the prediction dialog, and a predicted row opens it again as an
        // edit.
        row(activity, home).performClick();
        submit(homeGoals, awayGoals);
    }

    private static void submit(int homeGoals, int awayGoals) {
        // Takes the latest dialog shown, so the prediction dialog must have been opened just
        // before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.dialog_predict_win_thome_goal)).setValue(homeGoals);
        ((NumberPicker) dialog.findViewById(R.id.dialog_predict_win_away_goal)).setValue(awayGoals);
        // settle lets the save finish before callers read coins or stored predictions.
        dialog.findViewById(R.id.dialog_predict_btn_submit).performClick();
        StandIn.settle();
    }

    private static void assertPoints(View row, String result, String points, String coins) {
        assertEquals(result, text(row, R.id.predict_rec_match_item_predic_score));
        assertEquals(points, text(row, R.id.my_predict_item_point));
        assertEquals(coins, text(row, R.id.my_predict_item_coin));
    }

    private static String appBarCoins(StartActivity activity) {
        return ((TextView) activity.findViewById(R.id.container_survey_coin_tv_appbar)).getText().toString();
    }

    /** The list row (Matches or My predictions) whose home team is that name. */
    private static View row(StartActivity activity, String home) {
        View name = find(activity.getWindow().getDecorView(), home);
        // Fails if the first TextView with that text is not the home-team cell, e.g. when the team
        // first appears as an away side.
        assertEquals(R.id.predict_rec_match_item_thome, name.getId());
        return rowOf(name);
    }

    private static View rowOf(View view) {
        // Climbs to the direct child of the RecyclerView, which is the whole list item; the view
        // must sit inside a RecyclerView, or the cast fails once the parent is no longer a View.
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return view;
    }

    private static View find(View root, String text) {
        // Lays the window out 480 wide and 20000 tall, so the RecyclerView has room to create far
        // more rows than one screen before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
        // Returns the first TextView, in depth-first order, whose text is exactly equal; when none
        // matches an AssertionError names the text.
        for (View view : all(root))
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
                return view;
        throw new AssertionError("no " + text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> texts(StartActivity activity) {
        List<String> out = new ArrayList<>();
        for (View view : all(activity.getWindow().getDecorView()))
            if (view instanceof TextView && view.isShown())
                out.add(((TextView) view).getText().toString());
        return out;
    }

    private static List<View> all(View view) {
        // Pre-order and depth-first: the view itself comes first, then each child's subtree in
        // child order.
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(all(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
