/*
 * Replaces BluetoothDevice.createInsecureRfcommSocketToServiceRecord under Robolectric so the
 * socket's far end is the StandInVci held in the static field vci. The socket is built through
 * ShadowBluetoothSocket's create method. When vci's address matches the device's, ignoring case,
 * vci.serve runs on the socket shadow's streams, and the returned thread is kept in session, where
 * the test's tearDown interrupts it. Any other device, or a null vci, gets a socket whose connect
 * fails.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.welrorel.stub.vci.StandInVci;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Puts the stand-in VCI at the other end of the RFCOMM socket the app opens to its address;
 * a socket to any other address fails to connect, as with no device in range.
 */
@Implements(BluetoothDevice.class)
public class ShadowStandInVciDevice extends ShadowBluetoothDevice {
    public static StandInVci vci;
    public static Thread session;

    @RealObject
    private BluetoothDevice self;

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        try {
            // create is called by reflection with setAccessible, which lets a non-public method be
            // invoked.
            Method create = ShadowBluetoothSocket.class.getDeclaredMethod("create", BluetoothDevice.class);
            create.setAccessible(true);
            BluetoothSocket socket = (BluetoothSocket) create.invoke(null, self);
            ShadowBluetoothSocket shadow = Shadow.extract(socket);
            if (vci != null && vci.get("address").equalsIgnoreCase(self.getAddress())) {
                session = vci.serve(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
                if (shadow instanceof ShadowStandInVciSocket) ((ShadowStandInVciSocket) shadow).session = session;
            } else {
                shadow.setConnectException(new IOException("no device " + self.getAddress()));
            }
            return socket;
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }
}
