/*
 * Messages from handleAppMsg and exit go into a blocking queue, and run handles them one at a time
 * on its own thread; only that thread touches the vehicle, scan and stream state. Each poll waits
 * 400 ms while a scan is queued and not paused, 300 ms while streaming, and otherwise
 * indefinitely. When a wait times out with no message, run reports the next system of the scan or
 * refreshes the stream items, so the scan and the stream advance on their own between messages.
 * The vehicle file is checked for changes before each message is handled. run returns -1 if no
 * vehicle could be loaded at the start, and ends on an exit message or an interrupt.
 */
package com.standin.diagprogram;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagjni.diag.DiagJniBridge;
import com.jaltanex.adiagjni.diag.DiagJniHandler;
import com.jaltanex.adiagjni.diag.DiagJniProgram;
import com.jaltanex.adiagservice.data.MsgId;
import com.jaltanex.adiagservice.diag.BatteryStatusMsgHandler;
import com.jaltanex.adiagservice.diag.DataStreamMsgHandler;
import com.jaltanex.adiagservice.diag.FaultScanMsgHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the native diagnosis program of a downloaded vehicle package (a JNI library that
 * can't be had here). It answers the app's messages as the battery system of the vehicle described
 * in a small vehicle file would (see stubs/vehicle/vehicle.properties): battery status, pack and
 * cell data, systems with fault codes and their clearing, data stream items and vehicle info, all
 * computed from that file and pushed through DiagJniHandler.pushMsg in the JSON the project's
 * parsers read. DiagJniBridge uses it when the system property adiagjni.program names this class.
 * The vehicle file is vehicle.properties in the package folder, else the file named by the system
 * property standin.vehicle, else stubs/vehicle/vehicle.properties; it is read again when it changes.
 */
public class VehicleBatteryProgram implements DiagJniProgram {
    private static final int EXIT = -1;
    /** period of the data stream's visible-item requests while streaming */
    private static final long STREAM_PERIOD_MS = 300;
    /** time the fault scan takes per system */
    private static final long SCAN_PERIOD_MS = 400;

    /** app messages: what, sub message, data */
    private final BlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();
    private DiagJniHandler handler;
    private Vehicle vehicle;
    private File vehicleFile;
    private String vehicleText;
    private final Deque<Vehicle.Sys> scanQueue = new ArrayDeque<>();
    private boolean scanPaused;
    private boolean streaming;
    /** whether the reader answered a visible-item request; a reader that doesn't gets every item refreshed */
    private boolean visibleReported;

    @Override
    public int run(DiagJniParam param, DiagJniHandler handler) {
        this.handler = handler;
        vehicleFile = vehicleFile(param);
        if (!reloadIfChanged()) return -1;
        // vehicle info
        push(MsgId.MSG_AUTO_SCAN_VIN, 0, new JSONObject().fluentPut("name", "VIN").fluentPut("value", vehicle.vin));
        push(MsgId.MSG_AUTO_SCAN_MILEAGE, 0, new JSONObject().fluentPut("name", "ODO")
                .fluentPut("value", vehicle.text("odometer")).fluentPut("unit", "km"));
        while (true) {
            Object[] msg;
            try {
                long wait = !scanQueue.isEmpty() && !scanPaused ? SCAN_PERIOD_MS : streaming ? STREAM_PERIOD_MS : Long.MAX_VALUE;
                msg = queue.poll(wait, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (msg == null) {
                if (!scanQueue.isEmpty() && !scanPaused) scanNext();
                else if (streaming) {
                    if (!visibleReported) pushStreamItems();
                    push(MsgId.MSG_NEV_DATA_STREAM, DataStreamMsgHandler.MSG_GET_VISIBLE_ITEM, null);
                }
                continue;
            }
            if ((int) msg[0] == EXIT) break;
            handle((int) msg[0], (int) msg[1], (String) msg[2]);
        }
        if (param.getDisableVci()) {
            // leave the VCI's diagnosis mode
            handler.writeService(new byte[]{(byte) 0xA5, (byte) 0xA5, 0, 1, (byte) 0xFA, 4});
        }
        return 0;
    }

    @Override
    public String handleAppMsg(int what, int subWhat, String msg, int maxLen) {
        queue.add(new Object[]{what, subWhat, msg});
        return DiagJniBridge.limit("0", maxLen);
    }

    @Override
    public void underOnButtonClick(int buttonId) {
    }

    @Override
    public void exit() {
        queue.add(new Object[]{EXIT, 0, null});
    }

    private static File vehicleFile(DiagJniParam param) {
        if (param.getPkgPath() != null) {
            File inPkg = new File(param.getPkgPath(), "vehicle.properties");
            if (inPkg.isFile()) return inPkg;
        }
        String prop = System.getProperty("standin.vehicle");
        return new File(prop != null ? prop : "stubs/vehicle/vehicle.properties");
    }

    /** A changed vehicle file is a changed vehicle: it is read again (cleared codes stay cleared until then). */
    private boolean reloadIfChanged() {
        String text;
        try {
            text = new String(java.nio.file.Files.readAllBytes(vehicleFile.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return vehicle != null;
        }
        if (!text.equals(vehicleText)) {
            Vehicle v = Vehicle.load(vehicleFile);
            if (v == null) return vehicle != null;
            vehicle = v;
            vehicleText = text;
        }
        return true;
    }

    private void handle(int what, int sub, String data) {
        reloadIfChanged();
        switch (what) {
            case MsgId.MSG_NEV_BAT_STATUS:
                if (sub == BatteryStatusMsgHandler.MSG_START_READ) {
                    for (Object[] item : vehicle.batteryStatus()) {
                        push(what, BatteryStatusMsgHandler.MSG_STATUS_DATA_ITEM, new JSONObject()
                                .fluentPut("key", item[0]).fluentPut("value", item[1]).fluentPut("unit", item[2]));
                    }
                    push(what, BatteryStatusMsgHandler.MSG_READ_END, resp(0, null));
                } else if (sub == BatteryStatusMsgHandler.MSG_STOP_READ) {
                    push(what, BatteryStatusMsgHandler.MSG_READ_END, resp(0, null));
                }
                break;
            case MsgId.MSG_BATTERY_TESTING_ENABLE:
                batteryTest(JSON.parseObject(data));
                break;
            case MsgId.MSG_SYS_FAULT_SCAN:
                faultScan(sub, data == null ? new JSONObject() : JSON.parseObject(data));
                break;
            case MsgId.MSG_NEV_DATA_STREAM:
                dataStream(sub, data);
                break;
            default:
                break;
        }
    }

    private void batteryTest(JSONObject req) {
        if (req == null) return;
        int busiNum = req.getIntValue("busiNum");
        boolean enable = req.getBooleanValue("enable");
        push(MsgId.MSG_BATTERY_TESTING_ENABLE, 0, new JSONObject().fluentPut("enable", enable).fluentPut("busiNum", busiNum));
        if (!enable) return;
        int channel = vehicle.num("data_channel").intValue();
        push(MsgId.MSG_BATTERY_TESTING_DATA_CHANNEL, 0, new JSONObject().fluentPut("data_channel", channel));
        if (channel == 1) {
            for (Object[] item : vehicle.batteryStatus()) {
                String key = (String) item[0];
                if (key.startsWith("MAXC") || key.startsWith("MINC") || key.startsWith("AVGC")) {
                    push(MsgId.MSG_BATTERY_TESTING_DATA_EX, 0, new JSONObject()
                            .fluentPut("key", key).fluentPut("value", item[1]).fluentPut("unit", item[2]));
                }
            }
            return;
        }
        // dataType: 1 voltage, 2 temperature, 3 both; a type the vehicle has no values of is not listed
        int types = req.containsKey("dataType") && req.getIntValue("dataType") != 0 ? req.getIntValue("dataType") : 3;
        if (vehicle.cells.isEmpty()) types &= ~1;
        if (vehicle.temps.isEmpty()) types &= ~2;
        JSONArray baseInfo = new JSONArray();
        if ((types & 1) != 0) baseInfo.add(new JSONObject().fluentPut("dataType", 1).fluentPut("count", vehicle.cells.size()).fluentPut("unit", "V"));
        if ((types & 2) != 0) baseInfo.add(new JSONObject().fluentPut("dataType", 2).fluentPut("count", vehicle.temps.size()).fluentPut("unit", "°C"));
        push(MsgId.MSG_BATTERY_TESTING_INFO, 0, new JSONObject().fluentPut("busiNum", busiNum).fluentPut("baseInfo", baseInfo));
        // none of the asked types to read: the test ends here, as a stop is answered
        if (types == 0) push(MsgId.MSG_BATTERY_TESTING_ENABLE, 0, new JSONObject().fluentPut("enable", false).fluentPut("busiNum", busiNum));
        if ((types & 1) != 0) cellData(busiNum, 1, vehicle.cells, "%.3f");
        if ((types & 2) != 0) cellData(busiNum, 2, vehicle.temps, "%.1f");
    }

    private void cellData(int busiNum, int type, List<Double> values, String format) {
        for (int i = 0; i < values.size(); i++) {
            push(MsgId.MSG_BATTERY_TESTING_DATA, 0, new JSONObject().fluentPut("busiNum", busiNum).fluentPut("dataType", type)
                    .fluentPut("index", i).fluentPut("value", String.format(java.util.Locale.US, format, values.get(i)))
                    .fluentPut("valueValid", true));
        }
    }

    private void faultScan(int sub, JSONObject req) {
        switch (sub) {
            case FaultScanMsgHandler.MSG_START_SCAN:
                scanQueue.clear();
                scanQueue.addAll(vehicle.systems);
                scanPaused = false;
                break;
            case FaultScanMsgHandler.MSG_PAUSE_SCAN:
                if (!scanQueue.isEmpty()) {
                    scanPaused = true;
                    push(MsgId.MSG_SYS_FAULT_SCAN, FaultScanMsgHandler.MSG_SCAN_PAUSE, resp(0, null));
                }
                break;
            case FaultScanMsgHandler.MSG_CONTINUE_SCAN: {
                // continues after the system given by sys_id (the last one the app lists), else where it paused
                int sysId = req.getIntValue("sys_id");
                if (sysId > 0) {
                    scanQueue.clear();
                    for (Vehicle.Sys sys : vehicle.systems) if (sys.id > sysId) scanQueue.add(sys);
                }
                scanPaused = false;
                if (scanQueue.isEmpty()) push(MsgId.MSG_SYS_FAULT_SCAN, FaultScanMsgHandler.MSG_SCAN_END, resp(0, null));
                break;
            }
            case FaultScanMsgHandler.MSG_CLEAR_CODE: {
                JSONArray ids = req.getJSONArray("sysid");
                int cleared = 0, kept = 0;
                for (Vehicle.Sys sys : vehicle.systems) {
                    if (ids != null && !ids.isEmpty() && !ids.contains(sys.id)) continue;
                    int before = sys.dtcs.size();
                    sys.dtcs.removeIf(d -> !"permanent".equals(d[2]));
                    cleared += before - sys.dtcs.size();
                    kept += sys.dtcs.size();
                    push(MsgId.MSG_SYS_FAULT_SCAN, FaultScanMsgHandler.MSG_CLEARED_ITEM, sys.toJson());
                }
                // the clear-end reply says what was done: codes cleared, permanent codes that stay
                String msg = cleared == 0 ? "No fault code was cleared." : cleared + (cleared == 1 ? " fault code was cleared." : " fault codes were cleared.");
                if (kept > 0) msg += " " + kept + (kept == 1 ? " permanent fault code stays." : " permanent fault codes stay.");
                push(MsgId.MSG_SYS_FAULT_SCAN, FaultScanMsgHandler.MSG_CLEAR_END, resp(0, msg));
                break;
            }
            case FaultScanMsgHandler.MSG_EXIT_SCAN:
                scanQueue.clear();
                push(MsgId.MSG_SYS_FAULT_SCAN, FaultScanMsgHandler.MSG_EXIT_COMPLETE, resp(0, null));
                break;
            default:
                break;
        }
    }

    private void scanNext() {
        Vehicle.Sys sys = scanQueue.pollFirst();
        push(MsgId.MSG_SYS_FAULT_SCAN, FaultScanMsgHandler.MSG_SYS_ITEM, sys.toJson());
        if (scanQueue.isEmpty()) push(MsgId.MSG_SYS_FAULT_SCAN, FaultScanMsgHandler.MSG_SCAN_END, resp(0, null));
    }

    private void dataStream(int sub, String data) {
        List<Object[]> items = vehicle.streamItems();
        if (sub == DataStreamMsgHandler.MSG_START_READ) {
            streaming = true;
            visibleReported = false;
            pushStreamItems();
        } else if (sub == DataStreamMsgHandler.MSG_VISIBLE_IND && data != null) {
            visibleReported = true;
            for (Object ind : JSON.parseArray(data)) {
                int i = ((Number) ind).intValue();
                if (i >= 0 && i < items.size()) pushStreamItem(i, items.get(i));
            }
        } else if (sub == DataStreamMsgHandler.MSG_STOP_READ && streaming) {
            streaming = false;
            push(MsgId.MSG_NEV_DATA_STREAM, DataStreamMsgHandler.MSG_READ_END, resp(0, null));
        }
    }

    private void pushStreamItems() {
        List<Object[]> items = vehicle.streamItems();
        for (int i = 0; i < items.size(); i++) pushStreamItem(i, items.get(i));
    }

    private void pushStreamItem(int ind, Object[] item) {
        push(MsgId.MSG_NEV_DATA_STREAM, DataStreamMsgHandler.MSG_DATA_STREAM_ITEM, new JSONObject().fluentPut("ind", ind)
                .fluentPut("name", item[0]).fluentPut("value", item[1]).fluentPut("unit", item[2])
                .fluentPut("min", item[3]).fluentPut("max", item[4])
                .fluentPut("reference", item[3] + "~" + item[4]));
    }

    private static JSONObject resp(int errCode, String msg) {
        return new JSONObject().fluentPut("errCode", errCode).fluentPut("msg", msg);
    }

    private void push(int what, int sub, JSONObject data) {
        handler.pushMsg(what, sub, data == null ? null : data.toJSONString());
    }

    /** The vehicle file and what the battery system computes from it. */
    static class Vehicle {
        final Properties p = new Properties();
        String vin;
        final List<Double> cells = new ArrayList<>();
        final List<Double> temps = new ArrayList<>();
        final List<Sys> systems = new ArrayList<>();

        static class Sys {
            int id;
            String name;
            /** code, description, status */
            final List<String[]> dtcs = new ArrayList<>();

            JSONObject toJson() {
                JSONArray dtc = new JSONArray();
                for (String[] d : dtcs) dtc.add(new JSONObject().fluentPut("code", d[0]).fluentPut("des", d[1]).fluentPut("status", d[2]));
                return new JSONObject().fluentPut("sys_id", id).fluentPut("sys_name", name).fluentPut("result", dtcs.size()).fluentPut("dtc", dtc);
            }
        }

        static Vehicle load(File file) {
            Vehicle v = new Vehicle();
            try (InputStreamReader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                v.p.load(r);
            } catch (Exception e) {
                return null;
            }
            v.vin = v.p.getProperty("vin", "");
            for (String s : v.p.getProperty("cells", "").split(",")) if (!s.trim().isEmpty()) v.cells.add(Double.valueOf(s.trim()));
            for (String s : v.p.getProperty("temps", "").split(",")) if (!s.trim().isEmpty()) v.temps.add(Double.valueOf(s.trim()));
            for (int i = 1; v.p.containsKey("system." + i); i++) {
                String[] parts = v.p.getProperty("system." + i).split("\\|", -1);
                Sys sys = new Sys();
                sys.id = i;
                sys.name = parts[0].trim();
                if (parts.length > 1) {
                    for (String d : parts[1].split(";")) {
                        String[] f = d.split(":");
                        if (f.length == 3) sys.dtcs.add(new String[]{f[0].trim(), f[1].trim(), f[2].trim()});
                    }
                }
                v.systems.add(sys);
            }
            return v;
        }

        String text(String key) {
            return p.getProperty(key);
        }

        Double num(String key) {
            String s = p.getProperty(key);
            return s == null ? 0.0 : Double.parseDouble(s.trim());
        }

        private static int argMax(List<Double> l, boolean max) {
            int best = 0;
            for (int i = 1; i < l.size(); i++) if (max ? l.get(i) > l.get(best) : l.get(i) < l.get(best)) best = i;
            return best;
        }

        private static double avg(List<Double> l) {
            double s = 0;
            for (double d : l) s += d;
            return l.isEmpty() ? 0 : s / l.size();
        }

        private static String f(String format, double v) {
            return String.format(java.util.Locale.US, format, v);
        }

        /** key, value, unit of each battery status item */
        List<Object[]> batteryStatus() {
            List<Object[]> l = new ArrayList<>();
            double total = 0;
            for (double c : cells) total += c;
            int maxV = argMax(cells, true), minV = argMax(cells, false);
            int maxT = argMax(temps, true), minT = argMax(temps, false);
            int bmsErr = 0;
            for (Sys s : systems) {
                if (!"BMS".equals(s.name)) continue;
                for (String[] d : s.dtcs) if (!"history".equals(d[2])) bmsErr++;
            }
            l.add(new Object[]{"SOC", f("%.0f", num("soc")), "%"});
            l.add(new Object[]{"SOH", f("%.1f", num("capacity") * 100 / num("nominal_capacity")), "%"});
            l.add(new Object[]{"BATERR", String.valueOf(bmsErr), ""});
            l.add(new Object[]{"TOTALBATVOL", f("%.1f", total), "V"});
            if (!cells.isEmpty()) {
                l.add(new Object[]{"MAXCV", f("%.3f", cells.get(maxV)), "V"});
                l.add(new Object[]{"MAXCVNUM", String.valueOf(maxV + 1), ""});
                l.add(new Object[]{"MINCV", f("%.3f", cells.get(minV)), "V"});
                l.add(new Object[]{"MINCVNUM", String.valueOf(minV + 1), ""});
                l.add(new Object[]{"AVGCV", f("%.3f", avg(cells)), "V"});
                l.add(new Object[]{"DIFFVOL", f("%.0f", (cells.get(maxV) - cells.get(minV)) * 1000), "mV"});
            }
            if (!temps.isEmpty()) {
                l.add(new Object[]{"MAXCT", f("%.1f", temps.get(maxT)), "°C"});
                l.add(new Object[]{"MAXCTNUM", String.valueOf(maxT + 1), ""});
                l.add(new Object[]{"MINCT", f("%.1f", temps.get(minT)), "°C"});
                l.add(new Object[]{"MINCTNUM", String.valueOf(minT + 1), ""});
                l.add(new Object[]{"AVGCT", f("%.1f", avg(temps)), "°C"});
                l.add(new Object[]{"DIFFTEMP", f("%.1f", temps.get(maxT) - temps.get(minT)), "°C"});
            }
            l.add(new Object[]{"ODO", f("%.0f", num("odometer")), "km"});
            l.add(new Object[]{"CBC", f("%.1f", num("capacity")), "Ah"});
            l.add(new Object[]{"FBC", f("%.1f", num("nominal_capacity")), "Ah"});
            l.add(new Object[]{"RBC", f("%.1f", num("capacity") * num("soc") / 100), "Ah"});
            l.add(new Object[]{"CC", f("%.0f", num("charge_cycles")), ""});
            l.add(new Object[]{"FCC", f("%.0f", num("full_charge_cycles")), ""});
            l.add(new Object[]{"ACCUMCHG", f("%.0f", num("energy_charged")), "kWh"});
            l.add(new Object[]{"ACCUMDC", f("%.0f", num("energy_discharged")), "kWh"});
            l.add(new Object[]{"PMAXCHG", f("%.0f", num("max_charge_power")), "kW"});
            l.add(new Object[]{"PMAXDC", f("%.0f", num("max_discharge_power")), "kW"});
            l.add(new Object[]{"DTE", f("%.0f", num("range")), "km"});
            return l;
        }

        /** name, value, unit, min, max of each data stream item */
        List<Object[]> streamItems() {
            double total = 0;
            for (double c : cells) total += c;
            List<Object[]> l = new ArrayList<>();
            l.add(new Object[]{"Pack voltage", f("%.1f", total), "V", f("%.0f", cells.size() * 2.8), f("%.0f", cells.size() * 4.25)});
            l.add(new Object[]{"Pack current", f("%.1f", num("pack_current")), "A", "-400", "400"});
            l.add(new Object[]{"SOC", f("%.0f", num("soc")), "%", "0", "100"});
            if (!cells.isEmpty()) {
                l.add(new Object[]{"Max cell voltage", f("%.3f", cells.get(argMax(cells, true))), "V", "2.800", "4.250"});
                l.add(new Object[]{"Min cell voltage", f("%.3f", cells.get(argMax(cells, false))), "V", "2.800", "4.250"});
            }
            if (!temps.isEmpty()) {
                l.add(new Object[]{"Max temperature", f("%.1f", temps.get(argMax(temps, true))), "°C", "-20", "55"});
                l.add(new Object[]{"Min temperature", f("%.1f", temps.get(argMax(temps, false))), "°C", "-20", "55"});
            }
            l.add(new Object[]{"Insulation resistance", f("%.0f", num("insulation")), "kΩ", "500", "10000"});
            l.add(new Object[]{"Odometer", f("%.0f", num("odometer")), "km", "0", "999999"});
            return l;
        }
    }
}
