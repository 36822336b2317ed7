// Plain stand-in for Minecraft's Activity (net.minecraft.world.entity.schedule.Activity).
package net.minecraft.world.entity.schedule;

/** A brain activity. */
public class Activity {
    /**
     * Only four of the game's activities are defined here.
     */
    public static final Activity CORE = new Activity("core");
    public static final Activity IDLE = new Activity("idle");
    public static final Activity FIGHT = new Activity("fight");
    public static final Activity PANIC = new Activity("panic");

    private final String name;

    public Activity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
