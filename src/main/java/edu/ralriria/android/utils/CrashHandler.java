/*
 * Records crashes and main-thread ANRs as log files. init stores the context, keeps the previously
 * installed default handler and installs the single instance in its place, then starts an ANR
 * watchdog; init has to run before either path can write, because both read the stored context. An
 * uncaught exception and a reported ANR both go through collectAndSave2File, which gathers the app
 * version, the Build fields and the stack trace into one text file named by kind and time. After a
 * crash is handled, the previous handler ends the app, or the process is killed when there is
 * none.
 */
package edu.ralriria.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.github.anrwatchdog.ANRWatchDog;

import edu.ralriria.android.constant.PathConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import tech.ralvevan.log.android.L2F;
import tech.ralvevan.log.android.LogUtil;

/**
 * 采集未捕获的错误，并写入指定文件夹
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    @SuppressLint("StaticFieldLeak")
    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * Handler that was installed before init; crashes are passed on to it so the platform's normal
     * crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private Map<String, String> infos = new HashMap<>();

    @SuppressLint("SimpleDateFormat")
    private static final DateFormat formatter = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");


    private CrashHandler() {
    }

    private static CrashHandler getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        CrashHandler.getInstance().mContext = context;
        CrashHandler.getInstance().mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());

        CrashHandler.getInstance().initANRWatchDog();
    }

    private void initANRWatchDog() {
        ANRWatchDog anrWatchDog = new ANRWatchDog();
        // Only main-thread stacks are reported. An ANR is written to the ANR folder while the app
        // keeps running, and an interruption of the watchdog is only logged.
        anrWatchDog.setReportMainThreadOnly()
                .setInterruptionListener(e -> {
                    L2F.printErrStackTrace(TAG, e, "ANRListenerInterrupt");
                })
                .setANRListener(e -> {
                    L2F.printErrStackTrace(TAG, e, "ANRError");
                    collectAndSave2File(mContext, e, true);
                });
        anrWatchDog.start();
    }

    @Override
    public void uncaughtException(Thread t, Throwable tr) {
        L2F.printErrStackTrace(TAG, tr, "uncaughtException");

        boolean handled = handleException(tr);
        // Either the report was written or there is no handler to delegate to: the file logger is
        // closed, the thread waits one second, and the app is then ended.
        if (handled || mDefaultHandler == null) {
            LogUtil.e(TAG, "caught exception 2...");
            L2F.close();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "error : ", e);
            }
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(t, tr);
            } else {
                // With no previous handler to end the process, it is ended here.
                Process.killProcess(Process.myPid());
            }
        } else {
            // Writing the report failed, so the trace is printed and the previous handler takes
            // over directly.
            LogUtil.e(TAG, "caught exception 1...");
            tr.printStackTrace();
            mDefaultHandler.uncaughtException(t, tr);
        }
    }

    private boolean handleException(final Throwable ex) {
        // A null throwable counts as not handled.
        return ex != null && collectAndSave2File(mContext, ex, false);
    }

    private static boolean collectAndSave2File(Context context, Throwable ex, boolean isANR) {
        Map<String, String> infoMap = new HashMap<>();
        try {
            // Version name and code are collected first; a missing versionName is stored as the
            // text null, and a failed lookup just leaves both out.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infoMap.put("versionName", versionName);
                infoMap.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }

        // Every declared field of Build is read statically through reflection; a field whose value
        // is null or cannot be read throws into the catch and is skipped, so the remaining fields
        // are still collected.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infoMap.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }

        StringBuilder sb = new StringBuilder();
        // One key=value line per entry, in HashMap order, so the lines have no fixed order.
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the full trace, each cause in the chain is printed again on its own.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            String time = formatter.format(new Date());
            String fileName = (isANR ? "ANR_" : "CRASH_") + time + ".log";
            String folder = isANR ? PathConst.PATH_ANR : PathConst.PATH_CRASH;
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File newFile = new File(dir, fileName);
            // An earlier report with the same name, written in the same second, is replaced.
            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(newFile)) {
                fos.write(sb.toString().getBytes());
            }
            // Returns true only once the bytes are written; any failure while creating the folder
            // or file is logged and yields false.
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "an error occured while writing file...", e);
        }
        return false;
    }


}
