/*
 * Contract for one data-stream entry that exposes its name and current value as strings.
 */
package com.jaltanex.adiagservice.data;

public interface IDiagDataStream {
    String getDataStreamName();

    String getDataStreamValue();
}
