/*
 * Binds one match row per LiveScoreMatchData into a RecyclerView list of upcoming or live matches.
 * For each row it shows team flags, the share of users who picked each outcome, the kick-off time,
 * and the current user's own predicted score or a prompt to predict. Flags come from a bundled
 * drawable when one matches the derived name, otherwise from a remote image via Picasso. The
 * adapter owns the three lists it is given, and every holder reads them through the outer instance
 * at bind time. Taps are passed to the LiveMatchsRecyclerAdapterListener together with the row's
 * current adapter position.
 */
package zima.com.enpredictionfootball.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.squareup.picasso.Picasso;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.datamodels.MatchidUserpredictData;
import zima.com.enpredictionfootball.datamodels.PercentageOfPredictData;

public class PredictionLiveMatchsRecyclerAdapter extends RecyclerView.Adapter<PredictionLiveMatchsRecyclerAdapter.Recyclerholder> {

    /**
     * Prediction codes compared with PercentageOfPredictData.getUser_predict_code(); each code
     * decides which of the three per-row percentages a matching entry fills, and any other code is
     * ignored.
     */
    private final static int TASAVI = 1;
    private final static int HOME_WIN = 10;
    private final static int AWAY_WIN = 20;
    /**
     * Used to inflate rows, look up drawables by name and read colors, so it must outlive the
     * adapter's use.
     */
    private final Context context;
    LiveMatchsRecyclerAdapterListener listener;
    /**
     * The user's own predictions keyed by match id; null or empty makes every row show the " - "
     * score and the "Predict" prompt.
     */
    List<MatchidUserpredictData> list_user_predict_MatchData;
    List<LiveScoreMatchData> predictDataList;
    /**
     * Aggregated vote counts per match and outcome; it is scanned in full on every bind and is
     * dereferenced without a null check, so it must not be null.
     */
    List<PercentageOfPredictData> last_percentageOfPredictDataList;
    boolean is_for_predict_list;
    /**
     * Row source: item count and binding both index into this reference, so a caller that changes
     * it must notify the adapter.
     */
    private List<LiveScoreMatchData> liveScoreMatchDataList;
    private String today_str = "";
    private int lastPosition = -1;

    public PredictionLiveMatchsRecyclerAdapter(Context context, List<LiveScoreMatchData> liveScoreMatchDataList, LiveMatchsRecyclerAdapterListener listener, List<MatchidUserpredictData> list_user_predict_MatchData, List<PercentageOfPredictData> last_percentageOfPredictDataList) {
        this.context = context;
        this.liveScoreMatchDataList = liveScoreMatchDataList;
        this.listener = listener;
        this.list_user_predict_MatchData = list_user_predict_MatchData;
        this.last_percentageOfPredictDataList = last_percentageOfPredictDataList;
        this.is_for_predict_list = false;
        // Captures today's date once at construction as day/month/four-digit year, using a US
        // English locale so the digits do not depend on the device locale.
        today_str = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US")).format(new Date());
    }

    @Override
    public int getItemCount() {
        return liveScoreMatchDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(Recyclerholder holder, final int position) {
        // All per-row work happens in the holder; the position is used only to pick the data item.
        holder.bindDatas(liveScoreMatchDataList.get(position));
    }


    @Override
    public Recyclerholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the root's layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.predict_rec_match_item, parent, false);
        return new Recyclerholder(view);
    }

    public interface LiveMatchsRecyclerAdapterListener {

        void liveMatchsRecycleClick(LiveScoreMatchData liveScoreMatchData, int position);

    }

    /**
     * Caches the row's views once per inflated layout; bindDatas then overwrites every field it
     * shows, so recycled rows carry nothing over.
     */
    class Recyclerholder extends RecyclerView.ViewHolder {
        private final ImageView iv_thome_logo, iv_taway_logo;
        private final TextView tv_predic_score;
        TextView tv_item_thome, tv_item_taway, tv_item_time, tv_item_edit, tv_percent_away, tv_percent_draw, tv_percent_home;
        CircleProgressbar chart_percentage_away, chart_percentage_draw, chart_percentage_home;

        /**
         * Scratch values for the row being bound, reset at the start of each bind.
         */
        private int away_percentage = 0, home_percentage = 0, draw_percentage = 0;


