// Stand-in for thoughtbot's expandable RecyclerView (com.thoughtbot.expandablerecyclerview.viewholders):
// the holder of a group row; ExpandableRecyclerViewAdapter makes a tap on it expand or collapse.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
