/*
 * Runs a dialog-styled activity that offers to remove ads, either by buying an in-app item or,
 * when enabled, by sharing the app for an ad-free session. All state lives in the settings object
 * returned by adSetting, which the purchase, share and incoming-intent paths change and
 * updateDialogData then reads to pick the buttons and text. Buying goes through BillingProcessor
 * when the configured purchase package is this app. Otherwise a separate installed app is launched
 * with extras, and its answer comes back as an intent handled in onNewIntent. If that app is
 * missing, installApp offers a download or a web link, with a storage permission check before the
 * download starts.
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
import com.torridex.billing.v4.BillingProcessor.IBillingHandler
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
 * Implements IBillingHandler itself, so the BillingProcessor built in the buy handler reports its
 * connection, purchases and errors to this activity.
 */
class RemoveAdsDialog : BaseAdActivity(), IBillingHandler {

    /**
     * Built only when the user taps Install Now; startDownloadApp hands it to DownloadAppDialog,
     * and that includes the later call after a permission grant.
     */
    private var downloadAsyncTaskModel: DownloadAsyncTaskModel? = null

    var bind: DialogImageTextBinding? = null
    /**
     * Set when the share button is tapped and never reset; onStart checks it, so coming back to
     * this activity after sharing treats the session as ad free.
     */
    private var isSharing: Boolean = false
    /**
     * Receives the answer from the external purchase app, which was launched with inapp_sku and
     * sends back inapp_sku and isPurchased. Only a SKU that matches the configured remove-ads SKU,
     * ignoring case, changes state, but the dialog is refreshed whenever extras are present.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.extras
        if (bundle != null) {
            bundle.getString("parsing_Type", "")
            bundle.getString("parsing_ID", "")
            val inappSKU = bundle.getString("inapp_sku", "")
            val isPurchased = bundle.getBoolean("isPurchased", false)
            bundle.getString("purchase_List", "")
            if (!inappSKU.isNullOrEmpty() && !inappSKU.equals("", true)) {
                if (adSetting?.removeAdsSupport?.inappRemoveAdsSku.equals(
                        inappSKU,
                        true
                    )
                ) {
                    // For example, isPurchased=true marks the item purchased, hides ads and stores
                    // true; isPurchased=false clears the purchase, shows ads again and stores
                    // false.
                    adSetting?.supportsAvailability?.isPurchasedRemoveAds = isPurchased
                    adSetting?.isAdsShown = !isPurchased
                    // Saved to preferences so the result outlives the in-memory settings; false is
                    // stored when the settings are null.
                    SharedPreferenceManager.putBoolean("is_purchased_remove_ads",adSetting?.supportsAvailability?.isPurchasedRemoveAds?:false)
                }
            }
            updateDialogData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = DialogImageTextBinding.inflate(layoutInflater)
        // Must come before setContentView below, because the framework only accepts window
        // features requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        bind?.run {
            setContentView(root)
            HandleAppCrash.deploy(this@RemoveAdsDialog, CrashReportActivity::class.java)

            // Shows an interstitial only on a fresh launch, not when the activity is recreated
            // from saved state; its completion callback does nothing.
            if (savedInstanceState == null) {
                showIntraAds {

                }
            }
            imgIcon.setImageDrawable(getDrawable(R.drawable.ic_adblock))
            txtTitle.text = adSetting?.removeAdsSupport?.removeAdsTitle
            // A missing or empty banner URL hides both the image and its progress bar. Otherwise
            // Picasso loads the image, the progress bar is hidden on either outcome, and the image
            // is hidden too on error.
            adSetting?.removeAdsSupport?.removeAdsBannerUrl.run {
                if (this.isNullOrEmpty()) {
                    bind?.run {
                        imgBanner.visibility = View.GONE
                        prgBanner.visibility = View.GONE
                    }
                } else {
                    Picasso.get().load(this).into(imgBanner, object : Callback {
                        override fun onSuccess() {
                            prgBanner.visibility = View.GONE
                        }

                        override fun onError(e: Exception) {
                            bind?.run {
                                imgBanner.visibility = View.GONE
                                prgBanner.visibility = View.GONE
                            }
                        }
                    })
                }
            }
            // Sets the buttons and message from the current purchase state before any listener can
            // run.
            this@RemoveAdsDialog.updateDialogData()
            btnYes.setOnClickListener {
                // Does nothing once the item is purchased; updateDialogData also hides this button
                // in that state.
                if (!(adSetting?.supportsAvailability?.isPurchasedRemoveAds == true)) {
                    // Three routes: a purchase package equal to this app's package runs billing
                    // here; otherwise an installed purchase package is launched to buy on this
                    // app's behalf; otherwise installApp offers to get that app.
                    if (adSetting?.inappPurchaseSettings?.purchasePackageId.equals(
                            packageName,
                            true
                        )
                    ) {
                        // Kept in the shared model so onActivityResult forwards results. The
                        // purchase itself starts in onBillingInitialized once the processor is
                        // ready, not here.
                        InappPurchaseSettingsModel.billingProcessor = BillingProcessor(
                            this@RemoveAdsDialog,
                            adSetting?.inappPurchaseSettings?.inappBase64encodedpublickey,
                            this@RemoveAdsDialog
                        )
                    } else if (Utils.isPackageInstalled(
                            this@RemoveAdsDialog,
                            adSetting?.inappPurchaseSettings?.purchasePackageId ?: ""
                        )
                    ) {
                        // A blank className uses the package's launch intent, which is null if it
                        // has none; otherwise the named class in that package is targeted
                        // directly.
                        val mIntent: Intent? = if (
                            adSetting?.inappPurchaseSettings?.className.equals(
                                "",
                                true
                            )
                        ) {
                            packageManager.getLaunchIntentForPackage(
                                adSetting?.inappPurchaseSettings?.purchasePackageId ?: ""
                            )
                        } else {
                            Intent().setClassName(
                                adSetting?.inappPurchaseSettings?.purchasePackageId ?: "",
                                adSetting?.inappPurchaseSettings?.className ?: ""
                            )
                        }
                        // The extras tell the external app which SKU to buy, which public key to
                        // use and which class of this app to return to. An
                        // ActivityNotFoundException, for example from a wrong class name, falls
                        // back to installApp.
                        try {
                            mIntent?.putExtra(
                                "class_Name",
                                "$packageName.dialog.RemoveAdsDialog"
                            )
                            mIntent?.putExtra(
                                "parsing_Type",
                                resources.getString(R.string.app_type)
                            )
                            mIntent?.putExtra(
                                "parsing_ID",
                                packageName
                            )
                            mIntent?.putExtra(
                                "inapp_base64EncodedPublicKey",
                                adSetting?.inappPurchaseSettings?.inappBase64encodedpublickey
                            )
                            mIntent?.putExtra(
                                "inapp_sku",
                                adSetting?.removeAdsSupport?.inappRemoveAdsSku
                            )
                            mIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(mIntent)
                        } catch (anf: ActivityNotFoundException) {
                            installApp()
                        }
                    } else {
                        installApp()
                    }
                }
            }
            // The flag is set before the share starts, so the onStart that follows the return
            // grants the session.
            btnNeutral.setOnClickListener {
                isSharing = true
                Utils.shareApp(this@RemoveAdsDialog)
            }
            btnNo.setOnClickListener {
                finish()
            }
        }
    }

    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    /**
     * Both values come from BaseActivity's static settings, so the changes this activity makes to
     * adSetting act on that same shared object.
     */
    override val adSettingJson: JSONObject? get() = BaseActivity.tvObject

