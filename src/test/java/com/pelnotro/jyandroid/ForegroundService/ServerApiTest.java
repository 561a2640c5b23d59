package com.pelnotro.jyandroid.ForegroundService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelnotro.jyandroid.ApiConfig;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.ServerTest;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import ui.overlay.ApiError;

public class ServerApiTest extends ServerTest {

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private long create(String category, String name, boolean current) throws Exception {
        service.getServerApi().postForCount(map("version", 2), map("name", name), category, current, this::reply);
        Object[] reply = next();
        assertNull(reply[0]);
        return (Long) reply[1];
    }

    private ServerApi.ItemPage list(String category) throws Exception {
        service.getServerApi().listPages(category, this::reply);
        return (ServerApi.ItemPage) next()[1];
    }

    @Test
    public void listsACategoryWithItsCurrentItemApart() throws Exception {
        long first = create("game.list", "first", false);
        long second = create("game.list", "second", true);
        ServerApi.ItemPage page = list("game.list");
        assertEquals(second, (long) page.current.itemId);
        assertTrue(page.current.locked);
        assertEquals(1, page.items.size());
        assertEquals(first, (long) page.items.get(0).itemId);
        assertEquals("first", page.items.get(0).extras.get("name"));
    }

    @Test
    public void getsAnItemWithItsContent() throws Exception {
        long id = create("game.get", "mine", false);
        service.getChannelHolder().getItem(id, this::reply);
        ServerApi.ItemDetail detail = (ServerApi.ItemDetail) next()[1];
        assertEquals(id, (long) detail.item.itemId);
        assertEquals("mine", detail.item.extras.get("name"));
        assertEquals(2, ((Number) detail.extras.get("version")).intValue());
    }

    @Test
    public void updatesTheMetadataThatFetchItemReads() throws Exception {
        long id = create("game.update", "old", false);
        service.getServerApi().updateItem(id, null, map("name", "new"), null, this::reply);
        assertNull(next()[0]);
        service.getServerApi().fetchItem(id, this::reply);
        assertEquals("new", ((ServerApi.Item) next()[1]).extras.get("name"));
    }

    @Test
    public void copiesAnItemAsTheCurrentOne() throws Exception {
        long id = create("game.copy", "original", false);
        service.getServerApi().fetchCount(id, true, this::reply);
        long copy = (Long) next()[1];
        ServerApi.ItemPage page = list("game.copy");
        assertEquals(copy, (long) page.current.itemId);
        assertEquals("original", page.current.extras.get("name"));
    }

    @Test
    public void importsAnItemByTheShareCodeItMade() throws Exception {
        long id = create("game.share", "shared", false);
        service.getServerApi().fetchStringValue(-1, "ankm2_", 10, id, this::reply);
        String code = (String) next()[1];
        assertTrue(code.startsWith("ankm2_"));
        assertEquals(16, code.length());
        service.getServerApi().fetchCountByKey(code, "game.imported", false, this::reply);
        long imported = (Long) next()[1];
        assertEquals("shared", list("game.imported").items.get(0).extras.get("name"));
        assertTrue(imported != id);
    }

    @Test
    public void selectsAnItemAsCurrent() throws Exception {
        create("game.select", "a", true);
        long b = create("game.select", "b", false);
        service.getServerApi().reportItem(b, this::reply);
        assertNull(next()[0]);
        assertEquals(b, (long) list("game.select").current.itemId);
    }

    @Test
    public void deletedItemIsGoneWithTheServersMessage() throws Exception {
        long id = create("game.delete", "gone", false);
        service.getServerApi().deleteItem(id, this::reply);
        assertNull(next()[0]);
        service.getServerApi().getItem(id, this::reply);
        ApiError error = (ApiError) next()[0];
        assertEquals(404, error.statusCode);
        assertEquals("no item " + id, error.headers.get("reason"));
    }

    @Test
    public void postedValuesAnswerWithTheirName() throws Exception {
        service.getServerApi().postStringValue(3, "weights", 1, map("a", 1), map("b", 2), this::reply);
        Object[] reply = next();
        assertNull(reply[0]);
        assertEquals("weights#1", reply[1]);
    }

    @Test
    public void expiredEnvelopeIsAnInvalidResponse() throws Exception {
        HttpServer expired = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        expired.createContext("/", exchange -> {
            byte[] body = "{\"exp\": 1, \"data\": {}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        expired.start();
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:" + expired.getAddress().getPort() + "/app");
        try {
            service.getServerApi().getItem(1, this::reply);
            ApiError error = (ApiError) next()[0];
            assertEquals(AppUtil.getInteger(ResourceIds.ErrorIds.invalidResponse), error.statusCode);
        } finally {
            expired.stop(0);
        }
    }
}
