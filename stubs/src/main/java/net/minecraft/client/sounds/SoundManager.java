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
    private final Set<SoundInstance> playing = new LinkedHashSet<>();

    public void play(SoundInstance sound) {
        // As in the game's engine.
        if (sound.getVolume() == 0.0F && !sound.canStartSilent()) {
            return;
        }
        // Starts at once, unlike the game, which holds back a sound that has a delay.
        played.add(sound);
        playing.add(sound);
    }

    public boolean isActive(SoundInstance sound) {
        return playing.contains(sound);
    }

    // A one-shot lasts until the next tick here.
    public void tick(boolean isGamePaused) {
        if (isGamePaused) {
            return;
        }
        // A snapshot, since a tick may play or stop sounds.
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
}
