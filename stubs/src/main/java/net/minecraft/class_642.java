// Stand-in for Minecraft's server list entry: name, address and pack policy.
package net.minecraft;

public class class_642 {
    public final String name;
    public final String address;
    public class_643 packPolicy = class_643.field_3767;

    public class_642(String name, String address, class_8678 type) {
        this.name = name;
        this.address = address;
    }

    public void method_2995(class_643 policy) {
        this.packPolicy = policy;
    }

    public enum class_8678 {
        field_45611
    }

    public enum class_643 {
        field_3768, field_3764, field_3767
    }
}
