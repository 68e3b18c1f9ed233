package pellavex.apps.fullscreenvideostatus;

import com.google.android.gms.ads.a;


/**
 * Attached to ListActivity's interstitialAd in requestInterstitial.
 */
class ListAdListener extends a {
    final ListActivity activity;

   ListAdListener(ListActivity activity){
       this.activity = activity;
   }

    @Override
    public void a() {

        if (activity.interstitialAd.a()) {
            activity.interstitialAd.b();
        }
    }

}
