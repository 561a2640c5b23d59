package app.integrity;

import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.play.core.integrity.model.IntegrityErrorCode;

/** Reads the error that the integrity service puts in its answer; no error code means success. */
public class ErrorReaderImpl implements ErrorReader {
   public final ApiException readError(Bundle bundle) {
      int errorCode = bundle.getInt("error");
      return errorCode == IntegrityErrorCode.NO_ERROR ? null : new IntegrityServiceException(errorCode, null);
   }
}
