/*
 * Captures List<IPTVModel> as a Gson TypeToken so JSON can be parsed into that generic list.
 */
package com.torridex.ui

import com.google.gson.reflect.TypeToken
import com.torridex.models.channels.IPTVModel

class IPTVModelListType : TypeToken<List<IPTVModel>>()
