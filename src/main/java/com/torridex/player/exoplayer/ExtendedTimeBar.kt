package com.torridex.player.exoplayer

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar

/** The styled controller's time bar: ExoPlayer's DefaultTimeBar, inflated from exo_progress. */
class ExtendedTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr)
