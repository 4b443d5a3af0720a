/*
 * Holds a single material identifier string; nothing in it reads or writes JSON.
 */
package com.example.rent.model.box;

public class Tax_dow {
    private String  marerialUuid;

    public String getMarerialUuid() {
        return marerialUuid;
    }

    public void setMarerialUuid(String marerialUuid) {
        this.marerialUuid = marerialUuid;
    }
}
