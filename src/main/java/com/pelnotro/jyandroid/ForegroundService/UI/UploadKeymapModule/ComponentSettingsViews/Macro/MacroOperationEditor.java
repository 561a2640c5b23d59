/*
 * Lets the user build an ordered list of macro operations for one macro component, shown as
 * an overlay above the keymap editor. Side buttons append operations, placing each one at a new
 * screen point taken from nextPosition. After every change, refreshOperationViews rebuilds all
 * rows from the operations field. The list is loaded from the component when the view is attached
 * or the component is set, and it is written back as maps only when the save button is pressed.
 * During a position edit this overlay and the keymap views are hidden, and a MacroPositionEditor
 * stays open until confirm or cancel calls restoreKeymap.
 */
package com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro;

import operations.NormalTouchOperation;
import operations.PressReleaseOperation;
import operations.ResetJoystickOperation;
import operations.ResetViewOperation;
import operations.SleepOperation;
import operations.SwipeOperation;
import operations.TriggerRecoilControlOperation;

import utils.DimenUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationViews.MacroOperationViewContainer;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import editor.EditorBase;

import mode.WorkMode;

import input.KeyActions;

import macroeditor.MacroEditorHost;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import macro.AbstractMacroOperation;
import macro.MacroOperation;
import macro.MacroOperationView;

import zenvivio.ZenviVio;

import header.MacroOperationHeader;

import positioneditor.MacroPositionEditor;

import overlay.Defaults;

import ui.overlay.OverlayView;

import settings.AppSettings;
import logging.Logger;

import keymapcomponents.MacroComponent;

public class MacroOperationEditor extends OverlayView implements MacroEditorHost
{
    /**
     * Start point for new operation frames, and the x value that advancePosition wraps back to.
     */
    public Point initialPosition;
    /**
     * Both fields begin as the same Point object. advancePosition swaps in a fresh Point before
     * changing anything, so initialPosition keeps (400, 400).
     */
    public Point nextPosition = initialPosition = new Point(400, 400);
    /**
     * Wrap limit for advancePosition, set in every constructor to 70% of the screen size; only its
     * x is ever compared.
     */
    public Point maxPosition;

    /**
     * Non-null only while a position-editing session is open; restoreKeymap treats null as
     * "nothing to close".
     */
    public MacroPositionEditor positionEditor;

    /**
     * Source and destination of the saved operation maps. loadOperations reads it without a null
     * check, so it must be set before the view is attached to a window.
     */
    public MacroComponent component;

    public ZenviVio zenviVio;
    public MacroSideButton normalTouchButton;
    public MacroSideButton pressReleaseButton;
    public MacroSideButton swipeButton;
    public MacroSideButton sleepButton;
    public MacroSideButton resetViewButton;
    public MacroSideButton resetJoystickButton;
    public MacroSideButton triggerRecoilButton;

    public MacroSideButton spareButtonA;
    public MacroSideButton spareButtonB;
    public MacroSideButton spareButtonC;
    public View saveButton;
    public LinearLayout modeLayout;

    public LinearLayout operationContainer;

    public PresetMacroListView presetMacroList;

    /**
     * Working copy that the buttons edit. loadOperations replaces the whole list object, so
     * unsaved edits are lost whenever the view is reattached or setComponent is called.
     */
    public List<MacroOperation> operations = new LinkedList<>();

