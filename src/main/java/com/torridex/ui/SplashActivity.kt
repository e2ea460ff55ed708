/*
 * Shows a full-screen splash with the animated logo, the stored version text and the registration
 * text, then hands off to MainActivity. Before leaving, it applies in-app purchase results from
 * the launching intent to the shared tvResponse settings from BaseActivity and saves them to
 * SharedPreferenceManager. A purchase result comes either as one SKU with an isPurchased flag or
 * as a JSON purchase list that getJsonPurchaseList flattens. setupApp starts this work once;
 * allinoneInappPurchase always ends in startApplication, which clears the task and finishes the
 * splash.
 */
package com.torridex.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import com.torridex.R
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.SplashBinding
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TVSettings
import com.torridex.models.dialog.InappPurchaseSettingsModel
import com.torridex.models.other.PurchaseModel
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import org.json.JSONException
import org.json.JSONObject

class SplashActivity : BaseActivity() {
    /**
     * Set in onCreate before any other use, so the later safe calls only matter if a view is
     * absent from the layout.
     */
    private var splash: SplashBinding? = null
    private var zoomout: Animation? = null
    /**
     * Guards setupApp so that the purchase handling and the jump to MainActivity happen at most
     * once per instance.
     */
    private var isStartApp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splash = SplashBinding.inflate(layoutInflater)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Runs before setContentView and registers CrashReportActivity with HandleAppCrash for
        // this activity.
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        setContentView(splash!!.root)
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out)
        splash?.imgLogo?.startAnimation(zoomout)
        splash?.llContent?.visibility = View.VISIBLE
        // Falls back to the literal label "version : " when no version detail has been stored.
        val version = SharedPreferenceManager.getString(SharedPreferenceManager.VERSION_DETAIL, "version : ")
        val registration =
            SharedPreferenceManager.getString(SharedPreferenceManager.REGISTRATION_DETAIL, "")

        splash?.txtVersion?.text = version
        // An empty stored registration hides the row with GONE, so it takes no space; any other
        // value is shown as is.
        if (registration.equals("", ignoreCase = true)) {
            splash?.txtRegistration?.visibility = View.GONE
        } else {
            splash?.txtRegistration?.visibility = View.VISIBLE
            splash?.txtRegistration?.text = registration
        }
    }

    /**
     * Exposes the same tvResponse object that allinoneInappPurchase changes, so purchase flags set
     * here are seen through adSetting.
     */
    override val adSetting: TVSettings?
        get() = tvResponse
    override val adSettingJson: JSONObject?
        get() = tvObject

    /**
     * No banner or native ad slot exists on the splash, so both containers are null.
     */
    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    override fun curAppVersionCode(): Int {
        // Converts the version code from Utils to Int.
        return Utils.getAppVersionCode(this).toInt()
    }

    /**
     * Left empty, so Back does nothing while the splash is showing.
     */
    override fun onBackPressed() {}

    // Walks the purchase JSON recursively, collecting every object that carries an in-app SKU.
    private fun getJsonPurchaseList(
        jsonObject: JSONObject?,
        arr_PurchaseList: MutableList<PurchaseModel>
    ): List<PurchaseModel>? {
        // A null object adds nothing and returns the list unchanged.
        if (jsonObject == null) return arr_PurchaseList
        if (jsonObject.keys().hasNext()) {
            try {
                val iterator =
                    jsonObject.keys()
                var s: String
                // One model is built per JSON object level; nested objects get their own model in
                // the recursive call.
                var mPurchaseModel: PurchaseModel? = null
                while (iterator.hasNext()) {
                    s = iterator.next()
                    if (mPurchaseModel == null) mPurchaseModel = PurchaseModel()
                    if (s == "inapp_sku") {
                        mPurchaseModel.inappSku = jsonObject.getString(s)
                        // Keys are matched exactly, so "inapp_sku" and "is_Purchased" must have
                        // this casing to be read.
                        continue
                    }
                    if (s == "is_Purchased") {
                        mPurchaseModel.setIsPurchased(jsonObject.getBoolean(s))
                        continue
                    }
                    try {
                        // Any key that is neither field is treated as a nested object; a string or
                        // number value makes getJSONObject throw, which is caught below and shown
                        // as a toast while the loop goes on.
                        val object2 = jsonObject.getJSONObject(s)
                        // The recursive call fills the same list, so nested entries are added
                        // before this level's own model.
                        getJsonPurchaseList(object2, arr_PurchaseList)
                    } catch (e: JSONException) {
                        Toast.makeText(
                            this,
                            "getJsonPurchase Error Inner : " + e.message,
                            Toast.LENGTH_LONG
                        ).show()
                        e.printStackTrace()
                    }
                }
                // Only levels with a non-empty SKU are kept; for
                // {"a":{"inapp_sku":"X","is_Purchased":true}} the outer level has no SKU and is
                // dropped, and the list gets just X with isPurchased true.
                if (mPurchaseModel != null && mPurchaseModel.inappSku != null && !mPurchaseModel.inappSku.equals(
                        "",
                        ignoreCase = true
                    )
                ) arr_PurchaseList.add(
                    mPurchaseModel
                )
            } catch (e: JSONException) {
                // Reached when inapp_sku or is_Purchased has the wrong type; entries already added
                // stay in the caller's list, but null is returned.
                Toast.makeText(this, "getJsonPurchase Error : " + e.message, Toast.LENGTH_LONG)
                    .show()
                e.printStackTrace()
                return null
            }
        }
        return arr_PurchaseList
    }

    override fun setupApp() {
        // Later calls return at once, so a repeated setup cannot start MainActivity twice.
        if (isStartApp) return
        isStartApp = true
        allinoneInappPurchase()
    }

    private fun allinoneInappPurchase() {
        val extras = intent.extras
        if (extras != null) {
            val parsingType = extras.getString("parsing_Type")
            val parsingID = extras.getString("parsing_ID")
            val skuId = extras.getString("inapp_sku")
            val isPurchased = extras.getBoolean("isPurchased")
            val purchaseList = extras.getString("purchase_List")

            // Nothing is applied, and startApplication still runs, unless the extras carry a
            // non-empty parsing_Type containing "guide" and a non-empty parsing_ID.
            if (parsingType != null && !parsingType.equals("", ignoreCase = true)) {
                if (parsingID != null && !parsingID.equals("", ignoreCase = true)) {
                    if (parsingType.contains("guide")) {
                        // If any of these four settings is null, every branch stays empty and no
                        // purchase state changes.
                        if (tvResponse?.removeAdsSupport == null) {
                        } else if (tvResponse?.supportsAvailability == null) {
                        } else if (tvResponse?.chromecastSupport == null) {
                        } else if (tvResponse?.otherPlayerSupport == null) {
                        } else if (purchaseList != null && !purchaseList.equals(
                                "",
                                ignoreCase = true
                            )
                        ) {
                            try {
                                val jsonObject =
                                    JSONObject(purchaseList).getJSONObject("Purchase_List")
                                val arr_PurchaseList =
                                    ArrayList<PurchaseModel>()
                                // The return value is not used; results come from the list that
                                // was passed in and filled.
                                getJsonPurchaseList(jsonObject, arr_PurchaseList)
                                if (arr_PurchaseList.size > 0) {
                                    for (i in arr_PurchaseList.indices) {
                                        val mPurchaseModel: PurchaseModel =
                                            arr_PurchaseList.get(i)
                                        val removeAdsSrt: String? =
                                            tvResponse?.removeAdsSupport?.inappRemoveAdsSku?.lowercase()
                                        val inappSkuId: String? =
                                            mPurchaseModel.inappSku?.lowercase()
                                        if (removeAdsSrt == inappSkuId) {
                                            // A purchased remove-ads SKU turns ads off; any other
                                            // value, including a missing flag, turns them back on.
                                            if (mPurchaseModel.isPurchased == true) {
                                                tvResponse?.supportsAvailability?.isPurchasedRemoveAds =
                                                    true
                                                tvResponse?.isAdsShown = false
                                            } else {
                                                tvResponse?.supportsAvailability?.isPurchasedRemoveAds =
                                                    false
                                                tvResponse?.isAdsShown = true
                                            }
                                            val isPurchasedRemoveAds: Boolean? =
                                                tvResponse?.supportsAvailability?.isPurchasedRemoveAds
                                            SharedPreferenceManager.putBoolean(
                                                "is_purchased_remove_ads",
                                                isPurchasedRemoveAds != null && isPurchasedRemoveAds
                                            )
                                        }
                                        val otherPlayerSrt: String? =
                                            tvResponse?.otherPlayerSupport?.inappOtherPlayerSku?.lowercase()
                                        if (otherPlayerSrt == inappSkuId) {
                                            tvResponse?.supportsAvailability?.isPurchasedOtherPlayer =
                                                mPurchaseModel.isPurchased == true || tvResponse?.supportsAvailability?.isInappOtherPlayerSupport == false
                                            val isPurchasedOtherPlayer: Boolean =
                                                tvResponse?.supportsAvailability?.isPurchasedOtherPlayer ?: true
                                            SharedPreferenceManager.putBoolean(
                                                "is_purchased_other_player",
                                                isPurchasedOtherPlayer
                                            )
                                        }
                                        val castSrt: String? =
                                            tvResponse?.chromecastSupport?.inappCastSku?.lowercase()
                                        if (castSrt == inappSkuId) {
                                            // Uses the same rule as the other player: owned if
                                            // bought or if isInappCastSupport is false.
                                            tvResponse?.supportsAvailability?.isPurchasedCast =
                                                mPurchaseModel.isPurchased == true || tvResponse?.supportsAvailability?.isInappCastSupport == false
                                            val isPurchasedCast: Boolean? =
                                                tvResponse?.supportsAvailability?.isPurchasedCast
                                            SharedPreferenceManager.putBoolean(
                                                "is_purchased_cast",
                                                isPurchasedCast ?: true
                                            )
                                        }
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } else {
                            // Single-SKU path: the extra is compared without lowercasing, so it
                            // matches only if it is already lower case. If both the extra and the
                            // configured SKU are null, they also match, and the isPurchased
                            // default of false is applied.
                            val removeAdsSrt: String? =
                                tvResponse?.removeAdsSupport?.inappRemoveAdsSku?.lowercase()
                            if (removeAdsSrt == skuId) {
                                tvResponse?.supportsAvailability?.isPurchasedRemoveAds = isPurchased
                                // Ads are shown exactly when the remove-ads SKU is not purchased.
                                tvResponse?.isAdsShown = !isPurchased
                                val isPurchasedRemoveAds: Boolean? = tvResponse?.supportsAvailability?.isPurchasedRemoveAds
                                SharedPreferenceManager.putBoolean(
                                    "is_purchased_remove_ads",
                                    isPurchasedRemoveAds ?: true
                                )
                            }
                            val otherSrt: String? =
                                tvResponse?.otherPlayerSupport?.inappOtherPlayerSku?.lowercase()
                            if (otherSrt == skuId) {
                                tvResponse?.supportsAvailability?.isPurchasedOtherPlayer =
                                    isPurchased || tvResponse?.supportsAvailability?.isInappOtherPlayerSupport == false
                                val isPurchasedOtherPlayer: Boolean? = tvResponse?.supportsAvailability?.isPurchasedOtherPlayer
                                SharedPreferenceManager.putBoolean(
                                    "is_purchased_other_player",
                                    isPurchasedOtherPlayer ?: true
                                )
                            }
                            val castSrt: String? =
                                tvResponse?.chromecastSupport?.inappCastSku?.lowercase()
                            if (castSrt == skuId) {
                                tvResponse?.supportsAvailability?.isPurchasedCast =
                                    isPurchased || tvResponse?.supportsAvailability?.isInappCastSupport == false
                                val isPurchasedCast: Boolean? = tvResponse?.supportsAvailability?.isPurchasedCast
                                SharedPreferenceManager.putBoolean(
                                    "is_purchased_cast",
                                    isPurchasedCast ?: true
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached on every path, including missing extras and parse errors, so the splash always
        // moves on.
        startApplication()
    }

    private fun startApplication() {
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // Finishes the splash on its side as well.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the base class first, and a second time when
        // InappPurchaseSettingsModel has a billingProcessor.
        if (InappPurchaseSettingsModel.billingProcessor != null) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    override fun OnDisConnected() {}
    override fun OnConnected() {
        // Only the connected callback does work here; it hands off to openUpdatePopup from the
        // base class.
        openUpdatePopup()
    }
}
