package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN backend part: users signed in by phone, their profile, and feedback. The SMS gateway is
 * stood in for by the console: generateWord prints the code there. The third-party sign-ins are
 * sign-in services that cannot be had here, so they always refuse.
 */
public class UserEndpoints {
    /** Fields that only the backend sets: membership, money and identity. */
    private static final List<String> NOT_UPDATABLE = Arrays.asList("id", "phone", "user_level", "amount",
            "vip_start_time", "vip_end_time");

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** Codes sent, by phone: what the SMS would have carried. */
    private final Map<String, String> codes = new HashMap<>();
    final Map<String, Map<String, Object>> byPhone = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> byId = new HashMap<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();

    UserEndpoints(StubServer server) {
        this.server = server;
        server.route("phone/ouser/generateWord", r -> {
            String phone = r.get("phone");
            if (phone == null || phone.isEmpty()) {
                return StubServer.fail("请输入手机号");
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            System.out.println("sign-in code for " + phone + ": " + code);
            return StubServer.ok("验证码已发送");
        });
        server.route("phone/ouser/validityRandomCode", r -> codeMatches(r)
                ? StubServer.ok("验证成功") : StubServer.fail("验证码错误"));
        server.route("phone/ouser/phoneLogin", r -> {
            if (!codeMatches(r)) {
                return StubServer.fail("验证码错误");
            }
            String phone = r.get("phone");
            codes.remove(phone);
            Map<String, Object> user = byPhone.computeIfAbsent(phone, this::newUser);
            user.put("login_count", String.valueOf(Integer.parseInt((String) user.get("login_count")) + 1));
            Map<String, Object> body = StubServer.ok(null);
            body.put("user", user);
            return body;
        });
        server.route("phone/ouser/update", r -> {
            Map<String, Object> user = byId.get(r.get("id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            for (Map.Entry<String, String> field : r.params.entrySet()) {
                if (!NOT_UPDATABLE.contains(field.getKey())) {
                    user.put(field.getKey(), field.getValue());
                }
            }
            return StubServer.ok("修改成功");
        });
        server.route("phone/ola/suggestions", r -> {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("user_id", r.get("user_id"));
            entry.put("content", r.get("content"));
            feedback.add(entry);
            System.out.println("feedback from user " + r.get("user_id") + ": " + r.get("content"));
            return StubServer.ok("反馈成功");
        });
        for (String path : new String[]{"phone/ouser/wechatLogin", "phone/ouser/qqLogin",
                "phone/ouser/login/queryByWeiBoToken"}) {
            server.route(path, r -> StubServer.fail("第三方登录不可用"));
        }
    }

    /** The code that generateWord sent to this phone, as the phone's owner would read it. */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    private boolean codeMatches(StubServer.Request r) {
        String code = codes.get(r.get("phone"));
        return code != null && code.equals(r.get("code"));
    }

    private Map<String, Object> newUser(String phone) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", server.nextId());
        user.put("account", phone);
        user.put("phone", phone);
        user.put("user_nick_name", phone);
        user.put("user_level", "ORDINARY");
        user.put("login_count", "0");
        byId.put((String) user.get("id"), user);
        return user;
    }
}
