/*
 * Checks that AffiliateAdsDialog's buttons answer real touches, dispatched through the window's
 * decor view at each button's centre instead of performClick, on a 320x480 dp screen. open sets
 * minimal settings with ads off and starts the dialog with an AffiliateAdsModel extra. The No
 * button should finish the dialog and start nothing. The Yes button should open BrowserActivity on
 * the model's URL and leave the dialog open.
 */
package com.torridex.ui.dialog

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.torridex.models.TVSettings
import com.torridex.models.dialog.AffiliateAdsModel
import com.torridex.models.other.PlaylistDetail
import com.torridex.ui.BrowserActivity
import com.torridex.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h480dp")
class AffiliateAdsDialogTest {
    private fun open(): AffiliateAdsDialog {
        BaseActivity.tvResponse = TVSettings(playlistDetail = PlaylistDetail()).apply { isAllAds = false }
        val model = AffiliateAdsModel().apply { fullTitle = "Shop"; description = "Offer"; websiteUrl = "http://localhost/shop" }
        val intent = Intent(RuntimeEnvironment.getApplication(), AffiliateAdsDialog::class.java)
            .putExtra(AffiliateAdsDialog.EXTRA_MODEL, model)
        return Robolectric.buildActivity(AffiliateAdsDialog::class.java, intent).setup().get()
    }

    /** A finger down and up at the centre of [view], through the window as a screen touch goes. */
    private fun tapCentre(dialog: AffiliateAdsDialog, view: View) {
        // getLocationInWindow gives the top-left in window coordinates, which the decor view's
        // touch handling uses. Adding half the size gives the centre, so a 100x40 button at (20,
        // 300) is tapped at (70, 320).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Down and up share one down time and position, making a single tap; the trailing 0 is the
        // meta state.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            dialog.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        // Idled so handlers posted by the click run before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun closeAndGoEachAnswerATapAtTheirCentre() {
        val closing = open()
        tapCentre(closing, closing.binding!!.btnNo)
        assertTrue(closing.isFinishing)
        assertNull(shadowOf(closing).nextStartedActivity)

        val going = open()
        tapCentre(going, going.binding!!.btnYes)
        assertFalse(going.isFinishing)
        val offer = shadowOf(going).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, offer.component?.className)
        assertEquals("http://localhost/shop", offer.dataString)
    }
}
