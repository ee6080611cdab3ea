package com.priletix.thxhelicoptermodremastered;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * When one player damages another, the nearby helicopters of both players are
 * pulled into fleet combat against the other player.
 */
@EventBusSubscriber(modid = "thxhelicoptermodremastered")
public class ThxFleetCombatEvents {

    private static final double FLEET_TRIGGER_SEARCH_RADIUS = 256.0;

    @SubscribeEvent
    private static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        // Server only; fleet state is decided there.
        if (event.getEntity().level().isClientSide()) return;

        // getEntity() is the responsible entity, so a player's projectile counts as that player
        // attacking.
        Entity attacker = event.getSource().getEntity();
        if (!(event.getEntity() instanceof Player victim) || !(attacker instanceof Player attackerPlayer)) return;
        // Self-inflicted damage starts no fleet combat.
        if (attackerPlayer.getUUID().equals(victim.getUUID())) return;

        // Both sides react: each player's helicopters are told to fight the other player.
        triggerFleetCombatForOwner(attackerPlayer, victim.getUUID());
        triggerFleetCombatForOwner(victim, attackerPlayer.getUUID());
    }

    /**
     * Notifies every helicopter near the owner; each helicopter decides itself
     * whether it belongs to that owner.
     */
    static void triggerFleetCombatForOwner(Player owner, UUID enemyUUID) {
        // Only helicopters within 256 blocks of the owner's box are told; it runs on every damage
        // event, so each hit triggers it again.
        AABB searchArea = owner.getBoundingBox().inflate(FLEET_TRIGGER_SEARCH_RADIUS);
        for (ThxEntityHelicopter candidate : owner.level().getEntitiesOfClass(ThxEntityHelicopter.class, searchArea)) {
            candidate.triggerFleetCombat(owner.getUUID(), enemyUUID);
        }
    }
}
