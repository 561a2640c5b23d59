package touch;

import window.OverlayListeners;

/** A touch callback of an overlay view: an OverlayListeners.TouchListener under the name its callers use. */
public interface TouchCallback extends OverlayListeners.TouchListener {
}
