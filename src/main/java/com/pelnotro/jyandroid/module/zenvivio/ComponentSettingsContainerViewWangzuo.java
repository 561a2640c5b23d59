/*
 * Shows an editor panel for one keymap component: a row of type buttons converts the editor's
 * current component into another component type, and the area below holds the settings view for
 * whichever component is set. onFinishInflate must run first. It looks up the buttons, drops the
 * multifunctional button from the row and attaches one shared click listener to every remaining
 * Button in buttonContainer. A click picks a target class, checks single-instance and login rules,
 * asks editor.convertComponent for the new component and passes it to setComponent. setComponent
 * clears settingsContainer, highlights the matching button through setSelectedPanelButton, then
 * inflates and attaches the settings view for the component.
 */
package com.pelnotro.jyandroid.module.zenvivio;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotro.jyandroid.ForegroundService.AccountManager;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.MultifunctionalSettingsViewWangzuo;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.pelnotro.jyandroid.base.util.ToastMessage;
import com.pelnotro.jyandroid.base.util.ToastView;

import editorcomponent.ConfigurableItem;
import editorcomponent.EditorComponent;
import keymapcomponents.ActionComponent;
import keymapcomponents.DeviceInfo;
import keymapcomponents.GamepadComponent;
import keymapcomponents.KeyComponent;
import keymapcomponents.MacroComponent;
import keymapcomponents.MainViewComponent;
import keymapcomponents.MouseComponent;
import keymapcomponents.MultifunctionalComponent;
import keymapcomponents.ScrollComponent;
import editor.ComponentSettingsContainerView;
import zenvivio.ZenviVio;
import logging.Logger;
import settingsview.ComponentSettingsView;

/**
 * Uses the inherited editor, component, buttonContainer and settingsContainer fields;
 * buttonContainer is read in onFinishInflate and editor when a button is clicked.
 */
public class ComponentSettingsContainerViewWangzuo extends ComponentSettingsContainerView {

    /**
     * Settings view currently shown in settingsContainer; every setComponent call resets it to
     * null and then replaces it with a newly inflated view.
     */
    public ComponentSettingsView settingsView;

    /**
     * Type buttons found by id in onFinishInflate; they stay null until then, and the click
     * listener tells them apart by reference.
     */
    public Button keyboardButton;
    public Button mouseButton;
    public Button joystickButton;
    public Button gamepadButton;
    public Button macroButton;
    public Button scriptButton;
    public Button multifunctionalButton;
    public Button wheelButton;
    public Button otherButton;

    public ComponentSettingsContainerViewWangzuo(@NonNull Context context) {
        super(context);
    }