    /**
     * Rebuilds every row from scratch: it clears the container, inflates one container per
     * operation, and wires that row's move and delete buttons. It runs after each change, so row
     * indexes always match list positions.
     */
    private void refreshOperationViews()
    {
        operationContainer.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int index = 0;
        for(MacroOperation operation : operations)
        {
            MacroOperationViewContainer container = (MacroOperationViewContainer) inflater.inflate(
                    ResourceIds.LayoutIds.macro_operation_view_container,
                    null,
                    false
            );
            container.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            // An operation may return no view; its container is still added so the row keeps its
            // index label and controls.
            MacroOperationView operationView = operation.createView(this);
            if(operationView != null)
            {
                container.setOperationView(operationView);
            }
            operationContainer.addView(container);

            // Labels are 1-based, so the first operation shows (1).
            String label = String.format("(%d)", index+1);
            container.indexLabel.setText(label);
            container.moveUpButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Moves by object rather than by index, so the operation's current place is
                    // looked up; the list is then redrawn.
                    moveOperation(operation, -1);
                    refreshOperationViews();
                }
            });
            container.moveDownButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    moveOperation(operation, 1);
                    refreshOperationViews();
                }
            });
            // Delete captures the row's index. It stays correct because every change redraws all
            // rows and captures the indexes again.
            int position = index;
            container.deleteButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    operations.remove(position);
                    refreshOperationViews();
                }
            });

            index ++;
        }
    }

    /**
     * Ends any open position edit, then passes this view to the overlay manager again if it is
     * still attached to a window. Called after saving and on configuration changes.
     */
    public synchronized void reattach()
    {
        restoreKeymap();

        if(isAttachedToWindow())
        {
            Defaults.overlayManager.attach(this);
        }
    }

    public MacroOperationEditor(@NonNull Context context)
    {
        super(context);
        Size size = AppUtil.screen.getScreenSize();
        // Example: on a 2400x1080 screen, maxPosition becomes (1680, 756).
        maxPosition = new Point((int) (0.7f*size.getWidth()), (int) (0.7f*size.getHeight()));
    }

    public MacroOperationEditor(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        Size size = AppUtil.screen.getScreenSize();
        maxPosition = new Point((int) (0.7f*size.getWidth()), (int) (0.7f*size.getHeight()));
    }

    public MacroOperationEditor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        Size size = AppUtil.screen.getScreenSize();
        maxPosition = new Point((int) (0.7f*size.getWidth()), (int) (0.7f*size.getHeight()));
    }

    public MacroOperationEditor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        Size size = AppUtil.screen.getScreenSize();
        maxPosition = new Point((int) (0.7f*size.getWidth()), (int) (0.7f*size.getHeight()));
    }

    @Override
    public void onFinishInflate()
    {
        // Child lookups and button wiring happen here, after the layout XML is inflated; none of
        // the view fields are usable before this runs.
        super.onFinishInflate();

        saveButton = findViewById(ResourceIds.ViewIds.save_button);
        normalTouchButton = findViewById(ResourceIds.ViewIds.normal_touch_button);
        pressReleaseButton = findViewById(ResourceIds.ViewIds.press_release_button);
        swipeButton = findViewById(ResourceIds.ViewIds.swipe_button);
        sleepButton = findViewById(ResourceIds.ViewIds.sleep_button);
        resetJoystickButton = findViewById(ResourceIds.ViewIds.reset_joystick_button);
        resetViewButton = findViewById(ResourceIds.ViewIds.reset_view_button);
        modeLayout = findViewById(ResourceIds.ViewIds.mode_layout);
        operationContainer = findViewById(ResourceIds.ViewIds.operation_container);

        triggerRecoilButton = findViewById(ResourceIds.ViewIds.trigger_recoil_button);
        spareButtonC = findViewById(ResourceIds.ViewIds.spare_button);

        // A preset macro picked from the server's list becomes the component's preset.
        presetMacroList = findViewById(ResourceIds.ViewIds.preset_macro_list);
        presetMacroList.setSelectionListener(new PresetMacroListView.MacroSelectionListener()
        {
            @Override
            public void onMacroSelected(String id)
            {
                component.setPresetMacro(id);
            }
        });

        // modeLayout is hidden in ShoucuoMode and shown in every other work mode.
        if(AppSettings.getInstance().getWorkMode() == WorkMode.ShoucuoMode)
        {
            modeLayout.setVisibility(GONE);
        }
        else
        {
            modeLayout.setVisibility(VISIBLE);
        }

        saveButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Serialises each operation with toMap, in list order, and stores the result on
                // the component; nothing reaches the component before this click.
                LinkedList<Map<String, Object>> operationList = new LinkedList<>();
                for(MacroOperation operation : operations)
                {
                    operationList.add(operation.toMap());
                }
                component.setMacroOperations(operationList);
                reattach();
            }
        });

        normalTouchButton.label.setText(AppUtil.getString(ResourceIds.StringIds.macro_normal_touch));
        pressReleaseButton.label.setText(AppUtil.getString(ResourceIds.StringIds.macro_press_release));
        swipeButton.label.setText(AppUtil.getString(ResourceIds.StringIds.macro_swipe));
        sleepButton.label.setText(AppUtil.getString(ResourceIds.StringIds.macro_sleep));
        resetJoystickButton.label.setText(AppUtil.getString(ResourceIds.StringIds.macro_reset_joystick));
        resetViewButton.label.setText(AppUtil.getString(ResourceIds.StringIds.macro_reset_view));
        triggerRecoilButton.label.setText(AppUtil.getString(ResourceIds.StringIds.macro_trigger_recoil));
        spareButtonC.label.setText(AppUtil.getString(ResourceIds.StringIds.macro_spare_button));

        normalTouchButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AbstractMacroOperation operation = new NormalTouchOperation();
                // Each positioned operation gets a 20x20 frame at nextPosition. advancePosition
                // then moves the spot so the next operation does not land on the same point.
                operation.setFrame(DimenUtils.createFrame(nextPosition, new Size(20, 20)));
                operations.add(operation);
                advancePosition();
                refreshOperationViews();
            }
        });
        pressReleaseButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // One click adds three entries: a PRESS at nextPosition, a SleepOperation, and a
                // RELEASE that gets no frame here. Only the press advances the position.
                PressReleaseOperation pressOperation = new PressReleaseOperation();
                pressOperation.setActionType(KeyActions.ActionType.PRESS);
                pressOperation.setFrame(DimenUtils.createFrame(nextPosition, new Size(20, 20)));
                operations.add(pressOperation);
                advancePosition();
                SleepOperation sleepOperation = new SleepOperation();
                operations.add(sleepOperation);
                PressReleaseOperation releaseOperation = new PressReleaseOperation();
                releaseOperation.setActionType(KeyActions.ActionType.RELEASE);
                operations.add(releaseOperation);
                refreshOperationViews();
            }
        });
        swipeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AbstractMacroOperation operation = new SwipeOperation();
                operations.add(operation);
                operation.setFrame(DimenUtils.createFrame(nextPosition, new Size(20, 20)));
                advancePosition();
                refreshOperationViews();
            }
        });
        sleepButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Operations with no screen position get no frame and leave nextPosition
                // unchanged.
                SleepOperation sleepOperation = new SleepOperation();
                operations.add(sleepOperation);
                refreshOperationViews();
            }
        });
        resetViewButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ResetViewOperation resetViewOperation = new ResetViewOperation();
                operations.add(resetViewOperation);
                refreshOperationViews();
            }
        });
        resetJoystickButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ResetJoystickOperation resetJoystickOperation = new ResetJoystickOperation();
                operations.add(resetJoystickOperation);
                refreshOperationViews();
            }
        });
        triggerRecoilButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TriggerRecoilControlOperation triggerRecoilControlOperation = new TriggerRecoilControlOperation();
                operations.add(triggerRecoilControlOperation);
                refreshOperationViews();
            }
        });

        // A configuration change, such as a rotation, closes any open position edit and reattaches
        // the overlay.
        setOnViewConfigurationChangedListener(new OnViewConfigurationChangedListener()
        {
            @Override
            public void onConfigurationChanged(View view, Configuration newConfig)
            {
                reattach();
            }
        });
    }

    /**
     * Moves nextPosition right by 200 in total: 100 from the new Point and 100 more from offset.
     * Past maxPosition.x it wraps to initialPosition.x, one row lower. Example with maxPosition.x
     * 1680: x runs 400, 600, ... 1600; the next call gives 1800, which is over 1680, so the point
     * becomes (400, 500).
     */
    public void advancePosition()
    {
        // The fresh Point is made first so that the in-place changes below never touch the Point
        // shared with initialPosition.
        nextPosition = new Point(nextPosition.x + 100, nextPosition.y);
        nextPosition.offset(100, 0);
        if(nextPosition.x > maxPosition.x)
        {
            nextPosition.y += 100;
            nextPosition.x = initialPosition.x;
        }
    }

    @Override
    public synchronized void restoreKeymap()
    {
        if(positionEditor == null)
        {
            return;
        }
        getZenviVio().showViews();
        setVisibility(View.VISIBLE);
        positionEditor.dismiss();
        positionEditor = null;
    }

    @Override
    public synchronized void beginPositionEdit()
    {
        getZenviVio().hideViews();
        setVisibility(View.GONE);
        positionEditor = new MacroPositionEditor(App.getAppContext(), Defaults.overlayManager, 0);
        positionEditor.show();
        positionEditor.setOperations(operations);

        positionEditor.positionPanel.confirmButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Every operation commits against the editor before restoreKeymap dismisses it, so
                // the editor is still open during the loop.
                for (MacroOperation operation : operations)
                {
                    operation.commit(positionEditor);
                }
                restoreKeymap();
            }
        });
        positionEditor.positionPanel.cancelButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel asks every operation to revert instead, then closes the session the same
                // way.
                for (MacroOperation operation : operations)
                {
                    operation.revert(positionEditor);
                }
                restoreKeymap();
            }
        });
        positionEditor.positionPanel.resetButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clears the editor and loads the same operations into it again, without ending
                // the session.
                positionEditor.reset();
                positionEditor.setOperations(operations);
            }
        });
    }

    @Nullable
    @Override
    public EditorBase getChangePositionEditor()
    {
        return positionEditor;
    }

    public MacroComponent getComponent()
    {
        return component;
    }

    public ZenviVio getZenviVio()
    {
        return zenviVio;
    }

    @Override
    public void onAttachedToWindow()
    {
        // Reloads from component on every attach, so the rows always show the last saved state.
        super.onAttachedToWindow();

        loadOperations();
        refreshOperationViews();
    }

    public void setComponent(MacroComponent component)
    {
        // Setting a component at once replaces the working list with its stored operations and
        // redraws the rows.
        this.component = component;

        loadOperations();
        refreshOperationViews();
    }

    public void setZenviVio(ZenviVio zenviVio)
    {
        this.zenviVio = zenviVio;
    }

    /**
     * Shifts an operation by offset places. An offset of 0, or a target outside 0..size-1, leaves
     * the list unchanged. Example with three operations: moving the last one by +1 targets 3 and
     * is ignored; moving the middle one by -1 targets 0, so it is removed and reinserted at the
     * front.
     */
    public final void moveOperation(MacroOperation operation, int offset)
    {
        if(offset == 0)
        {
            return;
        }
        int index = operations.indexOf(operation) + offset;
        if(index < 0 || index >= operations.size())
        {
            return;
        }
        operations.remove(operation);
        operations.add(index, operation);
    }

    /**
     * Builds the operation through type's public no-argument constructor, then fills it from data
     * with fromMap. Reflection and fromMap exceptions pass up to the caller.
     */
    public final <T extends MacroOperation> MacroOperation createOperation(Map<String, Object> data, Class<T> type) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException
    {
        T operation = type.getConstructor().newInstance();
        operation.fromMap(data);
        return operation;
    }

    /**
     * Rebuilds the list from the component's stored maps. Each map's header is read first to get
     * its type identifier, which picks the class to create. Unknown identifiers are skipped
     * without notice; an entry that throws is logged and skipped, and the rest still load. The new
     * list replaces the field only after every entry has been processed.
     */
    public final void loadOperations()
    {
        List<Map<String, Object>> operationData = component.getMacroOperations();
        List<MacroOperation> operations = new LinkedList<>();
        for(Map<String, Object> data : operationData)
        {
            try
            {
                MacroOperationHeader header = new MacroOperationHeader();
                header.fromMap(data);
                String identifier = header.type;
                MacroOperation operation = null;
                // Exact, case-sensitive match. A header with a null type throws here, and the
                // catch below logs it and skips the entry.
                if(identifier.equals("com.pelnotro.macro.operation:normaltouch"))
                {
                    operation = createOperation(data, NormalTouchOperation.class);
                }
                else if(identifier.equals("com.pelnotro.macro.operation:pressrelease"))
                {
                    operation = createOperation(data, PressReleaseOperation.class);
                }
                else if(identifier.equals("com.pelnotro.macro.operation:sleep"))
                {
                    operation = createOperation(data, SleepOperation.class);
                }
                else if(identifier.equals("com.pelnotro.macro.operation:swipe"))
                {
                    operation = createOperation(data, SwipeOperation.class);
                }
                else if(identifier.equals("com.pelnotro.macro.operation:resetview"))
                {
                    operation = createOperation(data, ResetViewOperation.class);
                }
                else if(identifier.equals("com.pelnotro.macro.operation:resetjoystick"))
                {
                    operation = createOperation(data, ResetJoystickOperation.class);
                }
                else if(identifier.equals("com.pelnotro.macro.operation:triggerrecoilcontrol"))
                {
                    operation = createOperation(data, TriggerRecoilControlOperation.class);
                }
                if(operation != null)
                {
                    operations.add(operation);
                }
            }
            catch (Exception e)
            {
                Logger.error("error while creating macro operation: " + Log.getStackTraceString(e));
            }
        }
        this.operations = operations;
    }
}
