package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the IoT platform's page-route annotation (its route processor is not served here). */
@Retention(RetentionPolicy.RUNTIME)
public @interface ThingPageRoute {
    String path();
}
