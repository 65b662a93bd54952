/*
 * Shows a single row summarizing one match: team names and logos, kickoff date and time converted
 * to local, win/draw/win percentages and the predicted result. The whole bind sits inside one try
 * block, so an exception stops it at that point and views not yet set keep their previous content.
 * Logos come from a bundled drawable named after the team, then from a remote team-logo path, with
 * a gray flag as placeholder and error image.
 */
package zima.com.enpredictionfootball.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.Normalizer;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.MainTableData;
import zima.com.enpredictionfootball.utilities.ConvertTimeToLocal;

public class FirstDetailTableRecycleAdapter extends RecyclerView.Adapter<FirstDetailTableRecycleAdapter.Recyclerholder> {
    MainTableData tableData;
    private int homepic, awaypic;
    private FirstDetailTableRecycleAdapterListener listener;
    public FirstDetailTableRecycleAdapter(MainTableData data) {
        this.tableData = data;
    }
    @Override
    public int getItemCount() {
        // Always one row, showing the single MainTableData passed in.
        return 1;
    }
    @Override
    public void onBindViewHolder(@NonNull final Recyclerholder myholder, final int position) {
        try {
            if (tableData.getAway_name() != null)
                myholder.maintb_away_teamname.setText(tableData.getAway_name());
            if (tableData.getHome_name() != null)
                myholder.maintb_home_teamname.setText(tableData.getHome_name());
            // Date and time are joined with a space: date D and time T give "D T". With date null
            // and time T the string is " T", which trims to a single token and skips conversion.
            String date_time = "";
            if (tableData.getDate() != null) {
                date_time = tableData.getDate();
            }
            if (tableData.getTime() != null) {
                date_time += " " + tableData.getTime();
            }
            String date = "";
            String time = "";
            // Conversion runs only when both date and time are present. Otherwise the raw values
            // are shown, and a missing one leaves its line empty.
            if (date_time.trim().split(" ").length > 1) {
                ConvertTimeToLocal convertTimeToLocal = new ConvertTimeToLocal();
                // The converted value is split on spaces; its first two tokens become the date and
                // time lines. A result with fewer than two tokens throws into the catch, and the
                // date line stays unset.
                String date_time_local = convertTimeToLocal.convertDateTime(date_time.trim());
                String[] date_time_local_splits = date_time_local.split(" ");

                date = date_time_local_splits[0];
                time = date_time_local_splits[1];
            } else {
                date = tableData.getDate();
                time = tableData.getTime();
            }

            // Null parts become empty, so the view always gets two lines with the date above the
            // time.
            myholder.match_date.setText((date == null ? "" : date) + "\n" + (time == null ? "" : time));
            // Each percentage gets a "%" suffix; a null value leaves that view's text untouched.
            if (tableData.getAway_win_percent() != null)
                myholder.tv_chance_away.setText(tableData.getAway_win_percent() + "%");
            if (tableData.getDraw_percent() != null)
                myholder.tv_chance_d.setText(tableData.getDraw_percent() + "%");
            if (tableData.getHome_win_percent() != null)
                myholder.tv_chance_home.setText(tableData.getHome_win_percent() + "%");
            if (tableData.getPredict_result() != null) {
                String predict_result = tableData.getPredict_result();
                myholder.main_tb_tv_result.setText(predict_result);
            }

            // Team logos: bundled drawable if present, otherwise loaded from the server
            RequestCreator RC_HomeTeamLogo;
            RequestCreator RC_AwayTeamLogo;
            String pic_name = "";
            if (tableData.getHome_Picname() != null && !tableData.getHome_Picname().equals("")) {
                // The name loses its spaces and is lowercased. NFD then splits accented letters
                // into base letter plus mark, and the non-ASCII filter drops the marks. For
                // example, "Bär Ost" becomes "flag_barost.png".
                pic_name = "flag_" + Normalizer.normalize(tableData.getHome_Picname().replace(" ", "").toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "") + ".png";
                Log.d("pic_name", "bindDatas: " +pic_name+" - "+ tableData.getHome_Picname());
                // getIdentifier returns 0 when no drawable has that name (without ".png"), which
                // selects the remote fallback.
                int resId = myholder.itemView.getContext().getResources().getIdentifier(pic_name.replace(".png", ""), "drawable", myholder.itemView.getContext().getPackageName());
                if (resId != 0) {
                    RC_HomeTeamLogo = Picasso.get().load(resId).placeholder(R.drawable.flaggray).error(R.drawable.flaggray);
                } else {
                    // The remote fallback uses the same derived file name, so bundled and server
                    // logos share one naming scheme.
                    String HomeTeamLogoPath = "http://api.example/getpredict/teamlogos/" + pic_name;
                    RC_HomeTeamLogo = Picasso.get().load(HomeTeamLogoPath).error(R.drawable.flaggray).placeholder(R.drawable.flaggray);
                }
            } else {
                // With no picture name, the gray flag is looked up by name and loaded without
                // placeholder or error images.
                RC_HomeTeamLogo = Picasso.get().load((myholder.itemView.getContext().getResources().getIdentifier("flaggray", "drawable", myholder.itemView.getContext().getPackageName())));
            }
            // into() starts the load; the request is only built in the branches above.
            RC_HomeTeamLogo.into(myholder.maintb_home_teamlogo);

            if (tableData.getAway_Picname() != null && !tableData.getAway_Picname().equals("")) {
                // pic_name is overwritten with the away team's name, derived the same way as for
                // the home team.
                pic_name = "flag_" + Normalizer.normalize(tableData.getAway_Picname().replace(" ", "").toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "") + ".png";
                Log.d("pic_name", "bindDatas: " + pic_name);
                int resId = myholder.itemView.getContext().getResources().getIdentifier(pic_name.replace(".png", ""), "drawable", myholder.itemView.getContext().getPackageName());
                if (resId != 0) {
                    RC_AwayTeamLogo = Picasso.get().load(resId).placeholder(R.drawable.flaggray).error(R.drawable.flaggray);
                } else {
                    String AwayTeamLogoPath = "http://api.example/getpredict/teamlogos/" + pic_name;
                    RC_AwayTeamLogo = Picasso.get().load(AwayTeamLogoPath).error(R.drawable.flaggray).placeholder(R.drawable.flaggray);
                }
            } else
                RC_AwayTeamLogo = Picasso.get().load((myholder.itemView.getContext().getResources().getIdentifier("flaggray", "drawable", myholder.itemView.getContext().getPackageName())));
            RC_AwayTeamLogo.into(myholder.maintb_away_teamlogo);
        } catch (Exception e) {
        }
    }

