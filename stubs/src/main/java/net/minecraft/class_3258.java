// Stand-in for Minecraft's zip resource pack: its opener reads files from the zip.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class class_3258 {
    public record class_8615(File file) implements class_3288.class_7680 {
        @Override
        public InputStream open(String name) throws IOException {
            try (ZipFile zip = new ZipFile(file)) {
                ZipEntry entry = zip.getEntry(name);
                return entry == null ? null : new ByteArrayInputStream(zip.getInputStream(entry).readAllBytes());
            }
        }
    }
}
