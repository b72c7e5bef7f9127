/*
 * Carries a file-selection request and its outcome as a sync flag, a state code and a list of
 * chosen files. The three factories build a result already in the waiting, done or unsupported
 * state.
 */
package com.jaltanex.adiagservice.data;

import java.util.List;

/**
 * 子程序请求选择文件（消息 30102 / getInfo 50）及其结果。
 * state: 0 等待选择结果，1 已选择，-1 不支持
 */
public class FileSelectorParam {
    public static final int STATE_WAIT = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_UNSUPPORTED = -1;

    private boolean sync;
    /**
     * Defaults to 0, the same value as STATE_WAIT, so a freshly constructed object reads as
     * waiting.
     */
    private int state;
    private List<String> files;

    public boolean getSync() {
        return sync;
    }

    public FileSelectorParam setSync(boolean sync) {
        this.sync = sync;
        return this;
    }

    public int getState() {
        return state;
    }

    public FileSelectorParam setState(int state) {
        this.state = state;
        return this;
    }

    public List<String> getFiles() {
        return files;
    }

    public FileSelectorParam setFiles(List<String> files) {
        this.files = files;
        return this;
    }

    /**
     * The given list is stored by reference; the factory does not copy it.
     */
    public static FileSelectorParam selectDone(List<String> files) {
        return new FileSelectorParam().setState(STATE_DONE).setFiles(files);
    }

    public static FileSelectorParam unsupported() {
        return new FileSelectorParam().setState(STATE_UNSUPPORTED);
    }

    public static FileSelectorParam waitResult() {
        return new FileSelectorParam().setState(STATE_WAIT);
    }
}