        Recyclerholder(View itemView) {
            super(itemView);

            this.tv_item_edit = itemView.findViewById(R.id.predict_rec_match_item_edit);
            this.tv_item_taway = itemView.findViewById(R.id.predict_rec_match_item_taway);
            this.tv_item_thome = itemView.findViewById(R.id.predict_rec_match_item_thome);
            this.tv_item_time = itemView.findViewById(R.id.predict_rec_match_item_time);
            this.chart_percentage_away = itemView.findViewById(R.id.predict_rec_match_item_percentage_away);
            this.chart_percentage_draw = itemView.findViewById(R.id.predict_rec_match_item_percentage_draw);
            this.chart_percentage_home = itemView.findViewById(R.id.predict_rec_match_item_percentage_home);
            this.tv_percent_away = itemView.findViewById(R.id.predict_rec_match_item_tv_percent_away);
            this.tv_percent_draw = itemView.findViewById(R.id.predict_rec_match_item_tv_percent_draw);
            this.tv_percent_home = itemView.findViewById(R.id.predict_rec_match_item_tv_percent_home);
            this.tv_predic_score = itemView.findViewById(R.id.predict_rec_match_item_predic_score);

            this.iv_taway_logo = itemView.findViewById(R.id.predict_rec_match_item_taway_logo);
            this.iv_thome_logo = itemView.findViewById(R.id.predict_rec_match_item_thome_logo);
        }

        public void bindDatas(final LiveScoreMatchData liveScoreMatchData) {


            if (liveScoreMatchData != null) {

                String en_away_file_name;
                String en_home_file_name;
                String logo_url_away;
                String logo_url_home;

                // Derives a drawable-style name from the team name: trim, drop spaces, lowercase,
                // split accented letters with NFD, then strip the non-ASCII combining marks. For
                // example "Atlético Madrid " becomes "flag_atleticomadrid".
                en_away_file_name = "flag_" + (Normalizer.normalize(liveScoreMatchData.getEn_taway_name().trim().replace(" ", "").toLowerCase(), Normalizer.Form.NFD)).replaceAll("[^\\p{ASCII}]", "");
                en_home_file_name = "flag_" + (Normalizer.normalize(liveScoreMatchData.getEn_thome_name().trim().replace(" ", "").toLowerCase(), Normalizer.Form.NFD)).replaceAll("[^\\p{ASCII}]", "");
                // The same derived name plus ".png" serves as the remote fallback when no bundled
                // drawable exists.
                logo_url_home = "http://predict-service.example/getpredict/teamlogos/" + en_home_file_name + ".png";
                logo_url_away = "http://predict-service.example/getpredict/teamlogos/" + en_away_file_name + ".png";

                // getIdentifier returns 0 when no drawable has that name, which selects the remote
                // load below; a bundled flag is preferred because it needs no network.
                int img_drawable = context.getResources().getIdentifier(en_home_file_name.replace(".png", ""), "drawable", context.getPackageName());
                if (img_drawable != 0) {
                    Picasso.get().load(img_drawable).placeholder(R.drawable.flaggray).error(R.drawable.flaggray).into(iv_thome_logo);
                } else {
                    // The remote load has an error image but no placeholder, so until it finishes
                    // the view keeps whatever image it showed before.
                    Picasso.get().load(logo_url_home).error(R.drawable.flaggray).into(iv_thome_logo);
                }

                img_drawable = context.getResources().getIdentifier(en_away_file_name.replace(".png", ""), "drawable", context.getPackageName());
                if (img_drawable != 0) {
                    Picasso.get().load(img_drawable).placeholder(R.drawable.flaggray).error(R.drawable.flaggray).into(iv_taway_logo);

                } else {
                    Picasso.get().load(logo_url_away).error(R.drawable.flaggray).into(iv_taway_logo);
                }

                // a recycled holder must not keep the previous match's percentages
                away_percentage = 0;
                home_percentage = 0;
                draw_percentage = 0;

                // Scans every aggregate entry for this match id; if two entries share an id and
                // code, the later one wins.
                for (int i = 0; i < last_percentageOfPredictDataList.size(); i++) {
                    PercentageOfPredictData temp_percentOfPredictData = last_percentageOfPredictDataList.get(i);
                    if (temp_percentOfPredictData.getMatch_id().equals(liveScoreMatchData.getMatch_id())) {
                        // Skipping a zero total avoids division by zero, leaving that outcome at
                        // 0%.
                        if (temp_percentOfPredictData.getNumber_all_predict_a_match() != 0) {
                            // Integer division truncates: 1 vote out of 3 gives 1*100/3 = 33, so
                            // the three shown figures can add up to less than 100.
                            int temp_percentage = temp_percentOfPredictData.getCount() * 100 / temp_percentOfPredictData.getNumber_all_predict_a_match();
                            if (temp_percentOfPredictData.getUser_predict_code() == AWAY_WIN) {

                                away_percentage = temp_percentage;

                            } else if (temp_percentOfPredictData.getUser_predict_code() == HOME_WIN) {
                                home_percentage = temp_percentage;

                            } else if (temp_percentOfPredictData.getUser_predict_code() == TASAVI) {
                                draw_percentage = temp_percentage;
                            }
                        }


                    }

                }

                // A maximum of 100 lets the percentage be passed straight in as progress.
                chart_percentage_away.setMaxProgress(100);
                chart_percentage_home.setMaxProgress(100);
                chart_percentage_draw.setMaxProgress(100);


                // Each ring animates to its value over 1000 ms every time the row is bound,
                // including when it is recycled.
                chart_percentage_away.setProgressWithAnimation(away_percentage, 1000);
                chart_percentage_home.setProgressWithAnimation(home_percentage, 1000);
                chart_percentage_draw.setProgressWithAnimation(draw_percentage, 1000);
                tv_percent_away.setText(away_percentage + "%");
                tv_percent_home.setText(home_percentage + "%");
                tv_percent_draw.setText(draw_percentage + "%");

                tv_item_taway.setText(liveScoreMatchData.getEn_taway_name());
                tv_item_thome.setText(liveScoreMatchData.getEn_thome_name());
                String time_of_match = liveScoreMatchData.getTime_of_match();
                if (time_of_match.contains(":")) {
                    tv_item_time.setText(time_of_match);
                } else {
                    tv_item_time.setText(liveScoreMatchData.getTime_of_match());
                }


                // The listener is replaced on every bind so it captures this row's data item
                // rather than a previous one.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read from the adapter at tap time, and a null listener
                        // makes taps do nothing.
                        LiveMatchsRecyclerAdapterListener listener = getOuterAdapter().listener;
                        if (listener != null) {
                            // getAdapterPosition gives the position at tap time, which can differ
                            // from the bind position after inserts or removals, and is
                            // RecyclerView.NO_POSITION (-1) while the row is being removed.
                            listener.liveMatchsRecycleClick(liveScoreMatchData, getAdapterPosition());
                        }
                    }
                });

