/*
 * Contract for a data-stream screen: it exposes its stream items and the lines written into the
 * diagnosis report.
 */
package com.jaltanex.adiagservice.container;

import com.jaltanex.adiagservice.data.DiagDataStreamItem;

import java.util.List;

/**
 * 显示数据流的诊断界面
 */
public interface IDiagStreamContainer {
    List<DiagDataStreamItem> getInfoList();

    /** 写入诊断报告的内容 */
    List<String> getDataForReport();
}
