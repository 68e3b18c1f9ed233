/*
 * RecyclerView holder that keeps its SectionAdapter and binds nothing of its own.
 */
package pellavex.apps.fullscreenvideostatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyHolder extends RecyclerView.ViewHolder {
    final SectionAdapter owner;

    EmptyHolder(SectionAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}
