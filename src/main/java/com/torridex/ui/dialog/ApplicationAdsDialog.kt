/*
 * Shows a title-less, transparent-background activity that advertises another app, built from an
 * ApplicationAdsModel passed as an intent extra. onCreate loads the banner with Picasso, fills in
 * the title and wires three buttons. updateDialogData picks each button's label and visibility
 * from whether the advertised package is installed and which URLs exist, and onResume runs it
 * again so the state follows installs made while away. The primary button either builds a
 * DownloadAsyncTaskModel and hands it to DownloadAppDialog once storage permission is held, or
 * launches the installed app. Back and Close relaunch this app in a clean task and exit the
 * process when the notification-mode flag is set.
 */
package com.torridex.ui.dialog

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.Toast
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogImageTextBinding
import com.torridex.manager.NotificationOpenedManager
import com.torridex.models.TVSettings
import com.torridex.models.async.DownloadAsyncTaskModel
import com.torridex.models.dialog.ApplicationAdsModel
import com.torridex.ui.BrowserActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlin.system.exitProcess
import org.json.JSONObject

class ApplicationAdsDialog : BaseAdActivity() {

    /**
     * Set only when the install branch runs; startDownloadApp reads it, including later from the
     * permission callback, so it must be filled before the permission check.
     */
    var downloadAsyncTaskModel: DownloadAsyncTaskModel? = null
    private var applicationAdsModel: ApplicationAdsModel? = null
    var binding: DialogImageTextBinding? = null

    /**
     * Instead of reusing this instance, finishes it and starts a fresh one with the new intent and
     * no animation, so onCreate rebuilds everything from the new extra.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        finish()
        startActivity(intent)
    }

    override fun onBackPressed() {
        // Opened from a notification: relaunch the app in a fresh task and end this process
        if (NotificationOpenedManager.isNotificationMode) {
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launchIntent)
            exitProcess(0)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogImageTextBinding.inflate(layoutInflater)
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)

        setContentView(binding!!.root)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)

        // The intra ad is shown only on first creation, not when the activity is recreated with
        // saved state, such as after rotation.
        if (savedInstanceState == null) {
            showIntraAds {  }
        }

        // With no extra, a default model is used, so later reads see its defaults rather than
        // null.
        applicationAdsModel =
            if (intent.hasExtra(EXTRA_MODEL)) intent.getSerializableExtra(EXTRA_MODEL) as ApplicationAdsModel?
            else ApplicationAdsModel()

        binding!!.imgBanner.maxHeight = Utils.pxFromDp(this, 200f)
        binding!!.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_android_white_24dp))
        binding!!.txtTitle.isSelected = true

        // The spinner is hidden on either outcome; on a failed load the banner is hidden too, and
        // with no URL both go at once.
        if (!applicationAdsModel?.imageUrl.isNullOrEmpty()) {
            Picasso.get().load(applicationAdsModel!!.imageUrl).into(binding!!.imgBanner,
                object : Callback {
                    override fun onSuccess() {
                        binding!!.prgBanner.visibility = View.GONE
                    }

                    override fun onError(e: Exception) {
                        binding!!.imgBanner.visibility = View.GONE
                        binding!!.prgBanner.visibility = View.GONE
                    }
                })
        } else {
            binding!!.imgBanner.visibility = View.GONE
            binding!!.prgBanner.visibility = View.GONE
        }

        binding!!.txtTitle.text = applicationAdsModel?.fullTitle

        updateDialogData()

        binding!!.btnYes.setOnClickListener {
            // The branch is chosen by the label that updateDialogData last set, so these constants
            // and that method must stay in step.
            if (binding!!.btnYes.text.toString().equals(INSTALL_NOW, ignoreCase = true)) {
                downloadAsyncTaskModel = DownloadAsyncTaskModel()
                downloadAsyncTaskModel!!.request_From = "APPLICATION ADS"
                downloadAsyncTaskModel!!.download_URL = applicationAdsModel?.downloadUrl ?: ""
                // Only an exactly empty filename is guessed from the URL, e.g. a URL ending in
                // /app.apk gives "app.apk"; a null filename falls through to "".
                downloadAsyncTaskModel!!.fileName =
                    if (applicationAdsModel?.filename.equals(""))
                        URLUtil.guessFileName(applicationAdsModel?.downloadUrl, null, null)
                    else applicationAdsModel?.filename ?: ""
                downloadAsyncTaskModel!!.progress_Downloading_Message =
                    applicationAdsModel?.progressDownloadingMessage ?: ""
                downloadAsyncTaskModel!!.progress_Install_Message =
                    applicationAdsModel?.progressInstallMessage ?: ""

                // When this returns true the download starts now; otherwise
                // onRequestPermissionsResult starts it once request code 33 is granted.
                if (Utils.checkPermission(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE, WRITE_STORAGE_REQUEST_CODE,
                        false
                    )
                ) startDownloadApp()

            } else {
                // If the package has no launch intent, the tap does nothing.
                val launchIntent = packageManager
                    .getLaunchIntentForPackage(applicationAdsModel?.packageId ?: "")
                if (launchIntent != null) {
                    try {
                        startActivity(launchIntent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            applicationContext,
                            applicationAdsModel?.packageId.toString() + " Not Found.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        binding!!.btnNeutral.setOnClickListener {
            // The website opens either in whatever app handles ACTION_VIEW or in the in-app
            // BrowserActivity.
            if (applicationAdsModel?.isSystemBrowser == true) {
                val uri = Uri.parse(applicationAdsModel?.websiteUrl ?: "")
                val externalLink = Intent(Intent.ACTION_VIEW, uri)
                startActivity(externalLink)
            } else {
                val intent = Intent(this, BrowserActivity::class.java)
                intent.data = Uri.parse(applicationAdsModel?.websiteUrl)
                startActivity(intent)
            }
        }

        binding!!.btnNo.setOnClickListener {
            if (NotificationOpenedManager.isNotificationMode) {
                val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(launchIntent)
                exitProcess(0)
            } else finish()
        }
    }

    /**
     * The prepared model travels to DownloadAppDialog as an extra; this activity stays open
     * underneath.
     */
    private fun startDownloadApp(){
        val intent = Intent(this, DownloadAppDialog::class.java)
        intent.putExtra(DownloadAppDialog.EXTRA_DOWNLOAD_MODEL, downloadAsyncTaskModel)
        startActivity(intent)
    }

