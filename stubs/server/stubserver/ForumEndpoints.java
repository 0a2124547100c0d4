package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN backend part: the forum's posts, comments and replies, likes, favourites, uploaded
 * pictures, and who follows whom. Communities come from the data file; each post keeps its read,
 * like and comment counts as they happen. Pictures are kept in memory and served back at the URL
 * that the upload answers.
 */
public class ForumEndpoints {
    static final int PAGE_SIZE = 20;

    private final StubServer server;
    public final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();
    /** Every comment by id; a reply also stands in its parent's "comments". */
    public final Map<String, Map<String, Object>> comments = new LinkedHashMap<>();
    /** "postId/userId" of each like. */
    public final List<String> likes = new ArrayList<>();
    /** Post ids each user collected, newest last. */
    public final Map<String, List<String>> favourites = new LinkedHashMap<>();
    /** Pairs {follower id, followed id}. */
    public final List<String[]> follows = new ArrayList<>();
    /** The files that uploads keep, by the name in their URL. */
    final Map<String, byte[]> files = new LinkedHashMap<>();

    ForumEndpoints(StubServer server) {
        this.server = server;
        server.route("phone/res/upload", r -> {
            List<Map<String, Object>> pictures = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                Map<String, Object> picture = new LinkedHashMap<>();
                picture.put("url", server.baseUrl() + "files/" + keep(file));
                pictures.add(picture);
            }
            return StubServer.ok(pictures);
        });
        server.route("phone/forum/posts/add", r -> {
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("id", server.nextId());
            post.put("postBarId", r.get("postBarId"));
            post.put("postName", communityName(r.get("postBarId")));
            post.put("subject", r.get("subject"));
            post.put("content", r.get("content"));
            post.put("author", r.get("author"));
            post.put("authorName", nameOf(r.get("author")));
            post.put("authorHeader", field(r.get("author"), "header_img"));
            post.put("createTime", String.valueOf(System.currentTimeMillis()));
            post.put("sortVal", (double) System.currentTimeMillis());
            post.put("readCount", 0);
            post.put("likeCount", 0);
            post.put("commentCount", 0);
            String thumbnail = r.get("thumbnail");
            post.put("thumbnails", thumbnail == null || thumbnail.isEmpty() ? new ArrayList<String>() : Arrays.asList(thumbnail));
            posts.put((String) post.get("id"), post);
            return StubServer.ok(post);
        });
        server.route("phone/forum/posts/content", r -> {
            Map<String, Object> post = posts.get(r.get("postId"));
            if (post == null) {
                return StubServer.fail("文章不存在");
            }
            post.put("readCount", (Integer) post.get("readCount") + 1);
            return StubServer.ok(forUser(post, r.get("userId")));
        });
        server.route("phone/forum/posts/comments", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> comment : comments.values()) {
                if (r.get("postId") != null && r.get("postId").equals(comment.get("postId")) && comment.get("parentId") == null
                        && (r.get("author") == null || r.get("author").equals(comment.get("author")))) {
                    list.add(comment);
                }
            }
            return StubServer.ok(StubServer.page(list, r.get("page"), PAGE_SIZE));
        });
        server.route("phone/forum/postComments/add", r -> {
            Map<String, Object> post = posts.get(r.get("postId"));
            String parentId = r.get("commentId");
            Map<String, Object> parent = parentId == null || parentId.isEmpty() ? null : comments.get(parentId);
            if (post == null || (parent == null && parentId != null && !parentId.isEmpty())) {
                return StubServer.fail("评论对象不存在");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", server.nextId());
            comment.put("postId", r.get("postId"));
            comment.put("parentId", parent == null ? null : parentId);
            comment.put("author", r.get("author"));
            comment.put("authorName", nameOf(r.get("author")));
            comment.put("content", r.get("content"));
            comment.put("replyTo", r.get("replyTo"));
            comment.put("replyToName", r.get("replyToName"));
            comment.put("createTime", String.valueOf(System.currentTimeMillis()));
            comment.put("comments", new ArrayList<Map<String, Object>>());
            comments.put((String) comment.get("id"), comment);
            if (parent != null) {
                ((List<Map<String, Object>>) parent.get("comments")).add(comment);
            }
            post.put("commentCount", (Integer) post.get("commentCount") + 1);
            return StubServer.ok(comment);
        });
        server.route("phone/forum/postComments/like", r -> {
            Map<String, Object> post = posts.get(r.get("postId"));
            String like = r.get("postId") + "/" + r.get("author");
            if (post == null || likes.contains(like)) {
                return StubServer.fail(post == null ? "文章不存在" : "已经赞过了");
            }
            likes.add(like);
            post.put("likeCount", (Integer) post.get("likeCount") + 1);
            return StubServer.ok("点赞成功");
        });
        server.route("phone/forum/postComments/like/cancel", r -> {
            Map<String, Object> post = posts.get(r.get("postId"));
            if (post == null || !likes.remove(r.get("postId") + "/" + r.get("author"))) {
                return StubServer.fail("还没有赞过");
            }
            post.put("likeCount", (Integer) post.get("likeCount") - 1);
            return StubServer.ok("取消成功");
        });
        server.route("phone/forum/favorite/add", r -> {
            List<String> mine = favourites.computeIfAbsent(r.get("userId"), k -> new ArrayList<>());
            if (!posts.containsKey(r.get("postId")) || mine.contains(r.get("postId"))) {
                return StubServer.fail(posts.containsKey(r.get("postId")) ? "已经收藏过了" : "文章不存在");
            }
            mine.add(r.get("postId"));
            return StubServer.ok("收藏成功");
        });
        server.route("phone/forum/favorite/remove", r -> {
            List<String> mine = favourites.get(r.get("userId"));
            return mine != null && mine.remove(r.get("id")) ? StubServer.ok("删除成功") : StubServer.fail("没有这个收藏");
        });
        server.route("phone/forum/favorites", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String postId : favourites.getOrDefault(r.get("userId"), new ArrayList<>())) {
                list.add(0, forUser(posts.get(postId), r.get("userId")));
            }
            return StubServer.ok(StubServer.page(list, r.get("page"), PAGE_SIZE));
        });
        server.route("phone/forum/fans", r -> StubServer.ok(StubServer.page(people(r.get("userId"), 1, 0), r.get("page"), PAGE_SIZE)));
        server.route("phone/forum/attentions", r -> StubServer.ok(StubServer.page(people(r.get("userId"), 0, 1), r.get("page"), PAGE_SIZE)));
    }

    /** The post as this user sees it: likeStatus 1 when they liked it. */
    private Map<String, Object> forUser(Map<String, Object> post, String userId) {
        Map<String, Object> copy = new LinkedHashMap<>(post);
        copy.put("likeStatus", likes.contains(post.get("id") + "/" + userId) ? 1 : 0);
        return copy;
    }

    /** The users at the other end of the user's follows, as the fans list reads them. */
    private List<Map<String, Object>> people(String userId, int self, int other) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] follow : follows) {
            if (follow[self].equals(userId)) {
                Map<String, Object> person = new LinkedHashMap<>();
                person.put("name", nameOf(follow[other]));
                person.put("age", field(follow[other], "age"));
                person.put("avar", field(follow[other], "header_img"));
                list.add(person);
            }
        }
        return list;
    }

    /** The user's nickname, or the phone when there is none: not the name that a request gives. */
    private String nameOf(String userId) {
        Object nick = field(userId, "user_nick_name");
        return (String) (nick != null && !"".equals(nick) ? nick : field(userId, "phone"));
    }

    private Object field(String userId, String name) {
        Map<String, Object> user = server.users.byId.get(userId);
        return user == null ? null : user.get(name);
    }

    private String communityName(String postBarId) {
        Map<String, Object> community = server.community.community(postBarId);
        return community == null ? null : (String) community.get("name");
    }

    /** Keeps an uploaded file and answers the name that its URL under files/ ends with. */
    String keep(Map.Entry<String, byte[]> file) {
        String name = server.nextId() + "-" + file.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, file.getValue());
        return name;
    }
}
