/*
 * Client-only entry point: NeoForge builds it only on the client side and passes in this mod's
 * container.
 */
package com.priletix.thxhelicoptermodremastered;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = PrileTixModRemastered.MODID, dist = Dist.CLIENT)
public class PrileTixModRemasteredClient {
	public PrileTixModRemasteredClient(ModContainer container) {
		// Registering ConfigurationScreen::new as the factory lets the mod list open NeoForge's
		// generic configuration screen for this mod.
		container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
	}
}
