package com.pelnotro.jyandroid.ForegroundService.UI.SelectKeymapModule;

import static com.pelnotro.jyandroid.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.overlay2.OverlayManager;

/** The keymap list's jobs, each opened from the root panel against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SelectKeymapContainerViewTest {

    private MainService service;
    private OverlayManager manager;
    private SelectKeymapContainerView list;

    @Before
    public void start() throws Exception {
        service = startService().get();
        manager = OverlayManager.getInstance();
        ServerApi2.getInstance().setCurrentKeymap(null);
    }

    @After
    public void closeEditor() {
        manager.releaseScriptSession();
    }

    /** Saves a keymap of the game in front on the server, as the editor does, and returns its id. */
    private long create(String name, int count, boolean current) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("name", name);
        extras.put("componentCount", count);
        long[] id = {0};
        service.getServerApi().postForCount(new HashMap<>(), extras, service.getPackage(), current, (e, n) -> id[0] = n);
        waitUntil(() -> id[0] != 0);
        return id[0];
    }

    /** Runs the action and waits until both tabs' lists come back from the server. */
    private void refreshAfter(Runnable action) {
        List<?> shared = list.wangzuoKeymaps;
        List<?> local = list.localKeymaps;
        action.run();
        waitUntil(() -> list.wangzuoKeymaps != shared && list.localKeymaps != local);
    }

    private void open() {
        manager.showPanel();
        manager.panelView.findViewById(R.id.keymap_list_entry).performClick();
        list = window(SelectKeymapContainerView.class);
        refreshAfter(() -> { });
    }

    private List<View> tab(Button tabButton) {
        tabButton.performClick();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.table.getChildCount(); i++) {
            rows.add(list.table.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(List<View> rows) {
        List<String> names = new ArrayList<>();
        rows.forEach(row -> names.add(text(row, R.id.name)));
        return names;
    }

    /** Selects the row and taps one of its buttons. */
    private static void press(View row, int button) {
        row.performClick();
        row.findViewById(button).performClick();
    }

    private View dialogButton(int text) {
        return find(list, service.getString(text));
    }

    private EditText dialogInput() {
        return find(list, EditText.class);
    }

    private String toast() {
        idle(0);
        return manager.toastView.toastText.getText().toString();
    }

    @Test
    public void bothTabsFillSharedNewestFirstAndLocalWithTheOneInUseFirst() {
        service.setPackage("com.tencent.ig");
        create("Mine", 3, false);
        create("In use", 5, true);
        open();
        List<View> shared = tab(list.wangzuoTabButton);
        assertEquals(List.of("Sniper", "Classic WASD"), names(shared));
        assertEquals("2024-05-01 12:15:00", text(shared.get(0), R.id.created_time));
        assertEquals(service.getColor(R.color.primary), list.wangzuoTabButton.getCurrentTextColor());

        List<View> local = tab(list.localTabButton);
        assertEquals("In use", text(local.get(0), R.id.name));
        assertEquals("5", text(local.get(0), R.id.component_count));
        assertEquals(View.VISIBLE, local.get(0).findViewById(R.id.active_icon).getVisibility());
        assertTrue(names(local).contains("Mine"));
        assertEquals(service.getColor(R.color.primary), list.localTabButton.getCurrentTextColor());
        assertNotEquals(service.getColor(R.color.primary), list.wangzuoTabButton.getCurrentTextColor());
    }

    @Test
    public void applyCopiesASharedRowFirstAndSelectsALocalOne() {
        service.setPackage("com.tencent.ig");
        long mine = create("Mine", 2, false);
        open();
        View sniper = tab(list.wangzuoTabButton).get(0);
        refreshAfter(() -> press(sniper, R.id.apply_button));
        ServerApi.ItemDetail applied = ServerApi2.getInstance().getCurrentKeymap();
        assertEquals("Sniper", applied.item.extras.get("name"));
        assertNotEquals(list.wangzuoKeymaps.get(0).itemId, applied.item.itemId);
        assertTrue(applied.item.locked);
        assertEquals(service.getString(R.string.apply_keymap_succeeded), toast());
        assertNull(window(SelectKeymapContainerView.class));
        open();
        assertEquals("Sniper", text(tab(list.localTabButton).get(0), R.id.name));

        List<View> local = tab(list.localTabButton);
        View mineRow = local.get(names(local).indexOf("Mine"));
        refreshAfter(() -> press(mineRow, R.id.apply_button));
        assertEquals(mine, (long) ServerApi2.getInstance().getCurrentKeymap().item.itemId);
        assertEquals("Mine", text(tab(list.localTabButton).get(0), R.id.name));
    }

    @Test
    public void renameSendsTheNewNameAndKeepsTheOtherExtras() {
        service.setPackage("game.rename");
        long id = create("Old", 4, false);
        open();
        press(tab(list.localTabButton).get(0), R.id.rename_button);
        dialogInput().setText("New");
        refreshAfter(() -> dialogButton(R.string.confirm).performClick());
        View row = tab(list.localTabButton).get(0);
        assertEquals("New", text(row, R.id.name));
        assertEquals("4", text(row, R.id.component_count));
        assertEquals(service.getString(R.string.rename_keymap_succeeded), toast());

        // the keymap is gone from the server by the time it is renamed again
        boolean[] deleted = {false};
        service.getServerApi().deleteItem(id, e -> deleted[0] = true);
        waitUntil(() -> deleted[0]);
        press(row, R.id.rename_button);
        dialogInput().setText("Newer");
        dialogButton(R.string.confirm).performClick();
        waitUntil(() -> toast().equals(service.getString(R.string.rename_keymap_failed)));
        assertTrue(row.findViewById(R.id.rename_button).isEnabled());
        assertEquals(service.getString(R.string.rename), text(row, R.id.rename_button));
    }

    @Test
    public void deleteIsRefusedForTheOneInUseAndDeletingTheCurrentOneClearsIt() {
        service.setPackage("game.delete");
        create("In use", 1, true);
        long current = create("Current", 1, false);
        ServerApi.ItemDetail[] detail = {null};
        service.getServerApi().getItem(current, (e, d) -> detail[0] = d);
        waitUntil(() -> detail[0] != null);
        ServerApi2.getInstance().setCurrentKeymap(detail[0]);
        open();

        press(tab(list.localTabButton).get(0), R.id.delete_button);
        assertNull(dialogButton(R.string.confirm));
        assertEquals(service.getString(R.string.keymap_in_use), toast());

        press(tab(list.localTabButton).get(1), R.id.delete_button);
        refreshAfter(() -> dialogButton(R.string.confirm).performClick());
        assertNull(ServerApi2.getInstance().getCurrentKeymap());
        assertEquals(List.of("In use"), names(tab(list.localTabButton)));
    }

    @Test
    public void shareShowsTheCodeAndCopiesItToTheClipboard() {
        service.setPackage("game.share");
        create("Shared", 1, false);
        open();
        press(tab(list.localTabButton).get(0), R.id.share_button);
        waitUntil(() -> dialogInput() != null);
        String code = dialogInput().getText().toString();
        assertTrue(code.startsWith("ankm2_"));
        dialogButton(R.string.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(service.getString(R.string.copied), toast());
    }

    @Test
    public void importRefusesACodeWithoutThePrefixAndImportsAShareCode() {
        service.setPackage("game.source");
        long source = create("Source", 6, false);
        String[] code = {null};
        service.getServerApi().fetchStringValue(-1, "ankm2_", 10, source, (e, s) -> code[0] = s);
        waitUntil(() -> code[0] != null);
        service.setPackage("game.import");
        open();

        list.importView.performClick();
        dialogInput().setText(code[0].substring("ankm2_".length()));
        dialogButton(R.string.import_keymap).performClick();
        assertEquals(service.getString(R.string.import_keymap), list.importView.getText().toString());
        assertTrue(list.importView.isEnabled());
        assertEquals("错误的分享码", toast());

        list.importView.performClick();
        dialogInput().setText(code[0]);
        refreshAfter(() -> dialogButton(R.string.import_keymap).performClick());
        assertEquals(List.of("Source"), names(tab(list.localTabButton)));
        assertEquals(service.getString(R.string.import_keymap_succeeded), toast());
    }

    @Test
    public void helpTextClosesTheListAndNewKeymapOpensAnEmptyEditorInItsPlace() {
        service.setPackage("com.tencent.ig");
        open();
        click(list.helpText);
        assertNull(window(SelectKeymapContainerView.class));
        open();
        click(list.newKeymapButton);
        assertNull(window(SelectKeymapContainerView.class));
        assertNotNull(manager.scriptSession);
        assertNull(manager.scriptSession.getKeymapInfo());
        assertTrue(manager.scriptSession.getComponents().isEmpty());
    }
}
