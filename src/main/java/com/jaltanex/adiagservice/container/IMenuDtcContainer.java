/*
 * Menu-item list container that reports data type 1000 when isDtc() holds, and 2 otherwise.
 */
package com.jaltanex.adiagservice.container;

import com.jaltanex.adiagservice.data.DiagMenuItem;

public interface IMenuDtcContainer extends IDiagListDataContainer<DiagMenuItem> {
    @Override
    default int getDataType() {
        return isDtc() ? 1000 : 2;
    }

    boolean isDtc();
}
