package com.nostra13.universalimageloader.core.assist;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream but reports a fixed length from available(); every other call passes straight to
 * the wrapped stream.
 */
public final class SizedInputStream extends InputStream {
    private final int length;
    private final InputStream stream;

    public SizedInputStream(InputStream stream2, int length2) {
        this.stream = stream2;
        this.length = length2;
    }

    public final int read() throws IOException {
        return this.stream.read();
    }

    public final boolean markSupported() {
        return this.stream.markSupported();
    }

    public final void mark(int i) {
        this.stream.mark(i);
    }

    public final void reset() throws IOException {
        this.stream.reset();
    }

    /**
     * Always returns the length given at construction, not the bytes left, so the value stays the
     * same as reading goes on.
     */
    public final int available() {
        return this.length;
    }

    public final long skip(long j) throws IOException {
        return this.stream.skip(j);
    }

    public final int read(byte[] bArr) throws IOException {
        return this.stream.read(bArr);
    }

    public final int read(byte[] bArr, int i, int i2) throws IOException {
        return this.stream.read(bArr, i, i2);
    }

    public final void close() throws IOException {
        this.stream.close();
    }
}
