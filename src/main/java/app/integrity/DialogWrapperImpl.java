package app.integrity;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/**
 * Name and id go to the superclass; launching is delegated to the state's presenter.
 */
public final class DialogWrapperImpl extends DialogWrapper {
   public final IntegrityManagerState manager;

   public DialogWrapperImpl(IntegrityManagerState manager, String name, long id) {
      super(name, id);
      this.manager = manager;
   }

   public final Task launchDialog(Activity activity, Bundle extras) {
      return this.manager.dialogPresenter.present(activity, extras);
   }
}
