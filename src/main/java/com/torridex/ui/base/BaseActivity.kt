/*
 * Loads the app's remote settings and channel playlist, then hands control to the subclass's
 * setupApp. An in-app update check runs first in openUpdatePopup. When no update flow starts,
 * setupFirebaseAndDataParsing reads a settings URL from the Firebase Realtime Database, and
 * loadDataFromJsonUrl fetches it over HTTP or a content URI. The parsed TVSettings go into the
 * companion's process-wide tvResponse. The chain then passes through loadAppsAdsDataFromJsonUrl
 * and afterDataLoaded, which set up SDKs and load the default playlist, and ends in
 * actionAfterDataLoaded, which may set up billing before posting setupApp to the UI thread; failed
 * steps fall back through onFailureData to the bundled original.json asset or straight to that
 * last step, and network callbacks resume the chain in GlobalScope coroutines on
 * Dispatchers.Default.
 */
package com.torridex.ui.base

import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.webkit.URLUtil
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.ads.provider.api.AdsResponse
import com.torridex.ads.provider.api.AdsRetrofit
import com.torridex.billing.v4.BillingProcessor
import com.torridex.billing.v4.PurchaseInfo
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TorriDexResponse
import com.torridex.models.TVSettings
import com.torridex.models.channels.IPTVModel
import com.torridex.models.channels.PocketChannelData
import com.torridex.models.channels.PocketChannelResponse
import com.torridex.models.channels.ThumbAdsResponse
import com.torridex.models.channels.Thumblist_Settings
import com.torridex.models.dialog.InappPurchaseSettingsModel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.io.IOUtils
import org.json.JSONObject

/**
 * Subclasses supply setupApp, the last step of the loading chain, which runs on the UI thread. The
 * state it reads, tvResponse and tvObject, lives in the companion, so it is shared by every
 * instance in the process.
 */
abstract class BaseActivity : BaseAdActivity() {
    
    companion object {
        const val EXTRA_IPTV_NAME = "iptv_name"
        private const val EXTRA_IS_CORE_APP = "is_core_app"

        /**
         * Set when the first database listener is registered; while it is non-null,
         * setupFirebaseAndDataParsing registers no second listener.
         */
        var mFirebaseDatabase: FirebaseDatabase? = null
        /**
         * Holds the raw settings JSON, unwrapped from its com.torridex key when that key is
         * present, next to the Gson-parsed tvResponse.
         */
        @JvmStatic
        var tvObject: JSONObject? = null
        /**
         * Each non-null assignment also calls afterLoad on the new value, and assigning null skips
         * that call. Code in this class reads and writes it from background coroutines.
         */
        @JvmStatic
        var tvResponse: TVSettings? = null
            set(value) { field = value; value?.afterLoad() }

        //Storage permission code
        const val READ_STORAGE_REQUEST_CODE_FOR_STARTLOADING = 222

        private const val READ_STORAGE_REQUEST_CODE_FOR_FILE_PICKER = 111
        private const val READ_STORAGE_REQUEST_CODE_FOR_INTENT = 333

        /**
         * Applies only to the calling thread: its thread policy is replaced by one that permits
         * every operation, so disk and network access on that thread are not flagged.
         */
        fun enableStrictMode() {
            val policy = StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build()
            StrictMode.setThreadPolicy(policy)
        }
    }

    /**
     * Child keys under the database root; the settings URL is read from TV_Data/new_settings_url.
     */
    private val MAIN_IDENTIFIER: String = "TV_Data"
    private val SETTINGS = "new_settings_url"

    /**
     * One Gson instance serves every parse and serialization in this class.
     */
    val gson = Gson()


    /**
     * Request code passed with both update flows, so their result can be recognized when it comes
     * back to the activity.
     */
    private val REQ_CODE_VERSION_UPDATE = 530
    /**
     * Both are created in openUpdatePopup. The listener is registered only on the flexible path,
     * and it is removed once a download finishes or the flow fails to start.
     */
    private var appUpdateManager: AppUpdateManager? = null
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null

