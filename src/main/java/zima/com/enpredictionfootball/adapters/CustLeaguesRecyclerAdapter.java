/*
 * Lists leagues as selectable rows, each with an icon, a name and a checkbox that toggles whether
 * the league is excluded. The constructor fixes one of two modes: the three-argument form shows
 * TopListData leagues and reports to LeagueCustCheckRecyclerListener, while the four-argument form
 * with forLive true shows LiveScoreLeagueData entries and reports to
 * CountryCheckOnClickRecyclerListener. A checkbox is shown checked when its item is not excluded,
 * and a tap flips the item's excluded flag before the listener is called. In TopListData mode the
 * row at row_index gets a gray marker and the rest a white one.
 */
package zima.com.enpredictionfootball.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData;
import zima.com.enpredictionfootball.datamodels.TopListData;
import zima.com.enpredictionfootball.fragments.PredictFragment;

public class CustLeaguesRecyclerAdapter extends RecyclerView.Adapter<CustLeaguesRecyclerAdapter.Recyclerholder> {
    /**
     * Index of the league to mark; it is copied into row_index only when a listener is set.
     */
    int position_of_league_selected;
    /**
     * Starts as an empty list, which the four-argument constructor keeps, so that form with
     * forLive false shows no rows.
     */
    private List<TopListData> top_list_datas = new ArrayList<>();
    List<LiveScoreLeagueData> liveScoreLeagueDataList;
    private final Context context;
    /**
     * Row drawn with the gray marker; it is 0 until a listener setter copies
     * position_of_league_selected.
     */
    private int row_index = 0;
    private LeagueCustCheckRecyclerListener listener;
    private CountryCheckOnClickRecyclerListener countryListener;
    /**
     * Chooses which list, bind method and listener are used; only the four-argument constructor
     * sets it.
     */
    public boolean forLive;

    public interface LeagueCustCheckRecyclerListener {
        /**
         * ischecked is the checkbox state after the tap, so true means the league has just been
         * included.
         */
        void leagueCheckOnClick(TopListData top_list_data, boolean ischecked, int posiion_of_league_selected);
    }

    public interface CountryCheckOnClickRecyclerListener {
        void CountryCheckOnClick(LiveScoreLeagueData liveScoreLeagueData, boolean ischecked, int posiion_of_league_selected);
    }

    public CustLeaguesRecyclerAdapter(Context context, List<TopListData> top_list_datas, int position_of_league_selected) {
        this.context = context;
        this.top_list_datas = top_list_datas;
        this.position_of_league_selected = position_of_league_selected;
    }

    public CustLeaguesRecyclerAdapter(Context context, List<LiveScoreLeagueData> liveScoreLeagueDataList, int position_of_league_selected,
                                      boolean forLive) {
        this.context = context;
        this.liveScoreLeagueDataList = liveScoreLeagueDataList;
        this.position_of_league_selected = position_of_league_selected;
        this.forLive = forLive;
    }

    @Override
    public int getItemCount() {
        // The size comes from whichever list the mode uses.
        return forLive ? liveScoreLeagueDataList.size() : top_list_datas.size();
    }


