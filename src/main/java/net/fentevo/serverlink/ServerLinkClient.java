/*
 * Sets up the client side. It registers a per-tick auto-join handler and, if ServerLink started a
 * download, chains a step that turns the fetched file into a pack for the shared
 * SingletonRepositorySource, which the pack-discovery mixin reads through repositorySource.
 * Auto-join waits until the client is on a screen outside a world, lets 40 such ticks pass, and
 * connects on the 41st to the configured address, adding it to the saved server list if it is
 * absent. After that, hasConnected makes the handler a no-op.
 */
package net.fentevo.serverlink;

import java.io.File;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fentevo.serverlink.resourcepack.ResourcePackPreloader;
import net.fentevo.serverlink.resourcepack.SingletonRepositorySource;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3258;
import net.minecraft.class_3264;
import net.minecraft.class_3285;
import net.minecraft.class_3288;
import net.minecraft.class_412;
import net.minecraft.class_5352;
import net.minecraft.class_639;
import net.minecraft.class_641;
import net.minecraft.class_642;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerLinkClient implements ClientModInitializer {
	public static final Logger LOGGER = LogManager.getLogger("ServerLink");
	private static final SingletonRepositorySource repoSource = new SingletonRepositorySource(null);

	private boolean hasConnected = false;
	private int startupTicks = 0;

	@Override
	public void onInitializeClient() {
		ClientTickEvents.END_CLIENT_TICK.register(this::tickAutoConnect);

		// This is null when no preload was started, for example with a blank address, and then no
		// pending stage is set.
		CompletableFuture<File> preload = ResourcePackPreloader.getDownload();

		// The pack is set on the thread that completes the download. If the download fails,
		// thenAccept skips the lambda and the pack stays null.
		if(preload != null) repoSource.setPending(preload.thenAccept((resourcePack) -> createPack(resourcePack).ifPresent(repoSource::setPack)));
	}

	private static Optional<class_3288> createPack(File file) {
		var info = new class_9224("server", class_2561.method_43471("resourcePack.server.name"), class_5352.field_25350, Optional.empty());
		class_3288.class_7680 supplier = new class_3258.class_8615(file);

		LOGGER.info("Applying preloaded resource pack.");

		// A null result becomes an empty Optional, so setPack is not called and the source keeps
		// no pack.
		return Optional.ofNullable(class_3288.method_45275(info, supplier, class_3264.field_14188, new class_9225(true, class_3288.class_3289.field_14280, true)));
	}

	public static class_3285 repositorySource() {
		return repoSource;
	}

	private void tickAutoConnect(class_310 client) {
		if(hasConnected) return;

		// Without a loaded config, or with auto_join off, the handler disables itself on the first
		// tick.
		if(ServerLink.serverConfigData == null || !ServerLink.serverConfigData.getAutoJoin()) {
			hasConnected = true;
			return;
		}

		// Wait until the client sits on a screen outside a world before joining
		if (client.field_1687 == null && client.field_1755 != null) {
			if (startupTicks < 40) {
				startupTicks++;
				return;
			}

			// This is set before connecting, so the join is attempted only once even if the
			// connect fails.
			hasConnected = true;
			class_639 address = class_639.method_2950(ServerLink.serverConfigData.getServerAddress());
			var data = getOrCreateServerListEntry(client);

			class_412.method_36877(client.field_1755, client, address, data, false, null);
		}
	}

	private class_642 getOrCreateServerListEntry(class_310 client) {
		var servers = new class_641(client);
		servers.method_2981();
		// Looks the address up in the list loaded from disk. If no entry matches, a new one with
		// the configured name and pack mode is added and saved before it is returned.
		var data = servers.method_44295(ServerLink.serverConfigData.getServerAddress());
		if(data == null) {
			data = new class_642(ServerLink.serverConfigData.getServerName(), ServerLink.serverConfigData.getServerAddress(), class_642.class_8678.field_45611);
			data.method_2995(ServerLink.serverConfigData.getPackStatus());
			servers.method_2988(data, false);
			servers.method_2987();
		}
		return data;
	}

}
