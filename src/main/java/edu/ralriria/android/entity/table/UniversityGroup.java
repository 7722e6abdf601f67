/*
 * Room table row for a named university group keyed by id, also filled from JSON, where the key
 * groupType fills the field type.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

@Entity(tableName = "school_university_group")
public class UniversityGroup {

    @PrimaryKey
    @JSONField(name = "id")
    public long id;

    @NonNull
    @JSONField(name = "name")
    public String name;

    //groupType 字符串形式的类型 如综合类等等
    @JSONField(name = "groupType")
    public String type;

}
