/*
 * One trouble code with its description, status, help text and related stream values, usable as
 * Serializable or Parcelable. Stream values come either flat through setStream or grouped through
 * setStrm_grp, which merges each group's items into the flat stream list. The parcel carries code,
 * des, status, help and stream in that order; strm_grp is not written, so only the merged flat
 * list survives parceling.
 */
package com.jaltanex.adiagservice.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DtcInfo implements Serializable, Parcelable {
    private String code;
    private String des;
    private String status;
    private String help;
    private List<StreamInfo> stream;
    private List<StreamGrp> strm_grp;

    public DtcInfo() {
    }

    private boolean listIsEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other misaligns every later field.
     */
    protected DtcInfo(Parcel in) {
        code = in.readString();
        des = in.readString();
        status = in.readString();
        help = in.readString();
        stream = in.createTypedArrayList(StreamInfo.CREATOR);
    }

    public String getCode() {
        return code;
    }

    public DtcInfo setCode(String code) {
        this.code = code;
        return this;
    }

    public String getDes() {
        return des;
    }

    public DtcInfo setDes(String des) {
        this.des = des;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public DtcInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getHelp() {
        return help;
    }

    public DtcInfo setHelp(String help) {
        this.help = help;
        return this;
    }

    public List<StreamInfo> getStream() {
        return stream;
    }

    public DtcInfo setStream(List<StreamInfo> stream) {
        this.stream = stream;
        return this;
    }

    public List<StreamGrp> getStrm_grp() {
        return strm_grp;
    }

    /**
     * Merging happens immediately. Groups set later merge into whatever stream already holds, and
     * a later setStream replaces the merged result.
     */
    public DtcInfo setStrm_grp(List<StreamGrp> strm_grp) {
        this.strm_grp = strm_grp;
        setStreamList();
        return this;
    }

    /**
     * Items are matched through StreamInfo equality via contains and indexOf. A new item is cloned
     * and tagged with its group name, so the group's own objects stay unchanged. A repeated item
     * extends the existing value with one line per group: an item in group A with value 1 and
     * group B with value 2 ends as "A:1\nB:2". The newline test ensures the first group's label is
     * added only once.
     */
    private void setStreamList() {
        if (listIsEmpty(strm_grp)) return;
        if (stream == null) stream = new ArrayList<>();
        for (StreamGrp grpItem : strm_grp) {
            if (grpItem != null && !listIsEmpty(grpItem.getStream())) {
                for (StreamInfo item : grpItem.getStream()) {
                    if (!stream.contains(item)) {
                        try {
                            StreamInfo newItem = (StreamInfo) item.clone();
                            newItem.setGroupName(grpItem.getGrp_name());
                            stream.add(newItem);
                        } catch (CloneNotSupportedException e) {
                            // A failed clone is printed and that item is skipped.
                            e.printStackTrace();
                        }
                    } else {
                        StreamInfo existingItem = stream.get(stream.indexOf(item));
                        String oldValue = existingItem.getValue();
                        if (!oldValue.contains("\n")) {
                            oldValue = existingItem.getGroupName() + ":" + oldValue;
                        }
                        existingItem.setValue(oldValue + "\n" + grpItem.getGrp_name() + ":" + item.getValue());
                    }
                }
            }
        }
    }

    public static final Creator<DtcInfo> CREATOR = new Creator<DtcInfo>() {
        @Override
        public DtcInfo createFromParcel(Parcel in) {
            return new DtcInfo(in);
        }

        @Override
        public DtcInfo[] newArray(int size) {
            return new DtcInfo[size];
        }
    };

    @Override
    public String toString() {
        return "DtcInfo{" +
                "code='" + code + '\'' +
                ", des='" + des + '\'' +
                ", status='" + status + '\'' +
                ", help='" + help + '\'' +
                ", stream=" + stream +
                ", strm_grp=" + strm_grp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(des);
        dest.writeString(status);
        dest.writeString(help);
        dest.writeTypedList(stream);
    }

    /**
     * Copies code, description and status into the adiagjni DtcInfo, mapping des to name and
     * status to state. Help and streams are not carried over.
     */
    public com.jaltanex.adiagjni.data.DtcInfo toReportInfo() {
        com.jaltanex.adiagjni.data.DtcInfo item = new com.jaltanex.adiagjni.data.DtcInfo();
        item.code = this.getCode();
        item.name = this.getDes();
        item.state = this.getStatus();
        return item;
    }
}
