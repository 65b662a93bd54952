/*
 * Binds predicted football matches into a RecyclerView. In daily mode, position 0 is a header row
 * showing the selected league's name and country flag. Every other row shows team names, the
 * predicted result, the away/draw/home percentages, the local kickoff time or a live minute and
 * score, and team logos. onCreateViewHolder picks a layout by view type, and onBindViewHolder maps
 * the adapter position to a list index before calling bindDatas or bindTitlesDatas. Row taps go to
 * the MainTableRecycleAdapterListener, which must be set through setMainRecyclerListener before a
 * row is tapped.
 */
package zima.com.enpredictionfootball.adapters;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.datamodels.TopListData;
import zima.com.enpredictionfootball.utilities.ConvertTimeToLocal;

public class MainTableRecycleAdapter extends RecyclerView.Adapter<MainTableRecycleAdapter.MainTableRecyclerholder> {
    private List<MainTableData> tableDatas;
    private MainTableData tableData, tbdata;
    MainTableRecycleAdapterListener listener;
    private int lastPosition = -1;
    Map<String, String> league_list_map = new HashMap<>();
    TopListData selected_league;
    int selected_league_code;
    String selected_league_name_fa;
    boolean forDaily;
    /**
     * Live-status lookup keyed by match id, where each entry is an object holding "match_time" and
     * "result". It stays null with the first constructor, which turns off both the live display
     * and the live click.
     */
    JSONObject result_time_json;
    /**
     * Handed back unchanged to mainTableClick with every row click; it stays 0 when the first
     * constructor is used.
     */
    int outer_position;
    /**
     * View types returned by getItemViewType; onCreateViewHolder picks the layout from them.
     */
    public final static int ITEM_TYPE_NORMAL = 0;
    public final static int ITEM_TYPE_HEADER = 1;


    /**
     * Leaves result_time_json null, so bindDatas shows only the converted kickoff time or the
     * final status, never a live score.
     */
    public MainTableRecycleAdapter(List<MainTableData> list, TopListData selected_league, Map<String, String> leagues, boolean forsDaily) {
        this.tableDatas = list;
        this.selected_league = selected_league;
        this.league_list_map = leagues;
        this.forDaily = forsDaily;
    }

    /**
     * Used when live data is available: result_time_json drives the blinking live minute, and
     * outer_position is passed back with row clicks.
     */
    public MainTableRecycleAdapter(List<MainTableData> list, TopListData selected_league, Map<String, String> leagues, boolean forDaily, JSONObject result_time_json, int outer_position) {
        this.tableDatas = list;
        this.selected_league = selected_league;
        this.league_list_map = leagues;
        this.forDaily = forDaily;
        this.result_time_json = result_time_json;
        this.outer_position = outer_position;
    }

