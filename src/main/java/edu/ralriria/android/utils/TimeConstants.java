package edu.ralriria.android.utils;

/**
 * Date patterns passed to {@link TimeUtils}.
 */
public interface TimeConstants {

    String YYYY_MM_DD = "yyyy-MM-dd";

    String YYYY_MM_DD2 = "yyyy.MM.dd";

    /**
     * Characters outside a-z and A-Z are copied as they are, so the Chinese text stays literal.
     */
    String YYYY_MM_DD_ZH = "yyyy年MM月dd日";
}
