package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the IoT platform's service annotation: the service name an implementation serves. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ThingService {
    String value();
}
