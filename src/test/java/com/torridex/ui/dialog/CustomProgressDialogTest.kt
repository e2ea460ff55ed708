/*
 * Checks that a message given to CustomProgressDialog before show() is the text of its bound
 * message view once shown.
 */
package com.torridex.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import com.torridex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomProgressDialogTest {
    @Test
    fun messageSetBeforeShowIsShown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = CustomProgressDialog(activity, R.style.MyProgressStyle)
        dialog.setMessage("Preparing Live Stream...!")
        dialog.show()
        assertEquals("Preparing Live Stream...!", dialog.binding!!.message.text.toString())
    }
}
