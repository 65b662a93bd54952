// Stand-in for thoughtbot's expandable RecyclerView (com.thoughtbot.expandablerecyclerview): an
// adapter showing each group's row and, while the group is expanded, its children's rows under it.
// A tap on a group row expands or collapses it and tells the GroupExpandCollapseListener.
package com.thoughtbot.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Flattens groups through an ExpandableList whose flags start collapsed, and a tap on a group row
 * toggles that group. Unlike thoughtbot's adapter, this stub cannot save or restore which groups
 * are expanded.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 2;
    private static final int CHILD = 1;

    protected ExpandableList expandableList;
    private GroupExpandCollapseListener groupExpandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public List<? extends ExpandableGroup> getGroups() {
        return expandableList.groups;
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        this.groupExpandCollapseListener = listener;
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            final GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int flatPosition = holder.getAdapterPosition();
                    if (flatPosition != RecyclerView.NO_POSITION) {
                        toggleGroup(expandableList.getUnflattenedPosition(flatPosition)[0]);
                    }
                }
            });
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] groupAndChild = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.groups.get(groupAndChild[0]);
        if (groupAndChild[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, groupAndChild[1]);
        }
    }

    /**
     * This is private here and takes a group index, whereas the library offers public toggleGroup
     * calls taking a flat position or a group.
     */
    private void toggleGroup(int groupIndex) {
        ExpandableGroup group = expandableList.groups.get(groupIndex);
        int groupFlatPosition = expandableList.getFlattenedGroupIndex(groupIndex);
        if (expandableList.expandedGroupIndexes[groupIndex]) {
            expandableList.expandedGroupIndexes[groupIndex] = false;
            notifyItemRangeRemoved(groupFlatPosition + 1, group.getItemCount());
            if (groupExpandCollapseListener != null) {
                groupExpandCollapseListener.onGroupCollapsed(group);
            }
        } else {
            expandableList.expandedGroupIndexes[groupIndex] = true;
            notifyItemRangeInserted(groupFlatPosition + 1, group.getItemCount());
            if (groupExpandCollapseListener != null) {
                groupExpandCollapseListener.onGroupExpanded(group);
            }
        }
    }
}
