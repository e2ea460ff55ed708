/*
 * Robolectric tests for in-app purchases: which features a purchase the store reports unlocks, how
 * that survives a restart, and how restore, session-free, hand-off to another purchase app and the
 * splash screen's purchase list set the same flags. Each test starts from fresh settings parsed
 * from JSON that name four SKUs and carry the public half of a key pair made per test instance,
 * and from a StandInStore that lists those SKUs with prices. recordPurchase signs purchase JSON
 * with the private half, so it matches the key the settings carry. startUp runs BaseActivity's
 * post-load step and drains the main looper; only then do the assertions read the flags in
 * settings.supportsAvailability and in SharedPreferenceManager.
 */
package com.torridex.ui.dialog

import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.PopupMenu
import com.android.billingclient.api.StandInStore
import com.google.gson.Gson
import com.torridex.R
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TVSettings
import com.torridex.models.dialog.InappPurchaseSettingsModel
import com.torridex.ui.SplashActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class PurchaseDialogsTest {

    /**
     * JUnit builds a new instance for every test, so each test gets its own 1024-bit RSA pair, and
     * newSettings and recordPurchase always use the same one.
     */
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
    /**
     * A getter, not a stored value, so after a test swaps BaseActivity.tvResponse (as the restart
     * step does) later reads see the new settings object.
     */
    private val settings get() = BaseActivity.tvResponse!!
    private val owned get() = settings.supportsAvailability!!

    @Before
    fun setUp() {
        // These statics outlive a single test, so each one is cleared before the settings are
        // rebuilt and products are listed again.
        SharedPreferenceManager.sharePreferences = null
        InappPurchaseSettingsModel.billingProcessor = null
        StandInStore.clear()
        BaseActivity.tvResponse = newSettings()
        // Prices are in micros: 1990000 / 1e6 gives 1.99, so the listed price string is "$1.99",
        // which the first test expects to see as "Just $1.99 lifetime".
        for ((sku, price) in listOf("remove_ads" to 1990000, "cast" to 2990000, "other" to 3990000, "all" to 4990000)) {
            StandInStore.listProduct("""{"productId":"$sku","type":"inapp","price":"$${price / 1e6}","price_amount_micros":$price}""")
        }
    }

    /**
     * The default package id is the app's own, so purchases go through the in-app store; passing
     * another id, as the hand-off test does with "com.pay", sends the purchase to the class named
     * in class_name.
     */
    private fun newSettings(packageId: String = "com.torridex"): TVSettings = Gson().fromJson(
        """{"inapp_purchase_settings":{"purchase_package_id":"$packageId","class_name":"com.pay.Buy",
        "inapp_base64EncodedPublicKey":"${Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)}"},
        "supports_availability":{"is_other_player_support":true,"is_remove_ads_session_free_support":true},
        "remove_ads_support":{"inapp_remove_ads_sku":"remove_ads"},"chromecast_support":{"inapp_cast_sku":"cast"},
        "other_player_support":{"inapp_other_player_sku":"other"},"full_purchase_support":{"inapp_full_purchase_sku":"all"},
        "purchase_restore_support":{"purchase_restore_success":"Restored"}}""", TVSettings::class.java
    )

    /** The store records a purchase signed with the key the settings name, as a test's own call. */
    private fun recordPurchase(sku: String) {
        val json = """{"productId":"$sku","purchaseState":0,"purchaseToken":"token-$sku"}"""
        // The signature covers the exact bytes of json, so the text passed to the store must stay
        // the same string that was signed.
        val signer = Signature.getInstance("SHA1withRSA").apply { initSign(keys.private); update(json.toByteArray()) }
        StandInStore.recordPurchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP))
    }

    /**
     * Robolectric's main looper is paused, so posted work, such as store callbacks, runs only when
     * a test calls this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The start-up step after the settings are loaded (BaseActivity.actionAfterDataLoaded). */
    private fun startUp(activity: BaseActivity) {
        // The step is not public, so it is reached through reflection; calling it again on the
        // same activity repeats the store query, as the restore test does.
        BaseActivity::class.java.getDeclaredMethod("actionAfterDataLoaded").apply { isAccessible = true }.invoke(activity)
        idle()
    }

    private fun openInAppPurchase(): InAppPurchaseDialog {
        // setup() takes the activity through create, start and resume before startUp runs the
        // post-load step.
        val dialog = Robolectric.buildActivity(InAppPurchaseDialog::class.java).setup().get()
        startUp(dialog)
        return dialog
    }

    @Test
    fun unpaidStoreKeepsEveryFeatureLockedAndOffersItsPrice() {
        val bind = openInAppPurchase().bind!!
        assertEquals("Just $1.99 lifetime", bind.priceRemoveAds.text.toString())
        assertEquals("Just $4.99 lifetime", bind.priceFullPurchase.text.toString())
        assertEquals(View.GONE, bind.isRemoveAdsPurchased.visibility)

        // Tapping remove-ads and continue with nothing recorded in the store must leave every flag
        // false and ads still on.
        bind.removeAds.performClick()
        bind.btnContinue.performClick()
        idle()
        assertFalse(owned.isPurchasedRemoveAds!! || owned.isPurchasedCast!! || owned.isPurchasedOtherPlayer!!)
        assertTrue(settings.isAdsShown)
    }

    @Test
    fun recordedRemoveAdsStopsAdsOnlyAndSurvivesRestart() {
        recordPurchase("remove_ads")
        val bind = openInAppPurchase().bind!!
        // The only recorded purchase is remove_ads, so just that flag changes; ads are switched
        // off and the other features stay locked.
        assertTrue(owned.isPurchasedRemoveAds!!)
        assertFalse(settings.isAdsShown)
        assertFalse(owned.isPurchasedCast!! || owned.isPurchasedOtherPlayer!!)
        assertEquals(View.VISIBLE, bind.isRemoveAdsPurchased.visibility)

        // A restart reads the preferences, even before the store has answered again.
        StandInStore.clear()
        // Fresh settings start with nothing owned, and the store was cleared just before, so the
        // true flag checked below can only come from the saved preferences.
        BaseActivity.tvResponse = newSettings()
        // Nulling the processor makes the next opening build a new one instead of reusing the one
        // from the first opening.
        InappPurchaseSettingsModel.billingProcessor = null
        openInAppPurchase()
        assertTrue(owned.isPurchasedRemoveAds!!)
        assertFalse(settings.isAdsShown)
    }

    @Test
    fun recordedOtherPlayerEnablesTheOutsidePlayer() {
        recordPurchase("other")
        val activity = openInAppPurchase()
        // A bare menu holding the player ids that Utils.actionOnPlayerSelectionItem shows or
        // hides; the titles don't matter.
        val menu = PopupMenu(activity, View(activity)).menu
        for (id in listOf(R.id.player_selection, R.id.unlock_other_player, R.id.other_player, R.id.smart_player, R.id.android_player, R.id.web_player)) {
            menu.add(0, id, 0, "item")
        }
        Utils.actionOnPlayerSelectionItem(activity, menu.findItem(R.id.player_selection), menu)
        assertTrue(menu.findItem(R.id.other_player).isVisible)
        assertFalse(menu.findItem(R.id.unlock_other_player).isVisible)
        assertFalse(owned.isPurchasedCast!!)
        assertTrue(settings.isAdsShown)
    }

    @Test
    fun recordedCastShowsTheCastButtonInThePlayer() {
        // The cast support needs a package name, agent and referer, and that package is installed
        // below, so the player's cast button depends only on the purchase flag.
        settings.chromecastSupport!!.apply { castPackageName = "com.example.cast"; castAgent = "agent"; castReferer = "referer" }
        settings.appGuideData = com.torridex.models.other.GuideModel().apply {
            guideVideoPlayerReportChannel = com.torridex.models.other.GuideModel.GuideData().apply { isGuide = false }
            guideVideoPlayerChromecast = com.torridex.models.other.GuideModel.GuideData().apply { isGuide = false }
        }
        settings.channelReportSupport = com.torridex.models.dialog.ChannelReportSupportModel()
        settings.videoPlayerSettings = com.torridex.models.stream.VideoPlayerSettingsModel().apply { isTrialVersion = false }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.example.cast" })
        // Each call builds a new player activity, so the button's visibility reflects the purchase
        // flags at the time of the call.
        fun castButton(): Int {
            val intent = Intent(app, com.torridex.player.ExoVideoPlayer::class.java)
                .putExtra("stream_link", "http://127.0.0.1/a.m3u8").putExtra("title", "News")
            val player = Robolectric.buildActivity(com.torridex.player.ExoVideoPlayer::class.java, intent).setup().get()
            return player.findViewById<View>(R.id.exo_ChromeCast_button).visibility
        }

        openInAppPurchase()
        assertEquals(View.GONE, castButton())
        recordPurchase("cast")
        // Without this reset the second opening would keep the processor that saw no purchase.
        InappPurchaseSettingsModel.billingProcessor = null
        openInAppPurchase()
        assertTrue(owned.isPurchasedCast!!)
        assertFalse(owned.isPurchasedRemoveAds!! || owned.isPurchasedOtherPlayer!!)
        assertEquals(View.VISIBLE, castButton())
    }

    @Test
    fun restoreOpensOnlyWhenSomethingIsOwned() {
        val activity = openInAppPurchase()
        // With nothing owned, restore shows a toast and starts no screen.
        activity.bind!!.btnRestore.performClick()
        assertEquals("No previous purchases found.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        recordPurchase("cast")
        InappPurchaseSettingsModel.billingProcessor = null
        // Repeats the post-load step on the same activity, so a new processor asks the store again
        // and now finds the cast purchase.
        startUp(activity)
        activity.bind!!.btnRestore.performClick()
        assertEquals(PurchaseRestoreDialog::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun restoreDialogFindsTheOwnedCast() {
        recordPurchase("cast")
        val dialog = Robolectric.buildActivity(PurchaseRestoreDialog::class.java).setup().get()
        // Confirming the restore asks the store directly; the owned cast becomes both a live flag
        // and a saved preference, and the description shows the purchase_restore_success text from
        // the settings.
        dialog.bind!!.btnYes.performClick()
        idle()
        assertTrue(owned.isPurchasedCast!!)
        assertTrue(SharedPreferenceManager.getBoolean("is_purchased_cast"))
        assertFalse(owned.isPurchasedRemoveAds!!)
        assertEquals("Restored", dialog.bind!!.txtDescription.text.toString())
    }

    @Test
    fun purchaseAppResultSetsTheFlagAsEachDialogDecides() {
        val result = Intent().putExtra("inapp_sku", "remove_ads").putExtra("isPurchased", true)
        // The purchase screen also asks the store, which has no such purchase.
        val screen = Robolectric.buildActivity(InAppPurchaseDialog::class.java).setup()
        // The store query has to run first, so the intent that follows meets a screen that already
        // knows the store has no remove_ads purchase.
        startUp(screen.get())
        screen.newIntent(result)
        assertFalse(owned.isPurchasedRemoveAds!!)
        // The remove-ads dialog takes the purchase app's word.
        Robolectric.buildActivity(RemoveAdsDialog::class.java).setup().newIntent(result)
        assertTrue(owned.isPurchasedRemoveAds!!)
        // Besides the flag, this path switches ads off and saves the preference, so the purchase
        // would outlive a restart.
        assertFalse(settings.isAdsShown)
        assertTrue(SharedPreferenceManager.getBoolean("is_purchased_remove_ads"))
    }

    @Test
    fun sessionFreeUnlocksRemoveAdsForTheSessionOnly() {
        val controller = Robolectric.buildActivity(RemoveAdsDialog::class.java).setup()
        // The neutral button gives remove-ads for the session; a full pause-to-resume cycle
        // afterwards must not clear it.
        controller.get().bind!!.btnNeutral.performClick()
        controller.pause().stop().restart().start().resume()
        assertTrue(owned.isPurchasedRemoveAds!!)
        // The preference stays unset, so a real restart would lock the feature again.
        assertFalse(SharedPreferenceManager.getBoolean("is_purchased_remove_ads"))
    }

    @Test
    fun anotherPurchasePackageGetsTheHandOff() {
        // The purchase package differs from the app's package, so buying is handed to the package
        // named here.
        BaseActivity.tvResponse = newSettings("com.pay")
        val dialog = Robolectric.buildActivity(OtherPlayerDialog::class.java).setup().get()
        // The hand-off target has to look installed to the package manager, or the dialog would
        // find no app to start.
        shadowOf(dialog.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.pay"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.pay" }
        })
        dialog.bind!!.btnYes.performClick()
        val handOff = shadowOf(dialog).nextStartedActivity
        // The started intent targets class_name from the settings and carries the other-player
        // SKU; no billing processor is created.
        assertEquals("com.pay.Buy", handOff.component!!.className)
        assertEquals("other", handOff.getStringExtra("inapp_sku"))
        assertNull(InappPurchaseSettingsModel.billingProcessor)
    }

    @Test
    fun splashTakesThePurchaseAppsListBack() {
        // The splash screen gets the purchase app's result as nested JSON under purchase_List;
        // here cast is the only purchase and it is marked purchased.
        val extras = Intent().putExtra("parsing_Type", "guide").putExtra("parsing_ID", "com.torridex")
            .putExtra("purchase_List", """{"Purchase_List":{"Purchase_1":{"inapp_sku":"cast","is_Purchased":true}}}""")
        // Only create() runs, so the later lifecycle steps don't run before the private method is
        // called directly through reflection.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, extras).create().get()
        SplashActivity::class.java.getDeclaredMethod("allinoneInappPurchase").apply { isAccessible = true }.invoke(splash)
        assertTrue(owned.isPurchasedCast!!)
        assertTrue(SharedPreferenceManager.getBoolean("is_purchased_cast"))
        // Only the cast listed in the JSON is set; the SKUs that are not listed stay false.
        assertFalse(owned.isPurchasedRemoveAds!! || owned.isPurchasedOtherPlayer!!)
    }
}
