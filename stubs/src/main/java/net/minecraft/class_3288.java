// Stand-in for Minecraft's resource pack profile: a pack is made only when its files hold pack.mcmeta.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public record class_3288(class_9224 info, class_7680 opener, class_9225 position) {
    public static class_3288 method_45275(class_9224 info, class_7680 opener, class_3264 type, class_9225 position) {
        try (InputStream metadata = opener.open("pack.mcmeta")) {
            return metadata == null ? null : new class_3288(info, opener, position);
        } catch (IOException e) {
            return null;
        }
    }

    public String method_14463() {
        return info.id();
    }

    public interface class_7680 {
        /** The named file of the pack, or null when the pack has none. */
        InputStream open(String name) throws IOException;
    }

    public enum class_3289 {
        field_14280
    }
}
