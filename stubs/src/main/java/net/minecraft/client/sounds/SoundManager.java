// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: keeps the sounds played and ticks the tickable ones.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();
    // Linked, so readers see playing sounds in start order.
    private final Set<SoundInstance> playing = new LinkedHashSet<>();

    /** Stand-in constructor: the game passes the options for the category volumes. */
    public SoundManager() {
    }

    public void play(SoundInstance sound) {
        // As in the game's engine: a sound starting at volume zero is skipped unless it allows a
        // silent start (e.g. one that fades in from its tick).
        if (sound.getVolume() == 0.0F && !sound.canStartSilent()) {
            return;
        }
        played.add(sound);
        playing.add(sound);
    }

    public void stop(SoundInstance sound) {
        playing.remove(sound);
    }

    public boolean isActive(SoundInstance sound) {
        return playing.contains(sound);
    }

    /**
     * Ticks every playing tickable sound, then ends those that stopped themselves and the
     * non-looping ones (a one-shot lasts until the next tick here). Nothing advances while paused.
     */
    public void tick(boolean isGamePaused) {
        if (isGamePaused) {
            return;
        }
        // A snapshot, since a tick may play or stop sounds; those started now are left for the next tick.
        List<SoundInstance> current = new ArrayList<>(playing);
        for (SoundInstance sound : current) {
            if (sound instanceof TickableSoundInstance tickable && playing.contains(sound)) {
                tickable.tick();
            }
        }
        for (SoundInstance sound : current) {
            boolean stopped = sound instanceof TickableSoundInstance tickable && tickable.isStopped();
            if (stopped || !sound.isLooping()) {
                playing.remove(sound);
            }
        }
    }

    /** Stand-in only: every sound that started playing, in order. */
    public List<SoundInstance> getPlayedSounds() {
        return List.copyOf(played);
    }

    /** Stand-in only: the sounds playing now, in start order. */
    public List<SoundInstance> getPlayingSounds() {
        return List.copyOf(playing);
    }
}
