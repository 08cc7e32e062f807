/*
 * Power states with codes ON 0 and STAND_BY 1; declaration order is the reverse of code order.
 */
package com.tallavik.beatrice.domain;

public enum  POWER_STATE  {
    STAND_BY (1),
    ON (0);

    private final int id;
    POWER_STATE(int id) { this.id = id; }
    public int getValue() { return id; }
}
