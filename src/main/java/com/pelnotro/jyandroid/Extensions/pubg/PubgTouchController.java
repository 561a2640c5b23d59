package com.pelnotro.jyandroid.Extensions.pubg;

import android.graphics.Rect;
import android.util.Size;

import injection.InputInjector;

import editor.InputEventHandler;

import input.GestureListener;

import geometry.Vector2;

import input.InputEvent;
import input.EventType;
import input.TouchEvent;

import serializer.FrameParser;

import com.pelnotro.jyandroid.base.util.AppUtil;

import java.util.AbstractList;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

/**
 * Turns physical touches into injected ones and moves the top pointer's injected touch from scroll
 * deltas. Touches it handles are removed from the event list; the rest are left for other
 * consumers.
 */
public class PubgTouchController implements InputEventHandler, GestureListener {

    public static InputInjector injector=InputInjector.getInstance();

    /**
     * One injected touch per physical pointer. pos is where the injected touch sits; it can drift
     * from the raw position after an edge reset, so moves are applied as deltas from prevPos.
     */
    public class TouchSlot{
        public Vector2 pos;
        public Vector2 prevPos;//上一次的原始触摸位置
        public int id;
        /**
         * lockMode at the moment of the down, restored when this pointer becomes the top again.
         */
        public boolean lockState;

        public TouchSlot(Vector2 pos,Vector2 prevPos,int id,boolean lockState){
            this.pos=pos;
            this.prevPos=prevPos;
            this.id=id;
            this.lockState=lockState;
        }
    }

    public Rect fireRect,scopeRect,crouchRect,sprintRect,dragRect,proneRect,ignoreRect;
    public Rect jumpRect,rightHalfRect;
    /**
     * The head is the top. The top pointer is the one that onScroll moves.
     */
    public LinkedList<Integer> pointerStack=new LinkedList<>();
    public boolean lockMode=false;//true=竖屏,false=横屏
    /**
     * An injected touch kept pressed after an edge reset in lockMode. Only one is kept at a time,
     * and it is released when savedPointer goes up.
     */
    public int savedSlot=-1;//保存竖屏模式时的触摸点id
    public int savedPointer=-1;
    public Vector2 savedPos=new Vector2(-1,-1);
    public boolean crouchEnabled=false,sprintEnabled=false;
    /**
     * Read once at construction, so a later change in display size is not seen.
     */
    public int screenHeight=AppUtil.Display.getSize().getHeight();

    /**
     * Indexed directly by the raw pointerId, so pointer ids must stay within 0..39.
     */
    public TouchSlot[] slots=new TouchSlot[40];

    public Vector2 resetPos;
    public PubgTouchController(){
        Size display=AppUtil.Display.getSize();
        rightHalfRect=new Rect(display.getWidth()/2,0,display.getWidth(),display.getHeight());
        // Example: a 2400-wide display gives a reset point of (1600, 200).
        resetPos=new Vector2(display.getWidth()*2f/3,200);
        PubgSettings flags=new PubgSettings();
        crouchEnabled=flags.isCrouchEnabled();
        sprintEnabled=flags.isSprintEnabled();
    }