    @Override
    public int getItemCount() {
        // Daily mode adds one slot for the header, so 3 matches give 4 items.
        int cont = 0;
        if (forDaily) {
            cont = tableDatas.size() + 1;
        } else {
            cont = tableDatas.size();
        }
        return cont;
    }


    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int position) {
        // Only daily mode has a header, and only at position 0; without daily mode every position
        // is a normal row.
        if (forDaily & position == 0)
            return ITEM_TYPE_HEADER;
        else
            return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(MainTableRecyclerholder holder, int position) {
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_NORMAL) {
            // Undo the header offset in daily mode: with 3 matches, position 1 reads index 0 and
            // position 3 reads index 2.
            if (forDaily)
                tbdata = tableDatas.get(position - 1);
            else
                tbdata = tableDatas.get(position);
            // Passes the adapter position rather than the list index, because bindDatas compares
            // it with the list size to decide on the bottom divider.
            holder.bindDatas(tbdata, result_time_json, position);
        } else if (type == ITEM_TYPE_HEADER)
            holder.bindTitlesDatas(selected_league);


    }


    @Override
    public MainTableRecyclerholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both layouts share one holder class, so holder fields whose id is absent from the
        // inflated layout stay null.
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_table_recycler_items_title, viewGroup, false);
            return new MainTableRecyclerholder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_table_recycler_items, viewGroup, false);
            return new MainTableRecyclerholder(view);
        }
    }


    public void setMainRecyclerListener(MainTableRecycleAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Row callbacks: mainTableClick fires for rows with a detail link, and mainTableLiveClick
     * fires for taps on the time text when live data is present.
     */
    public interface MainTableRecycleAdapterListener {
        void mainTableClick(String link, String key, MainTableData keys, int outer_ps);

        void mainTableLiveClick(MainTableData data);
    }

    class MainTableRecyclerholder extends RecyclerView.ViewHolder {
        View main_rec_item_bottom_divider;
        LinearLayout main_rec_item_lin_lay_click;
        ImageView maintb_home_teamlogo, maintb_away_teamlogo;
        TextView tv_chance_away, tv_chance_d, tv_chance_home, maintb_away_teamname, maintb_home_teamname, match_date, match_time, main_tb_tv_result;
        TextView main_outer_tv_league_name;
        CircleImageView main_outer_iv_country_flag;
        CardView card_row_main_rec_outer;

        MainTableRecyclerholder(View view) {
            super(view);
            main_rec_item_lin_lay_click = view.findViewById(R.id.main_rec_item_lin_lay_click);
            maintb_away_teamname = view.findViewById(R.id.maintb_away_teamname);
            maintb_home_teamname = view.findViewById(R.id.maintb_home_teamname);
            match_date = view.findViewById(R.id.match_date);
            match_time = view.findViewById(R.id.match_time);
            tv_chance_away = view.findViewById(R.id.tv_chance_away);
            tv_chance_d = view.findViewById(R.id.tv_chance_d);
            tv_chance_home = view.findViewById(R.id.tv_chance_home);
            main_tb_tv_result = view.findViewById(R.id.main_tb_tv_result);
            maintb_home_teamlogo = view.findViewById(R.id.maintb_home_teamlogo);
            maintb_away_teamlogo = view.findViewById(R.id.maintb_away_teamlogo);
            main_rec_item_bottom_divider = view.findViewById(R.id.main_rec_item_bottom_divider);
            main_outer_tv_league_name = view.findViewById(R.id.main_outer_tv_league_name);
            main_outer_iv_country_flag = view.findViewById(R.id.main_outer_iv_country_flag);
            card_row_main_rec_outer = view.findViewById(R.id.card_row_main_rec_outer);
        }


        /**
         * Fills one match row. Because holders are recycled, every view is set on every call,
         * including the animation, typefaces, divider and click listeners, so nothing carries over
         * from an earlier row.
         */
        public void bindDatas(MainTableData data, JSONObject result_time_json, int position) {
            String away_win_percent = data.getAway_win_percent();
            String draw_percent = data.getDraw_percent();
            String home_win_percent = data.getHome_win_percent();

            String date = data.getDate();
            String time = data.getTime();
            String date_time = date + " " + time;
            String final_time = "";

            // only the time part of the local date-time is used
            if (date_time.trim().split(" ").length > 1) {
                // ConvertTimeToLocal receives the space-joined "date time" string, and index 1 of
                // its space-split output is taken as the local time.
                final_time = new ConvertTimeToLocal().convertDateTime(date_time.trim());
                String[] splited_date_time = final_time.split(" ");
                final_time = splited_date_time[1];
            } else {
                final_time = time;
            }


            String result = data.getResult();
            // A result such as "2 - 1" splits on " - " into ["2","1"] and is rebuilt reversed as
            // "1 - 2". A result without the spaced separator is left as is.
            if (result != null) {
                if (result.contains("-")) {
                    String[] scr = result.split(" - ");
                    if (scr.length > 1)
                        result = scr[1] + " - " + scr[0];
                }
            }

            maintb_away_teamname.setText(data.getAway_name());
            maintb_home_teamname.setText(data.getHome_name());
            main_tb_tv_result.setText(data.getPredict_result());
            main_tb_tv_result.setTypeface(main_tb_tv_result.getTypeface(), Typeface.BOLD);

            // For finished or postponed statuses the status replaces the clock, e.g. "FT : 1 - 2".
            if (time != null) {
                if (time.equals("FT") || time.equals("AET") || time.equals("Postp.") || time.equals("Pen."))
                    final_time = time + " : " + result;
            }

            String live_time = "";
            String live_score = "";
            // With live data, a match found by id uses the live minute and score. A missing match
            // or a JSON error falls back to the stored result and the computed final_time.
            if (result_time_json != null) {
                try {
                    if (result_time_json.has(data.getMatchId())) {
                        live_time = result_time_json.getJSONObject(data.getMatchId()).getString("match_time");
                        live_score = result_time_json.getJSONObject(data.getMatchId()).getString("result");
                        //swap score order
                        if (live_score != null) {
                            if (live_score.contains("-")) {
                                // The live score is reversed the same way as the stored result, so
                                // both read in the same order.
                                String[] scr = live_score.split(" - ");
                                if (scr.length > 1)
                                    live_score = scr[1] + " - " + scr[0];
                            }
                        }
                    } else {
                        live_score = data.getResult();
                        live_time = final_time;
                    }
                } catch (JSONException e) {
                    live_score = data.getResult();
                    live_time = final_time;
                    e.printStackTrace();
                }
                //show livetime with score
                match_time.clearAnimation();
                // An all-digit time such as "67" counts as a running minute: it blinks and shows
                // "67 '     1 - 0". A time with ":" is a clock, so the local time is shown.
                // Anything else, e.g. "HT", shows beside the score.
                if (live_time != null && live_time.matches("[0-9]+")) {
                    Animation blinkAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.tween);
                    match_time.startAnimation(blinkAnimation);
                    match_time.setText(live_time + " '     " + live_score);
                } else if (live_time != null && live_time.contains(":")) {
                    match_time.setText(final_time);
                } else
                    match_time.setText(live_time + "   " + live_score);

            } else {
                match_time.setText(final_time);
            }
            // In daily mode the date is blanked, since all rows share the day. Otherwise the date
            // is prefixed and the time text is reset to a normal typeface.
            if (forDaily) {
                match_date.setText(" ");
            } else {
                match_date.setText(date + " - ");
                match_time.setTypeface(null, Typeface.NORMAL);
            }

            // Only non-empty percentages get a "%" suffix and bold text; null or empty values are
            // passed straight to setText.
            if (away_win_percent != null && !away_win_percent.equals("")) {
                tv_chance_away.setText(away_win_percent + "%");
                tv_chance_away.setTypeface(tv_chance_away.getTypeface(), Typeface.BOLD);
            } else
                tv_chance_away.setText(away_win_percent);

            if (draw_percent != null && !draw_percent.equals("")) {
                tv_chance_d.setText(draw_percent + "%");
                tv_chance_d.setTypeface(tv_chance_d.getTypeface(), Typeface.BOLD);
            } else
                tv_chance_d.setText(draw_percent);

            if (home_win_percent != null && !home_win_percent.equals("")) {
                tv_chance_home.setText(home_win_percent + "%");
                tv_chance_home.setTypeface(tv_chance_home.getTypeface(), Typeface.BOLD);
            } else
                tv_chance_home.setText(home_win_percent);


            // Visibility is forced back on for each bind so that a recycled holder always shows
            // both logos.
            maintb_home_teamlogo.setVisibility(View.VISIBLE);
            maintb_away_teamlogo.setVisibility(View.VISIBLE);
            if (data != null) {
                RequestCreator creator;
                // With no picture name, the gray flag drawable is looked up by name and loaded.
                if (data.getHome_Picname() == null || data.getHome_Picname().equals(""))
                    creator = Picasso.get().load(itemView.getContext().getResources().getIdentifier("flaggray", "drawable", itemView.getContext().getPackageName()));
                else {
                    String pic_name_no_spaces = data.getHome_Picname().replace(" ", "");
                    String pic_name_lower = pic_name_no_spaces.toLowerCase();
                    // The name is turned into a resource-style key by dropping spaces,
                    // lowercasing, then NFD-decomposing and stripping non-ASCII marks, so "São
                    // Paulo" becomes "saopaulo" and the key becomes "flag_saopaulo".
                    String pic_name_ascii = Normalizer.normalize(pic_name_lower, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");


                    String logo_name = "flag_" + pic_name_ascii + ".png";
                    // getIdentifier returns 0 when no bundled drawable has that name, which
                    // selects the remote download below.
                    int resource_id = itemView.getContext().getResources().getIdentifier(logo_name.replace(".png", ""), "drawable", itemView.getContext().getPackageName());
                    if (resource_id != 0)
                        creator = Picasso.get().load(resource_id).placeholder(R.drawable.flaggray).error(R.drawable.flaggray);
                    else {
                        // Remote fallback uses the same "flag_<name>.png" file name; the gray flag
                        // shows while loading and if loading fails.
                        String url = "http://images.example/getpredict/teamlogos/" + logo_name;
                        creator = Picasso.get().load(url).error(R.drawable.flaggray).placeholder(R.drawable.flaggray);
                    }
                }
                creator.into(maintb_home_teamlogo);


                // The away logo follows exactly the same lookup order as the home logo.
                if (data.getAway_Picname() == null || data.getAway_Picname().equals(""))
                    creator = Picasso.get().load(itemView.getContext().getResources().getIdentifier("flaggray", "drawable", itemView.getContext().getPackageName()));
                else {
                    String pic_name_no_spaces = data.getAway_Picname().replace(" ", "");
                    String pic_name_lower = pic_name_no_spaces.toLowerCase();
                    String pic_name_ascii = Normalizer.normalize(pic_name_lower, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

                    String logo_name = "flag_" + pic_name_ascii + ".png";
                    int resource_id = itemView.getContext().getResources().getIdentifier(logo_name.replace(".png", ""), "drawable", itemView.getContext().getPackageName());
                    if (resource_id != 0)
                        creator = Picasso.get().load(resource_id).placeholder(R.drawable.flaggray).error(R.drawable.flaggray);
                    else {
                        String url = "http://images.example/getpredict/teamlogos/" + logo_name;
                        creator = Picasso.get().load(url).error(R.drawable.flaggray).placeholder(R.drawable.flaggray);
                    }
                }
                creator.into(maintb_away_teamlogo);

            }


            // In daily mode the last row's adapter position equals the list size, so the divider
            // is hidden below that row.
            if (position == tableDatas.size())
                main_rec_item_bottom_divider.setVisibility(View.GONE);
            else
                main_rec_item_bottom_divider.setVisibility(View.VISIBLE);

            // The listener is cleared when there is no detail link, so a recycled row cannot fire
            // the previous match's click.
            if (data.getLink_detail() != null && !data.getLink_detail().equals("")) {
                main_rec_item_lin_lay_click.setOnClickListener(v -> {
                    listener.mainTableClick(data.getLink_detail(), data.getLige_name(), data, outer_position);
                });

            } else
                main_rec_item_lin_lay_click.setOnClickListener(null);

            // This tap is forwarded only when live data was supplied; otherwise it does nothing.
            match_time.setOnClickListener(v -> {
                if (result_time_json != null)
                    listener.mainTableLiveClick(data);

            });
        }

        /**
         * Fills the daily header from the selected league. Any exception thrown while binding is
         * caught and ignored, leaving the header partly filled.
         */
        public void bindTitlesDatas(TopListData top_data) {
            try {
                String leagueName_en = top_data.getLeague_country_name_en();
                String leagueName_fr = top_data.getLeague_country_name_fa();
                String ligue_name = top_data.getLeaguename_fa();


                main_outer_tv_league_name.setText(ligue_name);
                main_outer_tv_league_name.setTypeface(main_outer_tv_league_name.getTypeface(), Typeface.BOLD);

                RequestCreator creator;
                // A missing English country name falls back to the gray flag. Otherwise a bundled
                // "flag_<name>" drawable is tried first, then a remote thumbnail named after the
                // country, with the gray flag shown if loading fails.
                if (leagueName_en == null || TextUtils.isEmpty(leagueName_en))
                    creator = Picasso.get().load(R.drawable.flaggray);
                else {
                    int resource_id = itemView.getContext().getResources().getIdentifier("flag_" + leagueName_en, "drawable", itemView.getContext().getPackageName());
                    if (resource_id != 0)
                        creator = Picasso.get().load(resource_id).placeholder(R.drawable.flaggray).error(R.drawable.flaggray);
                    else {
                        String url = "http://images.example/hamechifootball/logothumbnail/" + leagueName_en + ".png";
                        creator = Picasso.get().load(url).error(R.drawable.flaggray);
                    }
                }
                creator.into(main_outer_iv_country_flag);
            } catch (Exception e) {

            }
        }
    }  //end of class

}
