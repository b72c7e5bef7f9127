/*
 * Three callbacks that each receive the package info and JNI parameters of the diagnosis program
 * concerned: one for its start, one for its end and one for an error.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

/**
 * DiagProgramRunner报告诊断程序的开始、结束与出错
 */
public interface DiagMsgHandler {
    void onDiagStart(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam);

    void onDiagEnd(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam);

    void onDiagProgramError(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam);
}
