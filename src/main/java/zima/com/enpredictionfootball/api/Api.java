/*
 * Declares the Retrofit endpoints the app calls on its server. Each method returns a Call that the
 * caller executes or enqueues, and the reply is converted into one of the datamodels response
 * types. Requests come in two styles: @FormUrlEncoded methods send their arguments as named form
 * fields, and the @Headers methods send a single @Body in JSON. Paths are relative and resolve
 * against the base URL of the Retrofit instance that creates this interface.
 */
package zima.com.enpredictionfootball.api;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import zima.com.enpredictionfootball.datamodels.BestMessageResponse;
import zima.com.enpredictionfootball.datamodels.BooleanFlagToCheckUpdateResponse;
import zima.com.enpredictionfootball.datamodels.CoinNumbersResponse;
import zima.com.enpredictionfootball.datamodels.DetailsContentDataResponse;
import zima.com.enpredictionfootball.datamodels.EventsResponse;
import zima.com.enpredictionfootball.datamodels.GuidTextsResponse;
import zima.com.enpredictionfootball.datamodels.LeagueTableResponse;
import zima.com.enpredictionfootball.datamodels.ListBestUserResponse;
import zima.com.enpredictionfootball.datamodels.LiveDataDailyResponse;
import zima.com.enpredictionfootball.datamodels.MainTableResponse;
import zima.com.enpredictionfootball.datamodels.NewsContentResponse;
import zima.com.enpredictionfootball.datamodels.NewsResponse;
import zima.com.enpredictionfootball.datamodels.ScorePlaceResponse;
import zima.com.enpredictionfootball.datamodels.SendPredictToServerResponse;
import zima.com.enpredictionfootball.datamodels.StringResponse;
import zima.com.enpredictionfootball.datamodels.TeamNameDataResponse;
import zima.com.enpredictionfootball.datamodels.TimeScoreAndPercentageResponse;
import zima.com.enpredictionfootball.datamodels.TimeScoreResponse;
import zima.com.enpredictionfootball.datamodels.TopListResponse;
import zima.com.enpredictionfootball.datamodels.UserInfosResponse;

public interface Api {

    /**
     * Form post of the league name, mykey and the selected league day; the int day is sent as its
     * decimal text.
     */
    @FormUrlEncoded
    @POST("contentOfSelectedLeague.php")
    Call<MainTableResponse> getMainTableDatas(@Field("league_name_en")String leaguename,
                                              @Field("mykey")String mykey,
                                              @Field("league_day_selected") int league_day_selected);


    /**
     * Form post keyed by the selected match link together with mykey.
     */
    @FormUrlEncoded
    @POST("getdetail_update.php")
    Call<DetailsContentDataResponse> getDetailsDatas(@Field("selected_match_link")String selected_match_link,
                                                     @Field("mykey") String mykey);

    /**
     * Pages the news list by sending the id of the last news item already shown.
     */
    @FormUrlEncoded
    @POST("get_news_list.php")
    Call<NewsResponse> getNewsListAfterLastNewsShown(@Field("last_news_id") int lastnews_id);


    /**
     * Takes a String body under a JSON content type; how that String is written depends on the
     * converter of the Retrofit instance.
     */
    @POST("livescore_forebet.php")
    @Headers("Content-Type: application/json")
    Call<LiveDataDailyResponse> getLiveScoreDaily(@Body String date_string);


    /**
     * Parameterless GET; the next two endpoints are GETs of the same kind.
     */
    @GET("take_events.php")
    Call<EventsResponse> getLiveMatchsEvents();


    @GET("get_teams_list.php")
    Call<TeamNameDataResponse> getListOfFavoriteTeam();


    @GET("flag_to_check_for_update.php")
    Call<BooleanFlagToCheckUpdateResponse> getFlagToCheckUpdateAvailability();

    /**
     * Returns the raw ResponseBody instead of a model, so the caller parses it and must close the
     * body after reading.
     */
    @GET("result_time_json.php")
    Call<ResponseBody> getResultTimeJsonToPredict();

