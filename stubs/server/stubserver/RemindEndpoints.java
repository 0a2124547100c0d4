package stubserver;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN backend part: medicine and exercise reminders, kept per user, and their history. A
 * reminder "comes" once on each day its cron names (1 = Monday .. 7 = Sunday), at its time; the
 * history lists what has come so far and whether it was confirmed. A reminder that one user sets
 * for another is a request: it leaves an APPLYREMIND message for the other user, and becomes the
 * reminder when they accept it (phone/remind/insert).
 */
public class RemindEndpoints {
    private static final Map<String, String> TYPE_NAMES = new HashMap<>();

    static {
        TYPE_NAMES.put("rmm01", "中药");
        TYPE_NAMES.put("rmm02", "西药");
        TYPE_NAMES.put("rmm03", "保健品");
        TYPE_NAMES.put("rms01", "运动");
    }

    private static final List<String> FIELDS = Arrays.asList("time", "type", "tag", "time_desc", "enable",
            "user_id", "remind_user_id", "repeat_type", "cron");

    private final StubServer server;
    public final Map<String, Map<String, Object>> reminders = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> history = new LinkedHashMap<>();

    RemindEndpoints(StubServer server) {
        this.server = server;
        server.route("phone/remind/remindApply", r -> {
            if (r.get("remind_user_id") != null && !r.get("remind_user_id").equals(r.get("user_id"))) {
                Map<String, Object> request = new LinkedHashMap<>();
                request.put("id", server.nextId());
                request.put("to_user_id", r.get("user_id"));
                request.put("user_id", r.get("remind_user_id"));
                request.put("message_type", "APPLYREMIND");
                request.put("title", "提醒申请");
                request.put("content", r.get("tag"));
                request.put("reminder", new LinkedHashMap<>(r.params));
                server.family.messages.add(request);
                return StubServer.ok("申请已发送");
            }
            add(r.params);
            return StubServer.ok("设置成功");
        });
        server.route("phone/remind/update", r -> {
            Map<String, Object> reminder = reminders.get(r.get("id"));
            if (reminder == null) {
                return StubServer.fail("提醒不存在");
            }
            copyFields(r.params, reminder);
            return StubServer.ok("修改成功");
        });
        server.route("phone/remind/deleteById", r -> reminders.remove(r.get("id")) == null
                ? StubServer.fail("提醒不存在") : StubServer.ok("删除成功"));
        server.route("phone/remind/passRemindApply", r -> setEnable(r.get("id"), "1"));
        server.route("phone/remind/refuseRemindApply", r -> setEnable(r.get("id"), "0"));
        server.route("phone/remind/insert", r -> {
            Map<String, Object> request = server.messages.byId(r.get("message_id"));
            if (request == null || !"APPLYREMIND".equals(request.get("message_type"))) {
                return StubServer.fail("申请不存在");
            }
            if ("1".equals(r.get("agree"))) {
                add((Map<String, String>) request.get("reminder"));
            }
            return StubServer.ok("1".equals(r.get("agree")) ? "已同意" : "已拒绝");
        });
        server.route("phone/remind/queryByUserId", r -> StubServer.ok(of(r.get("userId"), "")));
        server.route("phone/remind/medicine", r -> StubServer.ok(StubServer.page(of(r.get("user_id"), "rmm"), r)));
        server.route("phone/remind/sports", r -> StubServer.ok(StubServer.page(of(r.get("user_id"), "rms"), r)));
        server.route("phone/remind/remindMedicineHistory", r -> StubServer.ok(StubServer.page(historyOf(r.get("user_id"), "rmm"), r)));
        server.route("phone/remind/remindSportHistory", r -> StubServer.ok(StubServer.page(historyOf(r.get("user_id"), "rms"), r)));
        server.route("phone/remind/confirmHistory", r -> {
            Map<String, Object> entry = history.get(r.get("history_message_id"));
            if (entry == null) {
                return StubServer.fail("记录不存在");
            }
            entry.put("comfirm", r.get("status"));
            return StubServer.ok("确认成功");
        });
    }

    private void add(Map<String, String> fields) {
        Map<String, Object> reminder = new LinkedHashMap<>();
        reminder.put("id", server.nextId());
        copyFields(fields, reminder);
        reminders.put((String) reminder.get("id"), reminder);
    }

    private void copyFields(Map<String, String> fields, Map<String, Object> reminder) {
        for (String field : FIELDS) {
            if (fields.get(field) != null) {
                reminder.put(field, fields.get(field));
            }
        }
        reminder.put("type_name", TYPE_NAMES.get(reminder.get("type")));
        // Who set it, as the list shows it: the setter's nickname.
        Map<String, Object> setter = server.users.byId.get(reminder.get("remind_user_id"));
        reminder.put("remark", setter == null ? null : setter.get("user_nick_name"));
    }

    /** id names a reminder, or an entry of the history (a reminder that came): then its reminder. */
    private Map<String, Object> setEnable(String id, String enable) {
        Map<String, Object> entry = history.get(id);
        Map<String, Object> reminder = reminders.get(entry == null ? id : ((String) entry.get("key")).split("@")[0]);
        if (reminder == null) {
            return StubServer.fail("提醒不存在");
        }
        reminder.put("enable", enable);
        return StubServer.ok("1".equals(enable) ? "已同意" : "已拒绝");
    }

    /** The user's reminders whose type starts with the prefix. */
    private List<Map<String, Object>> of(String userId, String typePrefix) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> reminder : reminders.values()) {
            String type = (String) reminder.get("type");
            if (userId != null && userId.equals(reminder.get("user_id")) && type != null && type.startsWith(typePrefix)) {
                list.add(reminder);
            }
        }
        return list;
    }

    /** The user's history, newest first, after recording each enabled reminder that came today. */
    private List<Map<String, Object>> historyOf(String userId, String typePrefix) {
        LocalDateTime now = LocalDateTime.now();
        for (Map<String, Object> reminder : of(userId, typePrefix)) {
            String key = reminder.get("id") + "@" + now.toLocalDate();
            if ("1".equals(reminder.get("enable")) && comesToday(reminder, now)
                    && history.values().stream().noneMatch(h -> key.equals(h.get("key")))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", server.nextId());
                entry.put("key", key);
                entry.put("user_id", userId);
                entry.put("type", reminder.get("type"));
                entry.put("time", reminder.get("time"));
                entry.put("time_desc", now.toLocalDate().toString());
                entry.put("type_name", reminder.get("type_name"));
                entry.put("tag", reminder.get("tag"));
                entry.put("comfirm", "0");
                history.put((String) entry.get("id"), entry);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> entry : history.values()) {
            if (userId.equals(entry.get("user_id")) && ((String) entry.get("type")).startsWith(typePrefix)) {
                list.add(0, entry);
            }
        }
        return list;
    }

    private static boolean comesToday(Map<String, Object> reminder, LocalDateTime now) {
        String day = String.valueOf(now.getDayOfWeek().getValue());
        String cron = (String) reminder.get("cron");
        if (cron == null || !Arrays.asList(cron.split(",")).contains(day)) {
            return false;
        }
        try {
            return !LocalTime.parse((String) reminder.get("time")).isAfter(now.toLocalTime());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
