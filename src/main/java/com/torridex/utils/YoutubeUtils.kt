/*
 * Turns a video into one of three launches. With play-in-YouTube set, it tries the vnd.youtube:
 * URI and falls back to the web watch page. Otherwise a downloadable video opens the download
 * dialog with the watch URL, and any other video opens the detail page with the model. The short
 * overload builds a minimal model and never takes the download path.
 */
package com.torridex.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.torridex.models.youtube.YoutubeDetailModel
import com.torridex.ui.YoutubeDetailActivity
import com.torridex.ui.dialog.YoutubeDownloadDialog

object YoutubeUtils {

    /** A single video from a tile or a dialog: only its id, title and thumbnail are known. */
    @JvmStatic
    fun playYoutubeVideo(context: Context, videoId: String?, title: String?, thumbUrl: String?, isPlayInYoutube: Boolean) {
        val model = YoutubeDetailModel()
        model.VIDEO_ID = videoId
        model.VIDEO_TITLE = title
        // An empty thumbnail URL is stored as null, like a missing one.
        model.VIDEO_IMAGE_URL = thumbUrl?.ifEmpty { null }
        model.IS_PLAY_IN_YOUTUBE = isPlayInYoutube
        // Passes false for downloadable, so this overload reaches either YouTube or the detail
        // page.
        playYoutubeVideo(context, model, isPlayInYoutube, false)
    }

    /**
     * Opens the video in the YouTube app (the web page when no app takes vnd.youtube:), else in
     * the download dialog when downloadable, else in the app's detail page.
     */
    @JvmStatic
    fun playYoutubeVideo(context: Context, model: YoutubeDetailModel?, isPlayInYoutube: Boolean, youtubeDownloadable: Boolean) {
        // The watch URL serves as both the browser fallback and the text handed to the download
        // dialog.
        val webUrl = "http://www.youtube.com/watch?v=" + model?.VIDEO_ID
        if (isPlayInYoutube) {
            // Only an app that handles the vnd.youtube: scheme takes this; without one,
            // startActivity throws ActivityNotFoundException and the web intent is used.
            val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + model?.VIDEO_ID))
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
            // NEW_TASK lets a context that is not an Activity start these intents.
            appIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            try {
                context.startActivity(appIntent)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(webIntent)
            }
        } else if (youtubeDownloadable) {
            context.startActivity(Intent(context, YoutubeDownloadDialog::class.java).putExtra(Intent.EXTRA_TEXT, webUrl))
        } else {
            // The model travels as a serialized extra under EXTRA_MODEL.
            context.startActivity(Intent(context, YoutubeDetailActivity::class.java).putExtra(YoutubeDetailActivity.EXTRA_MODEL, model))
        }
    }
}
