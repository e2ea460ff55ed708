// Stand-in for AppHarbr (com.appharbr.sdk.engine.AdStateResult).
package com.appharbr.sdk.engine;

public enum AdStateResult {
    VERIFIED,
    BLOCKED,
    UNKNOWN
}