                String match_id = liveScoreMatchData.getMatch_id();

                //show user predict score for a matchid in view
                boolean find = false;
                // There is no break, so if several predictions share this match id, the last one's
                // score stays in the view.
                if (list_user_predict_MatchData != null && list_user_predict_MatchData.size() > 0) {
                    for (int i = 0; i < list_user_predict_MatchData.size(); i++) {
                        if (list_user_predict_MatchData.get(i).getMatch_id().equals(match_id)) {
                            //user have predict and we show his predic score in view

                            String user_predic_score = list_user_predict_MatchData.get(i).getUser_predict_score();
                            tv_predic_score.setText(list_user_predict_MatchData.get(i).getUser_predict_score());
                            tv_predic_score.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                            tv_item_edit.setText("Edit your predict");
                            tv_item_edit.setBackground(context.getResources().getDrawable(R.drawable.rectangle_blue_green_light));

                            find = true;

                        }
                    }
                    // This reset is needed because recycled holders would otherwise keep another
                    // match's score and the "Edit" styling.
                    if (!find) {
                        tv_predic_score.setText(" - ");
                        tv_predic_score.setTextColor(context.getResources().getColor(R.color.black));
                        tv_item_edit.setText("Predict ");
                        tv_item_edit.setBackground(context.getResources().getDrawable(R.drawable.rectangle_amber_light));
                    }


                } else {
                    tv_predic_score.setText(" - ");
                    tv_predic_score.setTextColor(context.getResources().getColor(R.color.black));
                    tv_item_edit.setText("Predict");
                    tv_item_edit.setBackground(context.getResources().getDrawable(R.drawable.rectangle_amber_light));
                }


            }

        }

        /**
         * Gives the holder code a named path to the enclosing adapter instance.
         */
        final PredictionLiveMatchsRecyclerAdapter getOuterAdapter() {
            return PredictionLiveMatchsRecyclerAdapter.this;
        }
    }
}
