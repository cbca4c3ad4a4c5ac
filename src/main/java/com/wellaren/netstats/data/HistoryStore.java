package com.wellaren.netstats.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps finished sessions, oldest first, as a JSON list in the config directory so that history
 * outlasts a restart of the game.
 */
public class HistoryStore {
    private static final Gson GSON = new Gson();
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("netstats-history.json");

    public void append(SessionRecord record) {
        List<SessionRecord> all = load();
        all.add(record);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(all));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** No file yet gives an empty list. */
    public List<SessionRecord> load() {
        if (!Files.exists(file)) return new ArrayList<>();
        try {
            return GSON.fromJson(Files.readString(file), new TypeToken<ArrayList<SessionRecord>>() {}.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
