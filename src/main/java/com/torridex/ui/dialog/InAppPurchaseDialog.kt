/*
 * Runs an activity that sells four products: an all-in-one purchase and separate cast,
 * other-player and remove-ads items, each identified by a SKU read from adSetting. Purchase state
 * comes from the shared InappPurchaseSettingsModel.billingProcessor. It is copied into
 * adSetting.supportsAvailability and saved as is_purchased_* booleans through
 * SharedPreferenceManager, and a full or remove-ads purchase also empties the ad sequence lists.
 * updateDialogData rebuilds rows, prices, the discount label and row listeners, and runs from
 * onResume, setupApp and onNewIntent. A row click sets curSelected, btnContinue starts the
 * matching purchase, and onProductPurchased records the result and recreates the activity.
 */
package com.torridex.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf

import com.torridex.R
import com.torridex.billing.v4.BillingProcessor
import com.torridex.billing.v4.PurchaseInfo
import com.torridex.billing.v4.SkuDetails
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogInappPurchaseBinding
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TVSettings
import com.torridex.models.async.DownloadAsyncTaskModel
import com.torridex.models.dialog.InappPurchaseSettingsModel
import com.torridex.player.exoplayer.toast
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * Implements IBillingHandler so that a BillingProcessor constructed with this activity as its
 * handler reports initialization, purchases and errors to the callbacks below. The adSetting
 * getter returns the inherited tvResponse, so adSetting and tvResponse are the same object
 * throughout.
 */
class InAppPurchaseDialog : BaseActivity(), BillingProcessor.IBillingHandler {

    /**
     * Sum of the price values of every listed product except the all-in-one SKU. It is reset to
     * 0.0 at the start of each listing response.
     */
    var total: Double = 0.0
    /**
     * Share by which fullPurchasePrice undercuts total, in whole percent. It stays 0 when total is
     * 0.0 or when the calculation throws.
     */
    var discountPercent: Int = 0
    /**
     * Price value of the all-in-one SKU from the latest listing response. Unlike total and
     * discountPercent it is not reset, so a response that lacks that SKU keeps the earlier value.
     */
    var fullPurchasePrice: Double = 0.0
    /**
     * View id of the chosen product row; btnContinue branches on it. It defaults to the all-in-one
     * row and changes only through the row click listeners set in updateDialogData.
     */
    var curSelected = R.id.full_purchase
    /**
     * Null until onCreate inflates it. Every UI method wraps its work in bind?.let, so a call
     * before inflation does nothing.
     */
    var bind: DialogInappPurchaseBinding? =null

