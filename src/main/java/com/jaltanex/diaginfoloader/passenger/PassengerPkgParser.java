/*
 * Reports package type 2 and builds each passenger query task from the inherited info provider,
 * internal flag and auth signature, plus the provider's mobile flag.
 */
package com.jaltanex.diaginfoloader.passenger;

import com.jaltanex.diaginfoloader.DiagPkgParser;
import com.jaltanex.diaginfoloader.PkgQueryTask;

/**
 * 乘用车诊断包解析，包类型为2
 */
public class PassengerPkgParser extends DiagPkgParser {

    @Override
    protected int getDiagPkgType() {
        return 2;
    }

    @Override
    public PkgQueryTask createQueryTask() {
        return new PassengerPkgQueryTask(getInfoProvider(), isInternal(), getAuthSign(), getInfoProvider().isMobile());
    }
}
