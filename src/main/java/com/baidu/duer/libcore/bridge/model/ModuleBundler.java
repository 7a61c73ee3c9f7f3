/*
 * Holds the parameters for one request to another module: a target key, a name, a request code, an
 * intent type, the source context and a Bundle of extras. equals and hashCode use only the name.
 * Two instances with the same name therefore match in hash-based collections, whatever their other
 * fields hold.
 */
package com.baidu.duer.libcore.bridge.model;

import android.content.Context;
import android.os.Bundle;

import com.baidu.duer.libcore.bridge.intent.IntentType;

public class ModuleBundler {
    String targetKey;

    String name;

    int requestCode;

    /**
     * Starts as IntentType.activity, so a request is an activity request unless setType changes
     * it.
     */
    IntentType type = IntentType.activity;

    Context sourceContext;

    Bundle bundle;

    public ModuleBundler() {

    }

    public ModuleBundler(String name) {
        this.name = name;
    }

    public Context getSourceContext() {
        return sourceContext;
    }

    public void setSourceContext(Context sourceContext) {
        this.sourceContext = sourceContext;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Creates the Bundle on first access, so callers can put extras without a null check. After
     * setBundle(null), the next call creates a fresh, empty Bundle.
     */
    public Bundle getBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public IntentType getType() {
        return type;
    }

    public void setType(IntentType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ModuleBundler)) {
            return false;
        }

        ModuleBundler bundle = (ModuleBundler) o;

        // Compares names only, and two null names count as equal. Instances that differ only in
        // target key, request code or extras are equal.
        return name != null ? name.equals(bundle.name) : bundle.name == null;

    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: a null name hashes to 0, and otherwise the name's hash is
        // used.
        return name != null ? name.hashCode() : 0;
    }
}
