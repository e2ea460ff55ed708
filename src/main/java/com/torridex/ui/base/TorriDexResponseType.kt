package com.torridex.ui.base

import com.google.gson.reflect.TypeToken
import com.torridex.models.TorriDexResponse

/**
 * Captures TorriDexResponse as a Gson type for deserialisation.
 */
class TorriDexResponseType : TypeToken<TorriDexResponse>()
