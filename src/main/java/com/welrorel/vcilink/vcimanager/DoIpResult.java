package com.welrorel.vcilink.vcimanager;

/**
 * DoIP 自检的结果
 */
public class DoIpResult {
    private String chipType, macAddress, phyId1, phyId2, vin, addr, eid, gid;
    private boolean initFlag, loopFlag, mode1Flag, mode2Flag;

    public DoIpResult setChipType(String v) { chipType = v; return this; }
    public DoIpResult setMacAddress(String v) { macAddress = v; return this; }
    public DoIpResult setPhyId1(String v) { phyId1 = v; return this; }
    public DoIpResult setPhyId2(String v) { phyId2 = v; return this; }
    public DoIpResult setVin(String v) { vin = v; return this; }
    public DoIpResult setAddr(String v) { addr = v; return this; }
    public DoIpResult setEid(String v) { eid = v; return this; }
    public DoIpResult setGid(String v) { gid = v; return this; }
    public DoIpResult setInitFlag(boolean v) { initFlag = v; return this; }
    public DoIpResult setLoopFlag(boolean v) { loopFlag = v; return this; }
    public DoIpResult setMode1Flag(boolean v) { mode1Flag = v; return this; }
    public DoIpResult setMode2Flag(boolean v) { mode2Flag = v; return this; }

    @Override
    public String toString() {
        return "DoIpResult{chip=" + chipType + ", mac=" + macAddress + ", phy=" + phyId1 + "/" + phyId2
                + ", init=" + initFlag + ", loop=" + loopFlag + ", mode1=" + mode1Flag + ", mode2=" + mode2Flag
                + ", vin=" + vin + ", addr=" + addr + ", eid=" + eid + ", gid=" + gid + "}";
    }
}
