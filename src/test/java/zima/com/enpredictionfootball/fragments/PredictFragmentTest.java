/*
 * Drives the Predict tab and the screens reached from it under Robolectric: each test starts
 * StartActivity through StandIn.startApp, acts on views as a user would, and checks the text shown
 * against replies from the server at StandIn.server(). The helpers support this. recycler lays a
 * list out at a fixed large size so many of its rows are bound, row finds a list row by a team
 * name, and tapTab taps a league tab. standInMatch fetches the server's own JSON for a day list,
 * so a test can compare what the screen shows with the data behind it. Several tests change
 * process-wide state (the default TimeZone, the apistub.now property, connectivity) and restore it
 * in finally blocks.
 */
package zima.com.enpredictionfootball.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.StandIn;
import zima.com.enpredictionfootball.activities.ContactUsActivity;
import zima.com.enpredictionfootball.activities.CustomizeActivity;
import zima.com.enpredictionfootball.activities.DetailActivity;
import zima.com.enpredictionfootball.activities.PrivacyPolicyActivity;
import zima.com.enpredictionfootball.activities.StartActivity;
import zima.com.enpredictionfootball.activities.WholeLeagueTableActivity;
import zima.com.enpredictionfootball.adapters.MainTableRecycleAdapter;
import zima.com.enpredictionfootball.adapters.MatchsTableRecycleAdapter;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.datamodels.MatchsData;

