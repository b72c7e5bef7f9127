/*
 * Mutable holder for one published message: topic, sn, qos, retained flag and payload bytes. Each
 * setter returns this, so a message can be filled in one chained expression. Unset fields keep
 * Java's defaults of null, 0 and false.
 */
package proxy;

/**
 * 一条发布的消息
 */
public class PublicMsgInfo {
    private String topic;
    private int sn;
    private int qos;
    private boolean retained;
    private byte[] payload;

    public String getTopic() {
        return topic;
    }

    public PublicMsgInfo setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public int getSn() {
        return sn;
    }

    public PublicMsgInfo setSn(int sn) {
        this.sn = sn;
        return this;
    }

    public int getQos() {
        return qos;
    }

    public PublicMsgInfo setQos(int qos) {
        this.qos = qos;
        return this;
    }

    public boolean isRetained() {
        return retained;
    }

    public PublicMsgInfo setRetained(boolean retained) {
        this.retained = retained;
        return this;
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * The array is kept by reference, so later changes by the caller show through getPayload.
     */
    public PublicMsgInfo setPayload(byte[] payload) {
        this.payload = payload;
        return this;
    }
}
