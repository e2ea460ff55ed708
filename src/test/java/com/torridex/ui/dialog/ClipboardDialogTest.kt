/*
 * Checks that a playlist URL on the clipboard is noticed when MainActivity comes up, offered in
 * ClipboardDialog, and opened by sending it back to MainActivity. Settings with ads off and an
 * empty parsed channel list are set first, so the main screen can start without the launch path.
 */
package com.torridex.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.torridex.models.TVSettings
import com.torridex.models.channels.Thumblist_Settings
import com.torridex.models.other.PlaylistDetail
import com.torridex.ui.MainActivity
import com.torridex.ui.base.BaseActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClipboardDialogTest {
    @Test
    fun aCopiedPlaylistUrlIsOfferedAndOpened() {
        val url = "http://example.com/copied.m3u"
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", url))
        BaseActivity.tvResponse = TVSettings(playlistDetail = PlaylistDetail()).apply { isAllAds = false }
        Thumblist_Settings.parsing(JSONObject("""{"channel_list": []}"""))

        // the main screen looks at the clipboard when it comes up
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val offer = shadowOf(main).nextStartedActivity
        assertEquals(ClipboardDialog::class.java.name, offer.component?.className)

        val dialog = Robolectric.buildActivity(ClipboardDialog::class.java, offer).setup().get()
        // The title is the URL's last path segment without its extension, so copied.m3u is shown
        // as "copied".
        assertEquals("copied", dialog.binding!!.txtTitle.text.toString())
        dialog.binding!!.btnYes.performClick()
        val intent = shadowOf(dialog).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // The URL travels as intent data, and the name extra below keeps the extension.
        assertEquals(url, intent.dataString)
        assertEquals("copied.m3u", intent.getStringExtra(MainActivity.EXTRA_IPTV_NAME))
    }
}
