/*
 * Mutable offset and length that locate one image in an upgrade package; both start at 0 and the
 * setters chain.
 */
package com.welrorel.vcilink.vcimanager.install.plugin;

/**
 * 升级包中一个镜像的位置
 */
class ImageInfo {
    private long offset;
    private long length;

    long getOffset() {
        return offset;
    }

    ImageInfo setOffset(long offset) {
        this.offset = offset;
        return this;
    }

    long getLength() {
        return length;
    }

    ImageInfo setLength(long length) {
        this.length = length;
        return this;
    }

    @Override
    public String toString() {
        return "ImageInfo{offset=" + offset + ", length=" + length + "}";
    }
}
