/*
 * Shows a league standings table: row 0 is a header with column abbreviations, and each later row
 * shows one team from placeLeaugeTableDataList. Each team's eight numeric columns arrive packed in
 * one underscore-separated string. bind_data_multiple_table splits that string and spreads the
 * values over the row's text views, along with the team name and a cleaned place number.
 * onBindViewHolder binds the row first and then hides the bottom divider on the last row. The
 * header row hides its own divider inside the bind method.
 */
package zima.com.enpredictionfootball.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.PlaceLeaugeTableData;

public class PlaceTableRecycleAdapter extends RecyclerView.Adapter<PlaceTableRecycleAdapter.Recyclerholder> {

    private PlaceTableRecycleAdapterListener listener;
    List<PlaceLeaugeTableData> placeLeaugeTableDataList;
    int number_of_table;

    public PlaceTableRecycleAdapter(List<PlaceLeaugeTableData> placeLeaugeTableDataList, int number_of_table) {
        this.placeLeaugeTableDataList = placeLeaugeTableDataList;
        this.number_of_table=number_of_table;
    }

    @Override
    public int getItemCount() {
        // The list must not be null. The count is one more than the number of teams, to make room
        // for the header row.
        return  placeLeaugeTableDataList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are reused only for
        // the same row. A divider hidden on the header or last row therefore stays with that row.
        return position;
    }

    @Override
    public void onBindViewHolder(Recyclerholder holder, int position) {
        holder.bind_data_multiple_table(position);
        // Because of the header offset, index size() is the last team.
        if (position == placeLeaugeTableDataList.size()){
            holder.place_bottom_line.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Recyclerholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rec_place_in_league_table,parent,false );
        Recyclerholder holder=new Recyclerholder(view);
        return  holder;
    }


    class Recyclerholder extends RecyclerView.ViewHolder {

        TextView place_tafazol;
        TextView place_goal_khorde;
        TextView place_goal_zade;
        TextView place_bakht;
        TextView place_mosavi;
        TextView place_bord;
        TextView place_tedad_bazi;
        TextView place_emtiaz;
        TextView place_name_teame;
        TextView place_rade_jadval;
        TextView place_title_group_tv;
        View place_bottom_line;

        Recyclerholder(View itemView) {
            super(itemView);
            place_tafazol = (TextView)itemView.findViewById(R.id.place_tafazol);
            place_goal_khorde = (TextView)itemView.findViewById(R.id.place_goal_khorde);
            place_goal_zade = (TextView)itemView.findViewById(R.id.place_goal_zade);
            place_bakht = (TextView)itemView.findViewById(R.id.place_bakht);
            place_mosavi = (TextView)itemView.findViewById(R.id.place_mosavi);

            place_bord = (TextView)itemView.findViewById(R.id.place_bord);
            place_tedad_bazi = (TextView)itemView.findViewById(R.id.place_tedad_bazi);

            place_emtiaz = (TextView)itemView.findViewById(R.id.place_emtiaz);
            place_name_teame = (TextView)itemView.findViewById(R.id.place_name_teame);
            place_rade_jadval = (TextView)itemView.findViewById(R.id.place_rade_jadval);

            place_title_group_tv = (TextView)itemView.findViewById(R.id.place_title_group_tv);

            place_bottom_line = itemView.findViewById(R.id.place_bottom_line);
        }

