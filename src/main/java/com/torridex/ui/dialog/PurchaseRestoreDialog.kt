/*
 * Runs a dialog-styled activity that restores three in-app purchases: ad removal, the other player
 * and casting. When the configured purchase package is this app, the Yes button creates a
 * BillingProcessor and onBillingInitialized applies the owned SKUs. Otherwise it launches the
 * configured companion app with a JSON purchase list, and the reply that reaches onNewIntent is
 * parsed by getJsonPurchaseList. Both paths set flags on the shared adSetting, persist them
 * through SharedPreferenceManager, mark the restore done and call updateDialogData. If the
 * companion app is missing, installApp offers a download through DownloadAppDialog or a web link.
 */
package com.torridex.ui.dialog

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
import com.torridex.models.other.PurchaseModel
import com.torridex.ui.BrowserActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements IBillingHandler so the BillingProcessor built in the Yes handler reports back here.
 * That processor is kept in the static InappPurchaseSettingsModel.billingProcessor, which
 * onActivityResult checks before forwarding.
 */
class PurchaseRestoreDialog : BaseAdActivity(), BillingProcessor.IBillingHandler {

    var bind: DialogImageTextBinding? = null
    /**
     * JSON text built in onCreate and sent to the companion app as the "purchase_List" extra. It
     * stays empty until onCreate has run.
     */
    private var purchaseList = ""
    /**
     * Filled by the Install Now button and read by startDownloadApp, both directly and after a
     * permission grant, so it must be set before any download starts.
     */
    var downloadAsyncTaskModel: DownloadAsyncTaskModel? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without extras the method returns before marking the restore as done, so the dialog
        // keeps its unrestored state.
        val extra = intent.extras ?: return
        extra.getString("parsing_Type", "")
        extra.getString("parsing_ID", "")
        extra.getString("inapp_sku", "")
        extra.getBoolean("isPurchased")
        // The expected shape matches what onCreate sends: {"Purchase_List": {"Purchase_1":
        // {"inapp_sku": ..., "is_Purchased": ...}, ...}}.
        val jsonPurchaseList = extra.getString("purchase_List", "")

        if (jsonPurchaseList != null && !jsonPurchaseList.equals("", ignoreCase = true)) {
            try {
                // A missing "Purchase_List" key throws JSONException. It is caught below, so the
                // restore is still marked done.
                val objPurchases = JSONObject(jsonPurchaseList).getJSONObject("Purchase_List")
                // This local list shadows the purchaseList field, so the outgoing JSON string is
                // not touched here.
                val purchaseList = arrayListOf<PurchaseModel>()
                getJsonPurchaseList(objPurchases, purchaseList)
                if (purchaseList.size > 0) {
                    var purchaseModel: PurchaseModel
                    for (i in purchaseList.indices) {
                        purchaseModel = purchaseList[i]

                        // The model's SKU is compared as "" when null. If the configured
                        // remove-ads SKU is null, String?.equals against "" is false, so that
                        // entry is skipped.
                        if (adSetting?.removeAdsSupport?.inappRemoveAdsSku.equals(
                                purchaseModel.getInappSku() ?: "",
                                ignoreCase = true
                            )
                        ) {
                            // Only a true purchase sets the flag, and a false entry never clears
                            // it. The stored preference always mirrors the flag's current value.
                            if (purchaseModel.isPurchased == true) {
                                adSetting?.supportsAvailability?.isPurchasedRemoveAds = true
                                adSetting?.isAdsShown = false
                            }

                            SharedPreferenceManager.putBoolean(
                                "is_purchased_remove_ads",
                                adSetting?.supportsAvailability?.isPurchasedRemoveAds == true
                            )
                        }

                        if (adSetting?.otherPlayerSupport?.inappOtherPlayerSku.equals(
                                purchaseModel.inappSku,
                                ignoreCase = true
                            )
                        ) {
                            // The flag is also set when isInappOtherPlayerSupport is not true
                            // (false or null), whatever the entry says. For example,
                            // isPurchased=false with support=false still stores true.
                            if (purchaseModel.isPurchased == true || adSetting?.supportsAvailability?.isInappOtherPlayerSupport != true) {
                                adSetting?.supportsAvailability?.isPurchasedOtherPlayer = true
                            }

                            SharedPreferenceManager.putBoolean(
                                "is_purchased_other_player",
                                adSetting?.supportsAvailability?.isPurchasedOtherPlayer == true
                            )
                        }

                        if (adSetting?.chromecastSupport?.inappCastSku.equals(
                                purchaseModel.inappSku,
                                ignoreCase = true
                            )
                        ) {
                            // This uses the same rule as the other-player branch: the cast flag
                            // becomes true on a purchase or whenever isInappCastSupport is not
                            // true.
                            if (purchaseModel.isPurchased == true || adSetting?.supportsAvailability?.isInappCastSupport != true) {
                                adSetting?.supportsAvailability?.isPurchasedCast = true
                            }

                            SharedPreferenceManager.putBoolean(
                                "is_purchased_cast",
                                adSetting?.supportsAvailability?.isPurchasedCast == true
                            )

                        }
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON only logs the error. Execution falls through, so the restore is
                // marked done with whatever flags were already set.
                e.printStackTrace()
            }
        }

        // Any reply that carries extras ends here, even an empty or unparsable list.
        // updateDialogData then hides Yes and shows the success text.
        adSetting?.purchaseRestoreSupport?.isRestored = true
        updateDialogData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bind = DialogImageTextBinding.inflate(layoutInflater)
        // The no-title feature must be requested before setContentView; the platform rejects it
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)

        setContentView(bind?.root)

        HandleAppCrash.deploy(this, CrashReportActivity::class.java)

        // The interstitial is shown only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            showIntraAds {}
        }

