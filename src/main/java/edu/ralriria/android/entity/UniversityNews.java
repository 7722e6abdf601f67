/*
 * Holds one university news item: its title, author, picture URL, content URL and modify time.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class UniversityNews {

    public String                              contentUrl;
    public String                              author;
    /**
     * fastjson reads and writes modifyTime as text in the year-month-day hours:minutes:seconds
     * pattern given here.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss", name = "modifyTime")
    public Date                                modifyTime;
    public String                              pictureUrl;
    public String                              title;
}
