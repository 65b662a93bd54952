/*
 * Holds the name of a private SharedPreferences file and its keys for coin totals, bonus tiers,
 * award, cost, user account and an ad flag. It also holds the server endpoint URLs for
 * predictions, users, coins, teams, scores, messages and live matches, along with the Context
 * passed at construction. OnGetGuidText defines the callback pair for guide-text results.
 */
package zima.com.enpredictionfootball.services;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class LiveScoreApiService {
    /**
     * COIN_SHARED_PREF is the file name and the other key constants are entries inside it.
     * prefMode holds Context.MODE_PRIVATE, so a file opened with it is readable only by this app.
     */
    private static final String COIN_SHARED_PREF = "coin_shared_prefrence";
    private static final String NUMBER_COIN_KEY = "number_coin";
    private static final String NUMBER_COIN_BONOUS_4 = "NUMBER_COIN_BONOUS_4";
    private static final String NUMBER_COIN_BONOUS_3 = "NUMBER_COIN_BONOUS_3";
    private static final String NUMBER_COIN_BONOUS_2 = "NUMBER_COIN_BONOUS_2";
    private static final String NUMBER_COIN_BONOUS_1 = "NUMBER_COIN_BONOUS_1";
    private static final String NUMBER_COIN_AWARD = "NUMBER_COIN_AWARD";
    private static final String NUMBER_COIN_COST = "NUMBER_COIN_COST";
    private static final String TAG = "******LiveScoreApiServ";

    private static final String USER_ACCOUNT = "USER_ACCOUNT";
    private SharedPreferences sharedpref;
    private static final String SHOW_AD_FLAG = "flag_show_ads";

    /**
     * main_part must stay declared above live_events and live_list, because Java rejects a field
     * initializer that reads a later field by its simple name. live_events resolves to this base
     * followed by take_events.php.
     */
    private String main_part = "http://api.example/hamechifootball/";

    private String live_daily_list = "http://api.example/englishgetpredict/livescore_forebet.php";
    private String live_events = main_part + "take_events.php";
    private String live_list = main_part + "take_time_score_lives.php";
    private String get_admin_msg = "http://api.example/englishgetpredict/send_admin_msg_previous_football.php";
    private String flag_to_show_ads = "http://api.example/englishgetpredict/admin_flag_to_show_ads.php";

    int prefMode = Context.MODE_PRIVATE;
    private String tostorenewpredict = "http://api.example/englishgetpredict/set_user_predict.php";
    private String new_user_id = "http://api.example/englishgetpredict/get_new_user_id.php";
    private String check_user_name = "http://api.example/englishgetpredict/check_user_name.php";
    private String send_user_account = "http://api.example/englishgetpredict/users_add_up_account.php";
    private String fetch_user_account = "http://api.example/englishgetpredict/users_fetch_account.php";
    private String get_list_teams = "http://api.example/englishgetpredict/get_teams_list.php";
    private String get_bestscores_list = "http://api.example/englishgetpredict/get_top_scores.php";
    private String getscoreplace = "http://api.example/englishgetpredict/get_score_place.php";
    private String get_result_match = "http://api.example/hamechifootball/getresult_of_match.php";
    private String check_for_new_list_teams = "http://api.example/englishgetpredict/check_for_new_list_teams.php";
    private String get_best_msg = "http://api.example/englishgetpredict/best_msg.php";
    private String set_user_coin = "http://api.example/englishgetpredict/set_user_coin.php";
    private String get_user_coin = "http://api.example/englishgetpredict/get_user_coin.php";
    /**
     * Uses the same script name as live_list, but under the englishgetpredict path rather than
     * main_part.
     */
    private String live_list_and_percentage = "http://api.example/englishgetpredict/take_time_score_lives.php";
    private String get_guid_text = "http://api.example/englishgetpredict/get_guid_text.php";


    private Context context;

    /**
     * Only stores the context; no preferences are opened here, so sharedpref stays null.
     */
    public LiveScoreApiService(Context context) {
        this.context = context;

    }

    /**
     * Callers receive either the parsed JSONObject or an error message string.
     */
    public interface OnGetGuidText {
        void onGetGuidTextReceived(JSONObject jsonObject);

        void onGetGuidTextError(String errorMessage);
    }

}
