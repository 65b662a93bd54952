/*
 * Binds the user's match predictions to RecyclerView rows, one inflated item layout per match. For
 * each row the holder loads both team flags through Picasso and fills three circular charts with
 * how many predictions picked away win, home win or draw. It then uses the match date and status
 * text to decide between an editable prediction, a closed one, or a result panel with points and
 * bonus coins. Edit taps go to the caller through MyPredictsRecyclerAdapterListener with the row's
 * data and adapter position. Bonus coin amounts are read from SharedPreferences only by the
 * constructor that takes a Context; the other constructor leaves them at 0.
 */
package zima.com.enpredictionfootball.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.datamodels.MatchidUserpredictData;
import zima.com.enpredictionfootball.datamodels.PercentageOfPredictData;

public class MyPredictsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static int REAL_Data = 1;
    private  static int ADS = 10;
    private static final String COIN_SHARED_PREF = "coin_shared_prefrence";
    private static final String NUMBER_COIN_KEY = "number_coin";
    private List<LiveScoreMatchData> liveScoreMatchDataList;
    List<LiveScoreLeagueData> leagueslives_received;
    /**
     * Day/month/year string compared by plain string equality with each match's getMatch_date(),
     * so both must use the same dd/MM/yyyy form; an empty value passed to a constructor is
     * replaced with the device's current date.
     */
    private String today_str = "";
    private int lastPosition = -1;
    List<MatchidUserpredictData> list_user_predict_MatchData;
    /**
     * Prediction shares for many matches; every bind scans the whole list for entries whose match
     * id equals the bound row's.
     */
    List<PercentageOfPredictData> last_percentageOfPredictDataList = new ArrayList<>();
    MyPredictsRecyclerAdapterListener listener;
    List<LiveScoreMatchData> predictDataList;
    boolean is_for_predict_list;
    private String NUMBER_COIN_BONOUS_4 = "NUMBER_COIN_BONOUS_4";
    private String NUMBER_COIN_BONOUS_3 = "NUMBER_COIN_BONOUS_3";
    private String NUMBER_COIN_BONOUS_2 = "NUMBER_COIN_BONOUS_2";
    private String NUMBER_COIN_BONOUS_1 = "NUMBER_COIN_BONOUS_1";
    /**
     * Outcome codes matched against getUser_predict_code(): 1 fills the draw chart, 10 the home
     * chart and 20 the away chart, and any other code is ignored.
     */
    private static final int TASAVI = 1;
    private static final int HOME_WIN=10;
    private static final int AWAY_WIN=20;
    /**
     * Bonus coins per scoring tier: 4 for an exact score, 3 for the same goal difference, 2 for
     * the same winner or a draw, 1 for anything else.
     */
    int num_coins_bonous_4;
    int  num_coins_bonous_3;
    int  num_coins_bonous_2;
    int  num_coins_bonous_1;

    /**
     * Leaves all four bonus amounts at 0, so finished rows show 0 coins whatever tier is reached.
     */
    public MyPredictsRecyclerAdapter(List<LiveScoreMatchData> predictDataList, MyPredictsRecyclerAdapterListener listener, boolean is_for_predict_list, List<PercentageOfPredictData> last_percentageOfPredictDataList, String today_str) {
        this.listener=listener;
        this.predictDataList =predictDataList;
        this.is_for_predict_list=is_for_predict_list;
        this.last_percentageOfPredictDataList=last_percentageOfPredictDataList;
        this.today_str=today_str;
        if(this.today_str.equals("")) {
            // The US locale keeps the formatted digits Latin whatever the device locale, so the
            // string can equal the dates stored in the match data.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
            this.today_str = dateFormat.format(new Date());
        }
    }

    /**
     * Same setup as the constructor above, plus the bonus amounts read from the coin preference
     * file.
     */
    public MyPredictsRecyclerAdapter(Context context,List<LiveScoreMatchData> predictDataList, MyPredictsRecyclerAdapterListener listener, boolean is_for_predict_list, List<PercentageOfPredictData> last_percentageOfPredictDataList, String today_str) {
        this.listener=listener;
        this.predictDataList =predictDataList;
        this.is_for_predict_list=is_for_predict_list;
        this.last_percentageOfPredictDataList=last_percentageOfPredictDataList;
        this.today_str=today_str;
        if(this.today_str.equals("")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));
            this.today_str = dateFormat.format(new Date());
        }
        // Bonus coin amounts awarded per scoring tier, read once at construction. A missing key
        // counts as 0.
        SharedPreferences prefs = context.getSharedPreferences(COIN_SHARED_PREF, Context.MODE_PRIVATE);
        num_coins_bonous_4 = prefs.getInt(NUMBER_COIN_BONOUS_4, 0);
        num_coins_bonous_3=prefs.getInt(NUMBER_COIN_BONOUS_3, 0);
        num_coins_bonous_2=prefs.getInt(NUMBER_COIN_BONOUS_2, 0);
        num_coins_bonous_1=prefs.getInt(NUMBER_COIN_BONOUS_1, 0);
    }


    @Override
    public int getItemCount() {
        // The list is kept by reference, so the caller's later changes to it show up after the
        // matching notify call.
        return  predictDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, and RecyclerView pools holders by type, so a holder made
     * for one position is reused only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The cast holds because onCreateViewHolder never returns any other holder type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Recyclerholder)holder).bindPredictionDatas(predictDataList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mypredict_rec_match_item, parent, false);
        return new Recyclerholder(view);
    }

    /**
     * Caches the row's views once per inflated layout; bindPredictionDatas then fills them for one
     * match.
     */
    class Recyclerholder extends RecyclerView.ViewHolder {
        TextView tv_item_taway;
        TextView tv_item_thome;
        TextView tv_item_time;
        TextView tv_item_edit;
        LinearLayout mypre_lay;
        CircleProgressbar chart_percentage_away;
        CircleProgressbar chart_percentage_draw;
        CircleProgressbar chart_percentage_home;
        private final TextView tv_predic_score;
        private final ImageView iv_taway_logo;
        private final ImageView iv_thome_logo;
        /**
         * The shares start at 0 and change only when a matching entry with a known outcome code is
         * found, so a match with no entries shows 0% on all three charts.
         */
        int away_percentage = 0;
        int home_percentage = 0;
        int draw_percentage = 0;
        TextView tv_percent_away;
        TextView tv_percent_draw;
        TextView tv_percent_home;
        TextView tv_user_res;
        LinearLayout mypredict_item_lay_myresult;
        TextView my_predict_item_coin;
        TextView my_predict_item_point;
        TextView my_predict_item_predict;
        LinearLayout percentage_lay;
        View divider_view;

        Recyclerholder(View view) {
            super(view);
            tv_item_edit = (TextView) view.findViewById(R.id.predict_rec_match_item_edit);
            tv_item_taway = (TextView) view.findViewById(R.id.predict_rec_match_item_taway);
            tv_item_thome = (TextView) view.findViewById(R.id.predict_rec_match_item_thome);
            tv_item_time = (TextView) view.findViewById(R.id.predict_rec_match_item_time);
            mypre_lay = (LinearLayout) view.findViewById(R.id.mypre_lay);
            chart_percentage_away = view.findViewById(R.id.predict_rec_match_item_percentage_away);
            chart_percentage_draw = view.findViewById(R.id.predict_rec_match_item_percentage_draw);
            chart_percentage_home = view.findViewById(R.id.predict_rec_match_item_percentage_home);
            tv_predic_score = view.findViewById(R.id.predict_rec_match_item_predic_score);
            iv_taway_logo = (ImageView) view.findViewById(R.id.predict_rec_match_item_taway_logo);
            iv_thome_logo = (ImageView) view.findViewById(R.id.predict_rec_match_item_thome_logo);
            tv_percent_away = view.findViewById(R.id.predict_rec_match_item_tv_percent_away);
            tv_percent_draw = view.findViewById(R.id.predict_rec_match_item_tv_percent_draw);
            tv_percent_home = view.findViewById(R.id.predict_rec_match_item_tv_percent_home);
            mypredict_item_lay_myresult = (LinearLayout) view.findViewById(R.id.mypredict_item_lay_myresult);
            my_predict_item_coin = view.findViewById(R.id.my_predict_item_coin);
            my_predict_item_point = view.findViewById(R.id.my_predict_item_point);
            my_predict_item_predict = view.findViewById(R.id.my_predict_item_predict);
            percentage_lay =  view.findViewById(R.id.predict_rec_match_item_percentage_lay);
            divider_view = view.findViewById(R.id.divider_view);
        }
        /**
         * Does nothing for a null item; otherwise it sets flags, shares and names first, then lets
         * the date and status branches set up the edit button, and finally fills the result panel
         * if one of those branches showed it.
         */
        public void bindPredictionDatas(LiveScoreMatchData predictData) {
            if (predictData != null) {
                String match_id=predictData.getMatch_id();
                String en_thome_name = predictData.getEn_thome_name();
                String en_taway_name = predictData.getEn_taway_name();
                String user_predict_score = predictData.getUser_predict_score();
                String taway_flag="";
                // The resource name is built by lowercasing, removing spaces, NFD-normalizing and
                // dropping non-ASCII characters, so "Côte d'Ivoire" becomes "flag_coted'ivoire"
                // because the accent splits off and is removed.
                if(predictData.getEn_taway_name()!=null)
                    taway_flag = "flag_"+Normalizer.normalize(predictData.getEn_taway_name().trim().replace(" ","").toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
                String thome_flag="";
                if(predictData.getEn_thome_name()!=null)
                    thome_flag = "flag_" + Normalizer.normalize(predictData.getEn_thome_name().trim().replace(" ","").toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
                Context context=itemView.getContext();
                // Use the bundled flag drawable if present, otherwise load the logo from the server
                int id_thome_resource=context.getResources().getIdentifier(thome_flag.replace(".png",""), "drawable", context.getPackageName());
                RequestCreator draw_thome_flag;
                if(id_thome_resource!=0)
                {
                    draw_thome_flag=Picasso.get().load(id_thome_resource).placeholder(R.drawable.flaggray);
                }else{
                    draw_thome_flag=Picasso.get().load("http://predict-server.example/getpredict/teamlogos/"+thome_flag+".png");
                }
                // Either source falls back to the gray flag if loading fails.
                draw_thome_flag.error(R.drawable.flaggray).into(iv_thome_logo);
                int id_taway_resource=context.getResources().getIdentifier(taway_flag.replace(".png",""), "drawable", context.getPackageName());
                RequestCreator draw_taway_flag;
                if(id_taway_resource!=0)
                {
                    draw_taway_flag=Picasso.get().load(id_taway_resource).placeholder(R.drawable.flaggray);
                }else{
                    draw_taway_flag=Picasso.get().load("http://predict-server.example/getpredict/teamlogos/"+taway_flag+".png");
                }
                draw_taway_flag.error(R.drawable.flaggray).into(iv_taway_logo);
                for(int i=0;i<last_percentageOfPredictDataList.size();i++)
                {
                    PercentageOfPredictData percentageOfPredictData=last_percentageOfPredictDataList.get(i);
                    if(percentageOfPredictData.getMatch_id().equals(match_id))
                    {
                        // Integer division truncates, for example 3 of 7 predictions gives 300/7 =
                        // 42; the three shares can therefore add up to less than 100, and an entry
                        // with a total of 0 throws ArithmeticException.
                        int this_percentage=(percentageOfPredictData.getCount()*100)/percentageOfPredictData.getNumber_all_predict_a_match();
                        if(percentageOfPredictData.getUser_predict_code()==AWAY_WIN)
                        {
                            away_percentage=this_percentage;
                        }
                        else if(percentageOfPredictData.getUser_predict_code()==HOME_WIN){
                            home_percentage=this_percentage;
                        }else if(percentageOfPredictData.getUser_predict_code()==TASAVI){
                            draw_percentage=this_percentage;
                        }
                    }
                }
                // The maximum is set to 100 before animating, so each chart's progress reads
                // directly as a percentage, animated over 1000 ms.
                chart_percentage_away.setMaxProgress(100);
                chart_percentage_home.setMaxProgress(100);
                chart_percentage_draw.setMaxProgress(100);
                chart_percentage_away.setProgressWithAnimation(away_percentage,1000);
                chart_percentage_home.setProgressWithAnimation(home_percentage,1000);
                chart_percentage_draw.setProgressWithAnimation(draw_percentage,1000);
                tv_percent_away.setText(away_percentage+"%");
                tv_percent_home.setText(home_percentage+"%");
                tv_percent_draw.setText(draw_percentage+"%");
                tv_item_taway.setText(en_taway_name);
                tv_item_thome.setText(en_thome_name);
                String time_of_match=predictData.getTime_of_match();
                String match_date=predictData.getMatch_date();
                tv_item_time.setVisibility(View.VISIBLE);
                // A match dated today whose status is still a clock time can have its prediction
                // changed, so the stored prediction is shown highlighted with an edit action.
                if(match_date.equals(today_str)&&time_of_match.contains(":")) {
                    tv_item_edit.setText("Edit your predict");
                    tv_predic_score.setText(user_predict_score);
                    tv_predic_score.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    // Reports the tap with the current adapter position, which is
                    // RecyclerView.NO_POSITION (-1) if the row is no longer laid out.
                    tv_item_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener!=null)
                                listener.myPredictRecycleClick(predictData, getAdapterPosition());
                        }
                    });
                }else if(match_date.equals(today_str)){
                    String score_bord=predictData.getScore_bord();
                    if(!time_of_match.trim().equals("FT")||!time_of_match.trim().equals("AET")||!time_of_match.trim().contains(":")) {
                        tv_item_edit.setText("End of predict time");
                        tv_predic_score.setTextColor(context.getResources().getColor(R.color.black));
                        tv_item_edit.setClickable(false);
                        itemView.setClickable(false);
                        tv_item_edit.setBackground(context.getResources().getDrawable(R.drawable.rectangle_light_gray));
                    }
                    // A match dated today with an FT or AET status shows the result panel and puts
                    // the score board where the prediction was.
                    if(time_of_match.equals("FT")||time_of_match.trim().equals("AET")) {
                        mypredict_item_lay_myresult.setVisibility(View.VISIBLE);
                        tv_item_edit.setVisibility(View.GONE);
                        tv_predic_score.setText(predictData.getScore_bord());
                        tv_item_edit.setClickable(false);
                        itemView.setClickable(false);
                    }
                }else{
                    // For other dates an FT or AET status shows the result, a clock-time status
                    // offers editing, and any other status closes the prediction.
                    if (time_of_match.equals("FT")||time_of_match.trim().equals("AET")){
                        mypredict_item_lay_myresult.setVisibility(View.VISIBLE);
                        tv_predic_score.setTextColor(context.getResources().getColor(R.color.black));
                        tv_item_edit.setClickable(false);
                        itemView.setClickable(false);
                        tv_item_edit.setText(predictData.getScore_bord());
                        tv_item_edit.setBackground(context.getResources().getDrawable(R.drawable.rectangle_light_gray));
                    }else if(time_of_match.trim().contains(":")){
                        tv_item_edit.setText("Edit your predict");
                        tv_predic_score.setText(user_predict_score);
                        tv_predic_score.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                        tv_item_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(listener!=null)
                                    listener.myPredictRecycleClick(predictData, getAdapterPosition());
                            }
                        });
                    }else{
                        tv_item_edit.setText("End of predict time");
                        tv_predic_score.setTextColor(context.getResources().getColor(R.color.black));
                        tv_item_edit.setClickable(false);
                        itemView.setClickable(false);
                        tv_item_edit.setBackground(context.getResources().getDrawable(R.drawable.rectangle_light_gray));
                    }
                }
                // Any date other than today_str ends up with the result panel shown and the edit
                // control disabled, whatever the branch above set.
                if(!match_date.equals(today_str)){
                    mypredict_item_lay_myresult.setVisibility(View.VISIBLE);
                    tv_predic_score.setTextColor(context.getResources().getColor(R.color.black));
                    tv_item_edit.setClickable(false);
                    itemView.setClickable(false);
                    tv_item_edit.setText(predictData.getScore_bord());
                    tv_item_edit.setBackground(context.getResources().getDrawable(R.drawable.rectangle_light_gray));
                }
                // With the result panel shown, the edit action and share charts are hidden, and
                // the user's prediction is compared with the score board to work out points and
                // coins.
                if(mypredict_item_lay_myresult.getVisibility()==View.VISIBLE){
                    divider_view.setVisibility(View.VISIBLE);
                    tv_item_edit.setVisibility(View.GONE);
                    percentage_lay.setVisibility(View.GONE);
                    my_predict_item_predict.setText(user_predict_score);
                    String score_bord=predictData.getScore_bord().trim();
                    int ft_a=0;
                    int ft_b=0;
                    boolean is_for_check_FutJal=false;
                    // Splits on " - ", so "2 - 1" gives ["2","1"], while "-" or a board without
                    // the separator gives one element and is shown unchanged with no points.
                    String[] score_bords=score_bord.trim().split(" - ");
                    if(score_bord.trim().equals("-")||score_bords.length<=1)
                    {
                        tv_predic_score.setText(predictData.getScore_bord());
                    }else
                    {
                        // The second side goes into ft_a and the first into ft_b; a "?" leaves
                        // that side at 0.
                        String ft_a_string=score_bords[1].trim().replaceAll("\\s+","");
                        if (!ft_a_string.equals("?")) {
                            ft_a = Integer.parseInt(ft_a_string);
                        }
                        String ft_b_string=score_bords[0].trim().replaceAll("\\s+","");
                        if (!ft_b_string.equals("?")) {
                            // Points are worked out only when the first side of the board is
                            // known; a "?" there makes the point and coin columns show "-".
                            is_for_check_FutJal=true;
                            ft_b = Integer.valueOf(ft_b_string);
                        }
                        tv_predic_score.setText(score_bord);
                    }
                    // A prediction without the " - " separator counts as 0 - 0; non-numeric parts
                    // make parseInt throw NumberFormatException.
                    String[] user_predict_scores=user_predict_score.trim().split(" - ");
                    int ft_b_u=0,ft_a_u=0;
                    if(user_predict_scores.length>1) {
                        ft_b_u = Integer.parseInt(user_predict_scores[0].trim().replaceAll("\\s+","").trim());
                        ft_a_u = Integer.parseInt(user_predict_scores[1].trim().replaceAll("\\s+","").trim());
                    }
                    // With a board of 2 - 1: predicting 2 - 1 gives 10 points, 3 - 2 gives 8 (same
                    // difference of 1), 3 - 0 gives 5 (same side wins), and 0 - 2 gives 1, each
                    // with its bonus tier's coins.
                    if(is_for_check_FutJal) {
                        // Points and bonus coins: exact score, same goal difference, same outcome, otherwise
                        int point = 0;
                        int coin = 0;
                        if (ft_b_u == ft_b&&ft_a==ft_a_u) {
                            point = 10;
                            coin += num_coins_bonous_4;
                        } else if (ft_b_u - ft_a_u == ft_b - ft_a) {
                            point = 8;
                            coin += num_coins_bonous_3;
                        } else if ((ft_b_u - ft_a_u > 0 && ft_b - ft_a > 0) || (ft_b_u - ft_a_u < 0 && ft_b - ft_a < 0) || (ft_b_u - ft_a_u == 0 && ft_b - ft_a == 0)) {
                            point = 5;
                            coin += num_coins_bonous_2;
                        }else {
                            coin += num_coins_bonous_1;
                            point = 1;
                        }
                        my_predict_item_point.setText(String.valueOf(point));
                        my_predict_item_coin.setText(String.valueOf(coin));
                    }else{
                        // A dash marks a result that could not be scored because the board's first
                        // side is unknown.
                        my_predict_item_point.setText("-");
                        my_predict_item_coin.setText("-");
                    }

                }
            }
        }
    }
    /**
     * Callback for edit taps, given the bound match data and the row's adapter position at the
     * time of the tap.
     */
    public interface  MyPredictsRecyclerAdapterListener{
        void myPredictRecycleClick(LiveScoreMatchData predictData,int adapter_position);
    }

}
