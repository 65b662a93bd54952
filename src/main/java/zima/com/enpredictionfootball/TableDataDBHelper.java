/*
 * Stores and reads the app's football data in a local SQLite database: a league list, per-league
 * prediction tables, English team names, and daily live-score rows that carry the user's
 * predictions. The constructor gets a shared TableDataDB, asks it to create the database and then
 * opens it. After that, public methods fetch a readable or writable handle into the shared mydb
 * field, and the private insert and lookup helpers use whatever handle their caller left there.
 * Bulk loaders clear old rows, insert new ones row by row and close the handle at the end, while
 * many single updates and some reads leave it open. Live-score rows are keyed by the uk_date_games
 * string for reads and by match_id for updates, and the read methods rebuild per-league objects by
 * walking a sorted cursor.
 */
package zima.com.enpredictionfootball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.datamodels.TopListData;

public class TableDataDBHelper {
    /**
     * Handle for the current operation, reassigned at the start of most public methods.
     * insert_top_list_data, insert_main_table_data and theres_data_for_today read it without
     * fetching their own, so they must run after a caller has set it. insert_live_main_data
     * fetches a handle only when this field is null.
     */
    private SQLiteDatabase mydb;
    /**
     * Shared database owner obtained from TableDataDB.getInstance; close_db closes it together
     * with mydb.
     */
    private TableDataDB mDbHelper;

    /**
     * A failure to create the database is only printed, and construction goes on to the open step.
     * A SQLException from openDataBase propagates to the caller, so any instance that is returned
     * had openDataBase complete without throwing.
     */
    public TableDataDBHelper(Context context) throws SQLiteException {
        mDbHelper = TableDataDB.getInstance(context);
        try {
            mDbHelper.createDataBase();
        } catch (IOException e){
            e.printStackTrace();
        }
        try {
            mDbHelper.openDataBase();
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * Inserts one teams_en row per string, with only team_name set. Nothing is removed first, so
     * calling it twice adds the names again unless a table constraint rejects them;
     * delete_teams_names is the way to clear the list before a fresh load. The handle is left
     * open.
     */
    public void insert_teams_en(List<String> teams_en) {
        mydb = mDbHelper.getWritableDatabase();
        for (String team: teams_en){
            ContentValues values = new ContentValues();
            values.put("team_name", team);
            // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing. The
            // result is not checked, so a bad row is skipped and the loop moves on to the next
            // name.
            try {
                mydb.insert("teams_en", null, values);
            } catch (SQLiteException e) {
                Log.e("insert_teams_en", "insert_teams_en error insert" + e.toString());
            }
        }
    }

    /**
     * Returns every non-null team_name in whatever order SQLite yields, since no ORDER BY is
     * given. An empty table or a query error gives an empty list, never null. The cursor is closed
     * in finally, but the database handle stays open.
     */
    public List<String> get_team_en() {
        mydb = mDbHelper.getReadableDatabase();
        List<String> team_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mydb.query("teams_en", new String[]{
                    "team_name"}, null,
                    null, null, null, null);
            // Checking the count first means moveToFirst is only called when a row exists; the
            // loop then advances until isAfterLast.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (cursor.getString(0) != null)
                        team_list.add(cursor.getString(0));

                    cursor.moveToNext();
                }
                Log.e("get_team_en  if", "get_team_en if");
            } else {
                Log.e("get_team_en else", "get_team_en else");
            }
        } catch (SQLiteException e) {
            Log.e("get_team_en error", "get_team_en error" + e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return team_list;
    }


    /**
     * Removes every leagueslist row, because the where clause is null. update_top_list_datas calls
     * this before reinserting the list.
     */
    public void delete_all_mintop_list() {
        mydb = mDbHelper.getWritableDatabase();
        try {
            mydb.delete("leagueslist", null,
                    null);
        } catch (SQLiteException e) {
            Log.e("delete_all_mintop_list", "delete_all_mintop_list  error ");
        }
    }

    /**
     * Replaces the whole league list: it deletes all rows, inserts each item in list order, then
     * closes the handle in finally. A null list throws at size() after the delete has already run,
     * leaving the table empty.
     */
    public void update_top_list_datas(List<TopListData> top_list) {
        mydb = mDbHelper.getWritableDatabase();
        // delete_all_mintop_list fetches the writable handle into mydb again, and
        // insert_top_list_data then uses that field for every row.
        delete_all_mintop_list();
        try {
            for (int i = 0; i < top_list.size(); i++) {
                insert_top_list_data(top_list.get(i));
            }
        } finally {
            // Because the close sits in finally, it also runs when an insert throws something
            // other than SQLiteException. Later callers then need a new handle from mDbHelper.
            close_db();
        }
    }

    /**
     * Maps one TopListData onto nine leagueslist columns. league_id is not written here, so its
     * value comes from the table definition. Needs mydb to already be a writable handle.
     */
    private void insert_top_list_data(TopListData topListData) {
        ContentValues values = new ContentValues();
        values.put("leaguename_fa", topListData.getLeaguename_fa());
        values.put("leaguename_en", topListData.getLeaguename_en());
        values.put("league_link", topListData.getLeague_link());
        values.put("league_date", topListData.getLeague_date());
        values.put("league_logo", topListData.getLeague_logo());
        // Getter and column names differ from here down: getLeague_table_type goes to table_type
        // and the country getters go to league_country_en and league_country_fa.
        // fetch_top_list_datas reads them back under these same column names.
        values.put("table_type", topListData.getLeague_table_type());
        values.put("league_priority", topListData.getLeague_priority());
        values.put("league_country_en", topListData.getLeague_country_name_en());
        values.put("league_country_fa", topListData.getLeague_country_name_fa());

        try {
            mydb.insert("leagueslist", null, values);
        } catch (SQLiteException e) {
            Log.e("insert_top_list_data", "insert_top_list_data error insert" + e.toString());
        }
    }

    public void update_date_top_list(String league_name, String new_date) {
        mydb = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("league_date", new_date);
        try {
            // Matches leaguename_en exactly and sets league_date on every row that matches. If no
            // row matches, nothing changes and nothing is reported. The handle stays open.
            mydb.update("leagueslist", values, "leaguename_en = ?", new String[]{league_name});
            Log.d("dbhelperrrrrr", "---------league_name:  " + league_name);
            Log.d("dbhelperrrrrr", "---------new_date:  " + new_date);
        } catch (SQLiteException e) {
            Log.e("update_date_top_list", "update_date_top_list error insert" + e.toString());
        }
    }

    /**
     * Deletes every livescore_datas row whose uk_date_games is not the_2days_ago, and also any row
     * dated toDay. So the only rows that survive are those keyed by the_2days_ago, and if that
     * equals toDay the table is emptied. insert_all_live_main_datas passes its yesterday argument
     * in this position, so yesterday's rows survive a reload of today.
     */
    public void delete_all_live_datas_but_towdaysago_yesterday(String toDay, String the_2days_ago) {
        mydb = mDbHelper.getWritableDatabase();
        SimpleDateFormat dateFormat_ = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -1);
        dateFormat_.format(cal.getTime());
        SimpleDateFormat tosday_dateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
        String date_todaye = tosday_dateFormat.format(new Date());
        try {
            // The two conditions are joined by OR, so a row is deleted if either one holds. The
            // second condition only adds rows when toDay differs from the_2days_ago.
            mydb.delete("livescore_datas", " uk_date_games != ? OR uk_date_games = ? ",
                    new String[]{the_2days_ago, toDay});
        } catch (SQLiteException e) {
            Log.e("delete_today_live_datas", "delete_today_live_datas  error ");
        }
    }

