/*
 * Drives the whole app on the JVM. A mock HTTP server answers each request with the stubs/sample
 * file named by the last path segment, or with 404. The run then loops, idling the main looper and
 * building each newly started explicit activity, until fifty 100 ms rounds in a row bring no new
 * start, about five seconds. The last built activity's decor view is drawn into a bitmap.
 */
package com.torridex

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import com.torridex.ui.SplashActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README), not a test: the host's part of a start under Robolectric. It
 * serves the sample data of stubs/sample on localhost:8765, creates the manifest's content
 * providers, starts SplashActivity, reports the network as a device would, follows the started
 * activities until the app settles, prints the activity that shows and saves its screenshot as
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the last path segment is used, e.g. "/api/home.json" reads
                // stubs/sample/home.json.
                val file = File("stubs/sample", request.path!!.substringAfterLast('/'))
                return if (file.isFile) MockResponse().setBody(file.readText()) else MockResponse().setResponseCode(404)
            }
        }
        // Binding a fixed port fails if another process already holds it.
        server.start(8765)
        // A device creates the manifest's content providers when the app starts (Picasso's context,
        // androidx.startup's process lifecycle): Robolectric doesn't, so the host's part does it here.
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // setup() takes the activity through create, start, resume and visible.
        var activity: android.app.Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Tells each registered callback that the active network is available, as the system does
        // on a device.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        // Counts rounds with no new activity and resets on each start.
        var quiet = 0
        while (quiet < 50) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity
            // Implicit intents have no component; they are skipped and count as quiet rounds.
            if (next != null && next.component != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<android.app.Activity>
                // Built from the intent that was started, so its extras and data reach the new
                // activity; the previous activity is left running.
                activity = Robolectric.buildActivity(type, next).setup().get()
                quiet = 0
            } else {
                quiet++
            }
            // Real time passes so background coroutines and server requests can finish between
            // idles.
            Thread.sleep(100)
        }
        println("Showing: ${activity.javaClass.name}")
        val root = activity.window.decorView
        // Uses the decor view's laid-out size; a view with zero size would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
        server.shutdown()
    }
}
