/*
 * Starts a local file-server stub on a free port once for the whole class. It uploads generated
 * files through FileSender.uploadBigFile and checks that the stored copy matches byte for byte.
 * One further case points the upload at a path where the server cannot store the file.
 */
package com.garvarel.gov.data.common.util.http;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.stubs.FileServerStub;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSenderTest {

    @TempDir
    static Path dir;
    static HttpServer server;
    static String url;

    @BeforeAll
    static void startFileServer() throws Exception {
        int port;
        // Binding port 0 picks a free port; the socket is closed again before the stub binds to
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = FileServerStub.start(port, dir.resolve("server").toFile());
        url = "http://127.0.0.1:" + port;
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    private static void assertArrives(int size, String receivePath) throws Exception {
        Path src = Files.createDirectories(dir.resolve("src-" + size));
        byte[] bytes = new byte[size];
        // Seeding with the size makes the content repeatable for each case.
        new Random(size).nextBytes(bytes);
        File file = Files.write(src.resolve("data-" + size + ".bin"), bytes).toFile();
        String path = receivePath == null ? FileSender.uploadBigFile(file, url) : FileSender.uploadBigFile(file, url, receivePath);
        assertArrayEquals(bytes, Files.readAllBytes(Path.of(path)));
        // The source directory must still hold only the original file, so no chunk files may be
        // left beside it.
        assertEquals(1, src.toFile().list().length);
    }

    @Test
    void uploadsArriveByteForByte() throws Exception {
        assertArrives(0, dir.resolve("inbox").toString());
        // Zero bytes and one byte over FILE_CHUNK_SIZE cover the empty file and a second chunk of
        // one byte, and the two calls use both overloads.
        assertArrives(FileSender.FILE_CHUNK_SIZE + 1, null);
    }

    @Test
    void serverFailureRaises() throws Exception {
        File file = Files.write(dir.resolve("a.txt"), new byte[]{1}).toFile();
        // The receive path lies under a regular file, so the server cannot create it, and the
        // upload must raise BusiException.
        assertThrows(BusiException.class, () -> FileSender.uploadBigFile(file, url, file.getPath() + "/under-a-file"));
    }
}
