/*
 * Response bean for an upgrade sub-channel, holding only a nested child id.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

/**
 * 服务器返回的升级子通道（downfile/getchildid）
 */
public class SubUpgradeChannelData implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * 0 unless set.
         */
        private int childid;

        public int getChildid() {
            return childid;
        }

        public void setChildid(int childid) {
            this.childid = childid;
        }
    }
}
