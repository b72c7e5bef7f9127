/*
 * Carries the version record returned by checkApkNetVer and makes it Parcelable. Gson fills the
 * fields, and every field carries @Expose, so all of them are included when unexposed fields are
 * excluded. @SerializedName maps the JSON keys filever, isPublish and filesize onto the Kotlin
 * names. The Parcel constructor and writeToParcel use one shared field order, so both must change
 * together.
 */
package com.jaltanex.lib.diagnosis.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VersionData() : Parcelable {
    @Expose
    var version = 0

    @SerializedName("filever")
    @Expose
    var fileVer: String? = null

    @Expose
    var verDesc: String? = null

    @Expose
    var verDate: String? = null

    @Expose
    var ossPath: String? = null

    /**
     * Arrives from the JSON key isPublish as an Int, not a Boolean.
     */
    @SerializedName("isPublish")
    @Expose
    var publish = 0

    @Expose
    var fileName: String? = null

    @SerializedName("filesize")
    @Expose
    var fileSize: String? = null

    constructor(parcel: Parcel) : this() {
        version = parcel.readInt()
        fileVer = parcel.readString()
        verDesc = parcel.readString()
        verDate = parcel.readString()
        ossPath = parcel.readString()
        publish = parcel.readInt()
        fileName = parcel.readString()
        fileSize = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(version)
        parcel.writeString(fileVer)
        parcel.writeString(verDesc)
        parcel.writeString(verDate)
        parcel.writeString(ossPath)
        parcel.writeInt(publish)
        parcel.writeString(fileName)
        parcel.writeString(fileSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Wraps each string field in single quotes, so a null value prints as 'null' and an empty
     * string prints as ''. Use it for logging, not for parsing.
     */
    override fun toString(): String {
        return "VersionData{" +
                "version=" + version +
                ", fileVer='" + fileVer + '\'' +
                ", verDesc='" + verDesc + '\'' +
                ", verDate='" + verDate + '\'' +
                ", ossPath='" + ossPath + '\'' +
                ", publish=" + publish +
                ", fileName='" + fileName + '\'' +
                ", fileSize='" + fileSize + '\'' +
                '}'
    }

    companion object CREATOR : Parcelable.Creator<VersionData> {
        override fun createFromParcel(parcel: Parcel): VersionData {
            return VersionData(parcel)
        }

        override fun newArray(size: Int): Array<VersionData?> {
            return arrayOfNulls(size)
        }
    }
}
