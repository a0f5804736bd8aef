/*
 * Enumerates three choices, OGG, FLAC and MP4, with no extra data.
 */
package com.calrivik.music.util;

public enum Container {
    OGG,
    FLAC,
    MP4;

    Container() {
    }
}
