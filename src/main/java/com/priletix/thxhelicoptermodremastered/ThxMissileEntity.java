package com.priletix.thxhelicoptermodremastered;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Missile fired by the helicopter.
 * Travels in a straight line and explodes on impact with an entity or block.
 */
public class ThxMissileEntity extends AbstractHurtingProjectile {

    /**
     * Passed to addExternalDamagePercent on a helicopter hit, seven times the rocket's value.
     */
    private static final float DAMAGE_TO_HELICOPTER_PERCENT = 35.0f;
    private static final double TRAIL_PARTICLE_Y_OFFSET = -0.75;

    public ThxMissileEntity(EntityType<? extends ThxMissileEntity> type, Level level) {
        super(type, level);
        // Turns off the base projectile's own acceleration, so speed comes only from fly().
        this.accelerationPower = 0;
    }

    /**
     * Sets the missile velocity directly.
     * The missile travels in a straight line without gravity.
     */
    public void fly(Vec3 direction, float speed) {
        // Example: direction (0, 3, 4) at speed 2 gives (0, 1.2, 1.6). Only the direction's angle
        // matters, not its length.
        setDeltaMovement(direction.normalize().scale(speed));
    }

    /**
     * Returns the projectile inertia (affects trajectory curvature).
     * 1.0 = perfectly straight line.
     */
    protected float getInertia() {
        return 1.0f;
    }

    /**
     * Returns the particle type for the missile's flight trail.
     * Returns null — the trail is a custom smoke effect spawned every tick.
     */
    protected @Nullable ParticleOptions getTrailParticle() {
        return null; // Trail is handled manually in tick()
    }

    /**
     * Spawns a single large smoke puff every server tick,
     * 0.75 blocks below the missile's current position.
     */
    @Override
    public void tick() {
        super.tick();

        // Server-side sendParticles reaches every nearby client. A count of 1 with zero spread and
        // speed puts one still puff at the exact point.
        if (!this.level().isClientSide() && this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.LARGE_SMOKE,
                    this.getX(),
                    this.getY() + TRAIL_PARTICLE_Y_OFFSET,
                    this.getZ(),
                    1, 0.0, 0.0, 0.0, 0.0
            );

        }
    }

    /**
     * Prevents the missile from hitting the helicopter its owner is riding.
     */
    @Override
    protected boolean canHitEntity(Entity entity) {
        if (entity instanceof ThxEntityHelicopter helicopter) {
            Entity owner = getOwner();
            // An owner that is gone or riding something else does not shield any helicopter.
            if (owner != null && owner.getVehicle() == helicopter) {
                return false;
            }
        }
        return super.canHitEntity(entity);
    }

    /**
     * A missile is never reported as being on fire.
     *
     * @return {@code false} — missiles are explosive, not incendiary
     */
    public boolean isOnFire() {
        return false;
    }

    /**
     * Applies damage to the hit helicopter or living entity, then detonates.
     *
     * @param result entity hit result
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);

        // Damage and detonation happen only on the server; the client runs only super.
        if (level().isClientSide()) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) level();

        Entity target = result.getEntity();
        if (target instanceof ThxEntityHelicopter helicopter) {
            // Hit enemy helicopter: add percentage damage
            helicopter.addExternalDamagePercent(serverLevel, DAMAGE_TO_HELICOPTER_PERCENT);
            if (getOwner() instanceof Player shooter) {
                helicopter.onHitByWeapon(shooter);
            }
        } else if (target instanceof LivingEntity livingTarget) {
            // Hit any other living entity: deal maximum damage
            // Passengers of a helicopter are ignored
            if (!(livingTarget.getVehicle() instanceof ThxEntityHelicopter)) {
                // The amount is meant to exceed any health, but a target can still refuse the
                // damage, hence the isAlive check after it.
                livingTarget.hurtServer(serverLevel, serverLevel.damageSources().generic(), Float.MAX_VALUE);
                // Confirm kill on the owner's helicopter
                if (!livingTarget.isAlive() && getOwner() instanceof ThxEntityHelicopter firingHelicopter) {
                    firingHelicopter.onCombatKillConfirmed(livingTarget.getUUID());
                }
            }
        }

        // Runs for every entity hit, so helicopter passengers skipped above are still caught in
        // the blast.
        detonate(serverLevel);
    }

    /**
     * Detonates the missile when it hits a block.
     *
     * @param result the block hit result with hit position and face information
     */
    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!level().isClientSide()) {
            detonate((ServerLevel) level());
        }
    }

    /**
     * Triggers a block-destroying explosion at the missile's position using
     * {@code Config.missileBlastPower}, lets the firing helicopter check whether
     * its combat target was killed by the blast, and removes the missile.
     *
     * @param level the server level where the explosion occurs
     */
    private void detonate(ServerLevel level) {
        // The missile is passed as the explosion's source, and discard() comes last so it still
        // exists at that moment. Fire is off, and blocks break as with TNT.
        level.explode(this, this.getX(), this.getY(), this.getZ(),
                (float) Config.missileBlastPower, false, Level.ExplosionInteraction.TNT);
        // Check if the combat target was killed by the blast
        if (getOwner() instanceof ThxEntityHelicopter firingHelicopter) {
            // Called after the explosion, so its damage has already landed.
            firingHelicopter.checkCombatTargetKilledByBlast(level);
        }
        discard();
    }
}
