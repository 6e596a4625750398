// Stand-in for the game client's main class: loads the mods on the class path as the loader does, then takes typed player actions.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;

import dev.ryanhcode.sable.Sable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Stream;

import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    static final String USAGE = "actions: fill X1 Y1 Z1 X2 Y2 Z2 | eye X Y Z | look X Y Z | look sky | give ID | give air"
            + " | sneak on|off | use | enter | tick [N] | /COMMAND | tooltip | config | close | sublevels";
    public final Minecraft mc = Minecraft.getInstance();
    public final Map<String, ModContainer> mods = new LinkedHashMap<>();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public ServerLevel level;
    public ServerPlayer serverPlayer;

    /**
     * The game's Main parses launch options and opens the client. This one reads only --username
     * and then runs one action per line from standard input, printing each non-empty result.
     */
    public static void main(String[] args) throws Exception {
        int name = Arrays.asList(args).indexOf("--username");
        Main game = new Main(name >= 0 ? args[name + 1] : "Dev");
        game.load();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String out = game.run(in.nextLine().trim());
            if (!out.isEmpty()) System.out.println(out);
        }
    }

    public Main(String userName) {
        mc.userName = userName;
        newWorld();
    }

    /** An empty world with the player in it, its server and client sides. */
    public void newWorld() {
        level = new ServerLevel();
        serverPlayer = new ServerPlayer(level);
        mc.level = level;
        mc.player = new LocalPlayer(level, new LocalPlayer.Connection(commands, serverPlayer));
        mc.screen = null;
    }

    /** Finds the mods (the roots that hold META-INF/neoforge.mods.toml), builds and registers them, and posts the start events. */
    public void load() throws Exception {
        // Unlike NeoForge's loader, this takes every class file whose path has no hyphen under
        // each root holding neoforge.mods.toml, and builds each @Mod class for this side through
        // its first declared constructor.
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = url.getProtocol().equals("jar") ? FileSystems.newFileSystem(url.toURI(), Map.of()).getPath("/")
                    : Path.of(url.toURI()).resolve("../..").normalize();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString();
                    if (name.endsWith(".class") && !name.contains("-")) {
                        classes.add(Class.forName(name.replace(".class", "").replace('/', '.'), false, Main.class.getClassLoader()));
                    }
                }
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null || !onThisSide(mod.dist())) continue;
            ModContainer container = mods.computeIfAbsent(mod.value(), id -> new ModContainer(BusBuilder.builder().build()));
            Constructor<?> constructor = c.getDeclaredConstructors()[0];
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(t -> t == IEventBus.class ? container.modBus : t == ModContainer.class ? container : FMLEnvironment.dist)
                    .toArray());
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && onThisSide(subscriber.value())) {
                subscribe(c, mods.get(subscriber.modid()).modBus);
            }
        }
        for (ModContainer container : mods.values()) {
            // One RegisterEvent per mod here, where NeoForge posts one for each registry.
            container.modBus.post(new RegisterEvent());
            container.modBus.post(new RegisterPayloadHandlersEvent());
            container.modBus.post(new FMLClientSetupEvent());
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    /** Each static @SubscribeEvent method goes to the mod bus for a mod-bus event, else to the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> subscriber, IEventBus modBus) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            (IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS).addListener(type, event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause());
                }
            });
        }
    }

    public String run(String line) {
        String[] a = line.split("\\s+");
        try {
            switch (a[0]) {
                case "fill" -> BlockPos.betweenClosed(i(a[1]), i(a[2]), i(a[3]), i(a[4]), i(a[5]), i(a[6]))
                        .forEach(pos -> level.setBlockAndUpdate(pos, new BlockState("minecraft:stone")));
                case "eye" -> players().forEach(p -> p.eye = new Vec3(d(a[1]), d(a[2]), d(a[3])));
                case "look" -> {
                    Vec3 target = a[1].equals("sky") ? null : Vec3.atCenterOf(new BlockPos(i(a[1]), i(a[2]), i(a[3])));
                    Vec3 eye = serverPlayer.eye;
                    Vec3 view = target == null ? new Vec3(0, 1, 0) : target.add(-eye.x(), -eye.y(), -eye.z()).normalize();
                    players().forEach(p -> p.view = view);
                }
                case "give" -> {
                    Object item = a[1].equals("air") ? null : DeferredRegister.REGISTERED.get(ResourceLocation.parse(a[1]));
                    if (!a[1].equals("air") && !(item instanceof Item)) return "no item " + a[1];
                    players().forEach(p -> p.mainHand = new ItemStack((Item) item));
                }
                case "sneak" -> {
                    boolean on = a[1].equals("on");
                    players().forEach(p -> p.shiftKeyDown = on);
                    if (on) InputConstants.KEYS_DOWN.add(InputConstants.KEY_LSHIFT);
                    else InputConstants.KEYS_DOWN.remove(InputConstants.KEY_LSHIFT);
                }
                case "use" -> {
                    Item item = serverPlayer.getMainHandItem().getItem();
                    // With an empty hand or nothing within 4.5 blocks, this returns an empty
                    // string without calling the item.
                    if (item == null || serverPlayer.pick(4.5, 1, false).getType() == HitResult.Type.MISS) return "";
                    return "use: " + item.useOn(new UseOnContext(serverPlayer));
                }
                case "enter" -> {
                    // Return is held for exactly one tick and then released; only the second
                    // tick's outline report is returned.
                    InputConstants.KEYS_DOWN.add(InputConstants.KEY_RETURN);
                    tick(1);
                    InputConstants.KEYS_DOWN.remove(InputConstants.KEY_RETURN);
                    return tick(1);
                }
                case "tick" -> {
                    return tick(a.length > 1 ? i(a[1]) : 1);
                }
                case "tooltip" -> {
                    List<Component> lines = new ArrayList<>();
                    ItemStack stack = mc.player.getMainHandItem();
                    if (stack.getItem() != null) stack.getItem().appendHoverText(stack, null, lines, TooltipFlag.NORMAL);
                    return String.join("\n", lines.stream().map(Component::getString).toList());
                }
                case "config" -> {
                    for (ModContainer mod : mods.values()) {
                        mod.getCustomExtension(IConfigScreenFactory.class).ifPresent(f -> mc.screen = f.createScreen(mod, mc.screen));
                    }
                    return "screen: " + mc.screen;
                }
                case "close" -> mc.screen = null;
                case "sublevels" -> {
                    return String.join("\n", Sable.HELPER.subLevels.stream().filter(s -> s.getLevel() == level)
                            .map(s -> "sub-level: " + s.blocks.size() + " blocks, bounds " + s.bounds).toList());
                }
                default -> {
                    if (!line.startsWith("/")) return USAGE;
                    mc.player.connection.sendCommand(line.substring(1));
                }
            }
            return "";
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return USAGE;
        }
    }

    private String tick(int n) {
        StringBuilder out = new StringBuilder();
        for (int t = 1; t <= n; t++) {
            // Only ClientTickEvent.Post is posted, with no Pre event and no server tick. Outlines
            // not chased during that tick are then dropped before the report.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            Outliner.getInstance().tickOutlines();
            out.append("tick ").append(t).append(": ").append(Outliner.getInstance().outlines.size()).append(" outlines\n");
            Outliner.getInstance().outlines.values().forEach(o -> out.append("  ").append(o).append('\n'));
        }
        return out.toString().trim();
    }

    private static boolean onThisSide(Dist[] sides) {
        return Arrays.asList(sides).contains(FMLEnvironment.dist);
    }

    private List<Player> players() {
        return List.of(serverPlayer, mc.player);
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
