/*
 * Shows the list screen's interstitial as soon as it finishes loading, checking isLoaded first so
 * show is only called on a ready ad.
 */
package pellavex.apps.fullscreenvideostatus;

import com.google.android.gms.ads.AdListener;


class ListAdListener extends AdListener {
    final ListActivity activity;

   ListAdListener(ListActivity activity){
       this.activity = activity;
   }

    @Override
    public void onAdLoaded() {

        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }

}
