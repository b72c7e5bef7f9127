/*
 * Holds the id and name of the located ECU. DiagParam uses a non-empty id as the key for stored
 * OBD protocols and otherwise falls back to the car id.
 */
package com.jaltanex.adiagservice.data;

/**
 * 定位到的 ECU
 */
public class LocatedEcu {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public LocatedEcu setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public LocatedEcu setName(String name) {
        this.name = name;
        return this;
    }
}
