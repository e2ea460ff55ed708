/*
 * Static helpers for an IPTV-style player app, all driven by the remotely loaded settings object
 * tvResponse, which should be filled before these run because every missing value falls back to a
 * hard-coded default. Drawer and player-selection menus read their visibility from tvResponse and
 * from purchase state, and the chosen player lives in OtherPlayerModel.CURRENT_PLAYER, mirrored to
 * SharedPreferenceManager so it survives restarts. Playback starts at updateStreamUrl, which picks
 * a host-specific task, runs it through executeAsyncTask on the activity's lifecycleScope, and
 * ends in playStream. playStream hands the URL to a callback, an external app, a browser or an
 * in-app player. Other helpers keep favorite and password lists as JSON in preferences, resolve
 * file paths from content and document URIs, parse small XML strings, build share intents and show
 * permission dialogs.
 */
package com.torridex.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.webkit.URLUtil
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.ads.base.CommonAds
import com.torridex.app.AppController
import com.torridex.async.streamasync.DiltvTask
import com.torridex.async.streamasync.HelloTask
import com.torridex.async.streamasync.LiveTvTask
import com.torridex.async.streamasync.MyPlanetTokenTask
import com.torridex.async.streamasync.EboundTask
import com.torridex.async.streamasync.MyTaskUrl
import com.torridex.async.streamasync.NexgTvTask
import com.torridex.callback.CallbackManagerListener
import com.torridex.callback.ConsentManager
import com.torridex.consentdialog.AdProviders
import com.torridex.consentdialog.ConsentDialog
import com.torridex.consentdialog.ConsentSelectionListener
import com.torridex.manager.NotificationOpenedManager
import com.torridex.manager.SharedPreferenceManager
import com.torridex.materialfilepicker.MaterialFilePicker
import com.torridex.models.TVSettings
import com.torridex.models.channels.ThumbModel
import com.torridex.models.dialog.ApplicationAdsModel
import com.torridex.models.dialog.InappPurchaseSettingsModel
import com.torridex.models.dialog.support.OtherPlayerModel
import com.torridex.player.ExoVideoPlayer
import com.torridex.player.StreamPlayer
import com.torridex.ui.BrowserActivity
import com.torridex.ui.IPTVListActivity
import com.torridex.ui.MainActivity
import com.torridex.ui.base.BaseActivity.Companion.tvResponse
import com.torridex.ui.dialog.AboutDialog
import com.torridex.ui.dialog.ApplicationAdsDialog
import com.torridex.ui.dialog.ClipboardDialog
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.ui.dialog.DisclaimerDialog
import com.torridex.ui.dialog.FeedbackDialog
import com.torridex.ui.dialog.InAppPurchaseDialog
import com.torridex.ui.dialog.PurchaseRestoreDialog
import com.torridex.ui.dialog.QRcodeScannerDialog
import com.torridex.ui.dialog.RateAppDialog
import com.torridex.ui.dialog.SocialDialog
import com.torridex.ui.dialog.UpdateAppDialog
import com.journeyapps.barcodescanner.BarcodeEncoder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.io.StringReader
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource
import org.xml.sax.SAXException

object Utils {

