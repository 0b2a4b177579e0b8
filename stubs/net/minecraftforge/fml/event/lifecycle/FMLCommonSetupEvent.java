// Stand-in for Forge's FMLCommonSetupEvent: posted on the mod event bus once mods are constructed.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
