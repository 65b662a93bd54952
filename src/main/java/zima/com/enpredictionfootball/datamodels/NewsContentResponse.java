/*
 * Gson wrapper holding the single newsContent object; the getter returns null if that key is
 * absent.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class NewsContentResponse
{
    @SerializedName("newsContent")
    NewsContent newsContent;

    public NewsContent getNewsContent() {
        return newsContent;
    }
}
