package com.torridex.player.jcvideoplayer_lib;

/**
 * Parent of the Android player's user-action event codes; JCUserActionStandard adds its own.
 */
public interface JCUserAction {
}