            /**
             * Both branches fill every column text and size, so no value from a previous bind
             * survives. The row is chosen by getAdapterPosition().
             */
            public void bind_data_multiple_table(int position) {
                String emtiaz;//Points
                String bakht;//loses
                String mosavi;//draw
                String tedad_bazi;//Match Played
                String bord;//wins
                String tafazol_goal;//difference
                String goal_khorde;//Goals Against
                String goal_zade;//GoalsFor
                String name_team;//teamname;
                String rade_jadval;//place;

                float tafazol_size;
                float goal_khorde_size;
                float goal_zade_size;
                float bakht_size;
                float mosavi_size;
                float bord_size;
                float tedad_bazi_size;
                float emtiaz_size;
                float name_team_size;
                float rade_jadval_size;




        // Row 0 is the header: column titles at size 10 and no bottom line.
        if (getAdapterPosition()==0) {
                    place_bottom_line.setVisibility(View.GONE);
                    emtiaz = "Pts";
                    bakht = "Lost";
                    mosavi = "Draw";
                    tedad_bazi = "MP";
                    bord = "Win";
                    tafazol_goal = "+/-";
                    goal_khorde = "GA";
                    goal_zade = "GF";
                    name_team = "";
                    rade_jadval = "#";

                    tafazol_size=10;
                    goal_khorde_size=10;
                    goal_zade_size=10;
                    bakht_size=10;
                    mosavi_size=10;
                    bord_size=10;
                    tedad_bazi_size=10;
                    emtiaz_size=10;
                    name_team_size=10;
                    rade_jadval_size=10;



                } else {

                    // Shifts by one for the header row, so adapter position 1 is the first team.
                    PlaceLeaugeTableData placeLeaugeTableData = placeLeaugeTableDataList.get(getAdapterPosition() - 1);
                    // The packed string must have at least eight parts, or the indexing below
                    // throws. For example, "45_20_14_3_3_40_18_22" gives Pts 45, MP 20, Win 14,
                    // Draw 3, Lost 3, GF 40, GA 18 and +/- 22.
                    String[] relate_num = placeLeaugeTableData.getRelated_number().split("_");
                    // Order of the values: Pts,MP,Win,Draw,Lost,GF,GA,+/-
                    tafazol_goal = relate_num[7];
                    goal_khorde = relate_num[6];
                    goal_zade = relate_num[5];
                    bakht = relate_num[4];
                    mosavi = relate_num[3];
                    bord = relate_num[2];
                    tedad_bazi = relate_num[1];
                    emtiaz = relate_num[0];
                    name_team = placeLeaugeTableData.getTeam_name();
                    // Strips surrounding spaces and every dot, so " 3. " becomes "3".
                    rade_jadval = placeLeaugeTableData.getPlace().trim().replace(".", "");

                    // Team rows use size 12, larger than the header's 10, so the data stands out
                    // from the column titles.
                    tafazol_size=12;
                    goal_khorde_size=12;
                    goal_zade_size=12;
                    bakht_size=12;
                    mosavi_size=12;
                    bord_size=12;
                    tedad_bazi_size=12;
                    emtiaz_size=12;
                    name_team_size=12;
                    rade_jadval_size=12;

                }
                // The texts come from whichever branch ran above: header labels for row 0, the
                // split values for team rows.
                place_tafazol.setText(tafazol_goal);
                place_goal_khorde.setText(goal_khorde);
                place_goal_zade.setText(goal_zade);
                place_bakht.setText(bakht);
                place_mosavi.setText(mosavi);
                place_bord.setText(bord);
                place_tedad_bazi.setText(tedad_bazi);
                place_emtiaz.setText(emtiaz);
                place_name_teame.setText(name_team);
                place_rade_jadval.setText(rade_jadval);

                    // setTextSize(float) takes scaled pixels (sp), so these sizes follow the
                    // user's font scale.
                    place_tafazol.setTextSize(tafazol_size);
                    place_goal_khorde.setTextSize(goal_khorde_size);
                    place_goal_zade.setTextSize(goal_zade_size);
                    place_bakht.setTextSize(bakht_size);
                    place_mosavi.setTextSize(mosavi_size);
                    place_bord.setTextSize(bord_size);
                    place_tedad_bazi.setTextSize(tedad_bazi_size);
                    place_emtiaz.setTextSize(emtiaz_size);
                    place_name_teame.setTextSize(name_team_size);
                    place_rade_jadval.setTextSize(rade_jadval_size);




            }
    }

    public interface PlaceTableRecycleAdapterListener {
        void onClick(int postion);
    }
    public void setPlaceTableRecyclerListener(PlaceTableRecycleAdapterListener listener) {
        this.listener = listener;
    }
}
