// Minecraft 1.21.11 stand-in: position, motion with block collision, riding, synced data and saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

public abstract class Entity {
	private static int nextId = 1;
	private final EntityType<?> type;
	private final Level level;
	private int id = nextId++;
	private UUID uuid = UUID.randomUUID();
	private double x, y, z;
	public double xo, yo, zo;
	private float yRot, xRot;
	public float yRotO, xRotO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private AABB boundingBox;
	private Entity vehicle;
	private final List<Entity> passengers = new ArrayList<>();
	protected final SynchedEntityData entityData;
	private Component customName;
	private boolean removed, shiftKeyDown, onGround;
	public boolean horizontalCollision, verticalCollision;
	public int tickCount;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		this.entityData = builder.build();
		setPos(0, 0, 0);
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	protected void readAdditionalSaveData(ValueInput input) {
	}

	protected void addAdditionalSaveData(ValueOutput output) {
	}

	/**
	 * Empty here; the game's tick runs baseTick, which handles fire, portals and similar upkeep.
	 */
	public void tick() {
	}

	/** Called by the level before each tick, so renderers can interpolate. */
	public void setOldPosAndRot() {
		xo = x;
		yo = y;
		zo = z;
		yRotO = yRot;
		xRotO = xRot;
		tickCount++;
	}

	public void rideTick() {
		setDeltaMovement(Vec3.ZERO);
		tick();
		if (vehicle != null)
			vehicle.positionRider(this);
	}

	public EntityType<?> getType() { return type; }

	public Level level() { return level; }

	public SynchedEntityData getEntityData() { return entityData; }

	public int getId() { return id; }

	public void setId(int id) { this.id = id; }

	public UUID getUUID() { return uuid; }

