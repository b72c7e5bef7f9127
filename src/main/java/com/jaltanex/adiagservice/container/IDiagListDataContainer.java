/*
 * Contract for a list-based diagnosis screen: it exposes its typed items, a data type code, report
 * lines and a fault-code check.
 */
package com.jaltanex.adiagservice.container;

import java.util.List;

/**
 * 以列表显示数据的诊断界面
 */
public interface IDiagListDataContainer<T> {
    int getDataType();

    List<T> getInfoList();

    /** 写入诊断报告的内容 */
    List<String> getDataForReport();

    boolean isDtcItem(Object data);
}
