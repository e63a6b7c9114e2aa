// Stand-in for NeoForge's net.neoforged.neoforge.common.SoundActions: the bucket sound actions.
package net.neoforged.neoforge.common;

public final class SoundActions {
    public static final SoundAction BUCKET_FILL = SoundAction.get("bucket_fill");
    public static final SoundAction BUCKET_EMPTY = SoundAction.get("bucket_empty");

    private SoundActions() {
    }
}
