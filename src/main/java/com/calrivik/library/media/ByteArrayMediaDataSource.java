/*
 * Serves an in-memory byte array through Android's MediaDataSource, reporting the array length as
 * the size and copying requested ranges out of it. close does nothing, so the array stays readable
 * after close.
 */
package com.calrivik.library.media;

import android.media.MediaDataSource;

public final class ByteArrayMediaDataSource extends MediaDataSource {
    public final byte[] bytes;

    public ByteArrayMediaDataSource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        return this.bytes.length;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        // A position before the start, or at or past the end, returns -1 as end of data.
        if (position < 0 || position >= this.bytes.length) {
            return -1;
        }
        if (size <= 0) {
            return 0;
        }
        // Clamps the count to the bytes left. With 10 bytes, position 8 and size 5, only 2 bytes
        // are copied.
        int count = (int) Math.min(this.bytes.length - position, size);
        System.arraycopy(this.bytes, (int) position, buffer, offset, count);
        return count;
    }
}
