/*
 * Callbacks for MqttClientProxy events. The first four share their signatures with Paho's extended
 * client callback. The others report whether a connect, subscribe or publish attempt worked,
 * identified by server URI, topic or message info.
 */
package proxy;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MqttClientProxy 的回调
 */
public interface MqttCallback {
    void connectComplete(boolean reconnect, String serverURI);

    void connectionLost(Throwable cause);

    void messageArrived(String topic, MqttMessage message) throws Exception;

    void deliveryComplete(IMqttDeliveryToken token);

    void onConnectSuccess(String serverUri);

    void onConnectFailed(String serverUri);

    void onSubscribeSuccess(String topic);

    void onSubscribeFailed(String topic);

    void onPublishSuccess(PublicMsgInfo info);

    void onPublishFailed(PublicMsgInfo info);
}
