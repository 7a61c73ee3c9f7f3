package com.baidu.duer.net.cache;

import android.content.Context;
import android.util.Log;

import com.baidu.duer.net.config.NetConstant;
import com.baidu.duer.net.utils.NetUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Response cache on disk: one file per key; an entry is used only while it is younger than the
 * cache time (shorter on Wi-Fi, where a reload is cheap).
 */
public class NetDiskCache {
    private File dir;
    private long cacheTimeWifi = NetConstant.CACHE.CATCHE_TIME_WIFI;
    private long cacheTimeOther = NetConstant.CACHE.CATCHE_TIME_OTHER;

    public void setCachDir(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public void setCacheTime_Wifi(int time) {
        cacheTimeWifi = time;
    }

    public void setCacheTime_Other(int time) {
        cacheTimeOther = time;
    }

    private File file(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + ".cache");
    }

    public synchronized void saveObject(Serializable data, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(data);
        } catch (Exception e) {
            Log.e("NetDiskCache", "save failed: " + key, e);
        }
    }

    /** The cached object of the key, or null when there is none or it is too old. */
    public synchronized Object readObject(Context context, String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        long age = System.currentTimeMillis() - f.lastModified();
        if (age > (NetUtil.isWifi(context) ? cacheTimeWifi : cacheTimeOther)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void clear() {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