    override val adSetting: TVSettings? get() = BaseActivity.tvResponse

    /**
     * Narrows the app version code to Int with toInt.
     */
    override fun curAppVersionCode(): Int = Utils.getAppVersionCode(this).toInt()

    override fun OnConnected() {

    }

    override fun OnDisConnected() {

    }

    /**
     * All three buttons are made visible first, because an earlier call may have hidden them. When
     * not purchased, the neutral button shows only if session-free support is true, with the offer
     * message and the SESSION FREE, BUY and NO labels. When purchased, only the button that
     * finishes the activity stays, labelled OK, with the success message.
     */
    private fun updateDialogData() {
        bind?.run {
            btnNeutral.visibility = View.VISIBLE
            btnYes.visibility = View.VISIBLE
            btnNo.visibility = View.VISIBLE
            if (!(adSetting?.supportsAvailability?.isPurchasedRemoveAds == true)) {
                if (adSetting?.supportsAvailability?.isRemoveAdsSessionFreeSupport != true) {
                    btnNeutral.visibility = View.GONE
                }
                txtDescription.text = adSetting?.removeAdsSupport?.inappRemoveAdsMessage
                btnNeutral.text = SESSION_FREE
                btnYes.text = BUY
                btnNo.text = NO
            } else {
                btnNeutral.visibility = View.GONE
                btnYes.visibility = View.GONE
                btnNo.text = OK
                txtDescription.text = adSetting?.removeAdsSupport?.successRemoveAdsMessage
            }
        }
    }

