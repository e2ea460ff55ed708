/*
 * Serializable holder for a web or video ad, holding display texts, banner and thumbnail URLs, a
 * target website and a system-browser flag, all starting false or empty.
 */
package com.torridex.models.dialog

import java.io.Serializable

class WebAndVideoAdsModel : Serializable {
    @JvmField var is_system_browser: Boolean = false;
    @JvmField var thumb_url: String = ""
    @JvmField var banner_url: String = ""
    @JvmField var full_title: String = ""
    @JvmField var description: String = ""
    @JvmField var website_url: String = ""
}
