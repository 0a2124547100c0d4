package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN backend part: the home screen's banners (all the operators' banners, of every type),
 * the system messages, which only the backend's operators make (from the data file,
 * "systemMessages"), and each user's own messages (those the family endpoints leave for them).
 */
public class HomeEndpoints {

    HomeEndpoints(StubServer server) {
        server.route("phone/banner/queryAll", r -> StubServer.ok(server.community.banners));
        server.route("phone/message/queryMessageForSys", r -> {
            List<JsonElement> all = new ArrayList<>(server.data.getAsJsonArray("systemMessages").asList());
            return StubServer.ok(StubServer.page(all, r));
        });
        server.route("phone/message/queryMessageForMe", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> message : server.family.messages) {
                if (message.get("to_user_id").equals(r.get("user_id"))) {
                    mine.add(message);
                }
            }
            return StubServer.ok(StubServer.page(mine, r));
        });
    }
}
