/*
 * Pairs an OBD pin number with a float voltage. The no-argument constructor leaves pin 0 and
 * voltage 0.0, and plain setters allow changes after construction.
 */
package com.jaltanex.adiagservice.data;

/**
 * OBD 某个针脚的电压
 */
public class ObdPinVoltage {
    private int pin;
    private float vol;

    public ObdPinVoltage() {
    }

    public ObdPinVoltage(int pin, float vol) {
        this.pin = pin;
        this.vol = vol;
    }

    public int getPin() {
        return pin;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public float getVol() {
        return vol;
    }

    public void setVol(float vol) {
        this.vol = vol;
    }
}
