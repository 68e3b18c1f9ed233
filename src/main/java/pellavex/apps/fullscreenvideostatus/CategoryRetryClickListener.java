/*
 * Retries the category load when the refresh button is clicked, by calling loadCategories.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    CategoryRetryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadCategories();
    }
}
