// Stand-in for com.google.android.gms.cast.framework.CastSession (Google Cast framework, not served here).
package com.google.android.gms.cast.framework;

public class CastSession {
}
