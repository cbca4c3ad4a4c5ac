package com.wellaren.netstats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellaren.netstats.client.NetStatsManager;
import com.wellaren.netstats.data.SessionRecord;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job played through the stand-in launcher in its own JVM, then the rules. */
class NetStatsTest {
    @TempDir
    File game;

    private String play(String... commands) throws Exception {
        Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.launch.Launcher").directory(game).redirectErrorStream(true).start();
        process.getOutputStream().write(String.join("\n", commands).getBytes());
        process.getOutputStream().close();
        return new String(process.getInputStream().readAllBytes());
    }

    @Test
    void trafficIsCountedFromJoin() throws Exception {
        String out = play("send " + "a".repeat(40), "join x", "send " + "b".repeat(40), "recv hello", "/netstats");
        assertTrue(out.contains("Session In: 32 B  Out: 80 B"), out);
    }

    @Test
    void samplingKeepsPingAndTps() throws Exception {
        String out = play("join", "ping 120", "wait 2500", "disconnect", "join", "time", "wait 2500", "disconnect", "/netstats");
        assertTrue(out.contains("#1 singleplayer  Ping(avg/max): 120/120 ms  TPS(avg): 20.0"), out);
        assertTrue(out.contains("#2 singleplayer  Ping(avg/max): 0/0 ms  TPS(avg): 1"), out);
    }

    @Test
    void historyOutlastsARestartNewestFirst() throws Exception {
        play("join play.example.net", "disconnect");
        String out = play("join", "disconnect", "/netstats");
        assertTrue(out.contains("History sessions: 2\n#2 singleplayer  Ping"), out);
        assertTrue(out.contains("#1 play.example.net  Ping"), out);
    }

    @Test
    void screenDrawsBothChartsAndAnUnknownCommandOpensNothing() throws Exception {
        String out = play("join", "wait 1500", "/netstat", "/netstats");
        assertTrue(out.contains("netstat\nNetStats - /netstats"), out);
        BufferedImage frame = ImageIO.read(new File(game, "screen.png"));
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < 640 * 360; x++) colours.add(frame.getRGB(x % 640, x / 640));
        assertTrue(colours.contains(0xFF55FF55) && colours.contains(0xFFFFAA55));
    }

    @Test
    void trafficCountsOnlyInsideASessionAndNeverNegative() {
        NetStatsManager manager = new NetStatsManager();
        manager.addOutboundBytes(100);
        manager.beginSession("s");
        manager.addInboundBytes(-50);
        manager.addOutboundBytes(80);
        assertEquals(0, manager.getInboundBytes());
        assertEquals(80, manager.getOutboundBytes());
    }

    @Test
    void endingStoresTheSeriesAndWithNoneOpenDoesNothing() {
        NetStatsManager manager = new NetStatsManager();
        int before = manager.getHistory().size();
        manager.endSession();
        manager.beginSession(null);
        manager.tick(class_310.method_1551());
        manager.endSession();
        manager.endSession();
        List<SessionRecord> history = manager.getHistory();
        assertEquals(before + 1, history.size());
        assertEquals("unknown", history.get(before).server);
        assertEquals(List.of(-1), history.get(before).pingHistory);
        assertEquals(List.of(20f), history.get(before).tpsHistory);
    }
}
