package keymapping;

import input.TouchEvent;
import keyaction.KeyAction;

/**
 * A key action written against the key mapper's own calls: the press with the layer its key was
 * found on, and the release told with that layer (onLayerKeyUp); a subclass also takes the begin
 * and end of the touches it holds.
 */
public abstract class KeyAdapter implements KeyAction {

    /** The layer of the last press. */
    public int layer;

    public KeyAdapter(int layer) {
        this.layer = layer;
    }

    public abstract void onTouchBegin(TouchEvent.TouchAction action, int pointerId, float x, float y);

    public abstract void onTouchEnd(TouchEvent.TouchAction action, int pointerId, float x, float y);

    public abstract void onLayerKeyUp(int layer, int keyCode);

    @Override
    public void onKeyDown(int layer, int keyCode) {
        this.layer = layer;
        onKeyDown(keyCode);
    }

    @Override
    public void onKeyDown(int keyCode) {
    }

    @Override
    public void onKeyUp(int keyCode, int value) {
        onLayerKeyUp(layer, keyCode);
    }
}
