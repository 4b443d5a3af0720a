/*
 * Holds the uuid sent in the SN070003 request content.
 */
package com.example.rent.model.box;

/**
 * SN070003 请求：办税服务厅编号
 */
public class Ditu {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
