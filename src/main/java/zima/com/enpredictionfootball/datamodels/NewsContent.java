/*
 * Gson-mapped body of one news article: headline, subline, text, publication date and author,
 * exposed through getters only.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class NewsContent
{
    @SerializedName("headline")
    String headline;
    @SerializedName("subline")
    String subline;
    @SerializedName("news_text")
    String news_text;
    /**
     * Kept as the string from the response; nothing here parses it as a date.
     */
    @SerializedName("date_pub")
    String date_pub;
    @SerializedName("author_name")
    String author_name;

    public String getAuthor_name() {
        return author_name;
    }

    public String getDate_pub() {
        return date_pub;
    }

    public String getHeadline() {
        return headline;
    }

    public String getNews_text() {
        return news_text;
    }

    public String getSubline() {
        return subline;
    }
}
