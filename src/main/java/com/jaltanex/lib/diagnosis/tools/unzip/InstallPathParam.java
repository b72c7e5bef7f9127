package com.jaltanex.lib.diagnosis.tools.unzip;

/**
 * <p>Using this to define the install destination: where and how much space is should reserve.</p>
 */
public class InstallPathParam {

    private final String path;
    //Unzip to the destination, bytes of space should left.
    private final long reservedSize;

    /**
     * Nothing is checked here: path may be null, and reservedSize is the number of bytes to leave
     * free after unzipping.
     */
    public InstallPathParam(String path, long reservedSize) {
        this.path = path;
        this.reservedSize = reservedSize;
    }

    public String getPath() {
        return path;
    }


    public long getReservedSize() {
        return reservedSize;
    }

    @Override
    public String toString() {
        return "InstallPathParam{" +
                "path='" + path + '\'' +
                ", reservedSize=" + reservedSize +
                '}';
    }
}
