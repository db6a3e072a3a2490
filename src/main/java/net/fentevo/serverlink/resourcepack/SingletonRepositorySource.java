package net.fentevo.serverlink.resourcepack;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import net.fentevo.serverlink.ServerLink;
import net.minecraft.class_3285;
import net.minecraft.class_3288;

import org.jetbrains.annotations.NotNull;

/**
 * Provides ability to later supply a pack when it becomes available
 */
public class SingletonRepositorySource implements class_3285 {
	/**
	 * Null until ServerLinkClient sets it after the download completes.
	 */
	private class_3288 pack;
	/**
	 * The stage that sets the pack once the download completes.
	 */
	private CompletableFuture<Void> pending;

	public SingletonRepositorySource(class_3288 pack) {
		this.pack = pack;
	}

	public class_3288 getPack() {
		return pack;
	}

	public void setPack(class_3288 pack) {
		this.pack = pack;
	}

	public void setPending(CompletableFuture<Void> pending) {
		this.pending = pending;
	}

	@Override
	public void method_14453(@NotNull Consumer<class_3288> packList) {
		if(!ServerLink.shouldPreloadPack()) return;
		// Wait for download to finish and the pack to be set if not done yet
		if(!pending.isDone())
			try {
				ServerLink.LOGGER.info("Awaiting preload resource pack download..");
				pending.get(60, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// An interrupt is rethrown unchecked rather than swallowed.
				throw new RuntimeException(e);
			} catch (TimeoutException | ExecutionException e) {
				// A timeout or a failed download is only logged. The pack may still be null below,
				// and then nothing is offered.
				ServerLink.LOGGER.error("Timed out while waiting for resource pack download", e);
			}

		if(pack != null) {
			ServerLink.LOGGER.info("Injecting preloaded resource pack");
			packList.accept(pack);
		} else
			ServerLink.LOGGER.error("Failed to preload server-pack! pack is null");
	}
}
