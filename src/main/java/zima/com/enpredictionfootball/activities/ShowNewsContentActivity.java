/*
 * Shows one news article. It reads a link path, an article id and an image link from the launching
 * intent, and loads the image with Picasso. It then fetches the article text by id through the
 * Retrofit client and fills the headline, subline, author, date and body views when the reply
 * arrives. The progress bar is shown only when extras were supplied, and both the response and
 * failure callbacks hide it. The back arrow finishes the activity, and the read-more label opens
 * the built article address in an external viewer.
 */
package zima.com.enpredictionfootball.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.NewsContent;
import zima.com.enpredictionfootball.datamodels.NewsContentResponse;

public class ShowNewsContentActivity extends AppCompatActivity {

    ImageView back_iv;
    private TextView headline_tv, subline_tv, author_tv;
    ProgressBar progress;
    private TextView text_news_tv;
    private TextView date_pub_tv;
    private String author_name;
    private String date_pub;
    private String headline;
    private String str_news_text;
    private String subline;
    private TextView read_more;
    private String TAG = "ShowNewsContentActivity";
    ImageView news_iv;
    /**
     * These defaults stay when the intent carries no extras: an empty image link, an empty url and
     * id 0. Id 0 is still sent to the content request below.
     */
    private String newsImgLink = "";
    private String url = "";
    private int newsId = 0;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_news_content);

        back_iv = findViewById(R.id.actvt_content_news_appbar_back_iv);

        headline_tv = findViewById(R.id.actvt_content_news_headline);
        subline_tv = findViewById(R.id.actvt_content_news_subline);
        author_tv = findViewById(R.id.actvt_content_news_author);
        progress = findViewById(R.id.actvt_content_news_progress);
        news_iv = findViewById(R.id.actvt_content_news_appbar_news_iv);
        text_news_tv = findViewById(R.id.actvt_content_news_text_tv);
        date_pub_tv = findViewById(R.id.actvt_content_news_date_pub);
        read_more = findViewById(R.id.actvt_content_news_more);
        context = this;

        // Extras are optional. Without them the progress bar is hidden, but the request below
        // still runs with newsId 0.
        if (getIntent().getExtras() != null) {
            // The extra holds only a path. A fixed site prefix is put in front of it, so a missing
            // newsLink leaves just the prefix, and read-more would open that.
            url = "https://www.cbssports.com" + getIntent().getExtras().getString("newsLink", "");
            newsId = getIntent().getExtras().getInt("newsId", 0);

            Log.d("oooooooo", "______" + newsId);
            newsImgLink = getIntent().getExtras().getString("newsImgLink", "");
            progress.setVisibility(View.VISIBLE);
        } else progress.setVisibility(View.GONE);

        // The image is loaded only for a non-empty link. Otherwise news_iv keeps whatever the
        // layout supplies.
        if (newsImgLink != null && !newsImgLink.equals(""))
            Picasso.get().load(newsImgLink).into(news_iv);

        back_iv.setOnClickListener(view -> {
            finish();
        });

        // Opens url with an ACTION_VIEW intent, so the system chooses the app that displays it.
        read_more.setOnClickListener(view -> {
            Intent webpage = new Intent(Intent.ACTION_VIEW);
            webpage.setData(Uri.parse(url));
            startActivity(webpage);
        });

        // The request runs asynchronously. Retrofit on Android delivers both callbacks on the main
        // thread, so they can update views directly.
        RetrofitClient.getInstance().getApi().getNewsContent(newsId).enqueue(new Callback<NewsContentResponse>() {
            @Override
            public void onResponse(Call<NewsContentResponse> call, Response<NewsContentResponse> response) {
                // Views are filled only when the body and its nested content are both present. In
                // every case the progress bar is hidden afterwards.
                if (response != null && response.body() != null &&
                        response.body().getNewsContent() != null) {
                    Log.d("ret ", "body not null");
                    NewsContent newsContent = response.body().getNewsContent();
                    author_name = newsContent.getAuthor_name();
                    date_pub = newsContent.getDate_pub();
                    headline = newsContent.getHeadline();
                    subline = newsContent.getSubline();
                    str_news_text = newsContent.getNews_text();
                    author_tv.setText(author_name);
                    date_pub_tv.setText(date_pub);
                    subline_tv.setText(subline);
                    headline_tv.setText(headline);
                    text_news_tv.setText(str_news_text);
                }
                Log.d("ret ", response.isSuccessful() ? "is succesfull" : "is not succesfull");
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<NewsContentResponse> call, Throwable t) {
                // On a network or conversion failure the text views keep their layout content;
                // only the spinner is hidden.
                Log.d("retrofit_onFailure", String.valueOf(t));
                progress.setVisibility(View.GONE);
            }
        });

        Log.d(TAG, "online");

    }
}
