package app.integrity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * An error of an integrity request; its status code is one of IntegrityErrorCode (-9: the service
 * could not be bound, -100: internal error, or the code that the service sent).
 */
public final class IntegrityServiceException extends ApiException {
   public IntegrityServiceException(int errorCode, Throwable cause) {
      super(new Status(errorCode, "Integrity API error (" + errorCode + ")"));
      initCause(cause);
   }
}
