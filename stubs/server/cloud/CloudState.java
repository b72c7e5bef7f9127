/*
 * Part of the cloud server stand-in (see CloudServer): everything the server has been told, kept in
 * memory and, when a file is given, written to it as JSON after each request and read back at start.
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CloudState {

    static final class Member {
        long memberId;
        String memberAccount;
        String email;
        String orgName;
        String address;
        String salt;
        String passwordHash;
        String createTime;
    }

    static final class MailCode {
        String code;
        long sentAt;
    }

    static final class Data {
        long nextId = 1000;
        List<Member> members = new ArrayList<>();
        /** token -> memberId */
        Map<String, Long> tokens = new HashMap<>();
        /** e-mail (lower case) -> the last code sent to it */
        Map<String, MailCode> codes = new HashMap<>();
        /** bound vehicles, in the app's ReportVehicle JSON names, plus memberId */
        List<JsonObject> cars = new ArrayList<>();
        /** battery capacity records (BatteryCapacity JSON) plus id */
        List<JsonObject> capacities = new ArrayList<>();
        /** uploaded reports (Report JSON) plus carcheckID and memberId */
        List<JsonObject> reports = new ArrayList<>();
        /** feedback (complaints) with their attachment list, plus complainId */
        List<JsonObject> complains = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();

    private final Path file;
    final Data data;

    CloudState(Path file) throws IOException {
        this.file = file;
        data = file != null && Files.isRegularFile(file)
                ? GSON.fromJson(Files.readString(file), Data.class) : new Data();
    }

    long nextId() {
        return data.nextId++;
    }

    void save() {
        if (file == null) return;
        try {
            Files.createDirectories(file.getParent());
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            Files.writeString(tmp, GSON.toJson(data), StandardCharsets.UTF_8);
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
