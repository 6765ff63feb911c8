/*
 * Tests PebUpdater and DownloadThread against a local HTTP server that serves the patch bytes at
 * /patch.zip, or a 404 while no patch is set. peb.update.url points at this server and user.dir at
 * a temporary installation folder. Updates can finish on other threads, so the tests poll the file
 * system with waitFor rather than asserting at once.
 */
package be.SYMEZO.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PebUpdaterTest {
    @TempDir
    Path installationDir;
    private byte[] patchZip;
    private HttpServer updateServer;
    private String userDir;

    @BeforeEach
    void startUpdateServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for peb.update.url.
        updateServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updateServer.createContext("/patch.zip", exchange -> {
            // A length of -1 sends no body, so a missing patch reaches the client as a bare 404.
            exchange.sendResponseHeaders(patchZip == null ? 404 : 200, patchZip == null ? -1 : patchZip.length);
            exchange.getResponseBody().write(patchZip == null ? new byte[0] : patchZip);
            exchange.close();
        });
        updateServer.start();
        System.setProperty("peb.update.url", "http://127.0.0.1:" + updateServer.getAddress().getPort());
        // setProperty returns the previous value, which is kept so that stopUpdateServer can
        // restore it for later tests.
        userDir = System.setProperty("user.dir", installationDir.toString());
    }

    @AfterEach
    void stopUpdateServer() {
        updateServer.stop(0);
        System.clearProperty("peb.update.url");
        System.setProperty("user.dir", userDir);
    }

    @Test
    void theUpdateFolderReceivesThePatch() throws Exception {
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(patch)) {
            zip.putNextEntry(new ZipEntry("lib/peb.jar"));
            zip.write("new".getBytes());
        }
        patchZip = patch.toByteArray();

        PebUpdater.downloadPatchIfNeeded(true);

        Path patched = installationDir.resolve("update/lib/peb.jar");
        // Waits until all 3 bytes of "new" are written, not merely until the file exists, so a
        // half-written file isn't read.
        waitFor(() -> patched.toFile().length() == 3);
        assertEquals("new", Files.readString(patched));
    }

    @Test
    void withoutPatchTheUpdateFolderIsCleanedUnlessAnUpdateIsPending() throws Exception {
        Path updateFolder = Files.createDirectories(installationDir.resolve("update"));
        Files.writeString(updateFolder.resolve("leftover.txt"), "old");
        // Calling run directly executes it on the test thread, so the folder has its final content
        // when it is listed; no patch is set, so the server answers 404.
        new DownloadThread(updateFolder).run();
        assertArrayEquals(new String[0], updateFolder.toFile().list());

        // With data.csv present, the test expects the folder to be left alone, so this file stays
        // the only entry.
        Files.writeString(updateFolder.resolve("data.csv"), "pending");
        new DownloadThread(updateFolder).run();
        assertArrayEquals(new String[] {"data.csv"}, updateFolder.toFile().list());
    }

    @Test
    void theUpdatedLauncherReplacesTheLauncher() throws Exception {
        Path launcher = Files.writeString(installationDir.resolve("launcher.jar"), "old");
        Path afterUpdate = Files.createDirectories(installationDir.resolve("afterUpdate"));
        Files.writeString(afterUpdate.resolve(PebUpdater.UPDATED_LAUNCHER_JAR), "new");

        PebUpdater.executeAfterUpdateActions();

        // The emptied afterUpdate folder is taken as the sign that the launcher has been replaced.
        waitFor(() -> afterUpdate.toFile().list().length == 0);
        assertEquals("new", Files.readString(launcher));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 checks 100 ms apart, about 20 seconds, before the final assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
