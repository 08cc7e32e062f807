/*
 * Holds one queued GATT operation for the controller's command queue. The four-argument
 * constructor builds a write (type 2) with a caller-given delay. The three-argument constructor
 * builds a notification toggle (type 3) with a fixed delay of 50. The fields are public and
 * mutable, and the controller's runnable switches on type to choose which service call to make.
 */
package com.tallavik.beatrice.infrastructure.command;

import com.tallavik.beatrice.util.HexUtils;

public class BluetoothCommand
{
    /**
     * 1 = read, 2 = write, 3 = set notification
     */
    public int type;
    public String serviceUuid;
    public String characteristicUuid;
    public boolean enable;
    public long delay;
    /**
     * Left null by the notification constructor, so it is only filled for writes.
     */
    public byte[] value;

    public BluetoothCommand(String serviceUuid, String characteristicUuid, byte[] value, long delay)
    {
        type = 2;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.value = value;
        this.delay = delay;
    }

    public BluetoothCommand(String serviceUuid, String characteristicUuid, boolean enable)
    {
        type = 3;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.enable = enable;
        // Matches the 50 that sendBytes passes for writes, so every command built through the
        // controller carries the same delay.
        this.delay = 50;
    }

    @Override
    public String toString()
    {
        return "BluetoothCommand{" +
                "type=" + type +
                ", serviceUuid='" + serviceUuid + '\'' +
                ", charecteristicUuid='" + characteristicUuid + '\'' +
                ", delay=" + delay +
                ", value=" + HexUtils.toHex(value) +
                ", enable=" + enable +
                '}';
    }
}
