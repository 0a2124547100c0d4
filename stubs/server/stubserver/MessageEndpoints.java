package stubserver;

import java.util.Map;

/**
 * STAND-IN backend part: a user's own messages (those that family applications and invitations and
 * reminder requests leave in FamilyEndpoints.messages) marked read or deleted by their owner.
 */
public class MessageEndpoints {
    private final StubServer server;

    MessageEndpoints(StubServer server) {
        this.server = server;
        server.route("phone/message/readly", r -> {
            Map<String, Object> message = byId(r.get("id"));
            if (message == null) {
                return StubServer.fail("消息不存在");
            }
            message.put("is_read", "1");
            return StubServer.ok("已读");
        });
        server.route("phone/message/delete", r -> {
            Map<String, Object> message = byId(r.get("id"));
            return message != null && message.get("to_user_id").equals(r.get("user_id")) && server.family.messages.remove(message)
                    ? StubServer.ok("删除成功") : StubServer.fail("消息不存在");
        });
    }

    /** The message with this id, or null. */
    Map<String, Object> byId(String id) {
        for (Map<String, Object> message : server.family.messages) {
            if (message.get("id").equals(id)) {
                return message;
            }
        }
        return null;
    }
}
