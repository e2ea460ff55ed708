/*
 * A transparent activity with no title and a blank layout. It runs a file download described by a
 * serialized DownloadAsyncTaskModel passed under EXTRA_DOWNLOAD_MODEL. onCreate unpacks the model
 * and passes the three phases of a DownloadFileFromURLAsyncTask to Utils.executeAsyncTask. Ad
 * settings come from BaseActivity's shared statics, and no ad containers are offered.
 */
package com.torridex.ui.dialog

import android.os.Bundle
import android.view.Window
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.async.DownloadFileFromURLAsyncTask
import com.torridex.models.TVSettings
import com.torridex.models.async.DownloadAsyncTaskModel
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils

import org.json.JSONObject

class DownloadAppDialog : BaseAdActivity() {
    var downloadAsyncTaskModel: DownloadAsyncTaskModel? = null

    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        setContentView(R.layout.blank)
        // If the extra is missing, the nullable cast gives null, no download starts, and the blank
        // screen stays open.
        downloadAsyncTaskModel =
            (intent.getSerializableExtra(EXTRA_DOWNLOAD_MODEL) as DownloadAsyncTaskModel?)
        downloadAsyncTaskModel?.let {
            val task = DownloadFileFromURLAsyncTask(this@DownloadAppDialog, it)
            // The pre-execute, background and post-execute steps are passed as lambdas in that
            // order; the background result goes to onPostExecute. lifecycleScope ties the work to
            // this activity's lifecycle.
            Utils.executeAsyncTask(
                lifecycleScope,
                { task.onPreExecute() },
                { task.doInBackground() },
                { result -> task.onPostExecute(result) })

        }
    }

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

    companion object {
        /**
         * The intent key under which callers must put the Serializable DownloadAsyncTaskModel.
         */
        const val EXTRA_DOWNLOAD_MODEL = "download_model"
    }
}
