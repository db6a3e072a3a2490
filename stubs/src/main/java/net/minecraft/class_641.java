// Stand-in for Minecraft's saved server list, kept as tab-separated lines in servers.txt in the game directory.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_641 {
    private final Path file;
    private final List<class_642> servers = new ArrayList<>();

    public class_641(class_310 client) {
        this.file = client.field_1697.toPath().resolve("servers.txt");
    }

    public void method_2981() {
        servers.clear();
        try {
            if (!Files.exists(file)) return;
            for (String line : Files.readAllLines(file)) {
                String[] fields = line.split("\t");
                class_642 server = new class_642(fields[0], fields[1], class_642.class_8678.field_45611);
                server.method_2995(class_642.class_643.valueOf(fields[2]));
                servers.add(server);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class_642 method_44295(String address) {
        return servers.stream().filter(server -> server.address.equals(address)).findFirst().orElse(null);
    }

    /**
     * The hidden flag is ignored and the entry joins the saved list; Minecraft keeps hidden
     * entries in a separate list.
     */
    public void method_2988(class_642 server, boolean hidden) {
        servers.add(server);
    }

    public void method_2987() {
        try {
            Files.write(file, servers.stream().map(server -> server.name + "\t" + server.address + "\t" + server.packPolicy).toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
