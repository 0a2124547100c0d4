package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN backend part: membership orders and the gifts of a yearly plan. Payment is a billing
 * service that is not rebuilt here: every order is kept unpaid and its user stays a non-member.
 * Only a test marks an order paid (its "paid" entry); the purchase history lists the paid orders.
 * The gifts come from the data file's "presents".
 */
public class PayEndpoints {
    /** Every order as posted, oldest first, each with "paid" (false) and "rechage_time". */
    public final List<Map<String, Object>> orders = new ArrayList<>();

    PayEndpoints(StubServer server) {
        server.route("phone/recharge/recharge", r -> {
            Map<String, Object> user = server.users.byId.get(r.get("user_id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            Map<String, Object> order = new LinkedHashMap<>(r.params);
            order.put("id", server.nextId());
            order.put("rechage_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.put("paid", false);
            orders.add(order);
            Map<String, Object> body = StubServer.ok(null);
            body.put("msg", "订单已提交，等待支付");
            body.put("user", user);
            return body;
        });
        server.route("phone/recharge/userRechargeHistory", r -> {
            List<Map<String, Object>> paid = new ArrayList<>();
            for (Map<String, Object> order : orders) {
                if (order.get("user_id").equals(r.get("user_id")) && Boolean.TRUE.equals(order.get("paid"))) {
                    paid.add(order);
                }
            }
            return StubServer.ok(StubServer.page(paid, r));
        });
        server.route("phone/product/queryPresent", r -> StubServer.ok(server.data.get("presents")));
    }
}
