package com.priletix.thxhelicoptermodremastered;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Item that represents an unplaced helicopter in the player's hand.
 * Right-clicking places a HELICOPTER entity where the player is looking.
 */
public class ThxItemHelicopter extends Item {

    /**
     * Constructs the helicopter item with a non-stackable limit.
     *
     * @param properties item properties (durability, rarity, etc.)
     */
    public ThxItemHelicopter(Properties properties) {
        // Forces a stack size of one whatever properties are passed in, so each item carries
        // exactly one saved inventory and one tail number.
        super(properties.stacksTo(1));
    }

    /**
     * Called when the player right-clicks with the helicopter item.
     * Performs a ray-trace from the player's eyes to find a target position,
     * then spawns a HELICOPTER entity there.
     *
     * <p>If the item stack carries saved inventory contents they are restored
     * onto the entity. If the stack's {@link DataComponents#CUSTOM_DATA}
     * contains a non-empty {@code ThxTailNumber} key, the value is set on the
     * entity immediately.</p>
     *
     * @param level   the world
     * @param player  the player who right-clicked
     * @param hand    the hand the item is held in
     * @return {@link InteractionResult#SUCCESS} when a position was hit,
     *         {@link InteractionResult#PASS} if nothing is in range
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Ray-trace from the player's view to find a placement position
        HitResult hitResult = getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
        
        // A miss returns PASS before anything is spawned or consumed, which leaves the click to
        // other handlers.
        if (hitResult.getType() == HitResult.Type.MISS) {
            return InteractionResult.PASS;
        }

        // Fluids are ignored by the ray-trace, so aiming at water places the helicopter on the
        // block under it.
        Vec3 spawnPos = hitResult.getLocation();

        // Only the server creates the entity. The client falls through to SUCCESS, so the hand
        // still swings.
        if (!level.isClientSide()) {
            // Server-side: spawn/summon the helicopter entity
            ThxEntityHelicopter helicopter = new ThxEntityHelicopter(
                    ModEntities.HELICOPTER.get(), level
            );
            helicopter.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
            helicopter.setYRot(player.getYRot());
            helicopter.setOwnerUUID(player.getUUID());
            // For a player named Pilot this gives "Pilot's Helicopter".
            helicopter.setCustomName(Component.literal(player.getName().getString() + "'s Helicopter"));

            // Restore inventory from item stack if present
            ItemContainerContents savedContents = stack.get(DataComponents.CONTAINER);
            if (savedContents != null) {
                helicopter.restoreInventory(savedContents);
            }

            // Restore tail number from item CUSTOM_DATA if it was previously set
            CustomData savedTailData = stack.get(DataComponents.CUSTOM_DATA);
            if (savedTailData != null) {
                // A missing key reads as an empty string, which is skipped, so the entity keeps
                // its own tail number.
                String savedTailNumber = savedTailData.copyTag().getString("ThxTailNumber").orElse("");
                if (!savedTailNumber.isEmpty()) {
                    helicopter.setTailNumber(savedTailNumber);
                }
            }

            // Added only after position, owner, name, inventory and tail number are set, so it
            // enters the world fully configured.
            level.addFreshEntity(helicopter);
            // A null player means no one is excluded, so the placer hears the sound too.
            level.playSound(
                    null,
                    helicopter.getX(), helicopter.getY(), helicopter.getZ(),
                    SoundEvents.WOOD_PLACE,
                    SoundSource.BLOCKS,
                    1.0f,
                    1.0f
            );

            // Consume the item (not in creative)
            if (!player.getAbilities().instabuild) {
                // The stack holds at most one, so this empties it.
                stack.shrink(1);
            }
        }

        // Runs on both sides after the early PASS, so only clicks that hit a position count.
        player.awardStat(Stats.ITEM_USED.get(this));
        return InteractionResult.SUCCESS;
    }
}
