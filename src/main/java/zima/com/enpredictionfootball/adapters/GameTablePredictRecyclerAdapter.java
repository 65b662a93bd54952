/*
 * Lists leagues, each row showing the league name, its logo and a nested list of that league's
 * matches. Each bind creates a PredictionLiveMatchsRecyclerAdapter and passes it this adapter's
 * match listener, the user's prediction list and the prediction-percentage list. The percentage
 * list stays empty unless the five-argument constructor is used.
 */
package zima.com.enpredictionfootball.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData;
import zima.com.enpredictionfootball.datamodels.MatchidUserpredictData;
import zima.com.enpredictionfootball.datamodels.PercentageOfPredictData;

public class GameTablePredictRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<String> expended_matchs_names = new ArrayList<>();
    List<PercentageOfPredictData> last_percentageOfPredictDataList = new ArrayList<>();
    private static int ADS = 5;
    private static int REAL_Data = 1;
    List<MatchidUserpredictData> list_user_predict_MatchData;
    int pos_of_last_expand;
    int clicked_match_position = 0;
    private List<LiveScoreLeagueData> liveScoreLeagueDataList;
    private PredictionLiveMatchsRecyclerAdapter.LiveMatchsRecyclerAdapterListener inner_listener;
    private int clicked_league_position = 0;

    public GameTablePredictRecyclerAdapter(List<LiveScoreLeagueData> liveScoreLeagueDataList, PredictionLiveMatchsRecyclerAdapter.LiveMatchsRecyclerAdapterListener inner_listener, List<MatchidUserpredictData> list_user_predict_MatchData) {
        this.liveScoreLeagueDataList = liveScoreLeagueDataList;
        this.inner_listener = inner_listener;
        this.list_user_predict_MatchData = list_user_predict_MatchData;
    }

    /**
     * Also takes earlier prediction percentages, which are handed on to every inner match adapter,
     * and the clicked match position.
     */
    public GameTablePredictRecyclerAdapter(List<LiveScoreLeagueData> liveScoreLeagueDataList, PredictionLiveMatchsRecyclerAdapter.LiveMatchsRecyclerAdapterListener inner_listener, List<MatchidUserpredictData> list_user_predict_MatchData, List<PercentageOfPredictData> last_percentageOfPredictDataList, int clicked_match_position) {
        this.liveScoreLeagueDataList = liveScoreLeagueDataList;
        this.inner_listener = inner_listener;
        this.list_user_predict_MatchData = list_user_predict_MatchData;
        this.last_percentageOfPredictDataList = last_percentageOfPredictDataList;
        this.clicked_match_position = clicked_match_position;
    }

    @Override
    public int getItemCount() {
        return liveScoreLeagueDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id follows its index rather than its league.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means each holder is only ever bound at a single index.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder item, final int position) {
        ((Recyclerholder) item).bindDatas(liveScoreLeagueDataList.get(position), true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lives_rec_item_leagues_box_survey, parent, false);
        return new Recyclerholder(view);
    }

    class Recyclerholder extends RecyclerView.ViewHolder {
        ImageView league_logo;
        TextView league_name;
        RecyclerView rec_league_matchs;

        Recyclerholder(View itemView) {
            super(itemView);
            league_logo = itemView.findViewById(R.id.live_rec_league_logo);
            league_name = itemView.findViewById(R.id.live_rec_league_name);
            rec_league_matchs = itemView.findViewById(R.id.live_rec_league_matchs);

        }

        /**
         * Rows for a null league, or one with no matches, are not bound at all; their views keep
         * whatever they already show.
         */
        public void bindDatas(LiveScoreLeagueData data, boolean request_new_adapter) {
            Context con = itemView.getContext();

            if (data != null && data.getMatchs_list() != null && data.getMatchs_list().size() > 0) {
                league_name.setText(data.getLeague_name());
                RequestCreator req;
                String logo_path = data.getLeague_logo();
                // Trimming first means a logo name of only spaces counts as empty and falls back
                // to the gray flag.
                if (logo_path != null)
                    logo_path = logo_path.trim();
                if (logo_path == null || TextUtils.isEmpty(logo_path)) {
                    req = Picasso.get().load(R.drawable.flaggray);
                } else {
                    // A ".jpg" suffix is stripped before the lookup, so "cup.jpg" looks for a
                    // drawable named "cup"; 0 means there is no such drawable.
                    int resId = con.getResources().getIdentifier(logo_path.replace(".jpg", ""), "drawable", con.getPackageName());
                    if (resId != 0) {
                        req = Picasso.get().load(resId).placeholder(R.drawable.flaggray).error(R.drawable.flaggray);
                    } else {
                        // Stripping and then re-adding ".jpg" means both "cup" and "cup.jpg" map
                        // to the same remote "cup.jpg".
                        String LeagueLogoPath = "http://api.example/getpredict/leaguelogos/" + logo_path.trim().replace(".jpg", "") + ".jpg";
                        req = Picasso.get().load(LeagueLogoPath).error(R.drawable.flaggray).placeholder(R.drawable.flaggray);
                    }
                }

                req.into(league_logo);

                // A staggered grid with one span lays the matches out as a plain vertical list.
                rec_league_matchs.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                // A new inner adapter is built on every bind with this league's matches, so scroll
                // and expansion state in the nested list start fresh each time.
                PredictionLiveMatchsRecyclerAdapter matchs_rec_adapter = new PredictionLiveMatchsRecyclerAdapter(con, data.getMatchs_list(), inner_listener, list_user_predict_MatchData, last_percentageOfPredictDataList);
                rec_league_matchs.setAdapter(matchs_rec_adapter);
                matchs_rec_adapter.notifyDataSetChanged();

            }
        }
    }

}
