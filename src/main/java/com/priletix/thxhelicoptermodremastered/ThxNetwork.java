/*
 * Defines the helicopter's network messages and registers them with NeoForge when the
 * payload-registration event fires. The static send methods build a payload and send it: four go
 * from client to server, and one goes from server to a single player. Each server handler queues
 * its work on the main game thread. There it checks that the sending player is riding a
 * ThxEntityHelicopter, and only then calls into that entity. Four payloads are empty and rely
 * entirely on their type identifier, while TiltSyncPacket carries two floats and three flags.
 */
package com.priletix.thxhelicoptermodremastered;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Network payloads for the helicopter, using vanilla ByteBuf codecs. Client→server: FireRocket, FireMissile, TiltSync, CollisionDamage. Server→client: BuilderModeForceDisable. */
@EventBusSubscriber(modid = "thxhelicoptermodremastered")
public class ThxNetwork {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The string "1" is this channel's protocol version; client and server must register
        // matching versions for these payloads to be accepted.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(FireRocketPacket.TYPE, FireRocketPacket.STREAM_CODEC, (payload, context) ->
                context.enqueueWork(() -> {
                    Player player = context.player();
                    // The payload names no target, so the helicopter the sender is riding is the
                    // target; a player who is not riding a helicopter is ignored.
                    if (player instanceof ServerPlayer sp && sp.getVehicle() instanceof ThxEntityHelicopter heli) {
                        heli.fireRocket(sp.level(), sp);
                    }
                }));
        registrar.playToServer(FireMissilePacket.TYPE, FireMissilePacket.STREAM_CODEC, (payload, context) ->
                context.enqueueWork(() -> {
                    Player player = context.player();
                    if (player instanceof ServerPlayer sp && sp.getVehicle() instanceof ThxEntityHelicopter heli) {
                        heli.fireMissile(sp.level(), sp);
                    }
                }));
        registrar.playToServer(TiltSyncPacket.TYPE, TiltSyncPacket.STREAM_CODEC, (payload, context) ->
                context.enqueueWork(() -> {
                    Player player = context.player();
                    if (player instanceof ServerPlayer sp && sp.getVehicle() instanceof ThxEntityHelicopter heli) {
                        // NaN or infinite angles skip only the tilt update; the three flags below
                        // are still stored, so pitch NaN with roll 5 leaves the tilt unchanged but
                        // still updates altitude hold, missiles and builder mode.
                        if (Float.isFinite(payload.pitch()) && Float.isFinite(payload.roll())) {
                            heli.applySyncedTilt(payload.pitch(), payload.roll());
                        }
                        heli.setServerKnownAltitudeHold(payload.altitudeHold());
                        heli.setServerKnownMissilesEngaged(payload.missilesEngaged());
                        heli.setServerKnownBuilderMode(payload.builderMode());
                    }
                }));
        registrar.playToServer(CollisionDamagePacket.TYPE, CollisionDamagePacket.STREAM_CODEC, (payload, context) ->
                context.enqueueWork(() -> {
                    Player player = context.player();
                    if (player instanceof ServerPlayer sp && sp.getVehicle() instanceof ThxEntityHelicopter heli) {
                        // No damage amount travels in the packet; the helicopter works out the
                        // damage itself from the server level.
                        heli.applyCollisionDamage(sp.level());
                    }
                }));
        // Registered with only its type and codec, so no receive handler is attached in this
        // method.
        registrar.playToClient(BuilderModeForceDisablePacket.TYPE, BuilderModeForceDisablePacket.STREAM_CODEC);
    }

    /** Canonical payload: send to server when player fires rocket. */
    public static void sendFireRocket() {
        // ClientPacketDistributor is in NeoForge's client package, so these senders are meant to
        // be called from client-side code.
        ClientPacketDistributor.sendToServer(new FireRocketPacket());
    }

    /** Canonical payload: send to server when player fires missile. */
    public static void sendFireMissile() {
        ClientPacketDistributor.sendToServer(new FireMissilePacket());
    }

    /** Send current tilt + altitude hold + weapon/builder state to server so server entity matches client for same movement and weapons. */
    public static void sendTiltSync(float pitch, float roll, boolean altitudeHold, boolean missilesEngaged, boolean builderMode) {
        // Arguments must stay in the record's component order, which is also the order the codec
        // writes them.
        ClientPacketDistributor.sendToServer(new TiltSyncPacket(pitch, roll, altitudeHold, missilesEngaged, builderMode));
    }

    /** Send when the player's helicopter collides; server applies collision damage to the ridden helicopter. */
    public static void sendCollisionDamage() {
        ClientPacketDistributor.sendToServer(new CollisionDamagePacket());
    }

    /** Server tells the given player's client to force-disable Builder Mode. */
    public static void sendBuilderModeForceDisable(ServerPlayer player) {
        // Goes to the one given player, not to everyone tracking the helicopter.
        PacketDistributor.sendToPlayer(player, new BuilderModeForceDisablePacket());
    }

    public record FireRocketPacket() implements CustomPacketPayload {
        public static final Type<FireRocketPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "fire_rocket"));
        /**
         * A unit codec writes no bytes and decodes every message as this same shared instance, so
         * the type identifier alone carries the meaning.
         */
        public static final StreamCodec<ByteBuf, FireRocketPacket> STREAM_CODEC = StreamCodec.unit(new FireRocketPacket());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record FireMissilePacket() implements CustomPacketPayload {
        public static final Type<FireMissilePacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "fire_missile"));
        public static final StreamCodec<ByteBuf, FireMissilePacket> STREAM_CODEC = StreamCodec.unit(new FireMissilePacket());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Client→server: apply collision damage to the helicopter the player is riding. */
    public record CollisionDamagePacket() implements CustomPacketPayload {
        public static final Type<CollisionDamagePacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "collision_damage"));
        public static final StreamCodec<ByteBuf, CollisionDamagePacket> STREAM_CODEC = StreamCodec.unit(new CollisionDamagePacket());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Server→client: force-disable Builder Mode. */
    public record BuilderModeForceDisablePacket() implements CustomPacketPayload {
        public static final Type<BuilderModeForceDisablePacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "builder_mode_force_disable"));
        public static final StreamCodec<ByteBuf, BuilderModeForceDisablePacket> STREAM_CODEC = StreamCodec.unit(new BuilderModeForceDisablePacket());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Client→server: current tilt, altitude hold, weapon/builder state so server matches client. */
    public record TiltSyncPacket(float pitch, float roll, boolean altitudeHold, boolean missilesEngaged, boolean builderMode) implements CustomPacketPayload {
        /**
         * Each identifier in the mod namespace must differ from the others, because it is how the
         * receiver picks the codec and handler.
         */
        public static final Type<TiltSyncPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "tilt_sync"));
        /**
         * Fields are written and read in the listed order: pitch and roll take 4 bytes each and
         * each flag takes 1 byte, so 4+4+1+1+1 = 11 bytes. Reordering any line changes what the
         * other side decodes.
         */
        public static final StreamCodec<ByteBuf, TiltSyncPacket> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.FLOAT, TiltSyncPacket::pitch,
                ByteBufCodecs.FLOAT, TiltSyncPacket::roll,
                ByteBufCodecs.BOOL, TiltSyncPacket::altitudeHold,
                ByteBufCodecs.BOOL, TiltSyncPacket::missilesEngaged,
                ByteBufCodecs.BOOL, TiltSyncPacket::builderMode,
                TiltSyncPacket::new
        );
        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