    /**
     * App Install Dialog
     */
    private fun installApp() {
        // With a download URL the alert offers Install Now, Link and Cancel; without one it offers
        // only Link and Cancel. setCancelable(false) means only these buttons close it.
        if (!adSetting?.inappPurchaseSettings?.downloadUrl.isNullOrEmpty()) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setMessage(adSetting?.inappPurchaseSettings?.purchaseMessage)
                .setTitle(adSetting?.inappPurchaseSettings?.purchaseTitle)
                .setPositiveButton("Install Now") { dialog: DialogInterface?, it: Int ->
                    downloadAsyncTaskModel = DownloadAsyncTaskModel()
                    // The request_From and progress messages configure the download activity;
                    // missing settings become empty strings.
                    downloadAsyncTaskModel?.request_From = "Remove Ads"
                    downloadAsyncTaskModel?.download_URL =
                        adSetting?.inappPurchaseSettings?.downloadUrl ?: ""
                    // Uses the configured filename when present; otherwise URLUtil.guessFileName
                    // derives one from the URL, so a URL ending in /app.apk gives app.apk.
                    downloadAsyncTaskModel?.fileName =
                        if (adSetting?.inappPurchaseSettings?.filename.isNullOrEmpty()) {
                            URLUtil.guessFileName(
                                adSetting?.inappPurchaseSettings?.downloadUrl, null, null
                            )
                        } else {
                            adSetting?.inappPurchaseSettings?.filename ?: ""
                        }
                    downloadAsyncTaskModel?.progress_Downloading_Message =
                        adSetting?.inappPurchaseSettings?.downloadingMessage ?: ""
                    downloadAsyncTaskModel?.progress_Install_Message =
                        adSetting?.inappPurchaseSettings?.installingMessage ?: ""
                    // Only a true result starts the download here and closes the alert. Otherwise
                    // the download can start later in onRequestPermissionsResult when
                    // WRITE_STORAGE_REQUEST_CODE comes back granted.
                    if (Utils.checkPermission(
                            this@RemoveAdsDialog, Manifest.permission.READ_EXTERNAL_STORAGE,
                            WRITE_STORAGE_REQUEST_CODE, false
                        )
                    ) {
                        startDownloadApp()
                        dialog?.cancel()
                    }
                }
                .setNegativeButton("Link"
                ) { dialog: DialogInterface, _: Int ->
                    if (adSetting?.inappPurchaseSettings?.isSystemBrowser == true) {
                        // When isSystemBrowser is true, websiteUrl goes to any app that handles
                        // ACTION_VIEW; otherwise this app's BrowserActivity receives it as intent
                        // data.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    adSetting?.inappPurchaseSettings?.websiteUrl ?: ""
                                )
                            )
                        )
                    } else {
                        val mIntent =
                            Intent(this@RemoveAdsDialog, BrowserActivity::class.java)
                        mIntent.data =
                            Uri.parse(
                                adSetting?.inappPurchaseSettings?.websiteUrl ?: ""
                            )
                        startActivity(mIntent)
                    }
                    dialog.cancel()
                }
                .setNeutralButton("Cancel"
                ) { dialog: DialogInterface, _: Int -> dialog.cancel() }
                .setCancelable(false)
                .create()
                .show()
        } else {
            // No download URL is configured, so only the web link and Cancel are offered, with the
            // same browser choice as above.
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setMessage(adSetting?.inappPurchaseSettings?.purchaseMessage)
                .setTitle(adSetting?.inappPurchaseSettings?.purchaseTitle)
                .setPositiveButton("Link"
                ) { dialog: DialogInterface, _: Int ->
                    if (adSetting?.inappPurchaseSettings?.isSystemBrowser == true) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    adSetting?.inappPurchaseSettings?.websiteUrl ?: ""
                                )
                            )
                        )
                    } else {
                        val mIntent =
                            Intent(this@RemoveAdsDialog, BrowserActivity::class.java)
                        mIntent.data =
                            Uri.parse(
                                adSetting?.inappPurchaseSettings?.websiteUrl ?: ""
                            )
                        startActivity(mIntent)
                    }
                    dialog.cancel()
                }
                .setNeutralButton("Cancel"
                ) { dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                }
                .setCancelable(false)
                .create()
                .show()
        }
    }

    /**
     * Passes the model from Install Now to DownloadAppDialog, so it is meant to run only after
     * that model has been built.
     */
    private fun startDownloadApp() {
        val mIntent = Intent(this, DownloadAppDialog::class.java)
        mIntent.putExtra(DownloadAppDialog.EXTRA_DOWNLOAD_MODEL, downloadAsyncTaskModel)
        startActivity(mIntent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            WRITE_STORAGE_REQUEST_CODE -> {
                // An empty grantResults array, which is returned when the request is interrupted,
                // counts as a denial and shows the toast.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownloadApp()
                } else {
                    Toast.makeText(
                        this,
                        "Permission Denied",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Called once the BillingProcessor is ready. The purchase flow starts only if the remove-ads
     * SKU is not already owned, with an empty string used for a missing SKU. If it is owned,
     * nothing happens here.
     */
    override fun onBillingInitialized() {
        if (!(InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                adSetting?.removeAdsSupport?.inappRemoveAdsSku
            ) == true)
        ) {
            InappPurchaseSettingsModel.billingProcessor?.purchase(
                this,
                adSetting?.removeAdsSupport?.inappRemoveAdsSku ?: ""
            )
        }
    }

    /**
     * Only the remove-ads SKU counts. It marks the purchase, turns off all ads, empties every ad
     * sequence so no queued ad is shown, saves the flag and switches the dialog to its purchased
     * state.
     */
    override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
        if (productId.equals(
                adSetting?.removeAdsSupport?.inappRemoveAdsSku,
                true
            )
        ) {
            adSetting?.supportsAvailability?.isPurchasedRemoveAds = true
            adSetting?.isAdsShown = false
            adSetting?.isAllAds = false
            adSetting?.adsSequence?.clear()
            adSetting?.banneAdsSequence?.clear()
            adSetting?.intraAdsSequence?.clear()
            adSetting?.openAdsSequence?.clear()
            adSetting?.rewardAdsSequence?.clear()
            adSetting?.nativeAdsSequence?.clear()

            // The flag was just set to true; true is also the fallback when the settings are null.
            SharedPreferenceManager.putBoolean("is_purchased_remove_ads",adSetting?.supportsAvailability?.isPurchasedRemoveAds?:true)

            updateDialogData()
        }
    }

    override fun onPurchaseHistoryRestored() {

    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {

    }

    /**
     * Refreshes on every resume, so returning from the purchase app, the browser or the download
     * shows the current state.
     */
    override fun onResume() {
        super.onResume()
        updateDialogData()
    }

    /**
     * Runs each time the activity becomes visible again, including after the share sheet. It
     * clears ads the same way a purchase does but writes no preference, so the grant lasts only as
     * long as the shared settings object does. Because isSharing stays true, every later onStart
     * repeats it.
     */
    override fun onStart() {
        super.onStart()
        if (isSharing) {
            adSetting?.supportsAvailability?.isPurchasedRemoveAds = true
            adSetting?.isAdsShown = false
            adSetting?.isAllAds = false
            adSetting?.adsSequence?.clear()
            adSetting?.banneAdsSequence?.clear()
            adSetting?.intraAdsSequence?.clear()
            adSetting?.openAdsSequence?.clear()
            adSetting?.rewardAdsSequence?.clear()
            adSetting?.nativeAdsSequence?.clear()

            updateDialogData()
        }
    }
    // Results are only passed on once a billing processor has been created
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (InappPurchaseSettingsModel.billingProcessor != null) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Links the permission check in installApp to its result in onRequestPermissionsResult.
         */
        private const val WRITE_STORAGE_REQUEST_CODE = 333
        /**
         * Button labels applied by updateDialogData, depending on the purchase state.
         */
        private const val SESSION_FREE = "SESSION FREE"
        private const val BUY = "BUY"
        private const val NO = "NO"
        private const val OK = "OK"
    }
}
