// Stand-in for the host: loads mods as Forge's development run does, then runs a server that
// ticks 20 times a second and takes console lines.
package net.minecraft.server;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
            while (in.hasNextLine()) {
                lines.add(in.nextLine());
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        System.out.println("Server ready: /CMD, join NAME, leave NAME, move NAME X Y Z, chat NAME TEXT, stop");

        while (true) {
            long nextTick = System.currentTimeMillis() + 50;
            server.tick();
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    if (!runLine(server, line)) {
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage());
                }
            }
            Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
        }
    }

    /**
     * Loads the mods, then creates the server and registers their commands on it.
     */
    public static MinecraftServer start() throws Exception {
        for (URL modsToml : Collections.list(Main.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Path toml = Paths.get(modsToml.toURI());
            List<String> modIds = new ArrayList<>();
            Matcher matcher = MOD_ID.matcher(Files.readString(toml));
            while (matcher.find()) {
                modIds.add(matcher.group(1));
            }
            Path root = toml.getParent().getParent();
            List<Path> classFiles;
            try (Stream<Path> files = Files.walk(root)) {
                classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
            }
            for (Path classFile : classFiles) {
                String name = root.relativize(classFile).toString().replace(classFile.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()));
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && modIds.contains(mod.value())) {
                    type.getConstructor().newInstance();
                }
                // Every annotated class found is put on the Forge bus. Forge also reads the
                // annotation's bus and mod id, which this annotation lacks.
                if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                    MinecraftForge.EVENT_BUS.register(type);
                }
            }
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());

        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getDispatcher()));
        return server;
    }

    /**
     * Runs one console line; returns false when the server is to stop.
     */
    public static boolean runLine(MinecraftServer server, String line) {
        if (line.startsWith("/")) {
            server.getDispatcher().execute(line.substring(1), new CommandSourceStack());
            return true;
        }
        String[] words = line.trim().split("\\s+");
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        switch (words[0]) {
            case "stop" -> {
                return false;
            }
            case "join" -> {
                ServerPlayer player = new ServerPlayer(server, offlineId(words[1]), words[1]);
                players.add(player);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            }
            // No PlayerLoggedOutEvent is posted here, unlike a real disconnect, so the mod only
            // sees the player gone from the list.
            case "leave" -> players.remove(player(server, words[1]));
            case "move" -> player(server, words[1]).setPosition(new Vec3(
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            // The event carries no message text, so any words after the name are ignored. Forge's
            // event carries the message.
            case "chat" -> MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player(server, words[1])));
            default -> throw new IllegalArgumentException("Unknown line: " + line);
        }
        return true;
    }

    /**
     * The UUID an offline-mode server gives the name.
     */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static ServerPlayer player(MinecraftServer server, String name) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_7755_().getString().equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("No player named " + name);
    }
}
