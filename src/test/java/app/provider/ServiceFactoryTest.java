package app.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ServiceFactoryTest {

    @Test
    public void getBuildsEachServiceFromFreshProviderValues() {
        AtomicInteger asked = new AtomicInteger();
        TaskCallback listener = new TaskCallback() {
            public void onTaskStart(com.google.android.datatransport.runtime.TransportContext p1, int p2) {}

            public void onTaskEnd(com.google.android.datatransport.runtime.TransportContext p1, int p2, boolean p3) {}
        };
        ServiceFactory factory = ServiceFactory.create(() -> {
            asked.incrementAndGet();
            return (Executor) Runnable::run;
        }, () -> null, () -> listener, () -> null);
        Service first = factory.get();
        factory.get();
        assertEquals(2, asked.get());
        assertSame(listener, first.listener);
    }
}
