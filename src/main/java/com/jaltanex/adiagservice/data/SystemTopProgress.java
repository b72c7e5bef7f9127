/*
 * Carries one progress update for a topology scan or clear. ind identifies the system, the same
 * kind of key that SystemTopDtcList uses, and progress holds the reported value.
 */
package com.jaltanex.adiagservice.data;

/**
 * 系统拓扑扫描/清码的进度
 */
public class SystemTopProgress {
    private int ind;
    private int progress;

    public int getInd() {
        return ind;
    }

    public SystemTopProgress setInd(int ind) {
        this.ind = ind;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public SystemTopProgress setProgress(int progress) {
        this.progress = progress;
        return this;
    }
}
