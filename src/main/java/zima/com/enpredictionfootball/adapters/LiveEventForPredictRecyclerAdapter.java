/*
 * Shows a list of live match events as rows of the live_rec_event_item layout in a RecyclerView.
 * The adapter keeps the caller's list, binds each position through EventViewHolder.onBind, and
 * then hides the bottom divider on the last row. onBind first resets the row with the static
 * blankEventRow, which LiveExpandableRecyclerAdapter's child holder also calls. It then fills only
 * the side of the row that belongs to the event's team.
 */
package zima.com.enpredictionfootball.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.LiveEventData;

public class LiveEventForPredictRecyclerAdapter extends RecyclerView.Adapter<LiveEventForPredictRecyclerAdapter.EventViewHolder> {
    /**
     * The constructor replaces this with the caller's own list object, so a caller that changes
     * that list must notify the adapter for rows to refresh.
     */
    List<LiveEventData> liveEventDataArrayList = new ArrayList<>();
    /**
     * Used both to inflate rows and to look up drawables by name when binding.
     */
    Context context;

    public LiveEventForPredictRecyclerAdapter(Context context, List<LiveEventData> liveEventDataArrayList) {
        this.context = context;
        this.liveEventDataArrayList = liveEventDataArrayList;
    }

    @Override
    public int getItemCount() {
        return liveEventDataArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        holder.onBind(liveEventDataArrayList.get(position));
        // Only the last position hides its divider: with three events, position 2 gets INVISIBLE
        // and positions 0 and 1 get VISIBLE. The else branch is needed because a holder that was
        // last before may be recycled to another position.
        if (position == liveEventDataArrayList.size() - 1) {
            holder.live_event_item_bottom_divider.setVisibility(View.INVISIBLE);
        } else
            holder.live_event_item_bottom_divider.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.live_rec_event_item, parent, false);
        return new EventViewHolder(view);
    }

    /**
     * Caches the row's views once per inflated row, so binding does not search the layout again.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {
        TextView live_event_item_away_tv, live_event_item_result_tv, live_event_item_home_tv;
        TextView live_event_item_minute_tv, live_event_item_away_tv2, live_event_item_home_tv2;
        ImageView live_event_item_away_iv, live_event_item_home_iv;
        ImageView live_event_item_away_iv2, live_event_item_home_iv2;
        LinearLayout lay_sub;
        View live_event_item_bottom_divider;

        public EventViewHolder(View itemView) {
            super(itemView);
            live_event_item_away_tv = itemView.findViewById(R.id.live_event_item_away_tv);
            live_event_item_result_tv = itemView.findViewById(R.id.live_event_item_result_tv);
            live_event_item_home_tv = itemView.findViewById(R.id.live_event_item_home_tv);
            live_event_item_minute_tv = itemView.findViewById(R.id.live_event_item_minute_tv);
            live_event_item_away_tv2 = itemView.findViewById(R.id.live_event_item_away_tv2);
            live_event_item_home_tv2 = itemView.findViewById(R.id.live_event_item_home_tv2);
            live_event_item_away_iv = itemView.findViewById(R.id.live_event_item_away_iv);
            live_event_item_home_iv = itemView.findViewById(R.id.live_event_item_home_iv);
            live_event_item_away_iv2 = itemView.findViewById(R.id.live_event_item_away_iv2);
            live_event_item_home_iv2 = itemView.findViewById(R.id.live_event_item_home_iv2);
            live_event_item_bottom_divider = itemView.findViewById(R.id.live_event_item_bottom_divider);
            lay_sub = itemView.findViewById(R.id.live_event_item_lay_sub);
        }

        /**
         * Resets the row, then fills the away or home side by comparing getTeam() with "away" and
         * "home", so getTeam() must not be null. Any other team leaves the row blank except for
         * minute and result. For "subst" the in and out icons and the assist name are shown. Any
         * other type hides lay_sub and shows the drawable whose resource name equals the type,
         * e.g. type "goal" would load R.drawable.goal.
         */
        public void onBind(LiveEventData liveEventData) {
            String event_type = liveEventData.getType();
            blankEventRow(itemView);

            if (liveEventData.getTeam().equals("away")) {
                live_event_item_away_tv.setText(liveEventData.getPlayer());
                // The other side's name is cleared and its icons set INVISIBLE, which keeps their
                // space in the layout instead of collapsing it.
                live_event_item_home_tv.setText("");
                live_event_item_home_iv.setVisibility(View.INVISIBLE);
                live_event_item_home_iv2.setVisibility(View.INVISIBLE);
                if (event_type.equals("subst")) {
                    Drawable drawable1 = context.getResources().getDrawable(R.drawable.in);
                    live_event_item_away_iv.setImageDrawable(drawable1);
                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.out);
                    live_event_item_away_iv2.setImageDrawable(drawable2);
                    live_event_item_away_tv2.setText(liveEventData.getAssist());
                } else {
                    lay_sub.setVisibility(View.GONE);
                    // getIdentifier finds the drawable by the event type used as a resource name
                    // and returns 0 when no drawable has that name.
                    int imageResource = context.getResources().getIdentifier(event_type, "drawable", context.getPackageName());
                    live_event_item_away_iv.setImageResource(imageResource);
                }
            } else if (liveEventData.getTeam().equals("home")) {
                live_event_item_home_tv.setText(liveEventData.getPlayer());
                live_event_item_away_tv.setText("");
                live_event_item_away_iv.setVisibility(View.INVISIBLE);
                live_event_item_away_iv2.setVisibility(View.INVISIBLE);
                if (event_type.equals("subst")) {
                    live_event_item_home_tv2.setText(liveEventData.getAssist());
                    Drawable drawable1 = context.getResources().getDrawable(R.drawable.in);
                    live_event_item_home_iv.setImageDrawable(drawable1);
                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.out);
                    live_event_item_home_iv2.setImageDrawable(drawable2);
                } else {
                    lay_sub.setVisibility(View.GONE);
                    int imageResource = context.getResources().getIdentifier(event_type, "drawable", context.getPackageName());
                    live_event_item_home_iv.setImageResource(imageResource);
                }
            }


            // Minute and result are set for every row whatever the team. The result is shown as
            // delivered; for the expandable adapter, LiveTableRecyclerAdapter swaps the score halves
            // before it.
            live_event_item_minute_tv.setText(liveEventData.getMinute());
            live_event_item_result_tv.setText(liveEventData.getResult());


        }
    }

    /** Clears an event row's texts and icons and shows them all: a recycled row keeps nothing of the event it showed before. */
    static void blankEventRow(View row) {
        // Works on ids rather than holder fields, so holders from both adapters, each with their
        // own view fields, can share it.
        for (int id : new int[]{R.id.live_event_item_away_tv, R.id.live_event_item_home_tv, R.id.live_event_item_away_tv2, R.id.live_event_item_home_tv2})
            ((TextView) row.findViewById(id)).setText("");
        for (int id : new int[]{R.id.live_event_item_away_iv, R.id.live_event_item_home_iv, R.id.live_event_item_away_iv2, R.id.live_event_item_home_iv2}) {
            ImageView imageView = row.findViewById(id);
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.VISIBLE);
        }
        // lay_sub must go back to VISIBLE because every non-substitution bind sets it to GONE.
        row.findViewById(R.id.live_event_item_lay_sub).setVisibility(View.VISIBLE);
    }

    /**
     * Callback carrying a group index and a list of strings, the same shape as
     * LiveExpandableRecyclerAdapterListener.
     */
    public interface LiveEventForPredictRecyclerListener {
        void liveEventForPredictRecyclerClick(int getGroupIndex, List<String> expanded_Matchs);
    }
}
