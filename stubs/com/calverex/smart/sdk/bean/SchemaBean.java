package com.calverex.smart.sdk.bean;

/**
 * Stand-in for the IoT platform SDK's data-point description (the platform SDK is not served
 * here): its id and name, its type ("bool", "value") and, for a value, its unit, range and step
 * in raw whole numbers, shown divided by 10^scale.
 */
public class SchemaBean {
    public final String id;
    public final String name;
    public final String type;
    public final String unit;
    public final int min;
    public final int max;
    public final int scale;
    public final int step;

    public SchemaBean(String id, String name, String type, String unit, int min, int max, int scale, int step) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.unit = unit;
        this.min = min;
        this.max = max;
        this.scale = scale;
        this.step = step;
    }
}
