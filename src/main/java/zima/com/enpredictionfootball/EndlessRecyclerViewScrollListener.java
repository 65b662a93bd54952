package zima.com.enpredictionfootball;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the last visible row comes within VISIBLE_THRESHOLD rows of the end of
 * the list, passing on the scroll deltas. After a call for a downward scroll (dy > 0) it waits
 * until the list has grown before calling again, so one page is asked for once; calls for other
 * movements, including the layout pass RecyclerView reports as (0, 0), do not wait, because the
 * callers start no request for them or load synchronously.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;

    private LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = false;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (totalItemCount < previousTotalItemCount) {
            // The list was cleared or replaced: start counting pages again.
            currentPage = 0;
            loading = false;
        } else if (totalItemCount > previousTotalItemCount) {
            loading = false;
        }
        previousTotalItemCount = totalItemCount;

        if (!loading && totalItemCount > 0
                && lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            if (dy > 0) {
                currentPage++;
                loading = true;
            }
            onLoadMore(currentPage, totalItemCount, view, dx, dy);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view, int dx, int dy);
}
