/*
 * Mutable holder for one letterUuid string, null until setLetterUuid runs.
 */
package com.example.rent.model;

public class Uuid {
    private String letterUuid;

    public String getLetterUuid() {
        return letterUuid;
    }

    public void setLetterUuid(String letterUuid) {
        this.letterUuid = letterUuid;
    }
}
