/*
 * Each call logs to logcat first and then hands a timestamped line to write. write appends it to
 * one PrintWriter shared by all callers. The writer is opened on the first write and kept until
 * close, and its file is named after the day it was opened, so lines stay in that file until close
 * and a later reopen. Because write and close are synchronized on the class, lines from different
 * threads do not mix. A failed write only logs a warning and never reaches the caller.
 */
package tech.ralvevan.log.android;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import edu.ralriria.android.constant.PathConst;

/**
 * Log to file: each line goes to logcat and to a daily file under {@link PathConst#PATH_XLOG}.
 * {@link #MQ} is the channel of the message push; {@link Module#subModule(String)} tags its lines
 * with a sub-name such as the routing key.
 */
public class L2F {

    public static final Module MQ = new Module("MQ");

    private static PrintWriter sWriter;

    public static void printErrStackTrace(String tag, Throwable tr, String msg) {
        Log.e(tag, msg, tr);
        // The stack trace follows the message on its own lines.
        write("E", tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static synchronized void close() {
        if (sWriter != null) {
            sWriter.close();
            // The next write opens the writer again.
            sWriter = null;
        }
    }

    private static synchronized void write(String level, String tag, String msg) {
        try {
            if (sWriter == null) {
                File dir = new File(PathConst.PATH_XLOG);
                // When the directory cannot be made, the line stays in logcat only.
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                // Appending keeps earlier lines when the same day's file is opened again.
                Writer file = new FileWriter(new File(dir, "log_" + day + ".log"), true);
                // Auto-flush makes each println reach the file right away.
                sWriter = new PrintWriter(file, true);
            }
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
            sWriter.println(time + " " + level + "/" + tag + ": " + msg);
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.w("L2F", "log file not written: " + e);
        }
    }

    public static class Module {
        private final String name;

        Module(String name) {
            this.name = name;
        }

        public Module subModule(String subName) {
            // Names chain, so MQ.subModule("x") tags its lines "MQ-x/tag".
            return new Module(name + "-" + subName);
        }

        public void d(String tag, String msg) {
            Log.d(tag, msg);
            write("D", name + "/" + tag, msg);
        }

        public void w(String tag, String msg) {
            Log.w(tag, msg);
            write("W", name + "/" + tag, msg);
        }

        public void printErrStackTrace(String tag, Throwable tr, String msg) {
            Log.e(tag, msg, tr);
            write("E", name + "/" + tag, msg + "\n" + Log.getStackTraceString(tr));
        }
    }
}
