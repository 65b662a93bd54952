/*
 * Shows a horizontal list of leagues, each with a logo and a name, and marks one row as selected.
 * The selected index starts at 0 and is set to position_of_league_selected when a listener is
 * registered. After that, a tap on the row's icon or title moves the selection and reports the
 * league. Selection is drawn during binding, and each change calls notifyDataSetChanged so every
 * row redraws its marker. Logos come from a bundled drawable when one matches the file name,
 * otherwise from a remote URL.
 */
package zima.com.enpredictionfootball.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.TopListData;

public class TopMainListRecyclerAdapter extends RecyclerView.Adapter<TopMainListRecyclerAdapter.Recyclerholder> {
    private final Context context;
    private TopMainListRecyclerListener listener;
    private List<TopListData> top_list_datas = new ArrayList<>();
    /**
     * Index of the highlighted row; it starts at 0 whatever position was passed to the
     * constructor, until a listener is set.
     */
    private int row_index = 0;
    /**
     * Initial selection, applied only inside setMainListRecyclerListene.
     */
    int position_of_league_selected;

    public TopMainListRecyclerAdapter(Context context, List<TopListData> top_list_datas, int position_of_league_selected) {
        this.context = context;
        this.top_list_datas = top_list_datas;
        this.position_of_league_selected = position_of_league_selected;

    }

    @Override
    public int getItemCount() {
        return top_list_datas.size();
    }


    @Override
    public void onBindViewHolder(Recyclerholder holder, final int position) {
        TopListData temp_TopListData = top_list_datas.get(position);
        holder.bindData(temp_TopListData);
        // The icon and the title share the same tap behavior; each captures the bind-time
        // position, which stays correct because every change rebinds all rows.
        holder.iv_select_ligue_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps neither report nor move the selection.
                if (listener != null) {
                    listener.topListOnClick(top_list_datas.get(position), position);
                    row_index = position;
                    // A full rebind is used because the old and new selected rows must both redraw
                    // their markers.
                    notifyDataSetChanged();
                }

            }
        });
        holder.tv_title_select_ligue_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.topListOnClick(top_list_datas.get(position), position);
                    row_index = position;
                    notifyDataSetChanged();
                }

            }
        });
        // The selected row gets the light gray circle and every other row the white one; both
        // branches set an image, so a recycled view cannot keep a stale marker.
        if (row_index == position) {

            holder.iv_select_ligue_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_lighter_gray_shape));
        } else {
            holder.iv_select_ligue_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_white_shape));
        }

    }


    @Override
    public Recyclerholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_recycller_items, parent, false);
        return new Recyclerholder(view);
    }

    /**
     * Registering a listener also resets the selection to position_of_league_selected, so it
     * should be called before the user starts tapping.
     */
    public void setMainListRecyclerListene(TopMainListRecyclerListener listener) {
        this.listener = listener;
        //the item at position_of_league_selected is shown as selected
        row_index = position_of_league_selected;
    }

    public interface TopMainListRecyclerListener {
        void topListOnClick(TopListData topListData, int position);
    }

    class Recyclerholder extends RecyclerView.ViewHolder {
        CircleImageView ligue_icon;
        TextView tv_select_ligue_name, tv_title_select_ligue_name;
        ImageView iv_select_ligue_icon;


        Recyclerholder(View itemView) {
            super(itemView);
            this.ligue_icon = itemView.findViewById(R.id.ligue_icon);
            this.tv_select_ligue_name = itemView.findViewById(R.id.tv_select_ligue_name);
            this.iv_select_ligue_icon = itemView.findViewById(R.id.iv_select_ligue_icon);

            this.tv_title_select_ligue_name = itemView.findViewById(R.id.tv_title_select_ligue_name);

        }

        //showing league icon and league name in list
        private void bindData(TopListData topListData) {
            // The league logo name doubles as a bundled drawable name once ".jpg" is stripped, for
            // example "premier.jpg" becomes "premier".
            String league_icon_name = topListData.getLeague_logo();
            tv_select_ligue_name.setText(topListData.getLeaguename_fa());
            tv_title_select_ligue_name.setText(topListData.getLeaguename_fa());

            if (league_icon_name != null && !TextUtils.isEmpty(league_icon_name)) {
                int img_drawable = context.getResources().getIdentifier(league_icon_name.replace(".jpg", ""), "drawable", context.getPackageName());
                // A non-zero identifier means the logo is bundled, so no network request is made.
                if (img_drawable != 0) {
                    Picasso.get().load(img_drawable).into(ligue_icon);
                } else {
                    // The fallback URL keeps the extension and trims surrounding whitespace from
                    // the name.
                    String url = "http://predict-service.example/getpredict/leaguelogos/" + league_icon_name.trim();
                    Picasso.get().load(url).into(ligue_icon);
                }
            } else
                ligue_icon.setImageDrawable(null);


        }
    }
}
