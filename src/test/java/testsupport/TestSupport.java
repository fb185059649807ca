package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Waiting for the backend stand-in and for the app's own threads, in the tests. */
public final class TestSupport {
    /**
     * Once set, later callers return without connecting again.
     */
    private static boolean backendUp;

    private TestSupport() {
    }

    /** Waits until the backend stand-in (started by the build) accepts connections. */
    public static synchronized void awaitBackend() throws Exception {
        // At most 300 tries 100 ms apart, about 30 s plus connect time; synchronized so only one
        // caller probes at a time.
        for (int i = 0; !backendUp && i < 300; i++) {
            try (Socket socket = new Socket(InetAddress.getByName("www.service.example"), 443)) {
                backendUp = true;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        if (!backendUp) {
            throw new IllegalStateException("the backend stand-in is not running");
        }
    }

    /**
     * Runs the main looper until condition holds, letting the app's background threads and the
     * stand-in answer in between; fails after 15 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 50 ms give the 15 s of the message; the looper is idled before each check,
        // even when the condition already holds.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached in 15 s");
    }
}
