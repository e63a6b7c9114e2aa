// Stand-in for NeoForge's net.neoforged.neoforge.common.SoundAction: a named moment a fluid type plays a sound at.
package net.neoforged.neoforge.common;

public record SoundAction(String name) {
}
