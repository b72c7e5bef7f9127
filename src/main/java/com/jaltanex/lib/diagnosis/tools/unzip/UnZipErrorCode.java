package com.jaltanex.lib.diagnosis.tools.unzip;

/**
 * 7z解压结果错误码
 */
public @interface UnZipErrorCode {
    /**
     * 解压成功
     */
    int RESULT_SUCCESS = 0;
    /**
     * 未知错误，解压失败
     */
    int RESULT_FAILED = -1;
    /**
     * 磁盘空间不足
     */
    int RESULT_OUT_OF_DISK = -2;
}
