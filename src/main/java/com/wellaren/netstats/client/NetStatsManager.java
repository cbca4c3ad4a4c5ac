/*
 * Holds live network statistics for the current connection and persists each finished session
 * through HistoryStore. In tick, a once-per-second throttle samples ping and an estimated TPS into
 * bounded rolling series, while mixins feed in byte counts and world-time packet timestamps.
 * beginSession resets the series and opens a SessionRecord; endSession copies the series into that
 * record and appends it to history. Between sessions, byte counts are dropped because current is
 * null.
 */
package com.wellaren.netstats.client;

import com.wellaren.netstats.data.HistoryStore;
import com.wellaren.netstats.data.SessionRecord;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.class_2761;
import net.minecraft.class_310;
import net.minecraft.class_640;

public class NetStatsManager {
    public static final NetStatsManager INSTANCE = new NetStatsManager();

    // 实时数据
    private final Deque<Integer> pingSeries = new ArrayDeque<>();
    private final Deque<Float> tpsSeries = new ArrayDeque<>();
    /**
     * push drops the oldest entries once a series grows past this size.
     */
    private final int maxPoints = 600; // ~10分钟，每秒1个点
    private final HistoryStore historyStore = new HistoryStore();

    private SessionRecord current;
    private long lastSampleMs;
    private long lastTimeUpdatePacketMs;

    public synchronized void beginSession(String server) {
        current = new SessionRecord();
        current.startEpochMs = System.currentTimeMillis();
        current.server = server == null ? "unknown" : server;
        pingSeries.clear();
        tpsSeries.clear();
    }

    public synchronized void endSession() {
        if (current == null) return;
        current.endEpochMs = System.currentTimeMillis();
        // 保存本次会话的采样序列
        current.pingHistory = new ArrayList<>(pingSeries);
        current.tpsHistory = new ArrayList<>(tpsSeries);
        historyStore.append(current);
        // Clearing current turns later byte callbacks into no-ops and makes a second endSession
        // return early.
        current = null;
    }

    public void tick(class_310 client) {
        long now = System.currentTimeMillis();
        if (now - lastSampleMs < 1000) return; // 1s
        lastSampleMs = now;

        // 采样 Ping（玩家列表条目的延迟）
        int ping = samplePing(client);
        push(pingSeries, ping);

        // 采样 TPS（估算）：距上次 TimeUpdate 的间隔近似
        float tps = estimateTps(now);
        push(tpsSeries, tps);
    }

    private int samplePing(class_310 client) {
        // A missing player, network handler or list entry yields -1, which the screen treats as no
        // sample.
        if (client.field_1724 == null || client.method_1562() == null) return -1;
        class_640 e = client.method_1562().method_2871(client.field_1724.method_5667());
        return e == null ? -1 : e.method_2959();
    }

    private float estimateTps(long now) {
        if (lastTimeUpdatePacketMs == 0) return 20f;
        long diff = Math.max(1, now - lastTimeUpdatePacketMs);
        // 每 1000ms 应该有一次 20 tps；diff 越大说明越慢
        float est = 20000f / diff;
        return Math.max(0f, Math.min(20f, est));
    }

    // ClientPlayNetworkHandlerMixin 会调用
    public void onWorldTimePacket(class_2761 packet) {
        lastTimeUpdatePacketMs = System.currentTimeMillis();
    }

    // ClientConnectionMixin 会调用
    public synchronized void addInboundBytes(int bytes) {
        // Negative counts are clamped to zero, and bytes arriving outside a session are discarded.
        if (current != null) current.inboundBytes += Math.max(0, bytes);
    }
    public synchronized void addOutboundBytes(int bytes) {
        if (current != null) current.outboundBytes += Math.max(0, bytes);
    }

    /**
     * The getters return copies, so the screen iterates a snapshot while tick keeps pushing.
     */
    public List<Integer> getPingSeries() { return new ArrayList<>(pingSeries); }
    public List<Float> getTpsSeries() { return new ArrayList<>(tpsSeries); }
    public long getInboundBytes() { return current == null ? 0 : current.inboundBytes; }
    public long getOutboundBytes() { return current == null ? 0 : current.outboundBytes; }
    public List<SessionRecord> getHistory() { return historyStore.load(); }

    private <T> void push(Deque<T> deque, T value) {
        deque.addLast(value);
        while (deque.size() > maxPoints) deque.removeFirst();
    }
}
