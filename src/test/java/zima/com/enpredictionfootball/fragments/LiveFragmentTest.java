/*
 * Drives StartActivity's Live tab under Robolectric and checks what it shows against JSON fetched
 * straight from the server at StandIn.server() and against the ObjectBox store. Each test starts
 * the app through live() or StandIn.startApp() and acts through select(), click() and fragment
 * lifecycle changes. It then reads the screen back as text with leagueNames(), matchRow() and
 * eventRows(), which see only visible views through views(). Expected strings come from the same
 * server answers through ask(), with shown() and swapped() putting them in the row's away-first
 * form. Tests that change the "apistub.now" system property or the default time zone rely on
 * restore() to undo them.
 */
package zima.com.enpredictionfootball.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;

import zima.com.enpredictionfootball.ObjectBox;
import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.StandIn;
import zima.com.enpredictionfootball.activities.ContactUsActivity;
import zima.com.enpredictionfootball.activities.CustomizeCountryActivity;
import zima.com.enpredictionfootball.activities.GuidActivity;
import zima.com.enpredictionfootball.activities.PrivacyPolicyActivity;
import zima.com.enpredictionfootball.activities.StartActivity;
import zima.com.enpredictionfootball.activities.UserActivity;
import zima.com.enpredictionfootball.datamodels.CountriesCustomData;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData_;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData_;

