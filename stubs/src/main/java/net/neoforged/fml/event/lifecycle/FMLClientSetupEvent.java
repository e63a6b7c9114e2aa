// Stand-in for FML's net.neoforged.fml.event.lifecycle.FMLClientSetupEvent: client setup, with work deferred to the main thread.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

// In FML enqueueWork comes from ParallelDispatchEvent; the stand-in flattens that.
public class FMLClientSetupEvent extends Event implements IModBusEvent {
    // Concurrent, since FML runs setup listeners on worker threads.
    private final Queue<Task> work = new ConcurrentLinkedQueue<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(new Task(runnable, future));
        return future;
    }

    /** Stand-in only: the loader runs the work after all listeners; a failure is thrown after the rest has run. */
    public void runEnqueuedWork() {
        List<Throwable> failures = new ArrayList<>();
        Task task;
        while ((task = work.poll()) != null) {
            try {
                task.runnable.run();
                task.future.complete(null);
            } catch (Throwable t) {
                task.future.completeExceptionally(t);
                failures.add(t);
            }
        }
        if (!failures.isEmpty()) {
            IllegalStateException error = new IllegalStateException("Enqueued client setup work failed", failures.get(0));
            failures.subList(1, failures.size()).forEach(error::addSuppressed);
            throw error;
        }
    }

    private record Task(Runnable runnable, CompletableFuture<Void> future) {
    }
}
