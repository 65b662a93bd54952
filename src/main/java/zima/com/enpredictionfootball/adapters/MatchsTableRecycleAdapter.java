/*
 * Lists matches in a RecyclerView, one row per MatchsData, showing the home and away names, the
 * result, and a date normalized to a four-digit year. onBindViewHolder fills each row and hides
 * the separator view on the last row. convert_date does the date rewriting.
 */
package zima.com.enpredictionfootball.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.MatchsData;

public class MatchsTableRecycleAdapter extends RecyclerView.Adapter<MatchsTableRecycleAdapter.Recyclerholder> {
    List<MatchsData> matchsDataList;
    private MatchsTableRecycleAdapterListener listener;


    public MatchsTableRecycleAdapter(List<MatchsData> matchs) {
        this.matchsDataList = matchs;
    }


    @Override
    public int getItemCount() {
        return matchsDataList.size();
    }

    @Override
    public void onBindViewHolder(Recyclerholder holder, int position) {

        // The separator is made invisible rather than gone, so the last row keeps the same height
        // as the others.
        if (position == matchsDataList.size() - 1)
            holder.match_5_tb_view.setVisibility(View.INVISIBLE);
        else
            holder.match_5_tb_view.setVisibility(View.VISIBLE);
        MatchsData data = matchsDataList.get(position);
        holder.away_t_5tb.setText(data.getAway_name());
        holder.home_t_5tb.setText(data.getHome_team_name());
        holder.score_5tb.setText(data.getResult());
        // An empty or null date gives an empty text, so a recycled row does not keep the previous
        // match's date.
        if (data.getMatch_date() != null && !data.getMatch_date().equals("")) {
            String date = convert_date(data.getMatch_date());
            holder.date_5tb.setText(date);
        } else
            holder.date_5tb.setText("");



    }

    // turns a two-digit year into a four-digit one (above 50 -> 19xx, else 20xx); a four-digit year stays
    private String convert_date(String date) {
        String out_date = "";
        // The all-zero placeholder is treated like no date and yields an empty string.
        if (date != null && !date.equals("") && !date.equals("00/00/0000 00:00")) {
            // Dots are changed to slashes so that both "dd.mm.yy" and "dd/mm/yy" split the same
            // way. The time after the first space is dropped, and day, month and year are read in
            // that order, so at least three parts are required.
            date = date.replace(".", "/");
            String[] spl_date = date.split(" ");
            String date_part = spl_date[0];
            String[] date_parts = date_part.split("/");
            String give_day = date_parts[0];
            String give_month = date_parts[1];
            String give_year = date_parts[2];
            int y = 0;
            // Worked years: "2015" has more than two digits and is kept as 2015, "98" becomes
            // 1998, and "07" becomes 2007.
            if (give_year.trim().length() > 2)
                y = Integer.parseInt(give_year.trim());
            else if (Integer.parseInt(give_year.trim()) > 50)
                y = Integer.parseInt(give_year.trim()) + 1900;
            else
                y = Integer.parseInt(give_year.trim()) + 2000;

            // Day and month are copied exactly as given; only the year is rewritten.
            out_date = give_day + "/" + give_month + "/" + String.valueOf(y);

        }
        return out_date;

    }

    @Override
    public Recyclerholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_recycyle_5tables, viewGroup, false);
        return new Recyclerholder(view);
    }

    /**
     * Position-based click callback, stored by setMatchsRecyclerListener.
     */
    public interface MatchsTableRecycleAdapterListener {
        void onClick(int position);
    }


    public void setMatchsRecyclerListener(MatchsTableRecycleAdapterListener listener) {
        this.listener = listener;
    }

    public class Recyclerholder extends RecyclerView.ViewHolder {
        TextView home_t_5tb, away_t_5tb, score_5tb, date_5tb;
        View match_5_tb_view;

        public Recyclerholder(View view) {
            super(view);
            away_t_5tb = view.findViewById(R.id.away_t_5tb);
            score_5tb = view.findViewById(R.id.score_5tb);
            home_t_5tb = view.findViewById(R.id.home_t_5tb);
            date_5tb = view.findViewById(R.id.date_5tb);
            match_5_tb_view = view.findViewById(R.id.match_5_tb_view);
        }
    }
}
