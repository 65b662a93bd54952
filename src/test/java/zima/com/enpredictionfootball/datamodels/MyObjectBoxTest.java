package zima.com.enpredictionfootball.datamodels;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * The app's ObjectBox model stores a league with its matches and finds them as LiveFragment asks.
 * It runs in Robolectric's class loader like the other tests, since a JVM loads ObjectBox's native
 * library into one class loader only.
 */
@RunWith(RobolectricTestRunner.class)
public class MyObjectBoxTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BoxStore store;

    @Before
    public void open() throws Exception {
        store = MyObjectBox.builder().directory(folder.newFolder("objectbox")).build();
    }

    @After
    public void close() {
        store.close();
    }

    @Test
    public void storesALeagueWithItsMatchesAndQueriesTodaysTable() {
        Box<LiveScoreLeagueData> leagues = store.boxFor(LiveScoreLeagueData.class);
        Box<LiveScoreMatchData> matches = store.boxFor(LiveScoreMatchData.class);
        LiveScoreLeagueData league = new LiveScoreLeagueData();
        String today = league.getUk_date_games();
        league.setLeague_img("england");
        leagues.put(league);
        LiveScoreMatchData match = new LiveScoreMatchData(0, today + " 18:30", "18:30", "Home FC", "0-0",
                "Away FC", "m1", "", 0, 0, league.id);
        matches.put(match);

        List<LiveScoreLeagueData> found = leagues.query()
                .equal(LiveScoreLeagueData_.uk_date_games, today).eager(LiveScoreLeagueData_.liveScoreMatchData)
                .build().find();
        assertEquals(1, found.size());
        assertEquals("m1", found.get(0).liveScoreMatchData.get(0).getMatch_id());
        assertEquals(1, matches.query().contains(LiveScoreMatchData_.match_date, today).build().find().size());
    }
}
