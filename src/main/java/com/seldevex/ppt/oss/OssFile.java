/*
 * Wraps one object key and derives its file name and base name by cutting at the last slash and
 * the last dot.
 */
package com.seldevex.ppt.oss;

/**
 * An object in the video bucket, by its key, e.g. "demo/9.mp4".
 */
public class OssFile {
    private final String key;

    public OssFile(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** The last part of the key, e.g. "9.mp4". */
    public String getFileName() {
        // With no slash, lastIndexOf gives -1, so the whole key is returned.
        return key.substring(key.lastIndexOf('/') + 1);
    }

    /** The file name without its extension, e.g. "9". */
    public String getBaseName() {
        String name = getFileName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.b.mp4" gives "a.b", and a name with no dot comes back
        // unchanged.
        return dot < 0 ? name : name.substring(0, dot);
    }
}
