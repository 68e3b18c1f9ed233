// Stand-in for Google Mobile Ads, which no registry here serves: a banner view that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Load an ad: the stand-in has none, so the banner stays empty. */
    public void a(d request) {
    }
}
