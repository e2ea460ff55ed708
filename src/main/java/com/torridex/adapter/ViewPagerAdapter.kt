/*
 * Supplies a fixed list of ThumbListFragment pages to a ViewPager and uses each fragment's TITLE
 * as its tab label; FragmentStatePagerAdapter saves and destroys page state as the user moves away
 * from those pages.
 */
package com.torridex.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.torridex.ui.fragment.ThumbListFragment

class ViewPagerAdapter(
    fm: FragmentManager?,
    private val context: Context,
    list_Fragments: List<ThumbListFragment>
) : FragmentStatePagerAdapter(fm!!) {

    private var myDrawable: Drawable? = null
    var list_Fragments: List<ThumbListFragment>?
    private var TAB_COUNT = 0

    /**
     * Returns the same fragment instance every time for a given position; the position must lie in
     * 0 until getCount().
     */
    override fun getItem(position: Int): Fragment {
        return list_Fragments!![position]
    }

    override fun getCount(): Int {
        return list_Fragments?.size ?: 0
    }

    fun getMyDrawable(): Drawable? {
        return myDrawable
    }

    fun setMyDrawable(myDrawable: Drawable?) {
        this.myDrawable = myDrawable
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list_Fragments!![position].TITLE
    }

    init {
        this.list_Fragments = list_Fragments
        TAB_COUNT = list_Fragments.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }
}
