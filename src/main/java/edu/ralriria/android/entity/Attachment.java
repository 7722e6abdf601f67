/*
 * Media attachment with a url, a type, a sort index and a video thumbnail.
 */
package edu.ralriria.android.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Attachment {
    public String url;//图片路径
    public String type;//附件类型
    public int index;//排序字段
    public String thumb;//附件视频缩略图

    public Attachment() {
    }

    public Attachment(String type,String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * Constants for the type field. Source retention means the annotation marker is dropped after
     * compilation and only the string values remain.
     */
    @Retention(RetentionPolicy.SOURCE)
    public  @interface  Type{
        String IMAGE = "Image";
        String VIDEO = "Video";
    }
}
