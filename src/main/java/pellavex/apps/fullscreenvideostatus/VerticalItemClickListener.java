/*
 * Opens ListActivity for a clicked category row. It reads the row's tag, which holds the full
 * id]name]... entry, and passes field 0 as catid and field 1 as catname.
 */
package pellavex.apps.fullscreenvideostatus;

import android.content.Intent;
import android.view.View;

class VerticalItemClickListener implements View.OnClickListener {
    final VerticalCategoryAdapter adapter;

    VerticalItemClickListener(VerticalCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent activityIntent = new Intent(adapter.context, ListActivity.class);
        activityIntent.putExtra("catid", v.getTag().toString().split("]")[0]);
        activityIntent.putExtra("catname", v.getTag().toString().split("]")[1]);
        adapter.context.startActivity(activityIntent);
    }
}
