package zima.com.enpredictionfootball.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit client for the englishgetpredict/ scripts. The host comes from the system property
 * "api.host" (default http://api.example/), so a run can point it at this machine. The scalars
 * converter comes before Gson, so an @Body String is sent as it is rather than as a JSON string.
 */
public class RetrofitClient {
    private static RetrofitClient mInstance;
    private Retrofit retrofit;

    private RetrofitClient() {
        retrofit = build("englishgetpredict/");
    }

    /** The Retrofit for one folder of the API's host; RetrofitClientForHamechiFootball uses it too. */
    static Retrofit build(String folder) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.host", "http://api.example/") + folder)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks on the main thread, as Retrofit does by itself only where it detects Dalvik.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
