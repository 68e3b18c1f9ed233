/*
 * Opens ListActivity for a clicked thumbnail, passing the view's tag as both catid and catname.
 * That tag is the category name set by HorizontalCategoryAdapter, so catid receives the name too.
 */
package pellavex.apps.fullscreenvideostatus;

import android.content.Intent;
import android.view.View;

class HorizontalItemClickListener implements View.OnClickListener {
    final HorizontalCategoryAdapter adapter;

    HorizontalItemClickListener(HorizontalCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent activityIntent = new Intent(adapter.context, ListActivity.class);
        activityIntent.putExtra("catid", v.getTag().toString());
        activityIntent.putExtra("catname", v.getTag().toString());
        adapter.context.startActivity(activityIntent);
    }
}
