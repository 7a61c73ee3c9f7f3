package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the IoT platform's module-router annotation: the targets a module app routes. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ThingRouter {
    String[] value();
}
