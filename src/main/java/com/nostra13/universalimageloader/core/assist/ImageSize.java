package com.nostra13.universalimageloader.core.assist;

public final class ImageSize {
    private final int height;
    private final int width;

    public ImageSize(int width2, int height2) {
        this.width = width2;
        this.height = height2;
    }

    /**
     * A rotation that is not a multiple of 180 swaps the sides, so 100x200 at 90 degrees becomes
     * 200x100.
     */
    public ImageSize(int width2, int height2, int rotation) {
        if (rotation % 180 == 0) {
            this.width = width2;
            this.height = height2;
        } else {
            this.width = height2;
            this.height = width2;
        }
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Uses integer division, so 101x50 with a sample size of 2 gives 50x25. A sample size of 0
     * throws.
     */
    public final ImageSize scaleDown(int sampleSize) {
        return new ImageSize(this.width / sampleSize, this.height / sampleSize);
    }

    public final ImageSize scale(float scale) {
        return new ImageSize((int) (((float) this.width) * scale), (int) (((float) this.height) * scale));
    }

    public final String toString() {
        return new StringBuilder(9).append(this.width).append("x").append(this.height).toString();
    }
}
