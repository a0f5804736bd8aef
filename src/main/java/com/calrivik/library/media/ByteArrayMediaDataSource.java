package com.calrivik.library.media;

import android.media.MediaDataSource;

/**
 * Serves media bytes from an array held by reference, so later writes to the array are seen by
 * readers. close() releases nothing.
 */
public final class ByteArrayMediaDataSource extends MediaDataSource {
    public final byte[] bytes;

    public ByteArrayMediaDataSource(byte[] bArr) {
        this.bytes = bArr;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        return this.bytes.length;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long j, byte[] buffer, int i, int i2) {
        // Offsets outside the array, including exactly at its end, return -1 to report end of
        // data.
        if (j < 0 || j >= this.bytes.length) {
            return -1;
        }
        if (i2 <= 0) {
            return 0;
        }
        // Copies at most what is left. For example, length 100, offset 90 and request 32 copy 10
        // bytes.
        int iMin = (int) Math.min(this.bytes.length - j, i2);
        System.arraycopy(this.bytes, (int) j, buffer, i, iMin);
        return iMin;
    }
}
