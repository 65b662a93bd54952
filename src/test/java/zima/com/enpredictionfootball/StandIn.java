package zima.com.enpredictionfootball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import apistub.ApiServer;
import zima.com.enpredictionfootball.activities.StartActivity;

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
     * Runs the main looper until nothing has been posted to it for a while, so that the replies of
     * the requests in flight have arrived and been handled.
     */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 10000;
        while (System.currentTimeMillis() < deadline) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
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
}