    /**
     * Deletes rows whose match_date equals the device's current date, formatted as
     * day/month/four-digit year. It filters on match_date, the value copied from each match, not
     * on the uk_date_games key used by the reads. A row is removed only if its stored match_date
     * is written in this exact format.
     */
    public void delete_today_live_datas() {
        mydb = mDbHelper.getWritableDatabase();
        // A fixed en-US locale keeps the digits Western, so the formatted string matches stored
        // dates whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
        String date = dateFormat.format(new Date());
        try {
            // Zero matching rows is not an error; delete simply affects nothing and the method
            // returns quietly.
            mydb.delete("livescore_datas", " match_date = ? ",
                    new String[]{date});
        } catch (SQLiteException e) {
            Log.e("delete_today_live_datas", "delete_today_live_datas  error ");
        }
    }

    /**
     * Removes every prediction-table row for one league, matched exactly on lige_name.
     * insert_main_table_data skips rows that hit a constraint rather than overwriting them, so
     * clearing first is the only way here to replace a league's rows.
     */
    public void delete_all_main_table_league(String league_en) {
        mydb = mDbHelper.getWritableDatabase();
        try {
            mydb.delete("maintabledata", "lige_name=? ",
                    new String[]{league_en});
        } catch (SQLiteException e) {
            Log.e("delete_all_main_tb_leag", "delete_all_main_table_league  error ");
        }
    }

    /**
     * Empties teams_en completely; insert_teams_en only appends, so this is how the stored names
     * are replaced.
     */
    public void delete_teams_names() {
        mydb = mDbHelper.getWritableDatabase();
        try {
            mydb.delete("teams_en", null, null);
        } catch (SQLiteException e) {
            Log.e("delete_teams_names", "delete_teams_names error insert" + e.toString());
        }
    }

