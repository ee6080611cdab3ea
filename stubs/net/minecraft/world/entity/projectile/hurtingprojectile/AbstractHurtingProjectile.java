// Minecraft 1.21.11 stand-in: a projectile that flies without gravity, hitting the first block or entity on its path.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
	public double accelerationPower = 0.1;

	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
		super(type, level);
	}

	protected float getInertia() { return 0.95F; }

	protected ParticleOptions getTrailParticle() { return null; }

	/**
	 * Hits the nearest entity that canHitEntity accepts on this tick's path, else the first solid block,
	 * then moves by its motion, which grows by accelerationPower and is scaled by getInertia().
	 */
	@Override
	public void tick() {
		Vec3 from = position(), motion = getDeltaMovement();
		Vec3 to = from.add(motion);
		BlockHitResult blockHit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (blockHit.getType() != HitResult.Type.MISS)
			to = blockHit.getLocation();
		HitResult hit = blockHit;
		EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level(), from, to, getBoundingBox().expandTowards(motion).inflate(1.0), this::canHitEntity, 0.3);
		if (entityHit != null)
			hit = entityHit;
		if (hit.getType() != HitResult.Type.MISS)
			onHit(hit);
		if (isRemoved())
			return;
		setPos(from.add(motion));
		setDeltaMovement(motion.add(motion.normalize().scale(accelerationPower)).scale(getInertia()));
	}
}
