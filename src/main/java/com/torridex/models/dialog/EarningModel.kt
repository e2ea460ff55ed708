/*
 * Serializable holder for an earning or referral offer that can open a website, play a video or
 * download an app. It is filled field by field, with every value non-null.
 */
package com.torridex.models.dialog

import java.io.Serializable

class EarningModel : Serializable {

	@JvmField var isSystemBrowser: Boolean = false
	@JvmField var referralCode: String = ""
	@JvmField var isPlayInYoutube: Boolean = false
	@JvmField var youtubeVideoId: String = ""
	@JvmField var streamVideoUrl: String = ""
	@JvmField var websiteUrl: String = ""
	@JvmField var applicationPackageId: String = ""
	@JvmField var applicationDownloadUrl: String = ""
	@JvmField var applicationFilename: String = ""
	/**
	 * Unlike the other strings, both progress messages have non-empty defaults, so a caller that
	 * never sets them still shows some text.
	 */
	@JvmField var progressDownloadingMessage: String = "APP Downloading"
	@JvmField var progressInstallMessage: String = "APP Install"
	@JvmField var bannerUrl: String = ""
	@JvmField var fullTitle: String = ""
	@JvmField var description: String = ""

}
