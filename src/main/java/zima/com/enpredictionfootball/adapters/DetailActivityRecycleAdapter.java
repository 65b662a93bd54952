/*
 * Lays out a match's detail screen as nine fixed rows, each with a title and a nested vertical
 * RecyclerView. Each row gets its own inner adapter. Row 0 shows the summary built from
 * first_datas, row 2 is a native-ad slot, and the remaining rows read lists from
 * detailsContentData. The ad may arrive after construction through onAdLoadedListenerCalendar,
 * which stores it and rebinds every row so that row 2 can show it.
 */
package zima.com.enpredictionfootball.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.DetailsContentDataResponse;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.fragments.DetailFragment;

public class DetailActivityRecycleAdapter extends RecyclerView.Adapter<DetailActivityRecycleAdapter.Recyclerholder> implements DetailFragment.AdLoadedListenerCalendar {
    NativeAd nativeAdLoaded;
    private DetailsContentDataResponse detailsContentData;
    private MainTableData first_datas;
    private String[] onvane_jadavel;
    private Recyclerholder holder;
    private List<MainTableData> tableDatas;

    public DetailActivityRecycleAdapter(DetailsContentDataResponse detailsContentDataResponse, MainTableData main_first_datas, NativeAd nativeAd) {
        this.detailsContentData = detailsContentDataResponse;
        this.first_datas = main_first_datas;
        this.nativeAdLoaded = nativeAd;
    }

    @Override
    public int getItemCount() {
        // Fixed at 9 to match the nine titles and the switch cases in setitems_with_ads; changing
        // one needs the others changed too.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so no holder is shared between rows. This matters
        // because row 2 hides its title with GONE and nothing makes it visible again.
        return position;
    }

    @Override
    public void onAdLoadedListenerCalendar(NativeAd nativeAd) {
        this.nativeAdLoaded = nativeAd;
        // Rebinding all rows is what swaps row 2 from hidden to the ad adapter.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull Recyclerholder myholder, int position) {
        // Until detail data exists, rows are left unbound, with no layout manager or inner
        // adapter.
        if (myholder == null || this.detailsContentData == null) {
            return;
        }
        // A new layout manager is set on each bind because the nested list gets a new adapter each
        // time as well.
        LinearLayoutManager layoutManager = new LinearLayoutManager(myholder.itemView.getContext(), RecyclerView.VERTICAL, false);
        myholder.rec_of_each_row_detailactivity.setLayoutManager(layoutManager);
        myholder.setitems_with_ads(position, myholder);
    }

    @Override
    public Recyclerholder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activity_detail, parent, false);
        return new Recyclerholder(view);
    }

    public class Recyclerholder extends RecyclerView.ViewHolder {
        TextView tv_onvane_rec;
        RecyclerView rec_of_each_row_detailactivity;

        public Recyclerholder(@NonNull View itemView) {
            super(itemView);
            tv_onvane_rec = itemView.findViewById(R.id.row_detail_onvane_rec);
            rec_of_each_row_detailactivity = itemView.findViewById(R.id.rec_of_each_row_detailactivity);
        }

        private void setitems_with_ads(int position, Recyclerholder myholder) {
            // Titles are indexed by position, so their order must follow the switch below; index 2
            // is never shown.
            onvane_jadavel = new String[]{"Match", "Standings of both teams", "(Ads)", "Head to head", "Last matches of home team", "Last matches of away team", "Last home matches of home team", "Last away matches of away team", "Statistics"};
            // Row 2 is the ad slot and has no title
            if (position != 2)
                myholder.tv_onvane_rec.setText(onvane_jadavel[position]);
            else
                myholder.tv_onvane_rec.setVisibility(View.GONE);
            // Every bind builds a new inner adapter. Rows 1 and 3 to 7 take their lists from
            // detailsContentData, and rows 0 and 8 also read first_datas.
            switch (position) {
                case 0:
                    myholder.rec_of_each_row_detailactivity.setAdapter(new FirstDetailTableRecycleAdapter(first_datas));
                    break;
                case 1:
                    myholder.rec_of_each_row_detailactivity.setAdapter(new PlaceTableRecycleAdapter(detailsContentData.getPlace_datas(), 0));
                    break;
                case 2:
                    // With no ad yet the inner list is hidden. It becomes visible once
                    // onAdLoadedListenerCalendar supplies an ad and row 2 is bound again.
                    if (nativeAdLoaded != null) {
                        myholder.rec_of_each_row_detailactivity.setVisibility(View.VISIBLE);
                        myholder.rec_of_each_row_detailactivity.setAdapter(new ADAdapter(nativeAdLoaded));
                    } else {
                        myholder.rec_of_each_row_detailactivity.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    myholder.rec_of_each_row_detailactivity.setAdapter(new MatchsTableRecycleAdapter(detailsContentData.getH2h_datas()));

            break;
                case 4:
                    myholder.rec_of_each_row_detailactivity.setAdapter(new MatchsTableRecycleAdapter(detailsContentData.getMatchs_home_datas()));
                    break;
                case 5:
                    myholder.rec_of_each_row_detailactivity.setAdapter(new MatchsTableRecycleAdapter(detailsContentData.getMatchs_away_datas()));
                    break;
                case 6:
                    myholder.rec_of_each_row_detailactivity.setAdapter(new MatchsTableRecycleAdapter(detailsContentData.getHome_match_home_datas()));
                    break;
                case 7:
                    myholder.rec_of_each_row_detailactivity.setAdapter(new MatchsTableRecycleAdapter(detailsContentData.getAway_matchs_away_datas()));
                    break;
                case 8:
                    // Statistics also get the home and away names from the summary data, so
                    // first_datas must be non-null here.
                    myholder.rec_of_each_row_detailactivity.setAdapter(new OverallTableRecycleAdapter(detailsContentData.getOverall_statistics(), first_datas.getHome_name(), first_datas.getAway_name()));
                    break;
            }
        }

    }
}
