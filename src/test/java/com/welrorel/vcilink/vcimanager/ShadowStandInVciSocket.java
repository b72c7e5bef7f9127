package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;

/**
 * With ShadowStandInVciDevice: closing the app's socket drops the link as a real one would, so the
 * app's blocked read ends and the stand-in VCI's session stops.
 */
@Implements(BluetoothSocket.class)
public class ShadowStandInVciSocket extends ShadowBluetoothSocket {
    Thread session;

    @Implementation
    @Override
    protected void close() throws IOException {
        super.close();
        getInputStreamFeeder().close();
        if (session != null) session.interrupt();
    }
}