    /**
     * Labels are reset to their defaults on every call before the installed check adjusts them.
     */
    private fun updateDialogData() {
        binding?.txtDescription?.text = applicationAdsModel?.description
        binding?.btnYes?.text = INSTALL_NOW
        binding?.btnNeutral?.text = LINK
        binding?.btnNo?.text = CLOSE
        // Installed: the primary button becomes "OPEN NOW" and the link is hidden. Not installed:
        // each button shows only when its URL is non-empty.
        if (Utils.isPackageInstalled(this, applicationAdsModel?.packageId ?: "")) {
            binding?.btnYes?.text = OPEN_NOW
            binding?.btnNeutral?.visibility = View.GONE
        } else {
            binding?.btnYes?.visibility =
                if (applicationAdsModel?.downloadUrl.isNullOrEmpty()) View.GONE
                else View.VISIBLE
            binding?.btnNeutral?.visibility =
                if (applicationAdsModel?.websiteUrl.isNullOrEmpty()) View.GONE
                else View.VISIBLE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == WRITE_STORAGE_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownloadApp()
            } else {
                Toast.makeText(
                    this,
                    "Permission Denied",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Re-evaluates the installed state, so returning after an install turns "INSTALL NOW" into
     * "OPEN NOW".
     */
    override fun onResume() {
        super.onResume()
        updateDialogData()
    }

    fun setupApp() {

    }

    /**
     * Ad settings are read from BaseActivity's shared static response, not loaded here.
     */
    override val adSetting: TVSettings?
        get() = BaseActivity.tvResponse

    override val adSettingJson: JSONObject?
        get() = BaseActivity.tvObject

    override fun OnConnected() {

    }

    override fun OnDisConnected() {

    }

    /**
     * The app's version code is narrowed to Int with toInt.
     */
    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this).toInt()
    }

    /**
     * Both containers return null, so this screen gives the ad base no view to place banner or
     * native ads in.
     */
    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    companion object {
        const val REQUEST_RESULT_APPLICATION = 666
        const val EXTRA_MODEL = "extra_model"
        /**
         * These labels are both the displayed text and the keys the primary button's click handler
         * compares against.
         */
        private const val INSTALL_NOW = "INSTALL NOW"
        private const val OPEN_NOW = "OPEN NOW"
        private const val LINK = "LINK"
        private const val CLOSE = "CLOSE"
        /**
         * Must match the code checked in onRequestPermissionsResult for the download to resume
         * after a grant.
         */
        private const val WRITE_STORAGE_REQUEST_CODE = 33
    }
}
