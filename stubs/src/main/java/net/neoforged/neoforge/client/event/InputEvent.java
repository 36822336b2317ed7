// Plain stand-in for NeoForge's InputEvent (net.neoforged.neoforge.client.event.InputEvent).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Client input events on the game bus. */
public abstract class InputEvent extends Event {
    protected InputEvent() {
    }

    /** Posted when the attack, use or pick-block key mapping is triggered. */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        public static final int ATTACK = 0;
        public static final int USE_ITEM = 1;
        public static final int PICK_BLOCK = 2;

        private final int button;
        private final KeyMapping keyMapping;
        private final InteractionHand hand;
        private boolean handSwing = true;

        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
            this.button = button;
            this.keyMapping = keyMapping;
            this.hand = hand;
        }

        public boolean isAttack() {
            return button == ATTACK;
        }

        public boolean isUseItem() {
            return button == USE_ITEM;
        }

        public boolean isPickBlock() {
            return button == PICK_BLOCK;
        }

        public void setSwingHand(boolean value) {
            handSwing = value;
        }

        public boolean shouldSwingHand() {
            return handSwing;
        }

        public InteractionHand getHand() {
            return hand;
        }

        public KeyMapping getKeyMapping() {
            return keyMapping;
        }
    }
}
