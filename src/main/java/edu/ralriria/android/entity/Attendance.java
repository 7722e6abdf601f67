/*
 * One attendance or exam record: a date string, a pass flag and a record text, each mapped to the
 * JSON key of the same name.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class Attendance {
    @JSONField(name = "date")
    public String date;
    @JSONField(name = "passed")
    public boolean passed;
    @JSONField(name = "record")
    public String record;

    public Attendance() {
    }

    public Attendance(String date, boolean passed, String record) {
        this.date = date;
        this.passed = passed;
        this.record = record;
    }
}
