/*
 * A row of the custom_system table that links a user-named car to a matched diagnostic system,
 * with pinyin forms of both names and a system type. Setters return this so fields can be chained,
 * and identity rests only on the integer id column. Through TextMenuItem the row is shown by its
 * diagnostic name and searched by that name's pinyin, and createCar builds a CustomCar from the
 * car-name fields alone.
 */
package com.jaltanex.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 自定义系统
 */
@Table(name = "custom_system")
@SuppressWarnings("unused")
public class CustomSystem implements Serializable, TextMenuItem {

    /**
     * Primary key of the table, and the only field used by equals, hashCode and getInd.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "car_name")
    private String carName;//车型名称

    @Column(name = "car_name_py")
    private String carNamePy;//车型名称拼音

    @Column(name = "car_name_pyh")
    private String carNamePyh;//车型名称拼音首字母

    @Column(name = "diag_name")
    private String diagName;//匹配系统名

    @Column(name = "diag_id")
    private String diagId;//匹配系统ID

    /**
     * Usually filled by updateIndFromId as a prefix of a system id, not set with diagId itself.
     */
    @Column(name = "diag_ind")
    private String diagInd;//诊断系统类列索引

    @Column(name = "sys_type_id")
    private int systemTypeId;//系统类型ID

    @Column(name = "sys_type_name")
    private String systemTypeName;//系统类型名称

    @Column(name = "diag_name_py")
    private String diagNamePy;//匹配系统名拼音

    @Column(name = "diag_name_pyh")
    private String diagNamePyh;//匹配系统名拼音首字母

    @Column(name = "ecu_index")
    private String ecuIndex;//自定义车型索引

    /**
     * Stored as a plain long; nothing here sets it automatically, so it stays 0 until a caller
     * sets it.
     */
    @Column(name = "create_time")
    private long createTime;

    @Column(name = "ex_menu")
    private int exMenu;

    public int getId() {
        return id;
    }

    public CustomSystem setId(int id) {
        this.id = id;
        return this;
    }

    public String getCarName() {
        return carName;
    }

    public CustomSystem setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    public String getCarNamePy() {
        return carNamePy;
    }

    public CustomSystem setCarNamePy(String carNamePy) {
        this.carNamePy = carNamePy;
        return this;
    }

    public String getCarNamePyh() {
        return carNamePyh;
    }

    public CustomSystem setCarNamePyh(String carNamePyh) {
        this.carNamePyh = carNamePyh;
        return this;
    }

    public String getDiagName() {
        return diagName;
    }

    public CustomSystem setDiagName(String diagName) {
        this.diagName = diagName;
        return this;
    }

    public String getDiagId() {
        return diagId;
    }

    public CustomSystem setDiagId(String diagId) {
        this.diagId = diagId;
        return this;
    }

    /**
     * Derives diagInd from the id passed in, keeping at most its first five characters, and leaves
     * the diagId field untouched.
     */
    public CustomSystem updateIndFromId(String diagId) {
        // Example: "1234567" gives diagInd "12345", while "123" is kept whole and null makes
        // diagInd null.
        if (diagId != null && diagId.length() > 5)
            diagId = diagId.substring(0, 5);//最多五位
        setDiagInd(diagId);
        return this;
    }

    public String getDiagNamePy() {
        return diagNamePy;
    }

    public CustomSystem setDiagNamePy(String diagNamePy) {
        this.diagNamePy = diagNamePy;
        return this;
    }

    public String getDiagNamePyh() {
        return diagNamePyh;
    }

    public CustomSystem setDiagNamePyh(String diagNamePyh) {
        this.diagNamePyh = diagNamePyh;
        return this;
    }

    public String getEcuIndex() {
        return ecuIndex;
    }

    public CustomSystem setEcuIndex(String ecuIndex) {
        this.ecuIndex = ecuIndex;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public CustomSystem setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public int getExMenu() {
        return exMenu;
    }

    public CustomSystem setExMenu(int exMenu) {
        this.exMenu = exMenu;
        return this;
    }

    public String getDiagInd() {
        return diagInd;
    }

    public CustomSystem setDiagInd(String diagInd) {
        this.diagInd = diagInd;
        return this;
    }

    public int getSystemTypeId() {
        return systemTypeId;
    }

    public CustomSystem setSystemTypeId(int systemTypeId) {
        this.systemTypeId = systemTypeId;
        return this;
    }

    public String getSystemTypeName() {
        return systemTypeName;
    }

    public CustomSystem setSystemTypeName(String systemTypeName) {
        this.systemTypeName = systemTypeName;
        return this;
    }

    /**
     * Equality is by id alone, so two rows with the same id but different names are equal, and two
     * rows never given an id both hold 0 and are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes keeps subclasses from equalling a CustomSystem, so the check
        // stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        CustomSystem customSystem = (CustomSystem) o;

        return getId() == customSystem.getId();
    }

    @Override
    public int hashCode() {
        // Using the id as the hash keeps hashCode in step with equals.
        return getId();
    }

    @Override
    public String getDisplayText() {
        // The menu shows the matched system name, not the car name.
        return getDiagName();
    }

    @Override
    public String getPinyin() {
        return getDiagNamePy();
    }

    @Override
    public String getPinyinHeader() {
        return getDiagNamePyh();
    }

    @Override
    public Object getInd() {
        // The index is the boxed integer id, unlike items that return themselves, so callers must
        // look the row up by this id.
        return getId();
    }

    /**
     * Only the three car-name fields are copied; the system and type fields do not reach the
     * CustomCar.
     */
    public CustomCar createCar() {
        return new CustomCar().setName(getCarName())
                .setPinyin(getCarNamePy())
                .setPinyinHeader(getCarNamePyh());
    }

    /**
     * Null-tolerant form of createCar: a null system gives null instead of throwing.
     */
    public static CustomCar createCar(CustomSystem system) {
        if (system == null) return null;
        return system.createCar();
    }

    @Override
    public String toString() {
        return "\n" + "    CustomSystem{" + "\n" + "        id=" + id + '\n' + "        carName=\"" + carName + '\"' +
                '\n' + "        carNamePy=\"" + carNamePy + '\"' + '\n' + "        carNamePyh=\"" + carNamePyh + '\"' +
                '\n' + "        diagName=\"" + diagName + '\"' + '\n' + "        diagId=\"" + diagId + '\"' + '\n' +
                "        diagInd=\"" + diagInd + '\"' + '\n' + "        systemTypeId=" + systemTypeId + '\n' +
                "        systemTypeName=\"" + systemTypeName + '\"' + '\n' + "        diagNamePy=\"" + diagNamePy +
                '\"' + '\n' + "        diagNamePyh=\"" + diagNamePyh + '\"' + '\n' + "        ecuIndex=\"" + ecuIndex +
                '\"' + '\n' + "        createTime=" + createTime + '\n' + "        exMenu=" + exMenu + '\n' +
                "    }CustomSystem" + "\n";
    }
}