        // Each of the three entries is built with is_Purchased false, and the SKU is concatenated
        // raw. With SKU "a", the first entry becomes {"inapp_sku" : "a","is_Purchased" : false}. A
        // null SKU becomes the text "null".
        var strRemoveAds =
            "{\"Purchase_List\": {\"Purchase_1\" : {\"inapp_sku\" : \"" + adSetting?.removeAdsSupport?.inappRemoveAdsSku + "\"," +
                    "\"is_Purchased\" : false"
        strRemoveAds += "},\"Purchase_2\" : {\"inapp_sku\" : \"" + adSetting?.otherPlayerSupport?.inappOtherPlayerSku + "\"," +
                "\"is_Purchased\" : false"
        strRemoveAds += "},\"Purchase_3\" : {\"inapp_sku\" : \"" + adSetting?.chromecastSupport?.inappCastSku + "\"," +
                "\"is_Purchased\" : false"
        strRemoveAds += "}}}"

        purchaseList = strRemoveAds

        bind?.let {
            it.imgIcon.setImageDrawable(
                getDrawable(R.drawable.ic_settings_backup_restore_black_24dp)
            )

            it.txtTitle.text = adSetting?.purchaseRestoreSupport?.purchaseRestoreTitle
            it.txtTitle.isSelected = true

            // An empty websiteUrl is replaced by a store details URL built from purchasePackageId.
            // A null websiteUrl fails the equals("") test and is kept as null. The Link buttons in
            // installApp later read this value.
            if (adSetting?.inappPurchaseSettings != null) {
                adSetting?.inappPurchaseSettings?.let { inappPurchaseSettings ->
                    inappPurchaseSettings.websiteUrl =
                        if (adSetting?.inappPurchaseSettings?.websiteUrl
                                .equals("", ignoreCase = true)
                        )
                            "https://play.google.com/store/apps/details?id=" + adSetting?.inappPurchaseSettings?.purchasePackageId
                        else
                            adSetting?.inappPurchaseSettings?.websiteUrl
                }
            }

            val bannerUrl = adSetting?.purchaseRestoreSupport?.purchaseRestoreBannerUrl
            // With no banner URL the whole container is hidden. Otherwise the progress view stays
            // until Picasso calls back. On error the image and progress are hidden, but the
            // container remains.
            if (bannerUrl.isNullOrEmpty()) {
                it.rlBannerContainer.visibility = View.GONE
            } else {
                Picasso.get().load(bannerUrl).into(it.imgBanner, object : Callback {
                    override fun onSuccess() {
                        it.prgBanner.visibility = View.GONE
                    }

                    override fun onError(e: Exception) {
                        it.imgBanner.visibility = View.GONE
                        it.prgBanner.visibility = View.GONE
                    }
                })
            }

            // Because adSetting is shared, an earlier restore may already have set isRestored, and
            // then the dialog opens directly in its closed-out state.
            updateDialogData()

            it.btnYes.setOnClickListener {
                // This choice picks the path. A package id equal to this app's packageName
                // (ignoring case) uses in-process billing. A null id becomes "", so it never
                // matches and the companion path is taken.
                if ((adSetting?.inappPurchaseSettings?.purchasePackageId
                        ?: "").equals(packageName, ignoreCase = true)
                ) {
                    // Passing this as the handler means the outcome arrives in
                    // onBillingInitialized, or in the empty error and purchase callbacks.
                    InappPurchaseSettingsModel.billingProcessor = BillingProcessor(
                        this,
                        adSetting?.inappPurchaseSettings?.inappBase64encodedpublickey,
                        this
                    )
                } else {
                    val strPackageName = adSetting?.inappPurchaseSettings?.purchasePackageId ?: ""

                    // If the companion app isn't installed, installApp offers to get it.
                    if (Utils.isPackageInstalled(this, strPackageName)) {
                        val className = adSetting?.inappPurchaseSettings?.className
                        val mIntent: Intent? =
                            if (className.equals("", ignoreCase = true)) {
                                packageManager.getLaunchIntentForPackage(
                                    adSetting?.inappPurchaseSettings?.purchasePackageId ?: ""
                                )
                            } else {
                                Intent().apply {
                                    setClassName(
                                        adSetting?.inappPurchaseSettings?.purchasePackageId
                                            ?: "",
                                        adSetting?.inappPurchaseSettings?.className ?: ""
                                    )
                                }
                            }

                        try {
                            mIntent?.apply {
                                // These extras tell the launched app this app's identity, type,
                                // public key and the purchase list to check.
                                putExtra("class_Name", packageName + ".dialog.PurchaseRestoreDialog")

                                putExtra("parsing_Type", resources.getString(R.string.app_type))
                                putExtra("parsing_ID", packageName)

                                putExtra(
                                    "inapp_base64EncodedPublicKey",
                                    adSetting?.inappPurchaseSettings?.inappBase64encodedpublickey
                                        ?: ""
                                )

                                // This is the JSON built in onCreate, with every entry still
                                // marked as not purchased.
                                putExtra("purchase_List", purchaseList)
                                addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                            }
                            // If the explicitly named class does not exist,
                            // ActivityNotFoundException is thrown and handled as a missing app.
                            startActivity(mIntent)
                        } catch (e: ActivityNotFoundException) {
                            installApp()
                        }
                    } else {
                        installApp()
                    }
                }
            }

            it.btnNo.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Two non-cancelable dialogs are possible. A non-empty downloadUrl adds Install Now next to
     * Link and Cancel; otherwise only Link and Cancel are offered. Both Link buttons open the
     * websiteUrl prepared in onCreate.
     */
    private fun installApp() {
        if ((adSetting?.inappPurchaseSettings?.downloadUrl ?: "").isNotEmpty()) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(adSetting?.inappPurchaseSettings?.purchaseMessage)
                .setTitle(adSetting?.inappPurchaseSettings?.purchaseTitle)
                .setPositiveButton("Install Now") { dialog, _ ->
                    downloadAsyncTaskModel = DownloadAsyncTaskModel().apply {
                        request_From = "Purchase Restore"
                    }

                    downloadAsyncTaskModel?.let {
                        it.download_URL =
                            adSetting?.inappPurchaseSettings?.downloadUrl ?: ""

                        val fileName = adSetting?.inappPurchaseSettings?.filename
                        // Without a configured name, the name is guessed from the URL. For
                        // example, ".../files/app.apk" yields "app.apk".
                        it.fileName =
                            if (fileName.isNullOrEmpty())
                                URLUtil.guessFileName(
                                    adSetting?.inappPurchaseSettings?.downloadUrl,
                                    null,
                                    null
                                )
                            else
                                fileName

                        it.progress_Downloading_Message =
                            adSetting?.inappPurchaseSettings?.downloadingMessage ?: ""
                        it.progress_Install_Message =
                            adSetting?.inappPurchaseSettings?.installingMessage ?: ""
                    }

                    // If checkPermission returns true, the download starts at once and this alert
                    // closes. Otherwise the alert stays open, and a later result for request code
                    // WRITE_STORAGE_REQUEST_CODE is handled in onRequestPermissionsResult.
                    if (Utils.checkPermission(
                            this,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            WRITE_STORAGE_REQUEST_CODE,
                            false
                        )
                    ) {
                        startDownloadApp()
                        dialog.cancel()
                    }
                }
                .setNegativeButton("Link") { dialog, _ ->
                    if (adSetting?.inappPurchaseSettings?.isSystemBrowser == true) {
                        val uri = Uri.parse(adSetting?.inappPurchaseSettings?.websiteUrl)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } else {
                        val openBrowser = Intent(
                            this,
                            BrowserActivity::class.java
                        )
                        // put string data wish to open in browser
                        openBrowser.data = Uri.parse(adSetting?.inappPurchaseSettings?.websiteUrl)
                        startActivity(openBrowser)
                    }
                    dialog.cancel()
                }
                .setNeutralButton("Cancel") { dialog, _ ->
                    dialog.cancel()
                }
                .setCancelable(false)

            // Create the AlertDialog
            builder.create().show()
        } else {
            // This variant has no download URL, so Link is the positive action.
            val builder = AlertDialog.Builder(this)
            builder.setMessage(adSetting?.inappPurchaseSettings?.purchaseMessage)
                .setTitle(adSetting?.inappPurchaseSettings?.purchaseTitle)
                .setPositiveButton("Link") { dialog, _ ->
                    if (adSetting?.inappPurchaseSettings?.isSystemBrowser == true) {
                        val uri = Uri.parse(adSetting?.inappPurchaseSettings?.websiteUrl)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } else {
                        val openBrowser = Intent(
                            this, BrowserActivity::class.java
                        )
                        // put string data wish to open in browser
                        openBrowser.data = Uri.parse(adSetting?.inappPurchaseSettings?.websiteUrl)
                        startActivity(openBrowser)
                    }
                    dialog.cancel()
                }
                .setNeutralButton("Cancel") { dialog, _ ->
                    dialog.cancel()
                }
                .setCancelable(false)

            // Create the AlertDialog
            builder.create().show()
        }
    }

