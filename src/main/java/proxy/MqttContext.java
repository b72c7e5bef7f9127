/*
 * Immutable holder pairing an integer context id with an arbitrary tag, both fixed by the
 * constructor.
 */
package proxy;

/**
 * mqtt 请求的上下文：请求类型和附带的数据
 */
class MqttContext {
    private final int contextId;
    private final Object tag;

    MqttContext(int contextId, Object tag) {
        this.contextId = contextId;
        this.tag = tag;
    }

    int getContextId() {
        return contextId;
    }

    Object getTag() {
        return tag;
    }
}
