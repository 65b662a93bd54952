/*
 * Shows a paged list of news in a RecyclerView with native ads mixed in, and opens a detail screen
 * when an item is tapped. onViewCreated binds the list and the progress bar. Each onResume then
 * restores the saved scroll position, copies the host activity's loaded ads and calls
 * make_prepor_data. That method either fetches the first page or reattaches the adapter it already
 * has. Later pages come from an endless scroll listener that asks the server for news after the id
 * of the last item held, and all_news_data accumulates every page received.
 */
package zima.com.enpredictionfootball.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.EndlessRecyclerViewScrollListener;
import zima.com.enpredictionfootball.G;
import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.activities.ShowNewsContentActivity;
import zima.com.enpredictionfootball.activities.StartActivity;
import zima.com.enpredictionfootball.adapters.NewsAdapter;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.News;
import zima.com.enpredictionfootball.datamodels.NewsResponse;

public class NewsFragment extends Fragment implements NewsAdapter.NewsItemClickListener {

  private String mParam1;
  private String mParam2;

  /**
   * Holds only the page from the latest response; its size is the count of rows just appended.
   */
  private List<News> newsList;
  List<NativeAd> nativeAdList;

  LinearLayoutManager linearLayoutManager;
  ProgressBar main_progress;

  private NewsAdapter adapter;
  String TAG = "NewsFragment";

  /**
   * Cursor for paging. It stays 0 until the first scroll-triggered load sets it to the id of the
   * last item held, and onResponse treats 0 as meaning no adapter has been built yet.
   */
  private int lastNewsShownId = 0;
  /**
   * Every page received, appended in arrival order; its last element's id becomes the cursor for
   * the next request.
   */
  private List<News> all_news_data = new ArrayList<News>();
  private RecyclerView frag_news_rec;
  private EndlessRecyclerViewScrollListener scrollListener;
  /**
   * Saved in onPause from the first completely visible row and restored on resume. It can be -1
   * (RecyclerView.NO_POSITION) when no row is fully visible.
   */
  private int lastFirstVisiblePosition = 0;

  /**
   * nativeAdList is created here so updateFragmentToShowAd can fill it even before any view or
   * adapter exists.
   */
  public NewsFragment() {
    // Required empty public constructor
    nativeAdList = new ArrayList<>();
  }

  /**
   * Offline it only hides the progress bar. With "down" and a non-null view, rows are appended to the
   * current adapter. Otherwise the adapter is rebuilt over the whole list. The progress bar is
   * hidden on failure and after every response.
   */
  private void getNewsAfterLastNews(int pos, String up_down, int lastNewsShownId, int pos_rec_adapter, RecyclerView view) {
    if (G.isOnline()) {
      // The server returns the news that follow the given id, so passing 0 asks for the first
      // page.
      Call<NewsResponse> call = RetrofitClient.getInstance().getApi().getNewsListAfterLastNewsShown(lastNewsShownId);

      call.enqueue(new Callback<NewsResponse>() {
        @Override
        public void onFailure(Call<NewsResponse> call, Throwable t) {
          Log.d("retrofit_onFailure", String.valueOf(t));
          main_progress.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
          if (response != null && response.body() != null) {
            Log.d("ret ", "body not null");
            newsList = response.body().getList_of_news();
            all_news_data.addAll(newsList);
            // While the cursor is still 0, the adapter is built over the accumulated list before
            // the branch below runs. This way the "down" path of the first load finds a non-null
            // adapter.
            if (NewsFragment.this.lastNewsShownId == 0) {//first time
              NewsFragment.this.adapter = new NewsAdapter(all_news_data, nativeAdList, NewsFragment.this);
              frag_news_rec.setAdapter(NewsFragment.this.adapter);
            }


            if (view != null && up_down.equals("down")) {
              if (NewsFragment.this.adapter != null) {
                // The adapter's count already includes the rows just added, so subtracting the
                // page size gives the insertion start. For example, a count of 30 after a page of
                // 10 starts the range at 20.
                int itemCount = adapter.getItemCount() - newsList.size();
                Log.d(TAG, "onResponse: down");

                NewsFragment.this.adapter.notifyItemRangeInserted(itemCount, newsList.size());
                Log.d(TAG, "next_news_in_tb:   " + pos_rec_adapter);
                // pos_rec_adapter is the last visible row at request time, and 0 or -1 skips
                // scrolling. A last visible row of 15 scrolls to 19, a few rows into the new page.
                if (pos_rec_adapter != 0 && pos_rec_adapter != -1) {
                  frag_news_rec.smoothScrollToPosition(pos_rec_adapter + 4);
                }

              }
            } else {//first time or up
              // Any call that is not "down" with a view replaces the adapter with one built over
              // the whole accumulated list.
              NewsFragment.this.adapter = new NewsAdapter(all_news_data, nativeAdList, NewsFragment.this);
              frag_news_rec.setAdapter(NewsFragment.this.adapter);
              NewsFragment.this.adapter.notifyItemRangeInserted(0, newsList.size());
            }
          }
          Log.d("ret ", response.isSuccessful() ? "is succesfull" : "is not succesfull");
          // The progress bar is hidden whether or not a body arrived.
          main_progress.setVisibility(View.GONE);
        }
      });
      Log.d(TAG, "online");
    } else
      main_progress.setVisibility(View.GONE);
  }

