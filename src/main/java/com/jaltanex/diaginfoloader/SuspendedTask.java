/*
 * Adds to Runnable a sleep that swallows interrupts and simply returns early.
 */
package com.jaltanex.diaginfoloader;

public interface SuspendedTask extends Runnable {

    default void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
