/*
 * Binds a list of PlaceLeaugeTableData entries into row_rec_place_in_league_table rows of a
 * RecyclerView, with one row per entry. onBindViewHolder picks one of two holder binders based on
 * number_of_table. Both binders join getEmtiaz() and getRelated_number() with "_" and split the
 * result into eight text fields. The multiple-table binder also parses the place so that a rank-1
 * row shows the group title. Each position is its own view type, and the last row hides its bottom
 * line. The adapter keeps a reference to the caller's list and reads it on every bind.
 */
package zima.com.enpredictionfootball.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.PlaceLeaugeTableData;

public class WholePlaceTableRecycleAdapter extends  RecyclerView.Adapter<WholePlaceTableRecycleAdapter.Recyclerholder>{

    private final Context context;
    /**
     * Rows to show; getItemCount and both binders read this reference directly, so it must be set
     * to a non-null list.
     */
    List<PlaceLeaugeTableData> placeLeaugeTableDataList;
    /**
     * Exactly 1 selects bind_data_one_table; any other value, including 0, selects
     * bind_data_multiple_table.
     */
    int number_of_table;

    public WholePlaceTableRecycleAdapter(Context context, List<PlaceLeaugeTableData> placeLeaugeTableDataList,int number_of_table) {
        this.context=context;
        this.placeLeaugeTableDataList=placeLeaugeTableDataList;
        this.number_of_table=number_of_table;
    }


