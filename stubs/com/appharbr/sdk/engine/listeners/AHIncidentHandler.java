// Stand-in for AppHarbr (com.appharbr.sdk.engine.listeners.AHIncidentHandler): told when an ad is blocked.
package com.appharbr.sdk.engine.listeners;

import com.appharbr.sdk.engine.AdSdk;

public interface AHIncidentHandler {
    void onAdIncident(Object view, Object ad, AdSdk adSdk, String unitId);
}
