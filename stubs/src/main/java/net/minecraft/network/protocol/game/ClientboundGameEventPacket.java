// Plain stand-in for Minecraft's ClientboundGameEventPacket (net.minecraft.network.protocol.game.ClientboundGameEventPacket).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Tells a client about a game state change (weather, game mode...). */
public class ClientboundGameEventPacket implements Packet<ClientGamePacketListener> {
    public static final Type NO_RESPAWN_BLOCK_AVAILABLE = new Type(0);
    public static final Type START_RAINING = new Type(1);
    public static final Type STOP_RAINING = new Type(2);
    public static final Type CHANGE_GAME_MODE = new Type(3);
    public static final Type WIN_GAME = new Type(4);
    public static final Type DEMO_EVENT = new Type(5);
    public static final Type ARROW_HIT_PLAYER = new Type(6);
    public static final Type RAIN_LEVEL_CHANGE = new Type(7);
    public static final Type THUNDER_LEVEL_CHANGE = new Type(8);
    public static final Type PUFFER_FISH_STING = new Type(9);
    public static final Type GUARDIAN_ELDER_EFFECT = new Type(10);
    public static final Type IMMEDIATE_RESPAWN = new Type(11);
    public static final Type LIMITED_CRAFTING = new Type(12);
    public static final Type LEVEL_CHUNKS_LOAD_START = new Type(13);

    private final Type event;
    private final float param;

    public ClientboundGameEventPacket(Type event, float param) {
        this.event = event;
        this.param = param;
    }

    public Type getEvent() {
        return event;
    }

    public float getParam() {
        return param;
    }

    /** The kind of event, by its wire id. */
    public static class Type {
        private final int id;

        public Type(int id) {
            // Nothing is recorded here, unlike Minecraft, whose constructor also files each type
            // in a table by id for reading packets back.
            this.id = id;
        }

        public int id() {
            return id;
        }
    }
}
