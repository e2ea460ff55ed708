/*
 * Downloads a file from a URL into the app's external files directory and then offers to install
 * it as an Android package. The init block first normalises the URL. Callers must run onPreExecute
 * on the UI thread, because it sets the shared destination and shows the dialog. They then run
 * doInBackground off the main thread, and pass its result to onPostExecute. Both dialog buttons
 * finish the host, so mContext must be an Activity.
 */
package com.torridex.async

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.torridex.R
import com.torridex.models.async.DownloadAsyncTaskModel
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class DownloadFileFromURLAsyncTask(
    private val mContext: Context, private val downloadAsyncTaskModel: DownloadAsyncTaskModel
) {
    var dialogBuilder: AlertDialog.Builder? = null
    private var shownDialog: AlertDialog? = null
    /**
     * Deletes any earlier file with the same name so each download starts from an empty file.
     * Every later step reads the destination chosen here.
     */
    fun onPreExecute() {
        destination =
            File(mContext.getExternalFilesDir(null), downloadAsyncTaskModel.fileName)
        if (destination!!.exists()) {
            destination!!.delete()
        }
        showDialog()
    }

    private fun showDialog() {
        dialogBuilder = AlertDialog.Builder(mContext, R.style.MyDownloadProgressStyle)
        dialogBuilder?.setTitle("Download File")
        dialogBuilder?.setMessage(downloadAsyncTaskModel.progress_Downloading_Message)
        dialogBuilder?.setCancelable(false)
        dialogBuilder?.setPositiveButton(
            "INSTALL"
        ) { dialog, which ->
            val intent = Intent(Intent.ACTION_VIEW)
            val data: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val packageName = mContext.packageName + ".provider"
                data = FileProvider.getUriForFile(mContext, packageName, destination!!)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                data = Uri.fromFile(destination)
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive")
            mContext.startActivity(intent)
            dialog.dismiss()
            (mContext as Activity).finish()
        }
        dialogBuilder?.setNegativeButton("CANCEL"
        ) { dialog, which ->
            dialog.dismiss()
            (mContext as Activity).finish()
        }
        // getButton only returns buttons after the dialog is shown, so the disabling step must
        // come after show().
        shownDialog = dialogBuilder?.show()
        // Install is offered once the download is complete (see onPostExecute).
        shownDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
    }

    fun doInBackground(vararg params: String?): String? {
        var count: Int
        try {
            val url = URL(downloadAsyncTaskModel.download_URL)
            val connection = url.openConnection()
            connection.connect()

            // length of file, currently unused
            val lengthOfFile = connection.contentLength

            // download the file; use closes both streams, also on failure
            BufferedInputStream(url.openStream(), 8192).use { input ->

                // Output stream
                FileOutputStream(destination).use { output ->
                    val data = ByteArray(1024)
                    // Each read returns up to 1024 bytes, or -1 at the end of the stream. Only
                    // count bytes are written, because the last read rarely fills the buffer.
                    while (input.read(data).also { count = it } != -1) {
                        // writing data do file
                        output.write(data, 0, count)
                    }

                    // flushing output
                    output.flush()
                }
            }
            return destination?.path
        } catch (e: Exception) {
            // Any failure, including a malformed URL, is logged and falls through to return null,
            // which onPostExecute reports as a failed download.
            Log.e("Error: ", e.message ?: e.toString())
        }
        return null
    }

    /**
     * After completing background task; fileUrl is null when the download failed
     */
    fun onPostExecute(fileUrl: String?) {
        if (fileUrl == null) {
            shownDialog?.setMessage("Download failed")
            return
        }
        // show install message on dialog
        shownDialog?.setMessage(downloadAsyncTaskModel.progress_Install_Message)
        shownDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
    }

    fun onProgressUpdate(vararg progress: String?) {
    }

    companion object {
        /**
         * Kept in the companion object, so every instance shares it. A later onPreExecute replaces
         * the file that an earlier dialog's INSTALL button opens.
         */
        var destination: File? = null
    }

    init {
        if (downloadAsyncTaskModel.download_URL.startsWith("http://") == false && downloadAsyncTaskModel.download_URL.startsWith(
                "https://"
            ) == false
        ) {
            downloadAsyncTaskModel.download_URL = "https://" + downloadAsyncTaskModel.download_URL
        }
    }
}
