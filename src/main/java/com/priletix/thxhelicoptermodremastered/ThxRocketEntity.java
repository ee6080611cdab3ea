package com.priletix.thxhelicoptermodremastered;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Small rocket fired by the helicopter.
 *
 * <p>Travels in a straight line at the speed set by {@link #fly(Vec3, float)};
 * acceleration is disabled and inertia is 1.0 so the rocket does not curve
 * as it flies.</p>
 *
 * <p>Damage rules:</p>
 * <ul>
 *   <li><b>Enemy helicopters</b> — {@value DAMAGE_TO_HELICOPTER_PERCENT} percent damage per hit</li>
 *   <li><b>Living entities</b> — {@value DAMAGE_TO_LIVING} entity-damage points</li>
 *   <li><b>Blocks / ground</b> — snowball break-particle effect, no terrain destruction</li>
 *   <li><b>Helicopter the owner is riding</b> — ignored</li>
 * </ul>
 *
 * @see ThxRocketModel   the mesh rendered in flight
 * @see ThxRocketRenderer the renderer that applies per-frame pitch/yaw rotation
 */
public class ThxRocketEntity extends AbstractHurtingProjectile {

    /** Damage dealt to enemy helicopters as a percentage per hit. */
    private static final float DAMAGE_TO_HELICOPTER_PERCENT = 5.0f;

    /** Damage dealt to non-helicopter living entities (in entity-damage points). */
    private static final float DAMAGE_TO_LIVING = 6.0f;

    /** Y-axis offset applied to the trail particle spawn position (below the model centre). */
    private static final double TRAIL_PARTICLE_Y_OFFSET = -0.875;

    /** X-axis offset for the trail particle spawn position (matches model centre). */
    private static final double TRAIL_PARTICLE_X_OFFSET = 0.0;

    /**
     * Constructs a new rocket entity. Called by the entity registry / network stack.
     *
     * @param type  the entity type descriptor
     * @param level the server or client level the entity lives in
     */
    public ThxRocketEntity(EntityType<? extends ThxRocketEntity> type, Level level) {
        super(type, level);
        // Straight-line flight: no acceleration means it travels at whatever speed we set
        this.accelerationPower = 0;
    }

    /**
     * Returns the particle type for the rocket's trail.
     * Returns {@code null} — the trail uses a custom smoke particle spawned
     * every server tick below the entity instead.
     *
     * @return null (trail is handled manually in {@link #tick()})
     */
    protected @Nullable ParticleOptions getTrailParticle() {
        return null; // Vanilla trail is disabled; we use custom smoke particles
    }

    /**
     * Spawns a single smoke particle every server tick, 0.875 blocks
     * below the rocket's current position.
     */
    @Override
    public void tick() {
        super.tick();

        // Server-only, and broadcast to nearby clients as one smoke puff with no spread or drift.
        if (!this.level().isClientSide() && this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.SMOKE,
                    this.getX() + TRAIL_PARTICLE_X_OFFSET,
                    this.getY() + TRAIL_PARTICLE_Y_OFFSET,
                    this.getZ(),
                    1, 0.0, 0.0, 0.0, 0.0
            );
        }
    }

    /**
     * Fires the rocket in the direction of the given vector.
     * Sets the delta movement to the normalised direction scaled by {@code speed}.
     *
     * @param direction look/target vector (will be normalised internally)
     * @param speed     desired speed in blocks per tick
     */
    public void fly(Vec3 direction, float speed) {
        // Example: direction (3, 0, 4) at speed 1.5 gives (0.9, 0, 1.2). The direction's length
        // never changes the speed.
        this.setDeltaMovement(direction.normalize().scale(speed));
    }

    /**
     * Returns the inertia multiplier for this projectile.
     * 1.0 means the rocket flies in a perfectly straight line — it never curves.
     *
     * @return inertia factor (1.0 = no curving)
     */
    protected float getInertia() {
        return 1.0f;
    }

    /**
     * Prevents the rocket from colliding with the helicopter its owner is riding.
     *
     * @param entity the entity to check
     * @return {@code false} if the entity is the helicopter the owner rides, else defers to super
     */
    @Override
    protected boolean canHitEntity(Entity entity) {
        // Returning false lets the rocket pass through its rider's own helicopter instead of
        // striking it.
        if (entity instanceof ThxEntityHelicopter helicopter) {
            Entity owner = getOwner();
            // There is no exclusion when the owner is gone or is not riding this helicopter.
            if (owner != null && owner.getVehicle() == helicopter) {
                return false;
            }
        }
        return super.canHitEntity(entity);
    }

    /**
     * A rocket is never reported as being on fire.
     *
     * @return {@code false} — rockets are not incendiary
     */
    public boolean isOnFire() {
        return false;
    }

    /**
     * Handles what happens when the rocket hits a living entity or an enemy helicopter.
     *
     * <ul>
     *   <li><b>Enemy helicopter:</b> adds {@value #DAMAGE_TO_HELICOPTER_PERCENT} percent damage
     *       and notifies it of the shooter.</li>
     *   <li><b>Other living entity:</b> deals {@value #DAMAGE_TO_LIVING} entity-damage points.</li>
     * </ul>
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Super runs first on both sides. All damage and removal below happen only on the server.
        super.onHitEntity(result);
        if (!this.level().isClientSide()) {
            ServerLevel serverLevel = (ServerLevel) this.level();
            Entity target = result.getEntity();

            // Helicopter hits count only as percentage damage; hurtServer is never called on a
            // helicopter.
            if (target instanceof ThxEntityHelicopter helicopter) {
                // Percentage damage to enemy helicopters
                helicopter.addExternalDamagePercent(serverLevel, DAMAGE_TO_HELICOPTER_PERCENT);
                // Notify the helicopter of the player who hit it
                if (this.getOwner() instanceof Player shooter) {
                    helicopter.onHitByWeapon(shooter);
                }
            } else if (target instanceof LivingEntity living) {
                // Flat damage to any other living entity (e.g. enemy player)
                living.hurtServer(serverLevel, serverLevel.damageSources().generic(), DAMAGE_TO_LIVING);
                // Confirm kill on the owner's helicopter
                if (!living.isAlive() && this.getOwner() instanceof ThxEntityHelicopter firingHelicopter) {
                    firingHelicopter.onCombatKillConfirmed(living.getUUID());
                }
            }

            // Particles and removal happen for every entity hit, even when the damage was refused.
            spawnSnowballBreakParticles(serverLevel);
            // There is no explosion: the rocket only vanishes, so terrain and nearby entities are
            // untouched.
            this.discard();
        }
    }

    /**
     * Handles rocket impact with a block or the ground.
     * Spawns the snowball break-particle effect and discards the rocket.
     * No terrain is destroyed.
     *
     * @param result the block hit result (position, face hit, etc.)
     */
    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!this.level().isClientSide()) {
            // On the server side, level() is a ServerLevel.
            spawnSnowballBreakParticles((ServerLevel) this.level());
            this.discard();
        }
    }

    /**
     * Broadcasts white snowball-break particles to nearby clients at the rocket's
     * current position. Uses {@link ParticleTypes#ITEM} with {@link Items#SNOWBALL}
     * as the item descriptor, which is the standard protocol for item-break particles.
     *
     * @param level the server level to broadcast from
     */
    private void spawnSnowballBreakParticles(ServerLevel level) {
        ItemParticleOption particle = new ItemParticleOption(ParticleTypes.ITEM, Items.SNOWBALL);
        // Six particles scattered about 0.2 blocks per axis around the impact point.
        level.sendParticles(particle,
                this.getX(), this.getY(), this.getZ(),
                6,              // particle count
                0.2, 0.2, 0.2, // spawn spread in X, Y, Z
                0.1);           // particle speed
    }
}
