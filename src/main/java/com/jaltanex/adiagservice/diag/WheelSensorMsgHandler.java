/*
 * Handles reading and writing a wheel sensor ID. parseData maps read and write responses to a
 * WheelSensor list or a BaseMsgResp, and dispatch casts them into the matching processor callback.
 * Two static helpers send the requests under main message 52000. UI init is dispatched with no
 * data, because parseData leaves it null.
 */
package com.jaltanex.adiagservice.diag;

import com.jaltanex.adiagservice.data.BaseMsgResp;
import com.jaltanex.adiagservice.data.WheelSensor;
import com.jaltanex.json.JsonHelper;

import java.util.List;

public class WheelSensorMsgHandler implements ISubMsgParser, ISubMsgDispatcher {

    // 消息ID
    public static final int WHEEL_SENSOR_UI_INIT = 0;
    /**
     * The even codes (init and the two responses) are handled on receipt, while the odd codes are
     * requests sent only by the static helpers.
     */
    public static final int WHEEL_SENSOR_READ_REQ = 1;
    public static final int WHEEL_SENSOR_READ_RESP = 2;
    public static final int WHEEL_SENSOR_WRITE_REQ = 3;
    public static final int WHEEL_SENSOR_WRITE_RESP = 4;

    @Override
    public void dispatch(int subMsgType, Object data, SubProgramMsgProcessor processor) {
        switch (subMsgType) {
            case WHEEL_SENSOR_UI_INIT:
                processor.onWheelSensorInit();
                break;
            case WHEEL_SENSOR_READ_RESP:
                // The List cast matches the parseArray result that parseData produces for code 2.
                processor.onWheelSensorReadResp((List<WheelSensor>)data);
                break;
            case WHEEL_SENSOR_WRITE_RESP:
                processor.onWheelSensorWriteResp((BaseMsgResp)data);
                break;
           default:
               break;
        }
    }

    @Override
    public Object parseData(int subMsgType, String jsonData) {
        Object msgData = null;
        switch (subMsgType) {
            case WHEEL_SENSOR_READ_RESP:
                msgData = JsonHelper.parseArray(jsonData, WheelSensor.class);
                break;
            case WHEEL_SENSOR_WRITE_RESP:
                msgData = JsonHelper.parseObject(jsonData, BaseMsgResp.class);
                break;
            default:
                break;
        }
        return msgData;
    }

    public static void readWheelSensorID(IAppMsgSender m) {
        String msgData = null;
        // The read request has no payload, so null is sent, under the literal main id 52000 rather
        // than a named constant.
        m.handleAppMsg(52000, WHEEL_SENSOR_READ_REQ, msgData);
    }

    public static void writeWheelSensorID(IAppMsgSender m, String sensorID) {
        // sensorID is passed as the raw payload string, not wrapped in a JSON object.
        m.handleAppMsg(52000, WHEEL_SENSOR_WRITE_REQ, sensorID);
    }

}
