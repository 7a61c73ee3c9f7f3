package com.orange.note.common.utils;

import java.util.Collection;

/**
 * Collection checks of the notes module.
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
