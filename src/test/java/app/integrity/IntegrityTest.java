package app.integrity;

import static com.google.android.play.core.integrity.model.IntegrityErrorCode.API_NOT_AVAILABLE;
import static com.google.android.play.core.integrity.model.IntegrityErrorCode.CANNOT_BIND_TO_SERVICE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import integrityhost.IntegrityService;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntegrityTest {

    final Application app = RuntimeEnvironment.getApplication();
    final IntegrityService host = new IntegrityService();

    @Before
    public void bindTheHostsService() {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(TokenManager.SERVICE_INTENT,
                new ComponentName("com.android.vending", "IntegrityService"), host);
    }

    static void assertFailsWith(int errorCode, Task<?> task) throws InterruptedException {
        for (int i = 0; i < 500 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(task.getException() instanceof IntegrityServiceException);
        assertEquals(errorCode, ((IntegrityServiceException) task.getException()).getStatusCode());
    }

    @Test
    public void classicRequestEndsInTheServicesRefusal() throws Exception {
        TokenRequester requester = new IntegrityComponentBuilder().setContext(app).build().getIntegrityManager();
        assertFailsWith(API_NOT_AVAILABLE, requester.requestToken(
                new IntegrityRequestBuilderNonce().setNonce("bm9uY2Utbm9uY2U").setCloudProjectNumber(5).build()));
        Bundle sent = host.requests.get(0);
        assertEquals(app.getPackageName(), sent.getString("package.name"));
        assertArrayEquals("nonce-nonce".getBytes(StandardCharsets.UTF_8), sent.getByteArray("nonce"));
        assertEquals(5L, sent.getLong("cloud.prj"));
    }

    @Test
    public void standardRequestEndsInTheServicesRefusal() throws Exception {
        IntegrityManager manager = new IntegrityComponentBuilderImpl().setContext(app).build().getIntegrityManager();
        IntegrityManager.IntegrityTokenProvider provider = manager.prepareIntegrityToken(
                IntegrityManager.PrepareRequest.builder().setCloudProjectNumber(7).build()).getResult();
        assertFailsWith(API_NOT_AVAILABLE, provider.request(IntegrityManager.IntegrityRequest.builder().setRequestHash("hash").build()));
        assertArrayEquals("hash".getBytes(StandardCharsets.UTF_8), host.requests.get(0).getByteArray("nonce"));
        assertEquals(7L, host.requests.get(0).getLong("cloud.prj"));
    }

    @Test
    public void tokensDialogEndsInTheServicesRefusal() throws Exception {
        TokenManager manager = (TokenManager) new IntegrityComponentBuilder().setContext(app).build().managerProvider.a();
        Bundle token = new Bundle();
        token.putString("token", "t");
        token.putLong("request.token.sid", 9);
        TaskCompletionSource<TokenResponse> answer = new TaskCompletionSource<>();
        new TokenRequestCallback(manager, answer).b(token);
        TokenResponse response = answer.getTask().getResult();
        assertEquals("t", response.getToken());

        assertFailsWith(API_NOT_AVAILABLE, response.launchDialog(new Activity(), 1));
        Bundle sent = host.requests.get(0);
        assertEquals(1, sent.getInt("dialog.intent.type"));
        assertEquals(9L, sent.getLong("request.token.sid"));
    }

    @Test
    public void unbindableServiceEndsInCannotBind() throws Exception {
        shadowOf(app).declareActionUnbindable(TokenManager.SERVICE_INTENT.getAction());
        TokenRequester requester = new IntegrityComponentBuilder().setContext(app).build().getIntegrityManager();
        assertFailsWith(CANNOT_BIND_TO_SERVICE, requester.requestToken(new IntegrityRequestBuilderNonce().setNonce("AAAA").build()));
    }

    @Test
    public void buildersRequireTheirValues() {
        assertEquals("Missing required properties: nonce",
                assertThrows(IllegalStateException.class, () -> new IntegrityRequestBuilderNonce().build()).getMessage());
        assertEquals("Missing required properties: cloudProjectNumber",
                assertThrows(IllegalStateException.class, () -> IntegrityManager.PrepareRequest.builder().build()).getMessage());
        assertEquals("Missing required properties: token integrityDialogWrapper",
                assertThrows(IllegalStateException.class, () -> new TokenResponseBuilder().build()).getMessage());
    }
}
