/*
 * Exercises the four screens behind the Live tab's app bar icons under Robolectric, against the
 * API server that StandIn starts. Each test begins with tapOnLiveTab, which returns the intent the
 * icon's click started. The screen is then built from that intent, or the intent is checked itself
 * when it is a chooser. The guide and privacy tests then drop the network and build the screen
 * again without an intent, to check the offline message and that nothing is shown.
 */
package zima.com.enpredictionfootball.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.StandIn;

/** Guide, contact us, privacy policy and share, from the Live tab's icons. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Returns null if the click started no activity. A test that builds a screen from that null
     * intent would then get a screen built without extras.
     */
    private static Intent tapOnLiveTab(int icon) {
        StartActivity start = StandIn.startApp();
        ((BottomNavigationView) start.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_live);
        // Settling before the click lets the Live tab's replies arrive and be handled, so its app
        // bar icons are in place when one is clicked.
        StandIn.settle();
        start.findViewById(icon).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    /**
     * With the active network info set to null, checks of the form netInfo != null &&
     * isConnected() report offline.
     */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void guideShowsTheStandInsTexts() {
        // The guide fetches its texts from the server, so settle has to run before they are read.
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class, tapOnLiveTab(R.id.live_about_appbar)).setup().get();
        StandIn.settle();
        String guideText = ((TextView) guide.findViewById(R.id.tv_guid)).getText().toString();
        String rules = ((TextView) guide.findViewById(R.id.tv_rule)).getText().toString();
        assertTrue(guideText, guideText.contains("A new prediction costs 4 coins"));
        assertTrue(guideText, guideText.contains("Predictions close at kick-off."));
        assertTrue(rules, rules.startsWith("Points per prediction: exact score 10"));
        assertTrue(rules, rules.contains("ranked by their points"));

        // Built without an intent, since only the offline path is checked here. No text arrives,
        // so tv_guid stays empty.
        offline();
        guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        StandIn.settle();
        assertEquals("Check your network connection.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) guide.findViewById(R.id.tv_guid)).getText().toString());
    }

    @Test
    public void contactUsNeedsAMessageAndStartsAnEmail() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, tapOnLiveTab(R.id.live_contact_appbar)).setup().get();
        ((TextView) contact.findViewById(R.id.et_subject_msg)).setText("Scores");
        // With only the subject filled and the message empty, the click shows a toast and starts
        // no activity.
        contact.findViewById(R.id.btn_snd_msg).performClick();
        assertEquals("Please write your message.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());

        ((TextView) contact.findViewById(R.id.et_content_msg)).setText("  Late results  ");
        contact.findViewById(R.id.btn_snd_msg).performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("From Tips prediction: Scores", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nLate results\n"));
    }

    @Test
    public void privacyPolicyLoadsItsPageOnlyOnline() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, tapOnLiveTab(R.id.live_privacy_appbar)).setup().get();
        WebView page = policy.findViewById(R.id.wv_policy);
        // Online, the page is loaded on creation. The shadow records the URL most recently passed
        // to the WebView.
        assertEquals("https://policy-host.example/enprediction/index.html", shadowOf(page).getLastLoadedUrl());
        policy.findViewById(R.id.policy_back_iv).performClick();
        assertTrue(policy.isFinishing());

        // Offline, no URL is ever loaded, so the last loaded URL is null.
        offline();
        policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("Please check your network connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) policy.findViewById(R.id.wv_policy)).getLastLoadedUrl());
    }

    @Test
    public void shareStartsAChooserWithTheAppsLink() {
        // The share icon starts the chooser directly, so the intent tapOnLiveTab returns is
        // checked as it is, without building a screen from it.
        Intent chooser = tapOnLiveTab(R.id.live_share_appbar);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=zima.com.enpredictionfootball"));
    }
}
