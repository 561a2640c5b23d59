/*
 * Part of the stand-in for the app's server (see AppServer): the file and folder store, typed
 * values (among them the firmware update info that FirmwareFiles keeps) and preset-macro lists
 * that ServerApi2 reads. Its replies are plain JSON objects with a success flag and, on failure,
 * an error text, under the keys each ServerApi2 method reads.
 */
package appserver;

import static appserver.AppServer.map;
import static appserver.AppServer.raw;
import static appserver.AppServer.s;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class FileStore {
    /** The second header of every ServerApi2 request carries the tag; each method names it its own way. */
    private static final long[] TAG_HEADERS = {-45095382327147L, -42011595808619L, -46521311469419L,
            -30101651496811L, -20609773772651L, -40907789213547L, -41620753784683L, -48454046752619L,
            -45847001603947L, -43351625604971L, -49450479165291L, -30599867703147L, -42591416393579L,
            -40053090721643L};
    private static final String PRESET_FOLDER = ".presetMacros";

    private final AppServer server;
    private final AppServer.Call call;
    private final Map<String, Map<String, Object>> files;
    private final Map<String, String> selected;
    private final Map<String, Map<String, Object>> values;

    FileStore(AppServer server, AppServer.Call call) {
        this.server = server;
        this.call = call;
        String tag = null;
        for (long header : TAG_HEADERS) {
            if (tag == null) tag = call.header(s(header));
        }
        files = server.files(tag);
        selected = server.selected(tag);
        values = server.values(tag);
    }

    private static AppServer.Reply ok(long okKey, Object... keysAndValues) {
        Map<String, Object> reply = map(keysAndValues);
        reply.put(s(okKey), true);
        return raw(reply);
    }

    private static AppServer.Reply failed(long okKey, long errorKey, String error) {
        return raw(map(s(okKey), false, s(errorKey), error));
    }

    private String path(long prefix) {
        return call.path.startsWith(s(prefix)) ? call.path.substring(s(prefix).length()) : null;
    }

    @SuppressWarnings("unchecked")
    AppServer.Reply route() {
        String key;
        Map<String, Object> body = call.body;
        switch (call.method) {
            case "GET":
                if ((key = path(-33090948734827L)) != null) return listFolder(key);
                if ((key = path(-36007231528811L)) != null) return load(key, -39464680202091L, -39499039940459L,
                        -39602119155563L, -39748148043627L, true);
                if ((key = path(-34061611343723L)) != null) return load(key, -40177644773227L, -40212004511595L,
                        -40315083726699L, -40345148497771L, false);
                if ((key = path(-34950669573995L)) != null) return tagList(key.substring(0, key.length() - s(-35032273952619L).length()));
                if ((key = path(-36492562833259L)) != null) return folderValue(key);
                if ((key = path(-35474655584107L)) != null) {
                    // A version segment comes after the query, so it arrives inside the key.
                    String name = call.query.get(s(-35551964995435L));
                    int version = name.indexOf(s(-35590619701099L));
                    return value(key, version < 0 ? name : name.substring(0, version), -45219936378731L,
                            -45254296117099L, -45357375332203L);
                }
                if ((key = path(-37184052567915L)) != null) return value(call.query.get(s(-37231297208171L)), key,
                        -48651615248235L, -48685974986603L, -48789054201707L);
                if ((key = path(-36664361525099L)) != null) return fileInfo(key);
                break;
            case "POST":
                if ((key = path(-32644272136043L)) != null) return create(key, (Map<String, Object>) body.get(s(-29839658491755L)),
                        body.get(s(-29869723262827L)));
                if ((key = path(-31660724625259L)) != null) return save(key, body);
                if ((key = path(-36303584272235L)) != null) return select(key);
                if ((key = path(-37669383872363L)) != null) {
                    int version = key.indexOf(s(-37746693283691L));
                    String type = version < 0 ? key : key.substring(0, version);
                    String name = "v" + server.nextId();
                    values.put(type + "/" + name, (Map<String, Object>) body.get(s(-41393120517995L)));
                    return ok(-42715970445163L, s(-42853409398635L), name);
                }
                if ((key = path(-31205458091883L)) != null) {
                    String name = call.query.get(s(-31256997699435L));
                    values.putIfAbsent(key + "/" + name, (Map<String, Object>) body.get(s(-46297973170027L)));
                    return ok(-45971555655531L, s(-46182009053035L), name);
                }
                break;
            case "DELETE":
                if ((key = path(-32098811289451L)) != null) {
                    Map<String, Object> file = files.remove(key);
                    if (file == null) return failed(-48969442828139L, -49003802566507L, "no file " + key);
                    selected.remove(file.get("folder"), key);
                    return ok(-48969442828139L);
                }
                break;
        }
        return null;
    }

    private AppServer.Reply listFolder(String folder) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> file : files.entrySet()) {
            if (!folder.equals(file.getValue().get("folder"))) continue;
            list.add(map(s(-38597096808299L), false, s(-38648636415851L), file.getKey(),
                    s(-38661521317739L), file.getValue().get("modified"), s(-38700176023403L), file.getValue().get("properties")));
        }
        String current = selected.get(folder);
        return ok(-38339398770539L, s(-38476837724011L), current != null ? current : s(-38558442102635L),
                s(-38562737069931L), list);
    }

    private AppServer.Reply load(String key, long okKey, long errorKey, long dataKey, long propertiesKey, boolean withEntry) {
        Map<String, Object> file = files.get(key);
        if (file == null) return failed(okKey, errorKey, "no file " + key);
        AppServer.Reply reply = ok(okKey, s(dataKey), file.get("data"), s(propertiesKey), file.get("properties"));
        if (withEntry) {
            Map<String, Object> body = (Map<String, Object>) reply.body;
            body.put(s(-39632183926635L), false);
            body.put(s(-39679428566891L), file.get("folder"));
        }
        return reply;
    }

    private AppServer.Reply create(String folder, Map<String, Object> data, Object properties) {
        if (data == null) return failed(-20068607893355L, -20102967631723L, "no data");
        String name = "f" + server.nextId();
        files.put(name, map("folder", folder, "data", data, "properties", properties,
                "modified", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return ok(-20068607893355L, s(-20206046846827L), name);
    }

    private AppServer.Reply save(String key, Map<String, Object> body) {
        Map<String, Object> file = files.get(key);
        if (file == null) return failed(-43476179656555L, -43510539394923L, "no file " + key);
        file.put("data", body.get(s(-44833389322091L)));
        file.put("properties", body.get(s(-44863454093163L)));
        file.put("modified", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return ok(-43476179656555L);
    }

    private AppServer.Reply select(String key) {
        Map<String, Object> file = files.get(key);
        if (file == null) return failed(-39108197916523L, -39142557654891L, "no file " + key);
        selected.put((String) file.get("folder"), key);
        return ok(-39108197916523L, s(-39245636869995L), file.get("folder"));
    }

    /** The preset macros of a game are one folder whose value lists them. */
    @SuppressWarnings("unchecked")
    private AppServer.Reply tagList(String gamePackage) {
        List<Object> items = new ArrayList<>();
        if (((Map<String, Object>) server.serverData.get("presetMacros")).containsKey(gamePackage)) {
            items.add(map(s(-44644410761067L), gamePackage + PRESET_FOLDER));
        }
        return ok(-44455432200043L, s(-44592871153515L), items);
    }

    @SuppressWarnings("unchecked")
    private AppServer.Reply folderValue(String folder) {
        Map<String, Object> presets = (Map<String, Object>) server.serverData.get("presetMacros");
        if (!folder.endsWith(PRESET_FOLDER) || !presets.containsKey(folder.substring(0, folder.length() - PRESET_FOLDER.length()))) {
            return failed(-26480994066283L, -26515353804651L, "no value for " + folder);
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> macro : (List<Map<String, Object>>) presets.get(folder.substring(0, folder.length() - PRESET_FOLDER.length()))) {
            list.add(map(s(-48196348714859L), macro.get("name"), s(-48217823551339L), macro.get("id")));
        }
        return ok(-26480994066283L, s(-26618433019755L), AppServer.gson.toJson(map(s(-48127629238123L), list)));
    }

    /** A typed value, given as JSON text. */
    private AppServer.Reply value(String type, String name, long okKey, long errorKey, long valueKey) {
        Map<String, Object> value = FirmwareFiles.UPDATE_TYPE.equals(type) ? FirmwareFiles.update(name) : values.get(type + "/" + name);
        if (value == null) return failed(okKey, errorKey, "no value " + type + "/" + name);
        return ok(okKey, s(valueKey), AppServer.gson.toJson(value));
    }

    private AppServer.Reply fileInfo(String name) {
        Map<String, Object> file = files.get(name);
        if (file == null) return failed(-43759647498091L, -43794007236459L, "no file " + name);
        return ok(-43759647498091L, s(-43897086451563L), "file", s(-43931446189931L), false,
                s(-43957215993707L), file.get("folder"));
    }
}
