/*
 * Shows a vertical list of table sections, each hosting its own nested RecyclerView driven by a
 * MainTableRecycleAdapter, with one native ad row at position 1 once an ad is set. Each section
 * row hands the shared league map, the result-time JSON, the section and its index to a freshly
 * built inner adapter, then attaches the inner listener. updateRecyclerToShowAd stores the ad and
 * refreshes everything, so getItemCount, getItemViewType and onBindViewHolder must agree on where
 * the ad sits.
 */
package zima.com.enpredictionfootball.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.datamodels.OuterListData;
import zima.com.enpredictionfootball.datamodels.TopListData;

public class MainOuterRecycleAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Lookup map passed unchanged to every inner adapter.
     */
    Map<String, String> league_list_map = new HashMap<>();

    String TAG = "Oute";
    private List<OuterListData> tableDatas;

    private final int NATIVE_AD_VIEW_TYPE = 1;
    private final int ITEM_VIEW_TYPE = 0;

    private AdLoader adLoader;
    List<NativeAd> nativeAdList = new ArrayList<>();
    int NUMBER_OF_ADS =1;

    List<TopListData> topListData;
    TopListData selected_league;

    /**
     * Set on each inner adapter right after it is attached to its row.
     */
    MainTableRecycleAdapter.MainTableRecycleAdapterListener innerListener;
    JSONObject result_time_json;


    /**
     * Non-null adds one row at position 1; null leaves the list as plain sections.
     */
    NativeAd nativeAdLoaded;

    public MainOuterRecycleAdapter(List<OuterListData> tableDatas,
                                   List<TopListData> topListData,
                                   TopListData selected_league,
                                   Map<String, String> league_list_map,
                                   MainTableRecycleAdapter.MainTableRecycleAdapterListener innerListener,
                                   JSONObject result_time_json,
                                   NativeAd nativeAdLoaded) {
        this.tableDatas = tableDatas;
        this.selected_league = selected_league;
        this.league_list_map = league_list_map;
        this.topListData = topListData;
        this.innerListener = innerListener;
        this.result_time_json = result_time_json;
        this.nativeAdLoaded = nativeAdLoaded;
    }

    @Override
    public int getItemCount() {
        int item_count = 0;
        // For example, 3 sections with an ad give 4 rows; with no sections the ad is not counted
        // and the list stays empty.
        if (nativeAdLoaded != null && tableDatas.size() > 0) {
            item_count = tableDatas.size() + 1;
        } else {
            item_count = tableDatas.size();
        }

        return item_count;

    }

    @Override
    public int getItemViewType(int position) {
        int item_Type = ITEM_VIEW_TYPE;

        // the ad takes row 1
        if (nativeAdLoaded != null) {
            // With a single section and an ad there are 2 rows, and the ad is the last one.
            if (position == 1) {
                item_Type = NATIVE_AD_VIEW_TYPE;
            }
        }

        return item_Type;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        switch (type) {
            case NATIVE_AD_VIEW_TYPE:
                if (tableDatas != null && tableDatas.size() > 0) {

                    ((MainOuterRecycleAdapter.MainOuterNativeAdItemViewHolder) holder).bindDatas();

                }
                break;
            case ITEM_VIEW_TYPE:
            default:
                // Maps adapter positions back to section indexes: with 3 sections and an ad, row 0
                // binds section 0, row 1 is the ad, and rows 2 and 3 bind sections 1 and 2.
                int circle_num = 0;
                if (position == 0) {
                    ((MainOuterRecycleAdapter.MainOuterRecyclerholder) holder).bindDatas(tableDatas.get(position), position);
                } else {
                    if(nativeAdLoaded==null || position <= 1) {
                        ((MainOuterRecycleAdapter.MainOuterRecyclerholder) holder).bindDatas(tableDatas.get(position), position);


                    } else {
                        // The corrected section index, not the adapter position, is what the inner
                        // adapter receives.
                        circle_num = position - 1;
                        ((MainOuterRecycleAdapter.MainOuterRecyclerholder) holder).bindDatas(tableDatas.get(circle_num), circle_num);

                    }
                }

                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Any view type other than the ad falls back to the section row layout.
        switch (viewType) {
            case NATIVE_AD_VIEW_TYPE:
                View listItem_native_ad = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_large_ad_items, viewGroup, false);
                holder = new MainOuterNativeAdItemViewHolder(listItem_native_ad);
                break;
            case ITEM_VIEW_TYPE:
            default:
                View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_table_recycler_items_outer, viewGroup, false);
                holder = new MainOuterRecycleAdapter.MainOuterRecyclerholder(listItem);
                break;
        }
        return holder;

    }

    /**
     * Adding the ad shifts every section after row 0 down by one, so the whole list is refreshed.
     */
    public void updateRecyclerToShowAd(NativeAd nativeAdLoaded) {
        Log.e("nativeAdLoaded", "updateRecyclerToShowAd");
        this.nativeAdLoaded = nativeAdLoaded;
        notifyDataSetChanged();
    }

    /**
     * Ad row; bindDatas hides its container when the adapter holds no ad.
     */
    class MainOuterNativeAdItemViewHolder extends RecyclerView.ViewHolder {

        TemplateView calendar_frag_frame_native_ad;
        RelativeLayout show_content_rel_ad_container;

        MainOuterNativeAdItemViewHolder(View itemView) {
            super(itemView);
            calendar_frag_frame_native_ad = itemView.findViewById(R.id.calendar_frag_frame_native_ad);
            show_content_rel_ad_container = itemView.findViewById(R.id.show_content_rel_ad_container);
        }

        public void bindDatas() {
            if (nativeAdLoaded != null) {
                show_content_rel_ad_container.setVisibility(View.VISIBLE);
                calendar_frag_frame_native_ad.setNativeAd(nativeAdLoaded);

            } else {
                show_content_rel_ad_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Section row wrapping one nested RecyclerView.
     */
    class MainOuterRecyclerholder extends RecyclerView.ViewHolder {

        RecyclerView main_table_recycler;

        MainOuterRecyclerholder(View itemView) {
            super(itemView);
            main_table_recycler = itemView.findViewById(R.id.main_table_recycler);
        }


        /**
         * Each bind installs a new layout manager and a new inner adapter, so nested scroll
         * position and adapter state do not carry over from a recycled row.
         */
        public void bindDatas(OuterListData outerListData, int position) {
            List<MainTableData> outer_dataa_list = outerListData.getListForInnerRecycler();



            LinearLayoutManager layoutManager = new LinearLayoutManager(main_table_recycler.getContext(),
                    RecyclerView.VERTICAL, false);
            main_table_recycler.setLayoutManager(layoutManager);

            MainTableRecycleAdapter innerAdapter = new MainTableRecycleAdapter(outer_dataa_list,
                    outerListData,
                    league_list_map,
                    true,
                    result_time_json,
                    position);
            main_table_recycler.setAdapter(innerAdapter);
            // The listener is set after construction, since the constructor takes none, and before
            // the refresh that rebinds the inner rows.
            innerAdapter.setMainRecyclerListener(innerListener);
            innerAdapter.notifyDataSetChanged();

        }
    }
}
