package app.integrity;

/** Marks the constructor that its builder calls; never instantiated. */
public final class RequestMarker {
   private RequestMarker() {
   }
}
