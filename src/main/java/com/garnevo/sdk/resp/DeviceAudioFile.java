/*
 * Describes one audio file by the name and size given at construction, plus a type, channel and id
 * set afterwards; the type and channel stay 0 and the id stays null until set.
 */
package com.garnevo.sdk.resp;

public class DeviceAudioFile {
    private String fileName;
    /**
     * As an int, the size is capped at Integer.MAX_VALUE bytes, about 2 GiB.
     */
    private int fileSize;
    private int fileType;
    private int fileChannel;
    /**
     * The array is held by reference, since neither getFileId nor setFileId copies it, so a
     * caller's later changes to it show through.
     */
    private byte[] fileId;

    public DeviceAudioFile(String fileName, int fileSize) {
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public int getFileChannel() {
        return fileChannel;
    }

    public byte[] getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileChannel(int fileChannel) {
        this.fileChannel = fileChannel;
    }

    public void setFileId(byte[] fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