/** The Live tab, its leagues, matches and events, its countries and its app bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LiveFragmentTest {
    /**
     * Pattern of the kick-off form of a min value; shown() tells this form apart from a minute or
     * "FT" by its slash and reads it as Asia/Tehran local time.
     */
    private static final DateTimeFormatter TEHRAN_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    /**
     * JUnit builds a new instance for each test, so this holds the default zone from before that
     * test's TimeZone.setDefault call.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        // Runs after every test so a clock value set by one test is not seen by the next; the
        // default time zone is put back the same way.
        System.clearProperty("apistub.now");
        TimeZone.setDefault(zone);
    }

    @Test
    public void liveTabListsTodaysLeaguesFromServerThenStoreAndRefreshesEvery20Seconds() {
        // Pins "apistub.now" to the current time so later moves of this property by shift() start
        // from a known value.
        System.setProperty("apistub.now", String.valueOf(System.currentTimeMillis()));
        StartActivity activity = live();
        List<String> today = new ArrayList<>();
        // Server order of today's leagues; the tab must list the same names in the same order.
        for (JsonElement league : ask("livescore_forebet").getAsJsonArray("array_livescores"))
            today.add(league.getAsJsonObject().get("en_league_name").getAsString());
        assertEquals(today, leagueNames(activity));

        // Leaving for the Predict tab and coming back makes the tab build its list again, and the
        // names and their order must not change.
        select(activity, R.id.navigation_predict);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_live);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today, leagueNames(activity));
        StandIn.settle();

        // Opens Premier League and keeps Arsenal's row before any refresh, so the test can prove
        // that the refresh changed it.
        click(leagueRow(activity, "Premier League"));
        String before = matchRow(activity, "Arsenal");
        // Moves the property on by up to 50 minutes so the polled minute and score differ from the
        // first answer.
        System.setProperty("apistub.now", String.valueOf(System.currentTimeMillis() + shift()));
        // Twenty seconds of main-looper time let one timed refresh fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        StandIn.settle();
        // The polled entry is looked up by the match_id the store holds for Arsenal, so the
        // expected row follows the server's answer at the moved time.
        JsonObject polled = ask("take_time_score_live").getAsJsonObject("time_scores").getAsJsonObject(stored("Arsenal").match_id);
        // Row order is time, away team, score, home team; for example a polled min "67" and sc
        // "2-1" give "67 '|Newcastle|1-2|Arsenal".
        String expected = shown(polled.get("min").getAsString()) + "|Newcastle|" + swapped(polled.get("sc").getAsString()) + "|Arsenal";
        assertEquals(expected, matchRow(activity, "Arsenal"));
        assertFalse(expected.equals(before));

        // paused after a resume it polls no more, and polls again once resumed
        androidx.fragment.app.FragmentManager fragments = activity.getSupportFragmentManager();
        androidx.fragment.app.Fragment fragment = fragments.findFragmentById(R.id.frame_container);
        // STARTED, then RESUMED, then STARTED again leaves the fragment paused after it has been
        // resumed once, not merely never resumed.
        for (Lifecycle.State state : new Lifecycle.State[]{Lifecycle.State.STARTED, Lifecycle.State.RESUMED, Lifecycle.State.STARTED})
            fragments.beginTransaction().setMaxLifecycle(fragment, state).commitNow();
        StandIn.settle();
        // Half the earlier move gives an answer unlike both answers seen so far, so a refresh
        // during the pause would show in the row.
        System.setProperty("apistub.now", String.valueOf(System.currentTimeMillis() + shift() / 2));
        // Forty seconds would cover two 20-second refreshes if the paused fragment still polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        StandIn.settle();
        assertEquals(expected, matchRow(activity, "Arsenal"));
        // Resuming must refresh the row with the half-moved answer, which the assertFalse below
        // checks.
        fragments.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow();
        StandIn.settle();
        assertFalse(expected.equals(matchRow(activity, "Arsenal")));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void leagueOpensWithItsMatchesAndClosesOnTheSecondTap() {
        System.setProperty("apistub.now", String.valueOf(System.currentTimeMillis()));
        // New York differs from Asia/Tehran, so kick-off times in the expected rows only match if
        // the app converts them into the device's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        StartActivity activity = live();
        click(leagueRow(activity, "Premier League"));
        // One poll answer, keyed by match_id, supplies the time and score of every match.
        JsonObject polled = ask("take_time_score_live").getAsJsonObject("time_scores");
        List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
        for (JsonElement league : ask("livescore_forebet").getAsJsonArray("array_livescores"))
            if (league.getAsJsonObject().get("en_league_name").getAsString().equals("Premier League"))
                for (JsonElement m : league.getAsJsonObject().getAsJsonArray("array_of_matchs")) {
                    JsonObject match = m.getAsJsonObject(), now = polled.getAsJsonObject(match.get("match_id").getAsString());
                    expected.add(shown(now.get("min").getAsString()) + "|" + match.get("en_taway_name").getAsString() + "|"
                            + swapped(now.get("sc").getAsString()) + "|" + match.get("en_thome_name").getAsString());
                    // Rows are read by home team name, so each expected row lines up with the row
                    // the app shows for that same match.
                    shown.add(matchRow(activity, match.get("en_thome_name").getAsString()));
                }
        // Guards the list comparison below against an empty or partial league.
        assertEquals(3, expected.size());
        assertEquals(expected, shown);
        // A match row reused from a live match blinks in green only while its own match is live.
        RecyclerView matches = leagueRow(activity, "Premier League").findViewById(R.id.live_rec_league_matchs);
        RecyclerView.Adapter adapter = matches.getAdapter();
        // One holder bound to positions 0, 1 and 2 twice, so every bind after the first reuses a
        // holder last showing another match, live or not.
        RecyclerView.ViewHolder row = adapter.createViewHolder(matches, adapter.getItemViewType(0));
        for (int position : new int[]{0, 1, 2, 0, 1, 2}) {
            adapter.bindViewHolder(row, position);
            TextView time = row.itemView.findViewById(R.id.live_rec_match_item_time);
            // A row counts as live when its time text carries the minute mark shown() adds, e.g.
            // "67 '"; kick-off times and "FT" have none.
            boolean live = time.getText().toString().contains("'");
            assertEquals(live, time.getAnimation() != null);
            // Live rows must read 0xff4cb050 with an animation and others 0xff000000 with none, so
            // a bind after a live match must drop both.
            assertEquals(live ? 0xff4cb050 : 0xff000000, time.getCurrentTextColor());
        }

        // A second tap on the same league row collapses it.
        click(leagueRow(activity, "Premier League"));
        assertEquals(View.GONE, leagueRow(activity, "Premier League").findViewById(R.id.live_rec_league_matchs).getVisibility());
        // views() skips hidden subtrees, so an empty result means no match row is visible anywhere
        // in the window.
        assertTrue(views(activity.getWindow().getDecorView(), R.id.live_rec_match_item_thome).isEmpty());
    }

    @Test
    public void matchShowsItsEventsAndHidesThemOnTheSecondTap() {
        System.setProperty("apistub.now", String.valueOf(System.currentTimeMillis()));
        StartActivity activity = live();
        click(leagueRow(activity, "Premier League"));
        // Everton twice: the second time in rows recycled from Arsenal's events.
        for (String home : new String[]{"Everton", "Arsenal", "Everton"}) {
            // The match row is found by the home team's position among the visible home-name
            // views; the parent of that text view is the clickable row.
            View match = (View) views(activity.getWindow().getDecorView(), R.id.live_rec_match_item_thome).get(index(activity, home)).getParent();
            click(match);
            // Built from the server's events for the match_id the store holds for that home team,
            // in the format eventRows() reads.
            List<String> expected = expectedEventRows(stored(home).match_id);
            // Keeps the next assertion from passing on two empty lists.
            assertFalse(expected.isEmpty());
            assertEquals(expected, eventRows(activity.getWindow().getDecorView()));
            // A second tap on the same match must hide every event row again.
            click(match);
            assertEquals(new ArrayList<String>(), eventRows(activity.getWindow().getDecorView()));
        }
        // A match that has no events yet shows one blank row.
        click((View) views(activity.getWindow().getDecorView(), R.id.live_rec_match_item_thome).get(index(activity, "Chelsea")).getParent());
        // The blank row has all seven fields empty: six separators and no icon marks.
        assertEquals(java.util.Collections.singletonList("||||||"), eventRows(activity.getWindow().getDecorView()));
    }

    @Test
    public void untickedCountryLeavesTheLiveListAndComesBackWhenTicked() {
        StartActivity activity = live();
        androidx.fragment.app.FragmentManager fragments = activity.getSupportFragmentManager();
        // The fragment is paused and resumed by hand below because Robolectric only records the
        // started intent and does not pause StartActivity itself.
        LiveFragment fragment = (LiveFragment) fragments.findFragmentById(R.id.frame_container);
        // A stored league without a country image is listed without a name.
        LiveScoreLeagueData noImage = new LiveScoreLeagueData();
        noImage.uk_date_games = "01/01/2000";
        noImage.setLeague_img("");
        // Stored before the loop, so every rebuild of the list meets a league with an empty image.
        ObjectBox.get().boxFor(LiveScoreLeagueData.class).put(noImage);
        // The first pass unticks Spain, so La Liga must be gone; the second ticks it again, so La
        // Liga must return, while Premier League stays in both.
        for (boolean shown : new boolean[]{false, true}) {
            click(activity.findViewById(R.id.live_iv_cust_appbar));
            // StartActivity is paused under the customize screen and resumed when it closes.
            fragments.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED).commitNow();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The customize screen is built by hand from the recorded intent, which carries
            // whatever the Live tab put in it.
            CustomizeCountryActivity countries = Robolectric.buildActivity(CustomizeCountryActivity.class, intent).setup().get();
            assertEquals("Favorite countries for livescore", ((TextView) countries.findViewById(R.id.textview_title_cust_activity)).getText().toString());
            View spain = null;
            for (View name : views(countries.getWindow().getDecorView(), R.id.tv_ligue_name_cust))
                if (((TextView) name).getText().toString().equals("Spain")) spain = (View) name.getParent();
            click(spain.findViewById(R.id.check_ligue_cust));
            // Back closes the customize screen; the Live list is checked only after the fragment
            // is resumed below.
            click(countries.findViewById(R.id.iv_back_cust_activity));
            assertTrue(countries.isFinishing());
            fragments.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow();
            StandIn.settle();
            assertEquals(shown, leagueNames(activity).contains("La Liga"));
            assertTrue(leagueNames(activity).contains("Premier League"));
        }
    }

    @Test
    public void appBarIconsStartProfileGuideShareContactAndPrivacy() {
        StartActivity activity = live();
        click(activity.findViewById(R.id.live_iv_user_appbar));
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        // The profile screen must open with FLAG_ACTIVITY_NO_ANIMATION set.
        assertTrue((user.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        click(activity.findViewById(R.id.live_about_appbar));
        assertEquals(GuidActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.live_share_appbar));
        // Sharing goes through a chooser that wraps an ACTION_SEND intent whose text is the app's
        // store page.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=zima.com.enpredictionfootball", share.getStringExtra(Intent.EXTRA_TEXT));
        click(activity.findViewById(R.id.live_contact_appbar));
        assertEquals(ContactUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.live_privacy_appbar));
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineWithNothingStoredShowsTheOfflinePanel() {
        // The app starts without opening the Live tab, so nothing is stored before the network
        // goes away.
        StartActivity activity = StandIn.startApp();
        offline(activity);
        select(activity, R.id.navigation_live);
        // With no network and an empty store the offline panel shows and the progress bar is
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_linlay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.live_main_progress).getVisibility());
        assertTrue(leagueNames(activity).isEmpty());
    }

    /** Also: only today's stored leagues are shown, and a stored score reads away - home. */
    @Test
    public void offlineWithAStoredTableShowsTodaysStoredLeaguesAndTheNetworkMessage() {
        StartActivity activity = live();
        // A league dated long before today, stored while online, must be left out of the offline
        // list.
        LiveScoreLeagueData old = new LiveScoreLeagueData();
        old.setLeague_name("Yesterday's league");
        old.uk_date_games = "01/01/2000";
        old.setLeague_img("england");
        ObjectBox.get().boxFor(LiveScoreLeagueData.class).put(old);
        // Leaving the tab before going offline makes the return build the list again without a
        // network.
        select(activity, R.id.navigation_predict);
        offline(activity);
        select(activity, R.id.navigation_live);
        // Offline with stored data, the tab shows the network error toast and keeps the offline
        // panel hidden.
        assertEquals(activity.getString(R.string.network_connection_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.live_linlay).getVisibility());
        // Three stored leagues are today's; the added old one is filtered out.
        assertEquals(3, leagueNames(activity).size());
        assertFalse(leagueNames(activity).contains("Yesterday's league"));
        click(leagueRow(activity, "Premier League"));
        LiveScoreMatchData everton = stored("Everton");
        // The stored score_bord reads home-away, so for example "2-1" must appear as "1-2" in the
        // row's score field.
        assertEquals(swapped(everton.score_bord), matchRow(activity, "Everton").split("\\|")[2]);
    }

    @Test
    public void storedTableStaysUntilTheServerHasANewerVersion() {
        StartActivity activity = live();
        // La Liga is found by its image key "spain".
        LiveScoreLeagueData laLiga = ObjectBox.get().boxFor(LiveScoreLeagueData.class).query()
                .equal(LiveScoreLeagueData_.league_img, "spain").build().findFirst();
        // A renamed stored row shows whether the tab took its list from the server or from the
        // store.
        laLiga.setLeague_name("Stored La Liga");
        ObjectBox.get().boxFor(LiveScoreLeagueData.class).put(laLiga);
        select(activity, R.id.navigation_predict);
        // With the saved version unchanged, the tab keeps the stored rows and the new name.
        select(activity, R.id.navigation_live);
        assertTrue(leagueNames(activity).contains("Stored La Liga"));

        android.content.SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.preference_live_fragment), Context.MODE_PRIVATE);
        // One below the saved version, the server's table counts as newer and replaces the stored
        // one; an unset version reads 0 and becomes -1.
        prefs.edit().putInt("live_table_version", prefs.getInt("live_table_version", 0) - 1).commit();
        select(activity, R.id.navigation_predict);
        select(activity, R.id.navigation_live);
        assertTrue(leagueNames(activity).contains("La Liga"));
        assertFalse(leagueNames(activity).contains("Stored La Liga"));
    }

    @Test
    public void excludedCountryIsLeftOutOfTheServersTable() {
        StartActivity activity = StandIn.startApp();
        // Marks "spain" as excluded before the tab first loads from the server.
        ObjectBox.get().boxFor(CountriesCustomData.class).put(new CountriesCustomData("spain"));
        select(activity, R.id.navigation_live);
        // Three leagues minus La Liga.
        assertEquals(2, leagueNames(activity).size());
        assertFalse(leagueNames(activity).contains("La Liga"));
    }

    @Test
    public void refreshStoresTimeAndScoreOfStartedMatchesOnly() {
        System.setProperty("apistub.now", String.valueOf(System.currentTimeMillis()));
        StartActivity activity = live();
        // Chelsea's stored row from before the refresh, for comparing after it.
        LiveScoreMatchData chelsea = stored("Chelsea");
        // One 20-second refresh with the property left at its first value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        StandIn.settle();
        JsonObject polled = ask("take_time_score_live").getAsJsonObject("time_scores");
        LiveScoreMatchData arsenal = stored("Arsenal");
        assertEquals(polled.getAsJsonObject(arsenal.match_id).get("min").getAsString(), arsenal.time_of_match);
        assertEquals(polled.getAsJsonObject(arsenal.match_id).get("sc").getAsString(), arsenal.score_bord);
        // The refreshed match gets can_predict 1, while Chelsea stays at 0 and keeps its stored
        // time.
        assertEquals(1, arsenal.can_predict);
        LiveScoreMatchData chelseaNow = stored("Chelsea");
        assertEquals(0, chelseaNow.can_predict);
        assertEquals(chelsea.time_of_match, chelseaNow.time_of_match);
    }

    // ---------------------------------------------------------------- driving the app

    private static StartActivity live() {
        // Starts the app and opens the Live tab; most tests begin here.
        StartActivity activity = StandIn.startApp();
        select(activity, R.id.navigation_live);
        return activity;
    }

    /**
     * Selects a bottom-navigation item, then calls StandIn.settle() before the caller reads the
     * screen.
     */
    private static void select(StartActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        StandIn.settle();
    }

    /**
     * Clicks the view, then calls StandIn.settle() so the click's results can be read next.
     */
    private static void click(View view) {
        view.performClick();
        StandIn.settle();
    }

    private static void offline(StartActivity activity) {
        // A null active network makes the app find no connection from here on.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Moves the stand-in's clock 50 minutes on, or less where that would pass GMT midnight. */
    private static long shift() {
        // day is 86,400,000 ms and now % day the time since GMT midnight, so the second term is
        // the time left to one minute before midnight; at 23:30 GMT it is 29 minutes and wins over
        // 50.
        long now = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
        return Math.min(50 * 60000L, day - now % day - 60000L);
    }

    /**
     * Collects views with the given id under root, depth first, which follows the on-screen order.
     */
    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // A GONE or INVISIBLE view hides its whole subtree, so collapsed leagues and hidden fields
        // count as absent.
        if (root.getVisibility() != View.VISIBLE) return found;
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    /**
     * Names of the visible leagues in the order of the Live list.
     */
    private static List<String> leagueNames(StartActivity activity) {
        List<String> names = new ArrayList<>();
        for (View name : views(activity.findViewById(R.id.live_rec), R.id.live_rec_league_name))
            names.add(((TextView) name).getText().toString());
        return names;
    }

    private static View leagueRow(StartActivity activity, String name) {
        // Uses the name's index in leagueNames(), so the name must be visible; otherwise indexOf
        // gives -1 and get throws.
        View view = views(activity.findViewById(R.id.live_rec), R.id.live_rec_league_name).get(leagueNames(activity).indexOf(name));
        // Climbs to the RecyclerView's direct child, which is the league's whole row.
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return view;
    }

    private static int index(StartActivity activity, String home) {
        // The index is into this same views() list, which matchRow() and the event tests read
        // again.
        List<View> homes = views(activity.getWindow().getDecorView(), R.id.live_rec_match_item_thome);
        for (int i = 0; i < homes.size(); i++)
            if (((TextView) homes.get(i)).getText().toString().equals(home)) return i;
        throw new AssertionError("no match row of " + home);
    }

    /** time|away|score|home as the match row shows them. */
    private static String matchRow(StartActivity activity, String home) {
        // The home name's parent is the row that holds the time, away, score and home texts.
        View row = (View) views(activity.getWindow().getDecorView(), R.id.live_rec_match_item_thome).get(index(activity, home)).getParent();
        return text(row, R.id.live_rec_match_item_time) + "|" + text(row, R.id.live_rec_match_item_taway) + "|"
                + text(row, R.id.live_rec_match_item_result) + "|" + text(row, R.id.live_rec_match_item_thome);
    }

    /**
     * away player|second player|minute|result|home player|second player|icons, per shown event row;
     * icons: A, a (second line), H, h for each icon shown.
     */
    static List<String> eventRows(View root) {
        List<String> rows = new ArrayList<>();
        for (View minute : views(root, R.id.live_event_item_minute_tv)) {
            // The minute text's grandparent is the event row, so each visible minute gives one
            // row.
            View row = (View) minute.getParent().getParent();
            rows.add(text(row, R.id.live_event_item_away_tv) + "|" + text(row, R.id.live_event_item_away_tv2) + "|" + text(row, R.id.live_event_item_minute_tv)
                    + "|" + text(row, R.id.live_event_item_result_tv) + "|" + text(row, R.id.live_event_item_home_tv) + "|" + text(row, R.id.live_event_item_home_tv2)
                    + "|" + icon(row, R.id.live_event_item_away_iv, "A") + icon(row, R.id.live_event_item_away_iv2, "a")
                    + icon(row, R.id.live_event_item_home_iv, "H") + icon(row, R.id.live_event_item_home_iv2, "h"));
        }
        return rows;
    }

    /** The rows, as eventRows reads them, that the stand-in's events of the match should show. */
    static List<String> expectedEventRows(String matchId) {
        List<String> expected = new ArrayList<>();
        // Events are keyed by match_id in the take_events answer.
        JsonElement events = ask("take_events").getAsJsonObject("events").get(matchId);
        for (JsonElement e : events.getAsJsonArray()) {
            // Each event keeps its fields under "@attributes".
            JsonObject a = e.getAsJsonObject().getAsJsonObject("@attributes");
            String player = a.get("player").getAsString(), side = a.get("team").getAsString();
            // Only substitutions have a second player and a second icon.
            boolean subst = a.get("type").getAsString().equals("subst");
            String second = subst ? a.get("assist").getAsString() : "";
            // Example: an away substitution with player X, assist Y, minute 60 and result "[1-0]"
            // gives "X|Y|60|0-1|||Aa"; a home event of player P at that minute without
            // substitution gives "||60|0-1|P||H".
            expected.add((side.equals("away") ? player + "|" + second : "|") + "|" + a.get("minute").getAsString() + "|"
                    + swapped(a.get("result").getAsString().replaceAll("[\\[\\]]", "")) + "|" + (side.equals("home") ? player + "|" + second : "|")
                    + "|" + (side.equals("away") ? "A" : "H") + (subst ? (side.equals("away") ? "a" : "h") : ""));
        }
        return expected;
    }

    /** The mark where the row shows an icon there, else "". */
    private static String icon(View row, int id, String mark) {
        List<View> found = views(row, id);
        // No mark when the image view is hidden or has no drawable.
        return found.isEmpty() || ((android.widget.ImageView) found.get(0)).getDrawable() == null ? "" : mark;
    }

    /** A shown text, or "" where the view is hidden. */
    private static String text(View row, int id) {
        List<View> found = views(row, id);
        // Trimmed at both ends only, so a time such as "67 '" keeps its inner space.
        return found.isEmpty() ? "" : ((TextView) found.get(0)).getText().toString().trim();
    }

    private static LiveScoreMatchData stored(String home) {
        // First stored match with that home team name.
        return ObjectBox.get().boxFor(LiveScoreMatchData.class).query().equal(LiveScoreMatchData_.en_thome_name, home).build().findFirst();
    }

    // ---------------------------------------------------------------- what the stand-in says

    private static JsonObject ask(String script) {
        try {
            // setDoOutput makes HttpURLConnection send a POST, with "{}" as the body.
            HttpURLConnection connection = (HttpURLConnection) new URL(StandIn.server().baseUrl() + "englishgetpredict/" + script + ".php").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The "\\A" delimiter makes next() return the whole body at once.
                return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            // Turns an I/O failure into an unchecked exception so the test fails at the call.
            throw new IllegalStateException(e);
        }
    }

    /** The time text a match row shows: the kick-off in the device's zone, FT, or the minute. */
    private static String shown(String min) {
        // Kick-off form, e.g. dd/MM/yyyy 18:30, read as Asia/Tehran time and shown as HH:mm in the
        // device's zone.
        if (min.contains("/"))
            return LocalDateTime.parse(min, TEHRAN_TIME).atZone(ZoneId.of("Asia/Tehran")).withZoneSameInstant(ZoneId.systemDefault()).toLocalTime().toString();
        // "FT" stays as it is; any other value is a minute, so "67" becomes "67 '".
        return min.equals("FT") ? "FT" : min + " '";
    }

    /** The stand-in's scores read home - away; the rows show away - home. */
    private static String swapped(String score) {
        String[] goals = score.split("-");
        // For example "2-1" becomes "1-2"; a value without "-" comes back unchanged.
        return goals.length > 1 ? goals[1] + "-" + goals[0] : score;
    }
}
