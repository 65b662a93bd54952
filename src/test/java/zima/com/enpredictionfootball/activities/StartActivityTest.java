/*
 * Checks the app's first screen and saves a picture of it. The consent dialog shown on the first
 * start is answered. A second start must then show no new dialog. After that the bottom bar, its
 * selected tab and the first fragment are checked, and the screen's visible texts are printed.
 * Finally the decor view is drawn into a bitmap and written to target/start-screen.png.
 */
package zima.com.enpredictionfootball.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.StandIn;
import zima.com.enpredictionfootball.fragments.PredictFragment;

/** Runs with native graphics (robolectric.properties), so the first screen can be drawn to a PNG. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startShowsTheBottomBarAndThePredictTab() throws Exception {
        StartActivity activity = StandIn.startApp();
        // the first start asks the consent question; once answered, a second start does not
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        ((androidx.appcompat.app.AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The effects of the click are posted to the main looper. Idling the looper lets the
        // dialog dismiss before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        StandIn.startApp();
        // If the second start had shown another dialog, that dialog would be the latest one and
        // this equality would fail.
        assertEquals(consent, ShadowDialog.getLatestDialog());

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(4, navigation.getMenu().size());
        assertEquals(R.id.navigation_predict, navigation.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PredictFragment);
        System.out.println(StandIn.texts(activity.getWindow().getDecorView()));
        View screen = activity.getWindow().getDecorView();
        // setup has laid out the decor view, so its width and height are above zero. createBitmap
        // throws for a zero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the run. The target folder must already
        // exist, or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
