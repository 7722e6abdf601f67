/*
 * Room table row for a university that fastjson also fills from JSON, where each annotated field
 * reads the key of the same name. The id is the primary key, so one row exists per university id.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.alibaba.fastjson.annotation.JSONField;

@SuppressWarnings("ALL")
@Entity(tableName = "school_university")
public class University {

    @PrimaryKey
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "logo")
    public String logo;
    @JSONField(name = "banner")
    public String banner;
    @JSONField(name = "scenery")
    public String scenery;
    @JSONField(name = "tags")
    public String tags;
    @JSONField(name = "maleRatio")
    public String maleRatio;
    @JSONField(name = "femaleRatio")
    public String femaleRatio;
    @JSONField(name = "scholarship")
    public String scholarship;//奖学金及助学金
    @JSONField(name = "phone")
    public String phone;
    @JSONField(name = "address")
    public String address;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "introduction")
    public String introduction;//简介
    public boolean favorite;
    public long createTime;
}
