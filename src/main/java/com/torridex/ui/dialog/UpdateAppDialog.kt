/*
 * Shows an app-update prompt as a transparent, title-less activity whose text and buttons come
 * from the shared update settings in BaseActivity.tvResponse. onCreate inflates the layout, moves
 * the logo up by its own measured height once it has been laid out, and wires three buttons.
 * updateDialogData sets text and visibility, and it runs again in every onResume so the dialog
 * follows the current settings. The update button builds a DownloadAsyncTaskModel and hands it to
 * DownloadAppDialog, either at once or after onRequestPermissionsResult reports the grant. The
 * close button and the back button either dismiss, send the task to the background, or relaunch
 * the app in a fresh task and end the process.
 */
package com.torridex.ui.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.ViewTreeObserver
import android.view.Window
import android.webkit.URLUtil
import android.widget.RelativeLayout
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.widget.ImageViewCompat

import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogImageTextBinding
import com.torridex.manager.NotificationOpenedManager
import com.torridex.models.TVSettings
import com.torridex.models.async.DownloadAsyncTaskModel
import com.torridex.ui.BrowserActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils

import kotlin.system.exitProcess

import org.json.JSONObject

class UpdateAppDialog : BaseAdActivity() {
    /**
     * Built by the update button's click handler and read by startDownloadApp, so a download
     * started later from the permission callback sends the same model that existed before the
     * request.
     */
    var downloadAsyncTaskModel: DownloadAsyncTaskModel? = null
    var bind: DialogImageTextBinding? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change, the icon is measured again on the next draw pass so that
        // its negative top margin matches its new height.
        bind?.imgIcon?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // Implementation of the inherited method
            override fun onPreDraw(): Boolean {
                // The listener removes itself first so the margin is set once per change, not on
                // every frame.
                bind?.imgIcon?.viewTreeObserver?.removeOnPreDrawListener(this)
                val imageHeight = bind?.imgIcon?.measuredHeight ?: 0
                val lp = RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // The top margin is the negative of the icon height after Utils.dpFromPx converts
                // it, which pulls the icon upward; when bind or the icon is null the height falls
                // back to 0 and the margin is zero.
                lp.setMargins(0, -Utils.dpFromPx(this@UpdateAppDialog, imageHeight.toFloat()), 0, 0)

                bind?.imgIcon?.layoutParams = lp

                // Returning true lets the current draw continue with the new layout params.
                return true
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = DialogImageTextBinding.inflate(layoutInflater)
        // requestWindowFeature has to be called before setContentView, so it comes ahead of the
        // let block.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        bind?.let { binding ->
            setContentView(binding.root)

            HandleAppCrash.deploy(this@UpdateAppDialog, CrashReportActivity::class.java)
            binding.imgIcon.background = null
            binding.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_logo))
            // The 0.3 scale only changes how the icon is drawn, so the measuredHeight read in the
            // pre-draw listener is the full unscaled height.
            binding.imgIcon.scaleX = 0.3f
            binding.imgIcon.scaleY = 0.3f
            // Clearing the tint list shows the logo in its own colours.
            ImageViewCompat.setImageTintList(binding.imgIcon, null)
            binding.imgIcon.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.imgIcon.viewTreeObserver.removeOnPreDrawListener(this)
                    val imageHeight = binding.imgIcon.measuredHeight
                    val lp = RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    lp.setMargins(0, -Utils.dpFromPx(this@UpdateAppDialog, imageHeight.toFloat()), 0, 0)
                    binding.imgIcon.layoutParams = lp

                    return true
                }
            })
            binding.txtTitle.text = adSetting?.appUpdate?.title
            binding.txtTitle.isSelected = true

            updateDialogData()

            binding.btnYes.setOnClickListener {
                downloadAsyncTaskModel = DownloadAsyncTaskModel().apply {
                    request_From = "UpdateAppDialog"
                }
                downloadAsyncTaskModel?.let { model ->
                    model.download_URL = adSetting?.appUpdate?.downloadUrl ?: ""
                }
                // When the configured filename is null or empty, URLUtil.guessFileName takes the
                // name from the URL; a URL ending in /app.apk gives app.apk.
                downloadAsyncTaskModel?.let { model ->
                    model.fileName =
                        if (adSetting?.appUpdate?.filename.isNullOrEmpty())
                            URLUtil.guessFileName(adSetting?.appUpdate?.downloadUrl, null, null)
                        else
                            adSetting?.appUpdate?.filename ?: ""
                }
                downloadAsyncTaskModel?.let { model ->
                    model.progress_Downloading_Message =
                        adSetting?.appUpdate?.downloadingMessage ?: ""
                }
                downloadAsyncTaskModel?.let { model ->
                    model.progress_Install_Message = adSetting?.appUpdate?.installingMessage ?: ""
                }

                // When checkPermission returns true the download starts here; otherwise it starts
                // only from onRequestPermissionsResult, which matches the same
                // WRITE_STORAGE_REQUEST_CODE.
                if (Utils.checkPermission(
                        this@UpdateAppDialog,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        WRITE_STORAGE_REQUEST_CODE,
                        false
                    )
                ) {
                    startDownloadApp()
                }
            }

            binding.btnNeutral.setOnClickListener {
                // With isSystemBrowser true the website opens through an ACTION_VIEW intent;
                // otherwise BrowserActivity receives the URL as its intent data.
                if (adSetting?.appUpdate?.isSystemBrowser == true) {
                    val uri: Uri? = Uri.parse(adSetting?.appUpdate?.websiteUrl)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } else {
                    val intent = Intent(this@UpdateAppDialog, BrowserActivity::class.java)
                    intent.data = Uri.parse(adSetting?.appUpdate?.websiteUrl)
                    startActivity(intent)
                }


            }

            binding.btnNo.setOnClickListener {
                // Cases are tested in order: a required update shown as a popup finishes and moves
                // the task back, notification mode relaunches the app, and anything else just
                // finishes.
                when {
                    (adSetting?.appUpdate?.isPopupDialog == true && adSetting?.appUpdate?.isUpdateRequire == true) -> {
                        finish()
                        moveTaskToBack(true)
                    }

                    NotificationOpenedManager.isNotificationMode -> {
                        // Relaunch the app in a fresh task and end this process
                        val launchIntent = packageManager
                            .getLaunchIntentForPackage(packageName)
                        // NEW_TASK together with CLEAR_TASK throws away the existing back stack,
                        // so the relaunched launcher activity starts clean before exitProcess ends
                        // this process.
                        launchIntent?.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                        startActivity(launchIntent)
                        exitProcess(0)
                    }

                    else -> {
                        finish()
                    }
                }
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun updateDialogData() {
        bind?.btnYes?.text = UPDATE_NOW
        bind?.btnNeutral?.text = LINK
        bind?.btnNo?.text = CLOSE
        bind?.rlBannerContainer?.visibility = View.GONE
        // Touching outside closes the dialog in every case except when isPopupDialog and
        // isUpdateRequire are both true.
        if (adSetting?.appUpdate?.isPopupDialog == true) {
            if (adSetting?.appUpdate?.isUpdateRequire == true) {
                setFinishOnTouchOutside(false)
            } else {
                setFinishOnTouchOutside(true)
            }
        } else {
            setFinishOnTouchOutside(true)
        }

        // A missing updatedVersionCode counts as 0. An installed code of 12 against an updated
        // code of 15 takes the else branch; 15 against 15 shows defaultMessage and hides both
        // action buttons. btnNo stays visible in both branches.
        if (Utils.getAppVersionCode(this) >= (adSetting?.appUpdate?.updatedVersionCode ?: 0)) {
            bind?.txtDescription?.text = adSetting?.appUpdate?.defaultMessage
            bind?.btnYes?.visibility = View.GONE
            bind?.btnNeutral?.visibility = View.GONE
        } else {
            bind?.txtDescription?.text = adSetting?.appUpdate?.logMessage
            // Each action button is shown only when its URL is set, so an update with no
            // downloadUrl can offer only the website link.
            if (adSetting?.appUpdate?.downloadUrl.isNullOrEmpty())
                bind?.btnYes?.visibility = View.GONE
            else
                bind?.btnYes?.visibility = View.VISIBLE

            if (adSetting?.appUpdate?.websiteUrl.isNullOrEmpty())
                bind?.btnNeutral?.visibility = View.GONE
            else
                bind?.btnNeutral?.visibility = View.VISIBLE
        }
    }

    private fun startDownloadApp() {
        startActivity(
            Intent(
                this@UpdateAppDialog,
                DownloadAppDialog::class.java
            ).apply {
                putExtra(DownloadAppDialog.EXTRA_DOWNLOAD_MODEL, downloadAsyncTaskModel)
            }
        )
    }

    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this).toInt()
    }

    /**
     * No ad containers are supplied, and updateDialogData hides rlBannerContainer as well.
     */
    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    /**
     * Each access reads the static BaseActivity.tvResponse, so a change made there shows up the
     * next time updateDialogData runs.
     */
    override val adSetting: TVSettings? get() {
        return BaseActivity.tvResponse
    }

    override val adSettingJson: JSONObject? get() {
        return BaseActivity.tvObject
    }

    override fun OnConnected() {

    }

    override fun OnDisConnected() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == WRITE_STORAGE_REQUEST_CODE) {
            // An empty grantResults, as when the request is cancelled, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownloadApp()
            } else {
                Toast.makeText(this@UpdateAppDialog, "Permission Denied", Toast.LENGTH_SHORT).show()
            }

        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here also picks up settings that changed while another screen, such as the
        // browser, was on top.
        updateDialogData()
    }

    @SuppressLint("MissingSuperCall")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {

        // In notification mode, back relaunches the app the same way the close button does; in
        // every other case the default back behaviour runs.
        when {
            NotificationOpenedManager.isNotificationMode -> {
                val launchIntent = packageManager
                    .getLaunchIntentForPackage(packageName)
                launchIntent?.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                startActivity(launchIntent)
                exitProcess(0)
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    companion object {
        private const val CLOSE = "CLOSE"
        private const val UPDATE_NOW = "UPDATE NOW"
        private const val LINK = "LINK"
        /**
         * This code ties the checkPermission call in the update button's handler to the branch in
         * onRequestPermissionsResult.
         */
        private const val WRITE_STORAGE_REQUEST_CODE = 333
    }
}
