/*
 * Serializable holder for an ad that promotes an application: what to show, which package and
 * download to use, and the progress texts, each starting false or empty.
 */
package com.torridex.models.dialog

import java.io.Serializable

class ApplicationAdsModel : Serializable {

	@JvmField var isSystemBrowser: Boolean = false;
	@JvmField var thumbUrl: String = ""
	@JvmField var imageUrl: String = ""
	@JvmField var packageId: String = ""
	@JvmField var downloadUrl: String = ""
	@JvmField var filename: String = ""
	@JvmField var fullTitle: String = ""
	@JvmField var description: String = ""
	@JvmField var websiteUrl: String = ""
	@JvmField var progressDownloadingMessage: String = ""
	@JvmField var progressInstallMessage: String = ""

}
