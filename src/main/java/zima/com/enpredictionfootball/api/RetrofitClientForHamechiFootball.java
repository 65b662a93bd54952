/*
 * On the first getInstance call it builds one Retrofit for the hamechifootball/ folder, with the
 * same host, converters and main-thread callbacks as RetrofitClient. getApi creates an Api proxy
 * from that Retrofit on every call.
 */
package zima.com.enpredictionfootball.api;

import retrofit2.Retrofit;

/**
 * The Retrofit client for the hamechifootball/ scripts, built as RetrofitClient's.
 */
public class RetrofitClientForHamechiFootball {
    private static RetrofitClientForHamechiFootball mInstance;
    private Retrofit retrofit;

    private RetrofitClientForHamechiFootball() {
        retrofit = RetrofitClient.build("hamechifootball/");
    }

    public static synchronized RetrofitClientForHamechiFootball getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClientForHamechiFootball();
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
