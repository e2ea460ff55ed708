/*
 * Runs a single-shot camera scan in a full-screen scanner view. onCreate arms decodeSingle and
 * asks for CAMERA when it is missing. The camera runs from onResume or a granted request, and
 * onPause stops it. openPlaylist either re-arms the scan for text that is not a web URL or
 * restarts the app at MainActivity in a fresh task, with the text as the intent data. A denied or
 * cancelled permission closes the screen.
 */
package com.torridex.ui.dialog

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.KeyEvent
import android.webkit.URLUtil
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.torridex.R
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.ui.MainActivity

/**
 * Scans a QR code with the camera (zxing-android-embedded's scanner view) and opens the scanned
 * playlist URL in MainActivity, which loads and saves it. The camera starts only once the CAMERA
 * permission is granted; without it the screen still opens.
 */
class QRcodeScannerDialog : AppCompatActivity() {
    /**
     * Null until onCreate; every later use goes through ?. or comes after onCreate.
     */
    var barcodeView: DecoratedBarcodeView? = null

    /** Receives the single scan result and opens it as a playlist. */
    val callback = BarcodeCallback { result -> openPlaylist(result.text) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        barcodeView = DecoratedBarcodeView(this)
        setContentView(barcodeView)
        barcodeView!!.setStatusText(getString(R.string.qr_scanner))
        // Armed before the camera starts, so the first frame decoded after resume goes to the
        // callback.
        barcodeView!!.decodeSingle(callback)
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
        }
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * The permission check keeps the camera closed until access is granted; the grant path starts
     * it too.
     */
    override fun onResume() {
        super.onResume()
        if (hasCameraPermission()) {
            barcodeView?.resume()
        }
    }

    /**
     * Stops the camera whenever the screen leaves the front.
     */
    override fun onPause() {
        super.onPause()
        barcodeView?.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST_CODE) {
            // A cancelled request gives empty results and is handled as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                barcodeView?.resume()
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scanner view gets each key first; only keys it does not consume reach the activity.
        return barcodeView?.onKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)
    }

    private fun openPlaylist(url: String) {
        // Characters up to the space are trimmed only for this check; Patterns.WEB_URL also
        // accepts a host with no scheme.
        if (!Patterns.WEB_URL.matcher(url.trim { it <= ' ' }).matches()) {
            Toast.makeText(this, "Invalid URL", Toast.LENGTH_SHORT).show()
            // The view stops a single decode once this callback returns, so the re-arm waits
            barcodeView?.post { barcodeView?.decodeSingle(callback) }
            return
        }
        val intent = Intent(this, MainActivity::class.java)
        // The name extra is guessed from the URL alone, with no content disposition or MIME type.
        intent.putExtra(MainActivity.EXTRA_IPTV_NAME, URLUtil.guessFileName(url, null, null))
        intent.data = Uri.parse(url)
        // CLEAR_TASK with NEW_TASK leaves MainActivity as the only activity in its task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out the camera request.
         */
        private const val CAMERA_REQUEST_CODE = 2
    }
}
