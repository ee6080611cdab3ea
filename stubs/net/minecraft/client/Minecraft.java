// Minecraft 1.21.11 stand-in: the client, joined to the stand-in server as one of its players.
// Each tick it turns keys into the player's input, copies the server's entities of the player's level into its own
// level, ticks them, moves the vehicle the player controls and sends that vehicle's position back, and ticks sounds.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
	private static Minecraft instance;
	public LocalPlayer player;
	public ClientLevel level;
	public final Options options = new Options();
	private final SoundManager soundManager = new SoundManager();
	private final TextureManager textureManager = new TextureManager();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final MinecraftServer server;
	private final ServerPlayer serverPlayer;
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	private Minecraft(MinecraftServer server, ServerPlayer serverPlayer) {
		this.server = server;
		this.serverPlayer = serverPlayer;
	}

	public static Minecraft getInstance() { return instance; }

	/** Starts the client as the given player of the server; it becomes Minecraft.getInstance(). */
	public static Minecraft join(MinecraftServer server, ServerPlayer serverPlayer) {
		KeyMapping.releaseAll();
		instance = new Minecraft(server, serverPlayer);
		instance.copyServerEntities();
		return instance;
	}

	public MinecraftServer getServer() { return server; }

	public ServerPlayer getServerPlayer() { return serverPlayer; }

	public SoundManager getSoundManager() { return soundManager; }

	public TextureManager getTextureManager() { return textureManager; }

	public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

	/** Runs the task on the client thread before its next tick. */
	public void execute(Runnable task) { tasks.add(task); }

	/** One game tick: the server's, then the client's. */
	public void runTick() {
		// Server and client tick one after the other on the calling thread, while Minecraft runs
		// its integrated server on a separate thread.
		server.tick();
		tick();
	}

	public void runTicks(int ticks) {
		for (int i = 0; i < ticks; i++)
			runTick();
	}

	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null; )
			task.run();
		boolean sneaking = options.keyShift.isDown();
		if (sneaking != player.isShiftKeyDown()) {
			player.setShiftKeyDown(sneaking);
			// Sneaking reaches the server through server.execute instead of a packet.
			server.execute(() -> serverPlayer.setShiftKeyDown(sneaking));
		}
		copyServerEntities();
		player.zza = (options.keyUp.isDown() ? 1 : 0) - (options.keyDown.isDown() ? 1 : 0);
		player.xxa = (options.keyLeft.isDown() ? 1 : 0) - (options.keyRight.isDown() ? 1 : 0);
		level.tickEntities();
		Entity vehicle = player.getVehicle();
		if (vehicle != null && controlledHere(vehicle)) {
			Entity serverVehicle = serverPlayer.level().getEntity(vehicle.getId());
			double x = vehicle.getX(), y = vehicle.getY(), z = vehicle.getZ();
			float yRot = vehicle.getYRot(), xRot = vehicle.getXRot();
			// The ridden vehicle's position goes back through server.execute, where Minecraft
			// sends a vehicle move packet.
			server.execute(() -> {
				serverVehicle.setPos(x, y, z);
				serverVehicle.setYRot(yRot);
				serverVehicle.setXRot(xRot);
			});
		}
		soundManager.tick();
	}

	private boolean controlledHere(Entity entity) {
		return player != null && entity.getControllingPassenger() == player;
	}

	/**
	 * The client level gets its entities by copying the server's entity state each tick, where
	 * Minecraft receives them as network packets; a dimension change rebuilds the level.
	 */
	private void copyServerEntities() {
		ServerLevel source = serverPlayer.level();
		if (level == null || level.dimension() != source.dimension())
			level = new ClientLevel(source);
		Set<Integer> ids = new HashSet<>();
		for (Entity original : source.getEntities()) {
			ids.add(original.getId());
			Entity copy = level.getEntity(original.getId());
			if (copy == null) {
				copy = copyOf(original);
				level.addFreshEntity(copy);
			}
			copy.setOldPosAndRot();
			if (!controlledHere(copy)) {
				copy.setPos(original.position());
				copy.setYRot(original.getYRot());
				copy.setXRot(original.getXRot());
				copy.setDeltaMovement(original.getDeltaMovement());
			}
			copy.setCustomName(original.getCustomName());
			copy.getEntityData().assignValues(original.getEntityData());
			if (copy instanceof LivingEntity living && original instanceof LivingEntity server) {
				living.setHealth(server.getHealth());
				living.yBodyRot = server.yBodyRot;
			}
		}
		level.removeEntitiesNotIn(ids);
		for (Entity original : source.getEntities()) {
			Entity copy = level.getEntity(original.getId());
			Entity vehicle = original.getVehicle() == null ? null : level.getEntity(original.getVehicle().getId());
			if (copy.getVehicle() != vehicle) {
				copy.stopRiding();
				if (vehicle != null)
					copy.startRiding(vehicle, true);
			}
		}
	}

	private Entity copyOf(Entity original) {
		Entity copy;
		if (original == serverPlayer)
			copy = player = new LocalPlayer(level, serverPlayer.getName().getString());
		else if (original instanceof Player other)
			copy = new Player(level, other.getName().getString());
		else
			copy = original.getType().create(level);
		copy.setId(original.getId());
		copy.setUUID(original.getUUID());
		copy.setPos(original.position());
		return copy;
	}
}
