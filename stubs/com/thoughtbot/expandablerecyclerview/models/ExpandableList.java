// Stand-in for thoughtbot's expandable RecyclerView (com.thoughtbot.expandablerecyclerview.models):
// the groups with their expanded flags, and the mapping between them and the adapter's flat rows.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {
    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    /**
     * The rows group groupIndex takes: its own, plus one per child when it is expanded.
     */
    private int rowsOfGroup(int groupIndex) {
        return expandedGroupIndexes[groupIndex] ? 1 + groups.get(groupIndex).getItemCount() : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += rowsOfGroup(i);
        }
        return count;
    }

    /**
     * The group and the child index of a flat row; the child index is -1 for the group's own row.
     */
    public int[] getUnflattenedPosition(int flatPosition) {
        int rest = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            int rows = rowsOfGroup(i);
            if (rest < rows) {
                return new int[]{i, rest - 1};
            }
            rest -= rows;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPosition);
    }

    public int getFlattenedGroupIndex(int groupIndex) {
        int flat = 0;
        for (int i = 0; i < groupIndex; i++) {
            flat += rowsOfGroup(i);
        }
        return flat;
    }
}
