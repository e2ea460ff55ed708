/*
 * Makes the spinner open only on a tap. Every constructor installs a GestureDetector whose single
 * tap up calls performClick. onTouchEvent feeds it each event and reports every event consumed
 * without calling super, so drags and swipes never reach the spinner's own touch handling.
 */
package com.torridex.player.exoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSpinner

class SpinnerNoSwipe : AppCompatSpinner {

    private var mGestureDetector : GestureDetector? = null

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs)
    {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)
    {
        setup()
    }

    private fun setup() {
        mGestureDetector = GestureDetector(this.context, object : GestureDetector.SimpleOnGestureListener(){
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return performClick()
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mGestureDetector!!.onTouchEvent(event)
        return true
    }
}
