package com.torridex.models.async

import java.io.Serializable

/**
 * Parameters for a download task and the progress messages shown while downloading and installing.
 */
class DownloadAsyncTaskModel() : Serializable{
    /**
     * These are plain public fields for Java callers, all defaulting to empty strings.
     */
    @JvmField
    var request_From: String = ""
    @JvmField
    var download_URL: String = ""
    @JvmField
    var fileName: String = ""
    @JvmField
    var progress_Downloading_Message: String = ""
    @JvmField
    var progress_Install_Message: String = ""
}
