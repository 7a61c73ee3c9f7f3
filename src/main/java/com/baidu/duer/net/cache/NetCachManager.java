/*
 * Keeps request results in a disk cache, with blocking reads and writes plus background ones run
 * on a four-thread pool. A lazily built singleton takes the cache directory from NetConfig or the
 * app's cache dir and hands it to NetDiskCache. getSerial submits a read and records its Future in
 * futureList under a tag and the URL hash, so cancelTask and cancelAllTask can stop pending reads.
 * Read results are posted back through OkHttpUtils' delivery. Background writes are not recorded
 * in futureList.
 */
package com.baidu.duer.net.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.baidu.duer.net.NetTool;
import com.baidu.duer.net.config.NetConfig;
import com.baidu.duer.net.utils.ExceptionUtil;
import com.baidu.duer.net.utils.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class NetCachManager {

    private static volatile NetCachManager instance = null;
    private NetDiskCache diskCache = null;
    private String dirCachePath = null;
    private Context mcontext = null;
    // 线程池
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Holds one entry per getSerial call; an entry leaves only when a cancel matches it or
     * cancelAllTask clears the list.
     */
    private CopyOnWriteArrayList<TaskItem> futureList;
    /**
     * Written into arg1 of a cancelled item's Message, when one was attached through setMessage.
     */
    private static final int TASK_CANCEL_TAG = -100;

    /**
     * Needs NetTool's context to be set before the first getInstance call: the context is kept for
     * reads, and when NetConfig has no saved dir the default dir is taken from it.
     */
    private NetCachManager() {
        futureList = new CopyOnWriteArrayList<>();
        mcontext = NetTool.getInstance().getContext();
        diskCache = new NetDiskCache();
        dirCachePath = NetConfig.getCacheDir();
        if (dirCachePath == null) {
            dirCachePath = getDefaultCachDir();
        }
        diskCache.setCachDir(new File(dirCachePath));

    }

    public static NetCachManager getInstance() {
        // Double-checked lazy init; the field is volatile, so other threads see a fully
        // constructed instance.
        if (instance == null) {
            synchronized (NetCachManager.class) {
                if (instance == null) {
                    instance = new NetCachManager();
                }
            }
        }
        return instance;
    }

    // 缓存目录
    @TargetApi(Build.VERSION_CODES.FROYO)
    private String getDefaultCachDir() {
        // getExternalCacheDir can return null when external storage is unavailable, and then the
        // internal cache dir is used.
        File dir = NetTool.getInstance().getContext().getExternalCacheDir();
        if (dir == null) {
            dir = NetTool.getInstance().getContext().getCacheDir();
        }
        return dir.getPath();
    }

    /**
     * Takes a path relative to the SD root, with or without a leading or trailing separator:
     * "/app/cache/" becomes "app/cache" and is appended straight onto the root string. The path
     * goes to NetConfig and the disk cache only if the dir exists or can be created; otherwise
     * NetConfig gets null and the disk cache keeps its current dir.
     */
    public void setCachDir(String relativedir) {
        String sdroot = FileUtils.getSDRootPath();
        if (sdroot == null) {
            // sd 是否挂载
            NetConfig.putCacheDir(null);
            return;
        }
        if (relativedir.startsWith(File.separator)) {
            relativedir = relativedir.substring(1, relativedir.length());
        }
        String path = sdroot + (relativedir.endsWith(File.separator) ? relativedir.substring(0, relativedir.length() - 1) : relativedir);
        if (FileUtils.isFileExist(path)) {
            NetConfig.putCacheDir(path);
            diskCache.setCachDir(new File(path));
        } else {
            // 创建目录
            if (FileUtils.createSDDir(path)) {
                NetConfig.putCacheDir(path);
                diskCache.setCachDir(new File(path));
            } else {
                NetConfig.putCacheDir(null);
            }
        }

    }

    /**
     * Blocks the calling thread for the disk write; asyn_putSerializable does the same write on
     * the pool.
     */
    public void putSerializable(String name, Serializable data) {
        diskCache.saveObject(data, name);
    }

    /**
     * An object that is not Serializable makes the cast throw; the error is logged only in debug
     * mode and nothing is stored.
     */
    public void asyn_putObject(final String name, final Object object) {
        try {
            asyn_putSerializable(name, (Serializable) object);
        } catch (Exception e) {
            if (NetTool.getInstance().isDebug()) {
                Log.e("Net_CachManager", ExceptionUtil.getExceptionMsg(e));
            }
        }
    }

    /**
     * Uses execute, not submit, so the write is not recorded in futureList and cancelTask cannot
     * stop it, while cancelAllTask's shutdownNow can.
     */
    public void asyn_putSerializable(final String name, final Serializable data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                diskCache.saveObject(data, name);
            }
        });
    }

    public void asyn_putString(final String name, final String data) {
        asyn_putSerializable(name, data);
    }

    public void putString(String name, String data) {
        putSerializable(name, data);
    }

    /**
     * Before submitting, cancels every recorded read with the same tag or the same URL hash, so
     * with tag "home" a new read replaces any pending "home" read even for another URL. The
     * callback receives whatever readObject returns, null included, and may itself be null.
     */
    public void getSerial(String tag, final String url, final ReadCacheDataCallBack callBack) {
        cancelTask(tag, url.hashCode());
        TaskItem taskItem = new TaskItem(tag, url.hashCode());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final Object data = diskCache.readObject(mcontext, url);
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.returnCacheData(data);
                        }
                    }
                });
            }
        };
        Future future = executor.submit(runnable);
        taskItem.setFuture(future);
        futureList.add(taskItem);
    }

    /**
     * Blocking read; the stored value is cast to String.
     */
    public String getString(String key) {
        return (String) diskCache.readObject(mcontext, key);
    }

    public void clear() {
        diskCache.clear();
    }

    /**
     * Passes 0 as the hash, so items match by tag, or by a stored hash that happens to be 0.
     */
    public void cancelTask(String tag) {
        cancelTask(tag, 0);
    }

    /**
     * Removing inside the loop does not disturb it, because a CopyOnWriteArrayList iterator walks
     * a snapshot. An item matches on either its hash or its tag, and cancel(true) also interrupts
     * a read that is already running.
     */
    public void cancelTask(String tag, int utag) {
        if (futureList.size() > 0) {
            for (TaskItem item : futureList) {
                if (item.utag == utag || item.tag.equals(tag)) {
                    if (item.message != null) {
                        item.message.arg1 = TASK_CANCEL_TAG;
                    }
                    if (item.future != null) {
                        item.future.cancel(true);
                        futureList.remove(item);
                    }
                }
            }
        }

    }

    /**
     * Shuts the pool down, empties the list and starts a new pool, so later reads and async writes
     * still run.
     */
    public void cancelAllTask() {
        try {
            if (!executor.isShutdown()) {
                executor.shutdownNow();
            }
            executor = Executors.newFixedThreadPool(4);
            futureList.clear();
            futureList = new CopyOnWriteArrayList<>();
        } catch (Exception e) {
        }
    }


    public void setCach_Wifi_Time(int time) {
        diskCache.setCacheTime_Wifi(time);
    }

    public void setCach_Other_Time(int time) {
        diskCache.setCacheTime_Other(time);
    }

    /**
     * Links one pending read to its tag, URL hash, Future and optional Message so cancelTask can
     * find and stop it.
     */
    public class TaskItem {
        public int utag;
        public String tag;
        public Message message;
        public Future future;

        public TaskItem(String tag, int utag) {
            this.utag = utag;
            this.tag = tag;
        }

        public void setFuture(Future future) {
            this.future = future;
        }

        public void setMessage(Message msg) {
            this.message = msg;
        }
    }

    /**
     * Called on whichever thread OkHttpUtils' delivery posts to.
     */
    public interface ReadCacheDataCallBack {
        void returnCacheData(Object object);
    }
}
