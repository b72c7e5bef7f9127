/*
 * Callback reporting progress as a current amount out of total.
 */
package com.welrorel.vcilink.vcimanager;

public interface ProgressListener {
    void onProgress(long current, long total);
}
