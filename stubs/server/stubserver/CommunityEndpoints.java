package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN backend part: communities (post bars) and the banners, which only operators create, come
 * from the data file ("communities", "banners"); tests may add their own to the lists. Members,
 * joins and leaves and the applications to help run a community are kept as they happen; a
 * community's member and post counts are counted from them and from the forum's posts. A
 * community's posts come newest first, 20 a page, the next page after the `until` sortVal.
 */
public class CommunityEndpoints {
    private final StubServer server;
    public final List<Map<String, Object>> communities;
    public final List<Map<String, Object>> banners;
    /** The user ids of each community's members, by community id. */
    public final Map<String, Set<String>> members = new LinkedHashMap<>();
    /** Each application: userId, postBarId, message, mtype (1 admin, 2 assistant). */
    public final List<Map<String, String>> applications = new ArrayList<>();

    CommunityEndpoints(StubServer server) {
        this.server = server;
        communities = load("communities");
        banners = load("banners");
        server.route("phone/forum/postBars/my", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> community : communities) {
                if (membersOf(community).contains(r.get("userId"))) {
                    list.add(forUser(community, r.get("userId")));
                }
            }
            return StubServer.ok(list);
        });
        server.route("phone/forum/postBars/hot", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> community : communities) {
                list.add(forUser(community, null));
            }
            list.sort((a, b) -> (Integer) b.get("memberCount") - (Integer) a.get("memberCount"));
            return StubServer.ok(list);
        });
        server.route("phone/forum/postBars/detail", r -> {
            Map<String, Object> community = community(r.get("postBarId"));
            return community == null ? StubServer.fail("社区不存在") : StubServer.ok(forUser(community, r.get("userId")));
        });
        server.route("phone/forum/postBars/search", r -> {
            String kw = r.get("kw") == null ? "" : r.get("kw");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> community : communities) {
                if (((String) community.get("name")).contains(kw) || String.valueOf(community.get("description")).contains(kw)) {
                    list.add(forUser(community, null));
                }
            }
            return StubServer.ok(list);
        });
        server.route("phone/forum/postBars/join", r -> {
            Map<String, Object> community = community(r.get("postBarId"));
            if (community == null || r.get("userId") == null || !membersOf(community).add(r.get("userId"))) {
                return StubServer.fail(community == null ? "社区不存在" : "已经加入了");
            }
            return StubServer.ok("加入成功");
        });
        server.route("phone/forum/postBars/leave", r -> {
            Map<String, Object> community = community(r.get("postBarId"));
            if (community == null || !membersOf(community).remove(r.get("userId"))) {
                return StubServer.fail("还没有加入");
            }
            return StubServer.ok("退出成功");
        });
        server.route("phone/forum/postBars/audit", r -> {
            if (community(r.get("postBarId")) == null || r.get("message") == null || r.get("message").isEmpty()) {
                return StubServer.fail("申请无效");
            }
            Map<String, String> application = new LinkedHashMap<>();
            for (String field : new String[]{"userId", "postBarId", "message", "mtype"}) {
                application.put(field, r.get(field));
            }
            applications.add(application);
            return StubServer.ok("申请已提交");
        });
        server.route("phone/forum/posts", r -> {
            double until = r.get("until") == null ? Double.MAX_VALUE : Double.parseDouble(r.get("until"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> post : postsOf(r.get("postBarId"))) {
                if ((Double) post.get("sortVal") < until) {
                    list.add(post);
                }
            }
            return StubServer.ok(StubServer.page(list, null, ForumEndpoints.PAGE_SIZE));
        });
        server.route("phone/forum/posts/search", r -> {
            String kw = r.get("kw") == null ? "" : r.get("kw");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> post : postsOf(r.get("postBarId"))) {
                if (((String) post.get("subject")).contains(kw)) {
                    list.add(post);
                }
            }
            return StubServer.ok(list);
        });
        server.route("phone/banner/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> banner : banners) {
                if (r.get("type") == null || r.get("type").equals(banner.get("type"))) {
                    list.add(banner);
                }
            }
            return StubServer.ok(list);
        });
    }

    private List<Map<String, Object>> load(String key) {
        JsonElement list = server.data.get(key);
        return list == null ? new ArrayList<>()
                : server.gson.fromJson(list, new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    Map<String, Object> community(String id) {
        for (Map<String, Object> community : communities) {
            if (community.get("id").equals(id)) {
                return community;
            }
        }
        return null;
    }

    private Set<String> membersOf(Map<String, Object> community) {
        return members.computeIfAbsent((String) community.get("id"), k -> new LinkedHashSet<>());
    }

    /** The community with its counts; joinStatus 2 when the user is a member, else 1. */
    private Map<String, Object> forUser(Map<String, Object> community, String userId) {
        Map<String, Object> copy = new LinkedHashMap<>(community);
        copy.put("memberCount", membersOf(community).size());
        copy.put("postCount", postsOf((String) community.get("id")).size());
        copy.put("joinStatus", userId != null && membersOf(community).contains(userId) ? 2 : 1);
        return copy;
    }

    /** The community's posts, newest (highest sortVal) first. */
    private List<Map<String, Object>> postsOf(String postBarId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : server.forum.posts.values()) {
            if (post.get("postBarId") != null && post.get("postBarId").equals(postBarId)) {
                list.add(post);
            }
        }
        list.sort((a, b) -> Double.compare((Double) b.get("sortVal"), (Double) a.get("sortVal")));
        return list;
    }
}
