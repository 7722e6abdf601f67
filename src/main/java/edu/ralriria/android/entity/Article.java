/*
 * Article card data. The JSON count favoriteCount fills favourite, and the JSON flag favorite
 * fills isLiked, so field names differ from the keys.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class Article {

    public String banner;       //banner 图片
    public String contentUrl;   //文章链接
    public int browse;          //浏览量
    @JSONField(name = "favoriteCount")
    public int favourite;       //点赞次数
    public long id;                 //文章编号
    @JSONField(name = "favorite")
    public boolean isLiked;     //是否已点赞
    public String title;        //文章标题
}
