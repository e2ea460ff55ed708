/*
 * Gson-mapped reward dialog settings: whether a reward is required, and its message.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

data class RewardDialogModel(
    @SerializedName("is_reward_require") var isRewardRequire: Boolean? = null,
    @SerializedName("reward_message") var rewardMessage: String? = null
)
