/*
 * Request content that names an area by areaId plus a flag. Its simple name matches
 * java.util.TreeMap, so imports need care.
 */
package com.example.rent.model.box;

/**
 * SN070002 请求：区域下的办税服务厅
 */
public class TreeMap {
    private String areaId;
    private String flag;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
