package zima.com.enpredictionfootball;

import android.content.Context;

import io.objectbox.BoxStore;

import zima.com.enpredictionfootball.datamodels.MyObjectBox;

/**
 * Holds the one BoxStore of the app. G.onCreate calls init before any screen asks for a box.
 */
public class ObjectBox {
    private static BoxStore boxStore;

    public static void init(Context context) {
        boxStore = MyObjectBox.builder()
                .androidContext(context.getApplicationContext())
                .build();
    }

    public static BoxStore get() {
        return boxStore;
    }
}
