package pellavex.apps.fullscreenvideostatus;

import android.support.v7.widget.fm;
import android.view.View;

/**
 * Looks up no child views and only ties the row to its SectionAdapter.
 */
public class EmptyHolder extends fm {
    final SectionAdapter owner;

    EmptyHolder(SectionAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}
