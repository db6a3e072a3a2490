package net.fentevo.serverlink.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.UUID;

import net.fentevo.serverlink.ServerLink;
import net.fentevo.serverlink.resourcepack.ResourcePackPreloader;
import net.minecraft.class_2535;
import net.minecraft.class_2720;
import net.minecraft.class_2856;
import net.minecraft.class_8673;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Allow cancellations for automatic resource pack loading
@Mixin(class_8673.class)
public class MixinClientCommonPacketListenerImpl {
	@Shadow @Final protected class_2535 field_45589;

	/**
	 * Runs right after the packet's UUID from comp_2158 is stored in a local, so the check sees
	 * the id before the default handling acts on it.
	 */
	@Inject(method = "method_52784(Lnet/minecraft/class_2720;)V", cancellable = true, at = @At(value = "INVOKE_ASSIGN", target = "Lnet/minecraft/class_2720;comp_2158()Ljava/util/UUID;"))
	private void serverLink$onResourcePackPush(class_2720 packet, CallbackInfo ci, @Local UUID uuid) {
		// Every push passes through unless preloading is on, the UUID matches the configured id and
		// the preloaded pack has been downloaded. When no id is configured the getter returns null,
		// uuid.equals(null) is false, and nothing is intercepted.
		if(!ServerLink.shouldPreloadPack() || !uuid.equals(ServerLink.serverConfigData.getServerPackPreloadId()) || !ResourcePackPreloader.isDownloaded()) return;
		// Report the preloaded pack to the server and skip the default handling
		this.field_45589.method_10743(new class_2856(uuid, class_2856.class_2857.field_13017));
		ci.cancel();
	}
}
