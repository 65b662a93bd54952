/*
 * Shows live matches as an expandable list: each group row is one match taken from
 * LiveMatchExpandadbleData and its LiveScoreMatchData, and its children are that match's
 * LiveEventData rows. The four overridden methods create and bind these holders. Group rows show
 * away team, the score with its halves swapped, home team, and a time or status label. Child rows
 * reuse the event layout and the reset helper of LiveEventForPredictRecyclerAdapter. Expanding or
 * collapsing a group updates the caller's list of expanded match ids and passes it to the listener
 * given to the constructor.
 */
package zima.com.enpredictionfootball.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.LiveEventData;
import zima.com.enpredictionfootball.datamodels.LiveMatchExpandadbleData;
import zima.com.enpredictionfootball.datamodels.LiveScoreMatchData;
import zima.com.enpredictionfootball.utilities.ConvertTimeToLocal;

public class LiveExpandableRecyclerAdapter extends CustomExpandableRecyclerViewAdapter<LiveExpandableRecyclerAdapter.OneMatchViewHolder, LiveExpandableRecyclerAdapter.EventViewHolder> {
    private boolean onBind;
    /**
     * Receives the expanded-ids list after every expand and every collapse.
     */
    LiveExpandableRecyclerAdapterListener listener;
    /**
     * Ids of the matches whose groups are open. The constructor swaps in the caller's list, so
     * every add and remove here changes the caller's list too.
     */
    List<String> expended_matchs_names = new ArrayList<>();

