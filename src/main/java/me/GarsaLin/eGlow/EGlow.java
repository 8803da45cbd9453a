package me.GarsaLin.eGlow;

import me.GarsaLin.eGlow.Configs.EGlowMainConfig;
import me.GarsaLin.eGlow.Configs.EGlowMessageConfig;
import me.GarsaLin.eGlow.Configs.EGlowPlayerConfig;

import org.bukkit.plugin.java.JavaPlugin;

public class EGlow extends JavaPlugin {
    public static EGlow instance;

    @Override
    public void onEnable() {
        // Set first, because the config classes find the data folder through EGlow.instance.
        instance = this;

        // Main config first, since it makes the data folder the other two use.
        EGlowMainConfig.onEnable();
        EGlowMessageConfig.onEnable();
        EGlowPlayerConfig.onEnable();

        // Read before GlowUtil is first used, since it turns them into ticks once when it loads.
        Reference.slowDelay = EGlowMainConfig.config.getInt("SlowDelay");
        Reference.fastDelay = EGlowMainConfig.config.getInt("FastDelay");
    }
}
