/*
 * Holds the header fields of a scan report: vehicle identity strings plus a report type, all
 * starting empty or zero. Most fields are filled by position through setValue.
 */
package com.jaltanex.adiagservice.data;

public class AutoScanDataHead {
    public String vin = "";
    public String make = "";
    public String year = "";
    public String model = "";
    public String engine = "";
    public String mileage = "";
    public String system = "";
    public String licenseNum = "";
    public int reportType = 0;

    @Override
    public String toString() {
        return "Head{" +
                "vin='" + vin + '\'' +
                ", make='" + make + '\'' +
                ", year='" + year + '\'' +
                ", model='" + model + '\'' +
                ", engine='" + engine + '\'' +
                ", mileage='" + mileage + '\'' +
                ", system='" + system + '\'' +
                ", licenseNum='" + licenseNum + '\'' +
                ", reportType=" + reportType +
                '}';
    }

    /**
     * Positions 0 to 6 map in order to vin, make, year, model, engine, mileage and system. The
     * placeholder "---" is stored as an empty string. Any other index is ignored, so licenseNum
     * and reportType can only be set directly.
     */
    public void setValue(int index, String value) {
        if ("---".equals(value)) value = "";
        switch (index) {
            case 0:
                vin = value;
                break;
            case 1:
                make = value;
                break;
            case 2:
                year = value;
                break;
            case 3:
                model = value;
                break;
            case 4:
                engine = value;
                break;
            case 5:
                mileage = value;
                break;
            case 6:
                system = value;
                break;
        }
    }
}
