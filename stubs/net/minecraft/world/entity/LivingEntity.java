// Minecraft 1.21.11 stand-in: health, damage and death events, gravity and walking input.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
	private final float maxHealth;
	private float health;
	/** Strafe, vertical and forward input, as the client's movement keys set them. */
	public float xxa, yya, zza;
	public float yBodyRot, yBodyRotO;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		AttributeSupplier attributes = DefaultAttributes.getSupplier(type);
		if (attributes == null)
			throw new IllegalStateException("No attributes registered for " + type);
		maxHealth = (float) attributes.maxHealth();
		health = maxHealth;
	}

	public static AttributeSupplier.Builder createLivingAttributes() { return new AttributeSupplier.Builder(); }

	public float getHealth() { return health; }

	public void setHealth(float health) { this.health = Math.max(0, Math.min(health, maxHealth)); }

	public float getMaxHealth() { return maxHealth; }

	public boolean isDeadOrDying() { return health <= 0; }

	@Override
	public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

	@Override
	public boolean isPickable() { return !isRemoved(); }

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (isDeadOrDying())
			return false;
		LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
		if (event.isCanceled())
			return false;
		// The amount comes straight off health here; the game first applies armor, absorption and
		// the short invulnerability after a hit.
		setHealth(health - event.getAmount());
		if (isDeadOrDying())
			die(source);
		return true;
	}

	public void die(DamageSource source) {
		NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
		// Non-players disappear at once here; the game removes them only after a short death
		// animation.
		if (!(this instanceof Player))
			discard();
	}

	@Override
	public void setOldPosAndRot() {
		super.setOldPosAndRot();
		yBodyRotO = yBodyRot;
	}

	@Override
	public void tick() {
		super.tick();
		if (!isPassenger() && !isDeadOrDying() && !level().isClientSide())
			aiStep();
	}

	public void aiStep() { travel(new Vec3(xxa, yya, zza)); }

	/** Gravity and friction; walking input is not simulated by the stand-in. */
	protected void travel(Vec3 input) {
		setDeltaMovement(getDeltaMovement().add(0, -0.08, 0));
		move(MoverType.SELF, getDeltaMovement());
		// The game's ground friction is the block's friction times 0.91, about 0.546 on most
		// blocks, rather than 0.5.
		double friction = onGround() ? 0.5 : 0.91;
		setDeltaMovement(getDeltaMovement().multiply(friction, 0.98, friction));
	}

	/** Leaving a vehicle puts the entity where the vehicle says. */
	@Override
	public void stopRiding() {
		Entity vehicle = getVehicle();
		super.stopRiding();
		if (vehicle != null && !isPassenger())
			setPos(vehicle.getDismountLocationForPassenger(this));
	}
}
