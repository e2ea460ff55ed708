/*
 * An activity shown as a dialog that presents one affiliate offer, passed in as a serialized
 * AffiliateAdsModel extra: an optional banner loaded with Picasso, a title, a description, and GO
 * and CLOSE buttons. GO opens the model's websiteUrl, either through an ACTION_VIEW intent or in
 * the in-app BrowserActivity, chosen by isSystemBrowser. CLOSE and the back key follow the same
 * rule: in notification mode they restart the app's launcher activity in a fresh task and end the
 * process, and otherwise they only finish this screen. A new intent delivered to a running
 * instance replaces that instance.
 */
package com.torridex.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogAffiliateAdsBinding
import com.torridex.manager.NotificationOpenedManager
import com.torridex.models.TVSettings
import com.torridex.models.dialog.AffiliateAdsModel
import com.torridex.ui.BrowserActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.json.JSONObject

class AffiliateAdsDialog : BaseAdActivity() {
    private var affiliateAdsModel: AffiliateAdsModel? = null
    var binding: DialogAffiliateAdsBinding? = null

    companion object{
        const val REQUEST_RESULT_AFFILIATE = 777
        /**
         * Intent extra key under which callers put the serializable AffiliateAdsModel read in
         * onCreate.
         */
        const val EXTRA_MODEL = "extra_model"
    }


    /**
     * Finishing and then starting the same intent makes onCreate run again, so the model is read
     * from the new extra; NO_ANIMATION hides the swap between instances.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        finish()
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAffiliateAdsBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        binding?.let { clBinding ->
            setContentView(clBinding.root)
            HandleAppCrash.deploy(this, CrashReportActivity::class.java)
            if (savedInstanceState == null) {
                showIntraAds {
                }
            }

            // Without the extra, a default model is built. If the extra is present but holds null,
            // the cast gives null, and every later field read yields null.
            affiliateAdsModel = if (intent.hasExtra(EXTRA_MODEL)) {
                intent.getSerializableExtra(EXTRA_MODEL) as AffiliateAdsModel?
            } else {
                AffiliateAdsModel()
            }

            // A null or empty bannerUrl hides both the image and its progress indicator; a
            // non-empty value, even whitespace, is handed to Picasso.
            if (affiliateAdsModel?.bannerUrl == null || affiliateAdsModel?.bannerUrl.equals("", true)) {
                clBinding.imgBanner.visibility = View.GONE
                clBinding.prgBanner.visibility = View.GONE
            } else {
                Picasso.get()
                    .load(affiliateAdsModel?.bannerUrl).into(clBinding.imgBanner,
                        object : Callback {
                            override fun onSuccess() {
                                clBinding.prgBanner.visibility = View.GONE
                            }

                            // On a failed load, the image view is hidden as well as the progress
                            // indicator, so no empty frame is left.
                            override fun onError(e: Exception) {
                                clBinding.imgBanner.visibility = View.GONE
                                clBinding.prgBanner.visibility = View.GONE
                            }

                        })
            }


            clBinding.btnNo.text = "CLOSE"
            clBinding.btnYes.text = "GO"

            clBinding.txtTitle.text = affiliateAdsModel?.fullTitle
            clBinding.txtDescription.text = affiliateAdsModel?.description

            clBinding.btnYes.setOnClickListener {
                // Only a non-null model with isSystemBrowser true takes the ACTION_VIEW path, so
                // the system picks the handler; a null model or false uses the in-app browser.
                if (affiliateAdsModel != null && affiliateAdsModel!!.isSystemBrowser) {
                    val externalLink = Intent(Intent.ACTION_VIEW, Uri.parse(affiliateAdsModel!!.websiteUrl))
                    startActivity(externalLink)
                } else {
                    val intent = Intent(this@AffiliateAdsDialog, BrowserActivity::class.java)
                    // BrowserActivity receives the address as the intent's data URI, not as an
                    // extra.
                    intent.data = Uri.parse(affiliateAdsModel?.websiteUrl)
                    startActivity(intent)
                }
            }

            clBinding.btnNo.setOnClickListener {
                // CLEAR_TASK with NEW_TASK starts the launcher activity as the root of a new task,
                // and System.exit(0) then ends the current process.
                if (NotificationOpenedManager.isNotificationMode) {
                    val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                    launchIntent!!.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                                or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(launchIntent)
                    System.exit(0)
                } else {
                    finish()
                }
            }

        }
    }

    /**
     * Same rule as the CLOSE button, so the back key and CLOSE leave the screen in the same way.
     */
    override fun onBackPressed() {
        if (NotificationOpenedManager.isNotificationMode) {
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            launchIntent!!.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(launchIntent)
            System.exit(0)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns null, so the base class is given no banner container for this screen;
     * nativeContainer below does the same.
     */
    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    /**
     * Settings come from the static objects on BaseActivity, the same source AboutDialog uses.
     */
    override val adSetting: TVSettings? get() {
        return BaseActivity.tvResponse
    }

    override val adSettingJson: JSONObject? get() {
        return BaseActivity.tvObject
    }

    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this).toInt()
    }

    override fun OnConnected() {

    }

    override fun OnDisConnected() {

    }
}
