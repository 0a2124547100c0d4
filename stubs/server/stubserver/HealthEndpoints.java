package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN backend part: blood pressure and other health readings (blood sugar is healthy_type
 * "ht01"), kept per user. The app sends a reading's time of day ("HH:mm"); the server stamps it
 * with the day it arrives, so add_time reads "yyyy-MM-dd HH:mm". A health reading without a value
 * is refused. Queries take the dates from startTime to endTime, both included, and answer the
 * newest reading first.
 */
public class HealthEndpoints {
    public final List<Map<String, Object>> pressures = new ArrayList<>();
    public final List<Map<String, Object>> readings = new ArrayList<>();

    HealthEndpoints(StubServer server) {
        server.route("phone/healthy/insertBloodPressure", r -> {
            Map<String, Object> reading = reading(r, "height", "lower", "heart", "blood_piece", "heart_piece");
            pressures.add(reading);
            return StubServer.ok("上传成功");
        });
        server.route("phone/healthy/insertHealthy", r -> {
            if (r.get("value") == null || r.get("value").isEmpty()) {
                return StubServer.fail("请输入数值");
            }
            readings.add(reading(r, "value", "blood_piece", "healthy_type"));
            return StubServer.ok("上传成功");
        });
        server.route("phone/healthy/queryBloodPressure", r -> StubServer.ok(query(pressures, r, null)));
        server.route("phone/healthy/queryHealthy", r -> StubServer.ok(query(readings, r, r.get("healthy_type"))));
    }

    private static Map<String, Object> reading(StubServer.Request r, String... fields) {
        Map<String, Object> reading = new LinkedHashMap<>();
        reading.put("user_id", r.get("user_id"));
        for (String field : fields) {
            reading.put(field, r.get(field));
        }
        String time = r.get("add_time") == null ? "" : r.get("add_time");
        reading.put("add_time", time.contains(" ") ? time : LocalDate.now() + " " + time);
        return reading;
    }

    private static List<Map<String, Object>> query(List<Map<String, Object>> all, StubServer.Request r, String healthyType) {
        String start = r.get("startTime");
        String end = r.get("endTime");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> reading : all) {
            String date = ((String) reading.get("add_time")).split(" ")[0];
            if (String.valueOf(r.get("user_id")).equals(reading.get("user_id"))
                    && (healthyType == null || healthyType.equals(reading.get("healthy_type")))
                    && (start == null || date.compareTo(start) >= 0) && (end == null || date.compareTo(end) <= 0)) {
                list.add(reading);
            }
        }
        list.sort((a, b) -> ((String) b.get("add_time")).compareTo((String) a.get("add_time")));
        return list;
    }
}
