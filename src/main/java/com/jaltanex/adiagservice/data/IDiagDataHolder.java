package com.jaltanex.adiagservice.data;

/**
 * 诊断过程中需要保存下来的数据（由 app 提供）
 */
public interface IDiagDataHolder {
    void saveObdPinProtocol(String protocol);
}