/** The Predict tab, run as a user would from the launcher against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PredictFragmentTest {

    /** The fragment's statics start as in a new process. */
    @Before
    public void newProcess() {
        // PredictFragment keeps these in statics, which outlive a test in the shared JVM, so
        // without this reset a later test would start on the day, league and league data an
        // earlier one left. 2 means today in the day numbering used here (1 yesterday, 2 today, 3
        // tomorrow).
        PredictFragment.day = 2;
        PredictFragment.league_en_of_league_selected = null;
        PredictFragment.selected_league_data = null;
    }

    /**
     * Measures exactly 1080 px wide by 20000 px tall and then lays out, so the list binds as many
     * rows as fit in 20000 px and findViewHolderForAdapterPosition and text scans can reach them;
     * it returns the same view it found.
     */
    private static RecyclerView recycler(android.app.Activity activity, int id) {
        RecyclerView recycler = activity.findViewById(id);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        return recycler;
    }

    /**
     * The tab must be scrolled into view and the main looper idled before its view holder exists;
     * otherwise findViewHolderForAdapterPosition returns null and the click throws. The click goes
     * to the tab's name text, not to the row.
     */
    private static void tapTab(StartActivity activity, int position) {
        RecyclerView tabs = activity.findViewById(R.id.main_recycler_view);
        tabs.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title_select_ligue_name).performClick();
        StandIn.settle();
    }

    @Test
    public void eachBottomBarItemShowsItsTab() {
        StartActivity activity = StandIn.startApp();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // items and fragments are parallel arrays: selecting items[i] must make the fragment whose
        // simple class name is fragments[i] visible.
        int[] items = {R.id.navigation_news, R.id.navigation_live, R.id.navigation_survey, R.id.navigation_predict};
        String[] fragments = {"NewsFragment", "LiveFragment", "ContainerSurveyFragment", "PredictFragment"};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            StandIn.settle();
            boolean shown = false;
            // The manager can hold several fragments at once, so only one that is visible and has
            // the expected simple name counts as shown.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                shown |= fragment.isVisible() && fragment.getClass().getSimpleName().equals(fragments[i]);
            assertTrue(fragments[i], shown);
        }
    }

    @Test
    public void leagueTabsComeInPriorityOrderAndATappedTabIsMarked() {
        StartActivity activity = StandIn.startApp();
        RecyclerView tabs = recycler(activity, R.id.main_recycler_view);
        // Order is checked by where each name first appears in the concatenated text of the
        // laid-out tabs.
        String shown = StandIn.texts(tabs);
        assertTrue(shown, shown.indexOf("Matches of the day") < shown.indexOf("Premier League"));
        assertTrue(shown, shown.indexOf("Premier League") < shown.indexOf("La Liga"));
        tapTab(activity, 2);
        tabs = recycler(activity, R.id.main_recycler_view);
        // The drawable's source resource, read through the Robolectric shadow, tells the marked
        // tab (lighter gray circle) from an unmarked one (white circle).
        android.widget.ImageView marked = tabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_select_ligue_icon);
        android.widget.ImageView other = tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select_ligue_icon);
        assertEquals(R.drawable.circle_lighter_gray_shape, shadowOf(marked.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.circle_white_shape, shadowOf(other.getDrawable()).getCreatedFromResId());
        // a league tab shows that league's fixtures, dated
        String list = StandIn.texts(recycler(activity, R.id.main_table_recycler_outer));
        assertTrue(list, list.contains("Barcelona") && list.contains("Real Madrid") && !list.contains("Arsenal"));
        // (?s) lets . cross the newlines between row texts, so this passes if any row holds a
        // dd/MM/yyyy date followed by " - ".
        assertTrue(list, list.matches("(?s).*\\d\\d/\\d\\d/\\d{4} - .*"));
        // On a league tab the yesterday/today/tomorrow selector is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.predict_frag_lin_days_select).getVisibility());
        // a league without fixtures (Primeira Liga) shows an empty list, not the last league's
        tapTab(activity, 8);
        RecyclerView.Adapter<?> empty = ((RecyclerView) activity.findViewById(R.id.main_table_recycler_outer)).getAdapter();
        // Either no adapter or an empty one passes; the point is that the previous league's rows
        // are gone.
        assertTrue(empty == null || empty.getItemCount() == 0);
        // paused there and resumed, the tab reloads on the first tab, marked, with that tab's list
        Fragment predict = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Capping the fragment's lifecycle at STARTED pauses it, and raising the cap to RESUMED
        // resumes it; commitNow makes both steps happen before the next line.
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(predict, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(predict, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
        StandIn.settle();
        tabs = recycler(activity, R.id.main_recycler_view);
        marked = tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select_ligue_icon);
        assertEquals(R.drawable.circle_lighter_gray_shape, shadowOf(marked.getDrawable()).getCreatedFromResId());
        list = StandIn.texts(recycler(activity, R.id.main_table_recycler_outer));
        // After the resume the list again covers several leagues, as the first tab's list does.
        assertTrue(list, list.contains("Arsenal") && list.contains("Barcelona"));
    }

    /** The row (a RecyclerView's child) of the list whose home team is given. */
    private static View row(View list, String home) {
        // Searches by the home team's name view.
        return row(list, R.id.maintb_home_teamname, home);
    }

    /**
     * Depth-first search for a row, meaning a view whose parent is a RecyclerView and whose first
     * nameId view is a TextView reading exactly name. Because findViewById returns only the first
     * match, an outer row of a grouped list usually reads another team; the search then goes on
     * into its children and finds the inner row, whose parent is the nested RecyclerView. It
     * returns null when nothing matches.
     */
    private static View row(View list, int nameId, String name) {
        View named = list.findViewById(nameId);
        if (list.getParent() instanceof RecyclerView && named instanceof TextView && name.contentEquals(((TextView) named).getText()))
            return list;
        if (list instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View found = row(((ViewGroup) list).getChildAt(i), nameId, name);
                if (found != null) return found;
            }
        return null;
    }

    /** The stand-in's own reply for a day list (1 yesterday, 2 today, 3 tomorrow). */
    private static JsonObject standInMatch(int day, String home) throws Exception {
        // The request goes to the same script the app calls for list contents, with the fields
        // that leagueContent reads (league_name_en and league_day_selected), as a form body.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                StandIn.server().baseUrl() + "englishgetpredict/contentOfSelectedLeague.php").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("league_name_en=daily&league_day_selected=" + day).getBytes());
        // Returns the first match in array_data_table with that home team; if there is none, the
        // AssertionError carries the team name.
        JsonObject reply = new JsonParser().parse(new java.io.InputStreamReader(connection.getInputStream())).getAsJsonObject();
        for (JsonElement match : reply.getAsJsonArray("array_data_table"))
            if (match.getAsJsonObject().get("home_name").getAsString().equals(home)) return match.getAsJsonObject();
        throw new AssertionError(home);
    }

    @Test
    public void dayListsGroupByLeagueWithLocalKickoffsLiveMinutesAndPages() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is saved and then set to New York, and it is restored in the finally
        // block, so the app must convert the server's Tehran kick-off times to a different local
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            StartActivity activity = StandIn.startApp();
            RecyclerView list = activity.findViewById(R.id.main_table_recycler_outer);
            String shown = StandIn.texts(recycler(activity, R.id.main_table_recycler_outer));
            assertTrue(shown, shown.indexOf("Premier League") < shown.indexOf("La Liga"));
            JsonObject later = standInMatch(2, "Chelsea");
            // date and match_time are Tehran wall-clock time. They are converted to New York and
            // the row must show the result: for example, 20:30 in Tehran (UTC+3:30) is 13:00 in
            // New York while daylight time (UTC-4) is in force.
            String local = LocalDateTime.parse(later.get("date").getAsString() + " " + later.get("match_time").getAsString(),
                    DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")).atZone(ZoneId.of("Asia/Tehran"))
                    .withZoneSameInstant(ZoneId.of("America/New_York")).format(DateTimeFormatter.ofPattern("HH:mm"));
            View chelsea = row(list, "Chelsea");
            assertEquals(local, ((TextView) chelsea.findViewById(R.id.match_time)).getText().toString());
            String chances = StandIn.texts(chelsea);
            // Each of the three chances must appear with a % sign after it.
            for (String key : new String[]{"home_win_percent", "draw_percent", "away_win_percent"})
                assertTrue(chances, chances.contains(later.get(key).getAsString() + "%"));
            assertTrue(chances, chances.contains(later.get("predict_result").getAsString()));
            // At least one prediction with a winner has to be present and agree with its chances,
            // so the check cannot pass vacuously.
            assertTrue(winnersAgreeWithChances(list) > 0);
            assertNotNull(list.findViewById(R.id.calendar_frag_frame_native_ad));
            // the live match's minute and score, then the refresh 50 s later moves them on
            String live = ((TextView) row(list, "Arsenal").findViewById(R.id.match_time)).getText().toString();
            // The live cell reads either a minute with an apostrophe or HT, then whitespace, then
            // a score such as "1 - 0".
            assertTrue(live, live.matches("(\\d+ '|HT)\\s+\\d+ - \\d+"));
            // ApiServer.now() reads apistub.now, so the server's clock jumps 16 minutes ahead
            // while idleFor lets the app's 50 s refresh run. Sixteen minutes is enough for the
            // shown minute to change even from half time, since the server shows HT only while 45
            // to 59 minutes have elapsed; from elapsed 50, for instance, it becomes 66, shown as
            // 52.
            System.setProperty("apistub.now", String.valueOf(java.time.Instant.now().toEpochMilli() + 16 * 60000));
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
                StandIn.settle();
            } finally {
                // Cleared in finally so later tests see the real clock again.
                System.clearProperty("apistub.now");
            }
            // Laid out again so the rows rebound after the refresh are the ones read.
            String moved = ((TextView) row(recycler(activity, R.id.main_table_recycler_outer), "Arsenal").findViewById(R.id.match_time)).getText().toString();
            assertFalse(moved, moved.equals(live));
            // yesterday: finished with the score; tomorrow: seven leagues, the seventh comes on scrolling
            activity.findViewById(R.id.predict_frag_yesterday_select).performClick();
            StandIn.settle();
            shown = StandIn.texts(recycler(activity, R.id.main_table_recycler_outer));
            // Yesterday's list must hold a line with FT, optionally followed by a colon, then a
            // line "2 - 2", and must not contain Tottenham.
            assertTrue(shown, shown.matches("(?s).*\\nFT\\s+:?\\s*2 - 2\\n.*") && !shown.contains("Tottenham"));
            activity.findViewById(R.id.predict_frag_tomorrow_select).performClick();
            StandIn.settle();
            // Ten scrolls of 2000 px with settling in between walk through the list, so rows that
            // load only on scrolling get their chance to appear.
            for (int i = 0; i < 10; i++) {
                list.scrollBy(0, 2000);
                StandIn.settle();
            }
            shown = StandIn.texts(list);
            assertTrue(shown, shown.contains("Eredivisie") && shown.contains("Twente"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Checks that each shown prediction with a winner, read as its row reads (away goals left), names
     * the side with the bigger chance; returns how many it checked.
     */
    private static int winnersAgreeWithChances(View view) {
        int checked = 0;
        if (view.getId() == R.id.main_tb_tv_result) {
            // The result reads away goals on the left, so "2 - 1" means away 2, home 1.
            String[] goals = ((TextView) view).getText().toString().split(" - ");
            View row = view;
            // Walks up from the result view to the list row that holds it, where the chance views
            // are.
            while (!(row.getParent() instanceof RecyclerView))
                row = (View) row.getParent();
            // Draws and results that do not split into two parts are skipped, since they name no
            // winner.
            if (goals.length == 2 && !goals[0].equals(goals[1])) {
                // With "2 - 1" the left (away) side wins, so tv_chance_away must be bigger than
                // tv_chance_home; with "0 - 3", home must have the bigger chance.
                assertEquals(Integer.parseInt(goals[0]) > Integer.parseInt(goals[1]), percent(row, R.id.tv_chance_away) > percent(row, R.id.tv_chance_home));
                checked++;
            }
        } else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                checked += winnersAgreeWithChances(((ViewGroup) view).getChildAt(i));
        return checked;
    }

    private static int percent(View row, int id) {
        // Strips the % sign before parsing; any other text throws NumberFormatException.
        return Integer.parseInt(((TextView) row.findViewById(id)).getText().toString().replace("%", ""));
    }

    private static String standInDate(int days) {
        // Today's date in UTC shifted by days, written dd/MM/yyyy; standInDate(-21) is the date
        // three weeks back.
        return LocalDate.now(ZoneOffset.UTC).plusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    @Test
    public void aMatchOpensItsDetailAndBackReturnsToTheList() throws Exception {
        StartActivity activity = StandIn.startApp();
        // The tap goes to the row's clickable layout; the detail list is then found inside the
        // same activity.
        row(recycler(activity, R.id.main_table_recycler_outer), "Chelsea").findViewById(R.id.main_rec_item_lin_lay_click).performClick();
        StandIn.settle();
        String detail = StandIn.texts(recycler(activity, R.id.main_rec_detailactivity));
        assertTrue(detail, detail.contains("Standings of both teams") && detail.contains("Head to head") && detail.contains("Goals for"));
        // Chelsea beat Tottenham 2-0 three weeks ago: head to head
        assertTrue(detail, detail.contains("Head to head\n" + standInDate(-21) + "\nChelsea\n2 - 0\nTottenham\n"));
        activity.findViewById(R.id.detail_iv_back_ic).performClick();
        StandIn.settle();
        assertNotNull(activity.findViewById(R.id.main_table_recycler_outer));
        // After Back the list must be attached and actually shown, not merely present.
        assertTrue(activity.findViewById(R.id.main_table_recycler_outer).isShown());

        // DetailActivity started with its extras shows the same
        JsonObject match = standInMatch(2, "Chelsea");
        // These are the extra keys DetailActivity reads, spelled as the code uses them;
        // mainTableData carries the match's JSON as text.
        Intent intent = new Intent().putExtra("detail_link", match.get("link_detail").getAsString())
                .putExtra("lige_name", "premierleague").putExtra("mainTableData", match.toString());
        DetailActivity detailActivity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StandIn.settle();
        String same = StandIn.texts(recycler(detailActivity, R.id.main_rec_detailactivity));
        // Only the text from "Head to head" onward is compared between the two ways of opening the
        // detail.
        assertEquals(detail.substring(detail.indexOf("Head to head")), same.substring(same.indexOf("Head to head")));
    }

    /** A row the list reuses shows its own match only: no tap or blink of the last one, its own date. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aReusedRowShowsItsOwnMatchOnly() throws Exception {
        StartActivity activity = StandIn.startApp();
        RecyclerView parent = recycler(activity, R.id.main_table_recycler_outer);
        // Both matches have the same teams, so only id, link and time tell them apart. The JSON
        // passed to the adapter gives id "1" a live minute and score, which makes the row at
        // position 0 a live one.
        MainTableData live = new MainTableData(), finished = new MainTableData();
        for (MainTableData match : new MainTableData[]{live, finished}) {
            match.setHome_name("Chelsea");
            match.setAway_name("Tottenham");
        }
        live.setMatchId("1");
        live.setLink_detail("match/1");
        finished.setMatchId("2");
        finished.setTime("FT");
        java.util.List<String> taps = new java.util.ArrayList<>();
        MainTableRecycleAdapter table = new MainTableRecycleAdapter(java.util.Arrays.asList(live, finished), null, null, false,
                new org.json.JSONObject("{\"1\":{\"match_time\":\"67\",\"result\":\"1 - 0\"}}"), 0);
        table.setMainRecyclerListener(new MainTableRecycleAdapter.MainTableRecycleAdapterListener() {
            public void mainTableClick(String link, String key, MainTableData keys, int outer_ps) { taps.add(link); }
            public void mainTableLiveClick(MainTableData data) { }
        });
        // A raw adapter lets createViewHolder and bindViewHolder be called directly with a plain
        // ViewHolder, hence the suppressed warnings.
        RecyclerView.Adapter adapter = table;
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // A live row's minute is animated.
        assertNotNull(row.itemView.findViewById(R.id.match_time).getAnimation());
        // Binding the same holder to position 1 imitates the list reusing the row for the finished
        // match.
        adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.main_rec_item_lin_lay_click).performClick();
        // Tapping the finished match must not report the live match's link, so no tap is recorded
        // at all.
        assertEquals(new java.util.ArrayList<String>(), taps);
        assertEquals(null, row.itemView.findViewById(R.id.match_time).getAnimation());

        MatchsData old = new MatchsData(), undated = new MatchsData();
        // Binding the dated match and then the undated one into the same holder checks that the
        // old date does not stay on screen.
        old.setMatch_date("05/03/2015 20:00");
        adapter = new MatchsTableRecycleAdapter(java.util.Arrays.asList(old, undated));
        row = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(row, 0);
        assertTrue(StandIn.texts(row.itemView), StandIn.texts(row.itemView).contains("05/03/2015\n"));
        adapter.bindViewHolder(row, 1);
        assertFalse(StandIn.texts(row.itemView), StandIn.texts(row.itemView).contains("05/03/2015"));
    }

    @Test
    public void theStandingsButtonOpensTheWholeTableInPointsOrder() {
        StartActivity activity = StandIn.startApp();
        // Before any league tab is tapped, the button shows a no-standings message in the window
        // instead of starting an activity.
        activity.findViewById(R.id.go_whole_table).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.texts(activity.getWindow().getDecorView()).contains("There is no Standing data."));
        tapTab(activity, 1);
        activity.findViewById(R.id.go_whole_table).performClick();
        // Robolectric records the started intent without launching it, so the test builds
        // WholeLeagueTableActivity from that intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WholeLeagueTableActivity table = Robolectric.buildActivity(WholeLeagueTableActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("Premier League", ((TextView) table.findViewById(R.id.whole_textview_title_leaguen)).getText().toString());
        RecyclerView rows = recycler(table, R.id.whole_table_recycler);
        assertEquals(6, rows.getChildCount());
        // Points in place_emtiaz must never increase down the table.
        for (int i = 1; i < rows.getChildCount(); i++)
            assertTrue(points(rows, i - 1) >= points(rows, i));
    }

    private static int points(RecyclerView rows, int i) {
        return Integer.parseInt(((TextView) rows.getChildAt(i).findViewById(R.id.place_emtiaz)).getText().toString().trim());
    }

    @Test
    public void aLiveMinuteShowsTheMatchEventsUntilClosed() throws Exception {
        StartActivity activity = StandIn.startApp();
        // Tapping a live match's minute opens the events dialog.
        row(recycler(activity, R.id.main_table_recycler_outer), "Arsenal").findViewById(R.id.match_time).performClick();
        StandIn.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String events = StandIn.texts(dialog.getWindow().getDecorView());
        assertTrue(events, events.contains("R. Ellis") && events.contains("12") && events.contains("Newcastle"));
        dialog.findViewById(R.id.dialog_predict_live_event_close).performClick();
        assertFalse(dialog.isShowing());
        // Barcelona's events in a list one row high that keeps no rows aside: each row scrolled into
        // view is recycled from an earlier event and shows its own event.
        row(recycler(activity, R.id.main_table_recycler_outer), "Barcelona").findViewById(R.id.match_time).performClick();
        StandIn.settle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_predict_live_event_rec);
        // With no view cache and a 40 px height, only about one row is laid out at a time, so each
        // row scrolled into view comes back from the recycled pool.
        list.setItemViewCacheSize(0);
        list.getLayoutParams().height = 40;
        list.requestLayout();
        java.util.Set<String> shown = new java.util.LinkedHashSet<>();
        // Each pass idles the looper so the pending layout and any posted scroll run, then
        // collects the visible event rows. The loop continues while more can be scrolled and post
        // queues another 20 px scroll.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            shown.addAll(LiveFragmentTest.eventRows(list));
        } while (list.canScrollVertically(1) && list.post(() -> list.scrollBy(0, 20)));
        // The collected rows must equal the expected rows in order, with no duplicates.
        assertEquals(LiveFragmentTest.expectedEventRows(standInMatch(2, "Barcelona").get("contectofleagues_match_id").getAsString()), new java.util.ArrayList<>(shown));
    }

    @Test
    public void drawerItemsDoTheirPartAndAnUntickedLeagueLeavesTheTabs() {
        // The activity is built here rather than through startApp so the test holds its controller
        // and can stop and restart it below.
        StandIn.server();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StandIn.settle();
        StartActivity activity = controller.get();
        android.view.Menu menu = ((NavigationView) activity.findViewById(R.id.main_actvt_navview_main)).getMenu();
        menu.performIdentifierAction(R.id.rate_this_app, 0);
        // Rate this app starts a market: URI for the app's own package.
        assertEquals("market://details?id=zima.com.enpredictionfootball", shadowOf(activity).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.menu_contact_us, 0);
        assertEquals(ContactUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is noted first, so the next check proves the consent item shows a new
        // one.
        Dialog consent = ShadowDialog.getLatestDialog();
        menu.performIdentifierAction(R.id.eu_consent_app, 0);
        assertTrue(ShadowDialog.getLatestDialog() != consent && ShadowDialog.getLatestDialog().isShowing());
        menu.performIdentifierAction(R.id.menu_privacy, 0);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // an unticked league leaves the tabs, and with every league unticked none is left, until ticked again
        boolean ticked = true;
        // ticked starts true and flips on each pass, so the passes untick La Liga, tick it again,
        // untick every league, and tick them all again. Each checkbox click toggles its league,
        // and null means every row is clicked.
        for (String league : new String[]{"La Liga", "La Liga", null, null}) {
            ticked = !ticked;
            menu.performIdentifierAction(R.id.menu_customize, 0);
            ActivityController<CustomizeActivity> customize = Robolectric.buildActivity(CustomizeActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup();
            RecyclerView leagues = recycler(customize.get(), R.id.rec_cust_activity);
            for (int i = 0; i < leagues.getChildCount(); i++)
                if (league == null || row(leagues.getChildAt(i), R.id.tv_ligue_name_cust, league) != null)
                    leagues.getChildAt(i).findViewById(R.id.check_ligue_cust).performClick();
            // The main activity is stopped, the customize screen destroyed, and the main activity
            // restarted, so the new choices take effect through the restart and resume.
            controller.pause().stop();
            customize.pause().stop().destroy();
            controller.restart().start().resume();
            StandIn.settle();
            // With La Liga unticked its tab and Barcelona's fixture disappear; with every league
            // unticked, Premier League and Arsenal disappear too.
            assertEquals(ticked, StandIn.texts(recycler(activity, R.id.main_recycler_view)).contains(league == null ? "Premier League" : league));
            assertEquals(ticked, StandIn.texts(recycler(activity, R.id.main_table_recycler_outer)).contains(league == null ? "Arsenal" : "Barcelona"));
        }
    }

    @Test
    public void withoutNetworkTheCachedTabsStayAndTheDetailOffersToTryAgain() {
        // The first start runs online, so the second, offline start is expected to show league
        // tabs but no fixtures.
        StandIn.startApp();
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // A null active network info means no network is available.
        network.setActiveNetworkInfo(null);
        StartActivity activity = StandIn.startApp();
        String shown = StandIn.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Please check your network connection.") && shown.contains("Premier League"));
        assertFalse(shown, shown.contains("Arsenal"));
        // a detail opened offline offers "Try again", which loads it once the network is back
        MainTableData match = new com.google.gson.Gson().fromJson("{\"home_name\":\"Chelsea\",\"away_name\":\"Tottenham\"}", MainTableData.class);
        activity.onOpenDetailFragment("match/x", "premierleague", match, 0);
        StandIn.settle();
        // snackbar_text is the Material Snackbar's text view; here it must read "Try again", and
        // clicking it retries.
        View retry = activity.findViewById(R.id.snackbar_text);
        assertEquals("Try again", ((TextView) retry).getText().toString());
        // A connected Wi-Fi network is restored before the retry, so the detail can load.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.performClick();
        StandIn.settle();
        assertTrue(StandIn.texts(recycler(activity, R.id.main_rec_detailactivity)).contains("Head to head"));
    }
}
