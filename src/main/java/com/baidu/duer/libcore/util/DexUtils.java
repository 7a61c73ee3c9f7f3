package com.baidu.duer.libcore.util;

import java.lang.reflect.Modifier;

/**
 * Class checks for the classes found in the app's code.
 */
public class DexUtils {

    /** True when c is a concrete class implementing the interface. */
    public static boolean isImplementInterface(Class<?> c, Class<?> anInterface) {
        return c != null && anInterface.isAssignableFrom(c) && !c.isInterface()
                && !Modifier.isAbstract(c.getModifiers());
    }
}
