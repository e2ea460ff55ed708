// Stand-in for the outside YouTube stream extractor's YtFile (youtubeExtractor needs YouTube's servers; no registry serves it).
package com.torridex.youtubeExtractor;

/** One stream the extractor found: its format and its address. */
public class YtFile {
    private final Format format;
    private final String url;

    YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public Format getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
