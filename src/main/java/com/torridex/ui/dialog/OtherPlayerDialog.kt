/*
 * Shows the "other player" offer as a titleless, transparent-background activity whose text,
 * buttons and purchase state all come from the shared settings object behind adSetting. The Yes
 * button either starts an in-app purchase through a BillingProcessor kept in
 * InappPurchaseSettingsModel, when the purchase package is this app, or launches a separate
 * purchase app, falling back to installApp when that app is missing. installApp offers a website
 * link or a download handed to DownloadAppDialog. Purchase state arrives in
 * supportsAvailability.isPurchasedOtherPlayer from onProductPurchased, onNewIntent or onStart
 * after sharing, and each of these calls updateDialogData to redraw the dialog.
 */
package com.torridex.ui.dialog

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.billing.v4.BillingProcessor
import com.torridex.billing.v4.PurchaseInfo
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogImageTextBinding
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TVSettings
import com.torridex.models.async.DownloadAsyncTaskModel
import com.torridex.models.dialog.InappPurchaseSettingsModel
import com.torridex.ui.BrowserActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import org.json.JSONObject

/**
 * Implements IBillingHandler so this activity can be passed as the handler when the
 * BillingProcessor is built in the Yes listener, which routes the billing callbacks below back
 * here.
 */
class OtherPlayerDialog : BaseAdActivity(), BillingProcessor.IBillingHandler {
    /**
     * Set in onCreate; methods that touch views return early while it is null.
     */
    var bind: DialogImageTextBinding? = null
    /**
     * Filled by the "Install Now" button and read by startDownloadApp, so it must be set before
     * the permission result can start a download.
     */
    var downloadAsyncTaskModel: DownloadAsyncTaskModel? = null
    /**
     * Set by the share button and checked in onStart; nothing in this class clears it, so every
     * later onStart repeats the unlock.
     */
    private var is_Sharing: Boolean = false
    /**
     * Reads the static BaseActivity.tvResponse on each access, so the purchase flags written here
     * change the same object that any other reader of tvResponse sees.
     */
    override val adSetting: TVSettings?
        get() {
            return BaseActivity.tvResponse
        }
    override val adSettingJson: JSONObject?
        get() {
            return BaseActivity.tvObject
        }

    /**
     * Returning null from both container hooks gives the base ad class no banner or native slot on
     * this screen.
     */
    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.bind = DialogImageTextBinding.inflate(layoutInflater)
        // requestWindowFeature has to come before setContentView, which is why the binding is only
        // attached after the window is configured.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        val bind = this.bind ?: return
        setContentView(bind.root)

        HandleAppCrash.deploy(this, CrashReportActivity::class.java)

        // A non-null bundle means the activity is being recreated, so the interstitial is shown
        // only on first creation.
        if (savedInstanceState == null) {
            showIntraAds {}
        }

