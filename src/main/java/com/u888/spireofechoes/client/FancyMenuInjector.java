/*
 * On client setup, appends one custom button element to the title screen layout file under the
 * config directory, unless that file is missing or already contains the button's instance
 * identifier. The work is deferred through enqueueWork and wrapped in a single try block, so a
 * read or write failure is only logged and does not stop client setup. The identifier check is
 * what keeps repeated launches from appending the block again. The file is never rewritten, only
 * extended.
 */
package com.u888.spireofechoes.client;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Registered on the mod event bus for the client distribution only, so onClientSetup is not
 * subscribed on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "spireofechoes", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class FancyMenuInjector {
    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            try {
                // The layout path is fixed, so a title screen layout stored under any other name
                // in that folder is never read or changed.
                Path configPath = FMLPaths.CONFIGDIR.get().resolve("fancymenu/customization/title_screen_layout.txt");
                // A missing layout is not created here. The method warns and returns, so the
                // button only appears on a later launch once this file exists from some other
                // source.
                if (!Files.exists(configPath)) {
                    LOGGER.warn("FancyMenu title screen layout not found, cannot inject Nelumbo button.");
                    return;
                }
                
                String content = Files.readString(configPath);
                // The search string is the instance_identifier value in the block below and is
                // matched anywhere in the file. Changing one without the other makes every launch
                // append another copy.
                if (content.contains("nelumbo_custom_discord_button")) {
                    return; // Already injected
                }

                // The leading blank line keeps the new element block apart from the file's last
                // line, even when that line has no trailing newline. The button is anchored to the
                // element mc_titlescreen_accessibility_button at offset x = 94, y = 2 with an 18
                // by 18 size, and its executable block runs a single openlink action.
                String injection = "\n\nelement {\n" +
                        "  button_element_executable_block_identifier = nelumbo_discord_button_exec_block\n" +
                        "  [executable_action_instance:nelumbo_discord_openlink][action_type:openlink] = https://discord.gg/example\n" +
                        "  [executable_block:nelumbo_discord_button_exec_block][type:generic] = [executables:nelumbo_discord_openlink;]\n" +
                        "  backgroundnormal = spireofechoes:textures/menu/dc1.png\n" +
                        "  backgroundhovered = spireofechoes:textures/menu/dc2.png\n" +
                        "  background_texture_inactive = spireofechoes:textures/menu/dc1.png\n" +
                        "  restartbackgroundanimations = true\n" +
                        "  nine_slice_custom_background = false\n" +
                        "  nine_slice_border_x = 5\n" +
                        "  nine_slice_border_y = 5\n" +
                        "  hoverlabel = \n" +
                        "  description = {\"placeholder\":\"local\",\"values\":{\"key\":\"Nelumbo Servers Discord\"}}\n" +
                        "  label = \n" +
                        "  navigatable = true\n" +
                        "  widget_active_state_requirement_container_identifier = nelumbo_active_req_container\n" +
                        "  [loading_requirement_container_meta:nelumbo_active_req_container] = [groups:][instances:]\n" +
                        "  is_template = false\n" +
                        "  template_apply_width = false\n" +
                        "  template_apply_height = false\n" +
                        "  template_apply_posx = false\n" +
                        "  template_apply_posy = false\n" +
                        "  template_apply_opacity = false\n" +
                        "  template_apply_visibility = false\n" +
                        "  template_apply_label = false\n" +
                        "  template_share_with = buttons\n" +
                        "  nine_slice_slider_handle = false\n" +
                        "  nine_slice_slider_handle_border_x = 5\n" +
                        "  nine_slice_slider_handle_border_y = 5\n" +
                        "  element_type = custom_button\n" +
                        "  instance_identifier = nelumbo_custom_discord_button\n" +
                        "  appearance_delay = no_delay\n" +
                        "  appearance_delay_seconds = 1.0\n" +
                        "  fade_in_v2 = no_fading\n" +
                        "  fade_in_speed = 1.0\n" +
                        "  fade_out = no_fading\n" +
                        "  fade_out_speed = 1.0\n" +
                        "  base_opacity = 1.0\n" +
                        "  auto_sizing = false\n" +
                        "  auto_sizing_base_screen_width = 2940\n" +
                        "  auto_sizing_base_screen_height = 1662\n" +
                        "  sticky_anchor = false\n" +
                        "  anchor_point = element\n" +
                        "  anchor_point_element = mc_titlescreen_accessibility_button\n" +
                        "  x = 94\n" +
                        "  y = 2\n" +
                        "  width = 18\n" +
                        "  height = 18\n" +
                        "  stretch_x = false\n" +
                        "  stretch_y = false\n" +
                        "  stay_on_screen = true\n" +
                        "  element_loading_requirement_container_identifier = nelumbo_loading_req_container\n" +
                        "  [loading_requirement_container_meta:nelumbo_loading_req_container] = [groups:][instances:]\n" +
                        "  enable_parallax = false\n" +
                        "  parallax_intensity_v2 = 0.5\n" +
                        "  invert_parallax = false\n" +
                        "  animated_offset_x = 0\n" +
                        "  animated_offset_y = 0\n" +
                        "  load_once_per_session = false\n" +
                        "  in_editor_color = #FFC800FF\n" +
                        "  layer_hidden_in_editor = false\n" +
                        "}\n";
                
                // APPEND adds the block after the existing layout without touching it. No CREATE
                // option is passed, so if the file is deleted after the existence check, this call
                // throws into the catch below.
                Files.writeString(configPath, injection, StandardOpenOption.APPEND);
                LOGGER.info("Successfully injected Nelumbo Discord button into FancyMenu layout!");
            } catch (Exception e) {
                // Exception is caught broadly, which covers I/O errors from both the read and the
                // append.
                LOGGER.error("Failed to inject Nelumbo Discord button", e);
            }
        });
    }
}