    @Override
    public void onBindViewHolder(@NonNull Recyclerholder recyclerholder, int position) {
        if (forLive) {
            recyclerholder.bindCountriesData(liveScoreLeagueDataList.get(position));
            // The lambda captures the bind position, so a tap acts on the item bound to this row
            // at that time.
            recyclerholder.check_ligue_cust.setOnClickListener(v -> {
                if (countryListener != null) {
                    PredictFragment.showLogCat(" exclude ===>: adapter click ", liveScoreLeagueDataList.get(position).getLeague_img()
                            + "  " + liveScoreLeagueDataList.get(position).isExcluded());
                    // The flag is flipped on the shared data object before the listener runs, so
                    // the listener already sees the new excluded value.
                    liveScoreLeagueDataList.get(position).setExcluded(!liveScoreLeagueDataList.get(position).isExcluded());

                    countryListener.CountryCheckOnClick(liveScoreLeagueDataList.get(position), recyclerholder.check_ligue_cust.isChecked(), position);
                }
            });
            String image_name1 = liveScoreLeagueDataList.get(position).getLeague_img();

            // Looks for a bundled drawable named flag_ plus league_img; getIdentifier returns 0
            // when none exists, which selects the server thumbnail.
            int drawable_id = context.getResources().getIdentifier("flag_" + image_name1, "drawable",
                    context.getPackageName());
            if (drawable_id != 0) {
                // Picasso cancels the request that bindCountriesData just made for this ImageView,
                // so this flag lookup decides the live-mode icon; the gray flag shows while
                // loading and on error.
                Picasso.get().load(drawable_id)
                        .placeholder(R.drawable.flaggray)
                        .error(R.drawable.flaggray)
                        .into(recyclerholder.ligue_icon);
            } else {
                String logo_url = "http://footballdata.example/hamechifootball/logothumbnail/" + image_name1 + ".png";
                Picasso.get().load(logo_url)
                        .error(R.drawable.flaggray)
                        .placeholder(R.drawable.flaggray)
                        .into(recyclerholder.ligue_icon);
            }


        } else {
            recyclerholder.bindData(top_list_datas.get(position));
            recyclerholder.check_ligue_cust.setOnClickListener(v -> {
                if (listener != null) {
                    PredictFragment.showLogCat(" exclude ===>: ", top_list_datas.get(position).getLeaguename_en() + "  "
                            + top_list_datas.get(position).isExcluded());
                    top_list_datas.get(position).setExcluded(!top_list_datas.get(position).isExcluded());
                    listener.leagueCheckOnClick(top_list_datas.get(position), recyclerholder.check_ligue_cust.isChecked(), position);
                }
            });
            // Only the row at row_index gets the gray circle; every other row is reset to white
            // because holders are recycled.
            if (row_index == position) {
                recyclerholder.iv_select_ligue_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_lighter_gray_shape));
            } else {
                recyclerholder.iv_select_ligue_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_white_shape));


            }

        }


    }

    @NonNull
    @Override
    public Recyclerholder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflates with the adapter's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.cust_rec_selectable_items, parent, false);
        return new Recyclerholder(view);
    }

    public void setCountryCustCheckRecyclerListener(CountryCheckOnClickRecyclerListener listener) {
        this.countryListener = listener;
        // Setting either listener also fixes the highlighted row at the index given to the
        // constructor.
        row_index = position_of_league_selected;

    }

    public void setLeagueCustCheckRecyclerListener(LeagueCustCheckRecyclerListener listener) {
        this.listener = listener;
        row_index = position_of_league_selected;

    }


    class Recyclerholder extends RecyclerView.ViewHolder {
        CircleImageView ligue_icon;
        TextView tv_select_ligue_name;
        ImageView iv_select_ligue_icon;
        CheckBox check_ligue_cust;


        Recyclerholder(View rowView) {
            super(rowView);
            ligue_icon = (CircleImageView) rowView.findViewById(R.id.ligue_icon_cust);
            tv_select_ligue_name = (TextView) rowView.findViewById(R.id.tv_ligue_name_cust);
            iv_select_ligue_icon = (ImageView) rowView.findViewById(R.id.iv_ligue_icon_cust);
            check_ligue_cust = (CheckBox) rowView.findViewById(R.id.check_ligue_cust);
        }


        private void bindCountriesData(LiveScoreLeagueData liveScoreLeagueData) {
            String league_logo = liveScoreLeagueData.getLeague_img();
            // The displayed name comes from league_img with its first letter capitalised, so
            // "league" shows as "League". An empty or null value shows no name.
            String leaguename = liveScoreLeagueData.getLeague_img();
            tv_select_ligue_name.setText(TextUtils.isEmpty(leaguename) ? "" : leaguename.substring(0, 1).toUpperCase() + leaguename.substring(1));
            // A null or empty logo leaves the icon untouched.
            if ((league_logo != null) && !(TextUtils.isEmpty(league_logo))) {
                int drawable_id;
                // The bundled drawable is looked up by the logo name without .jpg, so laliga.jpg
                // becomes laliga; a result of 0 means it is not bundled.
                drawable_id = context.getResources().getIdentifier
                        (league_logo.replace(".jpg", ""), "drawable", context.getPackageName());
                if (drawable_id != 0) {
                    Picasso.get()
                            .load(drawable_id)
                            .into(ligue_icon);
                } else {
                    // The server path uses the full trimmed file name, extension included.
                    String logo_url = "http://footballdata.example/getpredict/leaguelogos/" + league_logo.trim();
                    Picasso.get()
                            .load(logo_url)
                            .into(ligue_icon);
                }
            }
            PredictFragment.showLogCat(" exclude: ", liveScoreLeagueData.getLeague_img() + "  " + liveScoreLeagueData.isExcluded());
            // Checked means included, so an excluded entry shows an empty box; every bind sets the
            // state, so a recycled row never keeps an old one.
            if (liveScoreLeagueData.isExcluded()) {
                check_ligue_cust.setChecked(false);
            } else {
                check_ligue_cust.setChecked(true);
            }

        }

        private void bindData(TopListData top_list_data) {
            String league_logo = top_list_data.getLeague_logo();

            // The name comes from getLeaguename_fa, whereas live mode derives its name from the
            // image name.
            tv_select_ligue_name.setText(top_list_data.getLeaguename_fa());
            if ((league_logo != null) && !(TextUtils.isEmpty(league_logo))) {
                int drawable_id;
                drawable_id = context.getResources().getIdentifier
                        (league_logo.replace(".jpg", ""), "drawable", context.getPackageName());
                // Same bundled-then-server lookup as bindCountriesData, keyed on league_logo.
                if (drawable_id != 0) {
                    Picasso.get()
                            .load(drawable_id)
                            .into(ligue_icon);
                } else {
                    String logo_url = "http://footballdata.example/getpredict/leaguelogos/" + league_logo.trim();
                    Picasso.get()
                            .load(logo_url)
                            .into(ligue_icon);
                }
            }
            PredictFragment.showLogCat(" exclude: ", top_list_data.getLeaguename_en() + "  " + top_list_data.isExcluded());
            // Same rule as live mode: the box is checked when the league is not excluded.
            if (top_list_data.isExcluded()) {
                check_ligue_cust.setChecked(false);
            } else {
                check_ligue_cust.setChecked(true);
            }

        }




    }
}
