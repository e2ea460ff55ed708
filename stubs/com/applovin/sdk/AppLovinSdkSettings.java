// Stand-in for AppLovin MAX (com.applovin.sdk.AppLovinSdkSettings): only the members the app calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
