/*
 * Entry point: the constructor hooks common setup so that saved playtime is loaded from disk, and
 * the nested subscriber hands the command dispatcher to AfkCommand whenever commands are
 * registered.
 */
package me.RenriTra.afk;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("afk")
public class AfkMod {

    public AfkMod() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
    }

    @Mod.EventBusSubscriber
    public static class CommandEvents {

        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            AfkCommand.register(event.getDispatcher());
        }
    }

    private void setup(FMLCommonSetupEvent event) {
        PlaytimeTracker.loadFromFile();
    }
}
