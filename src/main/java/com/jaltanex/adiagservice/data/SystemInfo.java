/*
 * Holds one vehicle system's diagnostic read result: its identity, a result code, version entries,
 * fault codes and stream groups, with setters that return this so calls can chain. The result code
 * decides how the fault list is exposed. getDtcShow and getDtcCnt report entries only when result
 * is positive. isNormal requires a non-negative result and an absent or empty list. The failure
 * checks pair a negative result with SysHelper's support and main-system tests.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

/*
 * 系统信息
 */
public class SystemInfo implements Serializable{
    private int sys_id;
    private String sys_name;
    private String short_name;
    private int classic;

    /**
     * The sign of this value drives readDtcFailed, getDtcShow, getDtcCnt and isNormal.
     */
    private int result = 0;    //当有错误码 < 0 | 没有错误码 =0 |有 错误码 > 0
    private List<VerInfo> ver_info;
    private List<DtcInfo> dtc;
    private List<StreamGrp> strm_grp;

    private int ind = 0;

    /**
     * Boxed, so setChannel(null) is accepted and getChannel can then return null; until it is set
     * it holds -1.
     */
    private Integer channel = -1;

    public int getSys_id() {
        return sys_id;
    }

    public SystemInfo setSys_id(int sys_id) {
        this.sys_id = sys_id;
        return this;
    }

    public String getSys_name() {
        return sys_name;
    }

    public SystemInfo setSys_name(String sys_name) {
        this.sys_name = sys_name;
        return this;
    }

    public int getResult() {
        return result;
    }

    public SystemInfo setResult(int result) {
        this.result = result;
        return this;
    }

    public List<VerInfo> getVer_info() {
        return ver_info;
    }

    public SystemInfo setVer_info(List<VerInfo> ver_info) {
        this.ver_info = ver_info;
        return this;
    }

    public List<DtcInfo> getDtc() {
        return dtc;
    }

    public SystemInfo setDtc(List<DtcInfo> dtc) {
        this.dtc = dtc;
        return this;
    }

    public List<StreamGrp> getStrm_grp() {
        return strm_grp;
    }

    public SystemInfo setStrm_grp(List<StreamGrp> strm_grp) {
        this.strm_grp = strm_grp;
        return this;
    }

    /**
     * 读取故障码失败（结果码为负且被 SysHelper 判定为支持的系统）
     */
    public boolean readDtcFailed(){
        return result < 0 && SysHelper.systemSupport(result);
    }

    /**
     * 主系统读取失败
     */
    public boolean failedMainSys(){
        // The main-system test runs first, so for a non-main system readDtcFailed and its
        // SysHelper call are skipped.
        return SysHelper.isMainSystem(sys_id) && readDtcFailed();
    }

    public List<DtcInfo> getDtcShow(){
        // A list that is present is hidden when result is 0 or below: result=0 with three entries
        // returns null.
        if(result > 0){
            return dtc;
        }
        return null;
    }

    public int getDtcCnt(){
        // Example: result=2 with a three-entry list gives 3; result=2 with a null list gives 0;
        // result=-1 gives 0 whatever the list holds.
        if(result <= 0)return 0;
        if(dtc == null) return 0;
        return dtc.size();
    }

    //当前系统是否正常
    public boolean isNormal(){
        // Unlike getDtcCnt, this checks the list even when result is 0: result=0 with one entry is
        // not normal, while result=0 with a null or empty list is.
        return result >= 0 && (dtc == null || dtc.isEmpty());
    }

    public static SystemInfo parseFromJson(String jsonStr){
        // Delegates with ignoreDtcList set to false.
        return parseFromJson(jsonStr, false);
    }



    public int getClassic() {
        return classic;
    }

    public SystemInfo setClassic(int classic) {
        this.classic = classic;
        return this;
    }

    public String getShort_name() {
        return short_name;
    }

    public SystemInfo setShort_name(String short_name) {
        this.short_name = short_name;
        return this;
    }

    public int getInd() {
        return ind;
    }

    public SystemInfo setInd(int ind) {
        this.ind = ind;
        return this;
    }

    public Integer getChannel() {
        return channel;
    }

    public SystemInfo setChannel(Integer channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out short_name, ind and channel, and prints classic under the label classicId.
        return "\n" +
                "    SystemInfo{\n" +
                "        sys_id=" + sys_id + "\n" +
                "        sys_name=\"" + sys_name + '\"' + "\n" +
                "        classicId=" + classic + "\n" +
                "        result=" + result + "\n" +
                "        ver_info=" + ver_info + "\n" +
                "        dtc=" + dtc + "\n" +
                "        strm_grp=" + strm_grp + "\n" +
                "    }SystemInfo\n";
    }

    public static SystemInfo parseFromJson(String jsonStr, boolean ignoreDtcList) {
        return null;
    }


}
