/*
 * Installs a Picasso singleton on the test application. A later call makes setSingletonInstance
 * throw IllegalStateException, which is ignored, so the first instance stays.
 */
package com.torridex

import com.squareup.picasso.Picasso
import org.robolectric.RuntimeEnvironment

/** Gives Picasso its context, as the manifest's provider does on a device; Robolectric creates no providers. */
fun setUpPicasso() {
    try { Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build()) } catch (e: IllegalStateException) {}
}
