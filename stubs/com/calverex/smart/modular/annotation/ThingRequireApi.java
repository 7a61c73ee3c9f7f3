package com.calverex.smart.modular.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the IoT platform's module annotation naming the services a class needs (its build checks them; nothing here). */
@Retention(RetentionPolicy.CLASS)
public @interface ThingRequireApi {
    Class<?>[] types();
}
