/*
 * Holds PersistentDataType constants for values stored on players, and the private constructor
 * stops anyone from creating an instance. BOOLEAN turns a Boolean into a Byte for the container
 * and turns it back when read.
 */
package io.lumine.mythichud.api.tag;

import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * Data types for values the plugin stores on players.
 */
public final class HudTag {
    private HudTag() {
    }

    /**
     * A boolean stored as a byte, 1 for true and 0 for false.
     */
    public static final PersistentDataType<Byte, Boolean> BOOLEAN = new PersistentDataType<>() {
        @NotNull
        @Override
        public Class<Byte> getPrimitiveType() {
            return Byte.class;
        }

        @NotNull
        @Override
        public Class<Boolean> getComplexType() {
            return Boolean.class;
        }

        @NotNull
        @Override
        public Byte toPrimitive(@NotNull Boolean complex, @NotNull PersistentDataAdapterContext context) {
            return (byte) (complex ? 1 : 0);
        }

        @NotNull
        @Override
        public Boolean fromPrimitive(@NotNull Byte primitive, @NotNull PersistentDataAdapterContext context) {
            // Any nonzero byte reads as true, so a stored 2 or -1 also gives true, while
            // toPrimitive only ever writes 0 or 1.
            return primitive != 0;
        }
    };
}
