/*
 * Lists the fields that the 1.19.4 code reads through FieldMapping. Each constant gives the owning
 * class and two candidate names, in constructor order: first the name used when isMapped is false,
 * then mappedName.
 */
package io.lumine.mythichud.natives.v1_19_4;

import io.lumine.mythichud.natives.reflection.FieldMapping;

import net.minecraft.server.network.PlayerConnection;

public enum FieldMappings implements FieldMapping {
    /**
     * Natives.connection reads this field from a PlayerConnection on non-Paper servers; because
     * the constant is also the cache key in FieldMapping, the Field it resolves is kept after the
     * first successful lookup.
     */
    ServerCommonPacketListenerImpl_connection(
            PlayerConnection.class,
            "h",
            "connection"
    ),
    ;

    private final Class<?> targetClass;
    private final String obfuscatedName;
    private final String mappedName;

    FieldMappings(Class<?> targetClass, String obfuscatedName, String mappedName) {
        this.targetClass = targetClass;
        this.obfuscatedName = obfuscatedName;
        this.mappedName = mappedName;
    }

    @Override
    public Class<?> targetClass() {
        return this.targetClass;
    }

    @Override
    public String obfuscatedName() {
        return this.obfuscatedName;
    }

    @Override
    public String mappedName() {
        return this.mappedName;
    }
}
