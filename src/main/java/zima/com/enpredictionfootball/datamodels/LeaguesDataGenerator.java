/*
 * Builds TopListMainData items by pairing league_names[i] with league_logos[i] from two static
 * arrays shared by all callers. Both arrays must be non-null before either static method runs.
 */
package zima.com.enpredictionfootball.datamodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class LeaguesDataGenerator {
    static String[] league_names;
    static Drawable[] league_logos;

    public LeaguesDataGenerator(Context context) {

    }

    public static List<TopListMainData> getMainItemData(Context context){
        List<TopListMainData> listOfItems = new ArrayList<>();
        // The loop runs over league_names, so league_logos needs at least as many entries or the
        // index throws ArrayIndexOutOfBoundsException.
        for (int i=0;i<league_names.length;i++){
            TopListMainData listOfLeagues = new TopListMainData();
            listOfLeagues.setLeague_name(league_names[i]);
            listOfLeagues.setLeague_logo(league_logos[i]);
            listOfItems.add(listOfLeagues);
        }
        return listOfItems;
    }
    /**
     * Indexes league_logos directly; a position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Drawable getlogos(int mainItemPosition){
        return league_logos[mainItemPosition];
    }
}
