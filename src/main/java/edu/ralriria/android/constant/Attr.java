/*
 * Ten string constants, from "one" to "ten", that StringDef makes the only values lint accepts
 * where @Attr is applied; SOURCE retention removes the annotation after compilation.
 */
package edu.ralriria.android.constant;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 父类属性
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({Attr.ONE, Attr.TWO, Attr.THREE, Attr.FOUR, Attr.FIVE, Attr.SIX, Attr.SEVEN, Attr.EIGHT, Attr.NINE, Attr.TEN})
public @interface Attr {
    String ONE = "one";
    String TWO = "two";
    String THREE = "three";
    String FOUR = "four";
    String FIVE = "five";
    String SIX = "six";
    String SEVEN = "seven";
    String EIGHT = "eight";
    String NINE = "nine";
    String TEN = "ten";
}
