/*
 * Holds an OBD supply voltage and a list of per-pin voltages and renders them as one summary line.
 * The static createVoltage factories build an instance from a pin-to-voltage map or copy an
 * existing one. Both kinds of factory run each pin number through getSwitchedPin, which renumbers
 * it through an optional pin map. Every helper is marked serialize=false so that only vcc and
 * pinVol reach JSON.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * OBD端口 电压数据
 */
public class ObdVoltage implements Serializable {
    //电源输入电压 vcc
    private float vcc;
    //obd端口引脚电压信息
    private List<ObdPinVoltage> pinVol;

    public float getVcc() {
        return vcc;
    }

    public ObdVoltage setVcc(float vcc) {
        this.vcc = vcc;
        return this;
    }

    public List<ObdPinVoltage> getPinVol() {
        return pinVol;
    }

    public ObdVoltage setPinVol(List<ObdPinVoltage> pinVol) {
        this.pinVol = pinVol;
        return this;
    }

    @JSONField(serialize = false)
    public String getString() {
        // For example, vcc 12.5 with pins 6→12.1 and 14→11.9 gives "OBD: 12.5v, PIN: 6.[12.1v],
        // 14.[11.9v]". The PIN part is left out when the list is null or empty.
        StringBuilder s = new StringBuilder();
        s.append("OBD: ").append(vcc).append("v");
        if (pinVol != null && !pinVol.isEmpty()) {
            s.append(", PIN: ");
            // The flag puts a separator only between entries, so there is no leading comma.
            boolean isFirst = true;
            for (ObdPinVoltage pinVoltage : pinVol) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    s.append(", ");
                }
                s.append(pinVoltage.getPin()).append(".[").append(pinVoltage.getVol()).append("v]");
            }
        }
        return s.toString();
    }

    @JSONField(serialize = false)
    public static ObdVoltage createVoltage(Float vcc, LinkedHashMap<Integer, Float> pinVol,
                                           HashMap<Integer, Integer> pinMap) {
        // vcc is unboxed by setVcc, so a null vcc throws NullPointerException. pinVol is always a
        // new list here and stays empty when the map is null.
        ObdVoltage voltage = new ObdVoltage().setVcc(vcc).setPinVol(new ArrayList<ObdPinVoltage>());
        if (pinVol != null) {
            // LinkedHashMap iteration keeps the order of insertion, so pins come out in the order
            // the caller added them.
            for (Map.Entry<Integer, Float> pinVoltage : pinVol.entrySet()) {
                voltage.getPinVol().add(new ObdPinVoltage(getSwitchedPin(pinVoltage.getKey(), pinMap),
                        pinVoltage.getValue()));
            }
        }
        return voltage;
    }

    @JSONField(serialize = false)
    public static ObdVoltage createVoltage(Float vcc, LinkedHashMap<Integer, Float> pinVol) {
        return createVoltage(vcc, pinVol, null);
    }

    @JSONField(serialize = false)
    public static ObdVoltage createVoltage(ObdVoltage voltage, HashMap<Integer, Integer> pinMap) {
        if (voltage != null) {
            // Builds a new list with new ObdPinVoltage objects, so editing the copy leaves the
            // source as it was. A null pin list in the source stays null in the copy.
            ObdVoltage temp = new ObdVoltage().setVcc(voltage.getVcc());
            if (voltage.getPinVol() != null) {
                temp.setPinVol(new ArrayList<ObdPinVoltage>());
                for (ObdPinVoltage obdPinVoltage : voltage.getPinVol()) {
                    temp.getPinVol().add(new ObdPinVoltage(getSwitchedPin(obdPinVoltage.getPin(), pinMap), obdPinVoltage.getVol()));
                }
            }
            return temp;
        } else {
            // A null source gives null rather than an empty voltage.
            return null;
        }
    }

    @JSONField(serialize = false)
    public static ObdVoltage createVoltage(ObdVoltage voltage) {
        return createVoltage(voltage, null);
    }

    @JSONField(serialize = false)
    public static int getSwitchedPin(int original, HashMap<Integer, Integer> pinMap) {
        // A pin that the map does not contain keeps its number. With pinMap {6→7}, pin 6 becomes 7
        // and pin 14 stays 14. A null map changes no pin.
        Integer mapped = pinMap == null ? null : pinMap.get(original);
        return mapped == null ? original : mapped;
    }
}
