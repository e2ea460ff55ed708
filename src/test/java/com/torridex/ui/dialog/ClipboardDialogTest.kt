package com.torridex.ui.dialog

import android.content.Intent
import android.net.Uri
import com.torridex.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClipboardDialogTest {
    @Test
    fun yesOpensCopiedPlaylist() {
        val url = "http://example.com/copied.m3u"
        val dialog = Robolectric.buildActivity(ClipboardDialog::class.java,
            Intent().setData(Uri.parse(url))).setup().get()
        assertEquals("copied", dialog.binding!!.txtTitle.text.toString())

        dialog.binding!!.btnYes.performClick()
        val intent = shadowOf(dialog).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(url, intent.dataString)
        assertEquals("copied.m3u", intent.getStringExtra(MainActivity.EXTRA_IPTV_NAME))
    }
}
