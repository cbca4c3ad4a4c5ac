/*
 * Draws the stats view each frame by reading straight from NetStatsManager: session byte totals,
 * line charts of the rolling ping and TPS series, and a summary of up to six of the most recent
 * stored sessions. Charts are plotted pixel by pixel through drawSegment. Values are scaled
 * against a fixed maximum of 300 ms for ping and 20 for TPS. Rows stack top-down, each advancing y
 * by a constant.
 */
package com.wellaren.netstats.client;

import com.wellaren.netstats.data.SessionRecord;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class NetStatsScreen extends class_437 {

    public NetStatsScreen() {
        super(class_2561.method_43470("NetStats"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        int x = 20, y = 20;
        context.method_51433(this.field_22793, "NetStats - /netstats", x, y, 0xFFFFFF, true);
        y += 14;

        long in = NetStatsManager.INSTANCE.getInboundBytes();
        long out = NetStatsManager.INSTANCE.getOutboundBytes();
        context.method_51433(this.field_22793, "Session In: " + human(in) + "  Out: " + human(out), x, y, 0xAAAAFF, false);
        y += 16;

        drawLineChartInt(context, x, y, 320, 80, NetStatsManager.INSTANCE.getPingSeries(), 300, 0x55FF55, "Ping (ms)");
        // Advances past the 80-pixel chart plus a 12-pixel gap.
        y += 92;
        drawLineChartFloat(context, x, y, 320, 80, NetStatsManager.INSTANCE.getTpsSeries(), 20f, 0xFFAA55, "TPS");
        y += 92;

        List<SessionRecord> history = NetStatsManager.INSTANCE.getHistory();
        context.method_51433(this.field_22793, "History sessions: " + history.size(), x, y, 0xFFFFFF, false);
        y += 14;
        int show = Math.min(6, history.size());
        for (int i = 0; i < show; i++) {
            // Walks history from the end so the newest sessions come first, numbered down from the
            // total count.
            SessionRecord s = history.get(history.size() - 1 - i);
            String line = String.format("#%d %s  Ping(avg/max): %d/%d ms  TPS(avg): %.1f  Traffic: %s",
                    history.size() - i, s.server, avgPing(s), maxPing(s), avgTps(s), human(s.inboundBytes + s.outboundBytes));
            context.method_51433(this.field_22793, line, x, y, 0xDDDDDD, false);
            y += 11;
        }
    }

    private void drawLineChartInt(class_332 c, int x, int y, int w, int h, List<Integer> data, int max, int color, String label) {
        c.method_49601(x, y, w, h, 0xFF444444);
        c.method_51433(this.field_22793, label, x + 4, y + 4, 0xFFFFFF, false);
        // A line needs at least two points; the frame and label are still drawn.
        if (data.size() < 2) return;
        int baseY = y + h - 2;
        int n = data.size();
        for (int i = 1; i < n; i++) {
            int v0 = Math.max(0, data.get(i - 1));
            int v1 = Math.max(0, data.get(i));
            // Points spread evenly over the inner width w-4; with w=320 and n=3 they land at
            // offsets 2, 160 and 318.
            int x0 = x + 2 + (i - 1) * (w - 4) / (n - 1);
            int x1 = x + 2 + i * (w - 4) / (n - 1);
            // Heights scale to h-6 and are capped there: with h=80 and max=300, a 150 ms ping
            // rises 37 pixels and 600 ms is clamped to 74, while negative samples sit on the
            // baseline.
            int y0 = baseY - Math.min(h - 6, v0 * (h - 6) / max);
            int y1 = baseY - Math.min(h - 6, v1 * (h - 6) / max);
            drawSegment(c, x0, y0, x1, y1, color);
        }
    }

    private void drawLineChartFloat(class_332 c, int x, int y, int w, int h, List<Float> data, float max, int color, String label) {
        c.method_49601(x, y, w, h, 0xFF444444);
        c.method_51433(this.field_22793, label, x + 4, y + 4, 0xFFFFFF, false);
        if (data.size() < 2) return;
        int baseY = y + h - 2;
        int n = data.size();
        for (int i = 1; i < n; i++) {
            float v0 = Math.max(0f, data.get(i - 1));
            float v1 = Math.max(0f, data.get(i));
            int x0 = x + 2 + (i - 1) * (w - 4) / (n - 1);
            int x1 = x + 2 + i * (w - 4) / (n - 1);
            // Same mapping as the integer chart, computed in float and truncated; 10 TPS against
            // max 20 rises 37 pixels.
            int y0 = baseY - Math.min(h - 6, (int)(v0 / max * (h - 6)));
            int y1 = baseY - Math.min(h - 6, (int)(v1 / max * (h - 6)));
            drawSegment(c, x0, y0, x1, y1, color);
        }
    }

    private void drawSegment(class_332 c, int x0, int y0, int x1, int y1, int color) {
        // 粗略绘制线段（用像素填充近似）
        // 填充需要不透明的 alpha
        int argb = color | 0xFF000000;
        int dx = Math.abs(x1 - x0), dy = Math.abs(y1 - y0);
        // Stepping along the longer axis leaves no gaps; from (0,0) to (4,2) it fills x 0..4 with
        // y 0,0,1,1,2.
        int steps = Math.max(dx, dy);
        // A zero-length segment still plots one pixel and avoids dividing by zero.
        if (steps == 0) { c.method_25294(x0, y0, x0 + 1, y0 + 1, argb); return; }
        for (int i = 0; i <= steps; i++) {
            int x = x0 + (x1 - x0) * i / steps;
            int y = y0 + (y1 - y0) * i / steps;
            c.method_25294(x, y, x + 1, y + 1, argb);
        }
    }

    private int avgPing(SessionRecord s) {
        if (s.pingHistory == null || s.pingHistory.isEmpty()) return -1;
        long sum = 0; int n = 0;
        // Negative samples, recorded when no ping was available, are left out of the average; a
        // history with only negative samples gives -1.
        for (int p : s.pingHistory) if (p >= 0) { sum += p; n++; }
        return n == 0 ? -1 : (int)(sum / n);
    }
    private int maxPing(SessionRecord s) {
        if (s.pingHistory == null || s.pingHistory.isEmpty()) return -1;
        // Starting at -1 means a history of only missing samples reports -1.
        int m = -1; for (int p : s.pingHistory) m = Math.max(m, p); return m;
    }
    private float avgTps(SessionRecord s) {
        // Unlike ping, every TPS sample counts, including the assumed 20 values.
        if (s.tpsHistory == null || s.tpsHistory.isEmpty()) return 0;
        float sum = 0; for (float t : s.tpsHistory) sum += t; return sum / s.tpsHistory.size();
    }
    private String human(long bytes) {
        if (bytes < 1024) return bytes + " B";
        // Binary units: 1536 bytes shows as 1.5 KB.
        if (bytes < 1024 * 1024) return String.format("%.1f KB", bytes / 1024.0);
        if (bytes < 1024 * 1024 * 1024) return String.format("%.2f MB", bytes / 1024.0 / 1024.0);
        return String.format("%.2f GB", bytes / 1024.0 / 1024.0 / 1024.0);
    }
}
