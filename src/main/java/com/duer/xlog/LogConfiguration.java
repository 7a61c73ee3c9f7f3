package com.duer.xlog;

import com.duer.xlog.formatter.border.DefaultBorderFormatter;
import com.duer.xlog.formatter.message.json.DefaultJsonFormatter;
import com.duer.xlog.formatter.message.throwable.DefaultThrowableFormatter;
import com.duer.xlog.formatter.message.xml.DefaultXmlFormatter;
import com.duer.xlog.formatter.thread.DefaultThreadFormatter;

/**
 * How log lines are formed: tag, thread info, border and the message formatters (xLog's
 * configuration).
 */
public class LogConfiguration {
    final com.elvishew.xlog.LogConfiguration configuration;

    private LogConfiguration(com.elvishew.xlog.LogConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Builder of a log configuration.
     */
    public static class Builder {
        private final com.elvishew.xlog.LogConfiguration.Builder builder = new com.elvishew.xlog.LogConfiguration.Builder();

        public Builder tag(String tag) {
            builder.tag(tag);
            return this;
        }

        /** Adds thread info to each log. */
        public Builder t() {
            builder.enableThreadInfo();
            return this;
        }

        /** Draws a border around each log. */
        public Builder b() {
            builder.enableBorder();
            return this;
        }

        public Builder jsonFormatter(DefaultJsonFormatter formatter) {
            builder.jsonFormatter(formatter);
            return this;
        }

        public Builder xmlFormatter(DefaultXmlFormatter formatter) {
            builder.xmlFormatter(formatter);
            return this;
        }

        public Builder throwableFormatter(DefaultThrowableFormatter formatter) {
            builder.throwableFormatter(formatter);
            return this;
        }

        public Builder threadFormatter(DefaultThreadFormatter formatter) {
            builder.threadFormatter(formatter);
            return this;
        }

        public Builder borderFormatter(DefaultBorderFormatter formatter) {
            builder.borderFormatter(formatter);
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(builder.build());
        }
    }
}
