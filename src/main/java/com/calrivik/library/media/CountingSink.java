/*
 * Wraps a FileOutputStream, forwarding writes and flushes to it while adding the number of bytes
 * written to count. close is empty, so the wrapped stream stays open and its owner must close it.
 */
package com.calrivik.library.media;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingSink extends OutputStream {
    public final FileOutputStream sink;
    public long count;

    public CountingSink(FileOutputStream sink) {
        this.sink = sink;
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() throws IOException {
        this.sink.flush();
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        this.sink.write(bytes, offset, length);
        // count grows only after the wrapped write returns; if that write throws, count stays
        // unchanged.
        this.count += length;
    }

    @Override // java.io.OutputStream
    public final void write(int b) throws IOException {
        this.sink.write(b);
        this.count++;
    }
}
