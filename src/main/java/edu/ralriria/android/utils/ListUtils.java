package edu.ralriria.android.utils;

import edu.ralriria.android.databinding.Tool;

import java.util.Collection;

/**
 * Null-safe emptiness checks for lists: a null list counts as empty.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return Tool.isEmpty(collection);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !Tool.isEmpty(collection);
    }
}
