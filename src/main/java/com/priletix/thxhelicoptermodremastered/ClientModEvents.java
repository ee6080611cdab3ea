/*
 * Client-only wiring for the helicopter mod: it registers model layers, entity renderers, key
 * mappings and one server-to-client packet handler as the loader fires each registration event.
 * Each layer definition is keyed by a model's LAYER_LOCATION and paired with that model's
 * createBodyLayer factory, and each entity type is bound to its renderer. The packet handler does
 * not act when it is called; it queues its work onto the client game thread.
 */
package com.priletix.thxhelicoptermodremastered;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Dist.CLIENT means this class is only subscribed on the physical client, so its references to
 * client classes such as Minecraft are never reached on a dedicated server.
 */
@EventBusSubscriber(modid = "thxhelicoptermodremastered", value = Dist.CLIENT)
public class ClientModEvents {
    
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(thx_helicopter.LAYER_LOCATION, thx_helicopter::createBodyLayer);
        event.registerLayerDefinition(ThxRocketModel.LAYER_LOCATION, ThxRocketModel::createBodyLayer);
        event.registerLayerDefinition(ThxMissileModel.LAYER_LOCATION, ThxMissileModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The deferred holders are resolved with get() here because entity types are already
        // registered by the time renderers are registered.
        event.registerEntityRenderer(ModEntities.HELICOPTER.get(), PrileTixRenderer::new);
        event.registerEntityRenderer(ModEntities.ROCKET.get(), ThxRocketRenderer::new);
        event.registerEntityRenderer(ModEntities.MISSILE.get(), ThxMissileRenderer::new);
    }

    /**
     * The mappings in ThxKeyBindings exist only as objects until they are registered here.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ThxKeyBindings.DESCEND);
        event.register(ThxKeyBindings.ALTITUDE_HOLD);
        event.register(ThxKeyBindings.PITCH_LOCK);
        event.register(ThxKeyBindings.FREE_LOOK);
        event.register(ThxKeyBindings.MISSILE_TOGGLE);
        event.register(ThxKeyBindings.CRUISE_CONTROL);
    }

    /**
     * Registers the client handler for the server's Builder Mode force-disable packet.
     */
    @SubscribeEvent
    public static void registerClientPayloadHandlers(RegisterClientPayloadHandlersEvent event) {
        // Binds the packet's TYPE to the handler below, so each packet of that type received from
        // the server goes to it.
        event.register(ThxNetwork.BuilderModeForceDisablePacket.TYPE, ClientModEvents::handleBuilderModeForceDisable);
    }

    private static void handleBuilderModeForceDisable(ThxNetwork.BuilderModeForceDisablePacket payload, IPayloadContext context) {
        // The handler is called off the game thread, so reading the player and the vehicle is
        // queued to run on the client thread instead.
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            // If there is no local player or it is not riding a ThxEntityHelicopter, the packet is
            // ignored and no message is shown.
            if (
                minecraft.player != null
                && minecraft.player.getVehicle() instanceof ThxEntityHelicopter helicopter
            ) {
                helicopter.forceDisableBuilderModeClientSide();
                minecraft.player.sendSystemMessage(Component.literal("Combat detected! Builder Mode disabled."));
            }
        });
    }
}
