/*
 * Collects the car, package, log, device, language and ECU settings for one diagnosis run in one
 * mutable object, built with chained setters that each return this. It also keeps a map of OBD
 * protocols keyed by an id. setObdPinProtocol takes that key from the located ECU, or falls back
 * to the car id. So locatedEcu and carId should be set before a protocol is stored, and the same
 * id must be passed to read it back.
 */
package com.jaltanex.adiagservice.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 诊断参数：启动子程序时由车型包信息填好，子程序通过 getInfo 读取
 */
public class DiagParam {
    private String carId;
    private String carName;
    private String carPath;
    private String carDbPath;
    private String carClassicName;
    private String carGroupName;
    private String dbVer;
    private String logPath;
    private String logName;
    private String hwSn;
    private String lang;
    private boolean internal;
    private int cloudPkgType;
    private String ecuId;
    private String funcMask;
    private String funcEntryMask;
    /**
     * This field decides the key used by setObdPinProtocol. Changing it after a protocol is stored
     * sends later writes to a different key.
     */
    private LocatedEcu locatedEcu;
    /**
     * The array is kept by reference and the getter returns that same array, so a caller's edits
     * change the stored selection.
     */
    private byte[] obdPinSelection;
    private ObdVoltage obdVoltage;
    private int systemTypeId;
    private String systemTypeName;
    /**
     * App-supplied store; this class only holds the reference and never calls it.
     */
    private IDiagDataHolder diagDataHolder;
    /** OBD 协议，按车型/ECU id 保存 */
    private final Map<String, String> obdPinProtocol = new HashMap<>();

    public String getCarId() {
        return carId;
    }

    public DiagParam setCarId(String carId) {
        this.carId = carId;
        return this;
    }

    public String getCarName() {
        return carName;
    }

    public DiagParam setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    public String getCarPath() {
        return carPath;
    }

    public DiagParam setCarPath(String carPath) {
        this.carPath = carPath;
        return this;
    }

    public String getCarDbPath() {
        return carDbPath;
    }

    public DiagParam setCarDbPath(String carDbPath) {
        this.carDbPath = carDbPath;
        return this;
    }

    public String getCarClassicName() {
        return carClassicName;
    }

    public DiagParam setCarClassicName(String carClassicName) {
        this.carClassicName = carClassicName;
        return this;
    }

    public String getCarGroupName() {
        return carGroupName;
    }

    public DiagParam setCarGroupName(String carGroupName) {
        this.carGroupName = carGroupName;
        return this;
    }

    public String getDbVer() {
        return dbVer;
    }

    public DiagParam setDbVer(String dbVer) {
        this.dbVer = dbVer;
        return this;
    }

    public String getLogPath() {
        return logPath;
    }

    public DiagParam setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }

    public String getLogName() {
        return logName;
    }

    public DiagParam setLogName(String logName) {
        this.logName = logName;
        return this;
    }

    public String getHwSn() {
        return hwSn;
    }

    public DiagParam setHwSn(String hwSn) {
        this.hwSn = hwSn;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public DiagParam setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public boolean getInternal() {
        return internal;
    }

    public DiagParam setInternal(boolean internal) {
        this.internal = internal;
        return this;
    }

    public int getCloudPkgType() {
        return cloudPkgType;
    }

    public DiagParam setCloudPkgType(int cloudPkgType) {
        this.cloudPkgType = cloudPkgType;
        return this;
    }

    public String getEcuId() {
        return ecuId;
    }

    public DiagParam setEcuId(String ecuId) {
        this.ecuId = ecuId;
        return this;
    }

    public String getFuncMask() {
        return funcMask;
    }

    public DiagParam setFuncMask(String funcMask) {
        this.funcMask = funcMask;
        return this;
    }

    public String getFuncEntryMask() {
        return funcEntryMask;
    }

    public DiagParam setFuncEntryMask(String funcEntryMask) {
        this.funcEntryMask = funcEntryMask;
        return this;
    }

    public LocatedEcu getLocatedEcu() {
        return locatedEcu;
    }

    public DiagParam setLocatedEcu(LocatedEcu locatedEcu) {
        this.locatedEcu = locatedEcu;
        return this;
    }

    public byte[] getObdPinSelection() {
        return obdPinSelection;
    }

    public DiagParam setObdPinSelection(byte[] obdPinSelection) {
        this.obdPinSelection = obdPinSelection;
        return this;
    }

    public ObdVoltage getObdVoltage() {
        return obdVoltage;
    }

    public DiagParam setObdVoltage(ObdVoltage obdVoltage) {
        this.obdVoltage = obdVoltage;
        return this;
    }

    public int getSystemTypeId() {
        return systemTypeId;
    }

    public DiagParam setSystemTypeId(int systemTypeId) {
        this.systemTypeId = systemTypeId;
        return this;
    }

    public String getSystemTypeName() {
        return systemTypeName;
    }

    public DiagParam setSystemTypeName(String systemTypeName) {
        this.systemTypeName = systemTypeName;
        return this;
    }

    public IDiagDataHolder getDiagDataHolder() {
        return diagDataHolder;
    }

    public DiagParam setDiagDataHolder(IDiagDataHolder diagDataHolder) {
        this.diagDataHolder = diagDataHolder;
        return this;
    }

    /** 保存在当前定位的 ECU 下，未定位时保存在车型下 */
    public DiagParam setObdPinProtocol(String protocol) {
        // Example: with a located ECU whose id is "E1", the protocol is stored under "E1". With no
        // located ECU, or one whose id is null or empty, it is stored under carId, e.g. "C1". A
        // later call that resolves to the same key overwrites the earlier protocol.
        String id = locatedEcu == null || locatedEcu.getId() == null || locatedEcu.getId().isEmpty()
                ? carId : locatedEcu.getId();
        // String.valueOf turns a null id into the text "null". So with no ECU id and no carId, the
        // protocol is stored under "null" and getObdPinProtocol(null) finds it.
        obdPinProtocol.put(String.valueOf(id), protocol);
        return this;
    }

    public String getObdPinProtocol(String id) {
        // Lookup builds its key the same way, so the caller must pass the id chosen at store time:
        // the ECU id if one was located, otherwise the car id. An unknown id returns null.
        return obdPinProtocol.get(String.valueOf(id));
    }
}
