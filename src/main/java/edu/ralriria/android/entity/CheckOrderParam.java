/*
 * Query for the order review list, defaulting to page 1 with size 20.
 */
package edu.ralriria.android.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CheckOrderParam {
    public String orderState;
    public String applyType;
    public String orgId;
    public int pageSize = 20;
    public int pageIndex = 1;

    /**
     * OrderState is always put, even when null. ApplyType and OrgId are put only when non-empty,
     * and PageIndex is always put.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("OrderState", orderState);
        if (!TextUtils.isEmpty(applyType)) {
            maps.put("ApplyType", applyType);
        }
        if (!TextUtils.isEmpty(orgId)) {
            maps.put("OrgId", orgId);
        }
        maps.put("PageIndex", pageIndex);
        return maps;
    }
}
