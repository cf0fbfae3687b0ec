/*
 * Pairs a chunk file with its zero-based number so an uploader can send the pieces in order; the
 * size is read from the file each time it is asked for.
 */
package com.ralverix.app.lib.uploadfile;

import java.io.File;

/**
 * 分片上传中的一片：分片文件与它的序号（从 0 开始）。
 */
public class ChunkInfo {
    private final File file;
    private final int chunk;

    public ChunkInfo(File file, int chunk) {
        this.file = file;
        this.chunk = chunk;
    }

    public File getFile() {
        return file;
    }

    public int getChunk() {
        return chunk;
    }

    /**
     * Size of this chunk in bytes.
     */
    public long getFileSize() {
        return file.length();
    }
}
