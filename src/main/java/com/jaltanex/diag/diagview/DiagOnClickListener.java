/*
 * Callbacks from diagnostic views back to the diagnostic program. BaseView calls doBack and
 * doReport, the button grids call doActBtnClick, and the dropdown list calls doDropDownSelect.
 */
package com.jaltanex.diag.diagview;

/**
 * 诊断界面上的操作，交给诊断程序处理
 */
public interface DiagOnClickListener {
    /** 返回上一级 */
    void doBack();

    void doMenuClick(int id, int scrolledDistance);

    /** @return 故障码菜单项（"文件/节点"），没有时为 null */
    String doGetDTCItem();

    void doClickUnderButton(int buttonId);

    void doSelectBtnClick(int index);

    void doUiStreamClick(int type);

    /** 作动/输入/下拉界面的按钮 */
    void doActBtnClick(int position);

    /** 下拉框选中了第 select 项 */
    void doDropDownSelect(int position, int select);

    /** 标题栏的报告按钮 */
    void doReport();
}
