package zima.com.enpredictionfootball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.Robolectric;

import apistub.ApiServer;
import zima.com.enpredictionfootball.activities.StartActivity;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.api.RetrofitClientForHamechiFootball;

/**
 * Test support: starts the API stand-in once for the test JVM and points the app's RetrofitClient
 * at it (system property api.host), and lets the app's replies arrive.
 */
public final class StandIn {
    private static ApiServer server;

    private StandIn() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            // In the first hours of a GMT day the stand-in's matches of "now - N minutes" would be
            // yesterday's: its clock then runs from 03:00 of the same day.
            long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
            System.setProperty("apistub.offset",
                    String.valueOf(Math.max(0, dayStart + 3 * 3600000L - System.currentTimeMillis())));
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.host", server.baseUrl());
        }
        return server;
    }

    /**
     * Starts the app at its launcher as the system does, after creating Picasso's provider (the
     * system creates a manifest's providers, Robolectric does not), and lets its first replies in.
     */
    public static StartActivity startApp() {
        server();
        Robolectric.setupContentProvider(PicassoProvider.class);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper until no call of the app's two Retrofit clients is in flight and nothing
     * has been posted to the looper for a while, so that the replies have arrived and been handled.
     */
    public static void settle() {
        server();
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30000;
        while (System.currentTimeMillis() < deadline) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            } else if (callsInFlight() > 0) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static int callsInFlight() {
        return callsInFlight(RetrofitClient.getInstance()) + callsInFlight(RetrofitClientForHamechiFootball.getInstance());
    }

    private static int callsInFlight(Object client) {
        try {
            Field field = client.getClass().getDeclaredField("retrofit");
            field.setAccessible(true);
            return ((OkHttpClient) ((Retrofit) field.get(client)).callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views under the view, a line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }
}
