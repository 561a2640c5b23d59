package com.pelnotro.jyandroid.ForegroundService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelnotro.jyandroid.ServerTest;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import strings.StringPool;
import ui.overlay.ApiError;

public class ServerApi2Test extends ServerTest {
    private final ServerApi2 api = ServerApi2.getInstance();

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private String post(String folder, Object value) throws Exception {
        api.postMapWithCallback(map("value", value), folder, this::reply);
        Object[] reply = next();
        assertNull(reply[0]);
        return (String) reply[1];
    }

    private ServerApi2.UserSession fetch(String key) throws Exception {
        api.fetchSession(key, this::reply);
        Object[] reply = next();
        assertNull(reply[0]);
        return (ServerApi2.UserSession) reply[1];
    }

    @Test
    public void currentKeymapIsHeldForItsGameAndHandedToListeners() throws Exception {
        service.setPackage("com.game.one");
        ServerApi2.CurrentKeymapListener listener = value -> {
            reply(value);
            return false;
        };
        api.addCurrentKeymapListener(listener);
        ServerApi.ItemDetail detail = new ServerApi.ItemDetail(0);
        detail.item = new ServerApi.Item();
        detail.item.extras = map("name", "keys");
        detail.extras = map("components", Collections.emptyList());
        api.setCurrentKeymap(detail);
        assertEquals("keys", ((ServerApi.ItemDetail) next()[0]).item.extras.get("name"));
        assertSame(detail, api.getCurrentKeymap());
        service.setPackage("com.game.two");
        assertNull(api.getCurrentKeymap());
        api.setCurrentKeymap(null);
        assertNull(next()[0]);
        api.removeCurrentKeymapListener(listener);
    }

    @Test
    public void listsAFolderWithItsSelectedFile() throws Exception {
        String name = post("folder.list", 1);
        api.requestPhoneBinding(name, this::reply);
        assertNull(next()[0]);
        api.loadFolder("folder.list", this::reply);
        Object[] reply = next();
        LinkedList<ServerApi2.FileEntry> files = (LinkedList<ServerApi2.FileEntry>) reply[1];
        assertEquals(name, reply[2]);
        assertEquals(1, files.size());
        assertEquals(name, files.get(0).fileName);
        assertEquals("folder.list", files.get(0).folderName);
    }

    @Test
    public void loadsWhatWasPostedAndOverwritten() throws Exception {
        String name = post("folder.save", 1);
        assertEquals(1, ((Number) fetch(name).data.get("value")).intValue());
        api.saveDataWithCallback(map("value", 2), name, this::reply);
        assertNull(next()[0]);
        ServerApi2.UserSession session = fetch(name);
        assertEquals(2, ((Number) session.data.get("value")).intValue());
        assertEquals("folder.save", session.fileEntry.folderName);
    }

    @Test
    public void deletedFileAnswersOkFalseWithTheError() throws Exception {
        String name = post("folder.delete", 1);
        api.deleteFile(name, this::reply);
        assertNull(next()[0]);
        api.fetchSession(name, this::reply);
        ApiError error = (ApiError) next()[0];
        assertEquals("no file " + name, error.headers.values().iterator().next());
    }

    @Test
    public void copiesAFileIntoAnotherFolder() throws Exception {
        String name = post("folder.from", 7);
        api.requestWithCallback(name, "folder.to", this::reply);
        String copy = (String) next()[1];
        ServerApi2.UserSession session = fetch(copy);
        assertEquals(7, ((Number) session.data.get("value")).intValue());
        assertEquals("folder.to", session.fileEntry.folderName);
    }

    @Test
    public void presetMacrosOfTheGameInFront() throws Exception {
        service.setPackage("com.tencent.ig");
        api.fetchTagList(this::reply);
        List<ServerApi2.TagItem> tags = (List<ServerApi2.TagItem>) next()[1];
        assertEquals(2, tags.size());
        assertEquals("macro-peek-left", tags.get(0).tagValue);
        assertEquals("Quick peek left", tags.get(0).tagName);
    }

    @Test
    public void typedValuesByKeyAndAsText() throws Exception {
        api.postData(map("speed", 3), -1, "type.a", this::reply);
        String name = (String) next()[1];
        api.getDataByKey("type.a", name, this::reply);
        assertEquals("{\"speed\":3}", next()[1]);
        api.fetchTextWithType(name, "type.a", this::reply);
        assertEquals("{\"speed\":3}", next()[1]);
        api.postList(Collections.singletonList(map("k", 1)), -1, "type.b", this::reply);
        assertNotNull(next()[1]);
    }

    @Test
    public void profileFileAndFileInfo() throws Exception {
        api.requestWithValidation("profile.one", StringPool.get(-36861930020715L), this::reply);
        assertEquals("profile.one", next()[1]);
        api.fetchProfile("profile.one", this::reply);
        assertNull(next()[0]);
        String name = post("folder.info", 1);
        api.fetchFileInfo(name, this::reply);
        Object[] reply = next();
        assertEquals("folder.info", reply[2]);
        api.loadSession(name, this::reply);
        assertNull(next()[0]);
        api.login(name, "secret", this::reply);
        assertNull(next()[0]);
        assertEquals("secret", fetch(name).fileEntry.properties.get(StringPool.get(-30312104894315L)));
    }

    @Test
    public void sessionOfAFileSavedWithoutExtrasIsHandedOnClearedAndLocked() throws Exception {
        post("folder.bare", 1);
        api.loadFolder("folder.bare", this::reply);
        next();
        String name = post("folder.bare", 2);
        api.loadSession(name, this::reply);
        ServerApi2.UserSession session = (ServerApi2.UserSession) next()[1];
        assertNull(session.fileEntry.properties);
        ServerApi2.SessionListener listener = value -> {
            reply(value);
            return false;
        };
        api.addSessionListener(listener);
        api.setCurrentSession(session);
        assertEquals(2, ((Number) ((ServerApi2.UserSession) next()[0]).data.get("value")).intValue());
        api.setCurrentSession(null);
        assertNull(next()[0]);
        api.removeSessionListener(listener);
        api.login(name, "secret", this::reply);
        assertNull(next()[0]);
        assertEquals("secret", fetch(name).fileEntry.properties.get(StringPool.get(-30312104894315L)));
    }
}
