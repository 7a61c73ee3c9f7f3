package com.duer.xlog.printer.file;

import com.duer.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.duer.xlog.printer.file.naming.DateFileNameGenerator;
import com.duer.xlog.printer.flattener.DefaultLogFlattener;
import com.elvishew.xlog.printer.Printer;

/**
 * Printer that writes log lines to files in a folder (xLog's file printer).
 */
public class FilePrinter implements Printer {
    private final Printer printer;

    private FilePrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        printer.println(logLevel, tag, msg);
    }

    /**
     * Builder of a file printer for one folder.
     */
    public static class Builder {
        private final com.elvishew.xlog.printer.file.FilePrinter.Builder builder;

        public Builder(String folderPath) {
            builder = new com.elvishew.xlog.printer.file.FilePrinter.Builder(folderPath);
        }

        public Builder fileNameGenerator(DateFileNameGenerator generator) {
            builder.fileNameGenerator(generator);
            return this;
        }

        public Builder backupStrategy(FileSizeBackupStrategy strategy) {
            builder.backupStrategy(strategy);
            return this;
        }

        public Builder logFormatter(DefaultLogFlattener flattener) {
            builder.flattener(flattener);
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(builder.build());
        }
    }
}
