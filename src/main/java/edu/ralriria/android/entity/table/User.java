/*
 * Room table row for a user profile that is also read from JSON. Several JSON keys differ from the
 * field names: class, grade, idNum, id and name.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

@Entity(tableName = "user")
public class User {

    public String avatar;
    /**
     * The JSON key class is read into this int field.
     */
    @JSONField(name = "class")
    public int    clazzName;
    @JSONField(format = "yyyy-MM-dd HH:mm:ss", name = "createTime")
    public Date   createTime;
    public String gender;
    @JSONField(name = "grade")
    public int    gradeName;
    @JSONField(name = "idNum")
    public String idCardNo;
    /**
     * The JSON id is the primary key here, so each user id has one row and must not be null.
     */
    @PrimaryKey
    @NonNull
    @JSONField(name = "id")
    public String userId;
    public String nickName;
    public String phone;
    @JSONField(name = "name")
    public String realName;

    @JSONField(name = "schoolId")
    public long   schoolId;
    
    public String birthDate;
}