    /**
     * The layout is inflated the same way for every view type, since there is only one row.
     */
    @Override
    public Recyclerholder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_item_detail, parent, false);
        return new Recyclerholder(view);
    }

    /**
     * Stores the click listener for this table.
     */
    public void setFirstDetailTableRecyclerListener(FirstDetailTableRecycleAdapterListener listener) {
        this.listener = listener;
    }

    public interface FirstDetailTableRecycleAdapterListener {
        void onClick(int position);
    }

    public class Recyclerholder extends RecyclerView.ViewHolder {
        TextView maintb_away_teamname;
        TextView maintb_home_teamname;
        ImageView maintb_detail_row;
        TextView match_date;
        TextView tv_chance_away;
        TextView tv_chance_d;

        TextView tv_chance_home;
        TextView main_tb_tv_result;
        ImageView maintb_home_teamlogo;
        ImageView maintb_away_teamlogo;


        public Recyclerholder(@NonNull final View itemView) {
            super(itemView);
            maintb_away_teamname = itemView.findViewById(R.id.first_detail_away_teamname);
            maintb_home_teamname = itemView.findViewById(R.id.first_detail_home_teamname);
            match_date = itemView.findViewById(R.id.first_detail_date);

            tv_chance_away = itemView.findViewById(R.id.first_detailtv_chance_away);
            tv_chance_d = itemView.findViewById(R.id.first_detailtv_chance_d);
            tv_chance_home = itemView.findViewById(R.id.first_detailtv_chance_home);

            main_tb_tv_result = itemView.findViewById(R.id.first_detail_tv_result);


            maintb_home_teamlogo = itemView.findViewById(R.id.first_detail_home_teamlogo);
            maintb_away_teamlogo = itemView.findViewById(R.id.first_detail_away_teamlogo);


        }
    }

}
