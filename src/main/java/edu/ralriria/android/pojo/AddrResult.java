/*
 * Plain holder for one resolved address: province, city and area names, plus a school's name and
 * id and a numeric area code, all public and mutable. toString prints every field in declaration
 * order.
 */
package edu.ralriria.android.pojo;

public class AddrResult {
    public String provinceName;
    public String cityName;
    public String areaName;
    public String schoolName;
    public long schoolId;
    public long adCode;

    /**
     * Leaves the four strings null and both longs at 0.
     */
    public AddrResult() {
    }

    public AddrResult(String provinceName, String cityName, String areaName, String schoolName, long schoolId, long adCode) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.areaName = areaName;
        this.schoolName = schoolName;
        this.schoolId = schoolId;
        this.adCode = adCode;
    }

    @Override
    public String toString() {
        return "AddrResult{" +
                "provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", schoolId=" + schoolId +
                ", adCode=" + adCode +
                '}';
    }
}
