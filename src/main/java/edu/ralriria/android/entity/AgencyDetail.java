/*
 * Detail page data for one agency, filled by fastjson, with helpers that reshape raw fields for
 * display. Enrollment options come from the key DirectionOptions as flat typeName and name pairs.
 * getDirectionTypes reduces them to distinct types, and getFormatDirections groups the names under
 * each type into one line per type. getFormatFees splits the newline-separated fee text into
 * lines.
 */
package edu.ralriria.android.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgencyDetail {
    public boolean applied;                     //已报名，未开启
    public String name;                         //机构名称
    public String banner;                       //封面图片
    public String logo;                         //首页 log
    @JSONField(name = "generalStar")
    public float star;                        //平均分数
    public boolean favorite;                    //是否已收藏
    public int commentCount;                    //评论条数
    public int imageCount;                      //图片个数
    public int studentCount;                    //加入学生数
    @JSONField(name = "introduction")
    public String summary;                      //机构简介
    public String feeDescription;               //收费说明，按行分隔
    public List<String> certifications;         //认证列表
    public TeachingResult teachingResult;       //教学成果
    @JSONField(name = "DirectionOptions")
    public List<DirectoryOptions> directoryOptions; //报名方向列表

    /**
     * Returns each distinct typeName in the order first seen, or null when no options were parsed;
     * an empty option list gives an empty list. Example: types A, B, A give [A, B].
     */
    public List<String> getDirectionTypes() {
        if (directoryOptions != null) {
            List<String> types = new ArrayList<>();
            for (int i = 0; i < directoryOptions.size(); i++) {
                if (!types.contains(directoryOptions.get(i).typeName)) {
                    types.add(directoryOptions.get(i).typeName);
                }
            }
            return types;
        }
        return null;
    }

    /**
     * Builds a map from typeName to its names, then formats each entry as "type：names". Example:
     * (文科, 语文), (文科, 历史), (理科, 物理) give 文科：语文、历史 and 理科：物理. Lines come out in HashMap order, not
     * input order.
     */
    public List<String> getFormatDirections() {
        if (directoryOptions != null) {
            Map<String, String> directions = new HashMap<>();
            for (int i = 0; i < directoryOptions.size(); i++) {
                // The first name seen for a type starts its string, and each later name is
                // appended after 、.
                String directory = directions.get(directoryOptions.get(i).typeName) == null
                        ? directoryOptions.get(i).name
                        : directions.get(directoryOptions.get(i).typeName).concat("、").concat(directoryOptions.get(i).name);
                directions.put(directoryOptions.get(i).typeName, directory);
            }
            List<String> list = new ArrayList<>(directions.size());
            for (String key : directions.keySet()) {
                list.add(String.format("%s：%s", key, directions.get(key)));
            }
            return list;
        }
        return null;
    }

    /**
     * Returns null for null or empty text; otherwise returns one entry per line, so "a\nb" gives
     * [a, b]. The list comes from Arrays.asList, so its size is fixed.
     */
    public List<String> getFormatFees() {
        if (TextUtils.isEmpty(feeDescription)) {
            return null;
        } else {
            String[] fees = feeDescription.split("\\n");
            return Arrays.asList(fees);
        }
    }

    /*  教学成果*/
    public static class TeachingResult {
        public String  undergraduateRate;      //本科率
        public String  keyUndergraduateRate;   //重本率
        public String  famousCount;            //知名学生数
    }

    /*  报名方向视图*/
    public static class DirectoryOptions{
        public String typeName;
        public String name;
    }

}
