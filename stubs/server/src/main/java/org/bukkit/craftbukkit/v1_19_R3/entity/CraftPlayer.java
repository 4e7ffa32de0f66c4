// Stand-in for CraftBukkit 1.19.4 (see README): an online player; state changes are sent to its client as packets.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.PacketPlayOutExperience;
import net.minecraft.network.protocol.game.PacketPlayOutUpdateAttributes;
import net.minecraft.network.protocol.game.PacketPlayOutUpdateHealth;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;

import org.bukkit.GameMode;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftPlayer implements Player {
    private static final AtomicInteger ENTITY_IDS = new AtomicInteger();
    /** The connected Bedrock players, known from the connection on (before login). */
    private static final Set<UUID> BEDROCK = ConcurrentHashMap.newKeySet();

    private final CraftServer server;
    private final String name;
    private final UUID uuid;
    private final boolean bedrock;
    private final int entityId = ENTITY_IDS.incrementAndGet();
    private final EntityPlayer handle;
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    /** Active effects with the time (System.currentTimeMillis) they end. */
    private final Map<PotionEffectType, Long> effectEnds = new LinkedHashMap<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private volatile boolean online = true;
    private volatile boolean op;
    private volatile double health = 20;
    private volatile double absorption;
    private volatile int food = 20;
    private volatile float saturation = 5;
    private volatile float exp;
    private volatile int level;
    private volatile int totalExperience;
    private volatile int air = 300;
    private volatile GameMode gameMode = GameMode.SURVIVAL;

    public CraftPlayer(CraftServer server, String name, UUID uuid, boolean bedrock) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.bedrock = bedrock;
        if (bedrock) {
            BEDROCK.add(uuid);
        }
        this.handle = new EntityPlayer(new PlayerConnection(new NetworkManager(name, server::log)));
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new Instance(Attribute.GENERIC_MAX_HEALTH, 20));
        attributes.put(Attribute.GENERIC_ARMOR, new Instance(Attribute.GENERIC_ARMOR, 0));
        sendHealth();
        sendExperience();
        Map<String, Double> values = new LinkedHashMap<>();
        attributes.values().forEach(instance -> values.put(key(instance.getAttribute()), instance.getBaseValue()));
        connection().a(new PacketPlayOutUpdateAttributes(entityId, values));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public boolean isBedrock() {
        return bedrock;
    }

    /** Whether a connected player with that id joined from Bedrock. */
    public static boolean isBedrock(UUID uuid) {
        return BEDROCK.contains(uuid);
    }

    /** Closes the connection; the player is offline from then on. */
    public void disconnect() {
        online = false;
        BEDROCK.remove(uuid);
        connection().close();
    }

    private NetworkManager connection() {
        return handle.b.h;
    }

    private void sendHealth() {
        connection().a(new PacketPlayOutUpdateHealth((float) health, food, saturation));
    }

    private void sendExperience() {
        connection().a(new PacketPlayOutExperience(exp, level, totalExperience));
    }

    /** generic.max_health for GENERIC_MAX_HEALTH. */
    private static String key(Attribute attribute) {
        return attribute.name().toLowerCase(Locale.ROOT).replaceFirst("_", ".");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        this.op = value;
    }

    @Override
    public boolean hasPermission(String permission) {
        // This answers with the op flag for every permission; in Bukkit the answer comes from the
        // player's permission attachments and each permission's default, so an op can be denied
        // and a non-op granted.
        return op;
    }

    @Override
    public void sendMessage(Component message) {
        String json = GsonComponentSerializer.gson().serialize(message);
        connection().a(new ClientboundSystemChatPacket(IChatBaseComponent.ChatSerializer.a(json), false));
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return server.dataOf(uuid);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        // Values out of range are clamped into 0 to max health here; CraftBukkit throws
        // IllegalArgumentException for them instead.
        this.health = Math.max(0, Math.min(health, getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue()));
        sendHealth();
    }

    /** Absorption takes the damage first. */
    @Override
    public void damage(double amount) {
        double absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        setHealth(health - (amount - absorbed));
    }

    @Override
    public double getAbsorptionAmount() {
        return absorption;
    }

    @Override
    public int getRemainingAir() {
        return air;
    }

    /** Fires EntityAirChangeEvent first (call it on the main thread); a cancelled change is not made. */
    @Override
    public void setRemainingAir(int ticks) {
        EntityAirChangeEvent event = new EntityAirChangeEvent(this, Math.min(ticks, getMaximumAir()));
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            air = event.getAmount();
        }
    }

    @Override
    public int getMaximumAir() {
        // This is fixed at 300; in Bukkit it is the entity's own maximum, which setMaximumAir can
        // change.
        return 300;
    }

    @Override
    public synchronized boolean hasPotionEffect(PotionEffectType type) {
        return getActivePotionEffects().stream().anyMatch(effect -> effect.getType() == type);
    }

    /** The effect lasts its duration in ticks (50 ms each); an absorption effect gives 4 absorption per level. */
    @Override
    public synchronized boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        effectEnds.put(effect.getType(), System.currentTimeMillis() + effect.getDuration() * 50L);
        if (effect.getType() == PotionEffectType.ABSORPTION) {
            absorption = 4 * (effect.getAmplifier() + 1);
        }
        return true;
    }

    @Override
    public synchronized void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
        effectEnds.remove(type);
        if (type == PotionEffectType.ABSORPTION) {
            absorption = 0;
        }
    }

    /** Effects whose time is up are removed here. */
    @Override
    public synchronized Collection<PotionEffect> getActivePotionEffects() {
        long now = System.currentTimeMillis();
        List.copyOf(effects.keySet()).stream().filter(type -> effectEnds.get(type) <= now).forEach(this::removePotionEffect);
        return List.copyOf(effects.values());
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        // Only the field changes here: no PlayerGameModeChangeEvent is fired and nothing is sent
        // to the client, unlike CraftBukkit.
        this.gameMode = mode;
    }

    @Override
    public int getFoodLevel() {
        return food;
    }

    @Override
    public void setFoodLevel(int value) {
        // The value is clamped to 0 to 20 here; CraftBukkit stores the value as given.
        this.food = Math.max(0, Math.min(value, 20));
        sendHealth();
    }

    @Override
    public float getSaturation() {
        return saturation;
    }

    @Override
    public void setSaturation(float value) {
        this.saturation = Math.max(0, Math.min(value, food));
        sendHealth();
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
        sendExperience();
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
        sendExperience();
    }

    @Override
    public int getTotalExperience() {
        return totalExperience;
    }

    @Override
    public void setTotalExperience(int exp) {
        this.totalExperience = exp;
        sendExperience();
    }

    /** Adds experience points (not negative); the progress carries over into levels on the vanilla curve. */
    @Override
    public synchronized void giveExp(int amount) {
        // Negative amounts count as zero here, while Bukkit's giveExp takes points and levels away
        // for them.
        totalExperience += Math.max(0, amount);
        float points = exp * getExpToLevel() + Math.max(0, amount);
        while (points >= getExpToLevel()) {
            points -= getExpToLevel();
            level++;
        }
        exp = points / getExpToLevel();
        sendExperience();
    }

    /** Points needed to go from the current level to the next. */
    @Override
    public int getExpToLevel() {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    private final class Instance implements AttributeInstance {
        private final Attribute attribute;
        private volatile double base;

        Instance(Attribute attribute, double base) {
            this.attribute = attribute;
            this.base = base;
        }

        @Override
        public Attribute getAttribute() {
            return attribute;
        }

        @Override
        public double getBaseValue() {
            return base;
        }

        /** Sends the new value to the client. */
        @Override
        public void setBaseValue(double value) {
            this.base = value;
            connection().a(new PacketPlayOutUpdateAttributes(entityId, Map.of(key(attribute), value)));
        }

        @Override
        public double getValue() {
            // This returns the base value alone, because the stub keeps no modifiers; Bukkit adds
            // the instance's modifiers to the base.
            return base;
        }
    }
}
