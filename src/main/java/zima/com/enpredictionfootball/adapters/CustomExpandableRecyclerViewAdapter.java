/*
 * Keeps only the clicked live-match group expanded after a data refresh, and only if that group's
 * match id is in a given list of previously expanded ids. The one method rebuilds the library's
 * expanded-state array from scratch, so every other group ends up collapsed. Every group must be a
 * LiveMatchExpandadbleData for the match-id cast to work.
 */
package zima.com.enpredictionfootball.adapters;

import android.util.Log;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

import zima.com.enpredictionfootball.datamodels.LiveMatchExpandadbleData;

public abstract class CustomExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CVH> {
    public CustomExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }
    /**
     * Example: group ids [A, B, C], list [B], position_click 1 sets only index 1. With
     * position_click 2, every group stays collapsed. The method only rewrites
     * expandedGroupIndexes, so the caller must notify the adapter for the views to change.
     */
    public void notifyGroupDataChanged(int position_click,List<String> last_expended_match_id){
        // A fresh array starts all false, which clears any expansion state left from before.
        expandableList.expandedGroupIndexes = new boolean[getGroups().size()];
        for (int i = 0; i < getGroups().size(); i++) {
            String match_id_item = ((LiveMatchExpandadbleData)expandableList.groups.get(i)).getLiveScoreMatchData().getMatch_id();
            if(last_expended_match_id.size() > 0){
                for (String last_expended_match_id_: last_expended_match_id){
                    if(match_id_item.equals(last_expended_match_id_)){
                        Log.d("notifyGroupDataChanged",
                                " :last_expended_match_id:   "+last_expended_match_id_);
                        Log.d("notifyGroupDataChanged",
                                " :match_id_item :  "+match_id_item);
                        if(i == position_click){
                            expandableList.expandedGroupIndexes[i]=true;
                        }else{
                            Log.d("notifyGroupDataChanged",
                                    " :  i = pos nist");
                        }
                    }else{
                        Log.d("notifyGroupDataChanged",
                                " :  group equal nist");
                    }
                }
            }else{
                // With an empty id list nothing is expanded; the array is already false here.
                expandableList.expandedGroupIndexes[i]=false;
            }
        }
    }

}
