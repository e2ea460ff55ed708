/*
 * Tests the information dialogs and drawer actions against one settings document, parsed with Gson
 * into BaseActivity.tvResponse as the launch would set it. Each section of the document feeds one
 * screen: about, disclaimer, update, rate, social, feedback, exit, share, website and privacy.
 * setUp resets the preferences wrapper and loads the default document, and tests that need a
 * download URL or extra sections call load again before building a dialog. Download tests start
 * the MockWebServer themselves and poll the progress dialog's message while the download runs off
 * the main thread; tearDown shuts the server and clears the settings.
 */
package com.torridex.ui.dialog

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.torridex.R
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TorriDexResponse
import com.torridex.ui.BrowserActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InformationDialogsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    /**
     * downloadUrl defaults to empty; only the download tests pass the server's address.
     */
    private fun settings(downloadUrl: String = "") = """{"com.torridex":{
        "about_app":{"is_about_app":true,"about_title":"About T","about_message":"About M"},
        "disclaimer_app":{"is_force_approved":true,"disclaimer_title":"Disc T","disclaimer_message":"Disc M"},
        "app_update":{"is_popup_dialog":true,"is_update_require":false,"package_id":"com.example.pkg",
          "updated_version_code":99,"log_message":"New version","download_url":"$downloadUrl","filename":"app.apk",
          "progress_downloading_message":"Downloading","progress_install_message":"Install now"},
        "rate_app":{"is_rate_app":true,"rate_app_url":"market://details?id=com.torridex","rate_message":"Rate us"},
        "more_app":{"is_more_app":false},
        "social_support":{"is_social":true,"social_title":"Soc","facebook_url":"http://127.0.0.1/fb"},
        "feedback_support":{"feedback_title":"FB T","email_id":"to@local.test","cc_email_id":"cc@local.test","email_subject":"Feedback"},
        "channel_report_support":{"email_id":"report@local.test","cc_email_id":"rcc@local.test"},
        "exit_dialog":{"exit_title":"Exit?","exit_message":"Leave now"},
        "share_app":{"is_share_app":true,"share_message_app":"Get it"},
        "official_website":{"is_system_browser":false,"official_website":"http://127.0.0.1/site"},
        "privacy_policy":{"is_system_browser":true,"privacy_policy":"http://127.0.0.1/privacy"}}}"""

    /** Parses the settings document and sets it as the start chain does. */
    private fun load(json: String = settings()) {
        BaseActivity.tvResponse = Gson().fromJson(json, TorriDexResponse::class.java).tvResponse
    }

    @Before
    fun setUp() {
        // Loading is expected to write some values into preferences, which
        // settingsModelsUseTheParsedValues reads back, so the wrapper is reset before the load.
        SharedPreferenceManager.sharePreferences = null
        load()
    }

    @After
    fun tearDown() {
        server.shutdown()
        BaseActivity.tvResponse = null
    }

    @Test
    fun settingsModelsUseTheParsedValues() {
        // The update's website URL is a market details link built from package_id, not the
        // download_url.
        assertEquals("market://details?id=com.example.pkg", BaseActivity.tvResponse!!.appUpdate!!.websiteUrl)
        // channel_report_support.email_id is read back under channel_report_email_id, and the
        // feedback cc under feedback_cc_email_id.
        assertEquals("report@local.test", SharedPreferenceManager.getString("channel_report_email_id"))
        assertEquals("cc@local.test", SharedPreferenceManager.getString("feedback_cc_email_id"))
    }

    @Test
    fun aboutShowsItsTextsAndCloses() {
        val about = Robolectric.buildActivity(AboutDialog::class.java).setup().get()
        assertEquals("About T", about.binding!!.txtTitle.text.toString())
        assertEquals("About M", about.binding!!.txtDescription.text.toString())
        about.binding!!.btnNo.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun acceptingTheDisclaimerRecordsTheFirstOpen() {
        // Set to true first, so the false read afterwards shows the Yes button cleared it;
        // getBoolean's default of true means a missing key would also fail the check.
        SharedPreferenceManager.putBoolean("is_first_time_open", true)
        val disclaimer = Robolectric.buildActivity(DisclaimerDialog::class.java).setup().get()
        assertEquals("Disc M", disclaimer.binding!!.txtDescription.text.toString())
        disclaimer.binding!!.btnYes.performClick()
        assertFalse(SharedPreferenceManager.getBoolean("is_first_time_open", true))
        assertTrue(disclaimer.isFinishing)
    }

    @Test
    fun informationDialogShowsItsExtras() {
        val intent = Intent(app, DefaultInformationDialog::class.java)
            .putExtra("title", "Remove Ads").putExtra("message", "No more ads").putExtra("drawable", "remove_ads")
        val info = Robolectric.buildActivity(DefaultInformationDialog::class.java, intent).setup().get()
        assertEquals("No more ads", info.bind!!.txtDescription.text.toString())
        info.bind!!.btnYes.performClick()
        assertTrue(info.isFinishing)
    }

    @Test
    fun updateDownloadsIntoAppStorageAndOffersInstall() {
        // Both responses are served in queue order, one per connection.
        repeat(2) { server.enqueue(MockResponse().setBody("APK-BYTES")) } // the task connects twice
        server.start()
        load(settings(server.url("/app.apk").toString()))
        // UpdateAppDialog shows log_message, and its Yes button starts DownloadAppDialog, which is
        // built from that intent.
        val update = Robolectric.buildActivity(UpdateAppDialog::class.java).setup().get()
        assertEquals("New version", update.bind!!.txtDescription.text.toString())
        update.bind!!.btnYes.performClick()
        val next = shadowOf(update).nextStartedActivity
        val download = Robolectric.buildActivity(DownloadAppDialog::class.java, next).setup().get()
        // Progress is shown in an AlertDialog whose message moves from
        // progress_downloading_message to progress_install_message when the file is complete.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!
        // Up to 100 passes of 50 ms, about 5 s, idling the main looper so posted progress updates
        // apply; once "Install now" shows, the remaining passes do nothing.
        repeat(100) {
            if (message.text.toString() != "Install now") {
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // The file lands in the app's external files directory under the settings' filename.
        assertEquals("APK-BYTES", File(download.getExternalFilesDir(null), "app.apk").readText())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The install intent carries the APK MIME type and a content URI from the app's provider
        // authority.
        val install = shadowOf(download).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.torridex.provider", install.data!!.authority)
    }

    @Test
    fun installIsOfferedOnlyForACompleteDownload() {
        // Both connections get a 404, so the download cannot complete.
        repeat(2) { server.enqueue(MockResponse().setResponseCode(404)) }
        server.start()
        load(settings(server.url("/app.apk").toString()))
        val update = Robolectric.buildActivity(UpdateAppDialog::class.java).setup().get()
        update.bind!!.btnYes.performClick()
        Robolectric.buildActivity(DownloadAppDialog::class.java, shadowOf(update).nextStartedActivity).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val install = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertFalse(install.isEnabled) // still downloading
        val message = dialog.findViewById<TextView>(android.R.id.message)!!
        repeat(100) {
            if (message.text.toString() == "Downloading") {
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // On failure the message turns to "Download failed" and install stays disabled.
        assertEquals("Download failed", message.text.toString())
        assertFalse(install.isEnabled)
    }

    @Test
    fun rateOpensTheRateLink() {
        val rate = Robolectric.buildActivity(RateAppDialog::class.java).setup().get()
        assertEquals("Rate us", rate.bind!!.txtDescription.text.toString())
        rate.bind!!.btnYes.performClick()
        // The started intent's data is the rate_app_url.
        assertEquals("market://details?id=com.torridex", shadowOf(rate).nextStartedActivity.dataString)
    }

    @Test
    fun dialogsOpenedBeforeTheSettingsLoadStayUp() {
        // With no settings loaded, the disclaimer still closes on back, the update dialog hides
        // Yes, and rate's Yes starts nothing.
        BaseActivity.tvResponse = null
        val disclaimer = Robolectric.buildActivity(DisclaimerDialog::class.java).setup().get()
        disclaimer.onBackPressed()
        assertTrue(disclaimer.isFinishing)
        val update = Robolectric.buildActivity(UpdateAppDialog::class.java).setup().get()
        assertEquals(View.GONE, update.bind!!.btnYes.visibility)
        val rate = Robolectric.buildActivity(RateAppDialog::class.java).setup().get()
        rate.bind!!.btnYes.performClick()
        assertNull(shadowOf(rate).nextStartedActivity)
    }

    @Test
    fun rateWithNoAppForTheLinkStaysOpen() {
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents no
        // activity resolves, and the dialog is expected to stay open.
        shadowOf(app).checkActivities(true)
        val rate = Robolectric.buildActivity(RateAppDialog::class.java).setup().get()
        rate.bind!!.btnYes.performClick()
        assertFalse(rate.isFinishing)
    }

    @Test
    fun socialShowsOnlyLinkedNetworks() {
        val social = Robolectric.buildActivity(SocialDialog::class.java).setup().get()
        // The document has no Twitter URL, so that button is hidden; the Facebook start is
        // recorded on the application's shadow.
        assertEquals(View.GONE, social.bind!!.btnTwitter.visibility)
        social.bind!!.btnFacebook.performClick()
        assertEquals("http://127.0.0.1/fb", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun feedbackMailsTheSettingsAddresses() {
        val feedback = Robolectric.buildActivity(FeedbackDialog::class.java).setup().get()
        assertEquals("FB T", feedback.bind!!.txtTitle.text.toString())
        feedback.bind!!.btnYes.performClick()
        val mail = shadowOf(feedback).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // A mailto with cc and subject query parameters; startsWith allows further parameters
        // after the subject.
        assertTrue(mail.dataString!!, mail.dataString!!.startsWith("mailto:to@local.test?cc=cc@local.test&subject=Feedback"))
    }

    @Test
    fun exitShowsTheAllowedButtonsAndExits() {
        val exit = Robolectric.buildActivity(ExitDialog::class.java).setup().get()
        val bind = exit.bind!!
        assertEquals("Leave now", bind.txtDescription.text.toString())
        // is_more_app false hides More Apps, and is_share_app true shows Share.
        assertEquals(View.GONE, bind.btnMoreApps.visibility)
        assertEquals(View.VISIBLE, bind.btnShare.visibility)
        @Suppress("DEPRECATION", "removal")
        val exited = try {
            // Allows every permission but exit, which turns System.exit into a SecurityException
            // carrying the status. The code can then be read without the JVM ending, and an empty
            // string means no exit happened. finally removes the manager for later tests.
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: java.security.Permission) {}
                override fun checkExit(status: Int) { throw SecurityException("exit $status") }
            })
            bind.btnYes.performClick(); ""
        } catch (e: SecurityException) {
            e.message
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals("exit 0", exited)
    }

    @Test
    fun drawerHidesWhatTheSettingsTurnOff() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A PopupMenu supplies a real Menu to inflate the drawer items into without building
        // MainActivity.
        val menu = PopupMenu(host, View(host)).menu
        host.menuInflater.inflate(R.menu.activity_main_drawer, menu)
        // Toggles item visibility from the settings: more apps off, rate and update on.
        Utils.updateDrawerItems(menu)
        assertFalse(menu.findItem(R.id.nav_More_Apps).isVisible)
        assertTrue(menu.findItem(R.id.nav_Rate_Us).isVisible)
        assertTrue(menu.findItem(R.id.nav_Update_Info).isVisible)
    }

    @Test
    fun drawerShareSendsTheAppNameAndMessage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val menu = PopupMenu(host, View(host)).menu
        host.menuInflater.inflate(R.menu.activity_main_drawer, menu)
        Utils.actionOnItemSelect(host, menu.findItem(R.id.nav_Share))
        val share = shadowOf(host).nextStartedActivity
        // Subject is the app name, and the text is share_message_app.
        assertEquals("TorriDex", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Get it", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun drawerLinksOpenInTheChosenBrowser() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val menu = PopupMenu(host, View(host)).menu
        host.menuInflater.inflate(R.menu.activity_main_drawer, menu)
        Utils.actionOnItemSelect(host, menu.findItem(R.id.nav_Website))
        val website = shadowOf(host).nextStartedActivity
        // is_system_browser false keeps the website in the in-app BrowserActivity, while true
        // sends privacy as a plain ACTION_VIEW.
        assertEquals(BrowserActivity::class.java.name, website.component!!.className)
        assertEquals("http://127.0.0.1/site", website.dataString)
        Utils.actionOnItemSelect(host, menu.findItem(R.id.nav_Privacy_Policy))
        val privacy = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("http://127.0.0.1/privacy", privacy.dataString)
    }

    @Test
    fun drawerMoreAppsAndLiveSupportReachTheirTargets() {
        // The replace needs the exact more_app text from settings(), so changing one means
        // changing the other. The new text turns more apps on with a developer id and adds a
        // live_support section.
        load(settings().replace(""""more_app":{"is_more_app":false}""",
            """"more_app":{"is_more_app":true,"developer_id":"Dev"},
               "live_support":{"live_support_url":"http://127.0.0.1/chat","is_system_browser":false}"""))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val menu = PopupMenu(host, View(host)).menu
        host.menuInflater.inflate(R.menu.activity_main_drawer, menu)
        Utils.actionOnItemSelect(host, menu.findItem(R.id.nav_More_Apps))
        // developer_id becomes a market search for the publisher.
        assertEquals("market://search?q=pub:Dev", shadowOf(host).nextStartedActivity.dataString)
        Utils.actionOnItemSelect(host, menu.findItem(R.id.nav_Live_Support))
        val chat = shadowOf(host).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, chat.component!!.className)
        assertEquals("http://127.0.0.1/chat", chat.dataString)

        // without a support URL and with no Messenger installed, the Messenger app is offered
        BaseActivity.tvResponse!!.liveSupport!!.liveSupportUrl = ""
        BaseActivity.tvResponse!!.liveSupport!!.fbMessengerUri = "content://messenger/user"
        BaseActivity.tvResponse!!.liveSupport!!.fbMessengerId = "1"
        // Making every unresolvable intent fail is what stands in for Messenger not being
        // installed.
        shadowOf(app).checkActivities(true)
        Utils.actionOnItemSelect(host, menu.findItem(R.id.nav_Live_Support))
        assertEquals(ApplicationAdsDialog::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