    ////////////////////////////////////////////////////////////////////////////
    ///***************************       Utility Methods      **************///
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Entry point of the loading chain, called from a coroutine. The value listener registered on
     * the first call captures that call's argIPTVModel. Every later change under the root fires
     * onDataChange again and reruns the whole settings load with that same model.
     */
    suspend fun setupFirebaseAndDataParsing(argIPTVModel: IPTVModel? = null) {
        // Settings are cached process-wide. Once loaded (or once the database listener runs), a
        // later call only reloads the playlist when a model is given, and otherwise goes on to
        // setupApp.
        if (tvResponse != null || (argIPTVModel != null && mFirebaseDatabase != null)) {
            // Example: a model with a playlist_Url overwrites the cached default playlist and
            // loads it as a listed URL, skipping settings. An empty or null playlist_Url returns
            // here with nothing further called.
            if (argIPTVModel != null) {
                tvResponse?.playlistDetail?.defaultPlaylistUrl = argIPTVModel.playlist_Url
                val defaultPlaylist = argIPTVModel.playlist_Url ?: ""
                if (defaultPlaylist.isNotEmpty()) {
                    loadDataFromJsonUrl(defaultPlaylist, true, argIPTVModel)
                }
            } else {
                actionAfterDataLoaded()
            }
            return
        }
        Firebase.initialize(applicationContext)
        // Reaching here with a database already set means tvResponse is null and no model was
        // given, so the chain jumps straight to its final step.
        if (mFirebaseDatabase == null) {
            mFirebaseDatabase = FirebaseDatabase.getInstance()
            val rootDatabaseReference = mFirebaseDatabase?.reference
            // keepSynced(true) keeps the whole root synced even with no active listener, and each
            // change under the root fires onDataChange again.
            rootDatabaseReference?.keepSynced(true)
            rootDatabaseReference?.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        // A missing child gives the string "null" here, not an exception, and that
                        // string then takes the content-resolver branch, which fails over.
                        val settingsUrl = dataSnapshot.child(MAIN_IDENTIFIER).child(SETTINGS).value.toString()
                        // The listener callback is not a coroutine, so the suspend loader is
                        // launched in GlobalScope, which is not tied to this activity's lifecycle.
                        GlobalScope.launch(Dispatchers.Default) {
                            loadDataFromJsonUrl(settingsUrl, argIPTVModel = argIPTVModel)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        GlobalScope.launch(Dispatchers.Default) {
                            loadSettingsData()
                        }
                    }
                }

                // A cancelled listener, such as one denied by read rules, falls back to the
                // bundled asset settings.
                override fun onCancelled(databaseError: DatabaseError) {
                    GlobalScope.launch(Dispatchers.Default) {
                        loadSettingsData()
                    }
                }
            })
        } else {
            actionAfterDataLoaded()
        }
    }

    /**
     * Fetches one JSON document and routes it by isListedUrl. False means a settings document that
     * becomes tvResponse; true means a channel playlist handed to afterDataLoaded as a String.
     * Anything that is neither empty nor http(s) is read as a URI through the content resolver
     * instead of through Retrofit.
     */
    suspend fun loadDataFromJsonUrl(
        settingUrl: String,
        isListedUrl: Boolean = false,
        argIPTVModel: IPTVModel? = null
    ) {
        Log.e("loadDataFromJsonUrl: ", settingUrl)
        if (settingUrl.isEmpty() || URLUtil.isHttpUrl(settingUrl) || URLUtil.isHttpsUrl(settingUrl)) {
            val decodedUrl = URLDecoder.decode(settingUrl, "UTF-8")
            val lastSlashIndex = decodedUrl.lastIndexOf("/")
            // A URL without a slash (an empty one too) can't be requested and fails as a failed
            // request does.
            if (lastSlashIndex < 0) {
                onFailureData(isListedUrl)
                return
            }
            val baseUrl = decodedUrl.substring(0, lastSlashIndex) + "/"
            var endPoint = decodedUrl
                .replace(baseUrl, "")
                .replace("%3Fref_type=heads", "")
                .replace("?ref_type=heads", "")
            if (endPoint.contains("?")) {
                endPoint = endPoint.substring(0, endPoint.lastIndexOf("?"))
            }
            // Both branches make the same Retrofit call and differ only in what they do with the
            // body.
            if (!isListedUrl) {
                AdsRetrofit.getAdsSettings(
                    baseUrl,
                    endPoint,
                    String::class.java,
                    object : AdsResponse<String>() {
                        override fun onResponse(settingsResponse: String) {
                            GlobalScope.launch(Dispatchers.Default) {
                                try {
                                    // The raw body is saved to preferences before parsing, so a
                                    // body that then fails to parse still replaces the stored
                                    // settings.
                                    SharedPreferenceManager.putString(SharedPreferenceManager.JSON_SETTINGS, settingsResponse)
                                    tvObject = JSONObject(settingsResponse)
                                    // Settings may be wrapped under a "com.torridex" key; in
                                    // that case tvObject holds the inner object rather than the
                                    // whole document.
                                    if (tvObject?.has("com.torridex") == true) {
                                        tvObject = tvObject?.getJSONObject("com.torridex")
                                    }
                                    // Gson reads TorriDexResponse from the whole text, not from
                                    // the unwrapped tvObject.
                                    val torriDexResponse = gson.fromJson<TorriDexResponse>(
                                        settingsResponse,
                                        object : TypeToken<TorriDexResponse>() {}.type
                                    )
                                    if (torriDexResponse?.tvResponse != null) {
                                        tvResponse = torriDexResponse.tvResponse
                                        // The model's playlist overrides the one in the fresh
                                        // settings, so a model given to
                                        // setupFirebaseAndDataParsing survives a settings reload.
                                        if (argIPTVModel != null) {
                                            tvResponse?.playlistDetail?.defaultPlaylistUrl =
                                                argIPTVModel.playlist_Url
                                        }
                                        // With settings parsed, the chain moves on to the
                                        // more-apps step, with isListedUrl still false.
                                        loadAppsAdsDataFromJsonUrl(isListedUrl)
                                    } else {
                                        // A document without tvResponse, like any parse error
                                        // caught below, falls back through onFailureData.
                                        onFailureData(isListedUrl)
                                    }
                                } catch (e: Exception) {
                                    onFailureData(isListedUrl)
                                }
                            }
                        }

                        override fun onFailure(exp: Exception?) {
                            exp?.printStackTrace()
                            GlobalScope.launch(Dispatchers.Default) {
                                onFailureData(isListedUrl)
                            }
                        }

                    })
            } else {
                AdsRetrofit.getAdsSettings(
                    baseUrl,
                    endPoint,
                    String::class.java,
                    object : AdsResponse<String>() {
                        override fun onResponse(channelResponse: String) {
                            GlobalScope.launch(Dispatchers.Default) {
                                // Playlist bodies are not parsed here. afterDataLoaded stores the
                                // channels and thumbnails and then ends the chain.
                                afterDataLoaded(channelResponse, isListedUrl)
                            }
                        }

                        override fun onFailure(exp: Exception?) {
                            exp?.printStackTrace()
                            GlobalScope.launch(Dispatchers.Default) {
                                onFailureData(isListedUrl)
                            }
                        }

                    })
            }
        } else {
            try {
                val inputStream =
                    contentResolver.openInputStream(Uri.parse(settingUrl))
                // A null stream or empty text fails as a failed request does.
                inputStream?.use {
                    val text =
                        IOUtils.toString(BufferedReader(InputStreamReader(inputStream)))
                    if (text.isNotEmpty()) {
                        // Text from a URI goes through the same save, unwrap and parse steps as an
                        // HTTP settings body, and listed text goes to afterDataLoaded.
                        if (!isListedUrl) {
                            SharedPreferenceManager.putString(SharedPreferenceManager.JSON_SETTINGS, text)
                            tvObject = JSONObject(text)
                            if (tvObject?.has("com.torridex") == true) {
                                tvObject = tvObject?.getJSONObject("com.torridex")
                            }
                            val torriDexResponse = gson.fromJson<TorriDexResponse>(
                                text,
                                object : TypeToken<TorriDexResponse>() {}.type
                            )
                            if (torriDexResponse?.tvResponse != null) {
                                tvResponse = torriDexResponse.tvResponse
                                if (argIPTVModel != null) {
                                    tvResponse?.playlistDetail?.defaultPlaylistUrl =
                                        argIPTVModel.playlist_Url
                                }
                                loadAppsAdsDataFromJsonUrl(isListedUrl)
                            } else {
                                onFailureData(isListedUrl)
                            }
                        } else {
                            afterDataLoaded(text, isListedUrl)
                        }
                    } else {
                        onFailureData(isListedUrl)
                    }
                } ?: onFailureData(isListedUrl)
            } catch (e: Exception) {
                // A missing file (the text "null" of a missing database path too), or no read
                // permission for the picked file, fails as a failed request does.
                onFailureData(isListedUrl)
            }
        }
    }

    /**
     * Chooses the fallback after a failed fetch or parse. An IOException while opening or reading
     * the bundled asset skips straight to the final step.
     */
    suspend fun onFailureData(isListedUrl: Boolean) {
        try {
            loadSettingsData(isListedUrl)
        } catch (e: IOException) {
            e.printStackTrace()
            actionAfterDataLoaded()
        }
    }

    /**
     * A failed playlist (listed) load keeps the settings already in place and just ends the chain.
     * A failed settings load reads assets/original.json line by line, adding a newline after each
     * line.
     */
    private suspend fun loadSettingsData(isListedUrl: Boolean = false) {
        if (isListedUrl) {
            actionAfterDataLoaded()
        } else {
            try {
                val reader = BufferedReader(
                    InputStreamReader(
                        resources.assets.open("original.json")
                    )
                )
                val sb = StringBuilder()
                var line: String? = reader.readLine()
                while (line != null) {
                    sb.append(line).append("\n")
                    line = reader.readLine()
                }
                reader.close()
                val json = sb.toString()
                // The asset text is passed as a non-listed String. That branch parses it when no
                // settings are loaded; settings already loaded stay, with their default playlist.
                afterDataLoaded(json, isListedUrl)
            } catch (e: SecurityException) {
                actionAfterDataLoaded()
            }
        }
    }

    /**
     * Dispatches on the runtime type of data, so one method serves three stages: TVSettings after
     * the more-apps step, a String for settings text or playlist bodies, and PocketChannelData.
     * Any other type, null included, does nothing and calls nothing further. An exception escaping
     * a branch falls back through onFailureData with the same isListedUrl.
     */
    suspend fun<T> afterDataLoaded(
        data: T,
        isListedUrl: Boolean
    ) {
        try {
            when (data) {
                is TVSettings -> {
                    Log.e("afterDataLoaded: " , " ------ initialize SDK")
                    // These calls run before the playlist is fetched, each time this branch is
                    // reached.
                    initializeSDK()
                    // OneSignal is initialized only when the settings carry a non-empty
                    // onesignalId.
                    if (!data.adSetting?.onesignalId.isNullOrEmpty()) {
                        OneSignal.initWithContext(applicationContext, data.adSetting?.onesignalId ?: "")
                    }
                    loadOpenAds()
                    val defaultPlaylist =
                        tvResponse?.playlistDetail?.defaultPlaylistUrl ?: ""
                    // Example: an empty defaultPlaylistUrl leads to onFailureData(true), which
                    // ends the chain at actionAfterDataLoaded with no playlist loaded.
                    if (defaultPlaylist.isNotEmpty()) {
                        loadDataFromJsonUrl(defaultPlaylist, true)
                    } else {
                        onFailureData(true)
                    }
                    return
                }
                is String -> {
                    if (!isListedUrl) {
                        // Here the com.torridex wrapper is required. If it is absent,
                        // getJSONObject throws into the outer catch.
                        if (tvResponse == null) {
                            tvObject = JSONObject(data).getJSONObject("com.torridex")
                            tvResponse = gson.fromJson(data, TorriDexResponse::class.java).tvResponse
                        }
                        val defaultPlaylist =
                            tvResponse?.playlistDetail?.defaultPlaylistUrl ?: ""
                        if (defaultPlaylist.isNotEmpty()) {
                            loadDataFromJsonUrl(defaultPlaylist, true)
                        } else {
                            onFailureData(true)
                        }
                        return
                    } else {
                        // Channels need settings to hang on, so channelData is set only when
                        // tvResponse exists. Thumbnails are parsed either way.
                        tvResponse?.let {
                            val response = gson.fromJson<PocketChannelResponse>(data, PocketChannelResponse::class.java)
                            it.channelData = response?.channelData
                        }
                        try {
                            val rootObject = JSONObject(data)

                            // Thumbnail lists come from a top-level data object or from
                            // TV_Data/Channel_List. A document with neither never calls
                            // Thumblist_Settings.parsing.
                            if (rootObject.has("data")) {
                                val jsonObject = rootObject.getJSONObject("data")
                                Thumblist_Settings.parsing(jsonObject)
                            } else if (rootObject.has("TV_Data")) {
                                val mainJsonObject = rootObject.getJSONObject("TV_Data")
                                if (mainJsonObject.has("Channel_List")) {
                                    Log.e("jsonObject: ", "main_jsonObj ---> $mainJsonObject")
                                    val jsonObject = mainJsonObject.getJSONObject("Channel_List")
                                    Thumblist_Settings.parsing(jsonObject)
                                    Log.e(
                                        "jsonObject: ",
                                        "Thumblist_Settings ---> " + Thumblist_Settings.thumb_List.size
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            Log.e(
                                "jsonObject: ",
                                "Thumblist_Settings ---> " + e.message + "   " + e.localizedMessage
                            )
                        } finally {
                            // The finally block ends the chain whether or not thumbnail parsing
                            // succeeded.
                            actionAfterDataLoaded()
                        }
                    }
                }
                is PocketChannelData -> {
                    tvResponse?.channelData = data
                    try {
                        // The channel object is serialized back to JSON so the same data and
                        // TV_Data lookup can run on it. Parse errors are ignored, and the chain
                        // still ends.
                        val rootObject = JSONObject(gson.toJson(data))

                        if (rootObject.has("data")) {
                            val jsonObject = rootObject.getJSONObject("data")
                            Thumblist_Settings.parsing(jsonObject)
                        } else if (rootObject.has("TV_Data")) {
                            val mainJsonObject = rootObject.getJSONObject("TV_Data")
                            if (mainJsonObject.has("Channel_List")) {
                                val jsonObject = mainJsonObject.getJSONObject("Channel_List")
                                Thumblist_Settings.parsing(jsonObject)
                            }
                        }
                    } catch (e: Exception) {
                    } finally {
                        actionAfterDataLoaded()
                    }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            onFailureData(isListedUrl)
        }
    }

    /**
     * Final step of the chain. The billing branch runs only while
     * InappPurchaseSettingsModel.billingProcessor is null and the configured purchasePackageId
     * equals this app's package name. Otherwise setupApp is posted to the UI thread at once.
     */
    private fun actionAfterDataLoaded() {
        if (InappPurchaseSettingsModel.billingProcessor == null && tvResponse?.inappPurchaseSettings?.purchasePackageId.equals(packageName)) {
            // On this path setupApp runs only from onBillingInitialized, so the app waits for the
            // billing connection. The other billing callbacks only print.
            InappPurchaseSettingsModel.billingProcessor = BillingProcessor(
                applicationContext, tvResponse?.inappPurchaseSettings?.inappBase64encodedpublickey,
                object : BillingProcessor.IBillingHandler {
                    override fun onBillingInitialized() {
                        // Stored flags are read first, then a confirmed purchase can only raise a
                        // flag to true, and the result is written back to preferences.
                        tvResponse?.supportsAvailability?.let { supportsAvailability ->
                            supportsAvailability.isPurchasedRemoveAds =
                                SharedPreferenceManager.getBoolean("is_purchased_remove_ads", false)
                            // Ads are shown only when the stored remove-ads flag is false; a null
                            // flag hides them too.
                            if (supportsAvailability.isPurchasedRemoveAds == false) {
                                tvResponse?.isAdsShown = true
                            } else tvResponse?.isAdsShown = false
                            supportsAvailability.isPurchasedCast =
                                SharedPreferenceManager.getBoolean("is_purchased_cast", false)
                            supportsAvailability.isPurchasedOtherPlayer =
                                SharedPreferenceManager.getBoolean("is_purchased_other_player", false)
                            val isPurchasedRemoveAds =
                                InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                                    tvResponse?.removeAdsSupport?.inappRemoveAdsSku
                                ) ?: false
                            if (isPurchasedRemoveAds) {
                                supportsAvailability.isPurchasedRemoveAds = true
                                tvResponse?.isAdsShown = false
                            }
                            // A null flag is stored as true through the elvis fallback, and the
                            // other two flags are stored the same way.
                            SharedPreferenceManager.putBoolean(
                                "is_purchased_remove_ads",
                                supportsAvailability.isPurchasedRemoveAds ?: true
                            )
                            val isOtherAppPurchased =
                                InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                                    tvResponse?.otherPlayerSupport?.inappOtherPlayerSku
                                ) ?: false
                            // Example: with isInappOtherPlayerSupport false, the feature needs no
                            // purchase, so isPurchasedOtherPlayer becomes true even when the SKU
                            // check returns false. The cast flag follows the same rule.
                            if (isOtherAppPurchased || supportsAvailability.isInappOtherPlayerSupport == false) {
                                supportsAvailability.isPurchasedOtherPlayer = true
                            }
                            SharedPreferenceManager.putBoolean(
                                "is_purchased_other_player",
                                supportsAvailability.isPurchasedOtherPlayer ?: true
                            )
                            val isCastAppPurchased =
                                InappPurchaseSettingsModel.billingProcessor?.isPurchased(
                                    tvResponse?.chromecastSupport?.inappCastSku
                                ) ?: false
                            if (isCastAppPurchased || supportsAvailability.isInappCastSupport == false) {
                                supportsAvailability.isPurchasedCast = true
                            }
                            SharedPreferenceManager.putBoolean(
                                "is_purchased_cast",
                                supportsAvailability.isPurchasedCast ?: true
                            )
                        }
                        // Posted to the UI thread whether or not supportsAvailability was present.
                        runOnUiThread {
                            setupApp()
                        }
                    }

                    override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
                        println("onProductPurchased === $productId")
                    }

                    override fun onBillingError(errorCode: Int, error: Throwable?) {
                        println("errorCode === $error")
                        error?.printStackTrace()
                    }

                    override fun onPurchaseHistoryRestored() {
                        println("onPurchaseHistoryRestored ===")
                    }
                }
            )
        } else {
            runOnUiThread {
                setupApp()
            }
        }
    }

    /**
     * Open so subclasses can replace the more-apps step. Here it fetches the moreLiveApps URL as a
     * ThumbAdsResponse and hands the result to AppsAdsCallback together with isListedUrl.
     */
    open suspend fun loadAppsAdsDataFromJsonUrl(isListedUrl: Boolean = false) {
        // With no moreLiveApps URL, the chain goes straight on to afterDataLoaded.
        if (tvResponse?.moreLiveApps == null || tvResponse?.moreLiveApps?.isEmpty() == true) {
            afterDataLoaded(tvResponse, isListedUrl)
            return
        }
        val decodedUrl =
            URLDecoder.decode(tvResponse?.moreLiveApps, "UTF-8")
        // If the URL has no slash, substring throws here. Both callers run this inside try blocks
        // that turn the exception into onFailureData.
        val lastSlashIndex = decodedUrl.lastIndexOf("/")
        val baseUrl = decodedUrl.substring(0, lastSlashIndex) + "/"
        var endPoint = decodedUrl
            .replace(baseUrl, "")
            .replace("%3Fref_type=heads", "")
            .replace("?ref_type=heads", "")
        if (endPoint.contains("?")) {
            endPoint = endPoint.substring(0, endPoint.lastIndexOf("?"))
        }
        AdsRetrofit.getAdsSettings(
            baseUrl,
            endPoint,
            ThumbAdsResponse::class.java,
            AppsAdsCallback(this, isListedUrl)
        )
    }

    /**
     * Called by actionAfterDataLoaded only through runOnUiThread.
     */
    protected abstract fun setupApp()

    /**
     * Starts the chain behind an update check. If no update flow starts, the method launches
     * setupFirebaseAndDataParsing: when no update is available, when neither update type is
     * allowed, when the info task fails, or when an exception is thrown. When a flow starts, this
     * method loads nothing.
     */
    open fun openUpdatePopup() {
        try {

            appUpdateManager = AppUpdateManagerFactory.create(this@BaseActivity)
            // The listener reacts only to DOWNLOADED and ignores every other install state.
            installStateUpdatedListener = InstallStateUpdatedListener { installState ->
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdateAndUnregister()
                }
            }
            val appUpdateInfoTask =
                appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                    //AppUpdateInfo will help us to find our required information using its property.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        //This will check through the variables of the AppUpdateInfo and whether our FLEXIBLE update is allowed or not.
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            // The listener is registered only on the flexible path, so only that
                            // path can show the restart snackbar.
                            installStateUpdatedListener?.let {
                                appUpdateManager?.registerListener(it)
                            }
                            startAppUpdateFlexible(appUpdateInfo)
                        } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            startAppUpdateImmediate(appUpdateInfo)
                        } else {
                            GlobalScope.launch(Dispatchers.Default) {
                                setupFirebaseAndDataParsing()
                            }
                        }
                    } else {
                        GlobalScope.launch(Dispatchers.Default) {
                            setupFirebaseAndDataParsing()
                        }
                    }
                }
            // addOnSuccessListener returns the same task, so this failure listener attaches to the
            // same update info request.
            appUpdateInfoTask?.addOnFailureListener {
                GlobalScope.launch(Dispatchers.Default) {
                    setupFirebaseAndDataParsing()
                }
            }
        } catch (e: Exception) {
            GlobalScope.launch(Dispatchers.Default) {
                setupFirebaseAndDataParsing()
            }
        }
    }

    /**
     * If the intent cannot be sent, loading starts as if no update existed.
     */
    private fun startAppUpdateImmediate(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager?.startUpdateFlowForResult(
                //pass the latest AppUpdateInfo
                appUpdateInfo,
                this@BaseActivity,
                //we are setting the UpdateType for the UpdateFlowForResult as IMMEDIATE.
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                    .setAllowAssetPackDeletion(true)
                    .build(),
                REQ_CODE_VERSION_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            GlobalScope.launch(Dispatchers.Default) {
                setupFirebaseAndDataParsing()
            }
        }
    }

    private fun startAppUpdateFlexible(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager?.startUpdateFlowForResult(
                //pass the latest AppUpdateInfo
                appUpdateInfo,
                this@BaseActivity,
                //the update flow itself is started with the IMMEDIATE type.
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                    .setAllowAssetPackDeletion(true)
                    .build(),
                REQ_CODE_VERSION_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            // If the flow cannot be started, no install state will follow, so the listener is
            // removed and the data is loaded.
            unregisterInstallStateUpdListener()
            GlobalScope.launch(Dispatchers.Default) {
                setupFirebaseAndDataParsing()
            }
        }
    }

    /**
     * Does nothing until openUpdatePopup has created both the manager and the listener.
     */
    private fun unregisterInstallStateUpdListener() {
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager?.unregisterListener(installStateUpdatedListener!!)
    }

    /**
     * The snackbar stays until it is acted on. Its action calls completeUpdate, which installs the
     * downloaded update and restarts the app.
     */
    private fun popupSnackbarForCompleteUpdateAndUnregister() {
        try {
            // Needs a view with id root_view in the current layout. If making or showing the
            // snackbar throws, the error is swallowed and the listener is still removed.
            val snackbar = Snackbar.make(
                findViewById(R.id.root_view),
                getString(R.string.update_downloaded),
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction(
                R.string.restart
            ) { appUpdateManager?.completeUpdate() }
            // Context.getColor exists from API 23; older versions use the deprecated
            // Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                snackbar.setActionTextColor(
                    getColor(R.color.colorPrimary)
                )
            } else {
                snackbar.setActionTextColor(
                    resources.getColor(R.color.colorPrimary)
                )
            }
            snackbar.show()
        } catch (e: Exception) {

        }

        // Removed after the first DOWNLOADED state, so the snackbar is shown at most once for each
        // registration.
        unregisterInstallStateUpdListener()
    }
}
