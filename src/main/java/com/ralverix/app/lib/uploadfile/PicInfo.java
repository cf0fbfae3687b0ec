/*
 * Mutable holder for one picture's upload state: its file, its content MD5 (as Md5Utils.getFileMd5
 * gives), its chunk list (as FileSpliteUtil.getBlockFiles gives) and a chunk counter. Nothing is
 * checked; fields stay null or 0 until set.
 */
package com.ralverix.app.lib.uploadfile;

import java.io.File;
import java.util.List;

/**
 * 一张待上传图片：原文件、文件 MD5、分片列表与当前上传到的分片序号。
 */
public class PicInfo {
    private File picFile;
    private String MD5;
    private List<ChunkInfo> blockFiles;
    /**
     * Starts at 0, the number of the first chunk; nothing here keeps it within the size of
     * blockFiles.
     */
    private int currentBlock;

    public File getPicFile() {
        return picFile;
    }

    public void setPicFile(File picFile) {
        this.picFile = picFile;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public List<ChunkInfo> getBlockFiles() {
        return blockFiles;
    }

    public void setBlockFiles(List<ChunkInfo> blockFiles) {
        this.blockFiles = blockFiles;
    }

    public int getCurrentBlock() {
        return currentBlock;
    }

    public void setCurrentBlock(int currentBlock) {
        this.currentBlock = currentBlock;
    }
}
