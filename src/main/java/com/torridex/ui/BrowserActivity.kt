/*
 * Shows web pages in a WebView with a toolbar (close, back, forward, home), a navigation drawer
 * and pull-to-refresh. onCreate finds the views and sets their listeners. It picks the start URL
 * from an extra model, the intent data, or the default, then adds a download listener and a
 * WebChromeClient. setUpWebViewDefaults applies the WebView settings and a WebViewClient. Both
 * clients call updateControls after navigation events so the back and forward buttons follow the
 * WebView history. A file-chooser callback is held in a field until onActivityResult answers it,
 * and fullscreen video state is saved by onShowCustomView and restored by onHideCustomView.
 */
package com.torridex.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.navigation.NavigationView
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.manager.BroadCastManager
import com.torridex.manager.NotificationOpenedManager
import com.torridex.models.TVSettings
import com.torridex.models.channels.ThumbModel
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils

import java.io.File
import java.io.IOException
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

/**
 * Implements both the drawer listener and the popup-menu listener interfaces. Clicks on the
 * popup's items are handled by the lambda set in showPopupMenu.
 */
class BrowserActivity : BaseAdActivity(), NavigationView.OnNavigationItemSelectedListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Set only when the launching intent carries EXTRA_MODEL; its website_url becomes homeURL.
     */
    private var thumbModel: ThumbModel? = null
    /**
     * Holds the decor view's system UI flags from before a fullscreen custom view was shown;
     * onHideCustomView writes them back.
     */
    private var mOriginalSystemUiVisibility = 0
    /**
     * Holds the requested orientation from before fullscreen; onShowCustomView saves it before
     * forcing landscape, and onHideCustomView restores it.
     */
    private var mOriginalOrientation = 0
    /**
     * Non-null exactly while a fullscreen view from the WebView is attached to the decor view;
     * onShowCustomView checks it to detect a second show call.
     */
    private var mCustomView: View? = null
    /**
     * Created on the first showPopupMenu call that has a non-null anchor, then reused for every
     * later show.
     */
    var popup: PopupMenu? = null

    /**
     * Holds "file:" plus the absolute path of the last temp photo file; onActivityResult falls
     * back to it when the chooser returns no data string.
     */
    private var mCameraPhotoPath: String? = null
    /**
     * Given by the WebView with a fullscreen view; it is told when the view is hidden and then
     * cleared.
     */
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Always true, so setUseTextAutoSize always selects TEXT_AUTOSIZING.
     */
    private val mUseTextAutoSize = true
    private var mWebView: WebView? = null
    private var img_Favicon: ImageView? = null
    private var txt_title: TextView? = null
    private var txt_url: TextView? = null
    private var btn_Close: ImageButton? = null
    private var btn_Back: ImageButton? = null
    private var btn_Forward: ImageButton? = null
    private var btn_Home: ImageButton? = null
    private var btn_Open_Menu: ImageButton? = null
    private var progressBar: ProgressBar? = null
    /**
     * Identity hash of this activity, set in onCreate and passed with every BroadCastManager call
     * from the chrome client.
     */
    private var key: Int = 0
    /**
     * Starting page; onCreate replaces it with the model's website_url (or "" when that is null)
     * or with the intent data, and the home button reloads it.
     */
    private var homeURL = "https://www.google.com"
    /**
     * Never changed; it only appears in onReceivedTitle's debug logs.
     */
    private val tempURL = ""
    protected var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Title of the first page that reported one. onReceivedTitle does not write later titles equal
     * to it into the title view, so the view keeps the previous text in that case.
     */
    private var firstTitle = ""
    /**
     * Pending file-chooser callback. Each callback gets exactly one answer: onShowFileChooser
     * answers an older one with null before storing the new one, and onActivityResult clears it
     * after answering.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mHandler: Handler? = null

    /**
     * Does not load the new URL into this instance. It finishes and restarts the activity with the
     * new intent and no animation, so onCreate chooses the start URL again from the new extras or
     * data.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        finish()
        startActivity(newIntent)
    }

    /**
     * If view is null the popup stays null, and the next call tries to build it again. Item clicks
     * go to Utils.actionOnItemSelect, and the lambda returns false.
     */
    private fun showPopupMenu(view: View?) {
        if (popup == null) {
            popup = view?.let { PopupMenu(this, it) }
            val inflater = popup?.menuInflater
            inflater?.inflate(R.menu.activity_main_drawer, popup?.menu)
            popup?.setOnMenuItemClickListener { item: MenuItem ->
                Utils.actionOnItemSelect(this@BrowserActivity, item)
                false
            }
        }
        popup?.show()
    }

    /**
     * setUpWebViewDefaults runs before loadUrl so that the settings and the WebViewClient apply to
     * the first load. The download listener and chrome client are attached right after, in the
     * same main-thread pass, before the load can report back.
     */
    @SuppressLint("SetJavaScriptEnabled", "SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)

        HandleAppCrash.deploy(this@BrowserActivity, CrashReportActivity::class.java)

        // Installs the companion's single java.net CookieManager as the process-wide handler only
        // if it is not already installed, so recreating the activity keeps the same instance. It
        // is separate from android.webkit.CookieManager, which the WebView and downloads use.
        if (CookieHandler.getDefault() !== DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER)
        }

        // Passed with every BroadCastManager call in the chrome client.
        key = System.identityHashCode(this)
        img_Favicon = findViewById<ImageView>(R.id.img_Favicon)
        // The favicon view stays hidden; onReceivedIcon does not update it.
        img_Favicon?.visibility = View.GONE
        mWebView = findViewById<WebView>(R.id.webView)
        txt_title = findViewById<TextView>(R.id.title)
        txt_url = findViewById<TextView>(R.id.website_url)
        btn_Close = findViewById<ImageButton>(R.id.close)
        btn_Back = findViewById<ImageButton>(R.id.back)
        btn_Forward = findViewById<ImageButton>(R.id.forward)
        btn_Home = findViewById<ImageButton>(R.id.home)
        btn_Open_Menu = findViewById<ImageButton>(R.id.btn_Open_Menu)
        btn_Open_Menu?.visibility = View.GONE
        progressBar = findViewById<ProgressBar>(R.id.progressBar)

        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Pull-to-refresh is enabled only while the WebView is scrolled to the very top (scrollY
        // 0), so a downward drag inside a scrolled page scrolls the page instead of reloading it.
        // The listener is kept in a field so onDestroy can detach it.
        swipeRefreshLayout?.viewTreeObserver?.let {
            mOnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
                if (mWebView != null && mWebView!!.scrollY == 0) {
                    swipeRefreshLayout?.isEnabled = true
                } else {
                    swipeRefreshLayout?.isEnabled = false
                }
            }
            it.addOnScrollChangedListener(mOnScrollChangedListener)
        }


        val toolbar =
            findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_webview)
        setSupportActionBar(toolbar)
        val drawer =
            findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer,
            toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        // Tints the drawer toggle's arrow icon white.
        toggle.drawerArrowDrawable.color = resources.getColor(R.color.white)
        val navigationView =
            findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
        val navMenu = navigationView.menu
        Utils.updateDrawerItems(navMenu)

        // The start URL comes first from the model extra, then from intent data. When the activity
        // is opened with a plain data URL, the drawer icon is removed and the drawer is locked
        // closed.
        if(intent.hasExtra(EXTRA_MODEL)) {
            thumbModel = getIntent().getSerializableExtra(EXTRA_MODEL) as ThumbModel?
            homeURL = thumbModel?.website_url?:""
        }else if(intent.data != null) {
            intent.data?.toString()?.let {
                homeURL = it
                toolbar.navigationIcon = null
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                btn_Open_Menu?.visibility = View.GONE
            }
        }

        // In notification mode the drawer is likewise hidden and locked, whatever the intent
        // carried.
        if (NotificationOpenedManager.isNotificationMode) {
            toolbar.navigationIcon = null
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            btn_Open_Menu?.visibility = View.GONE
        }

        btn_Open_Menu?.setOnClickListener { v: View? ->
            showPopupMenu(btn_Open_Menu)
        }

        // In notification mode, starts the app's launch activity in a fresh task and then ends the
        // process; otherwise it only finishes this screen.
        btn_Close?.setOnClickListener {
            if (NotificationOpenedManager.isNotificationMode) {
                val i = packageManager.getLaunchIntentForPackage(packageName)
                i?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
                System.exit(0)
            } else {
                finish()
            }
        }

        // updateControls refreshes the button states right away; onPageFinished calls it again
        // once the navigation completes.
        btn_Back?.setOnClickListener {
            mWebView?.goBack()
            updateControls()
        }

        btn_Forward?.setOnClickListener {
            mWebView?.goForward()
            updateControls()
        }

        // Empties the back/forward list before loading homeURL.
        btn_Home?.setOnClickListener {
            mWebView?.clearHistory()
            mWebView?.loadUrl(homeURL)
            updateControls()
        }

        // The spinner started here is stopped by onProgressChanged when progress reaches 100.
        swipeRefreshLayout?.setOnRefreshListener {
            mWebView?.reload()
        }



        /*
         *  WebView Section
         */
        registerForContextMenu(mWebView)

        setUpWebViewDefaults(mWebView)
        setUseTextAutoSize(mUseTextAutoSize)

        mWebView?.loadUrl(homeURL)

        // Sends the WebView's cookies for the URL and the page's user agent, so the server sees
        // the same session. The file name is guessed from the URL, Content-Disposition and MIME
        // type, and the file is saved in this app's external Downloads folder. The toast appears
        // when the request is queued, not when it finishes.
        mWebView?.setDownloadListener { url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long ->
            val request = DownloadManager.Request(Uri.parse(url))
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
            request.setMimeType(mimeType)
            val cookies = android.webkit.CookieManager.getInstance().getCookie(url)
            request.addRequestHeader("cookie", cookies)
            request.addRequestHeader("User-Agent", userAgent)
            request.setDescription("Downloading file...")
            request.setTitle(fileName)
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalFilesDir(this@BrowserActivity, Environment.DIRECTORY_DOWNLOADS, fileName)
            val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
            Toast.makeText(applicationContext, "Downloading File", Toast.LENGTH_LONG).show()
        }

        /*
         *   Chrome Client
         */

        mWebView?.webChromeClient = object : WebChromeClient() {
            // Forwards each progress value with key. The refresh spinner follows the load: it is
            // turned off at 100 and turned on for anything below 100, so link-started loads also
            // show it. Both changes are posted to the layout's queue.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                var newProgress = newProgress
                BroadCastManager.onProgressChanged(this@BrowserActivity, key, newProgress)

                if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing && newProgress == 100) swipeRefreshLayout?.post { swipeRefreshLayout?.isRefreshing = false }
                if (swipeRefreshLayout?.isRefreshing == false && newProgress != 100) swipeRefreshLayout?.post { swipeRefreshLayout?.isRefreshing = true }

                // The bar is emptied when a load completes: 45 shows 45, but 100 shows 0.
                if (newProgress == 100) newProgress = 0
                progressBar?.progress = newProgress
            }

            // Only calls super; the favicon is not displayed.
            override fun onReceivedIcon(view: WebView, icon: Bitmap) {
                super.onReceivedIcon(view, icon)
            }

            override fun onReceivedTitle(view: WebView, title: String) {

                Log.d(":--- --------", "----------------:")
                Log.d("Title : ", title)
                Log.d("tempURL : ", tempURL)
                Log.d("getWebsite_url : ", view.url + "")
                Log.d(":-------------", "----------------:")


                // The first non-empty title is always shown. Later, a title equal to that first
                // one leaves the view unchanged.
                if (firstTitle != title) {
                    this@BrowserActivity.txt_title?.text = title
                }

                if (firstTitle == "") firstTitle = title

                BroadCastManager.onReceivedTitle(this@BrowserActivity, key, title)
                updateControls()
            }

            override fun onReceivedTouchIconUrl(view: WebView, url: String, precomposed: Boolean) {

                BroadCastManager.onReceivedTouchIconUrl(this@BrowserActivity, key, url, precomposed)
                updateControls()
            }

            // Runs on the UI thread. It grants every requested resource for one fixed origin only
            // and denies all other origins.
            override fun onPermissionRequest(request: PermissionRequest) {
                Log.d(TAG, "onPermissionRequest")
                this@BrowserActivity.runOnUiThread(Runnable {
                    if (request.origin.toString() == "https://apprtc-m.appspot.com/") {
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                })
            }

            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                if (mFilePathCallback != null) {
                    mFilePathCallback!!.onReceiveValue(null)
                }
                mFilePathCallback = filePathCallback
                var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (takePictureIntent!!.resolveActivity(this@BrowserActivity.packageManager) != null) {

                    // Create the File where the photo should go
                    var photoFile: File? = null
                    try {
                        photoFile = createImageFile()
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath)
                    } catch (ex: IOException) {
                        // Error occurred while creating the File
                        Log.e(TAG, "Unable to create Image File", ex)
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The "file:" prefix lets onActivityResult turn the path straight into a
                        // file Uri.
                        mCameraPhotoPath = "file:" + photoFile.absolutePath
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                    } else {
                        // If the image file could not be created, the camera option is dropped and
                        // only the gallery picker is offered.
                        takePictureIntent = null
                    }
                }
                val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                contentSelectionIntent.type = "image/*"
                val intentArray: Array<Intent> = if (takePictureIntent != null) {
                    arrayOf(takePictureIntent)
                } else {
                    arrayOf()
                }
                val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE)
                return true
            }

            // Uses the launcher icon as the placeholder before a video starts playing.
            override fun getDefaultVideoPoster(): Bitmap? {
                return BitmapFactory.decodeResource(applicationContext.resources, R.mipmap.ic_launcher)
            }

            // A second show call while a view is already up hides the current one and ignores the
            // new view. Otherwise it saves the UI flags and orientation, puts the view over the
            // whole decor view, switches to immersive fullscreen and forces landscape.
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                if (mCustomView != null) {
                    onHideCustomView()
                    return
                }
                mCustomView = view
                mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
                mOriginalOrientation = this@BrowserActivity.requestedOrientation
                mCustomViewCallback = callback

                (window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE)
                this@BrowserActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            // Reverses onShowCustomView in the same order it saved state, then tells the WebView
            // through its callback that the view is gone.
            override fun onHideCustomView() {
                (window.decorView as FrameLayout).removeView(mCustomView)
                mCustomView = null
                window.decorView.systemUiVisibility = mOriginalSystemUiVisibility
                this@BrowserActivity.requestedOrientation = mOriginalOrientation
                mCustomViewCallback?.onCustomViewHidden()
                mCustomViewCallback = null
            }
        }
    }

    /**
     * Swaps each button between its enabled and disabled drawables according to the WebView
     * history. Visibility is only ever set to VISIBLE here, never hidden.
     */
    private fun updateControls() {
        if (mWebView == null) return
        if (mWebView!!.canGoBack()) {
            btn_Back?.visibility = View.VISIBLE
            btn_Back?.isEnabled = true
            btn_Back?.setImageResource(R.drawable.ic_navigate_before_black_24dp)
        } else {
            btn_Back?.isEnabled = false
            btn_Back?.setImageResource(R.drawable.ic_navigate_before_black_24dp_disable)
        }
        if (mWebView!!.canGoForward()) {
            btn_Forward?.visibility = View.VISIBLE
            btn_Forward?.isEnabled = true
            btn_Forward?.setImageResource(R.drawable.ic_navigate_next_black_24dp)
        } else {
            btn_Forward?.setImageResource(R.drawable.ic_navigate_next_black_24dp_disable)
            btn_Forward?.isEnabled = false
        }
    }

    /**
     * Uses the hit test of the long-pressed element. Image types offer a download, and link types
     * offer copy, share and open-as-playlist. For both image types, result.extra holds the image
     * URL.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val result = mWebView?.hitTestResult
        if (result?.type == WebView.HitTestResult.IMAGE_TYPE ||
            result?.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle("Download Image From Below")
            // Accepts only URLs that URLUtil counts as valid. No destination is set, so
            // DownloadManager uses its default location. The toast appears as soon as the request
            // is queued.
            menu.add(0, 1, 0, "Save - Download Image").setOnMenuItemClickListener { item: MenuItem? ->
                val image_URL = result.extra
                if (URLUtil.isValidUrl(image_URL)) {
                    val request = DownloadManager.Request(Uri.parse(image_URL))
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                    dm.enqueue(request)
                    Toast.makeText(this@BrowserActivity, "Image Downloaded Successfully.", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this@BrowserActivity, "Sorry.. Something Went Wrong.", Toast.LENGTH_LONG).show()
                }
                // Returning false lets the menu's normal item handling continue after this
                // listener.
                false
            }
        } else if (result?.type == WebView.HitTestResult.ANCHOR_TYPE || result?.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            // For link types, result.extra holds the link URL, which also serves as the menu
            // header.
            menu.setHeaderTitle(result.extra)
            menu.add(0, 1, 0, "Copy Link").setOnMenuItemClickListener {
                val copyURL: String? = result.extra
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setText(copyURL)
                Toast.makeText(this, "Link Copied", Toast.LENGTH_SHORT).show()
                false
            }
            menu.add(0, 2, 0, "Share Link").setOnMenuItemClickListener {
                val shareURL: String? = result.extra
                shareURL?.let{Utils.shareLink(this@BrowserActivity, it)}
                false
            }
            // Guesses a name from the link alone (no disposition or MIME type). It then opens
            // MainActivity in a new, cleared task with the link as data and finishes this screen.
            menu.add(0, 2, 0, "Open As Playlist").setOnMenuItemClickListener {
                val link: String? = result.extra
                val fileName: String? = URLUtil.guessFileName(link, null, null)
                val intent = Intent(applicationContext, MainActivity::class.java)
                intent.putExtra(MainActivity.EXTRA_IPTV_NAME, fileName)
                intent.data = Uri.parse(link)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
                false
            }

        }
    }


    /**
     * Creates a jpg in the public Pictures folder, with a yyyyMMdd_HHmmss time stamp in the name.
     * createTempFile adds random digits between prefix and suffix, so two calls in the same second
     * still get different files. IOException is passed to onShowFileChooser, which drops the
     * camera option.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * Cancel gives null. OK with no intent gives the camera photo path, if any. OK with an intent
     * gives its data string, or else the camera path. The callback is cleared afterwards so the
     * next chooser starts fresh. Other request codes go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
            val results =
                if (resultCode == Activity.RESULT_OK) if (intent == null) {
                    if (mCameraPhotoPath == null) null else arrayOf(Uri.parse(mCameraPhotoPath))
                } else {
                    val dataString = intent.dataString
                    dataString?.let{ arrayOf(Uri.parse(dataString)) }
                        ?: mCameraPhotoPath?.let { arrayOf(Uri.parse(it)) }
                }
                else {
                    null
                }
            mFilePathCallback?.onReceiveValue(results)
            mFilePathCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebViewDefaults(webView: WebView?) {
        val settings = webView?.settings

        // Enable Javascript
        settings?.javaScriptEnabled = true

        // Use WideViewport and Zoom out if there is no viewport defined
        settings?.useWideViewPort = true
        settings?.loadWithOverviewMode = true

        // Enable pinch to zoom without the zoom buttons
        settings?.builtInZoomControls = true
        settings?.domStorageEnabled = true

        settings?.displayZoomControls = false

        // This is a static switch, so it affects every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(true)

        settings?.pluginState = WebSettings.PluginState.ON
        settings?.setAllowFileAccess(true)
        settings?.setAllowFileAccessFromFileURLs(false)

        settings?.setAllowUniversalAccessFromFileURLs(false)

        settings?.javaScriptCanOpenWindowsAutomatically = true
        settings?.saveFormData = true
        // Lets https pages load http subresources.
        settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW


        // Draws the WebView on its own hardware layer.
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webView?.webViewClient = object : WebViewClient() {

            // Only calls super; load start is tracked through onProgressChanged instead.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // Scrolling back to the top also re-enables pull-to-refresh through the scroll
            // listener. The URL bar shows only the host, which Utils.getHost takes from the full
            // URL.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                this@BrowserActivity.mWebView?.scrollY = 0
                this@BrowserActivity.txt_url?.text = Utils.getHost(url)
                updateControls()
            }

            // tel: opens the dialer and mailto: opens a mail app. Both return true so the WebView
            // does not try to load them. Every other URL returns false and the WebView loads it
            // itself. If no app handles the intent, the exception is dropped and true is still
            // returned.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    if (url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        startActivity(intent)
                    } else if (url.startsWith("mailto:")) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } else {
                        return false
                    }
                } catch (e: ActivityNotFoundException) {
                    // No dialer or mail app: the page stays as it is.
                }
                return true
            }

            // Asks the user what to do: OK proceeds with the load and Cancel cancels it. The
            // message names the primary error; any other error type keeps the generic text.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                val builder = AlertDialog.Builder(view.context)
                var message = "SSL Certificate error."
                when (error.primaryError) {
                    SslError.SSL_UNTRUSTED -> {
                        message = "The certificate authority is not trusted."
                    }
                    SslError.SSL_EXPIRED -> {
                        message = "The certificate has expired."
                    }
                    SslError.SSL_IDMISMATCH -> {
                        message = "The certificate Hostname mismatch."
                    }
                    SslError.SSL_NOTYETVALID -> {
                        message = "The certificate is not yet valid."
                    }
                }
                val question = " Do you want to continue anyway?"
                message += question
                builder.setTitle("SSL Certificate Error")
                builder.setMessage(message)
                builder.setPositiveButton("OK") { dialog: DialogInterface?, which: Int -> handler.proceed() }
                builder.setNegativeButton("Cancel") { dialog: DialogInterface?, which: Int -> handler.cancel() }
                builder.show()
            }
        }

        // Lets this WebView accept third-party cookies.
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    /**
     * Picks TEXT_AUTOSIZING when useAlgorithm is true and NORMAL otherwise; onCreate passes
     * mUseTextAutoSize.
     */
    private fun setUseTextAutoSize(useAlgorithm: Boolean) {
        val settings = mWebView?.settings
        val algorithm = if (useAlgorithm) WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING else WebSettings.LayoutAlgorithm.NORMAL
        settings?.layoutAlgorithm = algorithm
    }

    /**
     * Walks back through the WebView history first. Only when it is empty does the screen close,
     * or, in notification mode, restart the app the same way the close button does.
     */
    override fun onBackPressed() {
        val canGoBack = mWebView?.canGoBack()?:false
        if (canGoBack) {
            mWebView?.goBack()
            updateControls()
        } else {
            if (NotificationOpenedManager.isNotificationMode) {
                val i = packageManager.getLaunchIntentForPackage(packageName)
                i?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
                System.exit(0)
            } else {
                super.onBackPressed()
            }
            updateControls()
        }
    }

    /**
     * Forwards the activity's pause to the WebView so it can pause its own page work.
     */
    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    /**
     * Resumes the WebView together with the activity.
     */
    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    /**
     * The scroll listener is removed before swipeRefreshLayout is nulled, because removing it
     * needs that view. The WebView is destroyed and view fields are cleared, then releaseInstance
     * runs before super.
     */
    override fun onDestroy() {
        if (swipeRefreshLayout != null) swipeRefreshLayout?.viewTreeObserver?.removeOnScrollChangedListener(mOnScrollChangedListener)
        if (mWebView != null) mWebView?.destroy()
        mWebView = null
        img_Favicon = null
        btn_Close = null
        btn_Back = null
        btn_Forward = null
        btn_Home = null
        progressBar = null
        swipeRefreshLayout = null
        releaseInstance()
        super.onDestroy()
    }

    /**
     * Hands the item to Utils.actionOnItemSelect and closes the drawer. Returning true marks the
     * item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Utils.actionOnItemSelect(this@BrowserActivity, item)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Assigned in onCreate and removed again in onDestroy.
     */
    private var mOnScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    companion object {
        const val EXTRA_MODEL = "extra_model"
        private const val TAG = "BrowserActivity"
        /**
         * One java.net CookieManager per process, built in init; onCreate installs it as the
         * default handler.
         */
        private var DEFAULT_COOKIE_MANAGER: CookieManager? = null

        /**
         * Matches the chooser result in onActivityResult to the pending WebView file request.
         */
        const val INPUT_FILE_REQUEST_CODE = 1

        init {
            DEFAULT_COOKIE_MANAGER = CookieManager()
            // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
            // them.
            DEFAULT_COOKIE_MANAGER?.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return false
    }

    /**
     * Ad settings come from BaseActivity's shared static response and JSON.
     */
    override val adSetting: TVSettings? get() {
        return BaseActivity.tvResponse
    }
    override val adSettingJson: JSONObject? get() {
        return BaseActivity.tvObject
    }
    /**
     * This screen has no banner or native ad container.
     */
    override fun bannerContainer(): FrameLayout? = null
    override fun nativeContainer(): FrameLayout? = null
    /**
     * The version code from Utils.getAppVersionCode is narrowed to Int for the base class.
     */
    override fun curAppVersionCode(): Int = Utils.getAppVersionCode(this).toInt()
    /**
     * Connectivity changes need no handling on this screen.
     */
    override fun OnConnected() {}
    override fun OnDisConnected() {}


}
