package com.priletix.thxhelicoptermodremastered;

import java.util.UUID;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

/**
 * The attack helicopter.
 * <p>
 * The pilot's client flies it from {@link PrileTixClientInput} and tells the server through
 * {@link ThxNetwork}; with nobody at the controls the server flies it itself (auto-hover,
 * companion, fleet combat, find-me). Both sides use the same {@link #flightStep}. Tilt, damage,
 * tail number and the mode flags are synced data, so every client can draw and hear it.
 */
public class ThxEntityHelicopter extends LivingEntity
{
	private static final Logger LOGGER = LogUtils.getLogger();

	private static final EntityDataAccessor<String> DATA_TAIL_NUMBER = SynchedEntityData.defineId(ThxEntityHelicopter.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<Float> DATA_DAMAGE_PERCENT = SynchedEntityData.defineId(ThxEntityHelicopter.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_TILT_PITCH = SynchedEntityData.defineId(ThxEntityHelicopter.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_TILT_ROLL = SynchedEntityData.defineId(ThxEntityHelicopter.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Boolean> DATA_AUTO_HOVER = SynchedEntityData.defineId(ThxEntityHelicopter.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_COMPANION = SynchedEntityData.defineId(ThxEntityHelicopter.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_COMBAT = SynchedEntityData.defineId(ThxEntityHelicopter.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_FIND_ME = SynchedEntityData.defineId(ThxEntityHelicopter.class, EntityDataSerializers.BOOLEAN);

	/** Storage slots, one chest's worth. */
	private static final int STORAGE_SIZE = 27;
	/** The pilot seat plus two back seats for cargo mobs. */
	private static final int CARGO_SEATS = 2;
	/** Percent added by one hard collision reported by the pilot's client. */
	private static final float COLLISION_DAMAGE_PERCENT = 10.0F;

	/** Tilt in degrees at full stick; speed follows the tilt. */
	private static final float MAX_TILT = 20.0F;
	private static final float TILT_RATE = 2.0F;
	/** Cyclic stick lean in degrees at full stick. */
	private static final float MAX_CYCLIC = 25.0F;
	private static final double MAX_FORWARD_SPEED = 0.8D;
	private static final double MAX_SIDE_SPEED = 0.4D;
	private static final double CLIMB_SPEED = 0.3D;
	private static final double SINK_SPEED = 0.3D;
	/** How fast an unheld helicopter settles toward the ground. */
	private static final double SETTLE_SPEED = 0.1D;
	/** Share of the gap to the wanted speed closed each tick. */
	private static final double RESPONSE = 0.15D;
	/** Degrees the helicopter turns at most per tick toward a heading. */
	private static final float TURN_RATE = 8.0F;
	/** A horizontal bump faster than this, in blocks per tick, is a hard collision. */
	private static final double COLLISION_SPEED = 0.35D;

	/** Rotor degrees per tick at full speed and 100% rotor speed. */
	private static final float ROTOR_DEGREES_PER_TICK = 60.0F;
	private static final float ROTOR_SPOOL_UP = 0.02F;
	private static final float ROTOR_SPOOL_DOWN = 0.01F;

	private static final int ROCKET_COOLDOWN_TICKS = 5;
	private static final int MISSILE_COOLDOWN_TICKS = 40;
	private static final float ROCKET_SPEED = 2.0F;
	private static final float MISSILE_SPEED = 1.5F;

	/** The ledge search runs 2 to 5 blocks out, from one block above to two below the helicopter. */
	private static final int LEDGE_MIN_DISTANCE = 2;
	private static final int LEDGE_MAX_DISTANCE = 5;

	/** Combat keeps this far from the target, this high above it, and fires within range. */
	private static final double COMBAT_STANDOFF = 16.0D;
	private static final double COMBAT_HEIGHT = 6.0D;
	private static final double COMBAT_RANGE = 40.0D;
	private static final int COMBAT_ROCKET_INTERVAL = 10;
	private static final int COMBAT_MISSILE_INTERVAL = 100;
	/** Companion flight keeps this far beside and above its owner. */
	private static final double COMPANION_SIDE_DISTANCE = 4.0D;
	private static final double COMPANION_HEIGHT = 4.0D;
	/** Find-me lands this far to the player's left. */
	private static final double FIND_ME_LANDING_DISTANCE = 4.0D;

	private final SimpleContainer inventory = new SimpleContainer(STORAGE_SIZE);
	private UUID ownerUUID;

	private float tiltPitch;
	private float tiltRoll;
	private float prevTiltPitch;
	private float prevTiltRoll;
	private float cyclicPitch;
	private float cyclicRoll;
	private float mainRotorAngle;
	private float tailRotorAngle;
	private float rotorSpeedRatio;
	private boolean enginePowered;

	// The pilot's toggles, kept on the pilot's client.
	private boolean altitudeHold;
	private boolean pitchLock;
	private boolean freeLook;
	private boolean missilesEngaged;
	private boolean cruiseControl;
	private boolean builderMode;
	private float cruiseForward;
	private boolean useKeyWasDown;
	private boolean wasColliding;
	private int fireCooldown;

	// What the server knows of the pilot's toggles, from TiltSync.
	private boolean serverAltitudeHold;
	private boolean serverMissilesEngaged;
	private boolean serverBuilderMode;
	private int rocketCooldown;
	private int missileCooldown;

	// Flying by itself, on the server.
	private Vec3 hoverPoint;
	private UUID companionTargetUUID;
	private UUID combatTargetUUID;
	private UUID findMeTargetUUID;
	private int combatTicks;

	public ThxEntityHelicopter(EntityType<? extends ThxEntityHelicopter> type, Level level)
	{
		super(type, level);
		// A new helicopter gets a tail number at once; a placed item or a save replaces it.
		if (!level.isClientSide())
			setTailNumber(String.format("THX-%03d", level.random.nextInt(1000)));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder)
	{
		builder.define(DATA_TAIL_NUMBER, "")
				.define(DATA_DAMAGE_PERCENT, 0.0F)
				.define(DATA_TILT_PITCH, 0.0F)
				.define(DATA_TILT_ROLL, 0.0F)
				.define(DATA_AUTO_HOVER, false)
				.define(DATA_COMPANION, false)
				.define(DATA_COMBAT, false)
				.define(DATA_FIND_ME, false);
	}

	// ===================== IDENTITY AND STORAGE =====================

	public UUID getOwnerUUID()
	{
		return ownerUUID;
	}

	public void setOwnerUUID(UUID ownerUUID)
	{
		this.ownerUUID = ownerUUID;
	}

	public String getTailNumber()
	{
		return entityData.get(DATA_TAIL_NUMBER);
	}

	public void setTailNumber(String tailNumber)
	{
		entityData.set(DATA_TAIL_NUMBER, tailNumber);
	}

	public ItemContainerContents getInventoryContents()
	{
		return ItemContainerContents.fromItems(inventory.getItems());
	}

	public void restoreInventory(ItemContainerContents contents)
	{
		contents.copyInto(inventory.getItems());
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output)
	{
		if (ownerUUID != null)
			output.putString("Owner", ownerUUID.toString());
		output.putString("TailNumber", getTailNumber());
		output.putFloat("DamagePercent", getDamagePercent());
		ContainerHelper.saveAllItems(output, inventory.getItems());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input)
	{
		ownerUUID = input.getString("Owner").map(UUID::fromString).orElse(null);
		setTailNumber(input.getStringOr("TailNumber", getTailNumber()));
		entityData.set(DATA_DAMAGE_PERCENT, input.getFloatOr("DamagePercent", 0.0F));
		ContainerHelper.loadAllItems(input, inventory.getItems());
	}

	/**
	 * Shift + right-click opens the storage for the owner (or anyone, if it has no owner); a plain
	 * right-click boards the pilot seat.
	 */
	@Override
	public InteractionResult interact(Player player, InteractionHand hand)
	{
		if (player.isShiftKeyDown())
		{
			if (ownerUUID != null && !ownerUUID.equals(player.getUUID()))
				return InteractionResult.PASS;
			if (!level().isClientSide())
				player.openMenu(new SimpleMenuProvider((id, playerInventory, opener) -> ChestMenu.threeRows(id, playerInventory, inventory), getName()));
			return InteractionResult.SUCCESS;
		}
		if (!level().isClientSide() && !player.startRiding(this))
			return InteractionResult.PASS;
		return InteractionResult.SUCCESS;
	}

	/**
	 * Only a melee hit from the owner on the empty helicopter counts: it is picked up as the item.
	 * Other damage does not wear it down; weapons add percentage damage instead.
	 */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount)
	{
		if (source.getDirectEntity() instanceof Player player && player.getUUID().equals(ownerUUID) && getPassengers().isEmpty())
		{
			ItemStack stack = new ItemStack(ModItems.HELICOPTER_ICON.get());
			stack.set(DataComponents.CONTAINER, getInventoryContents());
			CompoundTag tailData = new CompoundTag();
			tailData.putString("ThxTailNumber", getTailNumber());
			stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tailData));
			spawnAtLocation(level, stack);
			log("Helicopter {} picked up by its owner", getTailNumber());
			discard();
			return true;
		}
		return false;
	}

	// ===================== RIDING AND CARGO =====================

	/** One player in the pilot seat and up to two cargo mobs in the back seats. */
	@Override
	public boolean canAddPassenger(Entity passenger)
	{
		if (passenger instanceof Player)
			return getControllingPassenger() == null;
		return getPassengers().stream().filter(rider -> !(rider instanceof Player)).count() < CARGO_SEATS;
	}

	@Override
	public LivingEntity getControllingPassenger()
	{
		for (Entity passenger : getPassengers())
			if (passenger instanceof Player player)
				return player;
		return null;
	}

	/** Boarding the pilot seat ends every mode the helicopter was flying in by itself. */
	@Override
	protected void addPassenger(Entity passenger)
	{
		super.addPassenger(passenger);
		if (passenger instanceof Player && !level().isClientSide())
			endAllModes();
	}

	/**
	 * A pilot who leaves with Altitude Hold on leaves it hovering; when that pilot is the owner it
	 * also follows them as a companion.
	 */
	@Override
	protected void removePassenger(Entity passenger)
	{
		super.removePassenger(passenger);
		if (!(passenger instanceof Player player) || level().isClientSide() || !serverAltitudeHold)
			return;
		hoverPoint = position();
		entityData.set(DATA_AUTO_HOVER, true);
		if (player.getUUID().equals(ownerUUID))
		{
			companionTargetUUID = player.getUUID();
			entityData.set(DATA_COMPANION, true);
		}
		log("Helicopter {} left hovering by {}", getTailNumber(), player.getName().getString());
	}

	/** The pilot sits forward; cargo mobs take the back seats, left then right. */
	@Override
	protected void positionRider(Entity passenger, MoveFunction moveFunction)
	{
		double forward = 0.6D;
		double side = 0.0D;
		if (!(passenger instanceof Player))
		{
			int seat = 0;
			for (Entity rider : getPassengers())
			{
				if (rider == passenger)
					break;
				if (!(rider instanceof Player))
					seat++;
			}
			forward = -0.8D;
			side = seat == 0 ? 0.5D : -0.5D;
		}
		double yaw = Math.toRadians(getYRot());
		moveFunction.accept(passenger,
				getX() - Math.sin(yaw) * forward + Math.cos(yaw) * side,
				getY() + 0.4D,
				getZ() + Math.cos(yaw) * forward + Math.sin(yaw) * side);
	}

	/** The pilot steps out onto a ledge to the left when there is one. */
	@Override
	public Vec3 getDismountLocationForPassenger(LivingEntity passenger)
	{
		Vec3 ledge = findLeftLedgeCandidate();
		return ledge != null ? ledge : super.getDismountLocationForPassenger(passenger);
	}

	/**
	 * Looks 2 to 5 blocks to the helicopter's left for a spot a player can stand on: a solid block
	 * with two free blocks above it, with feet from one block above to two below the helicopter.
	 *
	 * @return the standing position, or null when there is none
	 */
	public Vec3 findLeftLedgeCandidate()
	{
		double yaw = Math.toRadians(getYRot());
		double leftX = Math.cos(yaw);
		double leftZ = Math.sin(yaw);
		int baseY = Mth.floor(getY());
		for (int distance = LEDGE_MIN_DISTANCE; distance <= LEDGE_MAX_DISTANCE; distance++)
		{
			int x = Mth.floor(getX() + leftX * distance);
			int z = Mth.floor(getZ() + leftZ * distance);
			for (int feetY = baseY + 1; feetY >= baseY - 2; feetY--)
			{
				BlockPos feet = new BlockPos(x, feetY, z);
				if (level().getBlockState(feet.below()).isSolid() && !level().getBlockState(feet).isSolid()
						&& !level().getBlockState(feet.above()).isSolid())
					return new Vec3(x + 0.5D, feetY, z + 0.5D);
			}
		}
		return null;
	}

	public boolean isAltitudeHoldActive()
	{
		return level().isClientSide() ? altitudeHold : serverAltitudeHold;
	}

	// ===================== DAMAGE =====================

	public float getDamagePercent()
	{
		return entityData.get(DATA_DAMAGE_PERCENT);
	}

	public void addExternalDamagePercent(ServerLevel level, float percent)
	{
		if (isRemoved())
			return;
		float damage = Math.min(100.0F, getDamagePercent() + percent);
		entityData.set(DATA_DAMAGE_PERCENT, damage);
		if (damage >= 100.0F)
			destroy(level);
	}

	public void applyCollisionDamage(ServerLevel level)
	{
		addExternalDamagePercent(level, COLLISION_DAMAGE_PERCENT);
	}

	/**
	 * A small explosion that breaks no blocks (passengers are spared by the detonate handler), then
	 * the wreck comes down to the ground, its passengers are set down and its storage drops.
	 */
	private void destroy(ServerLevel level)
	{
		log("Helicopter {} destroyed", getTailNumber());
		level.explode(this, getX(), getY(), getZ(), 2.0F, false, Level.ExplosionInteraction.NONE);
		setPos(getX(), level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.floor(getX()), Mth.floor(getZ())), getZ());
		ejectPassengers();
		for (int slot = 0; slot < inventory.getContainerSize(); slot++)
		{
			ItemStack stack = inventory.removeItemNoUpdate(slot);
			if (!stack.isEmpty())
				spawnAtLocation(level, stack);
		}
		discard();
	}

	// ===================== WEAPONS AND THE PILOT'S STATE ON THE SERVER =====================

	/** A rocket from the nose along the pilot's look, unless cooling down or in Builder Mode. */
	public void fireRocket(ServerLevel level, ServerPlayer pilot)
	{
		if (serverBuilderMode || rocketCooldown > 0)
			return;
		rocketCooldown = ROCKET_COOLDOWN_TICKS;
		launch(level, new ThxRocketEntity(ModEntities.ROCKET.get(), level), pilot, pilot.getLookAngle(), ROCKET_SPEED);
	}

	/** A missile from the nose along the pilot's look, only while missiles are engaged. */
	public void fireMissile(ServerLevel level, ServerPlayer pilot)
	{
		if (serverBuilderMode || !serverMissilesEngaged || missileCooldown > 0)
			return;
		missileCooldown = MISSILE_COOLDOWN_TICKS;
		launch(level, new ThxMissileEntity(ModEntities.MISSILE.get(), level), pilot, pilot.getLookAngle(), MISSILE_SPEED);
	}

	/** Where weapons leave the helicopter: two blocks ahead, one up. */
	private Vec3 nosePosition()
	{
		double yaw = Math.toRadians(getYRot());
		return position().add(-Math.sin(yaw) * 2.0D, 1.0D, Math.cos(yaw) * 2.0D);
	}

	private void launch(ServerLevel level, AbstractHurtingProjectile projectile, Entity owner, Vec3 direction, float speed)
	{
		projectile.setPos(nosePosition());
		projectile.setOwner(owner);
		if (projectile instanceof ThxRocketEntity rocket)
			rocket.fly(direction, speed);
		else if (projectile instanceof ThxMissileEntity missile)
			missile.fly(direction, speed);
		level.addFreshEntity(projectile);
	}

	public void applySyncedTilt(float pitch, float roll)
	{
		tiltPitch = pitch;
		tiltRoll = roll;
	}

	public void setServerKnownAltitudeHold(boolean altitudeHold)
	{
		serverAltitudeHold = altitudeHold;
	}

	public void setServerKnownMissilesEngaged(boolean missilesEngaged)
	{
		serverMissilesEngaged = missilesEngaged;
	}

	public void setServerKnownBuilderMode(boolean builderMode)
	{
		serverBuilderMode = builderMode;
	}

	public void forceDisableBuilderModeClientSide()
	{
		builderMode = false;
	}

	/** Combat reaching a piloted helicopter turns Builder Mode off, on the server and the pilot's client. */
	private void cutBuilderModeForCombat()
	{
		if (serverBuilderMode && getControllingPassenger() instanceof ServerPlayer pilot)
		{
			serverBuilderMode = false;
			ThxNetwork.sendBuilderModeForceDisable(pilot);
		}
	}

	// ===================== WHAT THE CLIENT DRAWS AND HEARS =====================

	public float getMainRotorAngle()
	{
		return mainRotorAngle;
	}

	public float getTailRotorAngle()
	{
		return tailRotorAngle;
	}

	public float getTiltPitch(float partialTick)
	{
		return Mth.lerp(partialTick, prevTiltPitch, tiltPitch);
	}

	public float getTiltRoll(float partialTick)
	{
		return Mth.lerp(partialTick, prevTiltRoll, tiltRoll);
	}

	public float getCyclicPitch()
	{
		return cyclicPitch;
	}

	public float getCyclicRoll()
	{
		return cyclicRoll;
	}

	public float getRotorSpeedRatio()
	{
		return rotorSpeedRatio;
	}

	public boolean isAutoHovering()
	{
		return entityData.get(DATA_AUTO_HOVER);
	}

	public boolean isCompanionModeActive()
	{
		return entityData.get(DATA_COMPANION);
	}

	public boolean isCombatModeActive()
	{
		return entityData.get(DATA_COMBAT);
	}

	public boolean isFindMeModeActive()
	{
		return entityData.get(DATA_FIND_ME);
	}

	// ===================== TICK =====================

	/** Flight is done in tick(); the walking physics of a living entity would pull it down. */
	@Override
	public void aiStep()
	{
	}

	@Override
	public void tick()
	{
		super.tick();
		prevTiltPitch = tiltPitch;
		prevTiltRoll = tiltRoll;
		LivingEntity pilot = getControllingPassenger();
		if (level() instanceof ServerLevel serverLevel)
		{
			if (rocketCooldown > 0)
				rocketCooldown--;
			if (missileCooldown > 0)
				missileCooldown--;
			// A piloted helicopter is moved by its pilot's client; the server flies only an empty one.
			if (pilot == null)
				flyItself(serverLevel);
			entityData.set(DATA_TILT_PITCH, tiltPitch);
			entityData.set(DATA_TILT_ROLL, tiltRoll);
		}
		else if (pilot instanceof Player player && player.isLocalPlayer())
		{
			tickPilotClient(player);
		}
		else
		{
			tiltPitch = entityData.get(DATA_TILT_PITCH);
			tiltRoll = entityData.get(DATA_TILT_ROLL);
			// The cyclic is not synced: only the pilot's client leans the stick.
			cyclicPitch = 0.0F;
			cyclicRoll = 0.0F;
		}
		yBodyRot = getYRot();
		tickRotor(pilot != null);
	}

	/** Spools the rotor toward full speed while powered, and starts the engine sound on a client. */
	private void tickRotor(boolean piloted)
	{
		boolean powered = piloted || isAutoHovering() || isCompanionModeActive() || isCombatModeActive() || isFindMeModeActive();
		rotorSpeedRatio = Mth.approach(rotorSpeedRatio, powered ? 1.0F : 0.0F, powered ? ROTOR_SPOOL_UP : ROTOR_SPOOL_DOWN);
		float degrees = ROTOR_DEGREES_PER_TICK * rotorSpeedRatio * Config.rotorSpeedPercent / 100.0F;
		mainRotorAngle = (mainRotorAngle + degrees) % 360.0F;
		tailRotorAngle = (tailRotorAngle + degrees * 1.5F) % 360.0F;
		if (level().isClientSide() && powered && !enginePowered)
			PrileTixClientSounds.startEngineSound(this);
		enginePowered = powered;
	}

	/**
	 * One step of flight: tilt follows the stick (nose down to go forward, bank toward the side it
	 * slides to, positive roll to the left), speed follows the tilt, the vertical input climbs or
	 * sinks, and with neither input nor hold the helicopter settles. It stops at blocks.
	 *
	 * @param forward  -1..1, forward stick
	 * @param strafe   -1..1, left stick positive
	 * @param vertical -1, 0 or 1
	 */
	private void flightStep(float forward, float strafe, float vertical, boolean holdAltitude, boolean holdPitch)
	{
		if (!holdPitch)
			tiltPitch = Mth.approach(tiltPitch, -forward * MAX_TILT, TILT_RATE);
		tiltRoll = Mth.approach(tiltRoll, strafe * MAX_TILT, TILT_RATE);
		cyclicPitch = -forward * MAX_CYCLIC;
		cyclicRoll = strafe * MAX_CYCLIC;
		double yaw = Math.toRadians(getYRot());
		double forwardSpeed = -tiltPitch / MAX_TILT * MAX_FORWARD_SPEED;
		double leftSpeed = tiltRoll / MAX_TILT * MAX_SIDE_SPEED;
		double wantedX = -Math.sin(yaw) * forwardSpeed + Math.cos(yaw) * leftSpeed;
		double wantedZ = Math.cos(yaw) * forwardSpeed + Math.sin(yaw) * leftSpeed;
		double wantedY = vertical > 0 ? CLIMB_SPEED : vertical < 0 ? -SINK_SPEED : holdAltitude ? 0.0D : -SETTLE_SPEED;
		Vec3 motion = getDeltaMovement();
		motion = new Vec3(motion.x + (wantedX - motion.x) * RESPONSE, motion.y + (wantedY - motion.y) * RESPONSE * 2.0D,
				motion.z + (wantedZ - motion.z) * RESPONSE);
		setDeltaMovement(motion);
		move(MoverType.SELF, motion);
	}

	private void turnTowards(float targetYaw)
	{
		setYRot(getYRot() + Mth.clamp(Mth.wrapDegrees(targetYaw - getYRot()), -TURN_RATE, TURN_RATE));
	}

	// ===================== PILOTING ON THE CLIENT =====================

	private void tickPilotClient(Player pilot)
	{
		if (PrileTixClientInput.consumeAltitudeHoldClick())
			altitudeHold = announce(pilot, "Altitude Hold", !altitudeHold);
		if (PrileTixClientInput.consumePitchLockClick())
			pitchLock = announce(pilot, "Pitch Lock", !pitchLock);
		if (PrileTixClientInput.consumeFreeLookClick())
			freeLook = announce(pilot, "Free Look", !freeLook);
		if (PrileTixClientInput.consumeMissileToggleClick())
			missilesEngaged = announce(pilot, "Missiles", !missilesEngaged);
		if (PrileTixClientInput.consumeCruiseControlClick())
		{
			cruiseControl = announce(pilot, "Cruise Control", !cruiseControl);
			cruiseForward = -tiltPitch / MAX_TILT;
		}
		boolean useKeyDown = PrileTixClientInput.isUseKeyDown();
		if (useKeyDown && !useKeyWasDown)
			builderMode = announce(pilot, "Builder Mode", !builderMode);
		useKeyWasDown = useKeyDown;

		if (!freeLook)
			turnTowards(pilot.getYRot());

		double speedBefore = getDeltaMovement().horizontalDistance();
		if (builderMode)
		{
			// Holding still: level tilt and no drift, so the pilot can build from the seat.
			setDeltaMovement(Vec3.ZERO);
			flightStep(0.0F, 0.0F, 0.0F, true, false);
		}
		else
		{
			float forward = pilot.zza;
			if (cruiseControl && forward == 0.0F)
				forward = cruiseForward;
			float vertical = PrileTixClientInput.isAscendKeyDown() ? 1.0F : PrileTixClientInput.isDescendKeyDown() ? -1.0F : 0.0F;
			flightStep(forward, pilot.xxa, vertical, altitudeHold, pitchLock);
		}

		boolean hardCollision = horizontalCollision && speedBefore > COLLISION_SPEED;
		if (hardCollision && !wasColliding)
			ThxNetwork.sendCollisionDamage();
		wasColliding = hardCollision;

		if (fireCooldown > 0)
			fireCooldown--;
		if (!builderMode && fireCooldown == 0 && PrileTixClientInput.isAttackKeyDown())
		{
			if (missilesEngaged)
			{
				ThxNetwork.sendFireMissile();
				fireCooldown = MISSILE_COOLDOWN_TICKS;
			}
			else
			{
				ThxNetwork.sendFireRocket();
				fireCooldown = ROCKET_COOLDOWN_TICKS;
			}
		}
		ThxNetwork.sendTiltSync(tiltPitch, tiltRoll, altitudeHold, missilesEngaged, builderMode);
	}

	private static boolean announce(Player pilot, String toggle, boolean on)
	{
		pilot.sendSystemMessage(Component.literal(toggle + ": " + (on ? "ON" : "OFF")));
		return on;
	}

	// ===================== FLYING BY ITSELF, ON THE SERVER =====================

	private void flyItself(ServerLevel level)
	{
		Player owner = companionTargetUUID == null ? null : level.getPlayerByUUID(companionTargetUUID);
		if (isCombatModeActive())
			tickCombat(level);
		else if (isFindMeModeActive())
			tickFindMe(level);
		else if (owner != null)
		{
			Vec3 away = position().subtract(owner.position()).multiply(1.0D, 0.0D, 1.0D).normalize();
			flyTowards(owner.position().add(away.scale(COMPANION_SIDE_DISTANCE)).add(0.0D, COMPANION_HEIGHT, 0.0D), 3.0D);
		}
		else if (isAutoHovering() || isCompanionModeActive())
			flyTowards(hoverPoint != null ? hoverPoint : position(), 0.5D);
		else
			flightStep(0.0F, 0.0F, 0.0F, false, false);
	}

	/** Steers with the same stick the pilot has: turns toward the point, pushes forward, climbs or sinks. */
	private void flyTowards(Vec3 destination, double arriveRadius)
	{
		Vec3 offset = destination.subtract(position());
		double distance = offset.horizontalDistance();
		float forward = 0.0F;
		if (distance > arriveRadius)
		{
			turnTowards((float) Math.toDegrees(Math.atan2(-offset.x, offset.z)));
			forward = (float) Mth.clamp(distance / 12.0D, 0.2D, 1.0D);
		}
		float vertical = offset.y > 0.5D ? 1.0F : offset.y < -0.5D ? -1.0F : 0.0F;
		flightStep(forward, 0.0F, vertical, true, false);
	}

	private void endAllModes()
	{
		hoverPoint = null;
		companionTargetUUID = null;
		combatTargetUUID = null;
		findMeTargetUUID = null;
		entityData.set(DATA_AUTO_HOVER, false);
		entityData.set(DATA_COMPANION, false);
		entityData.set(DATA_COMBAT, false);
		entityData.set(DATA_FIND_ME, false);
	}

	/** Ends companion mode when it follows that player; the helicopter then settles to the ground. */
	public void deactivateCompanionIfTargeting(UUID playerUUID)
	{
		if (isCompanionModeActive() && playerUUID.equals(companionTargetUUID))
		{
			companionTargetUUID = null;
			hoverPoint = null;
			entityData.set(DATA_COMPANION, false);
			entityData.set(DATA_AUTO_HOVER, false);
			log("Helicopter {} stands down", getTailNumber());
		}
	}

	/**
	 * Fleet combat: an empty helicopter of that owner turns on the enemy. When the owner is flying
	 * it, Builder Mode is cut instead.
	 */
	public void triggerFleetCombat(UUID ownerUUID, UUID enemyUUID)
	{
		if (level().isClientSide())
			return;
		LivingEntity pilot = getControllingPassenger();
		if (pilot != null)
		{
			if (pilot.getUUID().equals(ownerUUID))
				cutBuilderModeForCombat();
			return;
		}
		if (ownerUUID.equals(this.ownerUUID))
			startCombat(enemyUUID);
	}

	/** A rocket or missile hit from anyone but the owner: fight back, or cut Builder Mode when piloted. */
	public void onHitByWeapon(Player shooter)
	{
		if (level().isClientSide() || shooter.getUUID().equals(ownerUUID))
			return;
		if (getControllingPassenger() != null)
			cutBuilderModeForCombat();
		else
			startCombat(shooter.getUUID());
	}

	private void startCombat(UUID enemyUUID)
	{
		if (enemyUUID.equals(combatTargetUUID))
			return;
		combatTargetUUID = enemyUUID;
		combatTicks = 0;
		findMeTargetUUID = null;
		entityData.set(DATA_FIND_ME, false);
		entityData.set(DATA_COMBAT, true);
		log("Helicopter {} engages {}", getTailNumber(), enemyUUID);
	}

	/** The fight ends when its target is named; companion or hover flight then goes on as before. */
	public void onCombatKillConfirmed(UUID victimUUID)
	{
		if (victimUUID.equals(combatTargetUUID))
			endCombat();
	}

	public void checkCombatTargetKilledByBlast(ServerLevel level)
	{
		Entity target = combatTargetUUID == null ? null : level.getEntity(combatTargetUUID);
		if (combatTargetUUID != null && (target == null || !target.isAlive()))
			endCombat();
	}

	private void endCombat()
	{
		log("Helicopter {} ends its fight", getTailNumber());
		combatTargetUUID = null;
		entityData.set(DATA_COMBAT, false);
	}

	/** Flies to a standoff point above the target, faces it and fires rockets, now and then a missile. */
	private void tickCombat(ServerLevel level)
	{
		Entity target = level.getEntity(combatTargetUUID);
		if (target == null || !target.isAlive())
		{
			endCombat();
			return;
		}
		Vec3 aim = target.position().add(0.0D, target.getBbHeight() / 2.0D, 0.0D);
		Vec3 away = position().subtract(target.position()).multiply(1.0D, 0.0D, 1.0D).normalize();
		flyTowards(target.position().add(away.scale(COMBAT_STANDOFF)).add(0.0D, COMBAT_HEIGHT, 0.0D), 2.0D);
		Vec3 toTarget = aim.subtract(position());
		turnTowards((float) Math.toDegrees(Math.atan2(-toTarget.x, toTarget.z)));
		combatTicks++;
		if (toTarget.length() > COMBAT_RANGE)
			return;
		Vec3 direction = aim.subtract(nosePosition());
		if (combatTicks % COMBAT_MISSILE_INTERVAL == 0)
			launch(level, new ThxMissileEntity(ModEntities.MISSILE.get(), level), this, direction, MISSILE_SPEED);
		else if (combatTicks % COMBAT_ROCKET_INTERVAL == 0)
			launch(level, new ThxRocketEntity(ModEntities.ROCKET.get(), level), this, direction, ROCKET_SPEED);
	}

	/**
	 * Flies to the player and lands beside them. Returns null when it sets off, otherwise the reason
	 * it cannot.
	 */
	public String activateFindMe(ServerPlayer player)
	{
		if (getControllingPassenger() != null)
			return "Your helicopter is being flown by " + getControllingPassenger().getName().getString() + "!";
		if (isCombatModeActive())
			return "Your helicopter is in combat!";
		endAllModes();
		findMeTargetUUID = player.getUUID();
		entityData.set(DATA_FIND_ME, true);
		log("Helicopter {} flies to {}", getTailNumber(), player.getName().getString());
		return null;
	}

	private void tickFindMe(ServerLevel level)
	{
		Player player = level.getPlayerByUUID(findMeTargetUUID);
		if (player == null || !player.isAlive())
		{
			findMeTargetUUID = null;
			entityData.set(DATA_FIND_ME, false);
			return;
		}
		double yaw = Math.toRadians(player.getYRot());
		Vec3 landing = player.position().add(Math.cos(yaw) * FIND_ME_LANDING_DISTANCE, 0.0D, Math.sin(yaw) * FIND_ME_LANDING_DISTANCE);
		Vec3 offset = landing.subtract(position());
		if (offset.horizontalDistance() > 2.0D)
		{
			flyTowards(new Vec3(landing.x, Math.max(getY(), landing.y + 4.0D), landing.z), 1.0D);
			return;
		}
		flightStep(0.0F, 0.0F, -1.0F, true, false);
		if (onGround())
		{
			findMeTargetUUID = null;
			entityData.set(DATA_FIND_ME, false);
			log("Helicopter {} landed beside {}", getTailNumber(), player.getName().getString());
		}
	}

	private void log(String message, Object... arguments)
	{
		if (Config.enableLogging)
			LOGGER.info(message, arguments);
	}
}
