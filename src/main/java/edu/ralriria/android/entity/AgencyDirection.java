/*
 * One direction category with its selectable directions, read from the key directs.
 * Direction.checked is transient, so it holds selection state that is kept out of serialized
 * output.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AgencyDirection {
    public String type;                             //方向类型编号
    public String typeName;                         //方向类型
    @JSONField(name = "directs")
    public List<AgencyDirection.Direction> directions;  //方向

    public static class Direction {
        public long id;                             //方向编号
        public String name;                         //方向名称
        public transient boolean checked;
    }

}