    public ComponentSettingsContainerViewWangzuo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentSettingsContainerViewWangzuo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ComponentSettingsContainerViewWangzuo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public EditorComponent getComponent() {
        // Returns the inherited component field, which setComponent overwrites on each call.
        return component;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        keyboardButton = findViewById(ResourceIds.ViewIds.keyboardButton);
        mouseButton = findViewById(ResourceIds.ViewIds.mouseButton);
        joystickButton = findViewById(ResourceIds.ViewIds.joystickButton);
        gamepadButton = findViewById(ResourceIds.ViewIds.gamepadButton);
        macroButton = findViewById(ResourceIds.ViewIds.macroButton);
        scriptButton = findViewById(ResourceIds.ViewIds.scriptButton);
        multifunctionalButton = findViewById(ResourceIds.ViewIds.multifunctionalButton);
        wheelButton = findViewById(ResourceIds.ViewIds.wheelButton);
        otherButton = findViewById(ResourceIds.ViewIds.otherButton);

        // After removal it is no longer a child of buttonContainer, so the listener loop below and
        // setSelectedPanelButton both pass over it.
        buttonContainer.removeView(multifunctionalButton);//将多功能按钮从面板中移除

        // Used to replace the current component with another type of component
        View.OnClickListener componentExchangeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the macro button keeps this default type when no such component exists yet
                Class componentClass = MainViewComponent.class;
                // Any exception thrown while checking or converting is logged and swallowed, so a
                // failed conversion leaves the panel showing the previous component.
                try {

                    if (v == keyboardButton) {
                        componentClass = KeyComponent.class;
                    } else if (v == mouseButton) {
                        componentClass = MouseComponent.class;
                    } else if (v == joystickButton) {
                        // Only one ActionComponent may exist in the editor; if one does, a warning
                        // toast built from the componentAlreadyExists format and the joystick name
                        // is shown, and the click ends without converting.
                        if (editor.hasComponentOfType(ActionComponent.class)) {
                            new ToastMessage( String.format(AppUtil.getString(ResourceIds.StringIds.componentAlreadyExists),AppUtil.getString(ResourceIds.StringIds.joystickComponentName)), ToastView.ToastType.WARNING ).show();
                            return;
                        }

                        componentClass = ActionComponent.class;
                    } else if (v == gamepadButton) {
                        // Same single-instance rule and warning for GamepadComponent.
                        if (editor.hasComponentOfType(GamepadComponent.class)) {
                            new ToastMessage( String.format(AppUtil.getString(ResourceIds.StringIds.componentAlreadyExists),AppUtil.getString(ResourceIds.StringIds.gamepadComponentName)), ToastView.ToastType.WARNING ).show();
                            return;
                        }

                        componentClass = GamepadComponent.class;
                    } else if (v == macroButton) {
                        // Single-instance rule for MainViewComponent, with the same warning toast
                        // built from its own name.
                        if (editor.hasComponentOfType(MainViewComponent.class)) {
                            new ToastMessage( String.format(AppUtil.getString(ResourceIds.StringIds.componentAlreadyExists),AppUtil.getString(ResourceIds.StringIds.mainViewComponentName)), ToastView.ToastType.WARNING ).show();
                            return;
                        }
                    } else if (v == multifunctionalButton) {
                        componentClass = MultifunctionalComponent.class;
                    } else if (v == scriptButton) {
                        componentClass = MacroComponent.class;
                    } else if (v == wheelButton) {
                        componentClass = ScrollComponent.class;
                    } else if (v == otherButton) {
                        componentClass = DeviceInfo.class;
                    } else {
                        // A view that matches none of the known buttons leaves componentClass
                        // null, which skips the conversion below entirely.
                        componentClass = null;
                    }

                    if (componentClass != null) {
                        // Types listed in ZenviVio.COMPONENT_TYPES need a logged-in account;
                        // otherwise the login prompt opens and no conversion happens.
                        if ( ZenviVio.COMPONENT_TYPES.contains( componentClass ) ) {
                            if ( !AccountManager.getInstance().isLoggedIn() ) {
                                AccountManager.getInstance().showLogin( ComponentSettingsContainerViewWangzuo.this );
                                return;
                            }
                        }
                        // Converts the editor's current component rather than this panel's
                        // component field, then rebuilds the panel for the result; for example,
                        // tapping wheelButton yields a ScrollComponent, and setComponent then
                        // highlights wheelButton.
                        EditorComponent newComponent = editor.convertComponent( editor.getCurrentComponent(), componentClass );
                        setComponent( newComponent );
                    }
                } catch (Exception e) {
                    Logger.error("Unable to replace component " + Log.getStackTraceString(e));
                }
            }
        };

        // buttonCount is read once before looping; only Button children get the shared listener,
        // so other views in the row stay inert.
        for (int i = 0, buttonCount = buttonContainer.getChildCount(); i < buttonCount; i++) {
            View button = buttonContainer.getChildAt(i);
            if (button instanceof Button) {
                button.setOnClickListener(componentExchangeListener);
            }
        }
    }

    @Override
    public void setComponent(EditorComponent component) {
        // Serializes concurrent setComponent calls on this view, so one call's removeAllViews,
        // field updates and addView cannot interleave with another's.
        synchronized (this) {
            // Clearing the container and nulling settingsView first means the null check below
            // inflates a fresh view unless the multifunctional branch already supplied one.
            settingsContainer.removeAllViews();
            this.component = component;
            settingsView = null;
            LayoutInflater inflater = (LayoutInflater) MainService.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The highlight is chosen by runtime type, using the same pairing as the click
            // listener: scriptButton for MacroComponent and macroButton for MainViewComponent.
            if (component instanceof KeyComponent) {
                setSelectedPanelButton(keyboardButton);
            } else if (component instanceof MouseComponent) {
                setSelectedPanelButton(mouseButton);
            } else if (component instanceof ActionComponent) {
                setSelectedPanelButton(joystickButton);
            } else if (component instanceof MacroComponent) {
                setSelectedPanelButton(scriptButton);
            } else if (component instanceof GamepadComponent) {
                setSelectedPanelButton(gamepadButton);
            } else if (component instanceof MainViewComponent) {
                setSelectedPanelButton(macroButton);
            }else if (component instanceof ScrollComponent) {
                setSelectedPanelButton(wheelButton);
            } else if (component instanceof DeviceInfo) {
                setSelectedPanelButton(otherButton);
            } else { //MultifunctionalComponent
                setSelectedPanelButton(multifunctionalButton);
                // Inflated with a null parent, so explicit MATCH_PARENT layout params are set
                // before it is added.
                MultifunctionalSettingsViewWangzuo multifunctionalSettingsView = (MultifunctionalSettingsViewWangzuo) inflater.inflate(ResourceIds.LayoutIds.multifunctionalSettingsView, null, false);
                multifunctionalSettingsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.settingsView = multifunctionalSettingsView;
            }
            //除了多功能编辑区域，其余页面从component中解析出
            if (this.settingsView == null) {
                // For every other type the component must implement ConfigurableItem, because its
                // layout resource id decides which settings view to inflate; any other component
                // throws a ClassCastException here.
                this.settingsView = (ComponentSettingsView) inflater.inflate(((ConfigurableItem) component).getSettingsViewLayoutResourceId(), null, false);
                this.settingsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (settingsView != null) {
                // The editor is handed to the settings view before it is attached and before it
                // receives the component, so its setComponent already has the editor available.
                this.settingsView.setMapEditor(editor);
                settingsContainer.addView(settingsView);
                this.settingsView.setComponent(component);
            }
            // Layout is refreshed last, after the new settings view is in the container.
            updateLayout();
        }
    }
    //设置被选中按钮的样式，其余按钮恢复原样
    public void setSelectedPanelButton(Button selectedButton) {
        int originalColor = AppUtil.getColor(ResourceIds.ColorKeys.panelButtonColor);
        int selectedColor = Color.rgb(225, 230, 252);
        for (int i = 0, buttonCount = buttonContainer.getChildCount(); i < buttonCount; i++) {
            View button = buttonContainer.getChildAt(i);
            if (button instanceof Button) {
                Button b = (Button) button;
                if ( b == selectedButton ) {
                    b.setTextColor( originalColor );
                    b.setBackgroundColor( selectedColor );
                } else {
                    b.setTextColor( selectedColor );
                    b.setBackgroundColor( originalColor );
                }
            }
        }
    }

}