	public void setUUID(UUID uuid) { this.uuid = uuid; }

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public Vec3 position() { return new Vec3(x, y, z); }

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		float half = type.getWidth() / 2;
		boundingBox = new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
	}

	public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

	public Vec3 getEyePosition() { return new Vec3(x, y + type.getHeight() * 0.85, z); }

	public float getYRot() { return yRot; }

	public void setYRot(float yRot) { this.yRot = yRot; }

	public float getXRot() { return xRot; }

	public void setXRot(float xRot) { this.xRot = xRot; }

	public Vec3 getLookAngle() { return calculateViewVector(xRot, yRot); }

	/** Yaw 0 looks toward +Z, yaw 90 toward -X; positive pitch looks down. */
	public static Vec3 calculateViewVector(float xRot, float yRot) {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public Vec3 getDeltaMovement() { return deltaMovement; }

	public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

	public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

	public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(x, y, z); }

	public AABB getBoundingBox() { return boundingBox; }

	public float getBbHeight() { return type.getHeight(); }

	public boolean onGround() { return onGround; }

	/** Moves by the motion, stopping at solid blocks on each axis (Y, then X, then Z). */
	public void move(MoverType type, Vec3 motion) {
		AABB box = boundingBox;
		double[] wanted = {motion.x, motion.y, motion.z};
		double[] done = new double[3];
		// Every solid block counts as a full cube and there is no step-up here; the game collides
		// with block shapes, steps onto low blocks and, after Y, moves along the larger of X and Z
		// first.
		for (int axis : new int[] {1, 0, 2}) {
			done[axis] = collide(box, axis, wanted[axis]);
			box = box.move(axis == 0 ? done[0] : 0, axis == 1 ? done[1] : 0, axis == 2 ? done[2] : 0);
		}
		setPos(x + done[0], y + done[1], z + done[2]);
		horizontalCollision = done[0] != wanted[0] || done[2] != wanted[2];
		verticalCollision = done[1] != wanted[1];
		onGround = verticalCollision && wanted[1] < 0;
		deltaMovement = new Vec3(done[0] != wanted[0] ? 0 : deltaMovement.x, verticalCollision ? 0 : deltaMovement.y,
				done[2] != wanted[2] ? 0 : deltaMovement.z);
	}

	private double collide(AABB box, int axis, double distance) {
		if (distance == 0)
			return 0;
		AABB swept = box.expandTowards(new Vec3(axis == 0 ? distance : 0, axis == 1 ? distance : 0, axis == 2 ? distance : 0));
		for (int bx = (int) Math.floor(swept.minX); bx < swept.maxX; bx++)
			for (int by = (int) Math.floor(swept.minY); by < swept.maxY; by++)
				for (int bz = (int) Math.floor(swept.minZ); bz < swept.maxZ; bz++) {
					if (!level.getBlockState(new BlockPos(bx, by, bz)).isSolid())
						continue;
					AABB cell = new AABB(bx, by, bz, bx + 1, by + 1, bz + 1);
					if (distance > 0 && cell.min(axis) >= box.max(axis) - 1.0E-7)
						distance = Math.min(distance, cell.min(axis) - box.max(axis));
					else if (distance < 0 && cell.max(axis) <= box.min(axis) + 1.0E-7)
						distance = Math.max(distance, cell.max(axis) - box.min(axis));
				}
		return distance;
	}

	public Entity getVehicle() { return vehicle; }

	public boolean isPassenger() { return vehicle != null; }

	public List<Entity> getPassengers() { return List.copyOf(passengers); }

	public boolean hasPassenger(Entity entity) { return passengers.contains(entity); }

	public LivingEntity getControllingPassenger() { return null; }

	public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }

	/** Posts EntityMountEvent; a cancelled event or a refused seat leaves the entity where it is. */
	public boolean startRiding(Entity vehicle, boolean force) {
		if (vehicle == this.vehicle || (!force && !vehicle.canAddPassenger(this)))
			return false;
		if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true)).isCanceled())
			return false;
		if (this.vehicle != null)
			stopRiding();
		if (this.vehicle != null)
			return false;
		this.vehicle = vehicle;
		vehicle.addPassenger(this);
		return true;
	}

	public void stopRiding() {
		if (vehicle == null || NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false)).isCanceled())
			return;
		Entity old = vehicle;
		vehicle = null;
		old.removePassenger(this);
	}

	public void ejectPassengers() {
		for (Entity passenger : getPassengers())
			passenger.stopRiding();
	}

	protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }

	protected void addPassenger(Entity passenger) { passengers.add(passenger); }

	protected void removePassenger(Entity passenger) { passengers.remove(passenger); }

	public void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }

	protected void positionRider(Entity passenger, MoveFunction moveFunction) {
		// Seats the rider at three quarters of the vehicle's height, where the game uses the
		// vehicle's passenger attachment point and the rider's own attachment offset.
		moveFunction.accept(passenger, x, y + getBbHeight() * 0.75, z);
	}

	public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return new Vec3(x, boundingBox.maxY, z); }

	public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

	public boolean isPickable() { return false; }

	public boolean isAlive() { return !removed; }

	public boolean isRemoved() { return removed; }

	public void discard() { removed = true; }

	public boolean isShiftKeyDown() { return shiftKeyDown; }

	public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

	public Component getName() {
		// A literal English-style name here; the game gives a translatable type name.
		return customName != null ? customName : Component.literal(type.getDescriptionName());
	}

	public Component getCustomName() { return customName; }

	public void setCustomName(Component name) { customName = name; }

	public boolean hasCustomName() { return customName != null; }

	public double distanceToSqr(Vec3 pos) { return position().subtract(pos).lengthSqr(); }

	public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }

	public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

	public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
		// No empty-stack check here; the game returns null and spawns nothing for an empty stack.
		ItemEntity item = new ItemEntity(level, x, y, z, stack);
		level.addFreshEntity(item);
		return item;
	}

	public void saveWithoutId(ValueOutput output) {
		// These keys are specific to this code; the game saves a Pos list, Motion, Rotation and an
		// int-array UUID among many other fields.
		output.putString("UUID", uuid.toString());
		output.putDouble("X", x);
		output.putDouble("Y", y);
		output.putDouble("Z", z);
		output.putFloat("Yaw", yRot);
		if (customName != null)
			output.putString("CustomName", customName.getString());
		addAdditionalSaveData(output);
	}

	public void load(ValueInput input) {
		input.getString("UUID").map(UUID::fromString).ifPresent(this::setUUID);
		setPos(input.getDoubleOr("X", 0), input.getDoubleOr("Y", 0), input.getDoubleOr("Z", 0));
		setYRot(input.getFloatOr("Yaw", 0));
		input.getString("CustomName").map(Component::literal).ifPresent(this::setCustomName);
		readAdditionalSaveData(input);
	}

	@FunctionalInterface
	public interface MoveFunction {
		void accept(Entity entity, double x, double y, double z);
	}
}
