// NeoForge 21.11 stand-in: finds mods through META-INF/neoforge.mods.toml on the class path,
// constructs their @Mod classes, registers their @EventBusSubscriber classes and posts the lifecycle events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
	private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
	private static Path configDir;

	/** Loads every mod once per run; the config files live in gameDir/config. */
	public static synchronized void load(Dist dist, Path gameDir) {
		if (!MODS.isEmpty())
			return;
		configDir = gameDir.resolve("config");
		// Mods get NeoForge.EVENT_BUS as their mod bus here, whereas in NeoForge each mod has its
		// own mod event bus, kept apart from NeoForge.EVENT_BUS.
		IEventBus bus = NeoForge.EVENT_BUS;
		try {
			List<URL> descriptors = java.util.Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"));
			for (URL descriptor : descriptors) {
				Path root = Path.of(descriptor.toURI()).getParent().getParent();
				try (Reader reader = new InputStreamReader(descriptor.openStream(), StandardCharsets.UTF_8)) {
					List<Config> mods = new TomlParser().parse(reader).get("mods");
					for (Config mod : mods)
						loadMod(mod.get("modId"), root, dist, bus);
				}
			}
		} catch (IOException | URISyntaxException | ReflectiveOperationException e) {
			throw new IllegalStateException("Mod loading failed", e);
		}
		// RegisterEvent is posted only for sound events, entity types and items here, whereas
		// NeoForge posts it once for every registry.
		bus.post(new RegisterEvent(Registries.SOUND_EVENT, BuiltInRegistries.SOUND_EVENT));
		bus.post(new RegisterEvent(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE));
		bus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
		bus.post(new EntityAttributeCreationEvent());
		loadConfigs(false);
		bus.post(new RegisterPayloadHandlersEvent());
		if (dist == Dist.CLIENT) {
			bus.post(new RegisterClientPayloadHandlersEvent());
			bus.post(new RegisterKeyMappingsEvent());
			bus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
			bus.post(new EntityRenderersEvent.RegisterRenderers());
		}
		bus.post(new FMLCommonSetupEvent());
	}

	private static void loadMod(String modId, Path root, Dist dist, IEventBus bus) throws IOException, ReflectiveOperationException {
		ModContainer container = new ModContainer(modId);
		MODS.put(modId, container);
		List<Class<?>> entryClasses = new ArrayList<>();
		List<String> names;
		try (Stream<Path> files = Files.walk(root)) {
			names = files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
					.map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'))
					.filter(name -> !name.startsWith("net.minecraft.") && !name.startsWith("net.neoforged.") && !name.startsWith("com.mojang."))
					.sorted().toList();
		}
		for (String name : names) {
			Class<?> type = Class.forName(name, false, ModLoader.class.getClassLoader());
			Mod mod = type.getAnnotation(Mod.class);
			if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist))
				entryClasses.add(type);
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist))
				bus.register(type);
		}
		for (Class<?> type : entryClasses) {
			Constructor<?> constructor = type.getConstructors()[0];
			Object[] arguments = Arrays.stream(constructor.getParameterTypes())
					.map(parameter -> parameter == IEventBus.class ? bus : parameter == ModContainer.class ? container : dist).toArray();
			constructor.newInstance(arguments);
		}
	}

	/** Reads every registered config from its file (written with defaults when absent) and posts ModConfigEvent. */
	private static void loadConfigs(boolean reloading) {
		for (ModContainer container : MODS.values())
			for (ModConfig config : container.getConfigs()) {
				config.getSpec().load(configDir.resolve(config.getFileName()));
				NeoForge.EVENT_BUS.post(reloading ? new ModConfigEvent.Reloading() : new ModConfigEvent.Loading());
			}
	}

	/** What the game does when a config file changes on disk. */
	public static void reloadConfigs() { loadConfigs(true); }

	public static Path configDir() { return configDir; }

	public static ModContainer getContainer(String modId) { return MODS.get(modId); }
}
