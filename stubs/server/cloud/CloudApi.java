/*
 * Part of the cloud server stand-in (see CloudServer): the endpoints the app's Retrofit interfaces
 * call, with the envelope its GsonResponseBodyConverter reads ({code, success, msg, token, data}, code
 * and success before data) and the JSON names of its model classes (User, ReportVehicle, DiagCarModel,
 * BatteryCapacity, Report, Page, VersionData, CarMenuData, CarVerData). Requests marked [Token] need
 * the Authorization header that HeaderInterceptor sends; a missing or unknown token gets 10003
 * (BizErrCode.TOKEN_EXPIRED), which makes the app log in again.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;

final class CloudApi {

    static final int PARAM_ERROR = 10001;
    static final int TOKEN_EXPIRED = 10003;
    static final int LOGIN_FAILED = 10004;
    static final int CODE_ERROR = 10005;
    static final int ACCOUNT_EXISTS = 10006;
    static final int ACCOUNT_NOT_FOUND = 10007;
    static final int NOT_FOUND = 10008;
    static final int DEVICE_BOUND = 10009;

    private static final long CODE_TTL_MS = 10 * 60 * 1000;
    private static final int PASSWORD_MIN_LENGTH = 8;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s/\\\\]+@[^@\\s/\\\\]+\\.[^@\\s/\\\\]+");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One request: query and form fields in params, a JSON body in json. */
    record Req(String method, String path, Map<String, String> params, JsonObject json, String token,
               String baseUrl) {
    }

    private static final class BizError extends RuntimeException {
        final int code;

        BizError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final CloudState state;
    private final CloudState.Data db;
    private final JsonObject catalog;
    private final Path mailDir;
    private final Function<String, Path> files;

    CloudApi(CloudState state, JsonObject catalog, Path mailDir, Function<String, Path> files) {
        this.state = state;
        this.db = state.data;
        this.catalog = catalog;
        this.mailDir = mailDir;
        this.files = files;
    }

    /** The response envelope, or null when no endpoint has this method and path. */
    synchronized JsonObject call(Req r) {
        JsonObject out;
        try {
            out = route(r);
        } catch (BizError e) {
            JsonObject err = new JsonObject();
            err.addProperty("code", e.code);
            err.addProperty("success", false);
            err.addProperty("msg", e.getMessage());
            err.add("data", JsonNull.INSTANCE);
            return err;
        }
        if (out != null && !r.method().equals("GET")) state.save();
        return out;
    }

    static JsonObject ok(JsonElement data, String token) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("success", true);
        out.addProperty("msg", "success");
        if (token != null) out.addProperty("token", token);
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        return ok(data, null);
    }

    private JsonObject route(Req r) {
        return switch (r.method() + " " + r.path()) {
            case "POST f9sapi/login" -> login(r);
            case "POST f9sapi/user/sendemail" -> sendEmail(r);
            case "POST f9sapi/user/checkMailandCode" -> checkMailCode(r);
            case "POST f9sapi/user/add" -> register(r);
            case "POST f9sapi/user/forgotPassword" -> forgotPassword(r);
            case "POST f9sapi/user/getUserInfo" -> ok(userJson(self(r)));
            case "POST f9sapi/user/updatePassword" -> updatePassword(r);
            case "POST f9sapi/user/update" -> updateUser(r);
            case "GET f9sapi/diagcarkind/getBrands" -> distinct(r, "carBrandName");
            case "POST f9sapi/diagcarkind/getCarClasss" -> distinct(r, "carClass", "carBrandName");
            case "POST f9sapi/diagcarkind/getDiagcarkinds" -> distinct(r, "carKind", "carBrandName", "carClass");
            case "POST f9sapi/diagcarkind/getBatteryMenus" -> batteryMenus(r);
            case "POST f9sapi/diagcarkind/getDiagcarkindById" -> diagCarKind(r);
            case "GET f9sapi/bind/getCars" -> cars(r);
            case "POST f9sapi/bind/bindByCarinfo" -> bind(r);
            case "POST f9sapi/bind/update" -> updateCar(r);
            case "POST f9sapi/bind/unbindByCar" -> unbind(r);
            case "POST f9sapi/batteryQtyrecord/add" -> addCapacity(r);
            case "POST f9sapi/batteryQtyrecord/getList" -> capacities(r);
            case "POST f9sapi/carcheckrec/addBattery" -> addReport(r);
            case "POST f9sapi/carcheckrec/query" -> queryReports(r);
            case "POST f9sapi/carcheckrec/queryByIds" -> reportsByIds(r);
            case "POST complain/addcomplainandattach" -> addComplain(r);
            case "GET carappapi/carkind/getSnLangAuth" -> snLangAuth(r);
            case "GET carappapi/carkind/getMobileMenu" -> carMenu(r);
            case "GET carappapi/carkind/getMobileVers" -> carVers(r);
            case "POST carappapi/mobile/getVerByPath", "POST carappapi/carkind/getVerByPath" -> versByPath(r);
            case "GET downfile/get" -> latestVersion(r, catalog.getAsJsonArray("apps"), false);
            case "GET downfile/getfile2" -> latestVersion(r, catalog.getAsJsonArray("firmwares"), true);
            default -> null;
        };
    }

    // ---------------------------------------------------------------- parameters

    private static String param(Req r, String name) {
        String v = r.params().get(name);
        if (v == null || v.isBlank()) throw new BizError(PARAM_ERROR, "Missing parameter: " + name);
        return v.trim();
    }

    private static long longParam(Req r, String name) {
        try {
            return Long.parseLong(param(r, name));
        } catch (NumberFormatException e) {
            throw new BizError(PARAM_ERROR, "Invalid parameter: " + name);
        }
    }

    private static String dateParam(Req r, String name) {
        String v = param(r, name);
        try {
            return LocalDate.parse(v).toString();
        } catch (DateTimeParseException e) {
            throw new BizError(PARAM_ERROR, "Invalid date (yyyy-MM-dd): " + name);
        }
    }

    private static JsonObject body(Req r) {
        if (r.json() == null) throw new BizError(PARAM_ERROR, "A JSON body is required");
        return r.json();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (NumberFormatException | UnsupportedOperationException ex) {
            throw new BizError(PARAM_ERROR, "Invalid field: " + name);
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---------------------------------------------------------------- accounts

    private CloudState.Member memberByEmail(String email) {
        for (CloudState.Member m : db.members) {
            if (m.email.equalsIgnoreCase(email)) return m;
        }
        return null;
    }

    /** The member whose token came with the request [Token]. */
    private CloudState.Member auth(Req r) {
        Long id = r.token() == null ? null : db.tokens.get(r.token());
        if (id != null) {
            for (CloudState.Member m : db.members) {
                if (m.memberId == id) return m;
            }
        }
        throw new BizError(TOKEN_EXPIRED, "Login has expired, please log in again");
    }

    /** The logged-in member, who must be the one named by memberId. */
    private CloudState.Member self(Req r) {
        CloudState.Member m = auth(r);
        if (longParam(r, "memberId") != m.memberId) throw new BizError(NOT_FOUND, "No such user");
        return m;
    }

    private static JsonObject userJson(CloudState.Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", m.memberId);
        o.addProperty("memberAccount", m.memberAccount);
        o.addProperty("email", m.email);
        o.addProperty("orgName", m.orgName);
        o.addProperty("address", m.address);
        return o;
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setPassword(CloudState.Member m, String password) {
        if (password.length() < PASSWORD_MIN_LENGTH) {
            throw new BizError(PARAM_ERROR, "The password must have at least " + PASSWORD_MIN_LENGTH + " characters");
        }
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        m.salt = HexFormat.of().formatHex(salt);
        m.passwordHash = hash(m.salt, password);
    }

    private String newToken(CloudState.Member m) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        db.tokens.put(token, m.memberId);
        return token;
    }

    private static String email(Req r, String name) {
        String email = param(r, name);
        if (!EMAIL.matcher(email).matches()) throw new BizError(PARAM_ERROR, "Invalid e-mail address");
        return email;
    }

    Path mailFile(String email) {
        return mailDir.resolve(email.toLowerCase(Locale.ROOT) + ".txt");
    }

    private JsonObject login(Req r) {
        CloudState.Member m = memberByEmail(param(r, "username"));
        String password = param(r, "password");
        if (m == null || !m.passwordHash.equals(hash(m.salt, password))) {
            throw new BizError(LOGIN_FAILED, "Incorrect account or password");
        }
        return ok(userJson(m), newToken(m));
    }

    /** "Sends" a new code: it goes to the log and to the mail file of the address. */
    private JsonObject sendEmail(Req r) {
        String email = email(r, "email");
        CloudState.MailCode code = new CloudState.MailCode();
        code.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        code.sentAt = System.currentTimeMillis();
        db.codes.put(email.toLowerCase(Locale.ROOT), code);
        Path file = mailFile(email);
        try {
            Files.createDirectories(mailDir);
            Files.writeString(file, "To: " + email + "\nSubject: Verification code\n\nYour verification code is "
                    + code.code + ". It is valid for 10 minutes.\n", StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CloudServer.log("mail to " + email + ": verification code " + code.code + " (" + file + ")");
        return ok(null);
    }

    private void checkCode(String email, String code) {
        CloudState.MailCode sent = db.codes.get(email.toLowerCase(Locale.ROOT));
        if (sent == null || !sent.code.equals(code) || System.currentTimeMillis() - sent.sentAt > CODE_TTL_MS) {
            throw new BizError(CODE_ERROR, "The verification code is incorrect or has expired");
        }
    }

    /** flag 1: registering (the address must be new); flag 2: retrieving the password (it must exist). */
    private JsonObject checkMailCode(Req r) {
        String email = email(r, "mail");
        String flag = param(r, "flag");
        if (flag.equals("1")) {
            if (memberByEmail(email) != null) throw new BizError(ACCOUNT_EXISTS, "This e-mail is already registered");
        } else if (flag.equals("2")) {
            if (memberByEmail(email) == null) throw new BizError(ACCOUNT_NOT_FOUND, "This e-mail is not registered");
        } else {
            throw new BizError(PARAM_ERROR, "Invalid parameter: flag");
        }
        checkCode(email, param(r, "mailCode"));
        return ok(null);
    }

    /** Signs up and logs in: the reply carries the new user and a token. */
    private JsonObject register(Req r) {
        String email = email(r, "email");
        if (memberByEmail(email) != null) throw new BizError(ACCOUNT_EXISTS, "This e-mail is already registered");
        checkCode(email, param(r, "mailCode"));
        CloudState.Member m = new CloudState.Member();
        m.email = email;
        String account = r.params().get("memberAccount");
        m.memberAccount = account == null || account.isBlank() ? email : account.trim();
        setPassword(m, param(r, "password"));
        m.memberId = state.nextId();
        m.createTime = now();
        db.members.add(m);
        db.codes.remove(email.toLowerCase(Locale.ROOT));
        return ok(userJson(m), newToken(m));
    }

    /** Sets a new password with a mailed code; every token of the account ends. */
    private JsonObject forgotPassword(Req r) {
        String email = email(r, "account");
        CloudState.Member m = memberByEmail(email);
        if (m == null) throw new BizError(ACCOUNT_NOT_FOUND, "This e-mail is not registered");
        checkCode(email, param(r, "code"));
        setPassword(m, param(r, "password"));
        db.codes.remove(email.toLowerCase(Locale.ROOT));
        db.tokens.values().removeIf(id -> id == m.memberId);
        return ok(null);
    }

    /** Changes the password of the logged-in user; every token of the account ends. */
    private JsonObject updatePassword(Req r) {
        CloudState.Member m = self(r);
        if (!m.passwordHash.equals(hash(m.salt, param(r, "oldPassword")))) {
            throw new BizError(LOGIN_FAILED, "The old password is incorrect");
        }
        setPassword(m, param(r, "password"));
        db.tokens.values().removeIf(id -> id == m.memberId);
        return ok(null);
    }

    /** Changes the fields that are sent: memberAccount (not blank), orgName, address. */
    private JsonObject updateUser(Req r) {
        CloudState.Member m = self(r);
        Map<String, String> p = r.params();
        if (p.containsKey("memberAccount")) m.memberAccount = param(r, "memberAccount");
        if (p.containsKey("orgName")) m.orgName = p.get("orgName");
        if (p.containsKey("address")) m.address = p.get("address");
        return ok(userJson(m));
    }

    // ---------------------------------------------------------------- vehicle catalogue

    private List<JsonObject> carKinds() {
        List<JsonObject> list = new ArrayList<>();
        catalog.getAsJsonArray("diagCarKinds").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** The catalogue's models that match every filter field sent. */
    private List<JsonObject> matching(Req r, String... filters) {
        param(r, "sn");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject kind : carKinds()) {
            boolean match = true;
            for (String f : filters) match &= param(r, f).equals(str(kind, f));
            if (match) list.add(kind);
        }
        return list;
    }

    /** The distinct values of one field (brands, series, models) under the chosen ones. */
    private JsonObject distinct(Req r, String field, String... filters) {
        auth(r);
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject kind : matching(r, filters)) values.add(str(kind, field));
        JsonArray out = new JsonArray();
        values.forEach(out::add);
        return ok(out);
    }

    private JsonObject batteryMenus(Req r) {
        auth(r);
        JsonArray out = new JsonArray();
        matching(r, "carBrandName", "carClass", "carKind").forEach(out::add);
        return ok(out);
    }

    private JsonObject carKindById(long id) {
        for (JsonObject kind : carKinds()) {
            if (num(kind, "carBrandId") == id) return kind;
        }
        return null;
    }

    /** The model of a bound vehicle; the app sends its diagCarKindId as carBrandId. */
    private JsonObject diagCarKind(Req r) {
        auth(r);
        param(r, "sn");
        JsonObject kind = carKindById(longParam(r, "carBrandId"));
        if (kind == null) throw new BizError(NOT_FOUND, "No such vehicle model");
        return ok(kind);
    }

    // ---------------------------------------------------------------- vehicles

    private JsonObject ownCar(CloudState.Member m, long carId) {
        for (JsonObject car : db.cars) {
            if (num(car, "carId") == carId && num(car, "memberId") == m.memberId) return car;
        }
        throw new BizError(NOT_FOUND, "No such vehicle");
    }

    private void checkSnFree(String sn, long exceptCarId) {
        for (JsonObject car : db.cars) {
            if (sn.equalsIgnoreCase(str(car, "sn")) && num(car, "carId") != exceptCarId) {
                throw new BizError(DEVICE_BOUND, "This device is already bound to a vehicle");
            }
        }
    }

    /** The user's vehicles, the last bound first (the app takes the first as the current one). */
    private JsonObject cars(Req r) {
        CloudState.Member m = auth(r);
        JsonArray out = new JsonArray();
        db.cars.stream().filter(c -> num(c, "memberId") == m.memberId)
                .sorted(Comparator.comparingLong((JsonObject c) -> num(c, "carId")).reversed())
                .forEach(out::add);
        return ok(out);
    }

    private static final String[] CAR_TEXT = {"bluetoothName", "macAddress", "vin", "bindTime", "createTime",
            "changeTime", "carBrandName", "carStyle", "carYear"};

    /** Copies the car fields that are sent, checking the device and the model. */
    private void fillCar(Req r, JsonObject car) {
        Map<String, String> p = r.params();
        if (p.containsKey("sn")) {
            String sn = param(r, "sn");
            checkSnFree(sn, num(car, "carId"));
            car.addProperty("sn", sn);
        }
        if (p.containsKey("diagCarKindId")) {
            long kindId = longParam(r, "diagCarKindId");
            if (carKindById(kindId) == null) throw new BizError(NOT_FOUND, "No such vehicle model");
            car.addProperty("diagCarKindId", kindId);
        }
        if (p.containsKey("bluetoothType")) car.addProperty("bluetoothType", longParam(r, "bluetoothType"));
        for (String f : CAR_TEXT) {
            if (p.containsKey(f)) car.addProperty(f, p.get(f));
        }
    }

    private JsonObject bind(Req r) {
        CloudState.Member m = self(r);
        param(r, "sn");
        param(r, "diagCarKindId");
        JsonObject car = new JsonObject();
        car.addProperty("carId", 0);
        fillCar(r, car);
        car.addProperty("carId", state.nextId());
        car.addProperty("memberId", m.memberId);
        if (str(car, "createTime") == null || str(car, "createTime").isBlank()) car.addProperty("createTime", now());
        db.cars.add(car);
        return ok(car.get("carId"));
    }

    private JsonObject updateCar(Req r) {
        CloudState.Member m = self(r);
        JsonObject car = ownCar(m, longParam(r, "carId"));
        JsonObject copy = car.deepCopy();
        fillCar(r, copy);
        db.cars.set(db.cars.indexOf(car), copy);
        return ok(null);
    }

    private JsonObject unbind(Req r) {
        CloudState.Member m = auth(r);
        db.cars.remove(ownCar(m, longParam(r, "carId")));
        return ok(null);
    }

    // ---------------------------------------------------------------- battery capacity records

    private JsonObject addCapacity(Req r) {
        CloudState.Member m = auth(r);
        JsonObject record = body(r).deepCopy();
        ownCar(m, num(record, "carId"));
        String date = str(record, "checkDate");
        try {
            LocalDate.parse(date == null ? "" : date);
        } catch (DateTimeParseException e) {
            throw new BizError(PARAM_ERROR, "Invalid date (yyyy-MM-dd): checkDate");
        }
        record.addProperty("carOwnerID", m.memberId);
        record.addProperty("id", state.nextId());
        db.capacities.add(record);
        return ok(record.get("id"));
    }

    /** The vehicle's records from startDate to endDate (both included), newest first. */
    private JsonObject capacities(Req r) {
        CloudState.Member m = auth(r);
        long carId = longParam(r, "carId");
        ownCar(m, carId);
        String from = dateParam(r, "startDate");
        String to = dateParam(r, "endDate");
        JsonArray out = new JsonArray();
        db.capacities.stream()
                .filter(c -> num(c, "carId") == carId && str(c, "checkDate").compareTo(from) >= 0
                        && str(c, "checkDate").compareTo(to) <= 0)
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "checkDate"))
                        .thenComparing(c -> String.valueOf(str(c, "checkTime")))
                        .thenComparing(c -> num(c, "id")).reversed())
                .forEach(out::add);
        return ok(out);
    }

    // ---------------------------------------------------------------- reports

    /** Stores a report with its test data; the same reportNo again replaces it under the same id. */
    private JsonObject addReport(Req r) {
        CloudState.Member m = auth(r);
        JsonObject report = body(r).deepCopy();
        String reportNo = str(report, "reportNo");
        if (reportNo == null || reportNo.isBlank()) throw new BizError(PARAM_ERROR, "Missing field: reportNo");
        report.addProperty("memberId", m.memberId);
        for (int i = 0; i < db.reports.size(); i++) {
            JsonObject old = db.reports.get(i);
            if (num(old, "memberId") == m.memberId && reportNo.equals(str(old, "reportNo"))) {
                report.add("carcheckID", old.get("carcheckID"));
                db.reports.set(i, report);
                return ok(report.get("carcheckID"));
            }
        }
        report.addProperty("carcheckID", state.nextId());
        db.reports.add(report);
        return ok(report.get("carcheckID"));
    }

    /** A page (page from 1, pageSize default 20) of the user's reports, newest first, without test data. */
    private JsonObject queryReports(Req r) {
        CloudState.Member m = self(r);
        long pageNum = r.params().containsKey("page") ? longParam(r, "page") : 1;
        long pageSize = r.params().containsKey("pageSize") ? longParam(r, "pageSize") : 20;
        if (pageNum < 1 || pageSize < 1) throw new BizError(PARAM_ERROR, "Invalid page");
        Long carId = r.params().containsKey("clientCarID") ? longParam(r, "clientCarID") : null;
        List<JsonObject> mine = db.reports.stream()
                .filter(rep -> num(rep, "memberId") == m.memberId && (carId == null || num(rep, "clientCarID") == carId))
                .sorted(Comparator.comparing((JsonObject rep) -> String.valueOf(str(rep, "checkStartTime")))
                        .thenComparingLong(rep -> num(rep, "carcheckID")).reversed())
                .toList();
        JsonArray rows = new JsonArray();
        mine.stream().skip((pageNum - 1) * pageSize).limit(pageSize).forEach(rep -> {
            JsonObject row = rep.deepCopy();
            row.remove("lstReportBatterycheck");
            rows.add(row);
        });
        JsonObject page = new JsonObject();
        page.addProperty("total", mine.size());
        page.add("rows", rows);
        return ok(page);
    }

    /** The user's reports with their test data, for the ids in checkIds (comma separated). */
    private JsonObject reportsByIds(Req r) {
        CloudState.Member m = auth(r);
        JsonArray out = new JsonArray();
        for (String id : param(r, "checkIds").split(",")) {
            long checkId;
            try {
                checkId = Long.parseLong(id.trim());
            } catch (NumberFormatException e) {
                throw new BizError(PARAM_ERROR, "Invalid parameter: checkIds");
            }
            db.reports.stream().filter(rep -> num(rep, "memberId") == m.memberId && num(rep, "carcheckID") == checkId)
                    .findFirst().ifPresent(out::add);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- feedback

    /** Stores feedback; each attachment names a file uploaded before (PUT /files/<fileName>). */
    private JsonObject addComplain(Req r) {
        JsonObject complain = body(r).deepCopy();
        if (!complain.has("complainFrom")) throw new BizError(PARAM_ERROR, "Missing field: complainFrom");
        JsonElement attach = complain.get("attach");
        if (attach != null && !attach.isJsonNull()) {
            if (!attach.isJsonArray()) throw new BizError(PARAM_ERROR, "Invalid field: attach");
            for (JsonElement e : attach.getAsJsonArray()) {
                String name = e.isJsonObject() ? str(e.getAsJsonObject(), "fileName") : null;
                if (name == null || files.apply(name) == null) {
                    throw new BizError(NOT_FOUND, "Attachment not uploaded: " + name);
                }
            }
        }
        complain.addProperty("complainId", state.nextId());
        complain.addProperty("createTime", now());
        db.complains.add(complain);
        return ok(complain.get("complainId"));
    }

    // ---------------------------------------------------------------- packages, app and firmware

    private JsonObject snLangAuth(Req r) {
        param(r, "sn");
        return ok(catalog.getAsJsonArray("authLangs"));
    }

    private JsonObject carMenu(Req r) {
        param(r, "sn");
        longParam(r, "langId");
        return ok(catalog.getAsJsonObject("carMenu"));
    }

    /** Each package's versions released up to the app's releaseDate. */
    private JsonObject carVers(Req r) {
        param(r, "sn");
        long releaseDate = longParam(r, "releaseDate");
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("carVers")) {
            JsonObject pkg = e.getAsJsonObject().deepCopy();
            JsonArray vers = new JsonArray();
            pkg.getAsJsonArray("verList").forEach(v -> {
                if (num(v.getAsJsonObject(), "date") <= releaseDate) vers.add(v);
            });
            if (vers.isEmpty()) continue;
            pkg.add("verList", vers);
            out.add(pkg);
        }
        return ok(out);
    }

    /**
     * The versions of the packages named in the body's path[] released up to releaseDate, newest first, as
     * {path, vers: [{ver, date (epoch seconds), lic}]} (PassengerPkgVerData); unknown paths are left out.
     */
    private JsonObject versByPath(Req r) {
        JsonObject body = body(r);
        if (str(body, "sn") == null || !body.has("path") || !body.get("path").isJsonArray()) {
            throw new BizError(PARAM_ERROR, "Missing field: sn or path");
        }
        long releaseDate = longParam(r, "releaseDate");
        Set<String> wanted = new LinkedHashSet<>();
        body.getAsJsonArray("path").forEach(p -> wanted.add(p.getAsString()));
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("carVers")) {
            JsonObject pkg = e.getAsJsonObject();
            if (!wanted.contains(str(pkg, "path"))) continue;
            List<JsonObject> vers = new ArrayList<>();
            pkg.getAsJsonArray("verList").forEach(v -> {
                if (num(v.getAsJsonObject(), "date") <= releaseDate) vers.add(v.getAsJsonObject());
            });
            vers.sort(Comparator.comparingLong((JsonObject v) -> num(v, "date")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject v : vers) {
                JsonObject ver = new JsonObject();
                ver.addProperty("ver", str(v, "ver"));
                ver.addProperty("date", LocalDate.parse(String.valueOf(num(v, "date")), DateTimeFormatter.BASIC_ISO_DATE)
                        .atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond());
                ver.addProperty("lic", num(v, "lic"));
                list.add(ver);
            }
            JsonObject item = new JsonObject();
            item.addProperty("path", str(pkg, "path"));
            item.add("vers", list);
            out.add(item);
        }
        return ok(out);
    }

    /**
     * The highest published version for fileapp (firmware: also childid and the device's sn), as VersionData with the
     * download URL and size of its file when the server has it; data null when there is none.
     */
    private JsonObject latestVersion(Req r, JsonArray versions, boolean firmware) {
        long app = longParam(r, "fileapp");
        long child = firmware ? longParam(r, "childid") : 0;
        if (firmware) param(r, "sn");
        JsonObject best = null;
        for (JsonElement e : versions) {
            JsonObject v = e.getAsJsonObject();
            if (num(v, "fileapp") != app || num(v, "isPublish") != 1 || (firmware && num(v, "childid") != child)) continue;
            if (best == null || num(v, "version") > num(best, "version")) best = v;
        }
        if (best == null) {
            JsonObject out = ok(null);
            out.addProperty("msg", "No version available");
            return out;
        }
        JsonObject data = best.deepCopy();
        Path file = files.apply(str(data, "fileName"));
        if (file != null) {
            data.addProperty("ossPath", r.baseUrl() + "files/" + str(data, "fileName"));
            try {
                data.addProperty("filesize", String.valueOf(Files.size(file)));
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
        return ok(data);
    }
}
