// Stand-in for Forge 47's FMLCommonSetupEvent; queued work runs at once on this one thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // Forge instead runs queued work later on the main thread.
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
