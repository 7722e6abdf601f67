/*
 * Generic API envelope that maps the keys Success, error and Data onto typed fields.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseResponse<T> {
    /**
     * Data : 50
     * error : null
     * Success : true
     */
    @JSONField(name = "Success")
    public Boolean success;
    @JSONField(name = "error")
    public String error_description;
    @JSONField(name = "Data")
    public T data;

    /**
     * True only when a success flag arrived but neither an error nor data did, for example Success
     * true with Data null.
     */
    public final boolean isEmpty() {
        return success != null && error_description == null && data == null;
    }

}
