/*
 * Collects optional filters for a progress query and flattens them into a parameter map. Any unset
 * filter is left out of the map.
 */
package edu.ralriria.android.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ProgressQueryParam {

    public long            adCode;
    public long            midSchoolId;//中学id
    public String          orgId;
    public int             grade;
    public int             clazz;
    public String          applyType;
    public String          userRealName;//用户姓名
    public int             pageIndex = 1;
    
    @SuppressLint("DefaultLocale")
    public Map<String, Object> toMap(){
        Map<String, Object> map = new HashMap<>();
        //不足6位时右侧补0
        if(adCode>0)
            map.put("adCode", String.format("%-6d", adCode).replaceAll(" ", "0"));
        if(midSchoolId>0) map.put("midSchoolId", midSchoolId);
        if(!TextUtils.isEmpty(orgId)) map.put("orgId", orgId);
        if(grade>0) map.put("grade", grade);
        // Sent under the key class. Like the other numeric filters, a zero or negative value is
        // omitted.
        if(clazz>0) map.put("class", clazz);
        if(!TextUtils.isEmpty(applyType)) map.put("applyType", applyType);
        if(!TextUtils.isEmpty(userRealName)) map.put("userRealName", userRealName);
        // pageIndex is always sent and starts at 1 unless it is changed.
        map.put("pageIndex", pageIndex);
        return map;
    }
}
