// Plain stand-in for NeoForge's KeyConflictContext (net.neoforged.neoforge.client.settings.KeyConflictContext).
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

/** UNIVERSAL is always active; GUI while a screen is open; IN_GAME while none is. */
public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL {
        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public boolean conflicts(IKeyConflictContext other) {
            return true;
        }
    },
    GUI {
        @Override
        public boolean isActive() {
            Minecraft minecraft = Minecraft.getInstance();
            // A null Minecraft instance counts as no open screen here; NeoForge reads the screen
            // without that check.
            return minecraft != null && minecraft.screen != null;
        }

        @Override
        public boolean conflicts(IKeyConflictContext other) {
            return this == other;
        }
    },
    IN_GAME {
        @Override
        public boolean isActive() {
            return !GUI.isActive();
        }

        @Override
        public boolean conflicts(IKeyConflictContext other) {
            return this == other;
        }
    }
}
