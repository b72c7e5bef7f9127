/*
 * Wraps a Paho Android MQTT client so callers get one callback object for connection events,
 * incoming messages and the outcome of each connect, subscribe and publish. connect() builds a
 * fresh client from Config and registers this proxy both as the client's callback and as the
 * action listener of every asynchronous call. Each call carries an MqttContext holding an
 * operation id and a tag; onSuccess and onFailure switch on that id, cast the tag back and forward
 * it to the user's MqttCallback when one is set. publish, subscribeToTopic and
 * unsubscribeFromTopic work only after connect() has created the client and before disconnect()
 * clears it.
 */
package proxy;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttClientProxy implements MqttCallbackExtended, IMqttActionListener {
    /**
     * These ids tell onSuccess/onFailure which operation a token came from, and each fixes the
     * tag's type: the server URI String for connect, the topic String for subscribe, a
     * PublicMsgInfo for publish. They must stay distinct, or a tag would be cast to the wrong
     * type.
     */
    private static final int CONNECT_CONTEXT = 10001; // 建立连接
    private static final int SUBSCRIBE_CONTEXT = 10002; // 订阅
    private static final int PUBLISH_CONTEXT = 10003; // 发送信息

    private Context mContext;
    private MqttAndroidClient mqttAndroidClient;
    /**
     * May be null; connect() checks it and reports a failure instead of throwing.
     */
    private final Config mConfig;

    /**
     * Fluent holder whose setters return this so they can be chained; connect() requires serverUri
     * and clientId, while userName, password and foregroundParam are optional.
     */
    public static class Config {
        private String serverUri;
        private String clientId;
        private String userName;
        private String password;

        public String getServerUri() {
            return this.serverUri;
        }

        public Config setServerUri(String serverUri) {
            this.serverUri = serverUri;
            return this;
        }

        public String getClientId() {
            return this.clientId;
        }

        public Config setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public String getUserName() {
            return this.userName;
        }

        public Config setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public String getPassword() {
            return this.password;
        }

        public Config setPassword(String password) {
            this.password = password;
            return this;
        }

        private ForegroundParam foregroundParam;

        public ForegroundParam getForegroundParam() {
            return foregroundParam;
        }

        public Config setForegroundParam(ForegroundParam foregroundParam) {
            this.foregroundParam = foregroundParam;
            return this;
        }
    }

    /**
     * May be null or replaced at any time through setCallback, so every forwarding method checks
     * it first.
     */
    private MqttCallback mqttCallback;

    public MqttClientProxy(Context context, Config config, MqttCallback mqttCallback) {
        // Keeps the application context rather than the caller's, so the client is not tied to a
        // short-lived component; a null context throws here.
        this.mContext = context.getApplicationContext();
        this.mConfig = config;
        this.mqttCallback = mqttCallback;
    }

    public void connect(boolean cleanSession) {
        // A missing config, URI or client id reports onConnectFailed(null) synchronously and
        // creates no client, so the URI passed to the callback can be null.
        if (this.mConfig == null) {
            this.onConnectFailed(null);
            return;
        }
        String serverUri = this.mConfig.getServerUri();
        String clientId = this.mConfig.getClientId();
        if (serverUri == null || clientId == null) {
            this.onConnectFailed(null);
            return;
        }
        /*注意:这个this是MqttCallbackExtended */
        this.mqttAndroidClient = new MqttAndroidClient(mContext, serverUri, clientId)
                .setForeground(this.mConfig.getForegroundParam());
        // Each connect() replaces mqttAndroidClient with a new instance, and this registration
        // routes its events into connectComplete, connectionLost, messageArrived and
        // deliveryComplete below.
        this.mqttAndroidClient.setCallback(this);

        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setAutomaticReconnect(true); // 设置自动重连
        // 这里设置为true表示：每次连接到服务器都以新的身份连接
        mqttConnectOptions.setCleanSession(cleanSession);
        mqttConnectOptions.setConnectionTimeout(10); // 设置连接超时时间，单位为秒

        if (this.mConfig.getUserName() != null) {
            mqttConnectOptions.setUserName(this.mConfig.getUserName()); // 设置用户名
        }

        // 密码是以数组形式传递的
        String password = this.mConfig.getPassword();
        // MqttConnectOptions takes the password as a char array, so the String is converted here.
        if (password != null) {
            mqttConnectOptions.setPassword(password.toCharArray()); // 设置密码
        }

        // connect is asynchronous: the result reaches onSuccess or onFailure with CONNECT_CONTEXT
        // and serverUri as tag, and an exception thrown synchronously is reported with the same
        // URI.
        try {
            /*注意:这个this是第三个参数IMqttActionListener */
            this.mqttAndroidClient.connect(mqttConnectOptions, new MqttContext(CONNECT_CONTEXT, serverUri), this);
        } catch (Exception e) {
            e.printStackTrace();
            onConnectFailed(serverUri);
        }
    }

    /**
     * Defaults to a clean session.
     */
    public void connect() {
        this.connect(true);
    }

    public void setCallback(MqttCallback callback) {
        this.mqttCallback = callback;
    }

    /**
     * Disconnect errors are only logged, and the field is cleared in either case, so later publish
     * or subscribe calls hit a NullPointerException inside their try and report failure until
     * connect() runs again.
     */
    public void disconnect() {
        if (this.mqttAndroidClient != null) {
            try {
                this.mqttAndroidClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mqttAndroidClient = null;
        }
    }

    /**
     * publish message
     *
     * @param topic    topic
     * @param qos      must be:0,1,2
     * @param retained whether the broker retains the message
     * @param payload  content
     * @param sn       serial number
     */
    public void publish(String topic, int qos, boolean retained, byte[] payload, int sn) {
        // 封装回调的参数
        PublicMsgInfo context = new PublicMsgInfo().setTopic(topic).setSn(sn).setQos(qos).setRetained(retained).setPayload(payload);
        // The PublicMsgInfo is built before the try so the catch and the later onFailure report
        // the same object; a qos outside 0..2 makes MqttMessage.setQos throw
        // IllegalArgumentException, which ends in onPublishFailed.
        try {
            MqttMessage message = new MqttMessage();
            message.setRetained(retained);
            message.setPayload(payload);
            message.setQos(qos);
            this.mqttAndroidClient.publish(topic, message, new MqttContext(PUBLISH_CONTEXT, context), this);
        } catch (Exception e) {
            e.printStackTrace();
            onPublishFailed(context);
        }

    }

    /**
     * publish message, not retained
     * qos must be:0,1,2
     *
     * @param topic   topic
     * @param qos     must be in:0,1,2
     * @param payload content
     * @param sn      serial number
     */
    public void publish(String topic, int qos, byte[] payload, int sn) {
        // Same as the full overload with retained fixed to false.
        publish(topic, qos, false, payload, sn);
    }

    public void subscribeToTopic(String topic, int qos) {
        try {
            // Asynchronous; the topic comes back as the tag in onSuccess or onFailure.
            this.mqttAndroidClient.subscribe(topic, qos, new MqttContext(SUBSCRIBE_CONTEXT, topic), this);
        } catch (Exception e) {
            e.printStackTrace();
            onSubscribeFailed(topic);
        }
    }

    public void unsubscribeFromTopic(String topic) {
        try {
            // No listener or context is passed, so unsubscribing never produces a success or
            // failure callback; exceptions are only logged.
            this.mqttAndroidClient.unsubscribe(topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paho calls this after the first connection and after every automatic reconnect (reconnect is
     * true then), unlike onConnectSuccess, which follows only the connect token.
     */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        if (this.mqttCallback != null) {
            this.mqttCallback.connectComplete(reconnect, serverURI);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        if (this.mqttCallback != null) {
            this.mqttCallback.connectionLost(cause);
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        if (this.mqttCallback != null) {
            this.mqttCallback.messageArrived(topic, message);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        if (this.mqttCallback != null) {
            this.mqttCallback.deliveryComplete(token);
        }
    }

    /**
     * Tokens without an MqttContext, and unknown ids, are ignored; the casts rely on the tag types
     * fixed by the context constants.
     */
    @Override
    public void onSuccess(IMqttToken token) {
        MqttContext mqttContext = (MqttContext) token.getUserContext();
        if (mqttContext != null) {
            int contextId = mqttContext.getContextId();
            switch (contextId) {
                case CONNECT_CONTEXT:
                    this.onConnectSuccess((String) mqttContext.getTag());
                    break;
                case SUBSCRIBE_CONTEXT:
                    this.onSubscribeSuccess((String) mqttContext.getTag());
                    break;
                case PUBLISH_CONTEXT:
                    this.onPublishSuccess((PublicMsgInfo) mqttContext.getTag());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The throwable is not forwarded; callers learn only which URI, topic or message failed.
     */
    @Override
    public void onFailure(IMqttToken token, Throwable throwable) {
        MqttContext mqttContext = (MqttContext) token.getUserContext();
        if (mqttContext != null) {
            int contextId = mqttContext.getContextId();
            switch (contextId) {
                case CONNECT_CONTEXT:
                    this.onConnectFailed((String) mqttContext.getTag());
                    break;
                case SUBSCRIBE_CONTEXT:
                    this.onSubscribeFailed((String) mqttContext.getTag());
                    break;
                case PUBLISH_CONTEXT:
                    this.onPublishFailed((PublicMsgInfo) mqttContext.getTag());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applied only after a successful connect: up to 100 messages are held in memory while offline
     * and not persisted, and with deleteOldest false a publish made while the buffer is full is
     * refused instead of evicting the oldest, which reaches onPublishFailed through the catch in
     * publish.
     */
    private void onConnectSuccess(String serverUri) {
        // 连接成功后设置缓存数据
        DisconnectedBufferOptions disconnectOption = new DisconnectedBufferOptions();
        disconnectOption.setBufferEnabled(true);
        disconnectOption.setBufferSize(100);
        disconnectOption.setPersistBuffer(false);
        disconnectOption.setDeleteOldestMessages(false);
        // disconnect() may already have cleared the client before this callback arrives.
        if (this.mqttAndroidClient != null) {
            this.mqttAndroidClient.setBufferOpts(disconnectOption);
        }

        if (this.mqttCallback != null) {
            this.mqttCallback.onConnectSuccess(serverUri);
        }
    }

    private void onSubscribeSuccess(String mTopic) {
        if (this.mqttCallback != null) {
            this.mqttCallback.onSubscribeSuccess(mTopic);
        }
    }

    private void onPublishSuccess(PublicMsgInfo publicMsgInfo) {
        if (this.mqttCallback != null) {
            this.mqttCallback.onPublishSuccess(publicMsgInfo);
        }
    }

    /**
     * serverUri is null when connect() rejected the config before creating a client.
     */
    private void onConnectFailed(String serverUri) {
        if (this.mqttCallback != null) {
            this.mqttCallback.onConnectFailed(serverUri);
        }
    }

    private void onSubscribeFailed(String mTopic) {
        if (this.mqttCallback != null) {
            this.mqttCallback.onSubscribeFailed(mTopic);
        }
    }

    private void onPublishFailed(PublicMsgInfo publicMsgInfo) {
        if (this.mqttCallback != null) {
            this.mqttCallback.onPublishFailed(publicMsgInfo);
        }
    }

}