    /**
     * Asks the Play Core review manager for a review flow, and the completion listener runs
     * asynchronously once the request finishes. Any exception in setting this up is swallowed,
     * including the NullPointerException that context!! throws for a null context, so a caller
     * never fails because of this call.
     */
    @JvmStatic
    fun openReviewPopup(context: Context?) {
        //-----------------------In-App Review---------
        try {
            val manager = ReviewManagerFactory.create(context!!)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We can get the ReviewInfo object
                    val reviewInfo = task.result
                } else {
                    // There was some problem, log or handle the error code.
                    val reviewErrorCode =
                        (task.exception as ReviewException?)?.errorCode
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends one named event with its parameter bundle to Firebase Analytics. getInstance returns
     * the shared app-wide instance, so any Context works here. actionOnPlayerSelectionItem uses it
     * to record the remove-ads tap.
     */
    @JvmStatic
    fun storeFirebaseAnalytics(activity: Context, eventName: String, params: Bundle) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        mFirebaseAnalytics.logEvent(eventName, params)
    }

    //-----------------------Clipboard Dialog----------------------------
    private fun isValid(url: String): Boolean {
        return try {
            URL(url).toURI()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Checks whether the clipboard holds a link and offers it as a playlist. It reads plain text
     * first and falls back to coerceToText. Only text that passes isValid goes on: the clipboard
     * is cleared, a file name is guessed from the URL, and ClipboardDialog opens with the URL as
     * its data. Nothing happens while an ad is showing or when the clip is empty or not a URL.
     */
    @JvmStatic
    fun getClipboard(context: Context) {
        var result: String? = null
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null && clipboard.hasPrimaryClip() && !CommonAds.isAdsShowInRunning()) {
            val clipData = clipboard.primaryClip

            try {
                if (clipData != null && clipData.description != null && clipData.description.hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_PLAIN
                    )
                ) {
                    // Only the first item of the clip is read; clips holding several items offer
                    // just their first entry.
                    result = clipData.getItemAt(0).text.toString()
                }
            } catch (e: Exception) {
                // Any failure while reading the clip ends the method at once, so a broken clip
                // never opens a dialog.
                return
            }

            //if it fails:
            try {
                if (result == null || result.isEmpty()) {
                    // coerceToText also turns non-text clips, such as a URI or an intent item,
                    // into a string, so links copied in those forms can still be matched.
                    result = clipData?.getItemAt(0)?.coerceToText(context).toString()
                }
            } catch (e: Exception) {
            }
        } else {
            clipboard?.primaryClipDescription
                ?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
        }

        if (result != null && !result.isEmpty()) {
            if (isValid(result)) {
                // Replacing the clip with an empty plain-text clip means a later call finds
                // nothing to offer, so the same link is not shown in the dialog again.
                if (clipboard != null) clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "text",
                        null
                    )
                )
                val iptvName = URLUtil.guessFileName(result, null, null)

                val intent = Intent(context, ClipboardDialog::class.java)
                intent.putExtra(MainActivity.EXTRA_IPTV_NAME, iptvName)
                intent.data = result.toUri()
                context.startActivity(intent)
            }
        }
    }

    /**
     * Builds and shows the ad-consent dialog from tvResponse. It lists three ad providers with ids
     * "1" to "3" and offers personalised, non-personalised and, optionally, paid choices. A
     * personalised or non-personalised choice is saved in tvResponse and in preferences, reported
     * to consentManager and closes the dialog. The paid choice opens the purchase screen instead,
     * without saving a status or notifying consentManager.
     */
    @JvmStatic
    fun getConsentDialog(
        context: Context, isPaidOption: Boolean,
        consentManager: ConsentManager?
    ) {
        val providers: MutableList<AdProviders> = ArrayList()

        // Each model may be null when tvResponse or that section is missing, and the provider
        // entry then carries a null tag and link.
        val googleModel = tvResponse?.googleAds
        val facebookModel = tvResponse?.facebookAds
        val appLovinModel = tvResponse?.appLovin
        val privacyPolicyModel = tvResponse?.privacyPolicy
        // Kotlin's nullable equals gives false for a null link, so only a provider link that is
        // present but empty falls back to the app-wide privacy policy; a missing one stays null.
        providers.add(
            AdProviders(
                "1",
                googleModel?.TAG,
                if (googleModel?.privacy_policy.equals(
                        "",
                        ignoreCase = true
                    )
                ) privacyPolicyModel?.privacyPolicy else googleModel?.privacy_policy
            )
        )
        providers.add(
            AdProviders(
                "2", facebookModel?.TAG,
                if (facebookModel?.privacy_policy.equals(
                        "",
                        ignoreCase = true
                    )
                ) privacyPolicyModel?.privacyPolicy else facebookModel?.privacy_policy
            )
        )
        providers.add(
            AdProviders(
                "3", appLovinModel?.TAG,
                if (appLovinModel?.privacy_policy.equals(
                        "",
                        ignoreCase = true
                    )
                ) privacyPolicyModel?.privacyPolicy else appLovinModel?.privacy_policy
            )
        )

        val builder = ConsentDialog.Builder(context, providers)
        val consentDialog = builder.build()
        builder.withSelectionListeners(object : ConsentSelectionListener {

            // Both consent choices store the same string resource text in tvResponse and under
            // CURRENT_CONSENT_STATUS, so readers of either place see the same value.
            override fun onNonPersonalisedAdsSelected() {
                tvResponse?.consentStatus =
                    context.getString(R.string.non_personalized_ads)
                SharedPreferenceManager.putString(
                    SharedPreferenceManager.CURRENT_CONSENT_STATUS,
                    context.getString(R.string.non_personalized_ads)
                )

                consentManager?.consentRequestDone()
                consentDialog.hide()
            }

            override fun onPersonalisedAdsSelected() {
                tvResponse?.consentStatus =
                    context.getString(R.string.personalized_ads)
                SharedPreferenceManager.putString(
                    SharedPreferenceManager.CURRENT_CONSENT_STATUS,
                    context.getString(R.string.personalized_ads)
                )
                consentManager?.consentRequestDone()
                consentDialog.hide()
            }

            // The purchase screen opens as an activity on top; the consent status is left
            // unchanged, and a later call can show the dialog again.
            override fun onPaidServiceSelected() {
                val intent = Intent(context, InAppPurchaseDialog::class.java)
                context.startActivity(intent)
                consentDialog.hide()
            }
        })

        // SET APP DETAILS
        val appName = context.resources.getString(R.string.app_name)
        builder.appName(appName)
        builder.icon(context.getDrawable(R.mipmap.ic_launcher))

        // With no privacy policy configured, the builder gets an empty URL, and the click listener
        // below then ignores the link.
        val privacyPolicyUrl = privacyPolicyModel?.privacyPolicy ?: ""
        builder.privacyUrl(privacyPolicyUrl)

        // CUSTOMIZE VISIBLE BUTTONS
        if (isPaidOption) {
            builder.withPaidOption()
        }
        builder.withPersonalisedAdsOption()
        builder.withNonPersonalisedAdsOption()

        // ON CUSTOM PRIVACY POLICY LINK CLICKED
        builder.withPrivacyPolicyClickListener(object :
            ConsentDialog.Builder.PrivacyPolicyClickListener {
            override fun onPrivacyPolicyClicked(privacyUrl: String) {
                // An empty link is ignored, so no ACTION_VIEW is started with an empty URI.
                if (!privacyUrl.equals("", ignoreCase = true)) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            privacyUrl.toUri()
                        )
                    )
                }
            }
        })

        // BUILD THE DIALOG
        builder.build()
        consentDialog.show()
    }

    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param px      A value in px (pixels) unit. Which we need to convert into db
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent dp equivalent to px value
     */
    @JvmStatic
    fun dpFromPx(context: Context, px: Float): Int {
        // Divides by the display density and truncates toward zero. For example, 300 px on a
        // density of 2.0 gives 150, and 301 px gives 150 as well.
        return (px / context.resources.displayMetrics.density).toInt()
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent px equivalent to dp depending on device density
     */
    @JvmStatic
    fun pxFromDp(context: Context, dp: Float): Int {
        // Multiplies by the density and truncates. For example, 10.5 dp at a density of 3.0 is
        // 31.5, which returns 31.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Updates the favorites list kept as JSON under FAVORITE_THUMB_LIST. The whole list is read,
     * one change is applied and the list is written back. A model whose is_favorite is false
     * removes every stored entry that isMatch accepts; any other model, including a null one, is
     * appended. Nothing checks for an existing match before appending, so storing the same
     * favorite twice keeps two entries.
     */
    @JvmStatic
    fun storeToFavoriteList(thumbModel: ThumbModel?) {
        var thumbList = ArrayList<ThumbModel?>()
        // Matches are collected first and removed afterwards, because removing from thumbList
        // while the for loop iterates it would throw ConcurrentModificationException.
        val listForRemove =
            ArrayList<ThumbModel?>()
        val gson = Gson()
        val thumbJson =
            SharedPreferenceManager.getString(SharedPreferenceManager.FAVORITE_THUMB_LIST, "")

        // An empty stored string means nothing has been saved yet, so the list starts empty
        // instead of being parsed.
        if (!thumbJson.equals("", ignoreCase = true)) {
            val type =
                object : TypeToken<List<ThumbModel?>?>() {}.type
            thumbList =
                gson.fromJson(thumbJson, type)
        }

        if (thumbModel != null && !thumbModel.is_favorite) {// remove to list
            if (thumbList.size > 0) {
                for (model in thumbList) {
                    if (model != null && model.isMatch(thumbModel)) {
                        listForRemove.add(model)
                    }
                }

                for (model in listForRemove) {
                    thumbList.remove(model)
                }
            }
        } else {
            // This branch also takes a null thumbModel, which is then appended as a null entry;
            // the removal loop above skips null entries.
            thumbList.add(thumbModel)
        }
        Log.e("storeToFavoriteList: ", "' -----            ----------" + Gson().toJson(thumbList))
        SharedPreferenceManager.putThumbList(SharedPreferenceManager.FAVORITE_THUMB_LIST, thumbList)
    }

    /**
     * Same read, modify and write cycle as storeToFavoriteList, but driven by
     * is_password_protected and kept under PASSWORD_PROTECTED_THUMB_LIST. A model that is no
     * longer protected removes its matches; a protected or null model is appended.
     */
    @JvmStatic
    fun storeToPasswordProtectedList(thumbModel: ThumbModel?) {
        var thumbList = ArrayList<ThumbModel?>()
        val listForRemove =
            ArrayList<ThumbModel?>()
        val gson = Gson()
        val thumbJson =
            SharedPreferenceManager.getString(SharedPreferenceManager.PASSWORD_PROTECTED_THUMB_LIST, "")

        if (!thumbJson.equals("", ignoreCase = true)) {
            val type =
                object : TypeToken<List<ThumbModel?>?>() {}.type
            thumbList =
                gson.fromJson(thumbJson, type)
        }

        if (thumbModel != null && !thumbModel.is_password_protected) {// remove to list
            if (thumbList.size > 0) {
                for (model in thumbList) {
                    if (model!!.isMatch(thumbModel)) {
                        listForRemove.add(model)
                    }
                }

                for (model in listForRemove) {
                    thumbList.remove(model)
                }
            }
        } else {
            thumbList.add(thumbModel)
        }
        SharedPreferenceManager.putThumbList(SharedPreferenceManager.PASSWORD_PROTECTED_THUMB_LIST, thumbList)
    }

    /**
     * Starts the file picker so that its result comes back to the activity's onActivityResult with
     * requestCode. The pattern accepts names ending in one of the listed playlist extensions
     * written either all lowercase or all uppercase, so "list.m3u" and "LIST.M3U" pass while mixed
     * case such as "list.M3u" does not. Hidden files are listed too.
     */
    @JvmStatic
    fun openFilePicker(activity: Activity?, requestCode: Int) {
        MaterialFilePicker()
            .withActivity(activity)
            .withRequestCode(requestCode)
            .withFilter(
                Pattern.compile(".*\\.(rutu|pls|m3u|json|txt|xspf|m3u8|RUTU|PLS|M3U|JSON|TXT|XSPF|M3U8)")
            )
            .withHiddenFiles(true)
            .start()
    }

    /**
     * Sets the visibility of every drawer entry from tvResponse, then hides each section header
     * whose items are all hidden. Most entries default to visible when their setting is missing,
     * while Other Player, Rate Us and More Apps default to hidden, and Ads Settings is always
     * hidden. Call it again whenever tvResponse or the install state changes so the menu keeps up.
     */
    @JvmStatic
    fun updateDrawerItems(menu: Menu) {
        val supportsAvailability =
            tvResponse?.supportsAvailability

        // Set/Hide Playlist Option
        val navPlaylist = menu.findItem(R.id.nav_Playlist)
        navPlaylist.isVisible = supportsAvailability?.isPlaylistSupport ?: true

        // Set/Hide Otherplayer Option
        val navOtherPlayer = menu.findItem(R.id.nav_OtherPlayer)
        navOtherPlayer.isVisible = supportsAvailability?.isOtherPlayerSupport ?: false

        // Set/Hide Chromecast Option
        val navChromecast = menu.findItem(R.id.nav_Chromecast)
        navChromecast.isVisible = supportsAvailability?.isCastSupport ?: true

        // Set/Hide Remove Ads Option
        val navRemoveAds = menu.findItem(R.id.nav_RemoveAds)
        navRemoveAds.isVisible = supportsAvailability?.isRemoveAdsSupport ?: true

        // Set/Hide Ads Settings Option
        val navAdsSettings = menu.findItem(R.id.nav_Ads_Settings)
        navAdsSettings.isVisible = false

        // Set/Hide Purchase Restore Option
        val navPurchaseRestore = menu.findItem(R.id.nav_Purchase_Restore)
        navPurchaseRestore.isVisible =
            supportsAvailability?.isPurchaseRestoreSupport ?: true

        // Set/Hide QRcode Scanner Option
        val navQRcodeScanner = menu.findItem(R.id.nav_QRcode_Scanner)
        navQRcodeScanner.isVisible = supportsAvailability?.isBarcodeSupport ?: true

        // Set/Hide Support Tag
        val tagSupport = menu.findItem(R.id.tag_Support)
        tagSupport.isVisible = true
        // The Support header and Purchase Restore are hidden together when Other Player,
        // Chromecast, Remove Ads and QR Scanner are all hidden, even if restore support is on.
        // Playlist is not part of this check.
        if (!navOtherPlayer.isVisible && !navChromecast.isVisible && !navRemoveAds.isVisible && !navQRcodeScanner.isVisible) {
            navPurchaseRestore.isVisible = false
            tagSupport.isVisible = false
        }


        // Set/Hide Copyright Option
        val navCopyright = menu.findItem(R.id.nav_Copyright)
        navCopyright.isVisible =
            tvResponse?.disclaimerApp?.isDisclaimerApp ?: true

        // Set/Hide About Option
        val navAbout = menu.findItem(R.id.nav_About)
        navAbout.isVisible =
            tvResponse?.aboutApp?.isAboutApp ?: true

        // Set/Hide App Update Option
        val navAppUpdate = menu.findItem(R.id.nav_Update_Info)
        // A missing update setting counts as version 1. For example, a configured 25 against an
        // installed 24 shows the entry, and 24 against 24 hides it. getAppVersionCode returns 0
        // when it fails, and then any configured version of 1 or more shows the entry.
        val appVersionCodeUpdated = (tvResponse?.appUpdate?.updatedVersionCode ?: 1).toLong()
        navAppUpdate.isVisible =
            appVersionCodeUpdated > getAppVersionCode(AppController.mInstance?.applicationContext)

        // Set/Hide Information Tag
        val tagInformation = menu.findItem(R.id.tag_Information)
        tagInformation.isVisible = true
        if (!navCopyright.isVisible && !navAbout.isVisible && !navAppUpdate.isVisible) tagInformation.isVisible =
            false


        // Set/Hide Rate Us Option
        val navRateUs = menu.findItem(R.id.nav_Rate_Us)
        // Rate Us and More Apps use == true, so a missing setting hides them, unlike the entries
        // above.
        navRateUs.isVisible = tvResponse?.rateApp?.isRateApp == true

        // Set/Hide More Apps Option
        val navMoreApps = menu.findItem(R.id.nav_More_Apps)
        navMoreApps.isVisible = (tvResponse?.moreApp?.isMoreApp == true)

        // Set/Hide Application Tag
        val tagApplication = menu.findItem(R.id.tag_Application)
        tagApplication.isVisible = true
        if (!navRateUs.isVisible && !navMoreApps.isVisible) tagApplication.isVisible =
            false


        // Set/Hide Live Support Option
        val navLiveSupport = menu.findItem(R.id.nav_Live_Support)
        navLiveSupport.isVisible =
            tvResponse?.liveSupport?.isLiveSupport ?: true

        // Set/Hide Feedback Option
        val navFeedback = menu.findItem(R.id.nav_Feedback)
        navFeedback.isVisible =
            tvResponse?.feedbackSupport?.isFeedbackSupport ?: true

        // Set/Hide Share Option
        val navShare = menu.findItem(R.id.nav_Share)
        navShare.isVisible =
            tvResponse?.shareApp?.isShareApp ?: true

        // Set/Hide Website Option
        val navWebsite = menu.findItem(R.id.nav_Website)
        navWebsite.isVisible =
            tvResponse?.officialWebsite?.isOfficialWebsite ?: true

        // Set/Hide Privacy Policy Option
        val navPrivacyPolicy = menu.findItem(R.id.nav_Privacy_Policy)
        navPrivacyPolicy.isVisible =
            tvResponse?.privacyPolicy?.isPrivacyPolicy ?: true

        // Set/Hide Social Option
        val navSocial = menu.findItem(R.id.nav_Social)
        navSocial.isVisible =
            tvResponse?.socialSupport?.isSocial ?: true

        // Set/Hide Communication Tag
        val tagCommunication = menu.findItem(R.id.tag_Communication)
        tagCommunication.isVisible = true
        if (!navLiveSupport.isVisible && !navFeedback.isVisible && !navShare.isVisible && !navWebsite.isVisible && !navPrivacyPolicy.isVisible && !navSocial.isVisible) tagCommunication.isVisible =
            false
    }

    /**
     * Routes a drawer tap by item id, usually by starting an activity or dialog activity.
     * Chromecast, Remove Ads and Other Player all lead to InAppPurchaseDialog. Live Support,
     * Website and Privacy Policy open URLs either in the system browser or in BrowserActivity,
     * depending on the isSystemBrowser setting. Ids not listed here are ignored.
     */
    @JvmStatic
    fun actionOnItemSelect(context: Context, item: MenuItem) {
        when (item.itemId) {
            R.id.nav_Playlist -> context.startActivity(
                Intent(
                    context,
                    IPTVListActivity::class.java
                )
            )

            R.id.nav_Chromecast -> context.startActivity(
                Intent(
                    context,
                    InAppPurchaseDialog::class.java
                )
            )

            R.id.nav_RemoveAds -> context.startActivity(
                Intent(
                    context,
                    InAppPurchaseDialog::class.java
                )
            )

            R.id.nav_OtherPlayer -> context.startActivity(
                Intent(
                    context,
                    InAppPurchaseDialog::class.java
                )
            )

            R.id.nav_QRcode_Scanner -> context.startActivity(
                Intent(
                    context,
                    QRcodeScannerDialog::class.java
                )
            )

            // Opens the restore screen only if at least one of the four products is owned. A null
            // billing processor or null SKUs make every check false, which leads to the toast.
            R.id.nav_Purchase_Restore -> {
                val bp = InappPurchaseSettingsModel.billingProcessor
                val isChromecast =
                    bp?.isPurchased(tvResponse?.chromecastSupport?.inappCastSku) == true
                val isRemoveAd =
                    bp?.isPurchased(tvResponse?.removeAdsSupport?.inappRemoveAdsSku) == true
                val isOtherPlayer =
                    bp?.isPurchased(tvResponse?.otherPlayerSupport?.inappOtherPlayerSku) == true
                val isFullPurchase =
                    bp?.isPurchased(tvResponse?.fullPurchaseSupport?.inappFullPurchaseSku) == true

                if (isChromecast || isRemoveAd || isOtherPlayer || isFullPurchase) {
                    context.startActivity(
                        Intent(
                            context,
                            PurchaseRestoreDialog::class.java
                        )
                    )
                } else {
                    Toast.makeText(context, "No previous purchases found.", Toast.LENGTH_SHORT).show()
                }
            }

            // Consent can be changed from here with the paid option offered when ads are shown;
            // the null manager means no one is notified when a choice is made.
            R.id.nav_Ads_Settings -> getConsentDialog(
                context,
                tvResponse?.isAdsShown == true,
                null
            )
            R.id.nav_Update_Info -> context.startActivity(
                Intent(
                    context,
                    UpdateAppDialog::class.java
                )
            )

            R.id.nav_Copyright -> context.startActivity(
                Intent(
                    context,
                    DisclaimerDialog::class.java
                )
            )

            R.id.nav_About -> context.startActivity(Intent(context, AboutDialog::class.java))

            R.id.nav_Rate_Us -> context.startActivity(
                Intent(
                    context,
                    RateAppDialog::class.java
                )
            )

            R.id.nav_More_Apps -> moreApps(context)

            R.id.nav_Live_Support -> {
                val liveSupport = tvResponse?.liveSupport
                val liveSupportUrl = liveSupport?.liveSupportUrl
                // A non-empty live support URL opens directly, and isSystemBrowser chooses between
                // an external browser and the in-app BrowserActivity; a missing or false flag uses
                // the in-app one.
                if (liveSupportUrl != null && !liveSupportUrl.equals("", ignoreCase = true)) {
                    if (liveSupport?.isSystemBrowser == true) {
                        val url = liveSupportUrl.toUri()
                        val intent = Intent(Intent.ACTION_VIEW, url)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, BrowserActivity::class.java)
                        intent.data = liveSupportUrl.toUri()
                        context.startActivity(intent)
                    }
                } else {
                    try {
                        val uri = Uri.parse(liveSupport?.fbMessengerUri)
                        val id = ContentUris.withAppendedId(uri, liveSupport?.fbMessengerId?.toLong() ?: 0L)

                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, id
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        val appModel = ApplicationAdsModel()
                        appModel.thumbUrl = liveSupport?.thumbnailUrl ?: ""
                        appModel.description = liveSupport?.description ?: ""
                        appModel.fullTitle = liveSupport?.fullTitle ?: ""
                        appModel.imageUrl = liveSupport?.bannerUrl ?: ""
                        appModel.packageId = liveSupport?.applicationPackageId ?: ""
                        appModel.downloadUrl = liveSupport?.applicationDownloadUrl ?: ""
                        // Only an empty website setting falls back to a store details link for the
                        // package id; a missing one becomes an empty string.
                        appModel.websiteUrl =
                            if (liveSupport?.websiteUrl.equals("", ignoreCase = true))
                                "market://details?id=" + liveSupport?.applicationPackageId
                            else liveSupport?.websiteUrl ?: ""
                        appModel.isSystemBrowser = liveSupport?.isSystemBrowser ?: true
                        appModel.progressDownloadingMessage =
                            liveSupport?.progressDownloadingMessage ?: ""
                        appModel.progressInstallMessage = liveSupport?.progressInstallMessage ?: ""
                        val intent =
                            Intent(context, ApplicationAdsDialog::class.java)
                        // ApplicationAdsDialog must read the model back from the same
                        // "extra_model" key as a Serializable.
                        intent.putExtra("extra_model", appModel as Serializable)
                        context.startActivity(intent)
                    }
                }
            }

            R.id.nav_Feedback -> context.startActivity(
                Intent(
                    context,
                    FeedbackDialog::class.java
                )
            )

            R.id.nav_Share -> shareApp(context)

            // The website URL opens in the system browser only when isSystemBrowser is true; a
            // missing flag routes it to BrowserActivity.
            R.id.nav_Website -> {
                val officialWebsite = tvResponse?.officialWebsite
                val url: String? = tvResponse?.officialWebsite?.officialWebsite
                if (officialWebsite?.isSystemBrowser == true) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                } else {
                    val intent = Intent(context, BrowserActivity::class.java)
                    intent.data = Uri.parse(url)
                    context.startActivity(intent)
                }
            }

            // Same choice of browser as the website entry, using the privacy policy URL.
            R.id.nav_Privacy_Policy -> {
                val privacyPolicy = tvResponse?.privacyPolicy
                val url: String? = tvResponse?.privacyPolicy?.privacyPolicy
                if (privacyPolicy?.isSystemBrowser == true) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                } else {
                    val intent = Intent(context, BrowserActivity::class.java)
                    intent.data = Uri.parse(url)
                    context.startActivity(intent)
                }
            }

            R.id.nav_Social -> context.startActivity(Intent(context, SocialDialog::class.java))
        }
    }

    /**
     * Handles the player screen's toolbar menu: close, remove ads, opening the player submenu, the
     * four player choices and the unlock entry. Each player choice writes
     * OtherPlayerModel.CURRENT_PLAYER and persists it under CURRENT_PLAYER, which is where
     * updatePlayerSelectionOptions and playStream read it.
     */
    @JvmStatic
    fun actionOnPlayerSelectionItem(context: Context, item: MenuItem, menu: Menu?) {
        when (item.itemId) {
            R.id.action_close ->
                try {
                    // When the screen was opened from a notification, the app's launch activity is
                    // restarted with CLEAR_TOP and then the process exits; otherwise only this
                    // activity finishes. The cast to Activity and any start failure are caught, so
                    // a non-activity context does nothing.
                    if (NotificationOpenedManager.isNotificationMode) {
                        val packageManager = context.packageManager
                        val intent = packageManager.getLaunchIntentForPackage(
                            context.packageName
                        )
                        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        context.startActivity(intent)
                        System.exit(0)
                    } else
                        (context as Activity).finish()
                } catch (e: Exception) {
                }

            R.id.action_remove_ads -> {
                val remoteBundle = Bundle()
                remoteBundle.putString("main_activity", "action_remove_ads")
                storeFirebaseAnalytics(
                    context,
                    "remove_ads", remoteBundle
                )
                context.startActivity(Intent(context, InAppPurchaseDialog::class.java))
            }

            // Opening the submenu refreshes it, so purchases and settings changed since the last
            // visit are reflected before the user picks.
            R.id.player_selection -> {
                if (menu != null) {
                    updatePlayerSelectionOptions(menu)
                }
            }

            R.id.smart_player -> {
                // Flipping the checked state gives instant feedback; updatePlayerSelectionOptions
                // sets the final check mark the next time the submenu opens.
                item.isChecked = !item.isChecked
                OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.SMART_PLAYER
                SharedPreferenceManager.putInt(SharedPreferenceManager.CURRENT_PLAYER, OtherPlayerModel.CURRENT_PLAYER)
            }

            R.id.android_player -> {
                item.isChecked = !item.isChecked
                OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.ANDROID_PLAYER
                SharedPreferenceManager.putInt(SharedPreferenceManager.CURRENT_PLAYER, OtherPlayerModel.CURRENT_PLAYER)
            }

            R.id.other_player -> {
                item.isChecked = !item.isChecked
                OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.OTHER_PLAYER
                SharedPreferenceManager.putInt(SharedPreferenceManager.CURRENT_PLAYER, OtherPlayerModel.CURRENT_PLAYER)
            }

            R.id.web_player -> {
                item.isChecked = !item.isChecked
                OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.WEB_PLAYER
                SharedPreferenceManager.putInt(SharedPreferenceManager.CURRENT_PLAYER, OtherPlayerModel.CURRENT_PLAYER)
            }

            // Shown only while the other player is supported but not yet bought, and leads to the
            // purchase screen.
            R.id.unlock_other_player -> context.startActivity(
                Intent(
                    context,
                    InAppPurchaseDialog::class.java
                )
            )
        }
    }

    /**
     * Rebuilds the player submenu and corrects the saved choice. The saved player is reloaded,
     * defaulting to SMART_PLAYER. The other player is offered only when it is supported and
     * bought, either through its own product or the full purchase; a supported but unbought one
     * shows the unlock entry instead. Any saved choice that is no longer allowed is reset to
     * SMART_PLAYER and persisted, and the item for the final choice is checked.
     */
    @JvmStatic
    fun updatePlayerSelectionOptions(menu: Menu?) {
        if (menu == null) return

        // Set/Hide Unlock Other Player Option
        val navUnlockOtherPlayer = menu.findItem(R.id.unlock_other_player)
        OtherPlayerModel.CURRENT_PLAYER =
            SharedPreferenceManager.getInt(SharedPreferenceManager.CURRENT_PLAYER, OtherPlayerModel.SMART_PLAYER)

        if (tvResponse?.supportsAvailability?.isOtherPlayerSupport == true) {
            var isOtherPlayer: Boolean
            val bp = InappPurchaseSettingsModel.billingProcessor
            isOtherPlayer =
                bp?.isPurchased(tvResponse?.otherPlayerSupport?.inappOtherPlayerSku) == true
            // The full purchase is queried only when the other player's own product is not owned;
            // either one unlocks it.
            val isFullPurchase =
                !isOtherPlayer && bp?.isPurchased(tvResponse?.fullPurchaseSupport?.inappFullPurchaseSku) == true
            isOtherPlayer = isOtherPlayer || isFullPurchase

            if (isOtherPlayer) {
                navUnlockOtherPlayer.isVisible = false

                // Set/Hide Other Player Option
                val navOtherPlayer = menu.findItem(R.id.other_player)
                navOtherPlayer.isVisible = true

                OtherPlayerModel.CURRENT_PLAYER =
                    SharedPreferenceManager.getInt(SharedPreferenceManager.CURRENT_PLAYER, OtherPlayerModel.SMART_PLAYER)
            } else {
                navUnlockOtherPlayer.isVisible = true

                // Set/Hide Other Player Option
                val navOtherPlayer = menu.findItem(R.id.other_player)
                navOtherPlayer.isVisible = false

                // A user who chose the other player and then lost it, through a refund or a
                // settings change, is moved back to the smart player so playStream does not send
                // streams to an external app.
                if (OtherPlayerModel.CURRENT_PLAYER == OtherPlayerModel.OTHER_PLAYER) {
                    OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.SMART_PLAYER
                    SharedPreferenceManager.putInt(SharedPreferenceManager.CURRENT_PLAYER, OtherPlayerModel.CURRENT_PLAYER)
                }
            }
        } else {
            navUnlockOtherPlayer.isVisible = false

            // Set/Hide Other Player Option
            val navOtherPlayer = menu.findItem(R.id.other_player)
            navOtherPlayer.isVisible = false

            if (OtherPlayerModel.CURRENT_PLAYER == OtherPlayerModel.OTHER_PLAYER) {
                OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.SMART_PLAYER
                SharedPreferenceManager.putInt(SharedPreferenceManager.CURRENT_PLAYER, OtherPlayerModel.CURRENT_PLAYER)
            }
        }


        // Set/Hide Smart Player Option
        val navSmartPlayer = menu.findItem(R.id.smart_player)
        navSmartPlayer.isVisible =
            tvResponse?.supportsAvailability?.isSmartPlayerSupport ?: true

        // Set/Hide Android Player Option
        val navAndroidPlayer = menu.findItem(R.id.android_player)
        navAndroidPlayer.isVisible =
            tvResponse?.supportsAvailability?.isAndroidPlayerSupport ?: false

        // Set/Hide Web Player Option
        val navWebPlayer = menu.findItem(R.id.web_player)
        navWebPlayer.isVisible =
            tvResponse?.supportsAvailability?.isWebviewPlayerSupport ?: false

        // Web and Android players are reset the same way when their support is not explicitly
        // true; a missing setting counts as unsupported here, as it does for their visibility
        // above.
        if (tvResponse?.supportsAvailability?.isWebviewPlayerSupport != true) {
            if (OtherPlayerModel.CURRENT_PLAYER == OtherPlayerModel.WEB_PLAYER) {
                OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.SMART_PLAYER
                SharedPreferenceManager.putInt(SharedPreferenceManager.CURRENT_PLAYER, OtherPlayerModel.CURRENT_PLAYER)
            }
        }

        if (tvResponse?.supportsAvailability?.isAndroidPlayerSupport != true) {
            if (OtherPlayerModel.CURRENT_PLAYER == OtherPlayerModel.ANDROID_PLAYER) {
                OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.SMART_PLAYER
                SharedPreferenceManager.putInt(SharedPreferenceManager.CURRENT_PLAYER, OtherPlayerModel.CURRENT_PLAYER)
            }
        }

        // For example, a saved WEB_PLAYER with web support off was reset above, so this picks
        // smart_player. Anything not matched here, including an unknown saved value, also checks
        // smart_player.
        val selectedItem: MenuItem = if (OtherPlayerModel.CURRENT_PLAYER == OtherPlayerModel.OTHER_PLAYER) {
            menu.findItem(R.id.other_player)
        } else if (OtherPlayerModel.CURRENT_PLAYER == OtherPlayerModel.ANDROID_PLAYER) {
            menu.findItem(R.id.android_player)
        } else if (OtherPlayerModel.CURRENT_PLAYER == OtherPlayerModel.WEB_PLAYER) {
            menu.findItem(R.id.web_player)
        } else {
            menu.findItem(R.id.smart_player)
        }

        selectedItem.isChecked = true
    }

    // ---------------------------------------------------

    //-----------------------Version Code----------------- HERE WE WILL SEE WE HAVE UPDATE OR NOT WITH UPDATED VERSION CODE
    /*
     * return version code of application
     * if any problem this method will return 0
     */
    @JvmStatic
    fun getAppVersionCode(context: Context?): Long {
        val result = 0L
        try {
            if (context != null) {
                val packageName = context.packageName
                if (packageName != null) {
                    val packageManager = context.packageManager
                    val pInfo = packageManager?.getPackageInfo(packageName, 0)

                    //compatibility with Android version below 9 and above
                    val versionCode =
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            pInfo?.versionCode?.toLong() ?: result
                        } else {
                            pInfo?.longVersionCode ?: result
                        }

                    return versionCode
                }
            }
        } catch (e: Exception) {
            Log.e("Main Activity : ", "" + e.message)
        }
        return result
    }

    // ---------------------------------------------------

    //-----------------------share this app to another app | SHARE THIS APP TO OTHER
    @JvmStatic
    fun shareApp(context: Context) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))

        val shareMessage =
            tvResponse?.shareApp?.shareMessage

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        shareIntent.setType("text/plain")
        context.startActivity(shareIntent)
    }
    // ---------------------------------------------------

    //-----------------------Share iptv from playlist manager
    @JvmStatic
    fun shareIptv(context: Context, url: String) {
        var bitmap: Bitmap? = null
        try {
            val barcodeEncoder = BarcodeEncoder()
            bitmap = barcodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, 400, 400)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val shareIntent = Intent()
        if (bitmap == null) {
            shareIntent.action = Intent.ACTION_SEND

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
            val shareMessage =
                tvResponse?.shareApp?.shareMessageIptv + ' ' + url
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                shareMessage
            )
            shareIntent.setType("text/plain")
            context.startActivity(shareIntent)
        } else {
            shareIntent.action = Intent.ACTION_SEND

            val imagesFolder = File(context.filesDir, "images")
            try {
                // mkdirs does nothing when the folder already exists, and each call overwrites the
                // same file.
                imagesFolder.mkdirs()

                val file = File(imagesFolder.toString() + "/qr_code_playlist.png")
                val outputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val shareFolder = File(context.filesDir, "images")
            val file = File(shareFolder, "qr_code_playlist.png")

            // FileProvider needs the authority packageName + ".provider" to match a provider
            // declared in the manifest, and throws IllegalArgumentException when the images folder
            // is not in that provider's path configuration.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider", file
            )

            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT, context.resources.getString(
                    R.string.app_name
                )
            )
            val shareMessage =
                tvResponse?.shareApp?.shareMessageIptv + ' ' + url
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                shareMessage
            )
            // Text and image travel together, so targets that only take text still receive the
            // URL.
            if (uri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.setType("image/*")
            } else {
                shareIntent.setType("text/plain")
            }

            val chooserIntent = Intent.createChooser(
                shareIntent,
                context.resources.getString(R.string.app_name)
            )
            context.startActivity(chooserIntent)
        }
    }
    // ---------------------------------------------------

    //-----------------------More App -----------------
    @JvmStatic
    fun moreApps(context: Context) {
        val developerId = tvResponse?.moreApp?.developerId
        if (!developerId.isNullOrEmpty()) {
            try {
                Log.e("moreApps: ", developerId + " ====================    developerId")

                val marketUri = ("market://search?q=pub:" + developerId).toUri()
                val appMarket = Intent(Intent.ACTION_VIEW, marketUri)

                // NO_HISTORY keeps the store page out of the back stack once left; NEW_DOCUMENT
                // with MULTIPLE_TASK opens it as its own task, separate from this app's.
                appMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

                try {
                    context.startActivity(appMarket)
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            ("https://play.google.com/store/apps/developer?id=" + tvResponse?.moreApp?.developerId).toUri()
                        )
                    )
                }
            } catch (e: Exception) {
            }
        } else {
            Log.e(
                "moreApps: ", tvResponse?.moreApp?.moreAppUrl + " ====================   moreApps"
            )

            val marketUri = Uri.parse(tvResponse?.moreApp?.moreAppUrl)
            val appMarket = Intent(Intent.ACTION_VIEW, marketUri)

            context.startActivity(appMarket)
        }
    }
    // ---------------------------------------------------

    @JvmStatic
    fun shareLink(context: Context, url: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        val shareMessage = tvResponse?.shareApp?.shareMessageLink + ' ' + url
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        shareIntent.setType("text/plain")
        context.startActivity(shareIntent)
    }

    @JvmStatic
    fun getHost(url: String?): String? {
        try {
            return URL(url).host
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        return url
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package cannot be seen, which becomes
     * false; any other exception propagates to the caller.
     */
    @JvmStatic
    fun isPackageInstalled(context: Context, packagename: String): Boolean {
        try {
            context.packageManager.getPackageInfo(packagename, 0)
        } catch (e: NameNotFoundException) {
            return false
        }
        return true
    }

    /**
     * From Android 13 (TIRAMISU) on, this returns true without checking or asking. Below that it
     * delegates with an empty message, so the default storage text is shown.
     */
    @JvmStatic
    fun checkPermission(
        mContext: Activity,
        permission: String?,
        requestCode: Int,
        isFinishOnDeny: Boolean
    ): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            true
        } else {
            checkPermission(mContext, permission, requestCode, isFinishOnDeny, "")
        }
    }

    /**
     * Returns true at once when the permission is granted. Otherwise it shows one of three dialogs
     * and returns false straight away, and the answer arrives later in the activity's
     * onRequestPermissionsResult, or in onActivityResult with requestCode after the settings
     * screen. The branch depends on whether the system wants a rationale and on a preference flag
     * stored under the permission's own name. Cancel in any dialog shows a toast and finishes the
     * activity when isFinishOnDeny is set.
     */
    @JvmStatic
    fun checkPermission(
        mContext: Activity,
        permission: String?,
        requestCode: Int,
        isFinishOnDeny: Boolean,
        customMessage: String?
    ): Boolean {
        if (ActivityCompat.checkSelfPermission(
                mContext,
                permission!!
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The system asks for a rationale after an earlier plain denial, so the dialog
            // explains the need and then requests again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    mContext,
                    permission
                )
            ) {
                val builder =
                    AlertDialog.Builder(mContext)
                builder.setTitle("Need Storage Permission")

                if (!customMessage.isNullOrEmpty()) {
                    builder.setMessage(customMessage)
                } else {
                    builder.setMessage("This app needs storage permission for access local files.")
                }

                builder.setCancelable(false)
                builder.setPositiveButton(
                    "Grant"
                ) { dialog: DialogInterface, which: Int ->
                    dialog.cancel()
                    ActivityCompat.requestPermissions(
                        mContext,
                        arrayOf(permission),
                        requestCode
                    )
                }
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog: DialogInterface, which: Int ->
                    Toast.makeText(mContext, "Permission Denied", Toast.LENGTH_SHORT).show()
                    if (isFinishOnDeny) {
                        mContext.finish()
                    }
                    dialog.cancel()
                }
                builder.show()
                // The flag stored under the permission's name records that a rationale was shown.
                // Once the user later picks "don't ask again", the rationale check turns false
                // while this flag stays true, and the next call takes the settings branch instead.
                SharedPreferenceManager.putBoolean(permission, true)
            } else if (SharedPreferenceManager.getBoolean(
                    permission,
                    false
                )
            ) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                val builder =
                    AlertDialog.Builder(mContext)
                builder.setTitle("Need Storage Permission")
                if (!customMessage.isNullOrEmpty()) {
                    builder.setMessage(customMessage)
                } else {
                    builder.setMessage("This app needs storage permission for access local files.")
                }
                builder.setCancelable(false)
                builder.setPositiveButton(
                    "Grant"
                ) { dialog: DialogInterface, which: Int ->
                    dialog.cancel()
                    // Records that the user was sent to the app's system settings page, since the
                    // permission can no longer be requested from inside the app.
                    TVSettings.sentToSettings = true
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    )
                    val uri = Uri.fromParts("package", mContext.packageName, null)
                    intent.data = uri
                    mContext.startActivityForResult(intent, requestCode)
                    Toast.makeText(
                        mContext.baseContext,
                        "Go to Permissions to Grant Storage",
                        Toast.LENGTH_LONG
                    ).show()
                }
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog: DialogInterface, which: Int ->
                    Toast.makeText(mContext, "Permission Denied", Toast.LENGTH_SHORT).show()
                    if (isFinishOnDeny) {
                        mContext.finish()
                    }
                    dialog.cancel()
                }
                builder.show()
            } else {
                //just request the permission
                val builder =
                    AlertDialog.Builder(mContext)
                builder.setTitle("Need Storage Permission")
                if (!customMessage.isNullOrEmpty()) {
                    builder.setMessage(customMessage)
                } else {
                    builder.setMessage("This app needs storage permission for access local files.")
                }
                builder.setCancelable(false)
                builder.setPositiveButton(
                    "Grant"
                ) { dialog: DialogInterface, which: Int ->
                    dialog.cancel()
                    ActivityCompat.requestPermissions(
                        mContext,
                        arrayOf(permission),
                        requestCode
                    )
                }
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog: DialogInterface, which: Int ->
                    Toast.makeText(mContext, "Permission Denied", Toast.LENGTH_SHORT).show()
                    if (isFinishOnDeny) {
                        mContext.finish()
                    }
                    dialog.cancel()
                }
                builder.show()
            }
            return false
        }
        return true
    }

    /**
     * Picks a random color from the array resource named "mdcolor_" plus typeColor, looked up by
     * name at runtime. A missing resource gives id 0 and the method returns gray. The index is in
     * 0 to length-1; with 10 colors and a random value of 0.57 the index is 5. recycle returns the
     * TypedArray to the resource system, so it is called right after reading.
     */
    @JvmStatic
    fun getRandomMaterialColor(context: Context, typeColor: String): Int {
        var returnColor = Color.GRAY
        val arrayId = context.resources.getIdentifier(
            "mdcolor_$typeColor",
            "array",
            context.packageName
        )

        if (arrayId != 0) {
            val colors = context.resources.obtainTypedArray(arrayId)
            val index = (Math.random() * colors.length()).toInt()
            returnColor = colors.getColor(index, Color.GRAY)
            colors.recycle()
        }
        return returnColor
    }

    /**
     * Opens the configured page URL when the named app package is installed, and the web URL when
     * the lookup throws NameNotFoundException. Both intents start from the application context,
     * which needs FLAG_ACTIVITY_NEW_TASK because there is no activity task to join. A null
     * AppController instance makes both paths do nothing.
     */
    @JvmStatic
    fun goFacebook() {
        try {
            AppController.mInstance?.packageManager?.getPackageInfo("com.facebook.katana", 0)
            val url = tvResponse?.socialSupport?.facebookPageUrl ?: ""
            val intent = Intent(
                Intent.ACTION_VIEW,
                url.toUri()
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppController.mInstance?.startActivity(intent)
        } catch (e: NameNotFoundException) {
            val url = tvResponse?.socialSupport?.facebookUrl ?: ""
            val intent = Intent(
                Intent.ACTION_VIEW,
                url.toUri()
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppController.mInstance?.startActivity(intent)
        }
    }

    /**
     * Returns early when no URL is configured. The finally block always launches the URL with
     * ACTION_VIEW, whatever app then handles it, and any start failure is ignored.
     */
    @JvmStatic
    fun goInstagram() {
        val url = tvResponse?.socialSupport?.instagramUrl ?: return
        try {
            AppController.mInstance?.packageManager?.getPackageInfo("com.instagram.android", 0)
        } catch (e: NameNotFoundException) {
            // No Instagram App Found
        } finally {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppController.mInstance?.startActivity(intent)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Same flow as goInstagram, using the configured twitterUrl.
     */
    @JvmStatic
    fun goTwitter() {
        val url = tvResponse?.socialSupport?.twitterUrl ?: return
        try {
            AppController.mInstance?.packageManager?.getPackageInfo("com.twitter.android", 0)
        } catch (e: NameNotFoundException) {
            // No Twitter App Found
        } finally {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppController.mInstance?.startActivity(intent)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Same flow as goInstagram, using the configured googlePlusUrl.
     */
    @JvmStatic
    fun goGoogle() {
        val url = tvResponse?.socialSupport?.googlePlusUrl ?: return
        try {
            AppController.mInstance?.packageManager?.getPackageInfo("com.google.android.apps.plus", 0)
        } catch (e: NameNotFoundException) {
            // No Google Plus App Found
        } finally {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppController.mInstance?.startActivity(intent)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Same flow as goInstagram, using the configured youtubeUrl.
     */
    @JvmStatic
    fun goYoutube() {
        val url = tvResponse?.socialSupport?.youtubeUrl ?: return
        try {
            AppController.mInstance?.packageManager?.getPackageInfo("com.google.android.youtube", 0)
        } catch (e: NameNotFoundException) {
            // No YouTube App Found
        } finally {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppController.mInstance?.startActivity(intent)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Same flow as goInstagram, using the configured linkedinUrl.
     */
    @JvmStatic
    fun goLinkedin() {
        val url = tvResponse?.socialSupport?.linkedinUrl ?: return
        try {
            AppController.mInstance?.packageManager?.getPackageInfo("com.linkedin.android", 0)
        } catch (e: NameNotFoundException) {
            // No LinkedIn App Found
        } finally {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppController.mInstance?.startActivity(intent)
            } catch (ex: Exception) {
            }
        }
    }

    //----------[START] CODE RELATED TO LOAD STREAM FROM ITS URL ----------------

    /**
     * Runs [onPreExecute] and [onPostExecute] in this scope and [doInBackground]
     * on a background dispatcher.
     */
    fun <R> CoroutineScope.executeAsyncTask(
        onPreExecute: () -> Unit = { },
        doInBackground: () -> R,
        onPostExecute: (R) -> Unit = { },
    ): Job = launch {
        // onPreExecute and onPostExecute run on the scope's own dispatcher, which is the main
        // thread for lifecycleScope, so they can touch views. Only doInBackground moves to the IO
        // pool.
        onPreExecute()
        // runs in background thread without blocking the Main Thread
        val result = withContext(Dispatchers.IO) {
            // If the scope is cancelled while this runs, for example because the activity is
            // destroyed, withContext throws CancellationException when it returns, and
            // onPostExecute is never called.
            doInBackground()
        }
        onPostExecute(result)
    }

    /**
     * A plain-call form of the extension for Java callers; the JvmName is needed because both
     * functions would otherwise share the same JVM signature.
     */
    @JvmName("executeAsyncTaskIn") fun <R> executeAsyncTask(scope: CoroutineScope, onPreExecute: () -> Unit, doInBackground: () -> R, onPostExecute: (R) -> Unit): Job =
        scope.executeAsyncTask(onPreExecute, doInBackground, onPostExecute)

    /**
     * Fits 180 dp wide columns across the screen width. For example, 1080 px at a density of 3.0
     * is 360 dp, which gives 2 columns; a screen narrower than 180 dp gives 0.
     */
    @JvmStatic
    fun recycleviewNoOfColumns(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density
        return (dpWidth / 180).toInt()
    }

    /**
     * Entry point for playing a stream, chosen by tag, which is compared ignoring case. An empty
     * tag plays the URL directly, "DiltvTask" and "PlanetTask" go to their token tasks, and any
     * other tag goes to loadToSwiftPlayer, which chooses by host. No progress dialog is passed on,
     * only the isDialog flag.
     */
    @JvmStatic
    fun updateStreamUrl(
        mContext: Context,
        streamUrl: String?,
        streamTitle: String?,
        thumbUrl: String?,
        tag: String,
        isDialog: Boolean?,
        callbackManager: CallbackManagerListener?
    ) {
        if (tag.equals("", true)) {
            playStream(mContext, streamUrl, streamTitle, thumbUrl, streamUrl, "", callbackManager)
            return
        } else if (tag.equals("DiltvTask", true)) {
            loadToDilTvPlayer(
                mContext,
                streamUrl,
                streamTitle,
                thumbUrl,
                null,
                isDialog,
                callbackManager
            )
            return
        } else if (tag.equals("PlanetTask", true)) {
            loadToPlanetPlayer(
                mContext,
                streamUrl,
                streamTitle,
                thumbUrl,
                null,
                isDialog,
                callbackManager
            )
            return
        }

        loadToSwiftPlayer(
            mContext,
            streamUrl ?: "",
            streamTitle,
            thumbUrl,
            null,
            isDialog,
            callbackManager
        )
    }

    /**
     * Final step of every playback path. A non-null callbackManager takes precedence, receiving
     * the URL with nothing launched. Otherwise OTHER_PLAYER hands it to any external video app,
     * WEB_PLAYER opens it in BrowserActivity, and the smart or Android player runs in-app after an
     * interstitial ad. withoutEncodeStreamUrl and encodeTag are only passed on to the in-app
     * players.
     */
    @JvmStatic
    fun playStream(
        mContext: Context,
        streamUrl: String?,
        streamTitle: String?,
        thumbUrl: String?,
        withoutEncodeStreamUrl: String?,
        encodeTag: String?,
        callbackManager: CallbackManagerListener?
    ) {
        if (callbackManager != null) {
            callbackManager.updatedStreamUrlReady(streamUrl ?: "")
        } else if (OtherPlayerModel.CURRENT_PLAYER == OtherPlayerModel.OTHER_PLAYER) {
            val vlcIntent = Intent(Intent.ACTION_VIEW, streamUrl!!.toUri())
            vlcIntent.putExtra("title", streamTitle)
            // setDataAndType replaces the data given to the constructor and adds a video MIME
            // type, so the intent matches apps that register for video content.
            vlcIntent.setDataAndType(streamUrl.toUri(), "video/*")
            mContext.startActivity(vlcIntent)
        } else if (OtherPlayerModel.CURRENT_PLAYER == OtherPlayerModel.WEB_PLAYER) {
            val intent = Intent(mContext, BrowserActivity::class.java)
            intent.data = streamUrl!!.toUri()
            mContext.startActivity(intent)
        } else {
            (mContext as BaseAdActivity).showIntraAds {
                val contentType = if (streamUrl?.contains(".m3u8") == true) {
                    "application/x-mpegURL"
                } else if (streamUrl?.contains(".mpd") == true) {
                    "application/dash+xml"
                } else if (streamUrl?.contains(".mp4") == true) {
                    "video/mp4"
                } else {
                    "video/x-unknown"
                }

                // ANDROID_PLAYER uses StreamPlayer; the smart player and anything else use
                // ExoVideoPlayer.
                val playerClass = if (OtherPlayerModel.CURRENT_PLAYER == OtherPlayerModel.ANDROID_PLAYER) StreamPlayer::class.java else ExoVideoPlayer::class.java
                val intent = Intent(mContext, playerClass)
                intent.putExtra("thumb_url", thumbUrl)
                intent.putExtra("stream_link", streamUrl)
                intent.putExtra("content_type", contentType)
                intent.putExtra("without_encode_stream_url", withoutEncodeStreamUrl)
                intent.putExtra("title", streamTitle)
                intent.putExtra("encode_tag", encodeTag)
                // REORDER_TO_FRONT brings an existing instance of that player to the front instead
                // of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

                mContext.startActivity(intent)
            }
        }
    }

    /**
     * Runs DiltvTask on the activity's lifecycleScope, passing the dhamaka_encode_url setting,
     * which may be null, to its background step. mContext must be an AppCompatActivity, or the
     * cast throws; a missing isPdialog counts as false.
     */
    @JvmStatic
    fun loadToDilTvPlayer(
        mContext: Context?, streamUrl: String?, streamTitle: String?, thumbUrl: String?,
        pDialog: CustomProgressDialog?, isPdialog: Boolean?,
        callbackManager: CallbackManagerListener?
    ) {
        val mTaskForDilTv = DiltvTask(
            mContext, streamUrl, streamTitle, thumbUrl,
            pDialog, isPdialog ?: false, callbackManager
        )
        (mContext as AppCompatActivity).lifecycleScope.executeAsyncTask(
            mTaskForDilTv::onPreExecute,
            { mTaskForDilTv.doInBackground(tvResponse?.liveStreamSettings?.dhamaka_encode_url) },
            mTaskForDilTv::onPostExecute
        )
    }

    fun loadToPlanetPlayer(
        mContext: Context?, streamUrl: String?, streamTitle: String?, thumbUrl: String?,
        pDialog: CustomProgressDialog?, isPdialog: Boolean?,
        callbackManager: CallbackManagerListener?
    ) {
        val mTaskForPlanet = MyPlanetTokenTask(
            mContext, streamUrl, streamTitle, thumbUrl,
            pDialog, isPdialog ?: false, callbackManager
        )
        (mContext as AppCompatActivity).lifecycleScope.executeAsyncTask(
            { mTaskForPlanet.onPreExecute() },
            { mTaskForPlanet.doInBackground(tvResponse?.liveStreamSettings?.planet_category_url ?: "") },
            { mTaskForPlanet.onPostExecute(it) }
        )
    }

    /*
     Picks the stream task that matches the configured host found in streamUrl.
     Urls that match none of them and are not HLS are played directly.
     */

    @JvmStatic
    fun loadToSwiftPlayer(
        mContext: Context, streamUrl: String, streamTitle: String?,
        thumbUrl: String?, pDialog: CustomProgressDialog?, isPdialog: Boolean?,
        callbackManager: CallbackManagerListener?
    ) {
        var mMyTaskForRespondUrl: HelloTask? = null
        var mMyTaskForMainUrl: MyTaskUrl? = null
        var mTaskForLiveTv: LiveTvTask? = null
        var mTaskForSecondRedirection: EboundTask? = null
        var mTaskForNexgTv: NexgTvTask? = null

        // A host that the settings leave empty matches no URL.
        val hasHost = { host: String? -> !host.isNullOrEmpty() && streamUrl.contains(host) }
        // The match is a plain substring test, so a configured host found anywhere in the URL,
        // query string included, selects that task.
        if (hasHost(tvResponse?.liveStreamSettings?.eboundUrl)) {
            // The Ebound, Hello and LiveTv tasks are created only when isPdialog is not null. With
            // null, the coroutine still launches, but every ?. call is skipped and nothing plays;
            // the NexgTv and fallback branches instead treat null as false.
            if (null != isPdialog) {
                mTaskForSecondRedirection = EboundTask(
                    mContext, streamUrl, streamTitle, thumbUrl,
                    pDialog, isPdialog, callbackManager
                )
            }
            (mContext as AppCompatActivity).lifecycleScope.executeAsyncTask(
                {mTaskForSecondRedirection?.onPreExecute()},
                {(mTaskForSecondRedirection?.doInBackground(tvResponse?.liveStreamSettings?.loginUrlNew ?: ""))},
                { mTaskForSecondRedirection?.onPostExecute(it) })

            return
        } else if (hasHost(tvResponse?.liveStreamSettings?.HelloUrl) ||
            hasHost(tvResponse?.liveStreamSettings?.HelloUrl1)
        ) {
            if (null != isPdialog) {
                mMyTaskForRespondUrl = HelloTask(
                    mContext, streamUrl, streamTitle, thumbUrl,
                    pDialog, isPdialog, callbackManager
                )
            }
            (mContext as AppCompatActivity).lifecycleScope.executeAsyncTask(
                {mMyTaskForRespondUrl?.onPreExecute()},
                {(mMyTaskForRespondUrl?.doInBackground(tvResponse?.liveStreamSettings?.HelloLogin ?: ""))},
                { mMyTaskForRespondUrl?.onPostExecute(it) })

            return
        } else if (hasHost(tvResponse?.liveStreamSettings?.LiveTvUrl)) {
            if (null != isPdialog) {
                mTaskForLiveTv = LiveTvTask(
                    mContext, streamUrl, streamTitle, thumbUrl,
                    pDialog, isPdialog, callbackManager
                )
            }
            (mContext as AppCompatActivity).lifecycleScope.executeAsyncTask(
                {mTaskForLiveTv?.onPreExecute()},
                {(mTaskForLiveTv?.doInBackground(tvResponse?.liveStreamSettings?.LiveTvLogin ?: ""))},
                { mTaskForLiveTv?.onPostExecute(it) })

            return
        } else if (hasHost(tvResponse?.liveStreamSettings?.nexgtvUrl)) {
            mTaskForNexgTv = NexgTvTask(
                mContext, streamUrl, streamTitle, thumbUrl,
                pDialog, isPdialog ?: false, callbackManager
            )
            (mContext as AppCompatActivity).lifecycleScope.executeAsyncTask(
                {mTaskForNexgTv?.onPreExecute()},
                {(mTaskForNexgTv?.doInBackground(tvResponse?.liveStreamSettings?.nexgtvToken ?: ""))},
                { mTaskForNexgTv?.onPostExecute(it) })

            return
        } else if (!streamUrl.contains(".m3u8")) {
            if (null != pDialog) {
                if (pDialog.isShowing) {
                    try {
                        pDialog.dismiss()
                    } catch (e: IllegalArgumentException) {
                        Log.d("Error : ", e.toString())
                    }
                }
            }
            playStream(mContext, streamUrl, streamTitle, thumbUrl, streamUrl, "", callbackManager)
            return
        }

        // Unmatched HLS URLs go through MyTaskUrl with the loginUrl setting before playing.
        mMyTaskForMainUrl = MyTaskUrl(
            mContext, streamUrl, streamTitle, thumbUrl,
            pDialog, isPdialog ?: false, callbackManager
        )
        (mContext as AppCompatActivity).lifecycleScope.executeAsyncTask(
            {mMyTaskForMainUrl?.onPreExecute()},
            {(mMyTaskForMainUrl?.doInBackground(tvResponse?.liveStreamSettings?.loginUrl ?: ""))},
            { mMyTaskForMainUrl?.onPostExecute(it) })
    }

    /**
     * Parses a whole XML string into a DOM Document in memory. Parser configuration, SAX and IO
     * errors are logged and give null, so callers must check for null before using the result.
     */
    @JvmStatic
    fun getDomElement(xml: String?): Document? {
        var doc: Document? = null
        val dbf = DocumentBuilderFactory.newInstance()
        // Entity references are not expanded into the document
        dbf.isExpandEntityReferences = false
        try {
            val db = dbf.newDocumentBuilder()
            val inputSource = InputSource()
            inputSource.characterStream = StringReader(xml)
            doc = db.parse(inputSource)
        } catch (e: ParserConfigurationException) {
            Log.e("Error: ", e.message!!)
            return null
        } catch (e: SAXException) {
            Log.e("Error: ", e.message!!)
            return null
        } catch (e: IOException) {
            Log.e("Error: ", e.message!!)
            return null
        }

        // return DOM
        return doc
    }

    /**
     * Returns the text of the first descendant element with this tag name. When none exists,
     * item(0) is null and the result is an empty string.
     */
    @JvmStatic
    fun getValue(item: Element, tagName: String?): String {
        val nodes = item.getElementsByTagName(tagName)
        return getElementValue(nodes.item(0))
    }

    /**
     * Returns the first direct text child of the node, or an empty string for a null node or one
     * with no text child. For example, "<t>a<b/>c</t>" gives "a", and "<t><b>x</b>Hi</t>" gives
     * "Hi". CDATA content is a different node type, so "<t><![CDATA[x]]></t>" gives an empty
     * string.
     */
    @JvmStatic
    fun getElementValue(elem: Node?): String {
        var child: Node?
        if (elem != null) {
            if (elem.hasChildNodes()) {
                child = elem.firstChild
                while (child != null) {
                    if (child.nodeType == Node.TEXT_NODE) {
                        return child.nodeValue
                    }
                    child = child.nextSibling
                }
            }
        }
        return ""
    }

    /**
     * Turns a picked file's URI into a file system path. Document URIs are resolved by provider
     * authority: external storage, downloads and media each have their own branch. Other content
     * URIs are queried for their data column, file URIs give their path, and anything else,
     * non-primary volumes included, falls back to uri.path.
     */
    @JvmStatic
    fun getFilePathFromUri(context: Context?, uri: Uri): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                // A primary-volume document id such as "primary:Movies/list.m3u" splits into
                // "primary" and "Movies/list.m3u", which are joined onto the external storage
                // directory.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val type = split[0]

                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                val id = DocumentsContract.getDocumentId(uri)
                // Recent versions give ids that are no number (e.g. "raw:/storage/..."): the
                // document's own uri is read then.
                val contentUri = id.toLongOrNull()?.let {
                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it)
                } ?: uri

                return getDataColumn(context!!, contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                // MediaProvider
                val docId = DocumentsContract.getDocumentId(uri)
                // A media id such as "video:1234" selects the video collection and queries the row
                // whose _id is 1234.
                val split = docId.split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])

                return getDataColumn(context!!, contentUri!!, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {// MediaStore (and general)
            // URIs from the Photos app return their last path segment instead of a path.
            return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(
                context!!, uri,
                null, null
            )
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {// File
            return uri.path
        }

        return uri.path
    }


    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    fun getDataColumn(
        context: Context, uri: Uri, selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(column)

        try {
            cursor = context.contentResolver.query(
                uri, projection, selection, selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // The finally block closes the cursor on every exit, including the early return of the
            // found value.
            cursor?.close()
        }
        val path = uri.path
        if (path != null && path.contains("/storage")) {
            val zeroIndex = path.indexOf("/storage")
            return path.substring(zeroIndex, path.length)
        }
        return uri.path
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }
}
