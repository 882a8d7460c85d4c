/*
 * On client setup, makes sure the game directory's servers.dat contains an entry named SERVER_NAME
 * whose ip is SERVER_IP. It loads the root tag, takes its "servers" list when one is present, and
 * scans that list by name. A match with a different ip is corrected in place; no match produces a
 * new list with the new entry first and the old entries after it. The file is written back only
 * when needsSave is set, so a launch where everything already matches leaves it unmodified.
 */
package com.u888.spireofechoes.client;

import com.mojang.logging.LogUtils;

import java.io.File;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "spireofechoes", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class NelumboServerInjector {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String SERVER_IP = "203.0.113.10";
    private static final String SERVER_NAME = "NelumboServers (Auto added)";

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            try {
                File serversFile = FMLPaths.GAMEDIR.get().resolve("servers.dat").toFile();
                CompoundTag rootTag = new CompoundTag();
                ListTag serversList = new ListTag();

                // When the file exists, serversList is taken from the loaded tag only if that tag
                // is non-null and passes the m_128425_ check on "servers". Otherwise it stays the
                // empty list created above.
                if (serversFile.exists()) {
                    rootTag = NbtIo.m_128953_(serversFile);
                    if (rootTag != null && rootTag.m_128425_("servers", 9)) {
                        serversList = rootTag.m_128437_("servers", 10);
                    }
                } else if (rootTag == null) {
                    rootTag = new CompoundTag();
                }

                boolean foundNelumbo = false;
                boolean needsSave = false;

                for (int i = 0; i < serversList.size(); i++) {
                    CompoundTag server = serversList.m_128728_(i);
                    // Entries are matched by name alone, so an entry the user renamed is no longer
                    // found and a new one is added on the next launch. The break stops at the
                    // first match, leaving any later entries with the same name unchanged.
                    if (server.m_128461_("name").equals(SERVER_NAME)) {
                        foundNelumbo = true;
                        if (!server.m_128461_("ip").equals(SERVER_IP)) {
                            server.m_128359_("ip", SERVER_IP);
                            needsSave = true;
                            LOGGER.info("NelumboServers IP address has been UPDATED dynamically in servers.dat!");
                        }
                        break;
                    }
                }

                if (!foundNelumbo) {
                    CompoundTag newServer = new CompoundTag();
                    newServer.m_128359_("name", SERVER_NAME);
                    newServer.m_128359_("ip", SERVER_IP);
                    newServer.m_128379_("hidden", false);
                    
                    // A fresh list is built, rather than inserting into serversList, so the new
                    // entry comes ahead of every existing one while their relative order is kept.
                    ListTag newList = new ListTag();
                    newList.add(newServer); // Insert at first index
                    newList.addAll(serversList);
                    
                    rootTag.m_128365_("servers", newList);
                    needsSave = true;
                    LOGGER.info("NelumboServers successfully injected at the TOP of servers.dat!");
                }

                if (needsSave) {
                    NbtIo.m_128955_(rootTag, serversFile);
                }

            } catch (Exception e) {
                LOGGER.error("Failed to inject/update NelumboServers in servers.dat", e);
            }
        });
    }
}
