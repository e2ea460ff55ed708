/*
 * Encodes the string extra as a 400 by 400 pixel QR bitmap in a titleless window with a
 * transparent background. When the extra is null or empty, the screen closes before any encoding.
 */
package com.torridex.ui.dialog

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.torridex.R
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogQrCodeBinding
import com.journeyapps.barcodescanner.BarcodeEncoder

/**
 * Activity shown as a dialog: the playlist URL of the extra "iptv_url" as a QR code. Touching
 * outside closes it.
 */
class QRCodeViewerDialog : AppCompatActivity() {
    var binding: DialogQrCodeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to come before setContentView, which the window would otherwise reject.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogQrCodeBinding.inflate(layoutInflater)
        window.setBackgroundDrawableResource(R.color.transparent)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        setContentView(binding!!.root)
        setFinishOnTouchOutside(true)

        val url = intent.getStringExtra("iptv_url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // The size is in pixels, and BarcodeEncoder returns the bitmap ready to show.
        binding!!.ivQrCode.setImageBitmap(BarcodeEncoder().encodeBitmap(url, BarcodeFormat.QR_CODE, 400, 400))
    }
}
