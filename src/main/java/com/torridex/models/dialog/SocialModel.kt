/*
 * Gson-mapped settings for the social dialog, holding a title and message plus one URL per
 * network. Some networks have both a page URL and a plain URL. The init block turns every null
 * into its default, so readers get empty strings instead of nulls.
 */
package com.torridex.models.dialog

import com.google.gson.annotations.SerializedName

class SocialModel {

    /**
     * Declared non-null and private, and no code shown here reads it.
     */
    @SerializedName("is_override")
    private var isOverride: Boolean = true

    /**
     * Defaults to true, so the social dialog counts as enabled unless the JSON disables it.
     */
    @JvmField
    @SerializedName("is_social")
    var isSocial: Boolean? = true

    @JvmField
    @SerializedName("social_title")
    var socialTitle: String? = ""

    @JvmField
    @SerializedName("social_message")
    var socialMessage: String? = ""

    /**
     * The page URL and the plain URL map to separate JSON keys and are kept independently; nothing
     * here prefers one over the other.
     */
    @JvmField
    @SerializedName("facebook_page_url")
    var facebookPageUrl: String? = ""

    @JvmField
    @SerializedName("facebook_url")
    var facebookUrl: String? = ""

    @JvmField
    @SerializedName("instagram_url")
    var instagramUrl: String? = ""

    @JvmField
    @SerializedName("twitter_url")
    var twitterUrl: String? = ""


    @JvmField
    @SerializedName("youtube_url")
    var youtubeUrl: String? = ""


    @JvmField
    @SerializedName("google_plus_url")
    var googlePlusUrl: String? = ""


    /**
     * LinkedIn follows the same page-and-plain pair pattern as Facebook.
     */
    @JvmField
    @SerializedName("linkedin_page_url")
    var linkedinPageUrl: String? = ""

    @JvmField
    @SerializedName("linkedin_url")
    var linkedinUrl: String? = ""

    /**
     * Coalesces every nullable field; the private isOverride needs no coalescing because its type
     * is non-null.
     */
    init {
        this.isSocial = isSocial?:true
        this.socialTitle = socialTitle?:""
        this.socialMessage = socialMessage?:""
        this.facebookPageUrl = facebookPageUrl?:""
        this.facebookUrl = facebookUrl?:""
        this.instagramUrl = instagramUrl?:""
        this.twitterUrl = twitterUrl?:""
        this.youtubeUrl = youtubeUrl?:""
        this.googlePlusUrl = googlePlusUrl?:""
        this.linkedinPageUrl = linkedinPageUrl?:""
        this.linkedinUrl = linkedinUrl?:""
    }

}