  public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
  }

  /**
   * Attaches an empty Bundle, so getArguments is non-null for instances made here.
   */
  public static NewsFragment newInstance() {
    NewsFragment fragment = new NewsFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Runs on each onResume. With no news held, it requests the first page using the current cursor.
   * Otherwise it reattaches the existing adapter, hides the progress bar that onResume showed and
   * scrolls back to the saved row.
   */
  public void make_prepor_data() {

    int pos = linearLayoutManager.findLastVisibleItemPosition();
    if (all_news_data == null || all_news_data.size() < 1 || adapter.getItemCount() <= 0) {
      Log.d(TAG, "pos:   " + pos);
      getNewsAfterLastNews(0, "down", lastNewsShownId, pos, frag_news_rec);
    } else {
      Log.d("---news size", "" + adapter.getItemCount());
      if (adapter != null) {
        frag_news_rec.setAdapter(adapter);
        main_progress.setVisibility(View.GONE);
        if (frag_news_rec != null && frag_news_rec.getLayoutManager() != null)
          frag_news_rec.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
      }
    }

    // A new listener is made on every resume. Removing the previous one first keeps several
    // listeners from each triggering a load for the same scroll.
    frag_news_rec.removeOnScrollListener(scrollListener);
    scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount, RecyclerView view, int dx, int dy) {

        Log.d(TAG, "onLoadMore..................................");
        // Only downward scrolling loads more, and shows the progress bar.
        if (dy > 0) {//scroll down
          main_progress.setVisibility(View.VISIBLE);
          frag_news_rec.setVisibility(View.VISIBLE);
          int pos = linearLayoutManager.findLastVisibleItemPosition();
          // Needs at least one item held. The cursor becomes that item's id, so the next page
          // starts after it.
          lastNewsShownId = all_news_data.get(all_news_data.size() - 1).getN_id();
          Log.d(TAG, "onLoadMore: down");
          Log.d(TAG, "down ... lastPlayerShownId:" + lastNewsShownId);
          getNewsAfterLastNews(page, "down", NewsFragment.this.lastNewsShownId, pos, view);

        }

      }
    };

    frag_news_rec.addOnScrollListener(scrollListener);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate: ");
    if (getArguments() != null) {

    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_news, container, false);
    return view;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onNewsItemClickListener(int newsId, String newsLink, String newsImgLink) {
    // The detail activity receives the id, article link and image link under these three extra
    // keys.
    startActivity(new Intent(getContext(), ShowNewsContentActivity.class)
      .putExtra("newsId", newsId)
      .putExtra("newsLink", newsLink)
      .putExtra("newsImgLink", newsImgLink));

  }

  @Override
  public void onPause() {
    super.onPause();
    // The cast relies on the LinearLayoutManager set in onViewCreated.
    lastFirstVisiblePosition = ((LinearLayoutManager) frag_news_rec.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
  }

  @Override
  public void onResume() {
    super.onResume();
    main_progress.setVisibility(View.VISIBLE);
    if (frag_news_rec != null && frag_news_rec.getLayoutManager() != null)
      frag_news_rec.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);

    // The host must be a StartActivity. Ads are copied before make_prepor_data so an adapter built
    // from the first response already gets them.
    updateFragmentToShowAd(((StartActivity) getActivity()).returnAdLoaded());
    make_prepor_data();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onViewCreated runs before onResume, so the manager, recycler and progress bar used there are
    // already set.
    linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    frag_news_rec = (RecyclerView) view.findViewById(R.id.frag_news_rec);
    main_progress = (ProgressBar) view.findViewById(R.id.frag_news_main_progress);
    frag_news_rec.setLayoutManager(linearLayoutManager);
  }

  /**
   * The list given holds every ad loaded so far and replaces the ads held. A null or empty list is
   * ignored. Without an adapter yet, the ads wait in nativeAdList, which the adapter receives when
   * it is built.
   */
  public void updateFragmentToShowAd(List<NativeAd> adList) {
    if (adList != null && adList.size() > 0) {
      // The list is refilled in place rather than reassigned, so nativeAdList stays the same
      // object given to any adapter built from it.
      nativeAdList.clear();
      nativeAdList.addAll(adList);
      if (adapter != null)
        adapter.updateRecyclerToShowAd(nativeAdList);
    }
  }
}
