/*
 * Part of the stand-in for the app's server (see AppServer): the plain /api/v3 endpoints of the
 * account, billing and message calls. Accounts, tokens, membership and orders live in memory;
 * products, redeem codes, messages and the accounts it starts with (some marked as needing a
 * password reset before they sign in, or as refused) come from server-data.json. A purchase token
 * is checked with the Play billing stand-in, as the real server checks it with Play.
 */
package appserver;

import static appserver.AppServer.data;
import static appserver.AppServer.error;
import static appserver.AppServer.map;
import static appserver.AppServer.raw;

import com.android.billingclient.api.Purchase;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import playbilling.PlayBilling;

class AccountService {
    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, LocalDateTime> memberships = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, Object> serverData;

    /** Accounts that must set a new password before they sign in again. */
    private final Set<String> resetRequired = new HashSet<>();
    /** Accounts whose sign-in the server refuses with the ERROR result. */
    private final Set<String> refused = new HashSet<>();

    @SuppressWarnings("unchecked")
    AccountService(Map<String, Object> serverData) {
        this.serverData = serverData;
        // Accounts the server holds from the start: user name to password, whether it needs a reset
        // and whether its sign-in is refused.
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) serverData.get("accounts")).entrySet()) {
            Map<String, Object> account = (Map<String, Object>) entry.getValue();
            accounts.put(entry.getKey(), new String[] {(String) account.get("password")});
            if (Boolean.TRUE.equals(account.get("resetRequired"))) resetRequired.add(entry.getKey());
            if (Boolean.TRUE.equals(account.get("refused"))) refused.add(entry.getKey());
        }
    }

    @SuppressWarnings("unchecked")
    AppServer.Reply route(AppServer.Call call) {
        String p = call.path.substring("/api/v3/".length());
        Map<String, Object> body = call.body;
        if (p.startsWith("orders/")) return order(p.substring("orders/".length()));
        if (p.startsWith("app/message/")) return message(p.substring("app/message/".length()), call.query.get("language"));
        if (p.equals("account/register")) {
            String name = (String) body.get("userName");
            if (name == null || name.isEmpty() || body.get("password") == null) return error(400, "user name and password needed");
            if (accounts.containsKey(name)) return error(409, "user name taken");
            accounts.put(name, new String[] {(String) body.get("password")});
            return signIn(name);
        }
        if (p.equals("account/login") || p.equals("account/reset_password")) {
            String name = (String) body.get("userName");
            String[] account = accounts.get(name);
            if (account == null || !account[0].equals(body.get("password"))) return error(401, "wrong user name or password");
            if (p.equals("account/login")) {
                if (refused.contains(name)) return data(map("result", "ERROR"));
                return resetRequired.contains(name) ? data(map("result", "PASSWORD_RESET_REQUIRED")) : signIn(name);
            }
            String newPassword = (String) body.get("newPassword");
            if (newPassword == null || newPassword.isEmpty()) return error(400, "new password needed");
            account[0] = newPassword;
            resetRequired.remove(name);
            return data(map());
        }
        String user = call.authorization == null ? null : tokens.get(call.authorization);
        if (user == null) return error(401, "not signed in");
        switch (p) {
            case "account":
                return data(account(user, call.authorization));
            case "account/logout":
                tokens.remove(call.authorization);
                return data(map());
            case "billing/products":
            case "billing/subscriptions":
                List<Object> ids = new ArrayList<>();
                for (Map<String, Object> product : products(p.substring("billing/".length()))) {
                    ids.add(map("productId", product.get("productId")));
                }
                return data(map("products", ids));
            case "billing/redeem_code/consume":
                String code = (String) body.get("redeemCode");
                Number days = (Number) ((Map<String, Object>) serverData.get("redeemCodes")).get(code);
                if (days == null || !usedCodes.add(code)) return error(400, "invalid or used redeem code");
                extend(user, days.longValue());
                return data(account(user, call.authorization));
        }
        // billing/{subscriptions|products}/{productId}/tokens/{purchaseToken}:{acknowledge|consume}
        String[] parts = p.split("/");
        if (parts.length == 5 && parts[0].equals("billing") && parts[3].equals("tokens")) {
            boolean subscription = parts[1].equals("subscriptions") && parts[4].endsWith(":acknowledge");
            if (!subscription && !(parts[1].equals("products") && parts[4].endsWith(":consume"))) {
                return error(404, "no such endpoint");
            }
            return purchase(user, parts[2], parts[4].substring(0, parts[4].lastIndexOf(':')), subscription);
        }
        return error(404, "no such endpoint: " + call.path);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> products(String kind) {
        return (List<Map<String, Object>>) serverData.get(kind);
    }

    private AppServer.Reply signIn(String user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return data(account(user, token));
    }

    private Map<String, Object> account(String user, String token) {
        LocalDateTime expire = memberships.get(user);
        return map("token", token, "userName", user,
                "isMember", expire != null && expire.isAfter(LocalDateTime.now()),
                "expireTime", expire == null ? null : expire.toString());
    }

    private LocalDateTime extend(String user, long days) {
        LocalDateTime expire = memberships.get(user);
        LocalDateTime from = expire != null && expire.isAfter(LocalDateTime.now()) ? expire : LocalDateTime.now().withNano(0);
        memberships.put(user, from.plusDays(days));
        return from.plusDays(days);
    }

    /** Checks the purchase with Play, adds its days to the membership and keeps its order. */
    private AppServer.Reply purchase(String user, String productId, String purchaseToken, boolean subscription) {
        Purchase purchase = PlayBilling.find(purchaseToken);
        Map<String, Object> product = null;
        for (Map<String, Object> candidate : products(subscription ? "subscriptions" : "products")) {
            if (candidate.get("productId").equals(productId)) product = candidate;
        }
        if (purchase == null || product == null || !purchase.getProducts().contains(productId)
                || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return error(400, "no such purchase");
        }
        if (!orders.containsKey(purchase.getOrderId())) {
            long days = ((Number) product.get("days")).longValue();
            LocalDateTime expire = extend(user, days);
            orders.put(purchase.getOrderId(), map("userEmail", user,
                    "purchaseDate", LocalDateTime.ofInstant(Instant.ofEpochMilli(purchase.getPurchaseTime()), ZoneOffset.UTC).toLocalDate().toString(),
                    "userSubscriptionExpireTime", expire.toString(), "daysContain", days));
        }
        try {
            if (subscription) PlayBilling.acknowledge(purchaseToken); else PlayBilling.consume(purchaseToken);
        } catch (Exception e) {
            return error(500, e.toString());
        }
        return data(map());
    }

    private AppServer.Reply order(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        return order == null ? error(400, "no order " + orderId) : raw(order);
    }

    @SuppressWarnings("unchecked")
    private AppServer.Reply message(String name, String language) {
        Map<String, Object> letters = (Map<String, Object>) ((Map<String, Object>) serverData.get("messages")).get(name);
        Object text = letters == null ? null : letters.getOrDefault(language, letters.get("en"));
        return data(text == null ? map("hasMessage", false) : map("hasMessage", true, "message", text));
    }
}