        // Views
        bind.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_play_circle_outline_white_24dp))
        bind.txtTitle.text = adSetting?.otherPlayerSupport?.otherPlayerTitle
        bind.txtTitle.isSelected = true

        val bannerUrl =
            adSetting?.otherPlayerSupport?.otherPlayerBannerUrl ?: ""

        // An empty banner URL hides the whole banner area. Otherwise Picasso loads it: success
        // hides only the spinner, failure hides both image and spinner so no broken image is left.
        if (bannerUrl.isNullOrEmpty()) bind.rlBannerContainer.visibility =
            View.GONE
        else Picasso.get().load(adSetting?.otherPlayerSupport?.otherPlayerBannerUrl)
            .into(bind.imgBanner, object : Callback {
                override fun onSuccess() {
                    bind.prgBanner.visibility = View.GONE
                }

                override fun onError(e: Exception) {
                    bind.imgBanner.visibility = View.GONE
                    bind.prgBanner.visibility = View.GONE
                }
            })

        // Data
        updateDialogData()

        // Listeners
        bind.btnYes.setOnClickListener {
            // The purchase flow runs only when the feature is enabled and not yet marked
            // purchased.
            if (adSetting?.supportsAvailability?.isOtherPlayerSupport == true) {
                if (adSetting?.supportsAvailability?.isPurchasedOtherPlayer == true) {

                } else {
                    // Other Player
                    if (adSetting?.inappPurchaseSettings?.purchasePackageId.equals(
                            packageName, true
                        )
                    ) {
                        // Building the processor starts billing setup; the actual purchase is
                        // requested later in onBillingInitialized.
                        InappPurchaseSettingsModel.billingProcessor = BillingProcessor(
                            this, adSetting?.inappPurchaseSettings?.inappBase64encodedpublickey, this
                        )
                    } else {
                        if (Utils.isPackageInstalled(
                                this,
                                adSetting?.inappPurchaseSettings?.purchasePackageId ?: ""
                            )
                        ) {
                            // With no className the package's launch intent is used and may be
                            // null, in which case the safe-call chain skips every extra; with a
                            // className an explicit component is set, but only when both package
                            // and class are non-null.
                            val mIntent =
                                if (adSetting?.inappPurchaseSettings?.className.isNullOrEmpty()) {
                                    packageManager.getLaunchIntentForPackage(
                                        adSetting?.inappPurchaseSettings?.purchasePackageId ?: ""
                                    )
                                } else {
                                    val intent = Intent()
                                    val launchType =
                                        adSetting?.inappPurchaseSettings?.purchasePackageId
                                    val launchClass = adSetting?.inappPurchaseSettings?.className

                                    if (launchType != null && launchClass != null) {
                                        intent.setClassName(launchType, launchClass)
                                    }

                                    intent
                                }?.putExtra("class_Name", "$packageName.dialog.OtherPlayerDialog")
                                    ?.putExtra(
                                        "parsing_Type",
                                        resources.getString(R.string.app_type)
                                    )
                                    ?.putExtra("parsing_ID", packageName)
                                    ?.putExtra(
                                        "inapp_base64EncodedPublicKey",
                                        adSetting?.inappPurchaseSettings?.inappBase64encodedpublickey
                                    )
                                    ?.putExtra(
                                        "inapp_sku",
                                        adSetting?.otherPlayerSupport?.inappOtherPlayerSku
                                    )
                                    ?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                            // If the resolved activity cannot be started, the user is offered
                            // installation instead.
                            try {
                                startActivity(mIntent)
                            } catch (ex: ActivityNotFoundException) {
                                installApp()
                            }
                        } else installApp()
                    }
                }
            }
        }
        bind.btnNeutral.setOnClickListener {
            // The flag is set before sharing so that coming back to this activity, which triggers
            // onStart, unlocks the feature.
            is_Sharing = true
            Utils.shareApp(this)
        }
        bind.btnNo.setOnClickListener {
            finish()
        }
    }

    /**
     * Resets all three buttons to visible first so each call starts from the same state. Example:
     * in-app support on, not purchased, session-free off gives a hidden neutral button, Yes
     * labelled BUY and No labelled NO. Once purchased, or with in-app support off, only an OK
     * button and the success message remain.
     */
    private fun updateDialogData() {
        val bind = this.bind ?: return
        bind.btnNeutral.visibility = View.VISIBLE
        bind.btnYes.visibility = View.VISIBLE
        bind.btnNo.visibility = View.VISIBLE

        if (adSetting?.supportsAvailability?.isInappOtherPlayerSupport == true && !(adSetting?.supportsAvailability?.isPurchasedOtherPlayer == true)) {

            if (!(adSetting?.supportsAvailability?.isOtherPlayerSessionFreeSupport == true)){
                bind.btnNeutral.visibility = View.GONE
            }

            bind.txtDescription.text = adSetting?.otherPlayerSupport?.inappOtherPlayerMessage

            bind.btnNeutral.text = SESSION_FREE
            bind.btnYes.text = BUY
            bind.btnNo.text = NO

        } else {
            bind.btnNeutral.visibility = View.GONE
            bind.btnYes.visibility = View.GONE

            bind.btnNo.text = OK
            bind.txtDescription.text = adSetting?.otherPlayerSupport?.successOtherPlayerMessage

        }
    }

    /**
     * Two variants depending on whether a download URL is configured: without one, only a website
     * link and Cancel; with one, Install Now, Link and Cancel. Both are non-cancelable, so the
     * user must press a button.
     */
    private fun installApp() {
        if (adSetting?.inappPurchaseSettings?.downloadUrl.isNullOrEmpty()) {
            val alertDialog: AlertDialog = this.let {
                val builder = AlertDialog.Builder(it)
                builder.setMessage(adSetting?.inappPurchaseSettings?.purchaseMessage)
                    .setTitle(adSetting?.inappPurchaseSettings?.purchaseTitle)
                    .setPositiveButton("Link",
                        DialogInterface.OnClickListener { dialog, id ->
                            if (adSetting?.inappPurchaseSettings?.isSystemBrowser == true) {
                                val url = adSetting?.inappPurchaseSettings?.websiteUrl ?: ""
                                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                startActivity(i)
                            } else {
                                val mIntent = Intent(this, BrowserActivity::class.java).apply {
                                    data = Uri.parse(adSetting?.inappPurchaseSettings?.websiteUrl ?: "")
                                }
                                startActivity(mIntent)
                            }

                            dialog.cancel()
                        }).setNeutralButton("Cancel") { dialog, id ->
                        dialog.cancel()
                    }.setCancelable(false)
                // Create the AlertDialog
                builder.create()
            }
            alertDialog.show()
        } else {
            val alertDialog: AlertDialog = this.let {
                val builder = AlertDialog.Builder(it)
                builder.setMessage(adSetting?.inappPurchaseSettings?.purchaseMessage ?: "")
                    .setTitle(adSetting?.inappPurchaseSettings?.purchaseTitle)
                    .setPositiveButton("Install Now",
                        DialogInterface.OnClickListener { dialog, id ->
                            downloadAsyncTaskModel = DownloadAsyncTaskModel().apply {
                                request_From = "Other Player"
                            }
                            downloadAsyncTaskModel?.download_URL =
                                (adSetting?.inappPurchaseSettings?.downloadUrl ?: "")
                            // With no configured filename, URLUtil.guessFileName derives one from
                            // the URL; for example, a URL ending in "/player.apk" yields
                            // "player.apk".
                            downloadAsyncTaskModel?.fileName =
                                if (adSetting?.inappPurchaseSettings?.filename.isNullOrEmpty()) {
                                    // Getting the guessed filename from the download URL
                                    URLUtil.guessFileName(
                                        adSetting?.inappPurchaseSettings?.downloadUrl,
                                        null,
                                        null
                                    )
                                } else adSetting?.inappPurchaseSettings?.filename ?: ""
                            downloadAsyncTaskModel?.progress_Downloading_Message =
                                adSetting?.inappPurchaseSettings?.downloadingMessage ?: ""
                            downloadAsyncTaskModel?.progress_Install_Message =
                                adSetting?.inappPurchaseSettings?.installingMessage ?: ""

                            // When checkPermission returns true the download starts at once and
                            // the dialog closes; otherwise the dialog stays open and the result
                            // for request code 333 is handled in onRequestPermissionsResult.
                            if (Utils.checkPermission(
                                    this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    WRITE_STORAGE_REQUEST_CODE,
                                    false
                                )
                            ) {
                                startDownloadApp()
                                dialog.cancel()
                            }
                        }).setNegativeButton("Link") { dialog, id ->
                        if (adSetting?.inappPurchaseSettings?.isSystemBrowser == true) {
                            val url = adSetting?.inappPurchaseSettings?.websiteUrl
                            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(i)
                        } else {
                            val mIntent = Intent(this, BrowserActivity::class.java).apply {
                                data = Uri.parse(adSetting?.inappPurchaseSettings?.websiteUrl ?: "")
                            }
                            startActivity(mIntent)
                        }

                        dialog.cancel()
                    }.setNeutralButton("Cancel") { dialog, id ->
                        dialog.cancel()
                    }.setCancelable(false)
                // Create the AlertDialog
                builder.create()
            }
            alertDialog.show()
        }
    }

    /**
     * Hands the prepared model to DownloadAppDialog as an extra; the download itself happens
     * there.
     */
    private fun startDownloadApp() {
        val mIntent = Intent(this, DownloadAppDialog::class.java).apply {
            putExtra(DownloadAppDialog.EXTRA_DOWNLOAD_MODEL, downloadAsyncTaskModel)
        }
        startActivity(mIntent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            WRITE_STORAGE_REQUEST_CODE -> {
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownloadApp()
                } else {
                    Toast.makeText(this@OtherPlayerDialog, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
        // Only the configured SKU unlocks the feature; other product IDs are ignored. The flag is
        // also stored under "is_purchased_other_player" so it survives restarts.
        if (productId.equals(adSetting?.otherPlayerSupport?.inappOtherPlayerSku, true)) {
            adSetting?.supportsAvailability?.isPurchasedOtherPlayer = true
            SharedPreferenceManager.putBoolean(
                "is_purchased_other_player",
                adSetting?.supportsAvailability?.isPurchasedOtherPlayer ?: true
            )

            updateDialogData()
        }
    }

    override fun onPurchaseHistoryRestored() {}

    override fun onBillingError(errorCode: Int, error: Throwable?) {}

    /**
     * Once billing is ready, the purchase flow opens only when the SKU is not already owned; an
     * owned SKU changes nothing here.
     */
    override fun onBillingInitialized() {
        val isPurchased =
            InappPurchaseSettingsModel.billingProcessor?.isPurchased(adSetting?.otherPlayerSupport?.inappOtherPlayerSku) ?: false
        if (!isPurchased) InappPurchaseSettingsModel.billingProcessor?.purchase(
            this, adSetting?.otherPlayerSupport?.inappOtherPlayerSku ?: ""
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are forwarded to the base class only when a billing processor has been created.
        if (InappPurchaseSettingsModel.billingProcessor != null) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun OnConnected() {}
    override fun OnDisConnected() {}
    /**
     * Redraws on every resume so state changed while another screen was in front, such as a
     * purchase app, is shown.
     */
    override fun onResume() {
        super.onResume()
        updateDialogData()
    }

    /**
     * Receives the purchase app's reply. Example: a matching inapp_sku with isPurchased false
     * while isInappOtherPlayerSupport is false still marks the feature purchased, because in-app
     * support is off; with support on, the flag follows isPurchased.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.let { it ->
            val parsing_Type = it.getString("parsing_Type", "")
            val parsing_ID = it.getString("parsing_ID", "")
            val inapp_sku = it.getString("inapp_sku", "")
            val isPurchased = it.getBoolean("isPurchased", false)
            val purchase_List = it.getString("purchase_List", "")

            inapp_sku?.let { inapp_ssku ->
                if (!inapp_ssku.equals("", true)) {
                    if (inapp_sku.equals(adSetting?.otherPlayerSupport?.inappOtherPlayerSku, true)) {
                        adSetting?.supportsAvailability?.isPurchasedOtherPlayer = isPurchased || !(adSetting?.supportsAvailability?.isInappOtherPlayerSupport ?: false)
                        SharedPreferenceManager.putBoolean(
                            "is_purchased_other_player",
                            adSetting?.supportsAvailability?.isPurchasedOtherPlayer ?: false
                        )
                    }
                }
            }

            updateDialogData()
        }
    }

    /**
     * onStart runs when the user comes back from the share sheet, so sharing unlocks the feature
     * and switches the dialog to its OK state. This change is not written to shared preferences.
     */
    override fun onStart() {
        super.onStart()
        if (is_Sharing) {
            adSetting?.supportsAvailability?.isPurchasedOtherPlayer = true
            updateDialogData()
        }
    }

    companion object {
        /**
         * Request code passed to checkPermission and matched in onRequestPermissionsResult; the
         * other constants are the button labels set by updateDialogData.
         */
        private const val WRITE_STORAGE_REQUEST_CODE = 333
        private const val OK = "OK"
        private const val NO = "NO"
        private const val BUY = "BUY"
        private const val SESSION_FREE = "SESSION FREE"
    }

}
