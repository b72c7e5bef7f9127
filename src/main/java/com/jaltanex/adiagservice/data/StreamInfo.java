/*
 * Holds one stream value with its id, name, value, unit and group name, and can be passed through
 * an Android Parcel, Java serialization or clone. Identity is id plus name only: equals and
 * hashCode ignore value, unit and group. So two readings of the same item from different groups
 * compare equal and collapse into one entry in a set or as a map key. The Parcel constructor reads
 * the five strings in the same order writeToParcel writes them.
 */
package com.jaltanex.adiagservice.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 一个数据流项（故障码冻结帧等）；同一项（id 与名称相同）在多个组里出现时由 DtcInfo 合并
 */
public class StreamInfo implements Parcelable, Cloneable, java.io.Serializable {
    private String id;
    private String name;
    private String value;
    private String unit;
    private String groupName;

    public StreamInfo() {
    }

    /**
     * The read order must match writeToParcel: id, name, value, unit, groupName. Swapping any two
     * would put strings into the wrong fields without any error.
     */
    protected StreamInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        value = in.readString();
        unit = in.readString();
        groupName = in.readString();
    }

    public static final Creator<StreamInfo> CREATOR = new Creator<StreamInfo>() {
        @Override
        public StreamInfo createFromParcel(Parcel in) {
            return new StreamInfo(in);
        }

        @Override
        public StreamInfo[] newArray(int size) {
            return new StreamInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public StreamInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public StreamInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public StreamInfo setValue(String value) {
        this.value = value;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public StreamInfo setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public StreamInfo setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy. Every field is an immutable String, so the copy
        // shares nothing that can change.
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StreamInfo)) return false;
        StreamInfo that = (StreamInfo) o;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(unit);
        dest.writeString(groupName);
    }
}
