/*
 * Renders a vertical list of leagues. Each row shows a logo, a name and, when the league is open,
 * a nested list of its live matches built into a LiveExpandableRecyclerAdapter. One native ad row
 * may be slotted in among the league rows. Events for each match are looked up in events_map by
 * trimmed match id and copied with the score reversed before they reach the nested adapter. The
 * expanded-match names list, the last expanded position and the inner listener are shared by
 * reference with every nested adapter this class creates. updateTimeScore and
 * updateRecyclerToShowAd each end in a full refresh, so getItemCount, getItemViewType and
 * onBindViewHolder must agree on row positions.
 */
package zima.com.enpredictionfootball.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.LiveEventData;
import zima.com.enpredictionfootball.datamodels.LiveMatchExpandadbleData;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.datamodels.ObjectOfLiveEventData;

public class LiveTableRecyclerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * League rows in display order; each element maps to one adapter position, shifted back by one
     * for rows that follow the ad slot.
     */
    private List<LiveScoreLeagueData> liveScoreLeagueDataList;

    String last_expended_match_id;

    //مقدار قابل بروزرسانی برای مچ هایی که بازشون هست تو این یه دونه ی مسابقات بازشون هستن
    List<String> expended_matchs_names = new ArrayList<String>();


    /**
     * Handed unchanged to every nested LiveExpandableRecyclerAdapter created while binding a row
     * or opening a league on click.
     */
    private final LiveExpandableRecyclerAdapter.LiveExpandableRecyclerAdapterListener inner_listener;

    private final int ITEM_LIVE_VIEW_TYPE = 0;
    private final int NATIVE_AD_VIEW_TYPE = 1;
    /**
     * Passed with expended_matchs_names to each nested adapter's notifyGroupDataChanged, so a
     * freshly built nested list restores its expanded group.
     */
    int pos_of_last_expand;
    /**
     * When non-null, this adds one extra row to the count and decides which position is the ad;
     * null means there is no ad row at all.
     */
    NativeAd nativeAdLoaded;

    private Bundle outState = new Bundle();

    Parcelable state;


    Bundle matchs = new Bundle();

    //Map<id match, list<Objects>
    Map<String, List<ObjectOfLiveEventData>> events_map = new HashMap<>();

    public LiveTableRecyclerAdapter(List<LiveScoreLeagueData> liveScoreLeagueDataList,
                                    Map<String, List<ObjectOfLiveEventData>> events_map,
                                    List<String> expended_matchs_names,
                                    LiveExpandableRecyclerAdapter.LiveExpandableRecyclerAdapterListener inner_listener, int pos_of_last_expand,
                                    NativeAd nativeAdLoaded) {

        // The caller's map is kept by reference, so entries it gains later show up at the next
        // bind without building a new adapter.
        this.events_map = events_map;
        this.liveScoreLeagueDataList = liveScoreLeagueDataList;
        this.inner_listener = inner_listener;
        this.expended_matchs_names = expended_matchs_names;
        this.pos_of_last_expand = pos_of_last_expand;
        this.nativeAdLoaded = nativeAdLoaded;


    }

    //لیست مسابقات انواع لیگ ها کلا
    //expended_matchs_names بردار با نام بازی هایی که قبلا بوده اند
    //inner_listener رابطی در حوالی اکسپندبل ها

    public LiveTableRecyclerAdapter(List<LiveScoreLeagueData> liveScoreLeagueDataList,
                                    JSONObject all_matchs_details_json,
                                    List<String> expended_matchs_names,
                                    LiveExpandableRecyclerAdapter.LiveExpandableRecyclerAdapterListener inner_listener,
                                    int pos_of_last_expand) {

        // events_map keeps its field initializer, an empty HashMap, so every match lookup falls
        // into the one-blank-event case; nativeAdLoaded stays null until updateRecyclerToShowAd is
        // called.
        this.liveScoreLeagueDataList = liveScoreLeagueDataList;
        this.inner_listener = inner_listener;
        this.expended_matchs_names = expended_matchs_names;
        this.pos_of_last_expand = pos_of_last_expand;


    }


    /**
     * Builds the event list for one match by copying each stored event into a new LiveEventData
     * stamped with the match id and a reversed score. A null map, a missing id or an empty stored
     * list all yield a one-element list holding a blank LiveEventData, so callers never receive an
     * empty list.
     */
    private List<LiveEventData> parse_json_event_object(String match_report_id) {
        List<LiveEventData> return_list = new ArrayList<>();
        if (events_map != null && events_map.containsKey(match_report_id)) {
            Log.d(" events", "in adapter its contain match_id  :  " + match_report_id);
            List<ObjectOfLiveEventData> list = events_map.get(match_report_id);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {

                    LiveEventData data = new LiveEventData();
                    ObjectOfLiveEventData objectOfLiveEventData = list.get(i);
                    LiveEventData s_data = objectOfLiveEventData.getLiveEventData();

                    data.setAssist(s_data.getAssist());
                    data.setExtra_min(s_data.getExtra_min());
                    data.setMatch_id(match_report_id);
                    data.setMinute(s_data.getMinute());
                    data.setPlayer(s_data.getPlayer());
                    // swap the host and visitor score
                    String[] s = s_data.getResult().trim().replaceAll("\\[|\\]", "").split("-");

                    // Text with no dash splits into a single part, so the original result,
                    // brackets included, is kept as it was.
                    String reversed = (s.length > 1) ?
                            s[1] + "-" + s[0] :
                            s_data.getResult()
                            ;

                    data.setResult(reversed);
                    data.setTeam(s_data.getTeam());
                    data.setType(s_data.getType());

                    return_list.add(data);
                }

            } else {
                Log.d(" events", "in adapter       its contain but khalii match_id  :  " + match_report_id);
                return_list.add(new LiveEventData());

            }
        } else {
            Log.d(" events", "in adapter       it nottttttttt contain match_id  :  " + match_report_id);
            return_list.add(new LiveEventData());
        }

        return return_list;
    }

    @Override
    public int getItemCount() {
        int item_count = 0;
        // The ad row counts only when at least one league exists: with 5 leagues and an ad this
        // returns 6, with 0 leagues it returns 0 even with an ad.
        if (nativeAdLoaded != null && liveScoreLeagueDataList.size() > 0) {
            item_count = liveScoreLeagueDataList.size() + 1;
        } else {
            item_count = liveScoreLeagueDataList.size();
        }

        return item_count;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes for every row that shifts when the ad
        // appears.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int item_type = ITEM_LIVE_VIEW_TYPE;

        if (nativeAdLoaded != null) {

            // the ad takes row 4 when there are enough leagues, otherwise row 1
            if (liveScoreLeagueDataList.size() > 3) {
                // With exactly 4 leagues and an ad there are 5 rows, so position 4 is the last row
                // and the ad ends the list.
                if (position == 4) {
                    item_type = NATIVE_AD_VIEW_TYPE;
                }
            } else {
                // With 1 league and an ad the count is 2, making the ad the trailing row 1; with 2
                // or 3 leagues it sits right after the first league.
                if (position == 1) {
                    item_type = NATIVE_AD_VIEW_TYPE;
                }
            }
        }


        return item_type;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        switch (type) {
            case ITEM_LIVE_VIEW_TYPE:

                // This must mirror the slot chosen in getItemViewType; rows after the ad read one
                // index back, e.g. position 5 with 6 leagues binds league 4.
                int ad_position = liveScoreLeagueDataList.size() > 3 ? 4 : 1;
                if (nativeAdLoaded != null &&
                        position > ad_position) {
                    ((LiveTableRecyclerAdapter.Recyclerholder) holder).bindDatas(liveScoreLeagueDataList.get(position - 1), false);
                } else {
                    ((LiveTableRecyclerAdapter.Recyclerholder) holder).bindDatas(liveScoreLeagueDataList.get(position), false);
                }

                break;
            case NATIVE_AD_VIEW_TYPE:

                // Mirrors getItemCount, which only adds the ad row when there are leagues.
                if (liveScoreLeagueDataList != null && liveScoreLeagueDataList.size() > 0) {

                    ((LiveTableRecyclerAdapter.NativeAdItemViewHolder) holder).bindDatas();

                }
                Log.d("NEWS_ADAPTER", "onBindViewHolder: ad");
                break;


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Any view type other than the ad falls back to the league row layout.
        switch (viewType) {
            case NATIVE_AD_VIEW_TYPE:
                View listItem_native_ad = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_ad_native, viewGroup, false);
                holder = new NativeAdItemViewHolder(listItem_native_ad);
                break;

            case ITEM_LIVE_VIEW_TYPE:
            default:
                View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lives_rec_item_leagues_box, viewGroup, false);
                holder = new LiveTableRecyclerAdapter.Recyclerholder(listItem);
                break;
        }
        return holder;
    }

    /**
     * A non-null ad adds a row and shifts the later leagues, so the whole list is refreshed rather
     * than a single row.
     */
    public void updateRecyclerToShowAd(NativeAd nativeAdLoaded) {
        this.nativeAdLoaded = nativeAdLoaded;
        notifyDataSetChanged();
    }

    /**
     * The list reference is replaced wholesale; whether a league stays open depends on the is_open
     * flag carried by the new objects.
     */
    public void updateTimeScore(List<LiveScoreLeagueData> new_leagueslives) {
        this.liveScoreLeagueDataList = new_leagueslives;
        Log.d("updateTimeScore", "in adapter new_leagueslives.size:" + new_leagueslives.size());
        notifyDataSetChanged();
    }


    /**
     * Ad row; bindDatas reads the adapter's current ad and hides the container when it is null.
     */
    class NativeAdItemViewHolder extends RecyclerView.ViewHolder {

        TemplateView calendar_frag_frame_native_ad;
        RelativeLayout show_content_rel_ad_container;

        NativeAdItemViewHolder(View itemView) {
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
     * League row holding the logo, the name and a nested RecyclerView for that league's matches.
     */
    class Recyclerholder extends RecyclerView.ViewHolder {


        CircleImageView league_logo;
        TextView league_name;
        // * خود لیگ که توش هست  RecyclerView rec box مربوط به بازی های هر لیگ و مسابقاتش می باشد
        RecyclerView rec_league_matchs;

        Recyclerholder(View itemView) {
            super(itemView);
            league_logo = itemView.findViewById(R.id.live_rec_league_logo);
            league_name = itemView.findViewById(R.id.live_rec_league_name);
            rec_league_matchs = itemView.findViewById(R.id.live_rec_league_matchs);

        }


        /**
         * Resolves the logo, shows or hides the nested match list from the league's open flag, and
         * installs the click toggle. A null league leaves the recycled views showing whatever they
         * held before.
         */
        public void bindDatas(LiveScoreLeagueData league_data, boolean is_ad) {

            if (league_data != null) {

                league_name.setText(league_data.getLeague_name());

                boolean is_open = league_data.getIs_open();
                //یعنیی بازش کنه یا نه
                String league_img = league_data.getLeague_img();


                // getIdentifier returns 0 when no drawable named "flag_" plus the image key is
                // bundled, and that result picks between a local flag and a remote thumbnail.
                final int ready_resource = itemView.getContext().getResources().getIdentifier("flag_" + league_img, "drawable", itemView.getContext().getPackageName());

                RequestCreator request_creator = null;
                if (ready_resource != 0) {
                    request_creator = Picasso.get().load(ready_resource).placeholder(R.drawable.flaggray).error(R.drawable.flaggray);

                } else {

                    // Falls back to a remote thumbnail named by the same key, showing the gray
                    // flag while it loads or if it fails.
                    request_creator = Picasso.get().
                            load("http://logos.example/hamechifootball/logothumbnail/" + league_img + ".png").
                            error(R.drawable.flaggray).
                            placeholder(R.drawable.flaggray);
                }
                request_creator.into(league_logo);

                // Hidden first so a recycled row never keeps a previous league's matches visible
                // before the open check runs.
                rec_league_matchs.setVisibility(View.GONE);

                if (is_open) {
                    rec_league_matchs.setVisibility(View.VISIBLE);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
                    rec_league_matchs.setLayoutManager(linearLayoutManager);

                    // One expandable group per match, pairing the match with the events returned
                    // by parse_json_event_object.
                    List<LiveMatchExpandadbleData> group = new ArrayList<>();

                    List<LiveScoreMatchData> ls = league_data.getMatchs_list();
                    if (ls != null) {

                        for (LiveScoreMatchData mm :
                                ls) {
                            String match_id = mm.getMatch_id().trim();

                            List<LiveEventData> element = parse_json_event_object(match_id);
                            group.add(new LiveMatchExpandadbleData(mm,element));

                        }
                    }
                    // A new nested adapter is built on every bind, so expansion survives only
                    // through expended_matchs_names and pos_of_last_expand.
                    LiveExpandableRecyclerAdapter liveExpandableRecyclerAdapter =
                            new LiveExpandableRecyclerAdapter(group, expended_matchs_names, inner_listener);
                    rec_league_matchs.setAdapter(liveExpandableRecyclerAdapter);

                    liveExpandableRecyclerAdapter.notifyGroupDataChanged(pos_of_last_expand, expended_matchs_names);
                    liveExpandableRecyclerAdapter.notifyDataSetChanged();
                } else {
                    rec_league_matchs.setVisibility(View.GONE);
                }

                // Clicking toggles the league. Closing hides the list, clears the flag and rebinds
                // the row. Opening sets the flag and builds the nested list in place, repeating
                // the bind-time steps.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (league_data.getIs_open()) {
                            rec_league_matchs.setVisibility(View.GONE);
                            league_data.setIs_open(false);

                            // Rebinding through the outer adapter re-runs bindDatas, which now
                            // sees is_open false and keeps the list hidden.
                            outerAdapter().notifyItemChanged(getAdapterPosition());
                        } else {

                            league_data.setIs_open(true);
                            rec_league_matchs.setVisibility(View.VISIBLE);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
                            rec_league_matchs.setLayoutManager(linearLayoutManager);

                            List<LiveMatchExpandadbleData> group = new ArrayList<>();

                            List<LiveScoreMatchData> ls = league_data.getMatchs_list();
                            if (ls != null) {

                                for (LiveScoreMatchData mm :
                                        ls) {

                                    String match_id = mm.getMatch_id().trim();

                                    List<LiveEventData> element = parse_json_event_object(match_id);
                                    group.add(new LiveMatchExpandadbleData(mm,element));

                                }
                            }
                            LiveExpandableRecyclerAdapter liveExpandableRecyclerAdapter =
                                    new LiveExpandableRecyclerAdapter(group, expended_matchs_names, inner_listener);
                            rec_league_matchs.setAdapter(liveExpandableRecyclerAdapter);

                            liveExpandableRecyclerAdapter.notifyGroupDataChanged(pos_of_last_expand, expended_matchs_names);
                            liveExpandableRecyclerAdapter.notifyDataSetChanged();


                            liveExpandableRecyclerAdapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
                                @Override
                                public void onGroupExpanded(ExpandableGroup group) {

                                }

                                @Override
                                public void onGroupCollapsed(ExpandableGroup group) {

                                }
                            });


                        }
                    }
                });
            }
        }

    }

    /**
     * Gives the anonymous click listener the enclosing adapter instance so it can notify that its
     * row changed.
     */
    final LiveTableRecyclerAdapter outerAdapter() {
        return LiveTableRecyclerAdapter.this;
    }
}