    /**
     * Returns true when at least one livescore_datas row has uk_date_games equal to date. It uses
     * mydb as the caller left it and fetches no handle itself. A query error is logged and
     * reported as false. Only the row count matters, so the three selected columns are never read.
     */
    private boolean theres_data_for_today(String date) {
        Cursor cursor = null;
        try {
            cursor = mydb.query("livescore_datas",
                    new String[]{"match_id",
                            "league_name",
                            "match_date"}, "uk_date_games = ?"
                    , new String[]{date}, null, null, null);
            // Returning from inside try still runs the finally block, so the cursor is closed on
            // this path as well.
            if (cursor.getCount() > 0)
                return true;

        } catch (SQLiteException e) {
            Log.e("size_of_live_main error", "size_of_live_main_tb error" + e.toString());

        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return false;
    }

    /**
     * Reloads a day's live scores while keeping the user's predictions. With a non-empty list, it
     * first reads today's predicted matches if rows for todaye exist, then prunes the table to
     * yesterday's rows. It then inserts the new matches under todaye and writes each saved
     * prediction back by match_id. An empty or null list skips pruning and inserts nothing. The
     * handle is closed at the end.
     */
    public void insert_all_live_main_datas(List<LiveScoreLeagueData> live_score_main_data_list, String todaye, String yesterday) {
        mydb = mDbHelper.getWritableDatabase();
        ArrayList<LiveScoreMatchData> predicted_match = new ArrayList<>();
        SimpleDateFormat tosday_dateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
        String date_todaye = tosday_dateFormat.format(new Date());
        if (live_score_main_data_list != null && live_score_main_data_list.size() > 0) {
            // The predictions must be read before the delete, because the delete removes todaye's
            // rows and their has_predict flags. Example: two of today's matches are predicted and
            // the reload brings 40 matches. Both predictions are captured, all 40 rows are
            // inserted with has_predict 0, and the two updates set those rows back to 1. Rows in
            // leagues with league_periority 0 are not captured, so their predictions are not
            // carried over.
            if (theres_data_for_today(todaye))
                predicted_match = take_all_today_predicted_matchs(todaye);
            delete_all_live_datas_but_towdaysago_yesterday(todaye, yesterday);
        }
        if (live_score_main_data_list != null)
            for (int i = 0; i < live_score_main_data_list.size(); i++) {
                insert_live_main_data(live_score_main_data_list.get(i), todaye);
            }
        // restore the predictions that existed before the reload
        for (int i = 0; i < predicted_match.size(); i++) {
            LiveScoreMatchData matchData = predicted_match.get(i);
            // The restore passes 0 for is_counted, so every restored prediction is marked not yet
            // counted. The update matches on match_id alone and also sets uk_date_games to todaye.
            update_predict_live_matchs(todaye, matchData.getMatch_id(), matchData.getUser_predict_code() , matchData.getUser_predict_score(), 0);
        }

        close_db();

    }

    /**
     * Writes one livescore_datas row per match in one league. Every row gets the league's name,
     * image, logo and priority, and is keyed by the date argument in uk_date_games. The handle is
     * not closed here.
     */
    public void insert_live_main_data(LiveScoreLeagueData data, String date) {
        if (mydb == null) {
            mydb = mDbHelper.getWritableDatabase();
        }
        // One ContentValues object is reused for all matches. Every key is put again on each pass,
        // so no value from one match carries over into the next row.
        ContentValues values = new ContentValues();
        String league_name = data.getLeague_name();
        String league_img = data.getLeague_img();
        String league_logo = data.getLeague_logo();
        int league_periority = data.getLeague_periority();
        List<LiveScoreMatchData> match_lists = data.getMatchs_list();


        // A null match list throws here; an empty one inserts nothing.
        for (LiveScoreMatchData match_data : match_lists) {
            values.put("time_of_match", match_data.getTime_of_match());
            Log.d("live_date", "insert_live_main_data dbhelper time_of_match:" + match_data.getTime_of_match());
            String score = match_data.getScore_bord();
            // the two sides of the score are stored swapped
            if (score.contains("-")) {
                // Example: "2-1" splits into "2" and "1" and is stored as "1 - 2". Spaces around
                // the dash are kept, so "2 - 1" becomes " 1 - 2 ". A board with nothing after the
                // dash splits into one part and is stored unchanged.
                String sp[] = match_data.getScore_bord().split("-");
                if (sp.length > 1)
                    score = sp[1] + " - " + sp[0];
            }
            values.put("score_bord", score);
            values.put("thome_name", match_data.getEn_thome_name());
            values.put("taway_name", match_data.getEn_taway_name());
            values.put("match_id", match_data.getMatch_id());
            values.put("match_date", match_data.getMatch_date());
            Log.d("live_date", "insert_live_main_data dbhelper match_date:" + match_data.getMatch_date());
            values.put("league_name", league_name);
            values.put("league_img", league_img);
            values.put("league_logo", league_logo);
            values.put("league_periority", league_periority);

            // new rows start without a prediction
            values.put("user_predict_code", -2);
            values.put("user_predict_result", "");
            // has_predict 0 together with code -2 is the same no-prediction state that
            // set_all_match_to_not_predicted writes.
            values.put("has_predict", 0);
            values.put("is_counted", 0);
            // uk_date_games is the key every date-filtered read here uses, while match_date holds
            // whatever the source supplied for the match.
            values.put("uk_date_games", date);
            try {
                mydb.insert("livescore_datas", null, values);
                Log.d("insert_live_main_data", "insert_live_main_data ");
            } catch (SQLiteException e) {
                Log.e("insert_live_main_data", "insert_live_main_data error insert" + e.toString());
            }
        }

    }

    /**
     * Returns the rows for date grouped into one LiveScoreLeagueData per run of equal league_name,
     * in priority-descending then name order. Rows missing a home name, away name or match id are
     * skipped. Each match carries time, score, id and has_predict; the team names are checked but
     * not copied. No rows or a query error gives an empty list. The handle stays open.
     */
    public ArrayList<LiveScoreLeagueData> take_all_live_main(String date) {
        mydb = mDbHelper.getReadableDatabase();
        ArrayList<LiveScoreLeagueData> notFiltered_live_score_main_data_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mydb.query("livescore_datas",
                    new String[]{"time_of_match",
                            "thome_name",
                            "score_bord",
                            "taway_name",
                            "match_id",
                            "league_name",
                            "league_img",
                            "league_periority",
                            "league_logo",
                            "has_predict",
                    }, "uk_date_games = ? ", new String[]{date}, null, null, "league_periority DESC , league_name ASC");
            // The query sorts by league_periority and then league_name so that rows of one league
            // come out adjacent, which the grouping loop below needs.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String current_league = "";
                String current_league_img = "";
                String current_league_logo = "";
                String previous_league = "";
                int current_league_periority = 0;
                List<LiveScoreMatchData> top_list_data_list = new ArrayList<>();
                LiveScoreLeagueData leagueData = new LiveScoreLeagueData();
                while (!cursor.isAfterLast()) {
                    if (cursor.getString(1) != null && cursor.getString(3) != null && cursor.getString(4) != null
                        )  {
                        LiveScoreMatchData matchData = new LiveScoreMatchData();
                        matchData.setTime_of_match(cursor.getString(0));
                        matchData.setScore_bord(cursor.getString(2));
                        matchData.setMatch_id(cursor.getString(4));
                        matchData.setHas_predict(cursor.getInt(9));
                        current_league = cursor.getString(5);
                        // Trace for rows A1, A2, B1. A1 starts a group because previous_league is
                        // empty, and A2 joins it. B1 has a different name, so the A group is
                        // emitted with A's image, priority and logo, and a fresh group starts with
                        // B1. B1 is the last row, so its group is emitted as well.
                        if (current_league.equals(previous_league)) {
                            top_list_data_list.add(matchData);
                        } else {
                            // The flush needs both a stored image and a previous league name. On
                            // the first kept row both are still empty, so that row only starts a
                            // group.
                            if (!current_league_img.equals("") && !previous_league.equals("")) {
                                leagueData.setMatchs_list(top_list_data_list);
                                leagueData.setLeague_img(current_league_img);
                                leagueData.setLeague_name(previous_league);
                                leagueData.setLeague_periority(current_league_periority);
                                leagueData.setLeague_logo(current_league_logo);
                                notFiltered_live_score_main_data_list.add(leagueData);
                                leagueData = new LiveScoreLeagueData();
                                top_list_data_list = new ArrayList<>();
                            }
                            top_list_data_list.add(matchData);
                            previous_league = current_league;
                            // League metadata comes from the first row of each group; later rows
                            // of the same league contribute only their match data.
                            current_league_img = cursor.getString(6);
                            current_league_periority = cursor.getInt(7);
                            current_league_logo = cursor.getString(8);
                        }
                        // The last group has no following name change to flush it, so it is
                        // emitted when the cursor reaches its last row.
                        if (cursor.isLast()) {
                            leagueData.setMatchs_list(top_list_data_list);
                            leagueData.setLeague_img(current_league_img);
                            leagueData.setLeague_name(current_league);
                            leagueData.setLeague_periority(current_league_periority);
                            leagueData.setLeague_logo(current_league_logo);
                            notFiltered_live_score_main_data_list.add(leagueData);
                        }
                    }
                    cursor.moveToNext();
                }
                Log.d("take_all_live_main  if", "take_all_live_main if");

            } else {
                Log.d("take_all_live_main else", "take_all_live_main else");
            }
        } catch (SQLiteException e) {
            Log.e("take_all_live_ma  error", "take_all_live_main error" + e.toString());

        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return notFiltered_live_score_main_data_list;
    }

