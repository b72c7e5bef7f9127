/*
 * Process-wide holder for the current DiagParam, created lazily by the synchronized get(). The
 * name getters return null until a DiagParam is set.
 */
package com.jaltanex.adiagservice.data;

public class DiagParamHolder {
    private DiagParam diagParam;

    private static DiagParamHolder diagVehicleInfo = null;

    public static synchronized DiagParamHolder get() {
        if (diagVehicleInfo == null) diagVehicleInfo = new DiagParamHolder();
        return diagVehicleInfo;
    }

    public DiagParam getDiagParam() {
        return diagParam;
    }

    public DiagParamHolder setDiagParam(DiagParam diagParam) {
        this.diagParam = diagParam;
        return this;
    }

    public String getVehicleName() {
        if (diagParam == null) return null;
        return diagParam.getCarName();
    }

    public String getSystemName() {
        if (diagParam == null) return null;
        return diagParam.getSystemTypeName();
    }

}
