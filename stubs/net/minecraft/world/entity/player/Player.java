// Minecraft 1.21.11 stand-in: a player with inventory, menus, stats and the system messages it was sent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory();
	private final Abilities abilities = new Abilities();
	private final Map<Stat<?>, Integer> stats = new HashMap<>();
	/** Every system message this player was sent, oldest first. */
	public final List<Component> messages = new ArrayList<>();
	public AbstractContainerMenu containerMenu;

	public Player(Level level, String name) {
		super(EntityType.PLAYER, level);
		this.name = name;
	}

	@Override
	public Component getName() { return Component.literal(name); }

	public Inventory getInventory() { return inventory; }

	public Abilities getAbilities() { return abilities; }

	public ItemStack getItemInHand(InteractionHand hand) {
		// The off hand always gives an empty stack in this stub, while the game returns the
		// off-hand slot.
		return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : ItemStack.EMPTY;
	}

	public void sendSystemMessage(Component message) { messages.add(message); }

	public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

	public int getStat(Stat<?> stat) { return stats.getOrDefault(stat, 0); }

	public OptionalInt openMenu(MenuProvider provider) {
		// The container id is always 1 here; the game's server player counts ids up for each menu
		// it opens.
		containerMenu = provider.createMenu(1, inventory, this);
		return OptionalInt.of(1);
	}

	public boolean isLocalPlayer() { return false; }

	public double blockInteractionRange() { return 4.5; }

	public double entityInteractionRange() { return 3.0; }

	/** Right-click on an entity: EntityInteract first, then the entity's own interact. */
	public InteractionResult interactOn(Entity target, InteractionHand hand) {
		if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target)).isCanceled())
			return InteractionResult.SUCCESS;
		return target.interact(this, hand);
	}

	/** Right-click with the held item. */
	public InteractionResult useItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(level(), this, hand);
	}

	/** Left-click on an entity: a melee hit on the server. */
	public void attack(Entity target) {
		// This stub always deals a fixed 2.0 damage; the game works the damage out from
		// attributes, the held item and the attack cooldown.
		if (level() instanceof ServerLevel serverLevel)
			target.hurtServer(serverLevel, serverLevel.damageSources().playerAttack(this), 2.0F);
	}
}
