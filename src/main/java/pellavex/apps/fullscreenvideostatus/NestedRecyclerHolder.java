/*
 * Holds a SectionAdapter row and the nested RecyclerView inside it, looked up by the id
 * inner_recyclerView.
 */
package pellavex.apps.fullscreenvideostatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NestedRecyclerHolder extends RecyclerView.ViewHolder {
    final SectionAdapter owner;
    RecyclerView innerRecycler;

    NestedRecyclerHolder(SectionAdapter owner, View view) {
        super(view);
        this.owner = owner;
        innerRecycler = (RecyclerView) view.findViewById(R.id.inner_recyclerView);
    }
}
