// Stand-in for com.google.android.gms.cast.framework.CastButtonFactory (Google Cast framework, not served here):
// points the button at cast routes, which androidx.mediarouter shows only when such a route exists.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

public class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        // Any cast route matches; the Cast framework selects only routes for the app's receiver.
        button.setRouteSelector(new MediaRouteSelector.Builder()
                .addControlCategory("com.google.android.gms.cast.CATEGORY_CAST")
                .build());
    }
}
