// Example host, part of the stand-in for Fabric Loader and Minecraft: it starts the mod and plays the game's part.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2535;
import net.minecraft.class_2720;
import net.minecraft.class_310;
import net.minecraft.class_3288;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class ExampleHost {
    private static final String MIXINS = "net.fentevo.serverlink.mixin.";

    public static void main(String[] args) throws Exception {
        ClassLoader loader = ExampleHost.class.getClassLoader();
        class_310 client = new class_310(new File("").getAbsoluteFile(), "Player", UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)));
        System.out.println("Client started in " + client.field_1697);

        JsonObject mod;
        // Reads only the first fabric.mod.json on the class path, whereas Fabric Loader gathers
        // one from every mod.
        try (var reader = new InputStreamReader(loader.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (String kind : List.of("main", "client")) {
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                System.out.println("Entry point " + kind + ": " + entrypoint.getAsString());
                Object instance = Class.forName(entrypoint.getAsString(), true, loader).getConstructor().newInstance();
                if (kind.equals("main")) ((ModInitializer) instance).onInitialize();
                else ((ClientModInitializer) instance).onInitializeClient();
            }
        }

        Map<String, class_3288> packs = new HashMap<>();
        inject(Class.forName(MIXINS + "MixinPackRepository", true, loader).getConstructor().newInstance(), new CallbackInfoReturnable<>("method_29212", false), packs);
        System.out.println("Pack list: " + packs.size() + " pack(s) from the mod");
        packs.forEach((id, pack) -> System.out.println("Pack " + id + ": " + pack.opener()));

        client.field_1755 = new class_437();
        System.out.println("Title screen shown, 45 ticks");
        for (int tick = 0; tick < 45; tick++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        File servers = new File(client.field_1697, "servers.txt");
        System.out.println("Server list " + servers + ": " + (servers.exists() ? Files.readAllLines(servers.toPath()) : "none"));

        for (String arg : args) {
            UUID id = UUID.fromString(arg);
            Object listener = Class.forName(MIXINS + "MixinClientCommonPacketListenerImpl", true, loader).getConstructor().newInstance();
            class_2535 connection = new class_2535();
            Field field = listener.getClass().getDeclaredField("field_45589");
            field.setAccessible(true);
            field.set(listener, connection);
            CallbackInfo ci = new CallbackInfo("method_52784", true);
            inject(listener, new class_2720(id), ci, id);
            System.out.println("Pack push " + id + ": " + (ci.isCancelled() ? "answered by the mod with " + connection.sent : "left to the game"));
        }
    }

    /** Calls the mixin's injection the way the woven game method would. */
    private static void inject(Object mixin, Object... args) throws Exception {
        // Unlike Mixin, which weaves injections into the target method and never creates mixin
        // objects, this calls every @Inject method of a mixin made with new, all with the same
        // arguments.
        for (Method method : mixin.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Inject.class)) {
                method.setAccessible(true);
                method.invoke(mixin, args);
            }
        }
    }
}
