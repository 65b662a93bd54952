/*
 * Lists users ranked by score, one row per UserPlaceData. Each row shows the user's favourite-team
 * flag, score, name, prediction count and place, marks places 1 to 3 with a cup image, and tints
 * the row of the user whose id was passed to the constructor. getItemViewType returns the
 * position, so RecyclerView keeps a separate view type for every row and reuses a holder only at
 * the same position. The colours and visibilities that bindDatas sets and never resets therefore
 * stay with the right row.
 */
package zima.com.enpredictionfootball.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.UserPlaceData;

public class BestScoresRecyclerAdapter extends RecyclerView.Adapter<BestScoresRecyclerAdapter.Recyclerholder> {
    private List<UserPlaceData> userPlaceDataList;
    /**
     * Shared by all holders and overwritten on each bind; it holds the place of the row being
     * bound.
     */
    int place;
    /**
     * 0 means no current user, so no row is highlighted.
     */
    int user_id = 0;
    /**
     * Shared cup drawable, chosen on each bind from the place.
     */
    int image=R.drawable.goal;
    public BestScoresRecyclerAdapter(String user_id, List<UserPlaceData> best_scores) {

        this.userPlaceDataList = best_scores;
        // A null or empty id leaves user_id at 0; any other value must parse as an integer.
        if ((user_id != null) && !user_id.equals("")) {
            this.user_id = Integer.valueOf(user_id);
        }
    }//constructor

    @Override
    public int getItemCount() {
        return userPlaceDataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(Recyclerholder recyclerholder, int position) {
        recyclerholder.bindDatas(userPlaceDataList.get(position), position);
    }

    @NonNull
    @Override
    public Recyclerholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.best_score_rec_match_item, parent, false);
        return new Recyclerholder(view);

    }


    class Recyclerholder extends RecyclerView.ViewHolder {
        ImageView fave_team_iv, iv_cup;
        TextView u_name, u_emtiaz, number_of_predict, u_rotbe;
        LinearLayout bestscore_u_item_lay;

        Recyclerholder(View rowView) {
            super(rowView);
            fave_team_iv = (ImageView) rowView.findViewById(R.id.bestscore_u_fave_team_iv);
            u_emtiaz = (TextView) rowView.findViewById(R.id.bestscore_u_emtiaz);
            u_name = (TextView) rowView.findViewById(R.id.bestscore_u_name);
            number_of_predict = (TextView) rowView.findViewById(R.id.bestscore_u_number_predict);
            iv_cup = (ImageView) rowView.findViewById(R.id.bestscore_u_iv_cup);
            u_rotbe = (TextView) rowView.findViewById(R.id.bestscore_u_rotbe);
            bestscore_u_item_lay = (LinearLayout) rowView.findViewById(R.id.bestscore_u_item_lay);

        }

        public void bindDatas(UserPlaceData userPlaceData, int position) {
            if (userPlaceData != null) {
                Context context = itemView.getContext();
                place = userPlaceData.getPlace();
                // An empty team name leaves the flag view as it was.
                if (!userPlaceData.getUser_faveteam().trim().equals("")) {
                    String image_name1 = userPlaceData.getUser_faveteam().trim();
                        Log.d("pic_name", "bindDatas: image:" + image_name1);
                        // Looks for a bundled drawable named flag_ plus the file name without
                        // .png; for example, brazil.png becomes flag_brazil, and getIdentifier
                        // returns 0 when no such drawable exists.
                        int drawable_id = context.getResources().getIdentifier("flag_" + image_name1.replace(".png", ""),
                                "drawable", context.getPackageName());

                        // use the bundled flag if present, otherwise load it from the server
                        if (drawable_id != 0) {
                            Log.d("pic_name", "bindDatas: drawable not 0:" + drawable_id);
                            Picasso.get().load(drawable_id)
                                    .into(fave_team_iv);
                        } else {
                            // The server file keeps the same flag_ name with .png added back.
                            String logo_url = "http://footballdata.example/getpredict/teamlogos/" + "flag_" + image_name1.replace(".png", "") + ".png";
                            Picasso.get().load(logo_url)
                                    .into(fave_team_iv);

                        }
                    }



                u_emtiaz.setText(String.valueOf(userPlaceData.getScore()) + " score ");

                u_name.setText(userPlaceData.getUser_name());
                number_of_predict.setText(String.valueOf(userPlaceData.getNumber_of_predict()) + " predict");
                u_rotbe.setText(String.valueOf(place));


                // With no current user nothing is compared; a row whose user id matches gets the
                // highlight background.
                if (user_id != 0) {
                    if (userPlaceData.getUser_id() == user_id) {
                        bestscore_u_item_lay.setBackgroundColor
                                (context.getResources().getColor(R.color.main_nav_back0));
                    }

                }

                // Places 1, 2 and 3 map to gold, silver and bronze; any other place hides the cup.
                if (place == 1) {
                    image = R.drawable.gold;
                } else if (place == 2) {
                    image = R.drawable.silver;
                } else if (place == 3) {
                    image = R.drawable.bronze;
                } else {
                    iv_cup.setVisibility(View.INVISIBLE);
                }
                // The chosen drawable is loaded through Glide on every bind, including rows whose
                // cup is hidden.
                Glide.with(context.getApplicationContext())
                        .load(context.getResources().getDrawable(image))
                        .into(iv_cup);


            }
        }
    }//end of recyclerHolder class
}//end of class
