/*
 * Starts the server from DbtStubServer.start once for the whole class and points one DbtClient at
 * that server's real host and port with a fixed key. It then checks the client's audio location
 * and audio path calls against the server's fixed answers, including an HTTP error that must
 * surface as an IOException. Every test shares this one server and client, and the server is
 * stopped after the last test.
 */
package com.mitemex.dbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mitemex.dbt.model.AudioLocation;
import com.mitemex.dbt.model.AudioPath;
import com.mitemex.dbt.stub.DbtStubServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Checks DbtClient against the audio API's stand-in server on a free local port. */
public class DbtClientTest {

    private static HttpServer server;
    private static DbtClient client;

    @BeforeClass
    public static void startStandIn() throws IOException {
        // Port 0 lets the system pick a free port, so the test depends on no fixed port being
        // free; the chosen port is read back from getAddress on the next line.
        server = DbtStubServer.start(0);
        InetSocketAddress address = server.getAddress();
        client = new DbtClient("http://" + address.getHostString() + ":" + address.getPort(), "test-key");
    }

    @AfterClass
    public static void stopStandIn() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void locationsComeBackWithTheirFields() throws IOException {
        List<AudioLocation> locations = client.getAudioLocations();
        assertEquals(2, locations.size());
        assertEquals("audio1.example.org", locations.get(0).getServer());
        assertEquals("/mp3audiobibles", locations.get(0).getRootPath());
        assertEquals("http", locations.get(0).getProtocol());
        assertEquals("https", locations.get(1).getProtocol());
    }

    @Test
    public void pathsOfOneBookOfOneVolumeOnly() throws IOException {
        List<AudioPath> paths = client.getAudioPaths("ENGKJVO1DA", "Exod");
        assertEquals(2, paths.size());
        for (AudioPath path : paths) {
            assertEquals("Exod", path.getBookId());
            // The path is passed as the assertion message, so a failed prefix check shows which
            // path broke it.
            assertTrue(path.getPath(), path.getPath().startsWith("ENGKJVO1DA/A02_"));
        }
        assertEquals("1", paths.get(0).getChapterId());
        assertEquals("2", paths.get(1).getChapterId());
    }

    @Test
    public void emptyDamIdEndsInIOExceptionNamingStatus() {
        // An empty id must draw a 400 reply, which the client has to report as an IOException
        // whose message holds that status.
        IOException e = assertThrows(IOException.class, () -> client.getAudioPaths("", "Gen"));
        assertTrue(e.getMessage(), e.getMessage().contains("400"));
    }
}
