// Stand-in for thoughtbot's expandable RecyclerView (com.thoughtbot.expandablerecyclerview.models):
// a group row with the child items shown under it when it is expanded.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableGroup<T> {
    private final List<T> items;

    /**
     * The title is not shown by this stand-in; the app draws its group rows itself.
     */
    public ExpandableGroup(String title, List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
