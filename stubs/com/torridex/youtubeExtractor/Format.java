// Stand-in for the outside YouTube stream extractor's Format (youtubeExtractor needs YouTube's servers; no registry serves it).
package com.torridex.youtubeExtractor;

/** A stream's container and size; height -1 is audio only. */
public class Format {
    private final int height;
    private final int fps;
    private final String ext;
    private final int audioBitrate;
    private final boolean isDashContainer;

    Format(int height, int fps, String ext, int audioBitrate, boolean isDashContainer) {
        this.height = height;
        this.fps = fps;
        this.ext = ext;
        this.audioBitrate = audioBitrate;
        this.isDashContainer = isDashContainer;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public String getExt() {
        return ext;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public boolean isDashContainer() {
        return isDashContainer;
    }
}
