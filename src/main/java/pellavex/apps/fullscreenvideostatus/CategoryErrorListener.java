/*
 * Handles a failed category request for CategoryFragment. While no FS category is loaded, it
 * retries through loadCategories until its count gives up, then shows the error text and the
 * refresh button. When FS categories are already present, it hides both.
 */
package pellavex.apps.fullscreenvideostatus;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.view.View;

class CategoryErrorListener implements Response.ErrorListener {
    final CategoryFragment fragment;

    CategoryErrorListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the FS list decides whether this failure counts as empty. retryCount starts at 0,
        // so a first run of failures retries at counts 1 and 2 and gives up at 3. Resetting to 1
        // leaves one automatic retry in later runs.
        if (CategoryFragment.fsCategories == null || CategoryFragment.fsCategories.isEmpty()) {
            fragment.retryCount++;
            if (fragment.retryCount < 3) {
                fragment.loadCategories();
            } else {
                fragment.retryCount = 1;
                fragment.loadingText.setText(fragment.getContext().getResources().getString(R.string.loadcatErrorMsg));
                fragment.loadingText.setVisibility(View.VISIBLE);
                fragment.refreshButton.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.refreshButton.setVisibility(View.GONE);
            fragment.loadingText.setVisibility(View.GONE);
        }
    }
}
