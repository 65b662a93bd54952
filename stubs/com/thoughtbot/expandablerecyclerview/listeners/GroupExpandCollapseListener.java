// Stand-in for thoughtbot's expandable RecyclerView (com.thoughtbot.expandablerecyclerview.listeners):
// told when a tap has expanded or collapsed a group.
package com.thoughtbot.expandablerecyclerview.listeners;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public interface GroupExpandCollapseListener {
    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
