/*
 * Gives the app one SQLite file, table_data.db, through a single instance created on first use,
 * and defines its four tables when the file is first made. createDataBase and openDataBase both
 * only ask for the writable database. That request is what makes SQLiteOpenHelper run onCreate for
 * a new file, so either call, in either order, brings the tables into being. onUpgrade is empty.
 */
package zima.com.enpredictionfootball;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The SQLite database behind TableDataDBHelper, one shared instance. It holds the four tables
 * whose columns the helper reads and writes.
 */
public class TableDataDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "table_data.db";
    private static final int DB_VERSION = 1;
    private static TableDataDB mInstance;

    /**
     * synchronized, so two threads asking at the same moment still get one instance. The
     * application context is kept rather than the caller's, so the singleton does not hold an
     * activity for the life of the process.
     */
    public static synchronized TableDataDB getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TableDataDB(context.getApplicationContext());
        }
        return mInstance;
    }

    private TableDataDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Creates the database with its tables (onCreate) when it does not exist yet.
     */
    public void createDataBase() throws IOException {
        getWritableDatabase();
    }

    public void openDataBase() throws SQLException {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE teams_en (team_name TEXT)");
        db.execSQL("CREATE TABLE leagueslist (league_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " leaguename_fa TEXT, leaguename_en TEXT, league_link TEXT, league_date TEXT,"
                + " league_logo TEXT, table_type INTEGER, league_priority INTEGER,"
                + " league_country_en TEXT, league_country_fa TEXT)");
        db.execSQL("CREATE TABLE livescore_datas (time_of_match TEXT, thome_name TEXT,"
                + " score_bord TEXT, taway_name TEXT, match_id TEXT, match_date TEXT,"
                + " league_name TEXT, league_img TEXT, league_logo TEXT, league_periority INTEGER,"
                + " user_predict_code INTEGER, user_predict_result TEXT, user_predict_score TEXT,"
                + " has_predict INTEGER, is_counted INTEGER, uk_date_games TEXT)");
        // contectofleagues_match_id is UNIQUE. A second row with the same match id therefore
        // breaks the constraint instead of duplicating the match; what happens next depends on the
        // conflict handling of the code that inserts.
        db.execSQL("CREATE TABLE maintabledata (home_name TEXT, away_name TEXT, home_pic TEXT,"
                + " away_pic TEXT, date TEXT, time TEXT, percents TEXT, link_detail TEXT,"
                + " predict_result TEXT, contectofleagues_match_id TEXT UNIQUE, result TEXT,"
                + " lige_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