    /**
     * Handles a new intent delivered to this running activity. The intent must carry an inapp_sku
     * extra and an isPurchased flag. The product counts as purchased only when the flag is true
     * and the shared billing processor also reports that SKU as purchased.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.extras

        bundle?.let {
            // A missing key gives an empty SKU. That matches none of the four products below, but
            // the dialog is still refreshed at the end.
            val productId = bundle.getString("inapp_sku", "")
            // Both conditions must hold. A flag of true with no processor, or with the processor
            // reporting not purchased, gives false, and for a matching SKU that false is written
            // into the flags below.
            val isPurchased = bundle.getBoolean("isPurchased", false) &&
                    InappPurchaseSettingsModel.billingProcessor?.isPurchased(productId) == true

            // The four SKU checks are separate ifs, so a SKU configured for more than one product
            // updates each of them.
            if (productId != null && !productId.equals("", ignoreCase = true)) {
                // All-in-one match: records the state, and when purchased also unlocks cast, other
                // player and remove ads and empties every ad sequence. The stored is_purchased_all
                // falls back to isPurchased when supportsAvailability is null.
                if (adSetting?.fullPurchaseSupport?.inappFullPurchaseSku.equals(
                        productId,
                        ignoreCase = true
                    )
                ) {
                        adSetting?.supportsAvailability?.isPurchasedAll = isPurchased
                        adSetting?.isAdsShown = !isPurchased
                        SharedPreferenceManager.putBoolean("is_purchased_all",
                            adSetting?.supportsAvailability?.isPurchasedAll ?: isPurchased
                        )
                        if (isPurchased) {
                            adSetting?.isAdsShown = false
                            adSetting?.isAllAds = false
                            adSetting?.adsSequence?.clear()
                            adSetting?.banneAdsSequence?.clear()
                            adSetting?.intraAdsSequence?.clear()
                            adSetting?.openAdsSequence?.clear()
                            adSetting?.rewardAdsSequence?.clear()
                            adSetting?.nativeAdsSequence?.clear()

                            // The unlocks are written to preferences as well as to the in-memory
                            // flags below, so both stores agree.
                            SharedPreferenceManager.putBoolean("is_purchased_cast", true)
                            SharedPreferenceManager.putBoolean("is_purchased_other_player", true)
                            SharedPreferenceManager.putBoolean("is_purchased_remove_ads", true)
                            adSetting?.supportsAvailability?.isPurchasedRemoveAds = true
                            adSetting?.supportsAvailability?.isPurchasedCast = true
                            adSetting?.supportsAvailability?.isPurchasedOtherPlayer = true

                        }
                }
                // Cast match: the feature counts as unlocked when bought or when in-app cast is
                // not enabled (false or null). A supportsAvailability of null makes the stored
                // value default to true.
                if (adSetting?.chromecastSupport?.inappCastSku.equals(
                        productId,
                        ignoreCase = true
                    )
                ) {
                    adSetting?.supportsAvailability?.apply {
                        isPurchasedCast =
                            isPurchased || adSetting?.supportsAvailability?.isInappCastSupport != true
                    }
                    SharedPreferenceManager.putBoolean(
                        "is_purchased_cast",
                        adSetting?.supportsAvailability?.isPurchasedCast ?: true
                    )
                }



                // Other-player match uses the same rule as cast. Because of the == true
                // comparison, the stored value is false when supportsAvailability is null.
                if (adSetting?.otherPlayerSupport?.inappOtherPlayerSku.equals(
                        productId,
                        ignoreCase = true
                    )
                ) {
                    adSetting?.supportsAvailability?.apply {
                        isPurchasedOtherPlayer =
                            isPurchased || adSetting?.supportsAvailability?.isInappOtherPlayerSupport != true
                    }
                    SharedPreferenceManager.putBoolean(
                        "is_purchased_other_player",
                        (adSetting?.supportsAvailability?.isPurchasedOtherPlayer == true)
                    )
                }



                // Remove-ads match: the flag mirrors isPurchased exactly, with no fallback for an
                // unsupported feature.
                if (adSetting?.removeAdsSupport?.inappRemoveAdsSku.equals(
                        productId,
                        ignoreCase = true
                    )
                ) {
                    adSetting?.supportsAvailability?.apply {
                        isPurchasedRemoveAds = isPurchased
                    }
                    Log.e(
                        "onBillingInitialized: ",
                        "============    adSetting?.supportsAvailability?.isPurchasedRemoveAds     ====== Step 3 ======= " + adSetting?.supportsAvailability?.isPurchasedRemoveAds
                    )
                    // This sets isAdsShown both ways: a matching SKU that is not purchased turns ads
                    // back on.
                    adSetting?.isAdsShown = !isPurchased
                    // A supportsAvailability of null stores false.
                    SharedPreferenceManager.putBoolean(
                        "is_purchased_remove_ads",
                        adSetting?.supportsAvailability?.isPurchasedRemoveAds ?: false
                    )

                    // The ad lists are emptied only on a purchase. A not-purchased result leaves
                    // them untouched while isAdsShown is switched back on above.
                    if ((adSetting?.supportsAvailability?.isPurchasedRemoveAds == true)) {
                        adSetting?.adsSequence?.clear()
                        adSetting?.intraAdsSequence?.clear()
                        adSetting?.banneAdsSequence?.clear()
                        adSetting?.rewardAdsSequence?.clear()
                        adSetting?.nativeAdsSequence?.clear()
                        adSetting?.openAdsSequence?.clear()
                        adSetting?.isAllAds = false
                    }
                }
            }

            // Runs for any intent that has extras, even when no SKU matched.
            updateDialogData()
        }
    }

    /**
     * Inflates the layout and shows only the progress bar. It then either starts loading settings
     * or wires the buttons right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bind = DialogInappPurchaseBinding.inflate(layoutInflater)

        bind?.let {
            setContentView(it.root)

            HandleAppCrash.deploy(this@InAppPurchaseDialog, CrashReportActivity::class.java)

            // Options and the continue button stay hidden until setClickEvent reveals them, so
            // nothing can be chosen before settings exist.
            it.progressBarPurchase.setVisibility(View.VISIBLE)
            it.viewMultiOption.visibility =View.GONE
            it.viewMultiOption.visibility =View.GONE
            it.viewFullPurchase.visibility =View.GONE
            it.viewFullPurchaseOffer.visibility =View.GONE
            it.btnContinue.visibility = View.GONE

            // With no settings yet, setupFirebaseAndDataParsing runs in a GlobalScope coroutine
            // and setClickEvent is not called on this path. setupApp below calls it together with
            // updateDialogData.
            if (adSetting == null) {
                GlobalScope.launch {
                    setupFirebaseAndDataParsing()
                }
            } else {
                // Only the restore and continue handlers are wired here. Product rows, prices and
                // row listeners come from updateDialogData, which onResume runs after onCreate.
                setClickEvent()
            }
            it.btnClose.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Wires the buttons first and then fills in product data, so the option containers are already
     * visible when the rows and prices are set.
     */
    override fun setupApp() {
        setClickEvent()
        updateDialogData()
    }


