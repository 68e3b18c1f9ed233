/*
 * Holds a SectionAdapter row whose layout contains an inner RecyclerView, found by the id
 * inner_recyclerView, for a nested list.
 */
package pellavex.apps.fullscreenvideostatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NestedListHolder extends RecyclerView.ViewHolder {
    final SectionAdapter owner;
    RecyclerView innerRecycler;

    NestedListHolder(SectionAdapter owner, View view) {
        super(view);
        this.owner = owner;
        innerRecycler=(RecyclerView)view.findViewById(R.id.inner_recyclerView);
    }
}
