package stubserver;

import com.google.gson.JsonElement;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN backend part: the personal cloud disk. Each user's folders (a new user's disk starts
 * with the folders that the data file's "cloudFolders" names) and the pictures kept in them. A
 * picture is uploaded first (phone/ouser/androidUpload: kept and served back like the forum's) and
 * then recorded in a folder (phone/ouser/androidUploadOss).
 */
public class CloudEndpoints {
    /** Folders by id: id, user_id, phone_floder, oss_floder, bucket_id, floder_type. */
    public final Map<String, Map<String, Object>> folders = new LinkedHashMap<>();
    /** Files by id: id, floder_id, path, oss_name, phone_name, create_time. */
    public final Map<String, Map<String, Object>> files = new LinkedHashMap<>();
    private final Set<String> started = new HashSet<>();
    private final StubServer server;

    CloudEndpoints(StubServer server) {
        this.server = server;
        server.route("phone/oss/queryOuserOss", r -> {
            String userId = r.get("user_id");
            if (userId == null || userId.isEmpty()) {
                return StubServer.fail("用户不存在");
            }
            if (started.add(userId)) {
                for (JsonElement name : server.data.getAsJsonArray("cloudFolders")) {
                    folder(userId, name.getAsString());
                }
            }
            return StubServer.ok(select(folders, "user_id", userId, null));
        });
        server.route("phone/oss/createFloder", r -> {
            folder(r.get("user_id"), r.get("floder_name"));
            return StubServer.ok("创建成功");
        });
        server.route("phone/oss/updateFloder", r -> rename(folders, r.get("floder_id"), "phone_floder", r.get("floder_name")));
        server.route("phone/oss/dropFloderWhithFile", r -> {
            if (folders.remove(r.get("floder_id")) == null) {
                return StubServer.fail("文件夹不存在");
            }
            files.values().removeIf(file -> r.get("floder_id").equals(file.get("floder_id")));
            return StubServer.ok("删除成功");
        });
        server.route("phone/oss/queryFileByFloder", r ->
                StubServer.ok(select(files, "floder_id", r.get("floder_id"), r.get("phone_name"))));
        server.route("phone/oss/updateFile", r -> rename(files, r.get("file_id"), "phone_name", r.get("file_name")));
        server.route("phone/oss/dropFile", r ->
                files.remove(r.get("file_id")) == null ? StubServer.fail("文件不存在") : StubServer.ok("删除成功"));
        server.route("phone/ouser/androidUpload", r -> {
            if (r.files.isEmpty()) {
                return StubServer.fail("没有文件");
            }
            Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
            String ossName = server.forum.keep(file);
            Map<String, Object> kept = new LinkedHashMap<>();
            kept.put("path", server.baseUrl() + "files/" + ossName);
            kept.put("oss_name", ossName);
            kept.put("phone_name", file.getKey());
            return StubServer.ok(kept);
        });
        server.route("phone/ouser/androidUploadOss", r -> {
            if (!folders.containsKey(r.get("floder_id"))) {
                return StubServer.fail("文件夹不存在");
            }
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("id", server.nextId());
            for (String key : new String[]{"floder_id", "user_id", "path", "oss_name", "phone_name"}) {
                file.put(key, r.get(key));
            }
            file.put("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            files.put((String) file.get("id"), file);
            return StubServer.ok("上传成功");
        });
    }

    private void folder(String userId, String name) {
        Map<String, Object> folder = new LinkedHashMap<>();
        folder.put("id", server.nextId());
        folder.put("user_id", userId);
        folder.put("phone_floder", name);
        folder.put("oss_floder", "floder" + folder.get("id"));
        folder.put("bucket_id", "1");
        // Every folder, the first five too, can be renamed and deleted.
        folder.put("floder_type", "1");
        folders.put((String) folder.get("id"), folder);
    }

    /** The rows whose `key` is `value` and whose phone_name holds `name` when one is given. */
    private static List<Map<String, Object>> select(Map<String, Map<String, Object>> rows, String key, String value, String name) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows.values()) {
            if (row.get(key) != null && row.get(key).equals(value)
                    && (name == null || name.isEmpty() || String.valueOf(row.get("phone_name")).contains(name))) {
                list.add(row);
            }
        }
        return list;
    }

    private static Map<String, Object> rename(Map<String, Map<String, Object>> rows, String id, String key, String name) {
        Map<String, Object> row = rows.get(id);
        if (row == null || name == null || name.isEmpty()) {
            return StubServer.fail("修改失败");
        }
        row.put(key, name);
        return StubServer.ok("修改成功");
    }
}