    private fun startDownloadApp() {
        val downloadAppDialog = Intent(
            this, DownloadAppDialog::class.java
        )
        // The model is passed as an extra and is null if Install Now was never pressed.
        downloadAppDialog.putExtra(DownloadAppDialog.EXTRA_DOWNLOAD_MODEL, downloadAsyncTaskModel)

        startActivity(downloadAppDialog)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            WRITE_STORAGE_REQUEST_CODE -> {
                // An empty grantResults, as when the request is interrupted, counts as denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This reuses the downloadAsyncTaskModel that Install Now filled before asking
                    // for permission.
                    startDownloadApp()
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
                return
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Applies the same per-SKU rules as onNewIntent, but asks the billing processor for each SKU.
     * All three preferences are written on every call, while onNewIntent writes only those matched
     * in the reply.
     */
    override fun onBillingInitialized() {
        if (InappPurchaseSettingsModel.billingProcessor?.isPurchased(adSetting?.removeAdsSupport?.inappRemoveAdsSku) == true) {
            adSetting?.supportsAvailability?.isPurchasedRemoveAds = true
            adSetting?.isAdsShown = false
        }
        SharedPreferenceManager.putBoolean(
            "is_purchased_remove_ads",
            adSetting?.supportsAvailability?.isPurchasedRemoveAds == true
        )

        // When other-player support is not true, the flag is set even if nothing was purchased.
        if (InappPurchaseSettingsModel.billingProcessor?.isPurchased(adSetting?.otherPlayerSupport?.inappOtherPlayerSku) == true
            || adSetting?.supportsAvailability?.isInappOtherPlayerSupport != true
        ) {
            adSetting?.supportsAvailability?.isPurchasedOtherPlayer = true
        }
        SharedPreferenceManager.putBoolean(
            "is_purchased_other_player",
            adSetting?.supportsAvailability?.isPurchasedOtherPlayer == true
        )

        if (InappPurchaseSettingsModel.billingProcessor?.isPurchased(adSetting?.chromecastSupport?.inappCastSku) == true
            || adSetting?.supportsAvailability?.isInappCastSupport != true
        ) {
            adSetting?.supportsAvailability?.isPurchasedCast = true
        }
        SharedPreferenceManager.putBoolean(
            "is_purchased_cast",
            adSetting?.supportsAvailability?.isPurchasedCast == true
        )

        // Marks the restore done so the dialog switches to its success state.
        adSetting?.purchaseRestoreSupport?.isRestored = true
        updateDialogData()
    }

    /**
     * Called from onCreate, onNewIntent and onBillingInitialized. It shows Yes first and hides it
     * again when the restore is done, so repeated calls leave the buttons consistent.
     */
    private fun updateDialogData() {
        bind?.let {
            it.btnYes.visibility = View.VISIBLE

            if (adSetting?.purchaseRestoreSupport?.isRestored == true) {
                it.txtDescription.text =
                    adSetting?.purchaseRestoreSupport?.purchaseRestoreSuccess
                it.btnNo.text = CLOSE
                it.btnYes.visibility = View.GONE
            } else {
                it.txtDescription.text =
                    adSetting?.purchaseRestoreSupport?.purchaseRestoreMessage
                it.btnNo.text = NO
            }
        }
    }

    /**
     * Billing errors change nothing. The restore is not marked done, and the dialog keeps offering
     * Yes.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
    }

    override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
    }

    override fun onPurchaseHistoryRestored() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are forwarded to the base class only after a BillingProcessor exists, that is,
        // after Yes was pressed on the in-app path.
        if (InappPurchaseSettingsModel.billingProcessor != null) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun OnConnected() {
    }

    override fun OnDisConnected() {
    }

    /**
     * Walks the JSON tree recursively and adds to arrPurchaselist. In each object, "inapp_sku" and
     * "is_Purchased" fill one model, and every other key is treated as a nested object and visited
     * with the same list. Tracing {"Purchase_List":{"Purchase_1":{...}}}: the top level recurses,
     * Purchase_1 yields a model with a SKU, and the wrapping levels add nothing because their
     * models have no SKU.
     */
    private fun getJsonPurchaseList(
        jsonObject: JSONObject?,
        arrPurchaselist: MutableList<PurchaseModel>
    ): MutableList<PurchaseModel>? {
        if (jsonObject == null)
            return arrPurchaselist

        // An object with no keys leaves the list unchanged.
        if (jsonObject.keys().hasNext()) {
            try {
                val objKeys = jsonObject.keys()
                // One model collects the sku and purchase flag of this object level
                var purchaseModel: PurchaseModel? = null
                while (objKeys.hasNext()) {
                    val key = objKeys.next()
                    // One model is created per object level and shared by all its keys, so the SKU
                    // and flag of the same object end up together.
                    if (purchaseModel == null) {
                        purchaseModel = PurchaseModel()
                    }

                    when (key) {
                        "inapp_sku" -> {
                            purchaseModel.setInappSku(jsonObject.getString(key))
                        }
                        "is_Purchased" -> {
                            purchaseModel.isPurchased = jsonObject.getBoolean(key)
                        }
                        else -> {
                            // A key whose value is not an object throws here. That error is
                            // reported in a toast and the remaining keys are still visited.
                            try {
                                getJsonPurchaseList(jsonObject.getJSONObject(key), arrPurchaselist)
                            } catch (e: JSONException) {
                                Toast.makeText(
                                    this,
                                    "getJsonPurchase Error Inner : " + e.message,
                                    Toast.LENGTH_LONG
                                ).show()
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // The model is added after its nested children, and only if it has a non-empty
                // SKU. Wrapper levels therefore add nothing.
                if (purchaseModel != null && !purchaseModel.getInappSku()
                        .isNullOrEmpty()
                ) {
                    arrPurchaselist.add(purchaseModel)
                }
                return arrPurchaselist
            } catch (e: JSONException) {
                Toast.makeText(
                    this,
                    "getJsonPurchase Error : " + e.message,
                    Toast.LENGTH_LONG
                ).show()
                e.printStackTrace()
                return null
            }
        }

        return arrPurchaselist
    }

    /**
     * Supplies the base ad activity with this app's version code, converted to Int.
     */
    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this).toInt()
    }

    /**
     * Reads the static BaseActivity.tvResponse on every access. While it is null, every
     * adSetting?. chain in this class does nothing and the flag tests evaluate as not true.
     */
    override val adSetting: TVSettings? get() {
        BaseActivity.tvResponse?.let {
            return it
        }

        return null
    }

    /**
     * Likewise reads the static BaseActivity.tvObject on every access.
     */
    override val adSettingJson: JSONObject? get() {
        BaseActivity.tvObject?.let {
            return it
        }

        return null
    }

    /**
     * This screen provides no native or banner ad container.
     */
    override fun nativeContainer(): FrameLayout? {
        return null
    }

    override fun bannerContainer(): FrameLayout? {
        return null
    }

    companion object {
        /**
         * The same code is passed to checkPermission and matched in onRequestPermissionsResult, so
         * both must keep the same value.
         */
        private const val WRITE_STORAGE_REQUEST_CODE = 333

        /**
         * These are the labels updateDialogData puts on the No button for the restored and
         * unrestored states.
         */
        private const val CLOSE = "CLOSE"
        private const val NO = "NO"
    }

}
