package com.pelnotro.jyandroid.Extensions.pubg;

import android.graphics.Point;

import actionparser.ActionParser;

import componentinfo.ComponentHeader;
import componentinfo.ComponentInfo;

import position.ComponentPosition;

import mapping.ComponentCrosshair;
import mapping.ComponentJoystick;
import mapping.ComponentKey;
import mapping.ComponentPad;
import mapping.ComponentScroll;
import mapping.ComponentTap;

import componentdata.ComponentCrosshairData;
import componentdata.ComponentJoyData;
import componentdata.ComponentPadData;
import componentdata.ComponentTapData;

import componenttype.CrosshairTypeKey;
import componenttype.JoystickTypeKey;
import componenttype.KeyTypeKey;
import componenttype.PadTypeKey;
import componenttype.ScrollTypeKey;
import componenttype.TapTypeKey;

import scripttype.ScriptTypeKey;

import script.ScriptAction;

import keyaction.KeyAction;

import app.plugin.PluginManager;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PubgComponentFactory implements ActionParser {

    /**
     * Receives the triggered flag when notifyListener is called.
     */
    public static interface StateListener{
        void onStateChanged(boolean triggered);
    }

    public StateListener listener;
    /**
     * Becomes true once a script node is built and is never reset here.
     */
    public boolean triggered=false;

    public PubgComponentFactory(){}
    public PubgComponentFactory(StateListener listener){
        this.listener=listener;
    }

    @Override
    public List<ActionNode> notifyListener() {
        if(listener!=null){
            listener.onStateChanged(triggered);
        }
        return null;
    }

    @Override
    public List<ActionNode> createComponents(Map<String,Object> args) {
        List<ActionNode> result=new LinkedList<>();

        ComponentHeader header=new ComponentHeader();
        header.loadFrom(args);
        String type=header.typeName;

        if(type.equals(TapTypeKey.getKey())) {
            ComponentInfo info=new ComponentInfo();
            info.load(args);
            ComponentPosition action=new ComponentTap();
            // Position and size come from the header bounds, not from the type-specific data.
            action.center=new Point(header.bounds.centerX(),header.bounds.centerY());
            action.width=header.bounds.width();
            action.height=header.bounds.height();
            ActionNode node=new ActionNode(info.keys,action,null);
            result.add(node);
            return result;
        }else if(type.equals(KeyTypeKey.getKey())) {
            ComponentTapData data=new ComponentTapData();
            data.load(args);
            ComponentInfo info=new ComponentInfo();
            info.load(args);
            ComponentKey key=new ComponentKey();
            key.keyCode=data.keyCode;
            ActionNode node=new ActionNode(info.keys,key,null);
            result.add(node);
            return result;
        }else if(type.equals(ScrollTypeKey.getKey())) {
            ComponentInfo info=new ComponentInfo();
            info.load(args);
            ComponentScroll scroll=new ComponentScroll();
            ActionNode node=new ActionNode(info.keys,scroll,null);
            result.add(node);
            return result;
        }else if(type.equals(JoystickTypeKey.getKey())) {
            ComponentJoyData data=new ComponentJoyData();
            data.load(args);
            ComponentInfo info=new ComponentInfo();
            info.load(args);
            ComponentJoystick joystick=new ComponentJoystick();
            joystick.center=data.center;
            ActionNode node=new ActionNode(info.keys,joystick,null);
            result.add(node);
            return result;
        }else if(type.equals(PadTypeKey.getKey())) {
            ComponentPadData data=new ComponentPadData();
            data.load(args);
            ComponentInfo info=new ComponentInfo();
            info.load(args);
            ComponentPad pad=new ComponentPad();
            pad.x=data.x;
            pad.y=data.y;
            ActionNode node=new ActionNode(info.keys,pad,null);
            result.add(node);
            return result;
        }
        else if(type.equals(CrosshairTypeKey.getKey())) {
            ComponentCrosshairData data=new ComponentCrosshairData();
            data.load(args);
            ComponentInfo info=new ComponentInfo();
            info.load(args);
            ComponentCrosshair crosshair=new ComponentCrosshair();

            crosshair.center=new Point(header.bounds.centerX(),header.bounds.centerY());
            // The offsets are truncated toward zero.
            crosshair.offsetX=(int)data.offsetX;
            crosshair.offsetY=(int)data.offsetY;
            // Each id indexes ButtonKind.values(). An id out of range throws, and duplicates
            // collapse in the set.
            HashSet<ComponentKinds.ButtonKind> buttons=new HashSet<>();
            for(Number b:data.buttonIds){
                buttons.add(ComponentKinds.ButtonKind.values()[b.intValue()]);
            }
            crosshair.buttons=buttons;

            ActionNode node=new ActionNode(info.keys,crosshair,null);
            result.add(node);

            return result;
        }
        else if(type.equals(ScriptTypeKey.getKey())){
            final ScriptAction action=new ScriptAction();
            action.load(args);
            ComponentInfo info=new ComponentInfo();
            info.load(args);

            if(info.keys.isEmpty())
                return null;

            // Only key up does anything; down and move are ignored.
            ActionNode node=new ActionNode(info.keys,new KeyAction() {
                @Override
                public void onKeyDown(int keyCode) {

                }

                @Override
                public void onKeyMove(int keyCode, int value) {

                }

                @Override
                public void onKeyUp(int keyCode, int value) {
                    // The plugin is looked up on every key up, so a plugin that is missing or not
                    // yet loaded just makes the key do nothing.
                    PluginManager manager=PluginManager.getInstance();
                    PubgExtension.ExtensionBinder holder=(PubgExtension.ExtensionBinder)manager.getPluginBinder("com.pelnotro.pubgplugin");
                    PubgExtension plugin=(PubgExtension)holder.getOuter();
                    if(plugin==null)return;
                    plugin.getRecoilControl().notifyKey((int)action.getKeyCode());
                }
            },null);
            result.add(node);
            triggered=true;

            return result;
        }
        return result;
    }
}