    @Override
    public boolean onInputEvents(LinkedList<InputEvent> events) {
        for(ListIterator<InputEvent> iter=events.listIterator();iter.hasNext();){
            InputEvent event=iter.next();
            if(event.getType()==EventType.TouchEvent){
                TouchEvent toucheEvent=(TouchEvent) event;
                float x=toucheEvent.x;
                float y=toucheEvent.y;
                int slotId=toucheEvent.pointerId;
                TouchEvent.TouchAction action=toucheEvent.action;
                //move事件不区分竖屏模式
                if(action==TouchEvent.TouchAction.move){
                    TouchSlot slot=slots[slotId];
                    // Not a pointer this controller took, so the move stays in the list.
                    if(slot==null)continue;
                    //更新位置
                    slot.pos.x+=(x-slot.prevPos.x);
                    slot.pos.y+=(y-slot.prevPos.y);
                    slot.prevPos.x=x;
                    slot.prevPos.y=y;
                    //发送事件
                    injector.touchMove(slot.id,slot.pos.x,slot.pos.y);
                    //删除事件
                    iter.remove();
                }else if(action==TouchEvent.TouchAction.down){
                    Vector2 pos=new Vector2(x,y);
                    int result=0;
                    if(AppUtil.contains(ignoreRect,pos)){
                        //忽略区域,不处理
                    }else if(AppUtil.contains(scopeRect,pos)||AppUtil.contains(fireRect,pos)){//遇到fire和scope无视
                    }
                    else if(peekPointer()==-1) {
                        if (AppUtil.contains(dragRect, pos)) {//拖动按钮转入竖屏
                            lockMode=true;
                            result=1;
                        }else if(AppUtil.contains(crouchRect,pos)){
                            if(crouchEnabled) {
                                lockMode = true;
                                result = 1;
                            }
                        }else if(AppUtil.contains(sprintRect,pos)||AppUtil.contains(proneRect,pos)){
                            if(sprintEnabled) {
                                lockMode = true;
                                result = 1;
                            }
                        }else if(AppUtil.contains(rightHalfRect,pos)){
                            lockMode=false;
                            result=1;
                        }
                    }else if(lockMode){
                        if(AppUtil.contains(dragRect,pos)){
                            result=1;
                        }else if(AppUtil.contains(crouchRect,pos)){
                            if(crouchEnabled) {
                                result = 1;
                            }
                        }else if(AppUtil.contains(sprintRect,pos)||AppUtil.contains(proneRect,pos)){
                            if(sprintEnabled) {
                                result = 1;
                            }
                        }else if(AppUtil.contains(rightHalfRect,pos)){
                            // The right half leaves portrait mode even though a pointer is already
                            // held.
                            lockMode=false;
                            result=1;
                        }
                    }else{
                        if(AppUtil.contains(dragRect,pos)){//拖动按钮永远在竖屏生效
                            result=2;
                        }else if(AppUtil.contains(crouchRect,pos)){
                            if(crouchEnabled) {
                                result = 2;
                            }
                        }else if(AppUtil.contains(sprintRect,pos)||AppUtil.contains(proneRect,pos)){
                            if(sprintEnabled) {
                                result = 2;
                            }
                        }else if(AppUtil.contains(rightHalfRect,pos)){
                            result=1;
                        }

                    }
                    // 1 pushes the pointer on top as the new scroll target. 2 slides it under the
                    // top; the stack is never empty here, so index 1 is valid.
                    if(result!=0){
                        if(result==1) {
                            pushPointer(toucheEvent.pointerId);
                        }else{
                            pointerStack.add(1,toucheEvent.pointerId);//插入栈顶之下,不改变优先级
                        }
                        int newSlotId=injector.touchDown(x,y);
                        slots[slotId]=new TouchSlot(new Vector2(x,y),new Vector2(x,y),newSlotId,lockMode);
                        iter.remove();
                    }

                }else if(action==TouchEvent.TouchAction.up){
                    TouchSlot slot=slots[slotId];
                    // Ups for pointers that were never taken pass through.
                    if(slot==null)continue;
                    injector.touchUp(slot.id,slot.pos.x,slot.pos.y);
                    slots[slotId]=null;
                    removePointer(toucheEvent.pointerId);

                    // Any pointer still on the stack has a slot, because slot and push are set
                    // together on down.
                    int top=peekPointer();
                    if(top!=-1){
                        lockMode=slots[top].lockState;
                    }else{
                        lockMode=false;
                    }
                    if(savedPointer==slotId){
                        injector.touchUp(savedSlot,savedPos.x,savedPos.y);
                        savedSlot=-1;
                        savedPointer=-1;
                    }

                    iter.remove();
                }
            }
        }
        // True only when every event was consumed; an empty list in also gives true.
        if(events.size()==0) return true;
        return false;
    }

    public void pushPointer(int pointer){
        pointerStack.push(pointer);
    }
    public int peekPointer(){
        if(pointerStack.size()==0) return -1;
        return pointerStack.peek();
    }
    public void removePointer(int pointer){
        // Boxing picks remove(Object); a bare int would remove by index.
        pointerStack.remove(new Integer(pointer));
    }

    @Override
    public void moveCursor(int x, int y) {
        int pointer=peekPointer();
        if(pointer==-1)return;
        TouchSlot slot=slots[pointer];
        if(slot==null) return;
        slot.pos.x+=x;
        slot.pos.y+=y;
        //发送事件
        injector.touchMove(slot.id,slot.pos.x,slot.pos.y);
        //触发上下边界
        if(slot.pos.y>screenHeight-10 || slot.pos.y<10){
            // The old touch stays pressed as the saved one, and a second touch goes down at
            // resetPos.
            if(lockMode &&savedSlot==-1){
                savedSlot=slot.id;
                savedPointer=pointer;
                savedPos.x=slot.pos.x;
                savedPos.y=slot.pos.y;
                slot.pos.x=resetPos.x;
                slot.pos.y=resetPos.y;
                //空降到resetPos
                slot.id=injector.touchDown(slot.pos.x,slot.pos.y);
            }else{
                //空降到prevPos
                float edgeX=slot.pos.x,edgeY=slot.pos.y;
                slot.pos.x=slot.prevPos.x;
                slot.pos.y=slot.prevPos.y;
                // The new touch goes down before the old one lifts, so there is no moment with
                // neither pressed.
                int newId=injector.touchDown(slot.pos.x,slot.pos.y);
                injector.touchUp(slot.id,edgeX,edgeY);
                slot.id=newId;
            }
        }
    }

    @Override
    public void onSwipeStart(int x, int y) {

    }

    @Override
    public void onSwipeEnd(int x, int y) {

    }

    public void loadComponents(Map<String, Object> map) {
        AbstractList<Map<String,Object>> components=(AbstractList<Map<String, Object>>) map.get("components");
        // A map without "components" leaves every rect as it was.
        if(components==null)return;
        for(Map<String,Object> component:components){
            try {
                int type=((Number)component.get("type")).intValue();
                FrameParser parser=new FrameParser();
                parser.parse(component);
                Rect frame=parser.getFrame();
                if(type==15){//drag_rect
                    dragRect=frame;
                }else if(type==16){
                    ignoreRect=frame;
                }else if(type==2){
                    fireRect=frame;
                }else if(type==3){
                    scopeRect=frame;
                }else if(type==1){
                    crouchRect=frame;
                }else if(type==0){
                    jumpRect=frame;
                }else if(type==17){
                    sprintRect=frame;
                }else if(type==18){
                    proneRect=frame;
                }

            }catch (Exception e){}
        }

    }
}
