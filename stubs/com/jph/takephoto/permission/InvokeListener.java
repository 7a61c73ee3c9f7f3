package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * Stand-in for the TakePhoto library's permission hook: asked before a pick runs.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
