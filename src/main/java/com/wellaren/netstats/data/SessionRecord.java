/*
 * Mutable per-session data: the server label, start and end times, byte totals, and the ping and
 * TPS samples copied in when the session ends.
 */
package com.wellaren.netstats.data;

import java.util.ArrayList;
import java.util.List;

public class SessionRecord {
    public String server = "unknown";
    public long startEpochMs;
    public long endEpochMs;

    public long inboundBytes;
    public long outboundBytes;

    // 记录该会话内的采样点（ping、tps）
    public List<Integer> pingHistory = new ArrayList<>();
    public List<Float> tpsHistory = new ArrayList<>();
}
