/*
 * Shows a dialog-styled activity that offers Chromecast support, taking all its text, URLs and
 * purchase rules from the shared TVSettings held by BaseActivity. The Yes button does one of three
 * things depending on whether cast support is sold in-app and already owned: it starts an
 * in-process billing flow, hands off to a separate purchase app through an explicit intent, or
 * builds a DownloadAsyncTaskModel and opens DownloadAppDialog once storage permission is held.
 * Purchase state comes back through onNewIntent, onProductPurchased and onStart after sharing, and
 * each writes isPurchasedCast and then calls updateDialogData to redraw. updateDialogData needs
 * the binding to exist and runs again on every resume.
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
 * Acts as its own billing listener: the BillingProcessor created in the Yes handler gets this
 * activity as handler, so onBillingInitialized starts the purchase and onProductPurchased records
 * it.
 */
class ChromecastDialog : BaseAdActivity(), BillingProcessor.IBillingHandler {
    /**
     * Rebuilt on each install request and read later by startDownloadApp, including from the
     * permission callback; it is null until a Yes or Install Now click.
     */
    var downloadAsyncTaskModel: DownloadAsyncTaskModel? = null
    var binding: DialogImageTextBinding? = null
    /**
     * Set when the user taps SESSION FREE; onStart then treats the return from the share sheet as
     * unlocking cast for this instance.
     */
    private var is_Sharing = false

