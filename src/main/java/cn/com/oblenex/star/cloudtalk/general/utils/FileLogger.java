/*
 * Writes log lines to log.txt in a Log folder on external storage, emptying that file when the
 * shared instance is first created. write() captures the calling class and method on the caller's
 * thread. It then queues a task on one background thread, which timestamps the line and gathers it
 * in an in-memory buffer. The buffer reaches the file only after it passes 50000 characters, and a
 * file over 10 MiB is emptied.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件记录工具类
 * 使用方式参考 {@link LogUtils2}
 */

public class FileLogger {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final String logDir = Environment.getExternalStorageDirectory().getPath() + "/Log/";
    private static volatile FileLogger instance;
    private static WriteTask writeTask;
    private static ExecutorService executor;


    /**
     * 10 * 1024 * 1024 = 10485760 bytes; a task that finds the file larger than this truncates it
     * and does not buffer its own line.
     */
    private final int maxFileSize = 1024 * 1024 * 10;
    private final int maxBufferSize = 50000;
    private StringBuffer buffer;

    private FileLogger() {
        buffer = new StringBuffer();
        File dir = new File(logDir);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(logDir + "log.txt");
        try{
            if(!file.exists()) {
                file.createNewFile();
            }else {
                file.delete();
                file.createNewFile();
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static FileLogger getInstance() {
        if(instance == null) {
            synchronized (FileLogger.class) {
                if(instance == null) {
                    instance = new FileLogger();
                }
            }
        }
        return instance;
    }

    public synchronized void write(String level, String msg) {
        if(executor == null) {
            // Being single-threaded, the executor runs tasks one at a time in call order, and
            // buffer and dateFormat are used only from that thread.
            executor = Executors.newSingleThreadExecutor();
        }
        // A new task per call keeps each level and message separate; the static field only ever
        // holds the latest one.
        writeTask = new WriteTask();
        // The caller text is built here rather than in run(), because the stack depth it reads
        // only fits the calling thread.
        writeTask.set(level, buildLogMessage(msg));
        executor.execute(writeTask);
    }

    private class WriteTask implements Runnable {
        private String level;
        private String msg;

        public void set(String level, String msg) {
            this.level = level;
            this.msg = msg;
        }

        @Override
        public void run() {
            File file = new File(logDir + "log.txt");
            if(!file.isFile()) {
                Log.d("SaveLogUtil", "Log File not exist!");
                return;
            }
            try{
                if(file.length() > maxFileSize) {
                    FileWriter fileWriter = new FileWriter(file, false);
                    fileWriter.write("");
                    fileWriter.flush();
                    fileWriter.close();
                }else {
                    Date date = new Date(System.currentTimeMillis());
                    msg = dateFormat.format(date) + ":" + level + ":" + msg + "\n";
                    buffer.append(msg);

                    if(buffer.length() > maxBufferSize) {
                        FileWriter fileWriter = new FileWriter(file, true);
                        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                        try {
                            bufferedWriter.write(buffer.toString());
                            bufferedWriter.flush();
                        } finally {
                            bufferedWriter.close();
                        }
                        buffer.setLength(0);
                    }
                }
            }catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private static String buildLogMessage(String msg) {
        // Index 3 skips this method, write() and the level method that called write(). For a call
        // through an alias such as LogUtils2.d(), which forwards to debug(), that frame is d()
        // itself.
        StackTraceElement caller = new Throwable().getStackTrace()[3];
        String clazz = caller.getClassName();
        // Keeps the simple class name, e.g. a.b.Foo becomes Foo.
        clazz = clazz.substring(clazz.lastIndexOf(".") + 1);
        return clazz + "." + caller.getMethodName() + "(): " + msg;
    }
}
