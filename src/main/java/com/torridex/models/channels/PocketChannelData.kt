/*
 * Holds one channel-list entry read by Gson, with each property taken from a snake_case JSON key
 * and left null when that key is absent.
 */
package com.torridex.models.channels

import com.google.gson.annotations.SerializedName

/**
 * Gson matches on the SerializedName strings rather than the property names, so those strings must
 * follow the JSON.
 */
data class PocketChannelData(

	@field:SerializedName("is_channel_list")
	var isChannelList: Boolean? = null,

	@field:SerializedName("thumb_width")
	var thumbWidth: Int? = null,

	@field:SerializedName("is_original_thumb_icon")
	var isOriginalThumbIcon: Boolean? = null,

	@field:SerializedName("is_original_name")
	var isOriginalName: Boolean? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("sub_name")
	var subName: String? = null,

	@field:SerializedName("thumbnail_url")
	var thumbnailUrl: String? = null,

	@field:SerializedName("channel_list")
	var channelList: ArrayList<PocketChannelList>? = null
)
