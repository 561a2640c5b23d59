package app.integrity;

import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;

/**
 * Implementations read the error in the integrity service's answer Bundle; null means none.
 */
public interface ErrorReader {
   ApiException readError(Bundle bundle);
}
