/*
 * Agency list query with a sort type and a direction filter; the filter's id list is sent as
 * directIds.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AgencyReq {
    public Direction direct;

    public String sortType;

    public AgencyReq() {
        this.direct = new Direction();
    }

    public AgencyReq(String type, String sortType) {
        this.direct = new Direction();
        direct.type = type;
        this.sortType = sortType;
    }

    /**
     * Replaces any earlier filter instead of merging with it, and recreates direct first if it was
     * set to null.
     */
    public void appendFilter(String type, List<Long> ids) {
        if (this.direct == null) {
            this.direct = new Direction();
        }
        this.direct.type = type;
        this.direct.id = ids;
    }

    public static class Direction{
        public String type;
        @JSONField(name = "directIds")
        public List<Long> id;
    }
}
