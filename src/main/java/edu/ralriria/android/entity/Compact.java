/*
 * A url with an int sort key.
 */
package edu.ralriria.android.entity;

import android.support.annotation.NonNull;

public class Compact implements Comparable<Compact> {
    public String url;
    public int sort;

    /**
     * Orders by ascending sort, so sorting puts lower sort values first; the sign of the
     * difference decides the order.
     */
    @Override
    public int compareTo(@NonNull Compact compact) {
        return this.sort - compact.sort;
    }

    public Compact() {
    }

    public Compact(String url, int sort) {
        this.url = url;
        this.sort = sort;
    }
}
