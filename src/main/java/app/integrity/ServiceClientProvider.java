package app.integrity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.integrity.model.IntegrityDialogResponseCode;
import com.google.android.play.integrity.internal.ae;
import com.google.android.play.integrity.internal.ay;
import com.google.android.play.integrity.internal.bd;
import com.google.android.play.integrity.internal.q;

/** Provides the factory of the callbacks that receive the service's answer to a dialog request. */
public final class ServiceClientProvider implements ay {
   public final bd contextProvider;
   public final bd errorsProvider;

   public ServiceClientProvider(bd contextProvider, bd errorsProvider) {
      this.contextProvider = contextProvider;
      this.errorsProvider = errorsProvider;
   }

   public final CallbackFactory a() {
      return new CallbackFactory((Context) this.contextProvider.a(), (ErrorReader) this.errorsProvider.a());
   }

   public static final class CallbackFactory {
      public final Context context;
      public final ErrorReader errors;

      public CallbackFactory(Context context, ErrorReader errors) {
         this.context = context;
         this.errors = errors;
      }

      public final DialogCallback createCallback(Activity activity, TaskCompletionSource<Integer> result, ae connection) {
         return new DialogCallback(this, activity, result, connection);
      }
   }

   /**
    * Fails the dialog's task with the service's error, or shows the dialog that the service sent
    * over the activity and ends the task with the dialog's response code.
    */
   public static final class DialogCallback extends q {
      public final CallbackFactory factory;
      public final Activity activity;
      public final TaskCompletionSource<Integer> result;
      public final ae connection;

      public DialogCallback(CallbackFactory factory, Activity activity, TaskCompletionSource<Integer> result, ae connection) {
         this.factory = factory;
         this.activity = activity;
         this.result = result;
         this.connection = connection;
      }

      public final void b(Bundle answer) {
         this.connection.v(this.result);
         ApiException error = this.factory.errors.readError(answer);
         PendingIntent dialog = answer.getParcelable("dialog.intent");
         if (error != null) {
            this.result.trySetException(error);
         } else if (dialog == null) {
            this.result.trySetResult(IntegrityDialogResponseCode.DIALOG_UNAVAILABLE);
         } else {
            Intent intent = new Intent(this.factory.context, PlayCoreDialogWrapperActivity.class).putExtra("confirmation_intent", dialog);
            intent.putExtra("result_receiver", new ResultReceiver(this.connection.c()) {
               protected void onReceiveResult(int resultCode, Bundle data) {
                  // The wrapper activity reports 1 for done, 2 for cancelled and 3 for failed.
                  result.trySetResult(resultCode == 1 ? IntegrityDialogResponseCode.DIALOG_SUCCESSFUL
                        : resultCode == 2 ? IntegrityDialogResponseCode.DIALOG_CANCELLED : IntegrityDialogResponseCode.DIALOG_FAILED);
               }
            });
            this.activity.startActivityForResult(intent, 0);
         }
      }
   }
}
