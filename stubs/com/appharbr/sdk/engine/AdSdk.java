// Stand-in for AppHarbr (com.appharbr.sdk.engine.AdSdk): the ad SDKs it can wrap.
package com.appharbr.sdk.engine;

/**
 * Only MAX; the library lists more ad SDKs.
 */
public enum AdSdk {
    MAX
}
