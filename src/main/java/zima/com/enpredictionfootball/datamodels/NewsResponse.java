/*
 * Gson wrapper for the list_of_news array of News items; the getter returns the list itself, or
 * null if the key is absent.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {
    @SerializedName("list_of_news")
    private List<News> list_of_news;

    public List<News> getList_of_news() {
        return list_of_news;
    }
}
