/*
 * Converts between a Date and its millisecond timestamp as a Long for Room, mapping null to null
 * in both directions.
 */
package edu.ralriria.android.database;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

/**
 * Room 类型转换
 */
public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
