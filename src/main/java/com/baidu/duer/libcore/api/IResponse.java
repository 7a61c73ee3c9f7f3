package com.baidu.duer.libcore.api;

/**
 * A parsed API reply: its status and the data it carries.
 */
public interface IResponse {
    Status getStatus();

    Object getTarget();
}