    /**
     * Receives the answer from the external purchase app, which was launched with class_Name
     * pointing back here; only inapp_sku and isPurchased are used, and the other extras are read
     * and discarded.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.extras
        if (bundle != null) {
            bundle.getString("parsing_Type", "")
            bundle.getString("parsing_ID", "")
            val inapp_sku = bundle.getString("inapp_sku", "")
            val isPurchased = bundle.getBoolean("isPurchased", false)
            bundle.getString("purchase_List", "")
            // A missing or empty sku leaves the purchase state alone, but the dialog is still
            // redrawn below.
            if (inapp_sku != null && !inapp_sku.equals("", ignoreCase = true)) {
                if (adSetting?.chromecastSupport?.inappCastSku.equals(
                        inapp_sku,
                        ignoreCase = true
                    )
                ) {
                    // Marked as purchased when the extra says so or when in-app cast support is
                    // not exactly true; for example, isPurchased false with isInappCastSupport
                    // null still gives true.
                    adSetting?.supportsAvailability?.isPurchasedCast =
                        isPurchased || true != adSetting?.supportsAvailability?.isInappCastSupport
                    // Stored under is_purchased_cast; if supportsAvailability is null, the elvis
                    // stores true.
                    SharedPreferenceManager.putBoolean(
                        "is_purchased_cast", adSetting?.supportsAvailability
                            ?.isPurchasedCast ?: true
                    )
                }
            }
            updateDialogData()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogImageTextBinding.inflate(layoutInflater)
        // Window features must be requested before setContentView, which is why this sits between
        // inflating and attaching the binding.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        // Keeps a non-null local copy so the listeners below can use the binding without safe
        // calls.
        val binding = this.binding ?: return
        setContentView(binding.root)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        // The intra ad is shown only on a fresh creation, not when the activity is rebuilt from
        // saved state; nothing waits on the empty callback.
        if (null == savedInstanceState) {
            showIntraAds {
            }
        }
        binding.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_cast_black_24dp))
        binding.txtTitle.setText(adSetting?.chromecastSupport?.castTitle)
        binding.txtTitle.setSelected(true)
        // Only an empty URL hides the banner; a null URL does not equal "" and goes to Picasso.
        if (adSetting?.chromecastSupport?.castBannerUrl.equals("", ignoreCase = true)) {
            binding.rlBannerContainer.visibility = View.GONE
        } else {
            Picasso.get().load(adSetting?.chromecastSupport?.castBannerUrl)
                .into(binding.imgBanner, object : Callback {
                    override fun onSuccess() {
                        binding.prgBanner.visibility = View.GONE
                    }

                    override fun onError(e: Exception) {
                        binding.imgBanner.visibility = View.GONE
                        binding.prgBanner.visibility = View.GONE
                    }
                })
        }
        // Labels must be set before any click, because the neutral handler chooses its action by
        // comparing its own text.
        updateDialogData()
        binding.btnYes.setOnClickListener(View.OnClickListener {
            // Cast is sold in-app and not yet owned, so Yes acts as BUY; this branch always
            // returns before the download code.
            if (adSetting?.supportsAvailability?.isInappCastSupport == true && adSetting?.supportsAvailability?.isPurchasedCast != true) {
                // When the configured purchase package is this app itself, billing runs
                // in-process: the handler callbacks drive the purchase, and the processor is kept
                // in a static field that onActivityResult checks.
                if (adSetting?.inappPurchaseSettings?.purchasePackageId
                        .equals(packageName, ignoreCase = true)
                ) {
                    InappPurchaseSettingsModel.billingProcessor = BillingProcessor(
                        this@ChromecastDialog,
                        adSetting?.inappPurchaseSettings?.inappBase64encodedpublickey.orEmpty(),
                        this
                    )
                    return@OnClickListener
                }
                // Otherwise the purchase is delegated to another installed app; if it is not
                // installed, installApp offers a download or a link instead.
                if (Utils.isPackageInstalled(
                        this@ChromecastDialog,
                        adSetting?.inappPurchaseSettings?.purchasePackageId ?: ""
                    )
                ) {
                    // An empty className uses the package's launcher intent, which can be null;
                    // any other value targets that exact component.
                    var intent: Intent?
                    if (adSetting?.inappPurchaseSettings?.className.equals(
                            "",
                            ignoreCase = true
                        )
                    ) {
                        intent = packageManager
                            .getLaunchIntentForPackage(adSetting?.inappPurchaseSettings?.purchasePackageId ?: "")
                    } else {
                        intent = Intent()
                        intent.setClassName(
                            adSetting?.inappPurchaseSettings?.purchasePackageId ?:  "",
                            adSetting?.inappPurchaseSettings?.className ?: ""
                        )
                    }
                    try {
                        // The extras tell the purchase app which sku and key to use and where to
                        // return. class_Name is this app's package name plus a fixed suffix.
                        intent?.putExtra(
                            "class_Name", packageName +
                                    ".dialog.ChromecastDialog"
                        )
                        intent?.putExtra("parsing_Type", resources.getString(R.string.app_type))
                        intent?.putExtra("parsing_ID", packageName)
                        intent?.putExtra("inapp_base64EncodedPublicKey", adSetting?.inappPurchaseSettings?.inappBase64encodedpublickey ?: "")
                        intent?.putExtra(
                            "inapp_sku",
                            adSetting?.chromecastSupport?.inappCastSku ?: ""
                        )
                        intent?.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                        // If the explicit component does not exist, ActivityNotFoundException
                        // falls back to installApp.
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        installApp()
                    }
                } else {
                    installApp()
                }
                return@OnClickListener
            }
            // Cast is not sold or already owned, so Yes downloads the cast app from
            // chromecastSupport.downloadUrl.
            downloadAsyncTaskModel = DownloadAsyncTaskModel()
            downloadAsyncTaskModel!!.request_From = "CHROMECAST"
            downloadAsyncTaskModel!!.download_URL = adSetting?.chromecastSupport?.downloadUrl ?: ""
            // An empty fileName is guessed from the URL; for example, a URL ending in /caster.apk
            // gives caster.apk. A null fileName is not equal to "" and becomes "" through the
            // elvis.
            downloadAsyncTaskModel!!.fileName =
                if (adSetting?.chromecastSupport?.fileName.equals("", ignoreCase = true)) URLUtil.guessFileName(
                    adSetting?.chromecastSupport?.downloadUrl,
                    null,
                    null
                ) else adSetting?.chromecastSupport?.fileName ?: ""
            downloadAsyncTaskModel!!.progress_Downloading_Message =
                adSetting?.chromecastSupport?.downloadingMessage ?: ""
            downloadAsyncTaskModel!!.progress_Install_Message =
                adSetting?.chromecastSupport?.installingMessage ?: ""
            // If this returns false, the download resumes in onRequestPermissionsResult under the
            // same request code, using the model already stored above.
            if (Utils.checkPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    WRITE_STORAGE_REQUEST_CODE,
                    false
                )
            ) {
                startDownloadApp()
            }
        })
        binding.btnNeutral.setOnClickListener {
            // The label decides the role: SESSION FREE shares the app, and any other label opens
            // websiteUrl.
            if (binding.btnNeutral.text.toString().equals(SESSION_FREE, ignoreCase = true)) {
                is_Sharing = true
                Utils.shareApp(this@ChromecastDialog)
            } else if (false != adSetting?.chromecastSupport?.isSystemBrowser) {
                val uri = Uri.parse(adSetting?.chromecastSupport?.websiteUrl ?: "")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } else {
                val intent = Intent(this@ChromecastDialog, BrowserActivity::class.java)
                intent.data = Uri.parse(adSetting?.chromecastSupport?.websiteUrl ?: "")
                startActivity(intent)
            }
        }
        // Closes without changing any state.
        binding.btnNo.setOnClickListener { finish() }
    }

    /**
     * Runs when the purchase app is missing or cannot be launched. With no purchase download URL
     * it offers only a link; otherwise Install Now downloads the purchase app through the same
     * DownloadAppDialog path.
     */
    private fun installApp() {
        if (adSetting?.inappPurchaseSettings?.downloadUrl == null ||
            adSetting?.inappPurchaseSettings?.downloadUrl.equals("", ignoreCase = true)
        ) {
            AlertDialog.Builder(this)
                .setMessage(adSetting?.inappPurchaseSettings?.purchaseMessage ?: "")
                .setTitle(adSetting?.inappPurchaseSettings?.purchaseTitle ?: "")
                .setPositiveButton("Link") { dialog, which ->
                    if (adSetting?.inappPurchaseSettings?.isSystemBrowser == true) {
                        // Catches ActivityNotFoundException when no app can view the URL and shows
                        // the URL in a toast instead.
                        try {
                            val uri = Uri.parse(adSetting?.inappPurchaseSettings?.websiteUrl ?: "")
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                this@ChromecastDialog,
                                "$LINK : " + adSetting?.inappPurchaseSettings?.websiteUrl,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        val intent = Intent(
                            this@ChromecastDialog,
                            BrowserActivity::class.java
                        )
                        intent.data =
                            Uri.parse(adSetting?.inappPurchaseSettings?.websiteUrl ?: "")
                        startActivity(intent)
                    }
                    // The dialog closes after either browser path, including after the toast.
                    dialog.cancel()
                }
                .setNeutralButton(
                    "Cancel"
                ) { dialog, which -> dialog.cancel() }.setCancelable(false).create().show()
        } else {
            AlertDialog.Builder(this)
                .setMessage(adSetting?.inappPurchaseSettings?.purchaseMessage ?: "")
                .setTitle(adSetting?.inappPurchaseSettings?.purchaseTitle ?: "")
                .setPositiveButton("Install Now") { dialog, which ->
                    downloadAsyncTaskModel = DownloadAsyncTaskModel()
                    // This tag differs in case from the CHROMECAST tag set for the cast-app
                    // download.
                    downloadAsyncTaskModel!!.request_From = "Chromecast"
                    downloadAsyncTaskModel!!.download_URL =
                        adSetting?.inappPurchaseSettings?.downloadUrl ?: ""
                    // Unlike the cast download, a name is guessed only when filename is non-null
                    // and empty; a null filename becomes "".
                    downloadAsyncTaskModel!!.fileName =
                        if (adSetting?.inappPurchaseSettings?.filename != null &&
                            adSetting?.inappPurchaseSettings?.filename.equals(
                                "",
                                ignoreCase = true
                            )
                        ) URLUtil.guessFileName(
                            adSetting?.inappPurchaseSettings?.downloadUrl,
                            null,
                            null
                        ) else adSetting?.inappPurchaseSettings?.filename ?: ""
                    downloadAsyncTaskModel!!.progress_Downloading_Message =
                        adSetting?.inappPurchaseSettings?.downloadingMessage ?: ""
                    downloadAsyncTaskModel!!.progress_Install_Message =
                        adSetting?.inappPurchaseSettings?.installingMessage ?: ""
                    if (Utils.checkPermission(
                            this@ChromecastDialog,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            WRITE_STORAGE_REQUEST_CODE,
                            false
                        )
                    ) {
                        startDownloadApp()
                        // The dialog is cancelled only when permission is already held; otherwise
                        // it stays open while the permission request runs.
                        dialog.cancel()
                    }
                }
                .setNegativeButton("Link") { dialog, which ->
                    if (adSetting?.inappPurchaseSettings?.isSystemBrowser == true) {
                        try {
                            val uri =
                                Uri.parse(adSetting?.inappPurchaseSettings?.websiteUrl ?: "")
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                this@ChromecastDialog,
                                "$LINK : " + adSetting?.inappPurchaseSettings?.websiteUrl,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        val intent = Intent(
                            this@ChromecastDialog,
                            BrowserActivity::class.java
                        )
                        intent.data =
                            Uri.parse(adSetting?.inappPurchaseSettings?.websiteUrl ?: "")
                        startActivity(intent)
                    }
                    dialog.cancel()
                }
                .setNeutralButton(
                    "Cancel"
                ) { dialog, which -> dialog.cancel() }.setCancelable(false).create().show()
        }
    }

    /**
     * Sends whichever model was built last; it is called both directly and from the permission
     * callback.
     */
    private fun startDownloadApp() {
        val intent = Intent(this@ChromecastDialog, DownloadAppDialog::class.java)
        intent.putExtra(DownloadAppDialog.EXTRA_DOWNLOAD_MODEL, downloadAsyncTaskModel)
        startActivity(intent)
    }

    /**
     * Resets every button to visible, then picks one of three layouts: unowned in-app cast shows
     * BUY, NO and SESSION FREE (SESSION FREE is hidden unless session-free is supported); an
     * installed cast package shows only OK; otherwise INSTALL NOW appears if there is a download
     * URL, LINK if there is a website URL, and CLOSE always.
     */
    private fun updateDialogData() {
        val binding = this.binding ?: return
        binding.btnYes.visibility = View.VISIBLE
        binding.btnNo.visibility = View.VISIBLE
        binding.btnNeutral.visibility = View.VISIBLE
        if (adSetting?.supportsAvailability?.isInappCastSupport == true) {
            if (adSetting?.supportsAvailability?.isPurchasedCast != true) {
                if (adSetting?.supportsAvailability?.isCastSessionFreeSupport != true) {
                    binding.btnNeutral.visibility = View.GONE
                }
                // The label is set even when the button is hidden, which keeps the neutral
                // handler's text comparison consistent.
                binding.btnNeutral.text = SESSION_FREE
                binding.btnYes.text = BUY
                binding.btnNo.text = NO
                binding.txtDescription.text = adSetting?.chromecastSupport?.inappCastMessage
                return
            }
        }
        // Checks whether the cast app itself is present; once it is, the dialog only confirms
        // success.
        if (Utils.isPackageInstalled(
                this@ChromecastDialog,
                adSetting?.chromecastSupport?.castPackageName ?: ""
            )
        ) {
            binding.btnNeutral.visibility = View.GONE
            binding.btnYes.visibility = View.GONE
            binding.btnNo.text = OK
            binding.txtDescription.text = adSetting?.chromecastSupport?.successCastMessage
        } else {
            if (adSetting?.chromecastSupport?.downloadUrl != null &&
                !adSetting?.chromecastSupport?.downloadUrl.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                binding.btnYes.text = INSTALL_NOW
            } else {
                binding.btnYes.visibility = View.GONE
            }
            if (adSetting?.chromecastSupport?.websiteUrl != null &&
                !adSetting?.chromecastSupport?.websiteUrl.equals("", ignoreCase = true)
            ) {
                binding.btnNeutral.text = LINK
            } else {
                binding.btnNeutral.visibility = View.GONE
            }
            binding.btnNo.text = CLOSE
            binding.txtDescription.text = adSetting?.chromecastSupport?.initialCastMessage
        }
    }

    /**
     * Only the first grant result is checked; other request codes are passed to super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A denial shows a toast, and the prepared model stays stored until the next click
        // replaces it.
        if (requestCode == WRITE_STORAGE_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownloadApp()
            } else {
                Toast.makeText(this@ChromecastDialog, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The sku match ignores case; a match is persisted just as in onNewIntent and the dialog is
     * redrawn to its next state.
     */
    override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
        if (productId.equals(adSetting?.chromecastSupport?.inappCastSku, ignoreCase = true)) {
            adSetting?.supportsAvailability?.isPurchasedCast = true
            SharedPreferenceManager.putBoolean(
                "is_purchased_cast", adSetting?.supportsAvailability
                    ?.isPurchasedCast ?: true
            )
            updateDialogData()
        }
    }

    /**
     * Restored history and billing errors leave the dialog as it is.
     */
    override fun onPurchaseHistoryRestored() {}

    override fun onBillingError(errorCode: Int, error: Throwable?) {}
    /**
     * Starts the purchase only when the sku is not already owned; a prior purchase does not reach
     * onProductPurchased from here.
     */
    override fun onBillingInitialized() {
        if (InappPurchaseSettingsModel.billingProcessor != null) {
            if (InappPurchaseSettingsModel.billingProcessor!!.isPurchased(adSetting?.chromecastSupport?.inappCastSku) == false) {
                if (InappPurchaseSettingsModel.billingProcessor != null) {
                    InappPurchaseSettingsModel.billingProcessor!!.purchase(
                        this@ChromecastDialog,
                        adSetting?.chromecastSupport?.inappCastSku ?: ""
                    )
                }
            }
        }
    }

    /**
     * Activity results reach super only while a billing processor exists; otherwise they are
     * dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (InappPurchaseSettingsModel.billingProcessor != null) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Redrawing on resume lets a freshly installed cast app switch the dialog to its OK state.
     */
    override fun onResume() {
        super.onResume()
        updateDialogData()
    }

    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this@ChromecastDialog).toInt()
    }

    /**
     * Read from the BaseActivity static on every access, so writes to isPurchasedCast here change
     * the same object that other screens read.
     */
    override val adSetting: TVSettings?
        get() = BaseActivity.tvResponse
    override val adSettingJson: JSONObject?
        get() = BaseActivity.tvObject
    /**
     * This dialog provides no container for banner or native ads.
     */
    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    override fun OnConnected() {}
    override fun OnDisConnected() {}
    /**
     * After sharing, cast is unlocked in memory only and is not written to
     * SharedPreferenceManager. is_Sharing is never reset, so every later onStart applies it again.
     */
    override fun onStart() {
        super.onStart()
        if (is_Sharing) {
            adSetting?.supportsAvailability?.isPurchasedCast = true
            updateDialogData()
        }
    }

    /**
     * The labels are compared ignoring case in the neutral handler. The request code 333 ties
     * checkPermission to onRequestPermissionsResult.
     */
    companion object {
        private const val CLOSE = "CLOSE"
        private const val YES = "YES"
        private const val NO = "NO"
        private const val OK = "OK"
        private const val BUY = "BUY"
        private const val INSTALL_NOW = "INSTALL NOW"
        private const val LINK = "LINK"
        private const val SESSION_FREE = "SESSION FREE"
        private const val WRITE_STORAGE_REQUEST_CODE = 333
    }
}
