/*
 * Handles the DPF visualization group as no-ops. parseData returns null for every sub-message, and
 * dispatch ignores its arguments, so these messages reach no callback.
 */
package com.jaltanex.adiagservice.diag;

/**
 * DPF 可视化消息（30111）。处理者没有这类消息的回调，子消息都不解析、不派发。
 */
public class DpfVisualizationMsgHandler implements ISubMsgParser, ISubMsgDispatcher {

    @Override
    public Object parseData(int subMsgId, String msgData) {
        return null;
    }

    @Override
    public void dispatch(int subMsgId, Object dataObj, SubProgramMsgProcessor msgProcessor) {
    }
}
