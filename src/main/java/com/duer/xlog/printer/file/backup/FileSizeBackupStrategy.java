package com.duer.xlog.printer.file.backup;

/**
 * Starts a new log file once the current one passes the given size (xLog's).
 */
public class FileSizeBackupStrategy extends com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy {

    public FileSizeBackupStrategy(long maxSize) {
        super(maxSize);
    }
}