    /**
     * This endpoint and the next one send only mykey, but they post to different paths and parse
     * into different response types.
     */
    @FormUrlEncoded
    @POST("take_time_score_live.php")
    Call<TimeScoreResponse> getLiveTimeScoreDatas(@Field("mykey") String mykey);

    @FormUrlEncoded
    @POST("take_time_score_lives.php")
    Call<TimeScoreAndPercentageResponse> getLiveTimeScoreDatasAndPercentage(@Field("mykey") String mykey);

    @FormUrlEncoded
    @POST("getNewsContent.php")
    Call<NewsContentResponse> getNewsContent(@Field("news_id")int selected_news_id);

    /**
     * Each POST from here on sends one Gson JsonObject as its JSON body, with keys chosen by the
     * caller.
     */
    @Headers("Content-Type: application/json")
    @POST("set_user_predict.php")
    Call<SendPredictToServerResponse> sendNewPredictToServer(@Body JsonObject user_predict_data);

    @Headers("Content-Type: application/json")
    @POST("get_new_user_id.php")
    Call<StringResponse> takeAUserIdFromServer(@Body JsonObject emptyJsonObject);

    @Headers("Content-Type: application/json")
    @POST("get_user_coin.php")
    Call<CoinNumbersResponse> getCoinNumberFromServer(@Body JsonObject userid_jsonobject);

    /**
     * Reuses BooleanFlagToCheckUpdateResponse as its reply type, as sendNameToCheck does.
     */
    @Headers("Content-Type: application/json")
    @POST("set_user_coin.php")
    Call<BooleanFlagToCheckUpdateResponse> sendCoinNumberToServer(@Body JsonObject usercoin_jsonobject);
    
    /**
     * Takes a String body, like getLiveScoreDaily, rather than a JsonObject.
     */
    @Headers("Content-Type: application/json")
    @POST("topListOfLeagues.php")
    Call<TopListResponse> getTopListDatas(@Body String emptystring);

    /**
     * Replies with a StringResponse, the same type that takeAUserIdFromServer uses.
     */
    @Headers("Content-Type: application/json")
    @POST("getresult_of_match.php")
    Call<StringResponse> getresult_of_match(@Body JsonObject matchid_jsonobject);

    @Headers("Content-Type: application/json")
    @POST("get_score_place.php")
    Call<ScorePlaceResponse> getscore_Place(@Body JsonObject userid_jsonobject);

    @Headers("Content-Type: application/json")
    @POST("take_whole_current_league_table.php")
    Call<LeagueTableResponse> getWholeCurrentTableLeagueDatas(@Body JsonObject namepaper_jsonobject);

    /**
     * The reply is parsed as SendPredictToServerResponse, the same type that
     * sendNewPredictToServer uses.
     */
    @Headers("Content-Type: application/json")
    @POST("users_add_up_account.php")
    Call<SendPredictToServerResponse> sendUserAccountInfo(@Body JsonObject account_data);

    @Headers("Content-Type: application/json")
    @POST("users_fetch_account.php")
    Call<UserInfosResponse> fetchUserAccountInfo(@Body JsonObject account_data);

    /**
     * getBestUsersList below sends the same kind of body under a different path and reply type.
     */
    @Headers("Content-Type: application/json")
    @POST("best_msg.php")
    Call<BestMessageResponse> getMessageForBestPLayerFromServer(@Body JsonObject Ui);

    @Headers("Content-Type: application/json")
    @POST("get_top_scores.php")
    Call<ListBestUserResponse> getBestUsersList(@Body JsonObject Ui);

    @Headers("Content-Type: application/json")
    @POST("check_user_name.php")
    Call<BooleanFlagToCheckUpdateResponse> sendNameToCheck(@Body JsonObject ui);

    @Headers("Content-Type: application/json")
    @POST("get_guid_text.php")
    Call<GuidTextsResponse> getGuidTexts(@Body JsonObject emptyObject);
}
