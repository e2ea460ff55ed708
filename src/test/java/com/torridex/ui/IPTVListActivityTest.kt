/*
 * Robolectric tests for the playlist list screen and for the dialogs and pickers it opens. setUp
 * replaces the shared TVSettings, resets the manager's sharePreferences field, and saves two
 * playlists under "iptv_list": News at position 0, then Sport at position 1. Each test opens the
 * activity, lays out its RecyclerView so the rows exist, and acts on a row or a floating button.
 * It then checks either the started intent or the JSON written back to preferences. Activities
 * that get launched are built from the recorded intents, and their results are fed back with
 * receiveResult, so each add flow is followed from button to opened playlist.
 */
package com.torridex.ui

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.torridex.R
import com.torridex.adapter.iptvlist.IPTVAdapter
import com.torridex.manager.SharedPreferenceManager
import com.torridex.materialfilepicker.ui.FilePickerActivity
import com.torridex.models.TVSettings
import com.torridex.models.channels.IPTVModel
import com.torridex.models.other.PlaylistDetail
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.InputUrlBoxDialog
import com.torridex.ui.dialog.QRCodeViewerDialog
import com.torridex.ui.dialog.QRcodeScannerDialog
import com.torridex.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IPTVListActivityTest {
    private val news = "http://example.com/news.m3u"
    private val sport = "http://example.org/sport.m3u"

    @Before
    fun setUp() {
        // Activities read the static BaseActivity.tvResponse, so a fresh TVSettings with an empty
        // PlaylistDetail is set before every test so that no test inherits another's state.
        BaseActivity.tvResponse = TVSettings().apply { playlistDetail = PlaylistDetail() }
        SharedPreferenceManager.sharePreferences = null
        // The order matters: the tests address News as row 0 and Sport as row 1.
        SharedPreferenceManager.putIPTVList("iptv_list", listOf(model("News", news), model("Sport", sport)))
    }

    private fun model(name: String, url: String) = IPTVModel().apply { playlist_Name = name; playlist_Url = url }

    /**
     * The saved JSON is parsed with Gson; the anonymous TypeToken subclass keeps the generic
     * List<IPTVModel> type.
     */
    private fun saved(): List<IPTVModel> = Gson().fromJson(
        SharedPreferenceManager.getString("iptv_list", ""), object : TypeToken<List<IPTVModel>>() {}.type)

    private fun open(): ActivityController<IPTVListActivity> =
        Robolectric.buildActivity(IPTVListActivity::class.java).setup()

    private fun row(activity: Activity, position: Int): View {
        // findViewHolderForAdapterPosition returns null until the list is laid out, so laidOut
        // runs first.
        return laidOut(activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun laidOut(list: RecyclerView) = list.apply {
        // An exact 1080 by 1920 measure and layout makes RecyclerView bind its rows at once,
        // without waiting for a frame.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun actionMode(activity: IPTVListActivity): ActionMode =
        IPTVListActivity::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(activity) as ActionMode

    private fun assertOpensPlaylist(intent: Intent, name: String, url: String) {
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(url, intent.dataString)
        assertEquals(name, intent.getStringExtra(MainActivity.EXTRA_IPTV_NAME))
    }

    private fun decodeQr(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        // The pixels are copied as ARGB ints row by row with a stride of the bitmap width, which
        // is the layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // HybridBinarizer turns luminance into black and white; decode throws if no QR code is
        // found, which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun openMovesPlaylistFirstAndOpensIt() {
        val activity = open().get()
        // Opening Sport at row 1 must also move it to the front, so the saved order changes from
        // News, Sport to Sport, News.
        row(activity, 1).findViewById<View>(R.id.message_container).performClick()
        assertOpensPlaylist(shadowOf(activity).nextStartedActivity, "Sport", sport)
        assertEquals(listOf(sport, news), saved().map { it.playlist_Url })
    }

    @Test
    fun theDeleteGuideShowsOnce() {
        // With delete guide data present, the activity has a TapTargetView to show on the first
        // long click.
        BaseActivity.tvResponse!!.appGuideData = com.torridex.models.other.GuideModel().apply {
            guidePlaylistDelete = com.torridex.models.other.GuideModel.GuideData().apply { guideTitle = "Delete"; guideDescription = "Removes it" }
        }
        // The guide is looked for among the decor view's direct children; null means it was not
        // shown.
        fun guide(activity: Activity) = (activity.window.decorView as android.view.ViewGroup).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<com.getkeepsafe.taptargetview.TapTargetView>().firstOrNull()
        }
        val activity = open().get()
        row(activity, 0).findViewById<View>(R.id.message_container).performLongClick()
        // Idling runs the posted work that adds the guide to the window.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = guide(activity)!!
        shown.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        // The up event carries FLAG_TRACKING, as a real back release after the down event would,
        // and dismisses the guide.
        shown.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_UP,
            android.view.KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, android.view.KeyEvent.FLAG_TRACKING))
        shadowOf(Looper.getMainLooper()).idle()
        // Dismissing the guide stores the showcase flag as true.
        assertTrue(SharedPreferenceManager.getBoolean(SharedPreferenceManager.SHOWCASE_IPTV_PLAYLIST_DELETE, false))

        // A second activity, opened while the flag is set, must show no guide on the same long
        // click.
        val again = open().get()
        row(again, 0).findViewById<View>(R.id.message_container).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(guide(again))
    }

    @Test
    fun starIsSaved() {
        val activity = open().get()
        row(activity, 0).findViewById<View>(R.id.icon_star).performClick()
        // Only row 0 (News) is starred, so the saved flags read true, false in list order.
        assertEquals(listOf(true, false), saved().map { it.isImportant })
    }

    @Test
    fun deleteRemovesAndUndoRestores() {
        val activity = open().get()
        row(activity, 0).findViewById<View>(R.id.message_container).performLongClick()
        // Delete acts on the row selected by the long click, which leaves only Sport saved.
        actionMode(activity).menu.performIdentifierAction(R.id.action_delete, 0)
        assertEquals(listOf(sport), saved().map { it.playlist_Url })

        // The snackbar's undo puts News back at its original first place.
        activity.snackBar!!.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(listOf(news, sport), saved().map { it.playlist_Url })
    }

    @Test
    fun searchNarrowsByNameOrUrl() {
        val activity = open().get()
        // "spo" matches Sport; "EXAMPLE.COM" matches only News's URL, which shows that the match
        // ignores case and also checks URLs.
        for ((query, expected) in listOf("spo" to sport, "EXAMPLE.COM" to news)) {
            activity.onQueryTextChange(query)
            val adapter = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as IPTVAdapter
            // Filtering finishes asynchronously, so the list is polled up to 200 times with 10 ms
            // sleeps, about 2 seconds, idling the main looper so that posted results arrive.
            for (i in 0 until 200) {
                if (adapter.iptvModelList.map { it?.playlist_Url } == listOf(expected)) break
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(listOf(expected), adapter.iptvModelList.map { it?.playlist_Url })
            // Row 0 must show the found URL, proving that the adapter redrew after the filter and
            // not only changed its list.
            assertEquals(expected, row(activity, 0).findViewById<TextView>(R.id.txt_Playlist_Url).text.toString())
        }
        // starring a found playlist keeps the others saved
        row(activity, 0).findViewById<View>(R.id.icon_star).performClick()
        // The last search leaves News as the only row; starring it saves both playlists, News
        // starred and Sport unchanged, so the filtered view does not overwrite the full store.
        assertEquals(listOf(news to true, sport to false), saved().map { it.playlist_Url to it.isImportant })
    }

    @Test
    fun shareSendsQrImageOfUrl() {
        val activity = open().get()
        // The share flow runs with storage read permission granted.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        row(activity, 1).findViewById<View>(R.id.message_container).performLongClick()
        actionMode(activity).menu.performIdentifierAction(R.id.action_share, 0)

        // The started activity is a chooser; the real SEND intent is wrapped in its EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image is shared as a content Uri under the app's provider authority, not as a raw
        // file path.
        assertEquals("com.torridex.provider", uri.authority)
        val image = File(File(activity.filesDir, "images"), "qr_code_playlist.png")
        // The QR image was written to filesDir/images and must decode to Sport's URL, because row
        // 1 was the one selected.
        assertEquals(sport, decodeQr(image.inputStream().use { BitmapFactory.decodeStream(it) }))
    }

    @Test
    fun qrViewerShowsUrl() {
        val activity = open().get()
        row(activity, 0).findViewById<View>(R.id.message_container).performLongClick()
        actionMode(activity).menu.performIdentifierAction(R.id.action_qr_code, 0)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(QRCodeViewerDialog::class.java.name, intent.component?.className)

        // The viewer is built from the recorded intent, so it gets exactly the extras the list
        // activity sent.
        val viewer = Robolectric.buildActivity(QRCodeViewerDialog::class.java, intent).setup().get()
        val drawable = viewer.findViewById<android.widget.ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable
        assertEquals(news, decodeQr(drawable.bitmap))
    }

    @Test
    fun addByUrlOpensTheDialogResult() {
        val activity = open().get()
        activity.findViewById<View>(R.id.fab_Url).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(InputUrlBoxDialog::class.java.name, request.intent.component?.className)

        val dialog = Robolectric.buildActivity(InputUrlBoxDialog::class.java, request.intent).setup().get()
        dialog.bind!!.btnYes.performClick()
        // An empty URL shows this error and keeps the dialog open; the next click, with both
        // fields filled, closes it.
        assertEquals("URL must not be empty.", dialog.bind!!.txtInputLayoutUrl.error.toString())
        dialog.bind!!.etPlaylistURL.setText("http://example.net/movies.m3u")
        dialog.bind!!.etPlaylistName.setText("Movies")
        dialog.bind!!.btnYes.performClick()
        assertTrue(dialog.isFinishing)

        // The dialog's result intent is handed back as the answer to the list activity's request,
        // which then opens the new playlist.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(dialog).resultIntent)
        assertOpensPlaylist(shadowOf(activity).nextStartedActivity, "Movies", "http://example.net/movies.m3u")
    }

    @Test
    fun addByDocumentPickerOpensTheFile() {
        val activity = open().get()
        activity.findViewById<View>(R.id.fab_File).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // PICK_FILE_REQUEST marks this as the document picker request rather than the in-app file
        // picker.
        assertEquals(IPTVListActivity.PICK_FILE_REQUEST, request.requestCode)

        val picked = "content://com.android.providers.downloads.documents/document/films.m3u"
        val result = Intent().setData(Uri.parse(picked)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        // With no name given, the name is the Uri's last path segment, "films.m3u".
        assertOpensPlaylist(shadowOf(activity).nextStartedActivity, "films.m3u", picked)
    }

    @Test
    fun addBySeveralPickedDocumentsOpensTheFirst() {
        val activity = open().get()
        activity.findViewById<View>(R.id.fab_File).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val first = "content://com.android.providers.downloads.documents/document/films.m3u"
        // The ClipData holds two Uris, films.m3u and films.m3u8; the empty label does not matter.
        val clip = ClipData.newRawUri("", Uri.parse(first)).apply { addItem(ClipData.Item(Uri.parse(first + "8"))) }
        // The result has no data Uri, only clipData, so the activity must read the clip items, and
        // it opens only the first.
        val result = Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).apply { clipData = clip }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertOpensPlaylist(shadowOf(activity).nextStartedActivity, "films.m3u", first)
    }

    @Test
    fun inputBoxInLocalModeReturnsThePickedFile() {
        val intent = Intent(RuntimeEnvironment.getApplication(), InputUrlBoxDialog::class.java)
            .putExtra(InputUrlBoxDialog.EXTRA_MODE, InputUrlBoxDialog.LOCAL)
        val dialog = Robolectric.buildActivity(InputUrlBoxDialog::class.java, intent).setup().get()
        dialog.bind!!.btnFileChooser.performClick()
        val request = shadowOf(dialog).nextStartedActivityForResult
        val picked = "content://com.android.providers.downloads.documents/document/films.m3u"
        shadowOf(dialog).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(picked)))
        dialog.bind!!.btnYes.performClick()
        assertTrue(dialog.isFinishing)
        // The chosen file comes back as a serialized IPTVModel, named after the Uri's last
        // segment.
        val model = shadowOf(dialog).resultIntent.getSerializableExtra(InputUrlBoxDialog.EXTRA_IPTV_MODEL) as IPTVModel
        assertEquals(picked, model.playlist_Url)
        assertEquals("films.m3u", model.playlist_Name)
    }

    @Test
    fun addByFilePickerOpensTheChosenFile() {
        val activity = open().get()
        // The storage root gets one non-playlist file and one playlist, so the picker's filter can
        // be checked.
        val dir = Environment.getExternalStorageDirectory().apply { mkdirs() }
        File(dir, "notes.doc").writeText("x")
        val playlist = File(dir, "films.m3u").apply { writeText("#EXTM3U") }
        Utils.openFilePicker(activity, IPTVListActivity.NEW_PICK_FILE_REQUEST)
        val request = shadowOf(activity).nextStartedActivityForResult

        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, request.intent).setup().get()
        val rows = laidOut(picker.findViewById(R.id.directory_recycler_view))
        // Every row is bound after layout, so reading the titles covers the whole directory
        // listing.
        val titles = (0 until rows.adapter!!.itemCount).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_file_title).text.toString()
        }
        assertFalse("notes.doc" in titles)
        rows.findViewHolderForAdapterPosition(titles.indexOf("films.m3u"))!!.itemView.performClick()

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // This picker gives the name without its extension, "films", while the document pickers
        // keep "films.m3u"; the URL is a file Uri.
        assertOpensPlaylist(shadowOf(activity).nextStartedActivity, "films", Uri.fromFile(playlist).toString())
    }

    @Test
    fun addByScannerOpensTheScannedUrl() {
        val activity = open().get()
        activity.findViewById<View>(R.id.fab_QR_Scanner).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val scanner = Robolectric.buildActivity(QRcodeScannerDialog::class.java, intent).setup().get()

        val url = "http://example.net/scanned.m3u"
        // The callback is called directly with a ZXing Result whose text is the URL; raw bytes and
        // result points are null.
        scanner.callback.barcodeResult(com.journeyapps.barcodescanner.BarcodeResult(
            com.google.zxing.Result(url, null, null, com.google.zxing.BarcodeFormat.QR_CODE), null))
        // The scanner itself starts MainActivity, naming the playlist after the URL's last path
        // segment.
        assertOpensPlaylist(shadowOf(scanner).nextStartedActivity, "scanned.m3u", url)
    }

    @Test
    fun aScannedTextThatIsNoUrlIsRefusedAndTheScannerGoesOn() {
        val activity = open().get()
        // Camera permission is granted so the scanner's view can run.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.fab_QR_Scanner).performClick()
        val scanner = Robolectric.buildActivity(QRcodeScannerDialog::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // each text comes as the scanner view's own decode result
        val view = scanner.barcodeView!!.barcodeView
        // BarcodeView's private resultHandler is fetched by reflection; messages sent to it travel
        // the same path a real decode takes.
        val results = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as Handler
        fun decode(text: String) {
            // sendToTarget only queues the message; idling the main looper delivers it before any
            // assertion runs.
            results.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                BarcodeResult(com.google.zxing.Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE), null)).sendToTarget()
            shadowOf(Looper.getMainLooper()).idle()
        }

        decode("Hello")
        assertEquals("Invalid URL", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(scanner).nextStartedActivity)
        // Plain text gives a toast, starts nothing and leaves the scanner open, so a later valid
        // code is still handled.
        assertFalse(scanner.isFinishing)
        decode(news)
        assertOpensPlaylist(shadowOf(scanner).nextStartedActivity, "news.m3u", news)
    }
}
