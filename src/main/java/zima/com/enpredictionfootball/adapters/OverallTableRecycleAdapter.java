/*
 * Renders a two-team comparison table: a header row with the home and away team names, then one
 * row per statistic title showing the home and away values at the same index. The three parallel
 * lists are taken from OverallData once, in the constructor. onBindViewHolder reads them at
 * position minus one to skip the header, and it hides the divider on the last row.
 */
package zima.com.enpredictionfootball.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.OverallData;

public class OverallTableRecycleAdapter extends RecyclerView.Adapter<OverallTableRecycleAdapter.Recyclerholder> {

    OverallData overallDataList;
   String home_name,away_name;
    private OverallTableRecycleAdapterListener listener;
    /**
     * These are parallel lists indexed together with title_. home_ and away_ must hold at least as
     * many entries as title_, or binding a row throws.
     */
    List <String> home_=new ArrayList<>();
    List <String> away_=new ArrayList<>();
    List <String> title_=new ArrayList<>();

    public OverallTableRecycleAdapter(OverallData overallDataList,String  home_name, String away_name) {
        this.overallDataList = overallDataList;
        // With null data the lists stay empty, so getItemCount still reports one header row.
        // onBindViewHolder then leaves that row unbound, and the team names stay null.
        if (overallDataList!=null){
            this.title_= this.overallDataList.getTitlesDatas() ;
            this.home_= this.overallDataList.getHomeDatas() ;
            this.away_= this.overallDataList.getAwayDatas() ;
            this.home_name=home_name;
            this.away_name=away_name;

        }
    }

    @Override
    public int getItemCount() {
        // A null title list gives no rows at all. Otherwise there is one extra row for the header.
        if (title_!=null){
            return   title_.size()+1;

        }
        else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position, and the hidden divider of the last row never carries over to another row.
        return position;
    }

    @Override
    public void onBindViewHolder(Recyclerholder holder, int position) {
        if (overallDataList!=null){
            // Because of the header offset, the last data row is at index title_.size(), and its
            // divider is hidden.
            if (position == title_.size()){
                holder.overall_view.setVisibility(View.INVISIBLE);
            }

            // The first row is the header with the team names
            if (position == 0){
                holder.bindDataItem("",home_name,away_name);
            }else {
                holder.bindDataItem(title_.get(position-1),home_.get(position-1),away_.get(position-1));
            }
        }
    }

    @Override
    public Recyclerholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rec_overall,parent,false );
        Recyclerholder holder=new Recyclerholder(view);

        return  holder;
    }



    public class Recyclerholder extends RecyclerView.ViewHolder {

         TextView tv_overall_detail;
         TextView tv_overall_num_away_t;
         TextView tv_overall_num_home_t;
         View overall_view;

        public Recyclerholder(View itemView) {
            super(itemView);
            tv_overall_num_away_t=(TextView)itemView.findViewById(R.id.tv_overall_num_away_t);
            tv_overall_num_home_t=(TextView)itemView.findViewById(R.id.tv_overall_num_home_t);
            tv_overall_detail=(TextView)itemView.findViewById(R.id.tv_overall_detail);
            overall_view=itemView.findViewById(R.id.overall_view);
        }

        public void bindDataItem(String title,String home,String away) {

            tv_overall_detail.setText(title);
            tv_overall_num_home_t.setText(home);
            tv_overall_num_away_t.setText(away);
        }
    }

    public interface OverallTableRecycleAdapterListener {
        void onClick(int postion);
    }
    public void setOverallRecyclerListener(OverallTableRecycleAdapterListener listener) {
        this.listener = listener;
    }
}