    @NonNull
    @Override
    public WholePlaceTableRecycleAdapter.Recyclerholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving it to the RecyclerView to attach the row.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_rec_place_in_league_table, parent, false);
        return new Recyclerholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Recyclerholder holder, int position) {
        if(number_of_table==1) holder.bind_data_one_table(position);
        else{
            holder.bind_data_multiple_table(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position and visibility set on one row does not carry over to another.
        return position;
    }

    @Override
    public int getItemCount() {
        return placeLeaugeTableDataList.size();
    }

    /**
     * Holds the views of one row; as an inner class it reads the adapter's list directly.
     */
    class Recyclerholder extends RecyclerView.ViewHolder{
        TextView place_tafazol,place_goal_khorde,place_goal_zade,place_bakht,place_mosavi,
                place_bord,place_tedad_bazi,place_emtiaz,place_name_teame,place_rade_jadval,place_title_group_tv;
        View place_bottom_line;
        Recyclerholder(@NonNull View itemView) {
            super(itemView);
            place_tafazol=itemView.findViewById(R.id.place_tafazol);
            place_goal_khorde=itemView.findViewById(R.id.place_goal_khorde);
            place_goal_zade=itemView.findViewById(R.id.place_goal_zade);
            place_bakht=itemView.findViewById(R.id.place_bakht);
            place_mosavi=itemView.findViewById(R.id.place_mosavi);
            place_bord=itemView.findViewById(R.id.place_bord);
            place_tedad_bazi=itemView.findViewById(R.id.place_tedad_bazi);
            place_emtiaz=itemView.findViewById(R.id.place_emtiaz);
            place_name_teame=itemView.findViewById(R.id.place_name_teame);
            place_rade_jadval=itemView.findViewById(R.id.place_rade_jadval);
            place_title_group_tv=itemView.findViewById(R.id.place_title_group_tv);
            place_bottom_line=itemView.findViewById(R.id.place_bottom_line);
        }

        public void bind_data_multiple_table(int position) {
            String Emtiaz_haMosavi = "";
            int rade_jadval=0;
            String goalKhorde = "";
            String goalZade="";
            String bakht="";
            String mosavi="";
            String bord = "";
            String tedad_bazi = "";
            String emtiaz = "";
            String teame_name = "";
            String range_jadval="";
            // The entry is read at getAdapterPosition(), while the last-row check below uses the
            // bound position argument.
            PlaceLeaugeTableData placeLeaugeTableData=placeLeaugeTableDataList.get(getAdapterPosition());
            // Example: an emtiaz of 10_5_3_1_1_9_4 and a related number of 5 join to
            // 10_5_3_1_1_9_4_5, which splits into eight parts. Index 0 (10) goes to place_emtiaz
            // and index 7 (5) goes to place_tafazol.
            String details_of_team_point=placeLeaugeTableData.getEmtiaz()+"_"+placeLeaugeTableData.getRelated_number();
            String [] separateInformationsOfPoint=details_of_team_point.split("_");
            try {
                // Index 7 is read first, so a split with fewer than eight parts throws before any
                // field is assigned and the whole row stays blank.
                Emtiaz_haMosavi=separateInformationsOfPoint[7];
                goalKhorde=separateInformationsOfPoint[6];
                goalZade=separateInformationsOfPoint[5];
                bakht=separateInformationsOfPoint[4];
                mosavi=separateInformationsOfPoint[3];
                bord=separateInformationsOfPoint[2];
                tedad_bazi=separateInformationsOfPoint[1];
                emtiaz=separateInformationsOfPoint[0];
                teame_name=placeLeaugeTableData.getTeam_name();
                // A place such as " 1." is trimmed and has its dots removed, giving "1" and rank
                // 1. If the parse then throws, the stat fields already filled are kept, and
                // place_rade_jadval still shows the cleaned string.
                range_jadval=placeLeaugeTableData.getPlace().trim().replace(".","");
                rade_jadval=Integer.valueOf(range_jadval);
                // Only rank 1 turns the title on; nothing in this method hides it again.
                if(rade_jadval==1) place_title_group_tv.setVisibility(View.VISIBLE);
            }catch (Exception e){
                // an unreadable place also clears the team name
                teame_name="";
            }
            place_tafazol.setText(Emtiaz_haMosavi);
            place_goal_khorde.setText(goalKhorde);
            place_goal_zade.setText(goalZade);
            place_bakht.setText(bakht);
            place_mosavi.setText(mosavi);
            place_bord.setText(bord);
            place_tedad_bazi.setText(tedad_bazi);
            place_emtiaz.setText(emtiaz);
            place_name_teame.setText(teame_name);
            place_rade_jadval.setText(range_jadval);

            if(position==placeLeaugeTableDataList.size()-1) place_bottom_line.setVisibility(View.INVISIBLE);
        }

        /**
         * Uses the same split and field order as bind_data_multiple_table, but shows the place
         * exactly as given, never parses it and never touches the group title.
         */
        public void bind_data_one_table(int position) {
            String Emtiaz_haMosavi = "";
            String goalKhorde = "";
            String goalZade="";
            String bakht="";
            String mosavi="";
            String bord = "";
            String tedad_bazi = "";
            String emtiaz = "";
            String teame_name = "";
            String rade_jadval="";
            PlaceLeaugeTableData placeLeaugeTableData=placeLeaugeTableDataList.get(getAdapterPosition());
            String details_of_team_point=placeLeaugeTableData.getEmtiaz()+"_"+placeLeaugeTableData.getRelated_number();
            String [] separateInformationsOfPoint=details_of_team_point.split("_");
            try {
                Emtiaz_haMosavi=separateInformationsOfPoint[7];
                goalKhorde=separateInformationsOfPoint[6];
                goalZade=separateInformationsOfPoint[5];
                bakht=separateInformationsOfPoint[4];
                mosavi=separateInformationsOfPoint[3];
                bord=separateInformationsOfPoint[2];
                tedad_bazi=separateInformationsOfPoint[1];
                emtiaz=separateInformationsOfPoint[0];
                teame_name=placeLeaugeTableData.getTeam_name();
                rade_jadval=placeLeaugeTableData.getPlace();
            }catch (Exception e){}
            place_tafazol.setText(Emtiaz_haMosavi);
            place_goal_khorde.setText(goalKhorde);
            place_goal_zade.setText(goalZade);
            place_bakht.setText(bakht);
            place_mosavi.setText(mosavi);
            place_bord.setText(bord);
            place_tedad_bazi.setText(tedad_bazi);
            place_emtiaz.setText(emtiaz);
            place_name_teame.setText(teame_name);
            place_rade_jadval.setText(rade_jadval);

            if(position==placeLeaugeTableDataList.size()-1) place_bottom_line.setVisibility(View.INVISIBLE);
        }
    }
}