    public LiveExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups,
                                         List<String> expended_matchs_names, LiveExpandableRecyclerAdapterListener lisener) {
        super(groups);
        this.listener = lisener;
        this.expended_matchs_names = expended_matchs_names;
    }

    @Override
    public void onBindChildViewHolder(EventViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {

        // The group is cast to LiveMatchExpandadbleData and the item at childIndex to
        // LiveEventData; groups or items of other types throw ClassCastException.
        final LiveEventData liveEventData = (LiveEventData) ((LiveMatchExpandadbleData) group).getItems().get(childIndex);

        holder.onBind(liveEventData);

    }

    @Override
    public void onBindGroupViewHolder(OneMatchViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setMatchsBind((LiveMatchExpandadbleData) group);
        // A new listener is created on every group bind. Its callbacks use only the group they are
        // given, not this holder or flatPosition, so which instance ends up registered makes no
        // difference.
        setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group) {
                LiveMatchExpandadbleData expandable_group = (LiveMatchExpandadbleData) group;
                Log.d("expadable_adapter", "getgroup index :  " + expandable_group.getLiveScoreMatchData().getMatch_id());
                String match_id = expandable_group.getLiveScoreMatchData().getMatch_id();
                // Each expand appends the match id. getGroups().indexOf gives the group's position
                // in the full group list, not its flat position among the visible rows.
                expended_matchs_names.add(match_id);
                listener.liveExpandableMatchsRecycleClick(getGroups().indexOf(group), expended_matchs_names);
            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) {
                // List.remove(Object) drops only the first matching id. A collapse then reports
                // index 0, whichever group closed.
                expended_matchs_names.remove(((LiveMatchExpandadbleData) group).getLiveScoreMatchData().getMatch_id());
                listener.liveExpandableMatchsRecycleClick(0, expended_matchs_names);
            }
        });


    }

    @Override
    public EventViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Children inflate the same event row layout as LiveEventForPredictRecyclerAdapter, so the
        // ids used by blankEventRow exist in them.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_rec_event_item, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public OneMatchViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_rec_match_item, parent, false);
        return new OneMatchViewHolder(view);


    }

    /**
     * As a GroupViewHolder, the row itself takes the tap that expands or collapses the match.
     */
    public class OneMatchViewHolder extends GroupViewHolder {
        TextView match_item_taway, match_item_result, match_item_thome, match_item_time;
        ImageView match_item_more;

        public OneMatchViewHolder(View itemView) {
            super(itemView);
            match_item_taway = (TextView) itemView.findViewById(R.id.live_rec_match_item_taway);
            match_item_result = (TextView) itemView.findViewById(R.id.live_rec_match_item_result);
            match_item_thome = (TextView) itemView.findViewById(R.id.live_rec_match_item_thome);
            match_item_time = (TextView) itemView.findViewById(R.id.live_rec_match_item_time);
            match_item_more = (ImageView) itemView.findViewById(R.id.live_rec_match_item_more);
        }

        /**
         * Parses an "HH:mm" text, adds 9,000,000 ms and formats the result back as "HH:mm" in the
         * default time zone, wrapping past midnight. For example, "19:30" gives "22:00" and
         * "23:00" gives "01:30". If parsing fails, date still holds the moment of the call, so the
         * current clock time is returned.
         */
        private String convert_to_local_date(String fori_time_dateFormat) {

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = new Date();

            try {
                Date myDate = sdf.parse(fori_time_dateFormat);
                // shift of two and a half hours
                Long time_step = 9000000L;
                Long local_time_long = myDate.getTime() + time_step;
                date = new Date(local_time_long);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // format   date
            String local_time_format = sdf.format(date);
            return local_time_format;
        }

        public void setMatchsBind(LiveMatchExpandadbleData expandable_group_data) {


            Context context = itemView.getContext();
            LiveScoreMatchData liveScoreMatchData = expandable_group_data.getLiveScoreMatchData();

            match_item_taway.setText(liveScoreMatchData.getEn_taway_name());
            // The score is split on "-" and shown with its halves swapped, so "2-1" becomes "1-2".
            // Spaces around the dash are kept, so "2 - 1" shows as " 1-2 ". Text with no dash,
            // including an empty one, is shown unchanged.
            String[] result = liveScoreMatchData.getScore_bord().trim().split("-");
            if (result.length > 1) {
                match_item_result.setText(result[1] + "-" + result[0]);
            } else {
                match_item_result.setText(liveScoreMatchData.getScore_bord());
            }
            match_item_thome.setText(liveScoreMatchData.getEn_thome_name());
            String text_of_time;
            // A time holding a space is treated as date plus time. It goes through
            // ConvertTimeToLocal, and the second space-separated token of the result is kept, so
            // the converted text must contain a space. Otherwise the raw text, such as a minute or
            // a status, is used untrimmed.
            String[] split = liveScoreMatchData.getTime_of_match().trim().split(" ");
            if (split.length > 1) {
                text_of_time = new ConvertTimeToLocal().convertDateTime(liveScoreMatchData.getTime_of_match().trim());
                text_of_time = text_of_time.split(" ")[1];
            } else {
                text_of_time = liveScoreMatchData.getTime_of_match();
            }

            // A clock time (anything with ":") or one of the listed statuses shows in black
            // without motion. Matching uses contains, so longer texts holding one of these words
            // also match. clearAnimation is needed because a recycled row may still be running the
            // tween from an earlier live match.
            if (text_of_time.contains(":") || text_of_time.contains("FT")
                    || text_of_time.contains("Aban.") || text_of_time.contains("Postp.") || text_of_time.contains("Pen.") || text_of_time.contains("Cancl.") ||
                    text_of_time.contains("ET") || text_of_time.contains("WO") || text_of_time.contains("Awarded") || text_of_time.contains("Delayed")) {
                Log.d("live adapter", "setMatchsBind: text_of_time:" + text_of_time);
                match_item_time.setText(text_of_time);
                match_item_time.setTextColor(context.getResources().getColor(R.color.black));
                match_item_time.clearAnimation();

            } else {
                // In-progress values, including "HT", turn green and animate with R.anim.tween.
                // A running minute gets an apostrophe appended, so "67" shows as "67 ' ".
                if (!text_of_time.contains("HT")) {  // this is live match

                    text_of_time = text_of_time + " " + "'" + " ";

                }
                match_item_time.setTextColor(Color.parseColor("#4cb050"));
                // Loaded anew on each bind; startAnimation replaces any animation already running
                // on this view.
                Animation a = AnimationUtils.loadAnimation(context, R.anim.tween);
                match_item_time.startAnimation(a);
                match_item_time.setText(text_of_time);


            }


        }
    }

    /**
     * Child row holder with the same fields as LiveEventForPredictRecyclerAdapter.EventViewHolder
     * except the bottom divider.
     */
    public class EventViewHolder extends ChildViewHolder {
        TextView live_event_item_away_tv, live_event_item_result_tv, live_event_item_home_tv;
        TextView live_event_item_minute_tv, live_event_item_away_tv2, live_event_item_home_tv2;
        ImageView live_event_item_away_iv, live_event_item_home_iv;
        ImageView live_event_item_away_iv2, live_event_item_home_iv2;
        LinearLayout lay_sub;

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
            lay_sub = itemView.findViewById(R.id.live_event_item_lay_sub);
        }

        public void onBind(LiveEventData liveEventData) {
            // Taken from the row because this adapter keeps no Context of its own.
            Context context = itemView.getContext();

            String event_type = liveEventData.getType();
            // The reset must come first. Each branch below only hides the other team's icons and,
            // for non-substitutions, lay_sub, so without it a recycled row would keep hidden views
            // or icons from its previous event.
            LiveEventForPredictRecyclerAdapter.blankEventRow(itemView);

            // Same rules as the other adapter: getTeam() must not be null, and a team other than
            // "away" or "home" leaves only minute and result. "subst" shows the in and out icons
            // with the assist name, and any other type loads the drawable named after the type.
            if (liveEventData.getTeam().equals("away")) {
                live_event_item_away_tv.setText(liveEventData.getPlayer());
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

            live_event_item_minute_tv.setText(liveEventData.getMinute());
            // The result comes already swapped to away - home (LiveTableRecyclerAdapter).
            live_event_item_result_tv.setText(liveEventData.getResult());
        }
    }

    /**
     * Called with the group's index in getGroups() on expand, or 0 on collapse, together with the
     * current expanded-ids list, which is the same object the caller passed in.
     */
    public interface LiveExpandableRecyclerAdapterListener {
        void liveExpandableMatchsRecycleClick(int getGroupIndex, List<String> expened_matchs);
    }
}
