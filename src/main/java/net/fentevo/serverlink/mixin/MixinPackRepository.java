/*
 * Hooks pack discovery just before the found packs are copied into an immutable map, so the
 * repository source can add its preloaded pack. Each supplied pack is put under its method_14463
 * key, replacing any entry with the same key instead of adding a second one. Because the source
 * may wait up to 60 seconds for the download, this step can block that long.
 */
package net.fentevo.serverlink.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.Map;

import net.fentevo.serverlink.ServerLinkClient;
import net.minecraft.class_3283;
import net.minecraft.class_3288;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3283.class)
public class MixinPackRepository {
	@Inject(method = "method_29212()Ljava/util/Map;", at = @At(value = "INVOKE_ASSIGN", shift = At.Shift.BEFORE, target = "Lcom/google/common/collect/ImmutableMap;copyOf(Ljava/util/Map;)Lcom/google/common/collect/ImmutableMap;"))
	private void serverlink$discoverAvailable(CallbackInfoReturnable<Map<String, class_3288>> cir, @Local Map<String, class_3288> map) {
		ServerLinkClient.repositorySource()
				.method_14453(pack -> map.put(pack.method_14463(), pack));
	}
}
