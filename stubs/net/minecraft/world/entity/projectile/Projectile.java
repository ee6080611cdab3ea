// Minecraft 1.21.11 stand-in: a projectile with an owner and hit callbacks.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
	private UUID ownerUUID;
	private Entity cachedOwner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

	public void setOwner(Entity owner) {
		cachedOwner = owner;
		ownerUUID = owner == null ? null : owner.getUUID();
	}

	public Entity getOwner() {
		if ((cachedOwner == null || cachedOwner.isRemoved()) && ownerUUID != null && level() instanceof ServerLevel serverLevel)
			cachedOwner = serverLevel.getEntity(ownerUUID);
		return cachedOwner;
	}

	/** Living, pickable entities other than the owner can be hit. */
	protected boolean canHitEntity(Entity entity) {
		// This stub never hits the owner, even after leaving it; the game can hit the owner once
		// the projectile has flown clear.
		return entity.isAlive() && entity.isPickable() && entity != getOwner();
	}

	protected void onHit(HitResult result) {
		if (result instanceof EntityHitResult entityHit)
			onHitEntity(entityHit);
		else if (result instanceof BlockHitResult blockHit)
			onHitBlock(blockHit);
	}

	protected void onHitEntity(EntityHitResult result) {
	}

	protected void onHitBlock(BlockHitResult result) {
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		input.getString("Owner").map(UUID::fromString).ifPresent(uuid -> ownerUUID = uuid);
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		if (ownerUUID != null)
			output.putString("Owner", ownerUUID.toString());
	}
}
