/*
 * Splits a file into numbered chunk files under FileUtils.CHUNK_DIR by reading it with a
 * RandomAccessFile and copying one block at a time into a new file, then returns the ChunkInfo
 * list in order. The block size is chosen by the caller, for example from
 * AppUtils.getBlockSizeByNetworkType.
 */
package com.ralverix.app.lib.uploadfile;

import com.ralverix.app.lib.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 把文件按 blockSize 字节切成分片文件（最后一片为余下部分），放在 FileUtils.CHUNK_DIR 里，
 * 发布成功后由 FileUtils.deleteAllFilesCatch() 清掉。
 */
public class FileSpliteUtil {

    /**
     * The chunks in order, chunk numbers from 0; an empty list when the file cannot be read.
     */
    public static List<ChunkInfo> getBlockFiles(File file, int blockSize) {
        List<ChunkInfo> chunks = new ArrayList<>();
        File dir = new File(FileUtils.CHUNK_DIR);
        dir.mkdirs();
        // The millisecond timestamp keeps chunk names from two splits of files with the same name
        // apart.
        String prefix = System.currentTimeMillis() + "_" + file.getName() + "_chunk_";
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long length = raf.length();
            // The buffer is no larger than one block or the file, and at least one byte so an
            // empty file still gets a valid array; a 3 MB file with 2 MiB blocks gets a 2 MiB
            // buffer.
            byte[] buf = new byte[(int) Math.min(blockSize, Math.max(length, 1))];
            int index = 0;
            long offset = 0;
            // A do-while, so an empty file still yields one zero-byte chunk numbered 0.
            do {
                // A 5,000,000-byte file with 2,097,152-byte blocks gives chunks of 2,097,152,
                // 2,097,152 and 805,696 bytes.
                int size = (int) Math.min(blockSize, length - offset);
                File chunkFile = new File(dir, prefix + index);
                try (OutputStream out = new FileOutputStream(chunkFile)) {
                    raf.seek(offset);
                    raf.readFully(buf, 0, size);
                    out.write(buf, 0, size);
                }
                chunks.add(new ChunkInfo(chunkFile, index));
                index++;
                offset += size;
            } while (offset < length);
        } catch (IOException e) {
            e.printStackTrace();
            // On any read or write failure the caller gets an empty list rather than a partial
            // one.
            chunks.clear();
        }
        return chunks;
    }
}
