package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN backend part: the home screen's banners (all the operators' banners, of every type) and
 * the system messages, which only the backend's operators make (from the data file,
 * "systemMessages"), and each user's own messages.
 */
public class HomeEndpoints {
    /** Each user's own messages by user id, oldest first: id, title, content, message_type. */
    public final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<>();

    HomeEndpoints(StubServer server) {
        server.route("phone/banner/queryAll", r -> StubServer.ok(server.community.banners));
        server.route("phone/message/queryMessageForSys", r -> {
            List<JsonElement> all = new ArrayList<>(server.data.getAsJsonArray("systemMessages").asList());
            return StubServer.ok(StubServer.page(all, r.get("page"), Integer.parseInt(r.get("rows"))));
        });
        server.route("phone/message/queryMessageForMe", r -> StubServer.ok(StubServer.page(
                messages.getOrDefault(r.get("user_id"), new ArrayList<>()), r.get("page"), Integer.parseInt(r.get("rows")))));
    }
}
