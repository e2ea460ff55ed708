/*
 * Robolectric tests that drive BrowserActivity against a page served by a local MockWebServer.
 * setUp queues one HTML response, starts the server and launches the activity with the server URL
 * as its intent data, so every test begins with the WebView already asked to load that URL. The
 * tests reach the activity's WebViewClient, WebChromeClient and download listener through the
 * WebView shadow and call their callbacks directly. They then check the views, the broadcasts, the
 * started activities and the DownloadManager requests. tearDown shuts the server down after each
 * test.
 */
package com.torridex.ui

import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.android.internal.view.menu.ContextMenuBuilder
import com.torridex.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {
    /**
     * The Robolectric application; its shadow records sent broadcasts and holds the package
     * manager and system services that the tests query.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A new server exists for each test instance, and only one response is queued in setUp; the
     * title test reads that one response.
     */
    private val server = MockWebServer()
    private lateinit var browser: BrowserActivity
    private lateinit var webView: WebView
    private lateinit var url: String

    @Before
    fun setUp() {
        // The text inside the title element is what the first test pulls out and expects to see in
        // the title view.
        server.enqueue(MockResponse().setBody("<html><head><title>Local Page</title></head><body></body></html>"))
        server.start()
        // The path is /one on the server's localhost port; the other tests build sibling URLs such
        // as /two from the same server.
        url = server.url("/one").toString()
        val intent = Intent(app, BrowserActivity::class.java).setData(Uri.parse(url))
        // setup() runs the activity through create, start, resume and visible, so the views exist
        // and the first load has been issued before any test body runs.
        browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        webView = browser.findViewById(R.id.webView)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun loadsTheUrlAndShowsTitleAndHost() {
        val shadow = shadowOf(webView)
        // lastLoadedUrl proves the activity passed its intent data to loadUrl unchanged.
        assertEquals(url, shadow.lastLoadedUrl)
        // Robolectric's WebView fetches nothing: the page is read here and its events are played back.
        val title = Regex("<title>(.*)</title>").find(URL(url).readText())!!.groupValues[1]
        shadow.webChromeClient.onReceivedTitle(webView, title)
        shadow.webViewClient.onPageFinished(webView, url)
        assertEquals("Local Page", browser.findViewById<TextView>(R.id.title).text.toString())
        // The website view shows only the host, so it is compared with the host of the server
        // root, without scheme, port or path.
        assertEquals(server.url("/").host(), browser.findViewById<TextView>(R.id.website_url).text.toString())
        // The last matching broadcast is taken; its "key" extra must be this activity's identity
        // hash, and a missing extra would read as 0.
        val event = shadowOf(app).broadcastIntents.last { it.action == "com.torridex.browser.RECEIVED_TITLE" }
        assertEquals(System.identityHashCode(browser), event.getIntExtra("key", 0))
    }

    @Test
    fun backAndForwardFollowTheHistory() {
        val shadow = shadowOf(webView)
        val back = browser.findViewById<ImageButton>(R.id.back)
        val forward = browser.findViewById<ImageButton>(R.id.forward)
        // The shadow history starts empty; after this push it holds one entry, so going back is
        // not yet possible.
        shadow.pushEntryToHistory(url)
        @Suppress("DEPRECATION")
        assertFalse(shadow.webViewClient.shouldOverrideUrlLoading(webView, server.url("/two").toString()))
        assertEquals(url, shadow.lastLoadedUrl)
        // The history now has two entries with the current index on /two; onPageFinished is the
        // point where the buttons are checked against it.
        shadow.pushEntryToHistory(server.url("/two").toString())
        shadow.webViewClient.onPageFinished(webView, server.url("/two").toString())
        assertTrue(back.isEnabled)
        assertFalse(forward.isEnabled)
        // Going back moves the shadow index to 0, which leaves nothing behind it and one entry
        // ahead; forward then restores the first state.
        back.performClick()
        assertFalse(back.isEnabled)
        assertTrue(forward.isEnabled)
        forward.performClick()
        assertTrue(back.isEnabled)
        assertFalse(forward.isEnabled)
    }

    @Test
    fun openAsPlaylistOpensTheMainScreenOnTheLink() {
        val link = server.url("/list.m3u").toString()
        // The anchor hit-test result carries the playlist link that onCreateContextMenu reads when
        // it builds its link items.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link))
        // ContextMenuBuilder is a platform menu implementation; it collects the items the activity
        // adds so they can be found and fired.
        val menu = ContextMenuBuilder(browser)
        browser.onCreateContextMenu(menu, webView, null)
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Open As Playlist" }
        // Firing the item runs the activity's handler for it, as a tap on the menu would.
        menu.performItemAction(item, 0)
        val started = shadowOf(browser).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals(link, started.dataString)
        // After handing the link to MainActivity, the browser closes itself.
        assertTrue(browser.isFinishing)
    }

    @Test
    fun downloadsGoThroughTheDownloadManager() {
        val file = server.url("/files/guide.pdf").toString()
        // The arguments are URL, user agent, content disposition (left empty), MIME type and
        // content length.
        shadowOf(webView).downloadListener.onDownloadStart(file, "UA", "", "application/pdf", 10)
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        // getRequest(0) is the first request queued with the shadow DownloadManager.
        val request = shadowOf(manager.getRequest(0))
        assertEquals(file, request.uri.toString())
        // With no content disposition, the saved file name matches the URL's last path segment.
        assertEquals("guide.pdf", request.destination.lastPathSegment)
    }

    @Test
    fun aPhotoTakenForAFileInputIsHandedToThePage() {
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        // A camera activity with an image-capture filter in the default category is registered, so
        // a capture intent resolves to something.
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // The public Pictures directory is created before the chooser opens.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
        var picked: Array<Uri>? = null
        // FileChooserParams is abstract; this minimal version asks for one image, with capture off
        // and no title or file name hint.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        // The callback stores whatever Uri array the activity finally passes back to the page.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { picked = it }, params)
        val chooser = shadowOf(browser).nextStartedActivityForResult
        @Suppress("DEPRECATION")
        val photo = (chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent)
            .getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // RESULT_OK arrives with an empty data intent, as a camera gives when it writes to
        // EXTRA_OUTPUT, so no picked content Uri comes back.
        shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, Intent())
        // Only the paths are compared, so the photo Uri handed to the page must point at the same
        // file the camera intent named.
        assertEquals(listOf(photo.path), picked!!.map { it.path })
    }

    @Test
    fun closeFinishes() {
        browser.findViewById<ImageButton>(R.id.close).performClick()
        assertTrue(browser.isFinishing)
    }
}