    /**
     * Hides the progress bar, shows the option containers and the continue button, and installs
     * the restore and continue handlers. It does not set the per-product row listeners;
     * updateDialogData owns those.
     */
    private fun setClickEvent() {

        bind?.let {
            it.progressBarPurchase.setVisibility(View.GONE)
            it.viewMultiOption.visibility =View.VISIBLE
            it.viewMultiOption.visibility =View.VISIBLE
            it.viewFullPurchase.visibility =View.VISIBLE
            it.viewFullPurchaseOffer.visibility =View.VISIBLE
            it.btnContinue.visibility = View.VISIBLE

            // Restore opens PurchaseRestoreDialog only when at least one of the four SKUs is
            // reported as purchased. With no shared processor every check is false and the toast
            // appears instead.
            it.btnRestore.setOnClickListener {
                if (!(InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.chromecastSupport?.inappCastSku) == true || InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.removeAdsSupport?.inappRemoveAdsSku) == true || InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.otherPlayerSupport?.inappOtherPlayerSku) == true || InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.fullPurchaseSupport?.inappFullPurchaseSku) == true)) {
                    Toast.makeText(
                        this,
                        "No previous purchases found.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    startActivity(Intent(this@InAppPurchaseDialog, PurchaseRestoreDialog::class.java))
                }
            }

            it.btnContinue.setOnClickListener {
                // Each branch does nothing when its feature is not enabled or its product is
                // already owned, so pressing continue in that state has no effect.
                when (curSelected) {
                    R.id.full_purchase -> {
                        // The all-in-one path does not call purchase here. It builds a new
                        // BillingProcessor with this activity as handler and replaces the shared
                        // one, and the purchase itself is started in onBillingInitialized.
                        if (!(adSetting?.supportsAvailability?.isPurchasedAll == true)) {

                            //Firebase Analytics
                            Utils.storeFirebaseAnalytics(this, "all_in_one_purchase", bundleOf(
                                "in_app_purchase" to "all_in_one_purchase"
                            ))

                            // Billing is touched only when the configured purchase package id
                            // equals this app's package name, ignoring case; a null id never
                            // matches.
                            if (adSetting?.inappPurchaseSettings?.purchasePackageId.equals(
                                    packageName,
                                    ignoreCase = true
                                )
                            ) {
                                InappPurchaseSettingsModel.billingProcessor = BillingProcessor(
                                    this,
                                    adSetting?.inappPurchaseSettings?.inappBase64encodedpublickey, this
                                )
                            }
                        }
                    }
                    // Cast is offered only when in-app cast is enabled and its SKU is not yet
                    // owned. A null SKU is passed to purchase as an empty string.
                    R.id.chrome_cast -> {
                        if ((adSetting?.supportsAvailability?.isInappCastSupport == true) &&
                            !(InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                                tvResponse?.chromecastSupport?.inappCastSku
                            ) == true)
                        ) {

                            //Firebase Analytics
                            Utils.storeFirebaseAnalytics(this, "chrome_cast", bundleOf(
                                "in_app_purchase" to "chrome_cast"
                            ))

                            if (adSetting?.inappPurchaseSettings?.purchasePackageId.equals(
                                    packageName,
                                    ignoreCase = true
                                )
                            ) {
                                InappPurchaseSettingsModel.billingProcessor?.purchase(
                                    this,
                                    adSetting?.chromecastSupport?.inappCastSku ?: ""
                                )
                            }
                        }
                    }
                    // Same pattern as cast, gated on remove-ads support and on the remove-ads SKU
                    // not being owned.
                    R.id.remove_ads -> {
                        if ((adSetting?.supportsAvailability?.isRemoveAdsSupport == true) &&
                            !(InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                                tvResponse?.removeAdsSupport?.inappRemoveAdsSku
                            ) == true)
                        ) {

                            //Firebase Analytics
                            Utils.storeFirebaseAnalytics(this, "remove_ads", bundleOf(
                                "in_app_purchase" to "remove_ads"
                            ))

                            if (adSetting?.inappPurchaseSettings?.purchasePackageId.equals(
                                    packageName,
                                    ignoreCase = true
                                )
                            ) {
                                InappPurchaseSettingsModel.billingProcessor?.purchase(
                                    this,
                                    adSetting?.removeAdsSupport?.inappRemoveAdsSku ?: ""
                                )
                            }
                        }
                    }
                    // Unlike the other branches, the other-player purchase is not gated on
                    // purchasePackageId.
                    R.id.other_player -> {
                        if ((adSetting?.supportsAvailability?.isOtherPlayerSupport == true) &&
                            !(InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                                tvResponse?.otherPlayerSupport?.inappOtherPlayerSku
                            ) == true)
                        ) {

                            //Firebase Analytics
                            Utils.storeFirebaseAnalytics(this, "other_player", bundleOf(
                                "in_app_purchase" to "other_player"
                            ))

                            InappPurchaseSettingsModel.billingProcessor?.purchase(
                                this,
                                adSetting?.otherPlayerSupport?.inappOtherPlayerSku ?: ""
                            )
                        }
                    }
                }

            }
        }


    }


    /**
     * Copies purchase state from the shared billing processor into adSetting and preferences, then
     * rebuilds the product rows. Here only owned SKUs change state and every flag is set to true;
     * nothing is reset to false as in onNewIntent.
     */
    private fun updateDialogData() {
        bind?.let {
            // Owning the all-in-one SKU unlocks all three single products and empties every ad
            // sequence, the same effect as a full purchase in onProductPurchased.
            if (InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.fullPurchaseSupport?.inappFullPurchaseSku) == true) {
                adSetting?.supportsAvailability?.isPurchasedAll = true
                adSetting?.isAdsShown = false
                adSetting?.isAllAds = false
                adSetting?.adsSequence?.clear()
                adSetting?.banneAdsSequence?.clear()
                adSetting?.intraAdsSequence?.clear()
                adSetting?.openAdsSequence?.clear()
                adSetting?.rewardAdsSequence?.clear()
                adSetting?.nativeAdsSequence?.clear()
                SharedPreferenceManager.putBoolean(
                    "is_purchased_all",
                    adSetting?.supportsAvailability?.isPurchasedAll ?: true
                )
                SharedPreferenceManager.putBoolean("is_purchased_cast", true)
                SharedPreferenceManager.putBoolean("is_purchased_other_player", true)
                SharedPreferenceManager.putBoolean("is_purchased_remove_ads", true)
                adSetting?.supportsAvailability?.isPurchasedRemoveAds = true
                adSetting?.supportsAvailability?.isPurchasedCast = true
                adSetting?.supportsAvailability?.isPurchasedOtherPlayer = true
            }

            // Single products are checked one by one after the all-in-one check, and each sets
            // only its own flag.
            if ((InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.chromecastSupport?.inappCastSku) == true)) {
                SharedPreferenceManager.putBoolean("is_purchased_cast", true)
                adSetting?.supportsAvailability?.isPurchasedCast = true
            }

            if ((InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.otherPlayerSupport?.inappOtherPlayerSku) == true)) {
                SharedPreferenceManager.putBoolean("is_purchased_other_player", true)
                adSetting?.supportsAvailability?.isPurchasedOtherPlayer = true
            }

            // Remove ads turns off isAdsShown and isAllAds and clears all six ad lists, but leaves
            // the cast and other-player flags alone.
            if ((InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.removeAdsSupport?.inappRemoveAdsSku) == true)) {
                adSetting?.isAdsShown = false
                adSetting?.isAllAds = false
                adSetting?.adsSequence?.clear()
                adSetting?.banneAdsSequence?.clear()
                adSetting?.intraAdsSequence?.clear()
                adSetting?.openAdsSequence?.clear()
                adSetting?.rewardAdsSequence?.clear()
                adSetting?.nativeAdsSequence?.clear()
                SharedPreferenceManager.putBoolean("is_purchased_remove_ads", true)
                adSetting?.supportsAvailability?.isPurchasedRemoveAds = true
            }

            // Fallback title when settings lack one; the info dialog below uses the same default.
            it.fullPurchaseTitle.text =
                adSetting?.fullPurchaseSupport?.fullPurchaseTitle ?: "All In One Purchase"


            // The restore button shows only when restore support is exactly true; null hides it.
            if ((adSetting?.supportsAvailability?.isPurchaseRestoreSupport != true)) {
                it.btnRestore.visibility = View.GONE
            } else {
                it.btnRestore.visibility = View.VISIBLE
            }

            // The all-in-one row is visible only when that support is exactly true. Its clickable
            // flag is false while the all-in-one SKU is owned.
            if ((adSetting?.supportsAvailability?.isAllPurchaseSupport != true)) {
                it.fullPurchase.visibility = View.GONE
            } else {
                it.fullPurchase.visibility = View.VISIBLE
                it.fullPurchase.isClickable =
                    !(InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                        tvResponse?.fullPurchaseSupport?.inappFullPurchaseSku
                    ) == true)
            }

            // Requests listing details for all four SKUs at once, sending an empty string for any
            // that is null. The listener fills the price labels and the discount when results
            // arrive, which may be after the row setup below has run.
            InappPurchaseSettingsModel.billingProcessor?.getPurchaseListingDetailsAsync(
                arrayListOf(
                    adSetting?.otherPlayerSupport?.inappOtherPlayerSku ?: "",
                    adSetting?.chromecastSupport?.inappCastSku ?: "",
                    adSetting?.removeAdsSupport?.inappRemoveAdsSku ?: "",
                    adSetting?.fullPurchaseSupport?.inappFullPurchaseSku ?: ""
                ), object : BillingProcessor.ISkuDetailsResponseListener {
                    // Resets the sums and then walks every returned product. Its price text fills
                    // the matching row's label, and its price value goes to fullPurchasePrice or
                    // total. A null list leaves total at 0.0, so the label reads 0% off.
                    override fun onSkuDetailsResponse(products: MutableList<SkuDetails>?) {
                        total = 0.0
                        discountPercent = 0
                        if (products != null) {
                            for (sku in products) {
                                sku.getPriceText()?.let { price ->

                                    if (sku.getProductId()
                                            .equals(
                                                adSetting?.fullPurchaseSupport?.inappFullPurchaseSku
                                                    ?: "", ignoreCase = true
                                            )
                                    ) {

                                        // Recorded here and again below, so fullPurchasePrice is set
                                        // whether or not a price text exists.
                                        fullPurchasePrice = sku.getPriceValue()

                                        // Builds "Just <price> lifetime" and finds the price
                                        // inside it, so only that part is bold and scaled 1.5
                                        // times. For a price text "$4.99" the span covers offsets
                                        // 5 to 10. The single-product rows below use a scale of
                                        // 1.25 times.
                                        val spannableString = SpannableString("Just $price lifetime")
                                        val startIndexOfLink = spannableString.indexOf(price)
                                        val endIndexOfLink = startIndexOfLink + price.length
                                        spannableString.setSpan(
                                            StyleSpan(android.graphics.Typeface.BOLD),
                                            startIndexOfLink,
                                            endIndexOfLink,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                        spannableString.setSpan(
                                            RelativeSizeSpan(1.5f),
                                            startIndexOfLink,
                                            endIndexOfLink,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        it.priceFullPurchase.text = spannableString
                                    }

                                    // Same formatting for the other-player row. A product whose id
                                    // matches none of the four SKUs gets no label.
                                    if (sku.getProductId()
                                            .equals(
                                                adSetting?.otherPlayerSupport?.inappOtherPlayerSku
                                                    ?: "", ignoreCase = true
                                            )
                                    ) {
                                        val spannableString = SpannableString("Just $price lifetime")

                                        val startIndexOfLink = spannableString.indexOf(price)
                                        val endIndexOfLink = startIndexOfLink + price.length
                                        spannableString.setSpan(
                                            StyleSpan(android.graphics.Typeface.BOLD),
                                            startIndexOfLink,
                                            endIndexOfLink,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                        spannableString.setSpan(
                                            RelativeSizeSpan(1.25f),
                                            startIndexOfLink,
                                            endIndexOfLink,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        it.priceOtherPlayer.text = spannableString

                                    }

                                    // Same formatting for the cast row.
                                    if (sku.getProductId()
                                            .equals(
                                                adSetting?.chromecastSupport?.inappCastSku
                                                    ?: "", ignoreCase = true
                                            )
                                    ) {
                                        val spannableString = SpannableString("Just $price lifetime")

                                        val startIndexOfLink = spannableString.indexOf(price)
                                        val endIndexOfLink = startIndexOfLink + price.length
                                        spannableString.setSpan(
                                            StyleSpan(android.graphics.Typeface.BOLD),
                                            startIndexOfLink,
                                            endIndexOfLink,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        spannableString.setSpan(
                                            RelativeSizeSpan(1.25f),
                                            startIndexOfLink,
                                            endIndexOfLink,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        it.priceChromeCast.text = spannableString
                                    }
                                    // Same formatting for the remove-ads row.
                                    if (sku.getProductId()
                                            .equals(
                                                adSetting?.removeAdsSupport?.inappRemoveAdsSku
                                                    ?: "", ignoreCase = true
                                            )
                                    ) {
                                        val spannableString = SpannableString("Just $price lifetime")

                                        val startIndexOfLink = spannableString.indexOf(price)
                                        val endIndexOfLink = startIndexOfLink + price.length
                                        spannableString.setSpan(
                                            StyleSpan(android.graphics.Typeface.BOLD),
                                            startIndexOfLink,
                                            endIndexOfLink,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        spannableString.setSpan(
                                            RelativeSizeSpan(1.25f),
                                            startIndexOfLink,
                                            endIndexOfLink,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        it.priceRemoveAds.text = spannableString
                                    }
                                }

                                // This runs outside the price-text check, so a product with no
                                // price text still counts toward fullPurchasePrice or total.
                                if (sku.getProductId()
                                        .equals(
                                            adSetting?.fullPurchaseSupport?.inappFullPurchaseSku
                                                ?: "", ignoreCase = true
                                        )
                                ) {
                                    fullPurchasePrice = sku.getPriceValue()
                                } else {
                                    // Every product other than the all-in-one SKU is added,
                                    // including any id that matches none of the configured SKUs.
                                    total += sku.getPriceValue()
                                }
                            }
                        }

                        try {
                            // The guard keeps division by zero out of the calculation. The finally
                            // block always writes the label, even when the catch resets discountPercent to 0.
                            if (total > 0.0) {
                                // For example, separate prices 3.0, 2.0 and 5.0 give a total of
                                // 10.0. With fullPurchasePrice 6.0, (10.0 - 6.0) / 10.0 * 100 = 40, so the
                                // label shows "40% off".
                                discountPercent = (((total - fullPurchasePrice) / total) * 100).roundToInt()
                            }
                        } catch (e: Exception) {
                            discountPercent = 0
                        } finally {
                            // When the full price is above total the percentage is negative: total
                            // 4.0 with fullPurchasePrice 5.0 gives (4.0 - 5.0) / 4.0 * 100 = -25,
                            // shown as "-25% off".
                            it.offerFullPurchase.text = "${discountPercent}% off"
                        }

                        Log.e(
                            "onSkuDetailsResponse: ",
                            "Total == " + total + "   pro_price   ==== " + fullPurchasePrice + "    Per ====   " + discountPercent
                        )

                    }

                    override fun onSkuDetailsError(error: String) {

                    }
                })

            // The row shows only when remove-ads support is exactly true. An owned product shows
            // its purchased marker and a toast instead of being selected, so clicking an owned
            // single-product row never changes curSelected.
            if ((adSetting?.supportsAvailability?.isRemoveAdsSupport != true)) {
                it.removeAds.visibility = View.GONE
            } else {
                it.removeAds.visibility = View.VISIBLE
                val isPurchased = (InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                    tvResponse?.removeAdsSupport?.inappRemoveAdsSku
                ) == true)
                if (isPurchased) {
                    it.isRemoveAdsPurchased.visibility = View.VISIBLE
                    it.removeAds.setOnClickListener {
                        toast("Already purchase the remove ads",this@InAppPurchaseDialog)
                    }
                } else {
                    it.isRemoveAdsPurchased.visibility = View.GONE
                    // The click parameter is ignored so that it keeps referring to the binding
                    // from bind?.let, which gives access to the other rows' views.
                    it.removeAds.setOnClickListener { _ ->
                        curSelected = R.id.remove_ads
                        setSelectedBackground(it.titleRemoveAds, it.removeAdsBackground)
                        setUnSelectedBackground(it.fullPurchaseTitle, it.fullPurchaseBackground)
                        setUnSelectedBackground(it.titleOtherPlayer, it.otherPlayerBackground)
                        setUnSelectedBackground(it.titleChromeCast, it.chromeCastBackground)
                    }
                }

            }

            // Other-player row follows the same rules as remove ads; its visibility is set after
            // the listener, with the same result.
            if ((adSetting?.supportsAvailability?.isOtherPlayerSupport != true)) {
                it.otherPlayer.visibility = View.GONE
            } else {
                val isPurchased = (InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                    tvResponse?.otherPlayerSupport?.inappOtherPlayerSku
                ) == true)
                if (isPurchased) {
                    it.isOtherPlayerPurchased.visibility = View.VISIBLE
                    it.otherPlayer.setOnClickListener {
                        toast("Already purchase the other player",this@InAppPurchaseDialog)
                    }
                } else {
                    it.isOtherPlayerPurchased.visibility = View.GONE
                    it.otherPlayer.setOnClickListener { _ ->
                        curSelected = R.id.other_player
                        setSelectedBackground(it.titleOtherPlayer, it.otherPlayerBackground)
                        setUnSelectedBackground(it.fullPurchaseTitle, it.fullPurchaseBackground)
                        setUnSelectedBackground(it.titleRemoveAds, it.removeAdsBackground)
                        setUnSelectedBackground(it.titleChromeCast, it.chromeCastBackground)
                    }
                }
                it.otherPlayer.visibility = View.VISIBLE
            }

            // The cast row needs cast support to be true and in-app cast not to be explicitly
            // false, so a null isInappCastSupport still shows it. Ownership is checked through
            // adSetting, which is the same object as tvResponse.
            if ((adSetting?.supportsAvailability?.isCastSupport == true)) {
                if (!(adSetting?.supportsAvailability?.isInappCastSupport == false)) {
                    val isPurchased = (InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                        adSetting?.chromecastSupport?.inappCastSku
                    ) == true)
                    if (isPurchased) {
                        it.isChromeCastPurchased.visibility = View.VISIBLE
                        it.chromeCast.setOnClickListener {
                            toast("Already purchase the chrome cast",this@InAppPurchaseDialog)
                        }
                    } else {
                        it.isChromeCastPurchased.visibility = View.GONE
                        it.chromeCast.setOnClickListener { _ ->
                            curSelected = R.id.chrome_cast
                            setSelectedBackground(it.titleChromeCast, it.chromeCastBackground)
                            setUnSelectedBackground(it.fullPurchaseTitle, it.fullPurchaseBackground)
                            setUnSelectedBackground(it.titleOtherPlayer, it.otherPlayerBackground)
                            setUnSelectedBackground(it.titleRemoveAds, it.removeAdsBackground)
                        }
                    }

                    it.chromeCast.visibility = View.VISIBLE
                } else {
                    it.chromeCast.visibility = View.GONE
                }
            } else {
                it.chromeCast.visibility = View.GONE
            }

            // The all-in-one row is always selectable, whether or not it is owned, and selecting
            // it restores the default curSelected.
            it.fullPurchase.setOnClickListener { _ ->
                curSelected = R.id.full_purchase
                setSelectedBackground(it.fullPurchaseTitle, it.fullPurchaseBackground)
                setUnSelectedBackground(it.titleOtherPlayer, it.otherPlayerBackground)
                setUnSelectedBackground(it.titleRemoveAds, it.removeAdsBackground)
                setUnSelectedBackground(it.titleChromeCast, it.chromeCastBackground)
            }

            // Opens DefaultInformationDialog with a title, a drawable key and a message. The
            // message is the success text when the all-in-one SKU is owned, even though this is a
            // single product, and otherwise the in-app description. Nothing opens when this
            // product's settings block is null.
            it.infoRemoveAds.setOnClickListener {
                adSetting?.removeAdsSupport?.run {
                    val intent = Intent(this@InAppPurchaseDialog, DefaultInformationDialog::class.java)
                    intent.putExtra("title", removeAdsTitle ?: "Remove Ads")
                    intent.putExtra("drawable", "remove_ads")
                    if (InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.fullPurchaseSupport?.inappFullPurchaseSku) == true) {
                        intent.putExtra("message", successRemoveAdsMessage ?: "")
                    } else {
                        intent.putExtra("message", inappRemoveAdsMessage ?: "")
                    }
                    startActivity(intent)
                }
            }

            // Same as the remove-ads info button, using the other-player texts.
            it.infoOtherPlayer.setOnClickListener {
                adSetting?.otherPlayerSupport?.run {
                    val intent = Intent(this@InAppPurchaseDialog, DefaultInformationDialog::class.java)
                    intent.putExtra("title", otherPlayerTitle ?: "Other Player")
                    intent.putExtra("drawable", "other_player")
                    if (InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.fullPurchaseSupport?.inappFullPurchaseSku) == true) {
                        intent.putExtra("message", successOtherPlayerMessage ?: "")
                    } else {
                        intent.putExtra("message", inappOtherPlayerMessage ?: "")
                    }
                    startActivity(intent)
                }
            }

            // Same as the remove-ads info button, using the cast texts.
            it.infoChromeCast.setOnClickListener {
                adSetting?.chromecastSupport?.run {
                    val intent = Intent(this@InAppPurchaseDialog, DefaultInformationDialog::class.java)
                    intent.putExtra("title", castTitle ?: "Chrome Cast")
                    intent.putExtra("drawable", "chrome_cast")
                    if (InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.fullPurchaseSupport?.inappFullPurchaseSku) == true) {
                        intent.putExtra("message", successCastMessage ?: "")
                    } else {
                        intent.putExtra("message", inappCastMessage ?: "")
                    }
                    startActivity(intent)
                }
            }

            // Same pattern for the all-in-one product, where the ownership check matches its own
            // SKU.
            it.infoFullPurchase.setOnClickListener {
                adSetting?.fullPurchaseSupport?.run {
                    val intent = Intent(this@InAppPurchaseDialog, DefaultInformationDialog::class.java)
                    intent.putExtra("title", fullPurchaseTitle ?: "All In One Purchase")
                    intent.putExtra("drawable", "all_in_one_purchase")
                    if (InappPurchaseSettingsModel.billingProcessor?.isPurchased(tvResponse?.fullPurchaseSupport?.inappFullPurchaseSku) == true) {
                        intent.putExtra("message", successFullPurchaseMessage ?: "")
                    } else {
                        intent.putExtra("message", inappFullPurchaseMessage ?: "")
                    }
                    startActivity(intent)
                }
            }
        }
    }


    /**
     * Highlights a row by putting the gradient on both title and background and dimming the
     * background to 36% opacity. setUnSelectedBackground puts back the grey colours and an alpha
     * of 1.
     */
    private fun setSelectedBackground(txtView: AppCompatTextView, view: View) {
        txtView.setBackgroundResource(R.drawable.gradient_inapp_purchase)
        view.setBackgroundResource(R.drawable.gradient_inapp_purchase)
        view.alpha = 0.36f
    }

    private fun setUnSelectedBackground(txtView: AppCompatTextView, view: View) {
        txtView.setBackgroundResource(R.color.LightGrey2)
        view.setBackgroundResource(R.color.LightGrey3)
        view.alpha = 1f
    }

    /**
     * Refreshes purchase state and rows each time the activity returns to the foreground, for
     * example after PurchaseRestoreDialog or an info dialog closes.
     */
    override fun onResume() {
        super.onResume()
        updateDialogData()
    }

    /**
     * Billing callback for a successful purchase. Each matching SKU updates memory and
     * preferences, shows its success message and recreates the activity, so the rows are rebuilt
     * from the new state.
     */
    override fun onProductPurchased(productId: String, details: PurchaseInfo?) {

        // A full purchase also grants all three single products. The checks are separate ifs, so a
        // SKU configured for several products gives several toasts and recreate calls.
        if (productId.equals(adSetting?.fullPurchaseSupport?.inappFullPurchaseSku, ignoreCase = true)) {
            adSetting?.supportsAvailability?.isPurchasedAll = true
            adSetting?.isAdsShown = false
            adSetting?.isAllAds = false
            adSetting?.adsSequence?.clear()
            adSetting?.banneAdsSequence?.clear()
            adSetting?.intraAdsSequence?.clear()
            adSetting?.openAdsSequence?.clear()
            adSetting?.rewardAdsSequence?.clear()
            adSetting?.nativeAdsSequence?.clear()

            SharedPreferenceManager.putBoolean("is_purchased_all", adSetting?.supportsAvailability?.isPurchasedAll ?: true)
            SharedPreferenceManager.putBoolean("is_purchased_cast", true)
            SharedPreferenceManager.putBoolean("is_purchased_other_player", true)
            SharedPreferenceManager.putBoolean("is_purchased_remove_ads", true)

            adSetting?.supportsAvailability?.isPurchasedRemoveAds = true
            adSetting?.supportsAvailability?.isPurchasedCast = true
            adSetting?.supportsAvailability?.isPurchasedOtherPlayer = true

            Toast.makeText(
                this,
                adSetting?.fullPurchaseSupport?.successFullPurchaseMessage ?: "Successfully Purchased",
                Toast.LENGTH_SHORT
            ).show()
            recreate()
        }

        // Other player sets only its own flag and preference; ads and the other products are left
        // unchanged.
        if (productId.equals(adSetting?.otherPlayerSupport?.inappOtherPlayerSku, ignoreCase = true)) {
            adSetting?.supportsAvailability?.isPurchasedOtherPlayer = true
            SharedPreferenceManager.putBoolean("is_purchased_other_player", true)
            Toast.makeText(
                this,
                adSetting?.otherPlayerSupport?.successOtherPlayerMessage ?: "Successfully Purchased",
                Toast.LENGTH_SHORT
            ).show()
            recreate()
        }

        // Cast likewise sets only its own flag and preference.
        if (productId.equals(adSetting?.chromecastSupport?.inappCastSku, ignoreCase = true)) {
            adSetting?.supportsAvailability?.isPurchasedCast = true
            SharedPreferenceManager.putBoolean("is_purchased_cast", true)
            Toast.makeText(
                this,
                adSetting?.chromecastSupport?.successCastMessage ?: "Successfully Purchased",
                Toast.LENGTH_SHORT
            ).show()
            recreate()
        }

        // Remove ads also turns off isAdsShown and isAllAds and empties every ad list, but unlike
        // a full purchase it leaves cast and other player alone.
        if (productId.equals(adSetting?.removeAdsSupport?.inappRemoveAdsSku, ignoreCase = true)) {
            adSetting?.supportsAvailability?.
            isPurchasedRemoveAds = true
            SharedPreferenceManager.putBoolean("is_purchased_remove_ads", true)
            Toast.makeText(
                this,
                adSetting?.removeAdsSupport?.successRemoveAdsMessage ?: "Successfully Purchased",
                Toast.LENGTH_SHORT
            ).show()
            adSetting?.isAdsShown = false
            adSetting?.isAllAds = false
            adSetting?.adsSequence?.clear()
            adSetting?.banneAdsSequence?.clear()
            adSetting?.intraAdsSequence?.clear()
            adSetting?.openAdsSequence?.clear()
            adSetting?.rewardAdsSequence?.clear()
            adSetting?.nativeAdsSequence?.clear()

            recreate()
        }
    }

    /**
     * In this class a processor is constructed with this activity as handler only in the
     * all-in-one continue branch. Once it is ready, this starts the all-in-one purchase unless
     * that SKU is already owned; a null SKU is sent as an empty string.
     */
    override fun onBillingInitialized() {
        if (InappPurchaseSettingsModel.billingProcessor?.isPurchased(adSetting?.fullPurchaseSupport?.inappFullPurchaseSku) != true) {
            InappPurchaseSettingsModel.billingProcessor?.purchase(
                this,
                adSetting?.fullPurchaseSupport?.inappFullPurchaseSku ?: ""
            )
        }
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {

    }

    override fun onPurchaseHistoryRestored() {

    }

    /**
     * Passes the result to the base implementation only while a shared billing processor exists;
     * otherwise the result is not handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (InappPurchaseSettingsModel.billingProcessor != null) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Settings for this screen are the inherited tvResponse itself, so changes made through
     * adSetting are seen by every check that reads tvResponse.
     */
    override val adSetting: TVSettings?
        get() = tvResponse

    /**
     * Raw JSON settings are the inherited tvObject.
     */
    override val adSettingJson: JSONObject?
        get() = tvObject

    /**
     * Converts the version code from Utils to Int with toInt.
     */
    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this).toInt()
    }

    /**
     * This screen has no banner container, so it returns null.
     */
    override fun bannerContainer(): FrameLayout? = null

    /**
     * It has no native ad container either, so this also returns null.
     */
    override fun nativeContainer(): FrameLayout? = null

    override fun OnConnected() {

    }

    override fun OnDisConnected() {

    }
    private var downloadAsyncTaskModel: DownloadAsyncTaskModel? = null

}
