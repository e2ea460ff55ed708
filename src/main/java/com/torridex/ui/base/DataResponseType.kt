package com.torridex.ui.base

import com.google.gson.reflect.TypeToken
import com.torridex.models.TorriDexResponse

/**
 * Subclassing captures TorriDexResponse as a Gson type for fromJson.
 */
class DataResponseType : TypeToken<TorriDexResponse>()
