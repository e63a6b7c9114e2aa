// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ClientTickEvent: fired on the game bus around each client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    public ClientTickEvent() {
    }

    /** Before the client does the tick's work. */
    public static class Pre extends ClientTickEvent {
        public Pre() {
        }
    }

    /** After the client has done the tick's work. */
    public static class Post extends ClientTickEvent {
        public Post() {
        }
    }
}
