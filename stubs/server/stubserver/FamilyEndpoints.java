package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN backend part: family care. A relation says that user_id cares for user_relation_id and
 * sees their records; each side keeps its own remark for the other. An application (to care for
 * someone) or an invitation (to be cared for) becomes a message for the other user, kept in
 * `messages` for the messages endpoints to read.
 */
public class FamilyEndpoints {
    private final StubServer server;
    public final List<Map<String, Object>> relations = new ArrayList<>();
    /** Remarks by the viewer's id and the other user's id, joined by ":". */
    public final Map<String, String> remarks = new LinkedHashMap<>();
    /** Messages for users: to_user_id, user_id (who sent it), message_type, title, content. */
    public final List<Map<String, Object>> messages = new ArrayList<>();

    FamilyEndpoints(StubServer server) {
        this.server = server;
        server.route("phone/ouser/search", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> user : server.users.byId.values()) {
                for (String key : new String[]{"user_name", "user_nick_name", "phone", "account"}) {
                    if (r.get(key) != null && r.get(key).equals(user.get(key))) {
                        found.add(user);
                        break;
                    }
                }
            }
            return StubServer.ok(found);
        });
        server.route("phone/relation/insert", r -> {
            if (find(r.get("user_id"), r.get("user_relation_id")) == null) {
                Map<String, Object> relation = new LinkedHashMap<>();
                relation.put("id", server.nextId());
                relation.put("user_id", r.get("user_id"));
                relation.put("user_relation_id", r.get("user_relation_id"));
                relations.add(relation);
            }
            return StubServer.ok("添加成功");
        });
        server.route("phone/relation/removeRelation", r -> {
            Map<String, Object> relation = find(r.get("user_id"), r.get("user_relation_id"));
            if (relation == null) {
                relation = find(r.get("user_relation_id"), r.get("user_id"));
            }
            return relation != null && relations.remove(relation) ? StubServer.ok("解除成功") : StubServer.fail("关系不存在");
        });
        server.route("phone/relation/updateRelationRemark", r -> {
            remarks.put(r.get("user_id") + ":" + r.get("user_relation_id"), r.get("remark"));
            return StubServer.ok("修改成功");
        });
        server.route("phone/relation/relationMeToOther", r -> StubServer.ok(StubServer.page(people(r.get("user_id"), true), r)));
        server.route("phone/relation/relationOtherToMe", r -> StubServer.ok(StubServer.page(people(r.get("user_id"), false), r)));
        server.route("phone/relation/relationMeToOtherNumbers", r -> StubServer.ok(people(r.get("user_id"), true).size()));
        server.route("phone/relation/relationOtherToMeNumbers", r -> StubServer.ok(people(r.get("user_id"), false).size()));
        server.route("phone/relation/applyRelation", r -> message(r, "RELEATION", "关注申请", r.get("apply_message")));
        server.route("phone/relation/inviteRelation", r -> message(r, "INVITERELATION", "关注邀请", r.get("invite_message")));
    }

    private Map<String, Object> message(StubServer.Request r, String type, String title, String content) {
        if (!server.users.byId.containsKey(r.get("user_relation_id"))) {
            return StubServer.fail("用户不存在");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", server.nextId());
        message.put("to_user_id", r.get("user_relation_id"));
        message.put("user_id", r.get("user_id"));
        message.put("message_type", type);
        message.put("title", title);
        message.put("content", content);
        messages.add(message);
        return StubServer.ok("申请已发送");
    }

    private Map<String, Object> find(String userId, String relationId) {
        for (Map<String, Object> relation : relations) {
            if (relation.get("user_id").equals(userId) && relation.get("user_relation_id").equals(relationId)) {
                return relation;
            }
        }
        return null;
    }

    /** The people whom userId cares for (mine) or who care for userId, as rows of the lists. */
    private List<Map<String, Object>> people(String userId, boolean mine) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> relation : relations) {
            if (userId != null && userId.equals(relation.get(mine ? "user_id" : "user_relation_id"))) {
                String otherId = (String) relation.get(mine ? "user_relation_id" : "user_id");
                Map<String, Object> other = server.users.byId.get(otherId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", relation.get("id"));
                row.put("user_relation_id", otherId);
                row.put("remark", remarks.get(userId + ":" + otherId));
                for (String key : new String[]{"phone", "header_img", "user_level", "user_nick_name"}) {
                    row.put(key, other.get(key));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
