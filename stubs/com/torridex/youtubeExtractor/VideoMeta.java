// Stand-in for the outside YouTube stream extractor's VideoMeta (youtubeExtractor needs YouTube's servers; no registry serves it).
package com.torridex.youtubeExtractor;

/** What the extractor learnt about the video itself. */
public class VideoMeta {
    private final String title;

    VideoMeta(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
