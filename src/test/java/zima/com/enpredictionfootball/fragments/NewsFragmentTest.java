/*
 * Drives StartActivity's News tab under Robolectric and checks the list, the article screen and
 * paging against fixed news titles and three ads. openNews() selects the tab and lets it lay out,
 * and scrollDown() scrolls far past the end to ask for the next page. rows() reads every adapter
 * position by binding it into a fresh holder, so rows off screen are read too. comeBack() pauses
 * and resumes the tab, and the tests check that this neither reloads nor doubles the list. Ads
 * land at positions 2, 7 and 12 as long as the list reaches them.
 */
package zima.com.enpredictionfootball.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.StandIn;
import zima.com.enpredictionfootball.activities.ShowNewsContentActivity;
import zima.com.enpredictionfootball.activities.StartActivity;
import zima.com.enpredictionfootball.adapters.NewsAdapter;
import zima.com.enpredictionfootball.datamodels.News;

/** The News tab against the API stand-in (20 news, newest id 120, pages of 10) and the ads stand-in (3 ads). */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * Opens the tab, then settles and lays it out so the first page is bound before the test reads
     * it.
     */
    private static RecyclerView openNews(StartActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_news);
        StandIn.settle();
        return layout(activity.findViewById(R.id.frag_news_rec));
    }

    private static RecyclerView layout(RecyclerView rec) {
        // A hundred milliseconds of main-looper time let the RecyclerView run its pending layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rec;
    }

    private static void scrollDown(RecyclerView rec) {
        // A scroll far beyond any content reaches the end of the list, where the next page is
        // asked for.
        rec.scrollBy(0, 100000);
        StandIn.settle();
        layout(rec);
    }

    /** What each position shows, bound through the app's adapter: the news title, or "ad:" and the ad's headline. */
    private static List<String> rows(RecyclerView rec) {
        RecyclerView.Adapter adapter = rec.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position, of that position's view type, so every row is read
            // whether on screen or not.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rec, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.rec_news_item_title_tv);
            ViewGroup ad = holder.itemView.findViewById(R.id.calendar_frag_frame_native_ad);
            // News rows have a title view; ad rows have none, and the first child of their ad
            // frame holds the headline.
            rows.add(title != null ? title.getText().toString() : "ad:" + ((TextView) ad.getChildAt(0)).getText());
        }
        return rows;
    }

    /** Pauses and resumes the News tab, as leaving for an article and coming back does. */
    private static void comeBack(StartActivity activity) {
        Fragment news = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Two separate commits so the fragment really passes through the paused state before
        // resuming.
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(news, Lifecycle.State.STARTED).commitNow();
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(news, Lifecycle.State.RESUMED).commitNow();
        StandIn.settle();
    }

    @Test
    public void newsTabListsTheNewestNewsWithAdsAndScrollingLoadsTheNextPage() {
        StartActivity activity = StandIn.startApp();
        RecyclerView rec = openNews(activity);
        List<String> rows = rows(rec);
        // The first page's 10 news plus 3 ads.
        assertEquals(13, rows.size());
        assertEquals(Arrays.asList("Late winner keeps the title race open", "Young striker signs first professional deal", "ad:Test ad 1"),
                rows.subList(0, 3));
        View first = rec.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("A stoppage-time header settled a tense afternoon.",
                ((TextView) first.findViewById(R.id.rec_news_item_description_tv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rec_news_item_img_iv).getVisibility());

        scrollDown(rec);
        // The second page adds 10 news and no ad: 20 news plus 3 ads.
        assertEquals(23, rec.getAdapter().getItemCount());
    }

    @Test
    public void tappingARowOpensTheArticleAndMoreOpensItsLinkInTheBrowser() {
        StartActivity activity = StandIn.startApp();
        RecyclerView rec = openNews(activity);
        // Position 1 is the second news, before the first ad.
        rec.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowNewsContentActivity.class.getName(), intent.getComponent().getClassName());

        ShowNewsContentActivity article = Robolectric.buildActivity(ShowNewsContentActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("Young striker signs first professional deal", text(article, R.id.actvt_content_news_headline));
        assertEquals("The 17-year-old has scored twelve goals for the reserves.", text(article, R.id.actvt_content_news_subline));
        assertEquals("A. Patel", text(article, R.id.actvt_content_news_author));
        // Only the shape dd/MM/yyyy HH:mm of the publish date is checked.
        assertTrue(text(article, R.id.actvt_content_news_date_pub).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        assertTrue(text(article, R.id.actvt_content_news_text_tv).startsWith("The club confirmed a three-year contract."));
        assertEquals(View.GONE, article.findViewById(R.id.actvt_content_news_progress).getVisibility());

        article.findViewById(R.id.actvt_content_news_more).performClick();
        Intent browser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.cbssports.com/soccer/news/young-striker-first-deal/", browser.getDataString());

        article.findViewById(R.id.actvt_content_news_appbar_back_iv).performClick();
        assertTrue(article.isFinishing());
        // Returning to the tab must keep the 13 rows rather than add the first page again.
        comeBack(activity);
        assertEquals(13, rec.getAdapter().getItemCount());
    }

    /** Lists of our own, shorter than the ads need, in the tab's adapter with its three ads loaded. */
    @Test
    public void aShortListShowsTheAdsItHasRoomForAndEachRowItsOwnCaption() {
        StartActivity activity = StandIn.startApp();
        RecyclerView rec = openNews(activity);
        List<News> news = new ArrayList<>();
        for (int i = 1; i <= 7; i++)
            news.add(new News("", "https://example.com/" + i, i, "News " + i, i == 2 ? "" : "Caption " + i, "Writer"));
        NewsAdapter adapter = (NewsAdapter) rec.getAdapter();
        adapter.updateRecyclerView(news.subList(0, 2));
        // Two news still get the first ad right after them.
        assertEquals(Arrays.asList("News 1", "News 2", "ad:Test ad 1"), rows(rec));
        adapter.updateRecyclerView(news);
        // With seven news the ads sit at positions 2 and 7; a third ad would need rows past
        // position 11.
        assertEquals(Arrays.asList("News 1", "News 2", "ad:Test ad 1", "News 3", "News 4", "News 5", "News 6", "ad:Test ad 2", "News 7"),
                rows(rec));

        RecyclerView.ViewHolder holder = adapter.createViewHolder(rec, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // Binding News 2 into the holder that showed News 1 must replace its caption with ""
        // rather than keep "Caption 1".
        adapter.bindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.rec_news_item_description_tv)).getText().toString());
    }

    private static String text(ShowNewsContentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesFollowTheLastItemShownUntilTheListEndsWithOneAdEveryFiveRows() {
        StartActivity activity = StandIn.startApp();
        RecyclerView rec = openNews(activity);
        // Coming back pulls the activity's ads again and adds a scroll listener: neither may double.
        comeBack(activity);
        List<String> inserted = new ArrayList<>();
        // Records each insertion as start+count.
        rec.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        scrollDown(rec);
        List<String> rows = rows(rec);
        // Two pages: 20 news plus 3 ads.
        assertEquals(23, rows.size());
        // The second page starts with the item right after the last one of the first page (id 111).
        assertEquals(Arrays.asList("New training ground opens", "ad:Test ad 3", "Referee chief explains penalty decision"), rows.subList(11, 14));

        scrollDown(rec); // the last page was full, so this asks once more and gets an empty page
        scrollDown(rec);
        rows = rows(rec);
        // The empty page and the scroll after it add no rows.
        assertEquals(23, rows.size());
        assertEquals("Pre-season tour dates announced", rows.get(22));
        // All 23 rows differ, so no news or ad appeared twice.
        assertEquals(23, new HashSet<>(rows).size());
        for (int i = 0; i < rows.size(); i++)
            assertEquals(i == 2 || i == 7 || i == 12, rows.get(i).startsWith("ad:"));
        assertEquals(Arrays.asList("ad:Test ad 1", "ad:Test ad 2", "ad:Test ad 3"), Arrays.asList(rows.get(2), rows.get(7), rows.get(12)));
        // Each page is announced as inserted after the rows already shown; one request per page.
        assertEquals(Arrays.asList("13+10", "23+0"), inserted);
        // The progress bar is hidden once the empty page has come back.
        assertEquals(View.GONE, activity.findViewById(R.id.frag_news_main_progress).getVisibility());
    }
}
