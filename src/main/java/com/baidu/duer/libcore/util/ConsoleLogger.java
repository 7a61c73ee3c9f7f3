/*
 * Sets up XLog to print to logcat and to size-rolled files in a "logs" directory and offers tagged
 * debug, error and verbose helpers. init chooses the external cache directory when
 * storage.isValidSDCard is true, or the internal cache directory otherwise. The chosen path goes
 * into static logFilePath, which the file printer then uses. Each print helper returns at once
 * unless Config.isDebug is set and skips a null message or throwable. A helper's tag is the caller
 * class's simple name, or TAG when the class is null.
 */
package com.baidu.duer.libcore.util;

import android.content.Context;
import android.util.Log;

import com.baidu.duer.libcore.Config;
import com.duer.xlog.LogConfiguration;
import com.duer.xlog.XLog;
import com.duer.xlog.formatter.border.DefaultBorderFormatter;
import com.duer.xlog.formatter.message.json.DefaultJsonFormatter;
import com.duer.xlog.formatter.message.throwable.DefaultThrowableFormatter;
import com.duer.xlog.formatter.message.xml.DefaultXmlFormatter;
import com.duer.xlog.formatter.thread.DefaultThreadFormatter;
import com.duer.xlog.printer.AndroidPrinter;
import com.duer.xlog.printer.file.FilePrinter;
import com.duer.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.duer.xlog.printer.file.naming.DateFileNameGenerator;
import com.duer.xlog.printer.flattener.DefaultLogFlattener;

import java.io.File;

/**
 * 日志打印工具，输出到控制台和日志文件
 */
public class ConsoleLogger {
    /**
     * Written only by initFileDir; it stays null until init runs, and FilePrinter is built from
     * its value.
     */
    private static String logFilePath = null;
    private static final String LogFileName = "logs";
    private static final String TAG = "ConsoleLog";

    /**
     * Both branches join "logs" with exactly one separator, so "/x/cache" and "/x/cache/" both
     * become "/x/cache/logs".
     */
    private static void initFileDir(Context context) {
        Storage storage = new Storage(context);
        if (storage.isValidSDCard()) {
            String filePath = storage.getExtCacheDir(context);
            if (filePath.endsWith(File.separator)) {
                logFilePath = filePath + LogFileName;
            } else {
                logFilePath = filePath + File.separator + LogFileName;
            }
        } else {
            String filePath = context.getCacheDir().getAbsolutePath();
            if (filePath.endsWith(File.separator)) {
                logFilePath = filePath + LogFileName;
            } else {
                logFilePath = filePath + File.separator + LogFileName;
            }
        }
    }

    public static void init(Context context) {
        initFileDir(context);
        // TAG becomes the default tag for XLog calls made without an explicit tag.
        LogConfiguration config = new LogConfiguration.Builder()
                .tag(TAG)                                         // 指定 XLog 的 TAG
                .t()
                .b()
                .jsonFormatter(new DefaultJsonFormatter())
                .xmlFormatter(new DefaultXmlFormatter())
                .throwableFormatter(new DefaultThrowableFormatter())
                .threadFormatter(new DefaultThreadFormatter())//格式化线程信息
                .borderFormatter(new DefaultBorderFormatter())
                .build();
        AndroidPrinter androidPrinter = new AndroidPrinter();  // 通过 android.util.Log 打印日志的打印器
        FilePrinter filePrinter = new FilePrinter              // 打印日志到文件的打印器
                .Builder(logFilePath)               // 指定保存日志文件的路径
                .fileNameGenerator(new DateFileNameGenerator()) // 指定日志文件名生成器
                .backupStrategy(new FileSizeBackupStrategy(1048576L)) //超过1M则新建文件
                .logFormatter(new DefaultLogFlattener())     // 文本打印格式
                .build();

        // VERBOSE is the lowest Android level, so no call is dropped by level and each goes to
        // both printers.
        XLog.init(                                                 // 初始化 XLog
                Log.VERBOSE,                                       // 指定日志级别，低于该级别的日志将不会被打印
                config,                                            // 指定日志配置
                androidPrinter,                                    // 添加打印器
                filePrinter);
    }

    /**
     * Debug-level output; a null message prints nothing.
     */
    public static void printDebugInfo(Class<?> mClazz, String debugMsg) {
        if (!Config.isDebug) {
            return;
        }
        if (debugMsg != null) {
            if (mClazz != null) {
                XLog.tag(mClazz.getSimpleName()).d(debugMsg);
            } else {
                XLog.tag(TAG).d(debugMsg);
            }
        }
    }

    public static void printlnException(Class<?> mClazz, Throwable throwable) {
        // Uses an empty remark.
        printlnException(mClazz, "", throwable);
    }

    /**
     * Logs the throwable at error level with the remark; a null throwable prints nothing.
     */
    public static void printlnException(Class<?> mClazz, String remark, Throwable throwable) {
        if (!Config.isDebug) {
            return;
        }
        if (throwable != null) {
            if (mClazz != null) {
                XLog.tag(mClazz.getSimpleName()).e(remark, throwable);
            } else {
                XLog.tag(TAG).e(remark, throwable);
            }
        }
    }

    @Deprecated
    public static void printErrorInfo(Class<?> mClazz, String errMsg) {
        if (!Config.isDebug) {
            return;
        }
        if (errMsg != null) {
            if (mClazz != null) {
                XLog.tag(mClazz.getSimpleName()).e(errMsg);
            } else {
                XLog.tag(TAG).e(errMsg, mClazz);
            }
        }
    }

    /**
     * Logs at verbose level despite the errMsg parameter name.
     */
    public static void printVerboseInfo(Class<?> mClazz, String errMsg) {
        if (!Config.isDebug) {
            return;
        }
        if (errMsg != null) {
            if (mClazz != null) {
                XLog.tag(mClazz.getSimpleName()).v(errMsg);
            } else {
                XLog.tag(TAG).v(errMsg, mClazz);
            }
        }
    }

}
