/*
 * Plays a video in full screen, taking the address from the stream extra or else from the intent
 * data, and can show an optional banner ad. startStreamPlayer stores the address in streamUrl.
 * requestRead either passes a web address straight to initPlayer or first checks storage
 * permission and rewrites a local Uri into a file Uri; onRequestPermissionsResult repeats that
 * rewrite when access is granted later. initPlayer works out a title, reads the thumbnail and
 * encode extras, and sets up or restarts the single JCVideoPlayerStandard view. Lifecycle
 * callbacks forward pause and resume to that view and release it on back or destroy.
 */
package com.torridex.player

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.Toast
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.ads.base.BaseBannerAd
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.manager.NotificationOpenedManager
import com.torridex.models.TVSettings
import com.torridex.player.jcvideoplayer_lib.JCVideoPlayerStandard
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import com.squareup.picasso.Picasso
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class StreamPlayer : BaseAdActivity() {
    companion object {
        const val EXTRA_STREAM_URL = "stream_link"
        const val EXTRA_STREAM_TITLE = "title"
        const val EXTRA_THUMB_URL = "thumb_url"
        const val CONTENT_TYPE_EXTRA = "content_type"
        const val EXTRA_WITHOUT_STREAM_ENCODE_URL = "without_encode_stream_url"
        const val EXTRA_ENCODE_TAG = "encode_tag"
        /**
         * onRequestPermissionsResult matches this code to recognise the storage request; any other
         * code falls through to super.
         */
        private const val READ_STORAGE_REQUEST_CODE = 111
    }

    private var myJCVideoPlayerStandard: JCVideoPlayerStandard? = null
    private var streamTitle: String? = ""
    private var thumbUrl: String? = ""
    private var streamUrl: String = ""
    private var streamUrlWithoutEncode: String? = ""
    private var encodeTag: String? = ""
    /**
     * Holds the intent being played. onNewIntent replaces it, so every later extra lookup reads
     * the newest intent rather than the one that created the activity.
     */
    var myIntent: Intent? = null
    private var isPause: Boolean = false
    private var bannerAds: BaseBannerAd? = null


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.myIntent = intent
        startStreamPlayer()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.stream_player)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        bannerAds = findViewById<BaseBannerAd>(R.id.banner_ads)

        myIntent = intent
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)

        startStreamPlayer()

    }

    /**
     * Returns the DATA column of the first row for the Uri. If the query returns null or throws,
     * it falls back to contentUri.path. An empty cursor makes getString throw, which the catch
     * also turns into that fallback. The finally block closes the cursor even after the return
     * inside try.
     */
    fun getRealPathFromURI(context: Context, contentUri: Uri): String? {
        var cursor: Cursor? = null
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(contentUri, proj, null, null, null)
            if (cursor != null) {
                val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                return cursor.getString(columnIndex)
            } else contentUri.path
        } catch (e: Exception) {
            contentUri.path
        } finally {
            if (cursor != null) cursor.close()
        }
    }

    private fun startStreamPlayer() {
        // The stream extra wins over intent data. With neither present nothing is set up, the
        // player stays null, and onStart will try again on each start.
        if (myIntent?.hasExtra(Companion.EXTRA_STREAM_URL) == true) {
            streamUrl = myIntent!!.extras!!.getString(Companion.EXTRA_STREAM_URL, "")
            requestRead()
        } else {
            val data = myIntent?.data
            if (data != null) {
                streamUrl = data.toString()
                requestRead()
            }
        }
    }

    fun requestRead() {
        if (Patterns.WEB_URL.matcher(streamUrl).matches() || URLUtil.isHttpsUrl(streamUrl) || URLUtil.isHttpUrl(
                streamUrl
            )
        ) {

            initPlayer()
        } else {
            // Local content needs storage access before it can be resolved to a file path
            if(Utils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, READ_STORAGE_REQUEST_CODE, true)) {
                val uri = Uri.parse(streamUrl)
                val path = Utils.getFilePathFromUri(this@StreamPlayer, uri)
                streamUrl = Uri.fromFile(File(path)).toString()
                initPlayer()
            }
        }

        // Banner visibility is decided on every call, whether or not playback started, using the
        // same flag that bannerContainer reads. showBannerAd runs on the Default dispatcher.
        val showBanner = adSetting?.adSetting?.isStreamPlayerBannerAds ?: false
        if (showBanner) {
            bannerAds?.visibility = View.VISIBLE
            GlobalScope.launch(Dispatchers.Default) {
                showBannerAd()
            }
        } else {
            bannerAds?.visibility = View.GONE
        }
    }

    fun initPlayer() {
        var videoTitle: String? = ""
        if (myIntent?.hasExtra(EXTRA_STREAM_TITLE) == true) {
            videoTitle = myIntent?.getStringExtra(EXTRA_STREAM_TITLE)
        } else {
            // Without a title extra, use the last path segment of the URL minus its extension
            val segments = streamUrl.split("/".toRegex())
            val lastNonEmptyIndex = segments.indexOfLast { s ->
                s.isNotEmpty()
            }
            val subStringList = segments.subList(0, lastNonEmptyIndex + 1)
            videoTitle = subStringList.toTypedArray().lastOrNull() ?: ""
            videoTitle = if (videoTitle.isNotEmpty()) {
                val nameParts = videoTitle.split("\\.".toRegex())
                val lastNonEmptyIndex = nameParts.indexOfLast { s ->
                    s.isNotEmpty()
                }
                // Keeping the parts before the last non-empty one drops only the extension:
                // ["movie","part1","mp4"] has index 2, giving "movie.part1". maxOf(…, 1) keeps at
                // least the first part, so "clip" (index 0) stays "clip" and "a." (parts ["a",""])
                // becomes "a".
                nameParts.subList(0, maxOf(lastNonEmptyIndex, 1)).joinToString(".")
            } else {
                ""
            }
        }
        streamTitle = videoTitle
        // Each of these extras overwrites its field only when present. Otherwise the field keeps
        // its earlier value, or "" on first use.
        if (myIntent?.hasExtra(EXTRA_THUMB_URL) == true) {
            thumbUrl = myIntent!!.getStringExtra(EXTRA_THUMB_URL)
        }

        if (myIntent?.hasExtra(EXTRA_WITHOUT_STREAM_ENCODE_URL) == true) {
            streamUrlWithoutEncode =
                myIntent!!.getStringExtra(EXTRA_WITHOUT_STREAM_ENCODE_URL)
        }

        if (myIntent?.hasExtra(EXTRA_ENCODE_TAG) == true) {
            encodeTag = myIntent!!.getStringExtra(EXTRA_ENCODE_TAG)
        }
        // The view is looked up once per activity instance. Later calls from onNewIntent or a
        // permission grant set it up again and restart it with the current URL, title and encode data.
        if (myJCVideoPlayerStandard == null) {
            myJCVideoPlayerStandard = findViewById<View>(R.id.jc_video) as JCVideoPlayerStandard
            // Passes the current URL, title, optional unencoded URL and encode tag, so setUp must
            // run before startVideo in both branches.
            myJCVideoPlayerStandard?.setUp(
                this@StreamPlayer,
                streamUrl,
                2,
                streamTitle,
                streamUrlWithoutEncode,
                encodeTag
            )
            myJCVideoPlayerStandard?.startVideo()
        } else {
            myJCVideoPlayerStandard?.setUp(this@StreamPlayer, streamUrl, 2, streamTitle, streamUrlWithoutEncode, encodeTag)
            myJCVideoPlayerStandard?.startVideo(streamUrl, streamTitle)
        }


        // The thumbnail is loaded only for a non-empty URL, into the player's thumbImageView.
        if (!thumbUrl.isNullOrEmpty()) {
            Picasso.get().load(thumbUrl).into(myJCVideoPlayerStandard?.thumbImageView)
        }

    }

    override fun onStart() {
        super.onStart()
        isPause = false
        // Started here only when it could not start before (e.g. storage access was granted in the
        // settings meanwhile); a started player keeps its place and is resumed in onResume.
        if (myJCVideoPlayerStandard == null) {
            startStreamPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        // The player view handles its own pausing through onPauseScreen.
        myJCVideoPlayerStandard?.onPauseScreen()
    }

    override fun onResume() {
        super.onResume()
        // In guide mode the method returns early: isPause stays true, and neither the fullscreen
        // flag nor onResumeScreen is applied.
        if (myJCVideoPlayerStandard?.isGuideMode == true) {
            return
        }
        isPause = false
        // The fullscreen flag is set again on every resume, in the same way as in onCreate.
        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        
        myJCVideoPlayerStandard?.onResumeScreen()
    }

    override fun onBackPressed() {
        isPause = false
        // The player is released and exited before either exit path below runs.
        myJCVideoPlayerStandard?.let {
            it.release()
            it.exitFromPlayer()
        }

        // When opened from a notification, the app's launch intent is started in a fresh task and
        // the process is then ended. The !! throws if the package has no launch intent.
        if (NotificationOpenedManager.isNotificationMode) {
            val intent: Intent =
                packageManager.getLaunchIntentForPackage(packageName)!!
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(intent)
            exitProcess(0)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isPause = false
        myJCVideoPlayerStandard?.let {
            it.release()
            myJCVideoPlayerStandard?.exitFromPlayer()
        }
    }

    /**
     * Access is granted only when the first result is PERMISSION_GRANTED; an empty array means the
     * request was cancelled. On grant the same Uri-to-file rewrite as in requestRead is done
     * before initPlayer; otherwise the activity finishes with a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            READ_STORAGE_REQUEST_CODE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    val uri = Uri.parse(streamUrl)
                    val path = Utils.getFilePathFromUri(this@StreamPlayer, uri)
                    streamUrl = Uri.fromFile(File(path)).toString()
                    initPlayer()
                } else {
                    finish()
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
                return
            }
            else -> {
                // Ignore all other requests.
            }
        }
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * The ad settings come from static fields on BaseActivity and may be null, in which case the
     * banner flag reads as false.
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

    /**
     * This screen provides no native ad container.
     */
    override fun nativeContainer(): FrameLayout? {
        return null
    }

    /**
     * Uses the same flag as requestRead, so the view is handed out only when it was also made
     * visible.
     */
    override fun bannerContainer(): FrameLayout? {
        val showBanner = adSetting?.adSetting?.isStreamPlayerBannerAds ?: false
        return if (showBanner) bannerAds else null
    }

    /**
     * The connection callbacks are overridden with empty bodies, so this screen takes no action on
     * them.
     */
    override fun OnConnected() {
    }

    override fun OnDisConnected() {

    }
}
