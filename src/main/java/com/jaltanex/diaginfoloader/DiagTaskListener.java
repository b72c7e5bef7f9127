/*
 * Receives a diagnosis task's lifecycle: optional relocation candidates, data loaded, task start
 * and task end. Only onDiagDataLoaded and the DiagJniParam form of onDiagTaskEnd are abstract. The
 * DiagParam forms of start and end call the DiagJniParam forms with null, so an implementer that
 * overrides only those still receives load-phase events.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

/**
 * 诊断任务监听，均在主线程回调。result为0表示正常，负数为加载失败的原因。
 * 加载阶段的开始/结束带DiagParam，诊断程序运行阶段带DiagJniParam；默认实现把前者转给后者。
 */
public interface DiagTaskListener {
    /* 商用车按ECU重定位得到的候选车型（loadParam.getTargetList()） */
    default void onDiagRelocationLoaded(DiagLoadParam loadParam) {
    }

    void onDiagDataLoaded(DiagPkgInfo diagPkgInfo, DiagParam diagParam);

    default void onDiagTaskStart(DiagPkgInfo diagPkgInfo, DiagParam diagParam) {
        // The cast selects the DiagJniParam overload; a bare null would match both overloads and
        // fail to compile.
        onDiagTaskStart(diagPkgInfo, (DiagJniParam) null);
    }

    default void onDiagTaskStart(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam) {
    }

    default void onDiagTaskEnd(int result, DiagPkgInfo diagPkgInfo, DiagParam diagParam) {
        onDiagTaskEnd(result, diagPkgInfo, (DiagJniParam) null);
    }

    void onDiagTaskEnd(int result, DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam);
}