    /**
     * Builds the same per-league grouping as take_all_live_main, from rows whose uk_date_games
     * equals date and with the same null checks. The handle stays open.
     */
    public ArrayList<LiveScoreLeagueData> take_selected_league_live_main(String date, String selected_league) {
        mydb = mDbHelper.getReadableDatabase();
        ArrayList<LiveScoreLeagueData> notFiltered_live_score_main_data_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mydb.query("livescore_datas",
                    new String[]{"time_of_match",
                            "thome_name",
                            "score_bord",
                            "taway_name",
                            "match_id",
                            "league_name",
                            "league_img",
                            "league_periority",
                            "league_logo",
                            "has_predict",
                    }, "uk_date_games = ? ", new String[]{date}, null, null, "league_periority DESC , league_name ASC");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String current_league = "";
                String current_league_img = "";
                String current_league_logo = "";
                String previous_league = "";
                int current_league_periority = 0;
                List<LiveScoreMatchData> top_list_data_list = new ArrayList<>();
                LiveScoreLeagueData leagueData = new LiveScoreLeagueData();
                while (!cursor.isAfterLast()) {
                    if (cursor.getString(1) != null && cursor.getString(3) != null && cursor.getString(4) != null) {
                        LiveScoreMatchData matchData = new LiveScoreMatchData();
                        matchData.setTime_of_match(cursor.getString(0));
                        matchData.setScore_bord(cursor.getString(2));
                        matchData.setMatch_id(cursor.getString(4));
                        matchData.setHas_predict(cursor.getInt(9));
                        current_league = cursor.getString(5);
                        if (current_league.equals(previous_league)) {
                            top_list_data_list.add(matchData);
                        } else {
                            if (!current_league_img.equals("") && !previous_league.equals("")) {
                                leagueData.setMatchs_list(top_list_data_list);
                                leagueData.setLeague_img(current_league_img);
                                leagueData.setLeague_name(previous_league);
                                leagueData.setLeague_logo(current_league_logo);
                                leagueData.setLeague_periority(current_league_periority);
                                notFiltered_live_score_main_data_list.add(leagueData);
                                leagueData = new LiveScoreLeagueData();
                                top_list_data_list = new ArrayList<>();
                            }
                            top_list_data_list.add(matchData);
                            previous_league = current_league;
                            current_league_img = cursor.getString(6);
                            current_league_periority = cursor.getInt(7);
                            current_league_logo = cursor.getString(8);
                        }
                        if (cursor.isLast()) {
                            leagueData.setMatchs_list(top_list_data_list);
                            leagueData.setLeague_img(current_league_img);
                            leagueData.setLeague_name(current_league);
                            leagueData.setLeague_logo(current_league_logo);
                            leagueData.setLeague_periority(current_league_periority);
                            notFiltered_live_score_main_data_list.add(leagueData);
                        }
                    }
                    cursor.moveToNext();
                }
                Log.d("take_all_live_main  if", "take_all_live_main if");

            } else {
                Log.d("take_all_live_main else", "take_all_live_main else");
            }
        } catch (SQLiteException e) {
            Log.e("take_all_live_ma  error", "take_all_live_main error" + e.toString());

        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return notFiltered_live_score_main_data_list;
    }

    /**
     * Returns, per league, the matches for date that have not started: rows in leagues whose
     * league_periority is not 0 and whose time_of_match contains a colon. Groups carry image, logo
     * and name but no priority, and each match has match_date set to the date argument. Unlike the
     * other live-score reads, this one closes the handle in finally.
     */
    public ArrayList<LiveScoreLeagueData> take_all_unstarted_match_of_date(String date) {
        mydb = mDbHelper.getReadableDatabase();
        ArrayList<LiveScoreLeagueData> notFiltered_live_score_main_data_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mydb.query("livescore_datas",
                    new String[]{"time_of_match",
                            "thome_name",
                            "score_bord",
                            "taway_name",
                            "match_id",
                            "league_name",
                            "league_img",
                            "league_logo",
                            "has_predict",
                    }, "uk_date_games = ?  AND league_periority !=? ", new String[]{date,""+0}, null, null, "league_periority DESC");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String current_league = "";
                String current_league_img = "";
                String previous_league = "";
                String current_league_logo = "";
                List<LiveScoreMatchData> top_list_data_list = new ArrayList<>();
                LiveScoreLeagueData leagueData = new LiveScoreLeagueData();
                while (!cursor.isAfterLast()) {
                    // The braceless outer if controls only the inner colon check. The isLast block
                    // further down sits outside both filters, so it runs on the last row even when
                    // that row is filtered out.
                    if (cursor.getString(1) != null && cursor.getString(3) != null && cursor.getString(4) != null
                            )
                            // only matches with a start time (not yet started)
                            if(cursor.getString(0).contains(":") ) {
                                // A time such as "18:30" passes, while "FT", which
                                // update_score_of_a_match writes, does not.
                                LiveScoreMatchData matchData = new LiveScoreMatchData();
                                matchData.setTime_of_match(cursor.getString(0));
                                matchData.setScore_bord(cursor.getString(2));
                                matchData.setMatch_id(cursor.getString(4));
                                matchData.setHas_predict(cursor.getInt(8));
                                matchData.setMatch_date(date);
                                current_league = cursor.getString(5);
                                if (current_league.equals(previous_league)) {
                                    top_list_data_list.add(matchData);
                                } else {
                                    if (!current_league_img.equals("") && !previous_league.equals("")) {
                                        if(top_list_data_list.size() >0 ){
                                            leagueData.setMatchs_list(top_list_data_list);
                                            leagueData.setLeague_img(current_league_img);
                                            leagueData.setLeague_logo(current_league_logo);
                                            leagueData.setLeague_name(previous_league);
                                            notFiltered_live_score_main_data_list.add(leagueData);
                                        }
                                        leagueData = new LiveScoreLeagueData();
                                        top_list_data_list = new ArrayList<>();
                                    }
                                    top_list_data_list.add(matchData);
                                    previous_league = current_league;
                                    current_league_img = cursor.getString(6);
                                    current_league_logo = cursor.getString(7);
                                }
                            }
                        if (cursor.isLast()) {
                            // At the final emit, the list is empty only when no row passed the
                            // filters. This check then keeps an empty league out of the result.
                            if(top_list_data_list.size() >0 ) {
                                leagueData.setMatchs_list(top_list_data_list);
                                leagueData.setLeague_img(current_league_img);
                                leagueData.setLeague_logo(current_league_logo);
                                leagueData.setLeague_name(current_league);
                                notFiltered_live_score_main_data_list.add(leagueData);
                            }
                        }

                    cursor.moveToNext();
                }
                Log.d("take_all_unstarted_ if", "take_all_unstarted_match_of_date if");

            } else {
                Log.d("take_all_unstarted else", "take_all_unstarted_match_of_date else");
            }
        } catch (SQLiteException e) {
            Log.e("take_all_unstarted erro", "take_all_unstarted_match_of_date error" + e.toString());

        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            close_db();
        }
        return notFiltered_live_score_main_data_list;
    }

    /**
     * Returns every predicted row (has_predict = 1) across all dates, sorted by match_date
     * descending as stored strings, then uncounted before counted. Rows missing match id, match
     * date or prediction code are skipped. Team names and is_counted are selected but not copied
     * into the result. The handle stays open.
     */
    public ArrayList<LiveScoreMatchData> take_all_predicts() {
        mydb = mDbHelper.getReadableDatabase();
        ArrayList<LiveScoreMatchData> all_predicts = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mydb.query("livescore_datas",
                    new String[]{
                            "match_id",
                            "match_date",
                            "score_bord",
                            "user_predict_code",
                            "thome_name",
                            "taway_name",
                            "time_of_match",
                            "is_counted",
                            "user_predict_score"
                    }, " has_predict=? ", new String[]{(""+1)}, null, null, "match_date DESC  , is_counted ASC");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // getString on an integer column returns its text form, so this null check
                    // also covers user_predict_code before it is read with getInt.
                    if (cursor.getString(0) != null && cursor.getString(1) != null && cursor.getString(3) != null) {
                        LiveScoreMatchData matchData = new LiveScoreMatchData();
                        matchData.setMatch_id(cursor.getString(0));
                        matchData.setMatch_date(cursor.getString(1));
                        matchData.setScore_bord(cursor.getString(2));
                        matchData.setUser_predict_code(cursor.getInt(3));
                        matchData.setTime_of_match(cursor.getString(6));
                        matchData.setUser_predict_score(cursor.getString(8));
                        all_predicts.add(matchData);
                    }

                    cursor.moveToNext();
                }
                Log.d("take_all_predicts  if", "take_all_predicts if");

            } else
                Log.d("take_all_predicts else", "take_all_predicts else");

        } catch (SQLiteException e) {
            Log.e("take_all_predicts error", "take_all_predicts error" + e.toString());

        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return all_predicts;
    }

    /**
     * Returns the predicted rows keyed to date, excluding leagues with league_periority 0, ordered
     * by priority descending. insert_all_live_main_datas uses it to save predictions before a
     * reload. The handle stays open.
     */
    public ArrayList<LiveScoreMatchData> take_all_today_predicted_matchs(String date) {
        mydb = mDbHelper.getReadableDatabase();
        ArrayList<LiveScoreMatchData> all_predicts = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mydb.query("livescore_datas",
                    new String[]{
                            "match_id",
                            "match_date",
                            "score_bord",
                            "user_predict_code",
                            "thome_name",
                            "taway_name",
                            "time_of_match",
                            "is_counted",
                            "user_predict_score",
                            "has_predict"
                    }, " uk_date_games=? AND has_predict=? AND league_periority !=? ", new String[]{date,(""+1),(""+0)}, null, null, "league_periority DESC ");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (cursor.getString(0) != null && cursor.getString(1) != null && cursor.getString(3) != null
                    ) {
                        LiveScoreMatchData matchData = new LiveScoreMatchData();
                        matchData.setMatch_id(cursor.getString(0));
                        matchData.setMatch_date(cursor.getString(1));
                        matchData.setScore_bord(cursor.getString(2));
                        matchData.setUser_predict_code(cursor.getInt(3));
                        matchData.setTime_of_match(cursor.getString(6));
                        matchData.setUser_predict_score(cursor.getString(8));
                        matchData.setHas_predict(cursor.getInt(9));
                        // Replaces the match_date read from the row with the uk_date_games key
                        // that was passed in.
                        matchData.setMatch_date(date);
                        all_predicts.add(matchData);
                    }

                    cursor.moveToNext();
                }
                Log.e("take_all_today_predict", "iftake_all_predicts if");

            } else
                Log.e("take_all_today_predict", " elsetake_all_predicts else");

        } catch (SQLiteException e) {
            Log.e("take_all_today_predict", "errortake_all_predicts error" + e.toString());

        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return all_predicts;
    }



    /**
     * Sets the time and score on every row with this match_id, whatever its uk_date_games. Writing
     * match_id back with the same value changes nothing. Zero matching rows is not reported.
     */
    public void update_todaye_live_matchs(String date, String match_id, String new_score, String time) {
        mydb = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("time_of_match", time);
        values.put("score_bord", new_score);
        values.put("match_id", match_id);
        try {
            mydb.update("livescore_datas", values, "match_id = ? "
                    , new String[]{match_id});
        } catch (SQLiteException e) {
            Log.e("update_live_matchs", "update_todaye_live_matchs error insert" + e.toString());
        }
    }

    /**
     * Clears the prediction on every livescore_datas row across all dates: has_predict becomes 0,
     * the code becomes -2 as on insert, and user_predict_score becomes " - ".
     */
    public void set_all_match_to_not_predicted() {
        mydb = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("has_predict", 0);
        values.put("user_predict_code", -2);
        values.put("user_predict_score", " - ");
        try {
            mydb.update("livescore_datas", values, null, null);
        } catch (SQLiteException e) {
            Log.e("set_all_match_", "set_all_match_to_not_predicted  error ");
        }
    }

    /**
     * Marks a match as finished: it sets the new score and time_of_match "FT" on every row with
     * that match_id. Since "FT" has no colon, take_all_unstarted_match_of_date stops returning the
     * match.
     */
    public void update_score_of_a_match(String date, String match_id, String new_score) {
        mydb = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("match_id", match_id);
        values.put("score_bord", new_score);
        values.put("time_of_match", "FT");
        try {
            mydb.update("livescore_datas", values, "match_id = ?  "
                    , new String[]{match_id});
        } catch (SQLiteException e) {
            Log.e("update_score_of_a_match", "update_score_of_a_match error insert" + e.toString());
        }
    }

    /**
     * Records a prediction on every row with this match_id. It sets has_predict to 1 and moves
     * uk_date_games to date, so the row then shows up under that date in the date-filtered reads.
     * is_coundted is stored as given; insert_all_live_main_datas passes 0.
     */
    public void update_predict_live_matchs(String date,
                                           String match_id,
                                           int user_predict_code,
                                           String user_predict_score, int is_coundted) {
        mydb = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("match_id", match_id);
        values.put("uk_date_games", date);
        values.put("user_predict_code", user_predict_code);
        values.put("has_predict", 1);
        values.put("user_predict_score", user_predict_score);
        values.put("is_counted", is_coundted);
        try {
            mydb.update("livescore_datas", values, "match_id = ?  "
                    , new String[]{match_id});
        } catch (SQLiteException e) {
            Log.e("update_predict_live", "update_predict_live_matchs error insert" + e.toString());
        }
    }


    /**
     * Maps one MainTableData onto maintabledata, tags the row with lige_name_en, and packs the
     * three percentages into one text column. Needs mydb to already be writable.
     */
    private void insert_main_table_data(MainTableData main_table_datas, String lige_name_en) {
        ContentValues values = new ContentValues();
        values.put("home_name", main_table_datas.getHome_name());
        values.put("away_name", main_table_datas.getAway_name());
        values.put("home_pic", main_table_datas.getHome_Picname());
        values.put("away_pic", main_table_datas.getAway_Picname());
        values.put("date", main_table_datas.getDate());
        values.put("time", main_table_datas.getTime());
        Log.d("tessss0999", "helper insert time-----:" + main_table_datas.getTime());
        // Example: 45, 30 and 25 are stored as "45_30_25". Three empty strings give "__", which
        // both fetch methods turn back into empty percentages.
        values.put("percents", main_table_datas.getHome_win_percent() + "_"
                + main_table_datas.getDraw_percent() + "_"
                + main_table_datas.getAway_win_percent());
        values.put("link_detail", main_table_datas.getLink_detail());
        values.put("predict_result", main_table_datas.getPredict_result());
        values.put("contectofleagues_match_id", main_table_datas.getMatchId());
        values.put("result", main_table_datas.getResult());
        values.put("lige_name", lige_name_en);

        try {
            // With CONFLICT_IGNORE, a row that violates a table constraint is dropped without an
            // exception, and any existing row it collides with stays unchanged.
            mydb.insertWithOnConflict("maintabledata", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (SQLiteException e) {
            Log.e("table_data_helper", "insert_main_table_datas error insert" + e.toString());
        }
    }

    /**
     * Inserts a whole league's rows on one handle and then closes it. An empty list simply closes
     * the handle; a null list throws before any insert.
     */
    public void insert_main_table_datas(List<MainTableData> main_table_datas_list, String lige_name_en) {
        mydb = mDbHelper.getWritableDatabase();
        for (int i = 0; i < main_table_datas_list.size(); i++) {
            insert_main_table_data(main_table_datas_list.get(i), lige_name_en);
        }
        close_db();

    }

    /**
     * Closes both the current handle and the shared TableDataDB. mydb is not reset to null here.
     */
    private void close_db(){
        if(mydb != null){
            mydb.close();
            mDbHelper.close();
        }
    }

    /**
     * Returns one league's rows from maintabledata, ordered by the date column compared as text.
     * Rows with a null home name, away name or percents are skipped. The handle is closed in
     * finally, so an empty or failed read also closes it.
     */
    public ArrayList<MainTableData> fetch_main_table_datas(String league) {
        mydb = mDbHelper.getReadableDatabase();
        ArrayList<MainTableData> notFilter_main_table_data_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mydb.query("maintabledata",
                    new String[]{"home_name",
                            "away_name",
                            "date",
                            "percents",
                            "link_detail",
                            "home_pic",
                            "away_pic",
                            "predict_result",
                            "time",
                            "contectofleagues_match_id",
                            "result"
                    }, "lige_name = ?"
                    , new String[]{league}, null, null, "date ASC");
            // No rows gives an empty list, never null, and the finally block still closes both the
            // cursor and the handle.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (cursor.getString(0) != null && cursor.getString(1) != null && cursor.getString(3) != null
                    ) {
                        MainTableData main_table = new MainTableData();
                        main_table.setHome_name(cursor.getString(0));
                        main_table.setAway_name(cursor.getString(1));
                        main_table.setDate(cursor.getString(2));
                        // percents are stored as "home_draw_away"
                        if (cursor.getString(3).equals("") || cursor.getString(3).equals("__")) {
                            main_table.setHome_win_percent("");
                            main_table.setDraw_percent("");
                            main_table.setAway_win_percent("");
                        } else {
                            // "45_30_25" splits into three parts in home, draw, away order,
                            // matching the way insert_main_table_data joined them.
                            String[] home_percent = cursor.getString(3).split("_");
                            main_table.setHome_win_percent(home_percent[0]);
                            main_table.setDraw_percent(home_percent[1]);
                            main_table.setAway_win_percent(home_percent[2]);
                        }
                        main_table.setLink_detail(cursor.getString(4));
                        main_table.setLige_name(league);
                        main_table.setHome_Picname(cursor.getString(5));
                        main_table.setAway_Picname(cursor.getString(6));
                        main_table.setPredict_result(cursor.getString(7));
                        main_table.setTime(cursor.getString(8));
                        main_table.setMatchId(cursor.getString(9));
                        main_table.setResult(cursor.getString(10));
                        notFilter_main_table_data_list.add(main_table);
                    }
                    cursor.moveToNext();
                }
                Log.e("table_data_helper  if", "fetch_main_table_datas if");
            } else
                Log.e("table_data_helper else", "fetch_main_table_datas else");

        } catch (SQLiteException e) {
            Log.e("table_data_helper error", "fetch_main_table_datas error" + e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            close_db();
        }
        return notFilter_main_table_data_list;
    }

    /**
     * Returns the first row for league, or the second row when position is 1; any other position
     * also means the first. No ORDER BY is given, so "first" and "second" follow SQLite's row
     * order. The handle is closed in finally.
     */
    public MainTableData fetch_firstrow_main_table(String league, int position) {
        mydb = mDbHelper.getReadableDatabase();
        MainTableData main_table = new MainTableData();
        Cursor cursor = null;
        try {
            cursor = mydb.query("maintabledata",
                    new String[]{"home_name",
                            "away_name",
                            "date",
                            "percents",
                            "link_detail",
                            "lige_name",
                            "predict_result",
                            "time",
                            "contectofleagues_match_id",
                            "result"
                    }, "lige_name = ?"
                    , new String[]{league}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Only a single moveToNext is done, so position values above 1 are not honoured as
                // offsets.
                if (position == 1)
                    cursor.moveToNext();
                // A missing second row, or a row with an empty or null home name or league name,
                // leaves the returned object unpopulated. The method never returns null, even when
                // there are no rows at all.
                if (!cursor.isAfterLast() && cursor.getString(5) != null && cursor.getString(0) != null
                        && !cursor.getString(0).equals("") && !cursor.getString(5).equals("")) {
                    main_table.setHome_name(cursor.getString(0));
                    main_table.setAway_name(cursor.getString(1));
                    main_table.setDate(cursor.getString(2));
                    // Unlike fetch_main_table_datas, this also accepts a null percents value and
                    // maps it to empty strings.
                    if (cursor.getString(3) == null || cursor.getString(3).equals("__") || cursor.getString(3).equals("")) {
                        main_table.setHome_win_percent("");
                        main_table.setDraw_percent("");
                        main_table.setAway_win_percent("");
                    } else {
                        String[] home_percent = cursor.getString(3).split("_");
                        main_table.setHome_win_percent(home_percent[0]);
                        main_table.setDraw_percent(home_percent[1]);
                        main_table.setAway_win_percent(home_percent[2]);
                    }
                    main_table.setLink_detail(cursor.getString(4));
                    main_table.setLige_name(cursor.getString(5));
                    main_table.setPredict_result(cursor.getString(6));
                    main_table.setTime(cursor.getString(7));
                    main_table.setMatchId(cursor.getString(8));
                    main_table.setResult(cursor.getString(9));
                }
                Log.e("table_data_helper  if", "fetch_main_table_datas if");

            } else
                Log.e("table_data_helper else", "fetch_main_table_datas else");

        } catch (SQLiteException e) {
            Log.e("table_data_helper error", "fetch_main_table_datas error" + e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            close_db();
        }
        return main_table;
    }


    /**
     * Returns the league list ordered by league_priority ascending, skipping rows with a null
     * Persian name, English name or date. Column indexes follow the projection, where index 5 is
     * league_id. The handle is closed in finally.
     */
    public ArrayList<TopListData> fetch_top_list_datas() {
        mydb = mDbHelper.getReadableDatabase();
        ArrayList<TopListData> top_list_data_list = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = mydb.query("leagueslist",
                    new String[]{"leaguename_fa",
                            "leaguename_en",
                            "league_link",
                            "league_date",
                            "league_logo",
                            "league_id",
                            "table_type",
                            "league_priority",
                            "league_country_en",
                            "league_country_fa"
                    }, null
                    , null, null, null, "league_priority ASC");
            // No rows or a query error gives an empty list rather than null.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (cursor.getString(0) != null && cursor.getString(1) != null && cursor.getString(3) != null
                    ) {
                        TopListData topListData = new TopListData();
                        topListData.setLeaguename_fa(cursor.getString(0));
                        topListData.setLeaguename_en(cursor.getString(1));
                        topListData.setLeague_link(cursor.getString(2));
                        topListData.setLeague_date(cursor.getString(3));
                        topListData.setLeague_logo(cursor.getString(4));
                        topListData.setLeague_table_type(cursor.getInt(6));
                        topListData.setLeague_priority(cursor.getInt(7));
                        topListData.setLeague_country_name_en(cursor.getString(8));
                        topListData.setLeague_country_name_fa(cursor.getString(9));
                        top_list_data_list.add(topListData);
                    }
                    cursor.moveToNext();
                }
                Log.e("fetch_toplist_datas  if", "fetch_top_list_datas if");

            } else
                Log.e("fetch_toplistdatas else", "fetch_top_list_datas else");

        } catch (SQLiteException e) {
            Log.e("fetch_top_listdat error", "fetch_top_list_datas error" + e.toString());
        } finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
            close_db();
        }
        return top_list_data_list;
    }

    /**
     * Counts the rows keyed to date using the cursor's count. The projection and league_name
     * ordering do not change the result. A query error returns 0, the same as no rows, and the
     * handle stays open.
     */
    public int size_of_live_main_tb(String date) {
        mydb = mDbHelper.getReadableDatabase();
        Cursor cursor = null;
        int i = 0;
        try {
            cursor = mydb.query("livescore_datas",
                    new String[]{"time_of_match",
                            "thome_name",
                            "score_bord",
                            "taway_name",
                            "match_id",
                            "league_name",
                            "league_img",
                            "match_date"}, "uk_date_games = ?",
                    new String[]{date}, null, null, "league_name");

            // getCount runs the query, so this one call gives the full count without reading any
            // row.
            i = cursor.getCount();
            Log.d("size_of_live_main_tb", "size_of_live_main_tb if" + i);

        } catch (SQLiteException e) {
            Log.e("size_of_live_main error", "size_of_live_main_tb error" + e.toString());

        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return i;
    }

}
