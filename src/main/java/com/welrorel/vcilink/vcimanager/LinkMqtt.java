/*
 * Remote link over mqtt, kept as one shared instance. connect ends any current session, creates a
 * client and starts a callback chain: a successful connect subscribes to the local topic, a
 * successful subscribe publishes a connect request, and the VCI's reply to that request sets the
 * connection state. Outgoing data is wrapped in MqttDiagBinMsg, and incoming diag messages feed
 * the receive buffer. Connection loss and connect or subscribe failures all go through
 * setDisconnected.
 */
package com.welrorel.vcilink.vcimanager;

import com.welrorel.vcilink.vcimanager.mqtt.MqttBinMsg;
import com.welrorel.vcilink.vcimanager.mqtt.MqttConnectBinMsg;
import com.welrorel.vcilink.vcimanager.mqtt.MqttDiagBinMsg;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import proxy.MqttCallback;
import proxy.MqttClientProxy;
import proxy.PublicMsgInfo;

/**
 * 经 mqtt 服务器到远程VCI的连接。本机订阅 "diag/<本机id>"，向 "vci/<VCI id>" 发布 MqttBinMsg；
 * VCI 对连接消息回 RET_SUCCESS 后连接建立，诊断数据进入接收缓存
 */
public class LinkMqtt extends LinkBase implements MqttCallback {
    private static final String TAG = "LinkMqtt";
    private static volatile LinkMqtt instance;

    private MqttClientProxy client;
    private MqttVci vci;
    private String clientId;
    /**
     * Incremented before each use; as a byte it wraps from 127 to -128.
     */
    private byte serNum;

    private LinkMqtt() {
        linkMode = 8;
    }

    public static LinkMqtt get() {
        if (instance == null) {
            synchronized (LinkMqtt.class) {
                if (instance == null) instance = new LinkMqtt();
            }
        }
        return instance;
    }

    public synchronized void connect(MqttVci vci, MqttClientProxy.Config config) {
        // Ends the old session first, while vci still names the old VCI, because the disconnect
        // message is addressed with it.
        exitDiag();
        this.vci = vci;
        this.clientId = config.getClientId();
        client = new MqttClientProxy(LinkManager.get().getContext(), config, this);
        // The result arrives through onConnectSuccess or onConnectFailed.
        client.connect(true);
    }

    /**
     * 通知VCI结束诊断并断开
     */
    public synchronized void exitDiag() {
        if (client == null) return;
        // The disconnect notice is sent only while connected, and before the client is
        // disconnected and cleared, so publish can still reach the VCI.
        if (isConnected()) publish(new MqttConnectBinMsg(MqttBinMsg.MSG_TYPE_DISCONNECT).setDiagId(clientId).setVciId(vci.getVciId()));
        client.disconnect();
        client = null;
        setDisconnected();
    }

    private void setDisconnected() {
        // Only a real change of state is reported, so failures before the VCI accepts the
        // connection call no updateLink.
        if (!isConnected()) return;
        setConnected(false);
        LinkManager.get().updateLink(this, getInd());
    }

    private void publish(MqttBinMsg msg) {
        MqttClientProxy c = client;
        // Published with QoS 1 to the VCI's topic; nothing is sent once client is null.
        if (c != null) c.publish("vci/" + vci.getVciId(), 1, msg.outputCmd(), ++serNum);
    }

    @Override
    public String getInd() {
        return vci == null ? null : vci.getVciId();
    }

    @Override
    public boolean isRemoteLink() {
        return true;
    }

    @Override
    protected void sendPackage(byte[] chars) {
        publish(new MqttDiagBinMsg().setSerNum(++serNum).setData(chars));
    }

    @Override
    public int getSendPackageSize() {
        // By default one package per send of up to 4096 bytes, each wrapped in its own mqtt
        // message.
        return getSendLenMax();
    }

    @Override
    public void autoConnect() {
    }

    @Override
    public void close() {
        exitDiag();
    }

    @Override
    public void onConnectSuccess(String serverUri) {
        // Subscribes before asking to connect, so the VCI's reply cannot be missed.
        client.subscribeToTopic("diag/" + clientId, 1);
    }

    @Override
    public void onSubscribeSuccess(String topic) {
        publish(new MqttConnectBinMsg(MqttBinMsg.MSG_TYPE_CONNECT).setDiagId(clientId).setVciId(vci.getVciId()));
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        MqttBinMsg msg = MqttBinMsg.fromInputData(message.getPayload());
        if (msg instanceof MqttDiagBinMsg) {
            byte[] data = ((MqttDiagBinMsg) msg).getData();
            pushData(data, data.length);
        } else if (msg instanceof MqttConnectBinMsg) {
            MqttConnectBinMsg c = (MqttConnectBinMsg) msg;
            // A connect reply is accepted on success or already-connected; any other connect
            // reply, or any other kind of connect-type message, takes the link down.
            if (c.getMsgType() == MqttBinMsg.MSG_TYPE_CONNECT
                    && (c.getRet() == MqttBinMsg.RET_SUCCESS || c.getRet() == MqttBinMsg.RET_CONNECTED_ALREADY)) {
                setConnected(true);
                LinkManager.get().updateLink(this, getInd());
            } else {
                setDisconnected();
            }
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        VciLog.e(TAG, "connection lost: " + cause);
        setDisconnected();
    }

    @Override
    public void onConnectFailed(String serverUri) {
        VciLog.e(TAG, "connect failed: " + serverUri);
        setDisconnected();
    }

    @Override
    public void onSubscribeFailed(String topic) {
        setDisconnected();
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public void onPublishSuccess(PublicMsgInfo info) {
    }

    @Override
    public void onPublishFailed(PublicMsgInfo info) {
        VciLog.e(TAG, "publish failed: " + info.getSn());
    }
}
