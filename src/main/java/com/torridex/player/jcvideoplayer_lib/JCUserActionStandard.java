package com.torridex.player.jcvideoplayer_lib;

/**
 * The standard full screen Event interface
 * 定义标准全屏事件作用
 */

public interface JCUserActionStandard extends JCUserAction {
    /**
     * Adds two event codes to JCUserAction: the thumbnail start tap and the blank-area tap.
     */
    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
}
