/*
 * Plain serializable holder for one affiliate ad, covering its texts, images, target website and a
 * system-browser flag, all starting false or empty.
 */
package com.torridex.models.dialog

import java.io.Serializable

class AffiliateAdsModel : Serializable {

	@JvmField var isSystemBrowser: Boolean = false;
	@JvmField var thumbUrl: String = ""
	@JvmField var bannerUrl: String = ""
	@JvmField var fullTitle: String = ""
	@JvmField var description: String = ""
	@JvmField var websiteUrl: String = ""

}
