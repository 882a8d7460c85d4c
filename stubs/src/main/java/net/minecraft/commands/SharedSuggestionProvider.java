// Stand-in for Minecraft's SharedSuggestionProvider (not Mojang's code).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.*;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> m_82967_(String[] options, SuggestionsBuilder b) {
        // Prefix only; Minecraft also matches after underscores.
        for (String s : options) if (s.toLowerCase(Locale.ROOT).startsWith(b.getRemainingLowerCase())) b.suggest(s);
        return b.buildFuture();
    }
}
