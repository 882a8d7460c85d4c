// Stand-in for Forge's ModConfig (not Forge's code): a mod's config spec and its file name.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
    private final ForgeConfigSpec spec;
    private final String fileName;
    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec; this.fileName = modId + "-" + type.name().toLowerCase() + ".toml";
    }
    public ForgeConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }
}
